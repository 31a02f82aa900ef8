/*
 * Fetches the input keys of a device with a device query and shows them grouped by kind.
 * KeyFrameParser splits the reply packets into activity, signal and direct lists. The mode it
 * returns goes to the activity along with the first two lists. On failure, the activity shows its
 * empty state instead.
 */
package app.presenter2;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.parse.KeyFrameParser;
import app.protocol.Packet;
import app.protocol.command.DeviceQueryPacketBuilder;
import app.tcp.SocketManager;

import www.romateck.com.socket.tcp.listener.PacketDialogListener;

import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.ui.activity.ChooseInputActivity;
import www.thl.mvp.mvp.BasePresenter;

public class ChooseInputPresenter extends BasePresenter<ChooseInputActivity> {
    /**
     * item is passed whole to DeviceQueryPacketBuilder, which builds the query frames from the
     * bean.
     */
    public void loadInputs(Activity activity, DeviceBean item) {
        SocketManager.getInstance().setListener(new PacketDialogListener(activity) {

            @Override
            public void onFail(int state) {
                super.onFail(state);
                ChooseInputActivity activity = getV();

                if (activity != null) {
                    activity.showEmptyState();
                }
            }

            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);

                ArrayList<KeyBean> activityList = new ArrayList<>();
                ArrayList<KeyBean> signalList = new ArrayList<>();
                ArrayList<KeyBean> directList = new ArrayList<>();

                KeyFrameParser keyFrameParser = new KeyFrameParser();
                // parseKeyFramesAuto fills the three lists in place and returns the current mode,
                // so the lists must exist before the call.
                int currentMode = keyFrameParser.parseKeyFramesAuto(
                        packets, activityList, signalList, directList);

                ChooseInputActivity instance = getV();

                if (instance != null) {
                    // Only the activity and signal lists reach the view, together with the mode
                    // read from the same reply.
                    instance.showInputList(currentMode, activityList, signalList);
                }
            }
        }).sendFrames(new DeviceQueryPacketBuilder().buildDeviceQueryByBean(item));
    }
}

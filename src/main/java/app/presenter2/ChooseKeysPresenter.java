/*
 * Serves the screen for choosing several keys. loadKeys sends the operate frames for one device
 * and turns the multi-packet reply into KeyBean entries with KeyPacketParser, then shows them on
 * the activity. It calls fail() when the request fails. sendTriggerKey sends a single trigger-key
 * frame so a chosen key can be tried, and it only shows a message for one failure state.
 */
package app.presenter2;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.parse.KeyPacketParser;
import app.protocol.Packet;
import app.protocol.command.DeviceOperateCommand;
import app.protocol.command.TriggerKeyCommandBuilder;
import app.tcp.SocketManager;

import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.socket.tcp.listener.PacketDialogListener;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.TriggerKeyBean;
import www.romateck.com.x.ui.activity.ChooseKeysActivity;
import www.thl.mvp.mvp.BasePresenter;

public class ChooseKeysPresenter extends BasePresenter<ChooseKeysActivity> {

    /**
     * deviceBean must not be null; DeviceOperateCommand builds the frames from it after the
     * listener is installed.
     */
    public void loadKeys(Activity context, DeviceBean deviceBean) {
        SocketManager.getInstance().setListener(new PacketDialogListener(context) {

            @Override
            public void onFail(int state) {
                super.onFail(state);
                ChooseKeysActivity activity = getV();

                if (activity != null) {
                    activity.fail();
                }

            }

            @Override
            public void onReceives(List<Packet> datas) {
                super.onReceives(datas);

                KeyPacketParser parser = new KeyPacketParser();
                List<KeyBean> list = parser.parseKeys(datas);

                ChooseKeysActivity chooseActivity = getV();
                if (chooseActivity != null) {
                    // The cast needs parseKeys to return an ArrayList; any other List
                    // implementation would throw ClassCastException.
                    chooseActivity.showData((ArrayList<KeyBean>) list);
                }
            }
        }).sendFrames(new DeviceOperateCommand().buildOperateFramesForDevice(deviceBean));
    }

    /**
     * One call builds one frame from a TriggerKeyBean holding deviceId and key1.
     */
    public void sendTriggerKey(int deviceId, int key1) {
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onFail(int state) {
                super.onFail(state);
                // Only failure code 2 shows a message, and only while the view is attached.
                ChooseKeysActivity activity = getV();
                if (state == 2 && activity != null) {
                    activity.showShort(R.string.x_fail);
                }
            }

            @Override
            public void onReceive(Packet data) {
                // Nothing beyond the parent listener happens on a reply, so a successful press
                // gives no feedback from this presenter.
                super.onReceive(data);
            }
        }).sendFrames(new TriggerKeyCommandBuilder().buildFrame(new TriggerKeyBean(deviceId, key1)));
    }
}

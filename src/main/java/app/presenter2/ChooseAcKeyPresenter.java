/*
 * Loads the macro list for one device and fires IR keys over the shared socket. loadAcKeys sends a
 * pair packet for the device ID and passes the parsed MacroBean list to the activity, or calls
 * fail() when the request fails. sendIrKey shows its message first and then sends a single
 * trigger-key frame. Only failure state 2 is reported from that request.
 */
package app.presenter2;

import android.app.Activity;

import java.util.List;

import app.parse.MacroPacketParser;
import app.protocol.Packet;
import app.protocol.command.PairPacketBuilder2;
import app.protocol.command.TriggerKeyCommandBuilder;
import app.tcp.SocketManager;

import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.socket.tcp.listener.PacketDialogListener;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.x.bean.TriggerKeyBean;
import www.romateck.com.x.ui.activity.ac.edit.ChooseAcKeyActivity;
import www.thl.mvp.mvp.BasePresenter;

public class ChooseAcKeyPresenter extends BasePresenter<ChooseAcKeyActivity> {
    /**
     * deviceBean must not be null, because its deviceID is read to build the pair packet right
     * after the listener is set.
     */
    public void loadAcKeys(Activity activity, DeviceBean deviceBean){
        SocketManager.getInstance().setListener(new PacketDialogListener(activity) {
            @Override
            public void onFail(int state) {
                super.onFail(state);
                ChooseAcKeyActivity activity = getV();
                if (activity != null) {
                    activity.fail();
                }
            }

            @Override
            public void onReceives(List<Packet> datas) {
                super.onReceives(datas);

                MacroPacketParser parser = new MacroPacketParser();
                // MacroPacketParser reads all reply packets together, so the macro list is built
                // only after the whole reply has been received.
                List<MacroBean> list = parser.parseMacros(datas);

                ChooseAcKeyActivity activity = getV();

                if (activity != null) {
                    activity.setMacroList(list);
                }
            }
        }).sendFrames(new PairPacketBuilder2().buildPairPacket(deviceBean.deviceID, 255));
    }

    public void sendIrKey(int deviceId, int keyValue) {
        // getV() is called here without a null check, so this method must only be called while the
        // view is attached. The message is shown before the frame goes out.
        getV().showShort(R.string.x_send_ir_successfully);

        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onFail(int state) {
                super.onFail(state);
                // A failure with any other state shows nothing here.
                if (state == 2) {
                    ChooseAcKeyActivity activity = getV();
                    if (activity != null) {
                        activity.showShort(R.string.x_fail);
                    }
                }
            }

            @Override
            public void onReceive(Packet data) {
                super.onReceive(data);
            }
        }).sendFrames(new TriggerKeyCommandBuilder().buildFrame(new TriggerKeyBean(deviceId, keyValue)));
    }
}

/*
 * Loads the key list of a device for the number-key picker. The operate frames for the device are
 * sent, and KeyPacketParser turns the multi-packet reply into KeyBean entries that the activity
 * shows. A failed request is left to PacketDialogListener, and the view is not called.
 */
package app.presenter2;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.parse.KeyPacketParser;
import app.protocol.Packet;
import app.protocol.command.DeviceOperateCommand;
import app.tcp.SocketManager;

import www.romateck.com.socket.tcp.listener.PacketDialogListener;

import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.ui.activity.device.edit.input.ChooseNumKeyActivity;
import www.thl.mvp.mvp.BasePresenter;

public class ChooseNumKeyPresenter extends BasePresenter<ChooseNumKeyActivity> {
    public void loadKeys(Activity context, DeviceBean deviceBean){
        SocketManager.getInstance().setListener(new PacketDialogListener(context) {
            @Override
            public void onFail(int state) {
                // No view method runs on failure; only the parent listener reacts.
                super.onFail(state);
            }

            @Override
            public void onReceives(List<Packet> datas) {
                super.onReceives(datas);

                KeyPacketParser parser = new KeyPacketParser();
                List<KeyBean> list = parser.parseKeys(datas);

                ChooseNumKeyActivity chooseActivity = getV();
                if (chooseActivity != null) {
                    // The cast needs parseKeys to return an ArrayList; any other List
                    // implementation would throw ClassCastException.
                    chooseActivity.showData((ArrayList<KeyBean>) list);
                }
            }
        }).sendFrames(new DeviceOperateCommand().buildOperateFramesForDevice(deviceBean));
    }
}

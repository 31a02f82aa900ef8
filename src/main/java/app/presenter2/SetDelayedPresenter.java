/*
 * Reads and writes the delay setting of a device over the shared socket. setDelay sends the device
 * ID with the new value and treats any reply as success. getDelay sends the device ID alone and
 * reads the delay from the reply with FlagParser. Both methods report failure the same way,
 * through fail() on the attached view.
 */
package app.presenter2;

import app.parse.FlagParser;
import app.protocol.Packet;
import app.protocol.command.IdCommandBuilder;
import app.tcp.SocketManager;

import www.romateck.com.socket.tcp.listener.DefaultTcpListener;

import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.ui.activity.device.edit.SetDelayedActivity;
import www.thl.mvp.mvp.BasePresenter;

public class SetDelayedPresenter extends BasePresenter<SetDelayedActivity> {
    /**
     * delay is encoded next to deviceID by buildFrameWithValue; the reply content is not checked,
     * so receiving it counts as success.
     */
    public void setDelay(DeviceBean deviceBean, int delay) {
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onFail(int state) {
                super.onFail(state);

                SetDelayedActivity activity = getV();

                if (activity != null) {
                    activity.fail();
                }
            }

            @Override
            public void onReceive(Packet data) {
                super.onReceive(data);

                SetDelayedActivity activity = getV();
                if (activity != null) {
                    activity.success();
                }
            }
        }).sendFrames(new IdCommandBuilder().buildFrameWithValue(deviceBean.deviceID, delay));
    }

    /**
     * The query frame holds only the device ID, and a single reply packet is expected in return.
     */
    public void getDelay(DeviceBean deviceBean) {
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onFail(int state) {
                super.onFail(state);

                SetDelayedActivity activity = getV();

                if (activity != null) {
                    activity.fail();
                }
            }

            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                FlagParser flagParser = new FlagParser();
                // readFlag returns an Integer that is passed unchanged to showDelay as the stored
                // delay.
                Integer flag = flagParser.readFlag(packet);

                SetDelayedActivity activity = getV();

                if (activity != null) {
                    activity.showDelay(flag);
                }
            }
        }).sendFrames(new IdCommandBuilder().buildFrame(deviceBean.deviceID));
    }
}

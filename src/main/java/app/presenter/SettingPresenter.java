/*
 * Reads and changes the remote's settings by sending encoded packet lists through the shared
 * BleManager2, reporting results to SettingActivity. queryRemoteSettings starts a chain of three
 * queries: queryVibration follows it and queryBrightness follows that. Each step moves on from
 * both onSuccess and onFail, so one failed query does not stop later ones. The setter methods send
 * a single packet list each and report only failures. resetFactory moves the app to
 * ConnectActivity once the remote confirms.
 */
package app.presenter;

import java.util.List;

import app.device.RemoteState;
import app.protocol.frame.AckPacketBuilder;
import app.protocol.frame.EnablePacketBuilder;
import app.protocol.frame.GetDeviceInfoCommand;
import app.protocol.frame.ModePacketBuilder;
import app.protocol.frame.QueryFirmwareCommand;
import app.protocol.frame.QueryPowerCommand;
import app.protocol.frame.SelectDeviceCommand;
import app.protocol.frame.SetChannelCommand;
import app.transfer.BleActivityCallback;
import app.transfer.BleCallback;

import remote.parse.RemoteParser;

import app.im.ToastUtils;
import app.navigation.ActivityNavigator;

import www.romateck.com.u.ConnectActivity;
import www.romateck.com.u.ble.BleDataEvent;
import www.romateck.com.u.ble.BleManager2;
import www.romateck.com.u.bean.RemoteBean;
import www.romateck.com.u.ui.activity.SettingActivity;
import www.thl.mvp.base.XActivityTack;
import www.thl.mvp.mvp.BasePresenter;

public class SettingPresenter extends BasePresenter<SettingActivity> {

    public void queryRemoteSettings() {
        List<byte[]> byteList = new EnablePacketBuilder().buildEnablePacket(null);
        BleManager2.getInstance().sendPackets(byteList, new BleCallback() {
            @Override
            public void onSuccess(BleDataEvent res) {
                super.onSuccess(res);
                // The reply bytes are parsed into a RemoteBean and stored in the shared
                // RemoteState before the view is touched.
                RemoteBean remoteBean = new RemoteParser().parseRemote(res.data);
                RemoteState.applyDevice(remoteBean);
                // The next query is sent before the switch is updated, so the chain goes on even
                // when the view is gone.
                queryVibration();

                SettingActivity v = getV();
                if (v != null) {
                    v.setSwitchChecked(remoteBean.isVibration);
                }
            }

            @Override
            public void onFail(int code) {
                super.onFail(code);
                queryVibration();
            }
        });
    }

    private void queryVibration() {
        List<byte[]> byteList = new ModePacketBuilder().buildModePacket(null);
        BleManager2.getInstance().sendPackets(byteList, new BleCallback() {
            @Override
            public void onSuccess(BleDataEvent res) {
                super.onSuccess(res);
                SettingActivity v = getV();
                if (v != null) {
                    // The fifth reply byte is passed straight to the view. This assumes each reply
                    // has at least five bytes.
                    v.setScreenTimeoutText(res.data[4]);
                }
                // This is called on both paths, so the brightness query always runs after this
                // one.
                queryBrightness();
            }
            @Override
            public void onFail(int code) {
                super.onFail(code);
                queryBrightness();
            }
        });
    }


    private void queryBrightness() {
        List<byte[]> byteList = new QueryPowerCommand().encode(null);
        BleManager2.getInstance().sendPackets(byteList, new BleCallback() {
            @Override
            public void onSuccess(BleDataEvent res) {
                super.onSuccess(res);
                SettingActivity v = getV();
                if (v != null) {
                    // This is the last step of the chain, so nothing else is sent here.
                    v.setBrightnessLevel(res.data[4]);
                }
            }

            @Override
            public void onFail(int code) {
                super.onFail(code);
            }
        });
    }

    public void setVibration(final boolean isChecked) {
        List<byte[]> byteList;
        // The checked state picks between two different packet types. Neither one carries a value.
        if (isChecked) {
            byteList = new AckPacketBuilder().buildAckPacket(null);
        } else {
            byteList = new GetDeviceInfoCommand().encode(null);
        }
        BleManager2.getInstance().sendPackets(byteList, new BleCallback() {
            @Override
            public void onSuccess(BleDataEvent res) {
                super.onSuccess(res);
            }
            @Override
            public void onFail(int code) {
                super.onFail(code);
                SettingActivity v = getV();
                if (v != null) {
                    v.showShort("Failed to set brightness");
                }
            }
        });
    }

    public void resetFactory() {//恢复出厂设置
        List<byte[]> byteList = new QueryFirmwareCommand().encode(null);
        // BleActivityCallback is given the view. Success uses getV() without a null check, so the
        // view must still be attached when the reply arrives.
        BleManager2.getInstance().sendPackets(byteList, new BleActivityCallback(getV()){
            @Override
            public void onSuccess(BleDataEvent res) {
                super.onSuccess(res);
                getV().showShort("Successfully restored factory settings");
                // ConnectActivity is started with the extra "disconnect2" set to 1 before
                // finishUnActivity is called with ConnectActivity.class.
                ActivityNavigator.from(getV()).to(ConnectActivity.class).putExtra("disconnect2", 1).start();
                XActivityTack.tack.finishUnActivity(ConnectActivity.class);
            }

            @Override
            public void onFail(int code) {
                super.onFail(code);
                ToastUtils.show("Failure to restore factory settings");
            }
        });
    }

    public void setBrightness(int value) {
        // The slider value is encoded into the packet by SelectDeviceCommand.
        List<byte[]> byteList = new SelectDeviceCommand().encode(value);
        BleManager2.getInstance().sendPackets(byteList, new BleCallback() {
            @Override
            public void onSuccess(BleDataEvent res) {
                super.onSuccess(res);
            }

            @Override
            public void onFail(int code) {
                super.onFail(code);
                SettingActivity v = getV();
                if (v != null) {
                    v.showShort("Failed to set brightness");
                }
            }
        });
    }

    public void setVolume(int value) {
        // SetChannelCommand encodes the volume value into the packets.
        List<byte[]> byteList = new SetChannelCommand().encode(value);
        BleManager2.getInstance().sendPackets(byteList, new BleCallback() {
            @Override
            public void onSuccess(BleDataEvent res) {
                super.onSuccess(res);
            }

            @Override
            public void onFail(int code) {
                super.onFail(code);
                SettingActivity v = getV();
                if (v != null) {
                    v.showShort("Failed to set brightness");
                }
            }
        });
    }
}

/*
 * Saves a key configuration. The KeyBean list is encoded to frames and sent over the shared
 * socket, and a reply closes the screen with a result.
 */
package app.presenter2;

import java.util.ArrayList;
import java.util.List;

import app.protocol.command.KeyListEncoder;
import app.protocol.Packet;
import app.tcp.SocketManager;
import www.romateck.com.x.R;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.socket.tcp.listener.LoadingTcpListener;
import www.romateck.com.x.ui.activity.device.edit.wifi.WifiKeyMsgActivity;
import www.thl.mvp.mvp.BasePresenter;

public class WifiKeyPresenter extends BasePresenter<WifiKeyMsgActivity> {
    public WifiKeyPresenter() {
    }

    /**
     * 保存按键配置
     */
    public void saveKeys(ArrayList<KeyBean> keyBeans) {
        List<byte[]> frames = new KeyListEncoder().encode(keyBeans);
        // The loading listener is built from the current view, not from a separate activity
        // argument.
        SocketManager.getInstance().setListener(new LoadingTcpListener(getV()) {
            @Override
            public void onFail(int errorCode) {
                super.onFail(errorCode);
                WifiKeyMsgActivity activity = getV();
                if (activity != null) {
                    activity.showShort(R.string.x_fail);
                }
            }

            @Override
            public void onReceive(Packet packet) {
                // Any reply packet counts as success. Its content is not checked before
                // finishWithResult.
                super.onReceive(packet);
                WifiKeyMsgActivity activity = getV();
                if (activity != null) {
                    activity.finishWithResult();
                }
            }


        }).sendFrames(frames);
    }
}

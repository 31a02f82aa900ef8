/*
 * Saves a key binding for a key-message edit screen in one of two forms: a pair frame built from
 * the bean's device and key IDs, or a single key-to-key link frame. Either way, a reply makes the
 * view resync its device, shows a success toast and posts an UpdateControlBean on EventBus.
 */
package app.presenter2;

import java.util.ArrayList;
import java.util.List;

import app.protocol.Packet;
import app.protocol.command.LinkFrameBuilder;
import app.protocol.command.PairPacketBuilder;
import app.tcp.SocketManager;

import org.greenrobot.eventbus.EventBus;

import www.romateck.com.socket.tcp.listener.LoadingTcpListener;
import www.romateck.com.x.R;
import www.romateck.com.x.bean.KeyToKeyBean;
import www.romateck.com.x.bean.UpdateControlBean;
import www.romateck.com.x.ui.activity.ac.edit.AcKeyMsgActivity;
import www.thl.mvp.mvp.BasePresenter;

public class AcKeyMsgPresenter extends BasePresenter<AcKeyMsgActivity> {
    public void saveKeyBinding(KeyToKeyBean keyBean) {
        SocketManager.getInstance().setListener(new LoadingTcpListener(getV()) {
            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                AcKeyMsgActivity mActivity = getV();
                if (mActivity != null) {
                    mActivity.syncDevice();
                    mActivity.showShort(R.string.x_success);
                }
                // The event is posted whether or not a view is attached.
                EventBus.getDefault().post(new UpdateControlBean());
            }

            @Override
            public void onFail(int faultCode) {
                super.onFail(faultCode);
                AcKeyMsgActivity mActivity = getV();
                if (mActivity != null) mActivity.showShort(R.string.x_fail);
            }
        }).sendFrames(new PairPacketBuilder().buildPairFrame(keyBean.deviceID,keyBean.keyID));
    }

    /**
     * The single frame is wrapped in a list because sendFrames takes a list of byte arrays.
     */
    public void saveKeyList(KeyToKeyBean keyBean) {
        List<byte[]> list = new ArrayList<>();
        LinkFrameBuilder builder = new LinkFrameBuilder();
        list.add(builder.buildKeyToKeyFrame(keyBean));

        SocketManager.getInstance().setListener(new LoadingTcpListener(getV()) {
            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                AcKeyMsgActivity mActivity = getV();
                if (mActivity != null) {
                    mActivity.syncDevice();
                    mActivity.showShort(R.string.x_success);
                }
                EventBus.getDefault().post(new UpdateControlBean());
            }

            @Override
            public void onFail(int faultCode) {
                super.onFail(faultCode);
                AcKeyMsgActivity mActivity = getV();
                // Unlike saveKeyBinding, a failure here also resyncs the device before showing the
                // failure toast.
                if (mActivity != null) {
                    mActivity.syncDevice();
                    mActivity.showShort(R.string.x_fail);
                }
            }

        }).sendFrames(list);
    }

}

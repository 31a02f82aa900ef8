/*
 * Sends a trigger frame for a device and key, then closes the open/close screen when the exchange
 * ends. On failure, or on a reply whose byte 3 is 96, it posts an activity_update event and calls
 * finishOnUpdate on the view if one is attached.
 */
package app.presenter2;

import org.greenrobot.eventbus.EventBus;
import app.protocol.Packet;
import app.protocol.UpdateInfo;
import app.protocol.command.TriggerKeyCommandBuilder;
import app.tcp.SocketManager;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.x.ui.activity.ac.AcOpenCloseActivity;
import www.thl.mvp.mvp.BasePresenter;

public class OpenClosePresenter extends BasePresenter<AcOpenCloseActivity> {
    public void sendOpenCloseCommand(int deviceId, int keyId) {
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onFail(int status) {
                super.onFail(status);
                // A failure closes the screen in the same way as a successful reply, so listeners
                // of the event refresh either way.
                EventBus.getDefault().post(new UpdateInfo(UpdateInfo.UpdateType.activity_update));
                AcOpenCloseActivity msgActivity = getV();
                if (msgActivity != null)
                    msgActivity.finishOnUpdate();
            }

            // Any reply whose byte 3 is not 96 is ignored, and the screen stays open.
            @Override
            public void onReceive(Packet first) {
                // only a reply whose type byte is 96 finishes the screen
                if(first.data[3]==96){
                    EventBus.getDefault().post(new UpdateInfo(UpdateInfo.UpdateType.activity_update));
                    AcOpenCloseActivity msgActivity = getV();
                    if (msgActivity != null)
                        msgActivity.finishOnUpdate();
                }
            }
        }).sendFrames(new TriggerKeyCommandBuilder().buildFrameWithIds(deviceId, keyId));
    }
}

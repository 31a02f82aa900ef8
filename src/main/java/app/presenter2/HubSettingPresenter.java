/*
 * Asks the hub for its information over the shared TCP socket. When the reply arrives it
 * broadcasts two update events on the default EventBus and tells HubSettingActivity it succeeded;
 * a failure calls fail() instead. The loading listener is built on the activity passed in, not on
 * the view the presenter holds.
 */
package app.presenter2;

import android.app.Activity;

import www.romateck.com.x.ui.activity.HubSettingActivity;
import www.romateck.com.socket.tcp.listener.LoadingTcpListener;
import www.thl.mvp.mvp.BasePresenter;

import org.greenrobot.eventbus.EventBus;
import app.protocol.Packet;
import app.protocol.UpdateInfo;
import app.protocol.command.InfoQueryBuilder;
import app.tcp.SocketManager;

/**
 * hub 方面操作
 *
 */

public class HubSettingPresenter extends BasePresenter<HubSettingActivity> {


    /**
     * 更新Hub程序
     */
    public void updateHub(Activity activity) {

        SocketManager.getInstance().setListener(new LoadingTcpListener(activity) {
            @Override
            public void onFail(int cause) {
                super.onFail(cause);
                HubSettingActivity activity1 = getV();
                if (activity1 != null) {
                    activity1.fail();
                }
            }

            @Override
            public void onReceive(Packet data) {
                super.onReceive(data);

                // Both events are posted before success(), so device and activity subscribers are
                // told to refresh even if the view has detached.
                EventBus.getDefault().post(new UpdateInfo(UpdateInfo.UpdateType.device_update));
                EventBus.getDefault().post(new UpdateInfo(UpdateInfo.UpdateType.activity_update));

                HubSettingActivity activity2 = getV();
                if (activity2 != null) {
                    activity2.success();
                }

            }
        }).sendFrames(new InfoQueryBuilder().buildFrame());


    }


}

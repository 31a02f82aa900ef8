/*
 * Refreshes hub information after an info query. On the hub's reply it posts device_update and
 * activity_update events on the default EventBus. It then renames the current hub by hardware
 * revision, stores it back in RemoteConfig and reports success to the view.
 */
package app.presenter2;

import android.app.Activity;

import java.util.List;

import hub.RemoteConfig;
import www.romateck.com.x.bean.HubBean;
import www.romateck.com.x.ui.activity.XSettingActivity;
import app.protocol.command.InfoQueryBuilder;
import org.greenrobot.eventbus.EventBus;
import app.protocol.Packet;
import app.protocol.UpdateInfo;
import app.tcp.SocketManager;
import www.romateck.com.socket.tcp.listener.LoadingTcpListener;
import www.thl.mvp.mvp.BasePresenter;

public class XSettingPresenter extends BasePresenter<XSettingActivity> {
    public void updateHubName(Activity ctx) {
        List<byte[]> frames = new InfoQueryBuilder().buildFrame();
        SocketManager.getInstance().setListener(new LoadingTcpListener(ctx) {


            @Override
            public void onFail(int errorCode) {
                super.onFail(errorCode);
                XSettingActivity activity = getV();
                if (activity != null) {
                    activity.fail();
                }
            }

            @Override
            public void onReceive(Packet packet) {
                // Any reply counts as success. The packet content is not read; the name comes only
                // from RemoteConfig.
                super.onReceive(packet);

                //通知设备与活动更新，并按硬件版本更新 HUB 名称
                EventBus.getDefault().post(new UpdateInfo(UpdateInfo.UpdateType.device_update));
                EventBus.getDefault().post(new UpdateInfo(UpdateInfo.UpdateType.activity_update));
                HubBean hubBean = RemoteConfig.getInstance().getCurrentHub();

                if(hubBean!=null){
                    // True from hasHardwareTwo gives "X1S HUB" and false gives "X1 HUB", replacing
                    // whatever name was stored.
                    if(RemoteConfig.getInstance().hasHardwareTwo()){
                        hubBean.name="X1S HUB";
                    }else
                        hubBean.name="X1 HUB";
                    // Written back through setCurrentHub so the renamed hub is stored as the
                    // current one.
                    RemoteConfig.getInstance().setCurrentHub(hubBean);
                }

                XSettingActivity activity = getV();

                if (activity != null) {
                    activity.success();
                }
            }

        }).sendFrames(frames);
    }
}

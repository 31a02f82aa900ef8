/*
 * Lists, deletes and reorders the Wi-Fi keys of a device shown in WifiKeyListActivity.
 * loadWifiKeys reads the device's keys, keeps those whose pulse text WifiKeyBean.analysis turns
 * into a Wi-Fi key, and shows them. deleteWifiKey and saveWifiKeys each send one command and, on a
 * reply, post an UpdateControlBean event. After that, deletion refreshes the list and saving
 * requests a remote sync of the device.
 */
package app.presenter2;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.protocol.command.Command12PacketBuilder;
import app.protocol.command.KeySortPacketBuilder;
import app.protocol.command.PairPacketBuilder;
import org.greenrobot.eventbus.EventBus;
import app.parse.KeyParser;
import app.protocol.Packet;
import app.tcp.SocketManager;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.UpdateControlBean;
import www.romateck.com.x.bean.WifiKeyBean;
import www.romateck.com.socket.tcp.listener.LoadingTcpListener;
import www.romateck.com.socket.tcp.listener.PacketDialogListener;
import www.romateck.com.x.ui.activity.device.edit.wifi.WifiKeyListActivity;
import www.romateck.com.x.utils.SocketUtils;
import www.thl.mvp.mvp.BasePresenter;

public class WifiKeyListPresenter
        extends BasePresenter<WifiKeyListActivity>
{
    /**
     * Requests a remote sync of the device; both outcomes are ignored.
     */
    private void syncRemote(int deviceId)
    {
        SocketUtils.snyRemote(deviceId, new SocketUtils.StateListener()
        {
            @Override
            public void success()
            {
            }

            @Override
            public void fail()
            {
            }
        });
    }

    /**
     * Removes one key with the pair frame for deviceID and keyID; the listener is built with
     * whatever view is current at call time.
     */
    public void deleteWifiKey(int deviceID, int keyID)
    {

        SocketManager.getInstance().setListener(new LoadingTcpListener(getV())
        {
            @Override
            public void onFail(int error)
            {
                super.onFail(error);

            }

            @Override
            public void onReceive(Packet packet)
            {
                super.onReceive(packet);
                // Posted before the view check, so it goes out even when the activity is gone.
                EventBus.getDefault().post(new UpdateControlBean());
                WifiKeyListActivity wifiKeyListActivity = getV();
                if (wifiKeyListActivity != null)
                {
                    wifiKeyListActivity.refreshList();
                }
            }
        }).sendFrames(new PairPacketBuilder().buildPairFrame(deviceID, keyID));
    }

    /**
     * Sends the query built from the device bean and turns each returned key into a Wi-Fi key
     * entry.
     */
    public void loadWifiKeys(DeviceBean deviceBean)
    {
        SocketManager.getInstance().setListener(new PacketDialogListener(getV())
        {
            @Override
            public void onReceives(List<Packet> packets)
            {
                super.onReceives(packets);
                WifiKeyListActivity wifiKeyListActivity = getV();
                List<KeyBean> keyBeans = new KeyParser().parse(packets);
                // A missing view or a null parse result ends here with nothing shown, while an
                // empty result still shows an empty list.
                if (wifiKeyListActivity == null || null == keyBeans)
                {
                    return;
                }
                ArrayList<WifiKeyBean> wifiKeys = new ArrayList<>();
                for (KeyBean keyBean : keyBeans)
                {
                    WifiKeyBean wifiKey = WifiKeyBean.analysis(keyBean.pulse);
                    // Keys whose pulse does not analyse to a Wi-Fi key are skipped; the rest take
                    // their name, id and source key from the KeyBean.
                    if (wifiKey != null)
                    {
                        wifiKey.name = keyBean.keyname;
                        wifiKey.keyID = keyBean.keyID;
                        wifiKey.mKeyBean = keyBean;
                        wifiKeys.add(wifiKey);
                    }
                }
                wifiKeyListActivity.showData(wifiKeys);
            }
        }).sendFrames(new Command12PacketBuilder().buildCommand12PacketByBean(deviceBean));
    }

    /**
     * Sends the key order for the device as built by KeySortPacketBuilder from the given list, in
     * the order the caller passes it.
     */
    public void saveWifiKeys(final Activity activity,
                             final DeviceBean device,
                             List<KeyBean> keys)
    {

        SocketManager.getInstance().setListener(new LoadingTcpListener(activity)
        {
            @Override
            public void onFail(int error)
            {
                super.onFail(error);
            }

            @Override
            public void onReceive(Packet packet)
            {
                super.onReceive(packet);
                EventBus.getDefault().post(new UpdateControlBean());
                // The sync runs only after the device has replied to the sort frames.
                syncRemote(device.deviceID);
            }
        }).sendFrames(new KeySortPacketBuilder().buildKeySortPackets(device, keys));
    }
}

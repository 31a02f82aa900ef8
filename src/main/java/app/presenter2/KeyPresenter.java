/*
 * Loads and edits the key-to-key mappings shown in KeyFragment. loadDevices fetches the device
 * list, then loadKeysForDevice fetches the mappings and keeps those with a key id below 170. It
 * then resolves them one by one: a mapping whose source device is the current device is looked up
 * as a macro, and the rest as plain keys. Each reply or failure triggers the next lookup until the
 * list is handed to the fragment. A shared loading dialog spans this chain, and loadIndex tracks
 * its position. removeKey and moveKey each send a single frame and, on success, update the
 * fragment, request a remote sync and post an UpdateControlBean event.
 */
package app.presenter2;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.protocol.command.DeviceOperateCommand;
import app.protocol.command.DeviceQueryCommand;
import app.protocol.command.LinkFrameBuilder;
import app.protocol.command.PairPacketBuilder;
import app.protocol.command.PairPacketBuilder2;
import org.greenrobot.eventbus.EventBus;
import app.parse.DeviceListParser;
import app.parse.KeyPacketParser;
import app.parse.KeyToKeyParser;
import app.parse.MacroPacketParser;
import app.protocol.Packet;
import app.tcp.SocketManager;
import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.KeyToKeyBean;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.x.bean.UpdateControlBean;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.socket.tcp.listener.PacketCollectingListener;
import www.romateck.com.socket.tcp.listener.PacketDialogListener;
import www.romateck.com.x.ui.activity.ac.edit.collection.KeyFragment;
import www.romateck.com.x.utils.SocketUtils;
import www.thl.mvp.base.LoadingDialog;
import www.thl.mvp.mvp.BasePresenter;

public class KeyPresenter
        extends BasePresenter<KeyFragment>
{
    /**
     * Created by loadDevices, or by loadKeysForDevice when none exists yet, and reused across the
     * chained loads; it is dismissed when the chain ends or when the mapping query fails.
     */
    private LoadingDialog loadingDialog;
    /**
     * Index of the next mapping to resolve; reset by startLoadingKeys and advanced before each
     * request is sent.
     */
    private int loadIndex = 0;

    /**
     * Starts the sequential lookup; with an empty list, loadNextKey finishes at once and the
     * fragment receives the empty list.
     */
    private void startLoadingKeys(List<KeyToKeyBean> keyToKeyBeans, DeviceBean deviceBean)
    {
        if (loadingDialog != null)
        {
            loadingDialog.show();
        }
        loadIndex = 0;
        loadNextKey(keyToKeyBeans, deviceBean);
    }

    /**
     * Queries the macro bound to the mapping's source device and key and stores it on the mapping;
     * either outcome continues the chain, so one failed lookup leaves only that mapping unfilled.
     */
    private void loadMacro(final KeyToKeyBean keyToKey, final List<KeyToKeyBean> keyToKeyBeans, final DeviceBean deviceBean)
    {
        SocketManager.getInstance().setListener(new PacketCollectingListener()
        {
            @Override
            public void onReceives(List<Packet> packets)
            {
                super.onReceives(packets);
                List<MacroBean> macros = new MacroPacketParser().parseMacros(packets);
                if (getV() != null)
                {
                    // Only the first parsed macro is kept; a reply with no macro leaves it unset.
                    if (macros.size() > 0)
                    {
                        keyToKey.tmpMacroBean = macros.get(0);
                    }
                }
                // The next key is requested whether or not the view exists, so the chain always
                // ends and the dialog is dismissed.
                loadNextKey(keyToKeyBeans, deviceBean);
            }

            @Override
            public void onFail(int error)
            {
                super.onFail(error);
                loadNextKey(keyToKeyBeans, deviceBean);
            }
        }).sendFrames(new PairPacketBuilder2().buildPairPacket(keyToKey.sDeviceID, keyToKey.sKeyID));
    }

    /**
     * Drives the chain: it is called once to start and then once from each lookup callback, so one
     * request is in flight at a time and the list is handed over only after every mapping has had
     * its turn.
     */
    private void loadNextKey(List<KeyToKeyBean> keyToKeyBeans, DeviceBean deviceBean)
    {
        if (loadIndex >= keyToKeyBeans.size())
        {//完成
            if (loadingDialog != null)
            {
                loadingDialog.dismiss();
            }
            KeyFragment fragment = getV();
            if (fragment != null)
            {
                fragment.setKeyBeans(keyToKeyBeans);
            }
            return;
        }
        KeyToKeyBean keyToKeyBean = keyToKeyBeans.get(loadIndex);
        loadIndex++;
        // A mapping whose source is the current device is treated as a macro; other sources are
        // looked up as ordinary keys. For example, on device 5, a mapping with sDeviceID 5 goes to
        // loadMacro and one with sDeviceID 2 goes to loadKeyBean.
        if (deviceBean.deviceID == keyToKeyBean.sDeviceID)
        {//是宏按键
            loadMacro(keyToKeyBean, keyToKeyBeans, deviceBean);
        }
        else
        {
            loadKeyBean(keyToKeyBean, keyToKeyBeans, deviceBean);
        }
    }

    /**
     * Queries the key on the mapping's source device and stores it in tmpKeyBean; a failure also
     * moves on to the next mapping.
     */
    private void loadKeyBean(final KeyToKeyBean keyToKeyBean, final List<KeyToKeyBean> keyToKeyBeans, final DeviceBean deviceBean)
    {
        SocketManager.getInstance().setListener(new PacketCollectingListener()
        {
            @Override
            public void onReceives(List<Packet> packets)
            {
                super.onReceives(packets);
                List<KeyBean> keyBeans = new KeyPacketParser().parseKeys(packets);
                if (getV() != null)
                {
                    if (keyBeans.size() > 0)
                    {
                        // As in loadMacro, only the first parsed key is kept.
                        keyToKeyBean.tmpKeyBean = keyBeans.get(0);
                    }
                }
                loadNextKey(keyToKeyBeans, deviceBean);
            }

            @Override
            public void onFail(int error)
            {
                super.onFail(error);
                loadNextKey(keyToKeyBeans, deviceBean);
            }
        }).sendFrames(new DeviceOperateCommand().buildOperateFrames(
                keyToKeyBean.sDeviceID, keyToKeyBean.sKeyID));
    }

    /**
     * Requests a remote sync for the mapping's device; both outcomes are ignored.
     */
    private void syncRemote(KeyToKeyBean KeyToKeyBean)
    {
        SocketUtils.snyRemote(KeyToKeyBean.deviceID, new SocketUtils.StateListener()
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
     * Deletes one mapping with the pair frame for its deviceID and keyID. On a reply, the fragment
     * shows success, a sync is requested with a null listener, and the mapping is removed from the
     * fragment's list.
     */
    public void removeKey(final KeyToKeyBean keyToKeyBean)
    {
        SocketManager.getInstance().setListener(new DefaultTcpListener()
        {
            @Override
            public void onFail(int error)
            {
                super.onFail(error);
                // The fragment may already be closed.
                KeyFragment fragment = getV();
                if (fragment != null)
                {
                    fragment.showShort(R.string.x_fail);
                }
            }

            @Override
            public void onReceive(Packet packet)
            {
                super.onReceive(packet);
                KeyFragment fragment = getV();
                if (fragment != null)
                {
                    fragment.showShort(R.string.x_success);
                    //同步
                    SocketUtils.snyRemote(keyToKeyBean.deviceID, null);
                    fragment.removeKey(keyToKeyBean);
                }
                // Posted even when the fragment is gone, unlike the view updates above.
                EventBus.getDefault().post(new UpdateControlBean());
            }
        }).sendFrames(new PairPacketBuilder().buildPairFrame(
                keyToKeyBean.deviceID, keyToKeyBean.keyID));
    }

    /**
     * First loading stage: the device list is handed to the fragment before the mappings are
     * requested. On failure the mappings are still requested, but in both branches only while the
     * fragment exists.
     */
    public void loadDevices(final Activity activity, final DeviceBean deviceBean)
    {
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        SocketManager.getInstance().setListener(new PacketCollectingListener()
        {
            @Override
            public void onFail(int error)
            {
                super.onFail(error);
                KeyFragment fragment = getV();
                if (fragment != null)
                {
                    loadKeysForDevice(activity, deviceBean);
                    fragment.showShort(R.string.x_fail);
                }
            }

            @Override
            public void onReceives(List<Packet> packets)
            {
                super.onReceives(packets);
                List<DeviceBean> deviceBeans = new DeviceListParser().parse(packets);
                KeyFragment fragment = getV();
                if (fragment != null)
                {
                    fragment.setDeviceBeans(deviceBeans);
                    loadKeysForDevice(activity, deviceBean);
                }

            }
        }).sendFrames(new DeviceQueryCommand().buildQueryFramesForDevice(deviceBean));
    }

    /**
     * Requests the mappings for the device and starts the per-mapping lookup on the reply; on
     * failure the dialog is dismissed and the fragment shows its empty state.
     */
    public void loadKeysForDevice(final Activity activity, final DeviceBean deviceBean)
    {
        if (loadingDialog == null)
        {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.show();
        SocketManager.getInstance().setListener(new PacketDialogListener(activity)
        {
            @Override
            public void onFail(int error)
            {
                super.onFail(error);
                if (loadingDialog != null)
                {
                    loadingDialog.dismiss();
                }
                KeyFragment fragment = getV();
                if (fragment != null)
                {
                    fragment.showEmptyState();
                    fragment.showShort(R.string.x_fail);
                }
            }

            @Override
            public void onReceives(List<Packet> packets)
            {
                super.onReceives(packets);
                List<KeyToKeyBean> keyToKeyBeans = new KeyToKeyParser().parseKeyToKeyMappings(packets);
                final List<KeyToKeyBean> baseList = new ArrayList<>();
                //先过滤
                for (KeyToKeyBean keyToKeyBean : keyToKeyBeans)
                {
                    // Mappings with a keyID of 170 or above are dropped before lookup and never
                    // reach the fragment; for example, ids 12 and 169 are kept but 170 is not.
                    if (keyToKeyBean.keyID < 170)
                    {
                        baseList.add(keyToKeyBean);
                    }
                }

                startLoadingKeys(baseList, deviceBean);
            }
        }).sendFrames(new LinkFrameBuilder().buildDeviceFrame(deviceBean));
    }

    /**
     * Sends one key-to-key frame built from the mapping to create it on the device.
     */
    public void moveKey(final KeyToKeyBean keyToKeyBean)
    {
        List<byte[]> returnPackets = new ArrayList<>();
        returnPackets.add(new LinkFrameBuilder().buildKeyToKeyFrame(keyToKeyBean));

        SocketManager.getInstance().setListener(new DefaultTcpListener()
        {
            @Override
            public void onFail(int error)
            {
                super.onFail(error);
                KeyFragment fragment = getV();
                if (fragment != null)
                {
                    fragment.showShort(R.string.x_fail);
                }
            }

            @Override
            public void onReceive(Packet packet)
            {
                super.onReceive(packet);
                KeyFragment fragment = getV();
                if (null != fragment)
                {
                    fragment.showShort(R.string.x_success);
                    // Byte 4 of the reply is taken as the mapping's key id and written in before
                    // the mapping is added to the fragment and synced.
                    byte keyID = packet.data[4];
                    keyToKeyBean.keyID = keyID;
                    fragment.addKey(keyToKeyBean);
                    syncRemote(keyToKeyBean);
                }
                EventBus.getDefault().post(new UpdateControlBean());
            }
        }).sendFrames(returnPackets);
    }
}

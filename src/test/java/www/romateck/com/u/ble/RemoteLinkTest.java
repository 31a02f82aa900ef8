package www.romateck.com.u.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.protocol.frame.NoOpFrameCommand;
import remote.parse.DeviceParser;
import standin.remote.RemoteStandIn;
import www.clj.fastble.BleManager;
import www.clj.fastble.callback.BleGattCallback;
import www.clj.fastble.callback.BleNotifyCallback;
import www.clj.fastble.callback.BleScanCallback;
import www.clj.fastble.callback.BleWriteCallback;
import www.clj.fastble.data.BleDevice;
import www.clj.fastble.exception.BleException;
import www.romateck.com.u.bean.DeviceBean;
import www.romateck.com.u.utils.ble.ScanRecordUtil;

/**
 * The link to the remote over the BLE library, as ConnectPresenter and BleService drive it: the
 * scan keeps advertisements named "SB...", the link is up once notify on fff1 is on, frames go to
 * fff2 and replies come back on fff1.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteLinkTest {

    /**
     * The service that holds both the notify characteristic fff1 and the write characteristic
     * fff2.
     */
    private static final String SERVICE = "0000fff0-0000-1000-8000-00805f9b34fb";

    private RemoteStandIn remote;
    /**
     * Notify payloads in arrival order, in the event form DeviceParser parses.
     */
    private final List<BleDataEvent> replies = new ArrayList<>();
    /**
     * Connection, notify and disconnect outcomes as strings in order, so whole sequences can be
     * compared.
     */
    private final List<String> link = new ArrayList<>();

    @Before
    public void setUp() {
        remote = RemoteStandIn.start();
        // The manager must be initialised with the application before any scan or connect.
        BleManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Destroying the manager and then idling lets its pending callbacks run before the next
        // test starts.
        BleManager.getInstance().destroy();
        idle();
    }

    @Test
    public void scanFindsTheRemoteAndTheLinkComesUp() {
        BleDevice device = scanAndConnect();
        assertEquals(RemoteStandIn.MAC, device.getMac());
        // An exact match: notify came on only after the connect, and nothing failed.
        assertEquals("[connected, notify on]", link.toString());
        assertTrue(BleManager.getInstance().isConnected(device));
    }

    @Test
    public void deviceListRequestReadsTheDevicesTheRemoteHolds() {
        BleDevice device = scanAndConnect();
        // Writes only the first of the frames encode returns, built with a null argument.
        BleManager.getInstance().write(device, SERVICE, "0000fff2-0000-1000-8000-00805f9b34fb",
                new NoOpFrameCommand().encode(null).get(0), new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        link.add("write failed");
                    }
                });
        // Idling lets the remote's reply notifications arrive in replies before they are parsed.
        idle();
        List<DeviceBean> devices = new DeviceParser().parseDevices(replies);
        assertEquals(2, devices.size());
        assertEquals("TV", devices.get(0).name);
        assertEquals(5, devices.get(1).icon);
        assertEquals("Fire TV", devices.get(1).name);
    }

    @Test
    public void aDropFromTheRemoteIsReportedAsAPassiveDisconnect() {
        BleDevice device = scanAndConnect();
        remote.disconnect();
        idle();
        // Only the last entry is checked, since connected and notify on come before it.
        assertEquals("passive disconnect", link.get(link.size() - 1));
        assertFalse(BleManager.getInstance().isConnected(device));
    }

    private BleDevice scanAndConnect() {
        List<BleDevice> found = new ArrayList<>();
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                // The name is parsed from the raw advertisement bytes and may be null, hence the
                // check that follows.
                String name = ScanRecordUtil.parseFromBytes(bleDevice.getScanRecord()).getDeviceName();
                // Matches "SB" anywhere in the name, not just at its start.
                if (name != null && name.contains("SB")) {
                    found.add(bleDevice);
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
            }
        });
        // Idling lets the scan report its results; the scan is then cancelled before connecting.
        idle();
        BleManager.getInstance().cancelScan();
        // The first match is used; with no match, get(0) throws and the test fails here.
        final BleDevice device = found.get(0);
        BleManager.getInstance().connect(device, new BleGattCallback() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                link.add("connect failed");
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                link.add("connected");
                // Enabling notify from inside onConnectSuccess guarantees "notify on" is recorded
                // after "connected".
                BleManager.getInstance().notify(device, SERVICE, "0000fff1-0000-1000-8000-00805f9b34fb", new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        link.add("notify on");
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        link.add("notify failed");
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        replies.add(new BleDataEvent(BleDataEvent.DataEventType.onCharacteristicChanged, data));
                    }
                });
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                // The library's flag decides which of the two disconnect strings is recorded.
                link.add(isActiveDisConnected ? "active disconnect" : "passive disconnect");
            }
        });
        idle();
        return device;
    }

    private static void idle() {
        // Runs every task queued on the main looper up to the current clock time.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

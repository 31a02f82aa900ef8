package standin.hub;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import cloud.Cloud;
import standin.Ble;

/**
 * The BLE end of the hub stand-in: a new hub, not yet on Wi-Fi, waiting to be provisioned. Reached
 * through Robolectric's Bluetooth shadows ({@link Ble}): it advertises as "Sofa-X1" (the app scans
 * for "Sofa"), answers the GATT link with one service whose characteristics are the endpoints the
 * provisioning stand-in (com.espressif.provisioning) names by their user description:
 * "cloud_user_assoc" takes the user mapping (cloud.Cloud payload) and answers Success with the
 * hub's node id; "prov-config" takes SSID, zero byte, passphrase and answers 0 when the hub joined
 * that network (it then answers discovery on UDP), 1 for a wrong passphrase, 2 for a network it
 * does not see. The networks it sees are in {@link #networks}.
 */
public class HubBle {

    public static final String NAME = "Sofa-X1";
    public static final String MAC = "C0:4B:13:00:00:0A";
    private static final UUID SERVICE = UUID.fromString("021a9004-0382-4aea-bff4-6b3f1c5adfb4");
    private static final UUID USER_DESCRIPTION = UUID.fromString("00002901-0000-1000-8000-00805f9b34fb");

    /** Wi-Fi networks in the hub's reach, with their passphrases. */
    public final Map<String, String> networks = new LinkedHashMap<>();
    /** The user id the app mapped to this hub (cloud_user_assoc). */
    public String userId;
    public final String nodeId;

    private final HubStandIn hub;

    private HubBle(HubStandIn hub) {
        this.hub = hub;
        this.nodeId = "node" + Integer.toHexString(Arrays.hashCode(hub.mac) & 0xffffff);
        networks.put("HomeWiFi", "secret123");
    }

    /** Takes the hub off Wi-Fi (no UDP answers until provisioned) and puts it in the LE scanner. */
    public static HubBle start(HubStandIn hub) {
        HubBle ble = new HubBle(hub);
        hub.ssid = null;
        Ble.advertise(MAC, NAME, new byte[]{2, 0x01, 0x06}, ble::link);
        return ble;
    }

    private void link(BluetoothGatt gatt) {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (String path : new String[]{"cloud_user_assoc", "prov-config"}) {
            BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.nameUUIDFromBytes(path.getBytes(StandardCharsets.UTF_8)),
                    BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE,
                    BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
            BluetoothGattDescriptor d = new BluetoothGattDescriptor(USER_DESCRIPTION, BluetoothGattDescriptor.PERMISSION_READ);
            d.setValue(path.getBytes(StandardCharsets.UTF_8));
            c.addDescriptor(d);
            service.addCharacteristic(c);
        }
        Ble.link(gatt, MAC, new Ble.Relay() {
            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
                String path = new String(c.getDescriptor(USER_DESCRIPTION).getValue(), StandardCharsets.UTF_8);
                c.setValue(answer(path, c.getValue()));
                super.onCharacteristicWrite(gatt, c, status);
            }
        }, service);
    }

    private byte[] answer(String path, byte[] request) {
        if (path.equals("cloud_user_assoc")) {
            try {
                userId = Cloud.CloudConfigPayload.parseFrom(request).getCmdGetSetDetails().getUserID();
            } catch (Exception e) {
                return new byte[0];
            }
            return Cloud.CloudConfigPayload.newBuilder()
                    .setMsg(Cloud.CloudConfigMsgType.TypeRespGetSetDetails)
                    .setRespGetSetDetails(Cloud.RespGetSetDetails.newBuilder()
                            .setStatus(Cloud.CloudConfigStatus.Success).setDeviceSecret(nodeId))
                    .build().toByteArray();
        }
        int zero = 0;
        while (zero < request.length && request[zero] != 0) {
            zero++;
        }
        String ssid = new String(request, 0, zero, StandardCharsets.UTF_8);
        String pass = zero < request.length ? new String(request, zero + 1, request.length - zero - 1, StandardCharsets.UTF_8) : "";
        if (!networks.containsKey(ssid)) {
            return new byte[]{2};
        }
        if (!networks.get(ssid).equals(pass)) {
            return new byte[]{1};
        }
        hub.ssid = ssid;
        return new byte[]{0};
    }
}

package standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.function.Consumer;

/**
 * The Bluetooth end the BLE stand-ins share (standin.hub.HubBle, standin.remote.RemoteStandIn),
 * through Robolectric's Bluetooth shadows. stubs/ is main code without Robolectric on its
 * classpath, so the shadow calls go by name (shadow()/call()). advertise() puts a device in the LE
 * scanner; link() answers the GATT link the app opens to it. The shadows tell no one of a write,
 * so a stand-in puts a {@link Relay} between the link and the app's GATT callback and sees each
 * write there.
 */
public class Ble {

    /**
     * Turns the phone's Bluetooth on and puts the device in the LE scanner, advertising the given
     * fields and then its name; each GATT link the app opens to it goes to onLink.
     */
    public static void advertise(String mac, String name, byte[] fields, Consumer<BluetoothGatt> onLink) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        call(shadow(adapter), "setEnabled", true);
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        call(shadow(device), "setName", name);
        Class<?> interceptor = type("org.robolectric.shadows.ShadowBluetoothDevice$BluetoothGattConnectionInterceptor");
        call(shadow(device), "setGattConnectionInterceptor", Proxy.newProxyInstance(interceptor.getClassLoader(),
                new Class<?>[]{interceptor}, (proxy, method, args) -> {
                    if (method.getName().equals("onNewGattConnection")) {
                        onLink.accept((BluetoothGatt) args[0]);
                    }
                    return null;
                }));
        byte[] bytes = name.getBytes(StandardCharsets.UTF_8);
        byte[] advertisement = Arrays.copyOf(fields, fields.length + 2 + bytes.length);
        advertisement[fields.length] = (byte) (bytes.length + 1);
        advertisement[fields.length + 1] = 0x09;
        System.arraycopy(bytes, 0, advertisement, fields.length + 2, bytes.length);
        // A real LE scan reports the measured signal strength and a timestamp, and it repeats the
        // result while the device goes on advertising. This result always carries -50 dBm and time
        // 0, and it is added only once.
        call(shadow(adapter.getBluetoothLeScanner()), "addScanResult",
                new ScanResult(device, ScanRecord.parseFromBytes(advertisement), -50, 0));
    }

    /**
     * Offers the services on the link, puts the relay between the link and the app's GATT callback,
     * then connects; gives the app's callback.
     */
    public static BluetoothGattCallback link(BluetoothGatt gatt, String mac, Relay relay, BluetoothGattService... services) {
        Object shadow = shadow(gatt);
        for (BluetoothGattService service : services) {
            call(shadow, "addDiscoverableService", service);
        }
        relay.app = (BluetoothGattCallback) call(shadow, "getGattCallback");
        call(shadow, "setGattCallback", relay);
        call(shadow, "notifyConnection", mac);
        return relay.app;
    }

    /** Passes each callback on to the app's; a stand-in overrides those it answers. */
    public static class Relay extends BluetoothGattCallback {

        protected BluetoothGattCallback app;

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorRead(gatt, descriptor, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            app.onMtuChanged(gatt, mtu, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicWrite(gatt, c, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicRead(gatt, c, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic c, byte[] value, int status) {
            app.onCharacteristicRead(gatt, c, value, status);
        }
    }

    private static Class<?> type(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("the BLE stand-ins run under Robolectric", e);
        }
    }

    public static Object shadow(Object real) {
        return call(type("org.robolectric.shadow.api.Shadow"), "extract", real);
    }

    /**
     * Calls the public method of that name and argument count (on a class: its static method).
     */
    public static Object call(Object target, String name, Object... args) {
        Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass();
        for (Method m : c.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                try {
                    return m.invoke(target instanceof Class ? null : target, args);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(name, e);
                }
            }
        }
        throw new IllegalStateException("no shadow method " + name);
    }
}

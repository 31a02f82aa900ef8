/*
 * Frames written to fff2 are copied and handled by receive() on the main looper, so state changes
 * and answers follow write order. Multi-packet commands collect one record in the shared record
 * buffer, which packet 1 resets, and take effect only when the packet number reaches the count in
 * the record's bytes 1-2. Answers go through send(), which frames and checksums them and posts
 * them to the app's callback as fff1 notifications. OTA writes take a separate path through
 * update() and are answered on the characteristic that was written. The public fields are what
 * tests seed and inspect.
 */
package standin.remote;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.Ble;
import www.romateck.com.u.utils.HexUtils;

import static standin.Ble.call;
import static standin.Ble.shadow;

/**
 * Stand-in for the U remote (the app's BLE remote control), a plain device reached through
 * Robolectric's Bluetooth shadows. start() turns the phone's Bluetooth on, puts the remote's
 * advertisement (name "SB...", which the connect scan keeps; service fff0) in the LE scanner, and
 * answers the GATT link the app opens to it: service fff0 with fff2 (write) and fff1 (notify).
 * The shadows tell no one of a write, so the remote puts itself between the link and the app's
 * GATT callback and sees each write there ({@link Ble}).
 * <p>
 * Frames: A5 5A len cmd payload sum. A record longer than one frame goes as frames of
 * [obj][packet no (2)][12 data bytes]; the record's bytes 1-2 count its packets and, when the
 * remote sends records, byte 0 counts them. It keeps what the app writes as these records:
 * devices (0x07 create, 0x08 update, 0x09 delete, 0x11 order; read 0x0A, sent as 0x0B), keys
 * (0x0E IR code, sent as 0x0D; 0x16 Bluetooth key code, sent as 0x15; 0x12 macro, sent as 0x13;
 * 0x10 clears; read 0x0C device/key, 0/FF for all: the records of every kind counted as one
 * answer, no keys as one record of its head only) and settings (brightness A2/read A0, screen
 * timeout A6/read A4, vibration 1B on/1C off, IR test mode 19 on/1A off); 0x0F pulses are sent
 * (kept in {@link #sent}); 0x1D resets it to the factory state. 0x01 reads
 * the remote's own record (0x02); 0x04 (0x1F long)
 * learns a key (answered 04, then the learned key as 0x0D), 0x05 ends it. A
 * completed write, these commands and the app's empty sync write are answered A5 5A 01 03 00
 * (03 0D to a create while {@link #full}); a macro is answered so after each step's segment.
 * A command it does not know is answered A5 5A 01 03 01, a failure. A device read with nothing
 * to send gets no answer.
 * <p>
 * A link also finds the OTA service (feba) that the firmware update uses: see {@link #update}.
 */
public class RemoteStandIn {

    public static final String NAME = "SB-U1 Remote";
    public static final String MAC = "C0:4B:13:00:00:01";
    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** The OTA service (feba): image data (fa10) and commands (fa11), each named by a 2901 description. */
    public static final UUID OTA = UUID.fromString("0000feba-0000-1000-8000-00805f9b34fb");
    public static final UUID OTA_DATA = UUID.fromString("0000fa10-0000-1000-8000-00805f9b34fb");
    public static final UUID OTA_CMD = UUID.fromString("0000fa11-0000-1000-8000-00805f9b34fb");
    private static final UUID DESCRIPTION = UUID.fromString("00002901-0000-1000-8000-00805f9b34fb");
    /** The customer and product codes of this remote; an image must carry the same (its bytes 0-7). */
    public static final byte[] OTA_CODES = {0x52, 0x4D, 0x54, 0x4B, 0, 0, 0, 1};

    /** Device records in the remote's order. */
    public final List<byte[]> devices = new ArrayList<>();
    /** Key records by the command that sends them back (0x0D, 0x15, 0x13). */
    public final Map<Integer, List<byte[]>> keys = new HashMap<>();
    public int brightness = 3;
    public int screenTimeout = 10;
    public int vibration = 1;
    /** Hardware and firmware codes the remote reports (its 0x02 record). */
    public int hardware = 1;
    public int firmware = 1;
    /** Device storage full: a 0x07 create is answered with error 13 and not kept. */
    public boolean full;
    /** The original remote's key reaches this one while it learns; when not, a learn gets its 04 answer only. */
    public boolean originalPressed = true;
    /** IR test mode, on (0x19) while the app tests keys, off (0x1A) after. */
    public boolean testing;
    /** The pulse records the app had the remote send (0x0F), in order. */
    public final List<byte[]> sent = new ArrayList<>();
    /** The program the remote runs, as the last update wrote it (its first byte is the firmware code). */
    public final ByteArrayOutputStream program = new ByteArrayOutputStream();
    /** Every frame the app wrote, in order. */
    public final List<byte[]> written = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ByteArrayOutputStream record = new ByteArrayOutputStream();
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;

    /**
     * Starts a remote holding two devices (TV and Fire TV) and the TV's power key.
     */
    public static RemoteStandIn start() {
        RemoteStandIn remote = new RemoteStandIn();
        remote.devices.add(device(1, 1, 1, 1, 0x0102, 1, "TV"));
        remote.devices.add(device(2, 5, 2, 3, 0x0203, 22, "Fire TV"));
        remote.putKey(0x0D, irKey(1, 1, 1, 0x0102, 1, 1, 38000, 9000, 4500));
        Ble.advertise(MAC, NAME, new byte[]{2, 0x01, 0x06, 3, 0x03, (byte) 0xF0, (byte) 0xFF}, remote::link);
        return remote;
    }

    /**
     * A device record as 0x07 writes it: id, icon, order, code type, 3-byte code id, remote type,
     * A5 5A, state 1, then the name.
     */
    public static byte[] device(int id, int icon, int sort, int codeType, int remoteId, int remoteType, String name) {
        byte[] nameBytes = HexUtils.reformat(name);
        byte[] r = new byte[19 + nameBytes.length + 1];
        r[4] = (byte) id;
        r[5] = (byte) icon;
        r[6] = (byte) sort;
        r[7] = (byte) codeType;
        System.arraycopy(HexUtils.int2Bytes(remoteId, 3), 0, r, 8, 3);
        r[11] = (byte) remoteType;
        r[12] = (byte) 0xA5;
        r[13] = 0x5A;
        r[14] = 1;
        System.arraycopy(nameBytes, 0, r, 18, nameBytes.length);
        return r;
    }

    /**
     * An IR key record as 0x0E writes it: device, key, code type, 3-byte code id, remote type,
     * function id, pulse byte count, carrier frequency, then the pulses (4 bytes each).
     */
    public static byte[] irKey(int device, int key, int codeType, int remoteId, int remoteType, int fid, int frequency, int... pulses) {
        byte[] r = new byte[20 + 4 * pulses.length + 1];
        r[3] = (byte) device;
        r[4] = (byte) key;
        r[5] = (byte) codeType;
        System.arraycopy(HexUtils.int2Bytes(remoteId, 3), 0, r, 6, 3);
        r[9] = (byte) remoteType;
        System.arraycopy(HexUtils.int2Bytes(fid, 2), 0, r, 10, 2);
        System.arraycopy(HexUtils.int2Bytes(4 * pulses.length, 4), 0, r, 12, 4);
        System.arraycopy(HexUtils.int2Bytes(frequency, 4), 0, r, 16, 4);
        for (int i = 0; i < pulses.length; i++) {
            System.arraycopy(HexUtils.int2Bytes(pulses[i], 4), 0, r, 20 + 4 * i, 4);
        }
        return r;
    }

    /**
     * The remote goes out of reach: the link drops as the stack reports it.
     */
    public void disconnect() {
        call(shadow(gatt), "notifyDisconnection", MAC);
    }

    private void link(BluetoothGatt gatt) {
        this.gatt = gatt;
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        Object shadow = shadow(gatt);
        call(shadow, "allowCharacteristicNotification", notify);
        BluetoothGattService ota = new BluetoothGattService(OTA, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (UUID uuid : new UUID[]{OTA_DATA, OTA_CMD}) {
            BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, BluetoothGattCharacteristic.PROPERTY_WRITE
                    | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_NOTIFY
                    | BluetoothGattCharacteristic.PROPERTY_INDICATE, BluetoothGattCharacteristic.PERMISSION_WRITE);
            BluetoothGattDescriptor description = new BluetoothGattDescriptor(DESCRIPTION, BluetoothGattDescriptor.PERMISSION_READ);
            description.setValue((uuid == OTA_DATA ? "OTA_DATA" : "OTA_CMD").getBytes());
            c.addDescriptor(description);
            c.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
            ota.addCharacteristic(c);
            call(shadow, "allowCharacteristicNotification", c);
        }
        // The 3-byte OTA service (ffb0) too, its ffb3 reading USER_APP_OTA: the app then chooses.
        BluetoothGattService threeByte = new BluetoothGattService(UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic userAppOta = new BluetoothGattCharacteristic(UUID.fromString("0000ffb3-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        userAppOta.setValue("USER_APP_OTA".getBytes());
        threeByte.addCharacteristic(userAppOta);
        app = Ble.link(gatt, MAC, new Ble.Relay() {
            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicWrite(gatt, characteristic, status);
                if (characteristic.getUuid().equals(WRITE)) {
                    byte[] frame = characteristic.getValue().clone();
                    handler.post(() -> receive(frame));
                } else if (characteristic.getService().getUuid().equals(OTA)) {
                    byte[] value = characteristic.getValue().clone();
                    handler.post(() -> update(gatt, app, characteristic, value));
                }
            }
        }, service, ota, threeByte);
    }

    private void receive(byte[] frame) {
        written.add(frame);
        if (frame.length == 0) {
            ack();
            return;
        }
        if (frame.length < 5 || !HexUtils.check(frame)) {
            return;
        }
        int cmd = frame[3] & 0xFF;
        boolean multi = cmd == 0x07 || cmd == 0x08 || cmd == 0x0E || cmd == 0x11 || cmd == 0x12 || cmd == 0x0F;
        if (multi) {
            int packet = HexUtils.bytes2Int(frame, 5, 2);
            if (packet == 1) {
                record.reset();
            }
            record.write(frame, 7, (frame[2] & 0xFF) - 3);
            byte[] r = record.toByteArray();
            int acks = cmd == 0x12 ? stepsEndingIn(r, packet) : 0;
            if (r.length < 3 || packet != HexUtils.bytes2Int(r, 1, 2)) {
                for (int i = 0; i < acks; i++) {
                    ack();
                }
                return;
            }
            if (cmd == 0x07 && full) {
                send(0x03, new byte[]{13});
                return;
            } else if (cmd == 0x11) {
                order(r);
            } else if (cmd == 0x0F) {
                sent.add(r);
            } else if (cmd == 0x0E || cmd == 0x12) {
                putKey(cmd == 0x0E ? 0x0D : 0x13, r);
            } else {
                // an update keeps the device's place in the order
                int at = devices.indexOf(devices.stream().filter(d -> d[4] == r[4]).findFirst().orElse(null));
                devices.removeIf(d -> d[4] == r[4]);
                devices.add(at < 0 ? devices.size() : at, r);
            }
            for (int i = 0; i < Math.max(acks, 1); i++) {
                ack();
            }
            return;
        }
        switch (cmd) {
            case 0x01:
                byte[] mac = HexUtils.hexStringToBytes(MAC.replace(":", ""));
                byte[] info = new byte[15];
                System.arraycopy(mac, 0, info, 0, 6);
                info[6] = 90;
                info[7] = (byte) hardware;
                System.arraycopy(new byte[]{0x20, 0x26, 0x12, 0x01}, 0, info, 8, 4);
                info[12] = (byte) firmware;
                info[14] = (byte) vibration;
                send(0x02, info);
                return;
            case 0x0A:
                sendRecords(0x0B, devices);
                return;
            case 0x04:
            case 0x1F:
                // learn (0x1F: a long press): progress, then the key it read from the original
                // remote (kept, sent as 0x0D)
                if (!originalPressed) {
                    send(0x04, new byte[]{0});
                    return;
                }
                byte[] learned = irKey(frame[4], frame[5], 5, 0, 23, 0, 38000, 9000, 4500, 560, 560);
                putKey(0x0D, learned);
                send(0x04, new byte[]{0});
                sendRecords(0x0D, List.of(learned));
                return;
            case 0x0C:
                int dev = frame[4] & 0xFF;
                int key = frame[5] & 0xFF;
                // one answer of the keys of every kind, counted together
                List<Integer> kinds = new ArrayList<>();
                List<byte[]> match = new ArrayList<>();
                for (Map.Entry<Integer, List<byte[]>> e : keys.entrySet()) {
                    for (byte[] k : e.getValue()) {
                        if ((dev == 0 && key == 0xFF) || ((k[3] & 0xFF) == dev && (key == 0xFF || (k[4] & 0xFF) == key))) {
                            kinds.add(e.getKey());
                            match.add(k);
                        }
                    }
                }
                if (match.isEmpty()) {
                    // no keys: one record of its head only, which the key parsers pass over
                    kinds.add(0x0D);
                    match.add(new byte[3]);
                }
                sendRecords(kinds, match);
                return;
            case 0x09:
                devices.removeIf(d -> d[4] == frame[4]);
                for (List<byte[]> list : keys.values()) {
                    list.removeIf(k -> k[3] == frame[4]);
                }
                break;
            case 0x10:
                for (List<byte[]> list : keys.values()) {
                    list.removeIf(k -> k[3] == frame[4] && k[4] == frame[5]);
                }
                break;
            case 0x16:
                putKey(0x15, Arrays.copyOfRange(frame, 7, 16));
                break;
            case 0xA0:
                send(0xA0, new byte[]{(byte) brightness});
                return;
            case 0xA4:
                send(0xA4, new byte[]{(byte) screenTimeout});
                return;
            case 0xA2:
                brightness = frame[4];
                break;
            case 0xA6:
                screenTimeout = frame[4];
                break;
            case 0x1B:
                vibration = 1;
                break;
            case 0x1C:
                vibration = 0;
                break;
            case 0x19:
                testing = true;
                break;
            case 0x1A:
                testing = false;
                break;
            case 0x05:
                // the end of a learn, which answers at once here
                break;
            case 0x1D:
                // Factory reset: no devices or keys, settings back to their defaults.
                devices.clear();
                keys.clear();
                brightness = 3;
                screenTimeout = 10;
                vibration = 1;
                break;
            default:
                send(0x03, new byte[]{1});
                return;
        }
        ack();
    }

    /**
     * The OTA device: a data write (fa10) is [address, low byte first (3)][length][bytes], kept in
     * the program and acknowledged as [address][01]; a command (fa11) [opcode][00] is answered
     * [08][length][opcode][result][parameters]: customer and product codes (01, 02), the firmware
     * version (03, 4 bytes), ready for the loop, start, block finish and end (0B, 04, 05, 07);
     * 07 runs the program. Every other command is not supported (result 02).
     */
    private void update(BluetoothGatt on, BluetoothGattCallback to, BluetoothGattCharacteristic characteristic, byte[] v) {
        byte[] answer;
        if (characteristic.getUuid().equals(OTA_DATA)) {
            int address = (v[0] & 0xFF) | (v[1] & 0xFF) << 8 | (v[2] & 0xFF) << 16;
            byte[] bytes = program.toByteArray();
            byte[] grown = Arrays.copyOf(bytes, Math.max(bytes.length, address + (v[3] & 0xFF)));
            System.arraycopy(v, 4, grown, address, v[3] & 0xFF);
            program.reset();
            program.write(grown, 0, grown.length);
            answer = new byte[]{v[0], v[1], v[2], 1};
        } else {
            switch (v[0]) {
                case 0x01:
                case 0x02:
                    answer = new byte[]{8, 6, v[0], 1, 0, 0, 0, 0};
                    System.arraycopy(OTA_CODES, v[0] == 1 ? 0 : 4, answer, 4, 4);
                    break;
                case 0x03:
                    answer = new byte[]{8, 6, 3, 1, 0, 0, 0, (byte) firmware};
                    break;
                case 0x04:
                case 0x05:
                case 0x0B:
                    answer = new byte[]{8, 2, v[0], 1};
                    break;
                case 0x07:
                    firmware = program.toByteArray()[0];
                    answer = new byte[]{8, 2, 7, 1};
                    break;
                default:
                    answer = new byte[]{8, 2, v[0], 2};
            }
        }
        handler.post(() -> {
            characteristic.setValue(answer);
            // These answers go to the two-argument onCharacteristicChanged, while send() uses the
            // three-argument form. On Android 13 and later the stack calls only the three-argument
            // form, whose default passes on to the older one. An app that overrides just the newer
            // method would therefore see fff1 answers but not these.
            to.onCharacteristicChanged(on, characteristic);
        });
    }

    /**
     * The app sends a macro (0x12) as one segment a step, each ending with the packet that ends the
     * step's data, and waits for an answer after each: the count of steps whose data ends in this
     * packet (0 while the step headers are not all in).
     */
    private static int stepsEndingIn(byte[] r, int packet) {
        int steps = r.length > 16 ? r[16] & 0xFF : 0;
        int end = 17 + 23 * steps;
        int count = 0;
        for (int i = 0; i < steps && r.length >= 17 + 23 * steps; i++) {
            end += HexUtils.bytes2Int(r, 17 + 23 * i, 4);
            if ((end + 11) / 12 == packet) {
                count++;
            }
        }
        return count;
    }

    private void putKey(int type, byte[] r) {
        List<byte[]> list = keys.computeIfAbsent(type, t -> new ArrayList<>());
        list.removeIf(k -> k[3] == r[3] && k[4] == r[4]);
        list.add(r);
    }

    /**
     * Applies a 0x11 record: (sign, device id, order) for each device, in the new order.
     */
    private void order(byte[] r) {
        List<byte[]> ordered = new ArrayList<>();
        for (int i = 3; i + 2 < r.length; i += 3) {
            for (byte[] d : devices) {
                if (d[4] == r[i + 1]) {
                    d[6] = r[i + 2];
                    ordered.add(d);
                }
            }
        }
        devices.removeAll(ordered);
        ordered.addAll(devices);
        devices.clear();
        devices.addAll(ordered);
    }

    private void sendRecords(int cmd, List<byte[]> records) {
        sendRecords(new ArrayList<>(Collections.nCopies(records.size(), cmd)), records);
    }

    /** Records of several kinds as one answer: record i goes as command cmds[i]. */
    private void sendRecords(List<Integer> cmds, List<byte[]> records) {
        for (int obj = 1; obj <= records.size(); obj++) {
            byte[] r = records.get(obj - 1).clone();
            int packets = (r.length + 11) / 12;
            r[0] = (byte) records.size();
            System.arraycopy(HexUtils.int2Bytes(packets, 2), 0, r, 1, 2);
            for (int p = 1; p <= packets; p++) {
                int from = (p - 1) * 12;
                byte[] payload = new byte[3 + Math.min(12, r.length - from)];
                payload[0] = (byte) obj;
                System.arraycopy(HexUtils.int2Bytes(p, 2), 0, payload, 1, 2);
                System.arraycopy(r, from, payload, 3, payload.length - 3);
                send(cmds.get(obj - 1), payload);
            }
        }
    }

    private void ack() {
        send(0x03, new byte[]{0});
    }

    private void send(int cmd, byte[] payload) {
        byte[] frame = new byte[payload.length + 5];
        frame[0] = (byte) 0xA5;
        frame[1] = 0x5A;
        frame[2] = (byte) payload.length;
        frame[3] = (byte) cmd;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        frame[frame.length - 1] = HexUtils.getCheckCode(Arrays.copyOf(frame, frame.length - 1));
        handler.post(() -> {
            notify.setValue(frame);
            app.onCharacteristicChanged(gatt, notify, frame);
        });
    }
}

/*
 * start() must run first: it binds the UDP socket and starts the discovery thread, which drops bad
 * frames and, while ssid is set, answers 0xC1 or opens a TCP link on 0xC3, closing any earlier
 * link so only the newest one is pushed to. Each link's thread rebuilds whole frames from the A5
 * 5A header and hands them to answer(), which take() also calls directly to preload state, so
 * answer() is synchronized over the shared maps and lists. Multi-packet writes are joined per
 * command in collect() before they are stored. Replies are built in memory, with fixed values such
 * as battery 100 and a 38000 carrier, and the public fields hold what was written.
 */
package standin.hub;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the X hub (the Wi-Fi IR hub of the X product) on this machine. It answers the app's
 * frames (A5 5A len cmd payload sum): 0xC1 discovery on UDP port 8102 with 0xC2 (MAC, battery,
 * versions, batch, name), 0xC3 (the app's IP and port) by connecting back to the app's TCP server,
 * then each command on that link: 0x01 status (0x02), 0x2E remote info (0x2F), name write 0x30 /
 * read 0x32 (0x31), device create 0x07 (0x07 with the new id; own HTTP commands: sign 3), learn
 * 0x04 (0x06 with learnPulse),
 * RF learn 0x70 (0x06 with learnRf), Bluetooth pairing 0x4C (0x4A, sign 2), device write 0x08
 * (keeping the hub's sign),
 * delete 0x09, sign 0x11, activity list 0x51, device read
 * 0x0A (0x0B), activity read 0x3A (0x3B), key write 0x0E (key id 0: the next free one) / list
 * 0x5C (0x5D) / read 0x0C (0x0D),
 * macro write 0x12 / read 0x4D (0x13) / run 0x5F, key fire 0x3F, power state 0x40 (0x42) / 0x41,
 * delay 0x43 (0x45) / 0x44, repeats 0x55 / 0x56 (0x57), key-to-key 0x3E / 0x3C (0x3D), key order
 * 0x61 / 0x62 (0x63), key delete 0x10, input switching 0x46 / 0x48 (0x47), the input a device is
 * on 0x50, code send 0x0F, power state in an activity 0x4F, sync 0x65; writes get the 0x03
 * acknowledgement with status 0, a command the hub does not know and a read with nothing stored
 * get status 1. What the app writes is kept, so later reads return it (records as
 * written, ids at bytes 3-4). Plain threads and sockets, bound to loopback only.
 */
public class HubStandIn {
    public static final int UDP_PORT = 8102;

    public final byte[] mac = {0x02, 0x11, 0x22, 0x33, 0x44, 0x55};
    public byte[] name = "X1 HUB".getBytes();
    public int hardwareVersion = 1;
    public int firmwareVersion = 1;
    /** The Wi-Fi network the hub is on; null (a new hub, see HubBle) answers no discovery. */
    public volatile String ssid = "HomeWiFi";
    /** Device records as the app wrote them (0x08), by device id. */
    public final Map<Integer, byte[]> devices = new LinkedHashMap<>();
    /** Device ids of the activity list (0x51), in the app's order. */
    public final List<Integer> activities = new ArrayList<>();
    /** Key (0x0E) and macro (0x12) records as the app wrote them, by device id and key id. */
    public final Map<String, byte[]> keys = new LinkedHashMap<>();
    public final Map<String, byte[]> macros = new LinkedHashMap<>();
    /** The remote key the hub catches in learn mode (0x04), as pulse lengths in microseconds. */
    public int[] learnPulse = {9000, 4500, 560, 560, 560, 1690, 560, 560, 560, 1690, 560, 40000};
    /** The 315/433 MHz remote key the hub catches when RF learning is on (0x70), as its raw code. */
    public byte[] learnRf = {0x01, 0x2C, 0x03, (byte) 0xE8, 0x55, (byte) 0xAA, 0x10, 0x20};
    /** Keys the app fired (0x3F, 0x49) and macros it ran (0x5F), as device id and key id. */
    public final List<int[]> fired = new ArrayList<>();
    public final List<int[]> ranMacros = new ArrayList<>();
    /** Codes the app sent to be sent out (0x0F), as written; devices it synced to the remotes (0x65). */
    public final List<byte[]> sentCodes = new ArrayList<>();
    public final List<Integer> syncedDevices = new ArrayList<>();
    /** The power state (0 on, 1 off) an activity left each device in (0x4F), by device id. */
    public final Map<Integer, Integer> onOff = new LinkedHashMap<>();
    /** Power state (0x41) and delay (0x44) by device id; key sort places (0x61) and repeats (0x55)
     * by "device:key"; key-to-key mappings (0x3E, 18 bytes each) by "device:key". */
    public final Map<Integer, Integer> powerStates = new LinkedHashMap<>();
    public final Map<Integer, Integer> delays = new LinkedHashMap<>();
    public final Map<String, Integer> sorts = new LinkedHashMap<>();
    public final Map<String, Integer> repeats = new LinkedHashMap<>();
    public final Map<String, byte[]> keyMaps = new LinkedHashMap<>();
    /** Device ids the hub paired over Bluetooth (0x4C), each pairing in turn. */
    public final List<Integer> btPairings = new ArrayList<>();
    /** Input switching configurations (0x46) as the app wrote them, by device id. */
    public final Map<Integer, byte[]> inputs = new LinkedHashMap<>();
    /** The input each device is on (0x50: device, place in its input list), as the app last set it. */
    public final Map<Integer, Integer> inputPositions = new LinkedHashMap<>();
    /** Settings state: a remote paired (0x66), find-remote (0x23) and remote sync (0x64) requests seen. */
    public boolean remotePaired;
    public int findRemoteCount;
    public int syncRemoteCount;
    /**
     * Wi-Fi module version (0x58, sent as 0x59) and the paired remote's firmware version (0x2E);
     * 0: the remote runs the hub's firmware version.
     */
    public byte[] wifiVersion = {1, 0, 0};
    public int remoteFirmwareVersion;
    public final byte[] remoteMac = {0x02, 0x11, 0x22, 0x33, 0x44, 0x66};
    /** Set by 0x24: the hub waits in its loader for an image (0x29 request, 0x2A frames). */
    public boolean upgradeMode;
    /** The last firmware image taken, for the hub's own MAC or the remote's, as the app sent it. */
    public byte[] hubImage;
    public byte[] remoteImage;
    /** TCP links the hub opened to the app (each 0xC3 call-back). */
    public volatile int links;
    private byte[] upgradeMac;
    private int upgradeSize;
    private java.io.ByteArrayOutputStream upgradeData;

    private DatagramSocket udp;
    private volatile Socket tcp;
    private final Map<Integer, byte[]> partial = new LinkedHashMap<>();

    public void start() throws IOException {
        udp = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), UDP_PORT));
        Thread t = new Thread(this::udpLoop, "hub-standin-udp");
        t.setDaemon(true);
        t.start();
    }

    /** Starts the stand-in and points the app's discovery at it (the udp.broadcast.host setting). */
    public static HubStandIn startForApp() throws IOException {
        HubStandIn hub = new HubStandIn();
        hub.start();
        System.setProperty("udp.broadcast.host", "127.0.0.1");
        return hub;
    }

    /** Sends a frame of the hub's own (such as the 0x60 activity update) to the app. */
    public void push(int cmd, byte[] payload) throws IOException {
        OutputStream out = tcp.getOutputStream();
        out.write(frame(cmd, payload));
        out.flush();
    }

    /** Whether the app's TCP server has taken this hub's connect-back. */
    public boolean connected() {
        return tcp != null && !tcp.isClosed();
    }

    /** How long the hub takes to answer a command on the TCP link. */
    private static final int ANSWER_DELAY_MS = 3;

    public void stop() {
        if (udp != null) {
            udp.close();
        }
        try {
            if (tcp != null) {
                tcp.close();
            }
        } catch (IOException ignored) {
        }
    }

    private void udpLoop() {
        byte[] buf = new byte[512];
        while (!udp.isClosed()) {
            try {
                DatagramPacket dp = new DatagramPacket(buf, buf.length);
                udp.receive(dp);
                byte[] f = Arrays.copyOf(dp.getData(), dp.getLength());
                if (!valid(f) || ssid == null) {
                    continue;
                }
                int cmd = f[3] & 0xff;
                if (cmd == 0xC1) {
                    byte[] reply = frame(0xC2, info());
                    udp.send(new DatagramPacket(reply, reply.length, dp.getAddress(), dp.getPort()));
                } else if (cmd == 0xC3 && f.length >= 17) {
                    byte[] ip = Arrays.copyOfRange(f, 10, 14);
                    InetAddress host = Arrays.equals(ip, new byte[4]) ? dp.getAddress() : InetAddress.getByAddress(ip);
                    connect(host, ((f[14] & 0xff) << 8) | (f[15] & 0xff));
                }
            } catch (IOException e) {
                if (!udp.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void connect(InetAddress host, int port) throws IOException {
        if (tcp != null) {
            tcp.close();
        }
        final Socket s = new Socket(host, port);
        s.setTcpNoDelay(true);
        links++;
        tcp = s;
        Thread t = new Thread(() -> tcpLoop(s), "hub-standin-tcp");
        t.setDaemon(true);
        t.start();
    }

    private void tcpLoop(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (!s.isClosed()) {
                if ((in.readUnsignedByte()) != 0xA5 || in.readUnsignedByte() != 0x5A) {
                    continue;
                }
                int len = in.readUnsignedByte();
                byte[] f = new byte[len + 5];
                f[0] = (byte) 0xA5;
                f[1] = 0x5A;
                f[2] = (byte) len;
                in.readFully(f, 3, len + 2);
                List<byte[]> replies = answer(f);
                // A hub answers over Wi-Fi after a few milliseconds; an answer at once on loopback
                // can reach the app before the app has handled the report of its own send.
                try {
                    Thread.sleep(ANSWER_DELAY_MS);
                } catch (InterruptedException e) {
                    return;
                }
                for (byte[] reply : replies) {
                    out.write(reply);
                    out.flush();
                }
            }
        } catch (IOException e) {
            // the app closed the link
        }
    }

    /** Takes frames as if the app had sent them (a hub that already holds devices and keys). */
    public void take(List<byte[]> frames) {
        for (byte[] f : frames) {
            answer(f);
        }
    }

    /** Replies to one frame from the app. */
    public synchronized List<byte[]> answer(byte[] f) {
        List<byte[]> out = new ArrayList<>();
        if (!valid(f)) {
            out.add(ack(1));
            return out;
        }
        int cmd = f[3] & 0xff;
        byte[] p = Arrays.copyOfRange(f, 4, f.length - 1);
        switch (cmd) {
            case 0x01:
                out.add(frame(0x02, info()));
                break;
            case 0x2E: {
                // the paired remote's info, in the same layout
                byte[] remote = info();
                System.arraycopy(remoteMac, 0, remote, 0, 6);
                remote[12] = (byte) (remoteFirmwareVersion > 0 ? remoteFirmwareVersion : firmwareVersion);
                out.add(frame(0x2F, remote));
                break;
            }
            case 0x30:
                name = p;
                out.add(frame(0x31, name));
                break;
            case 0x32:
                out.add(frame(0x31, name));
                break;
            case 0x07: {
                // device create: the record comes with id 0xFF; the hub gives it the next free id
                // and answers with that id (payload byte 0)
                byte[] rec = collect(cmd, p);
                if (rec == null) {
                    out.add(ack(0));
                    break;
                }
                int id = 1;
                while (devices.containsKey(id)) {
                    id++;
                }
                if (rec.length > 4) {
                    rec[4] = (byte) id;
                    markWifi(rec);
                    devices.put(id, rec);
                }
                out.add(frame(0x07, new byte[]{(byte) id}));
                break;
            }
            case 0x04:
                // learn mode: the hub catches the next remote key (learnPulse) and sends it (0x06)
                out.add(ack(0));
                objects(out, 0x06, List.of(learned()));
                break;
            case 0x70: {
                // RF learn flag on: the hub catches the next 315/433 MHz key (learnRf) and sends it (0x06)
                out.add(ack(0));
                if (p[0] == 1) {
                    byte[] rec = new byte[3 + 3 + 6 + 60 + learnRf.length + 1];
                    System.arraycopy(learnRf, 0, rec, 72, learnRf.length);
                    objects(out, 0x06, List.of(rec));
                }
                break;
            }
            case 0x4C:
                // Bluetooth pairing: the hub pairs the device it holds under that id (0x4A, its id)
                out.add(frame(0x4A, new byte[]{btPair(p[0] & 0xff) ? p[0] : 0}));
                break;
            case 0x08: {
                byte[] rec = collect(cmd, p);
                if (rec != null && rec.length > 4) {
                    keepSign(rec);
                    devices.put(rec[4] & 0xff, rec);
                }
                out.add(ack(0));
                break;
            }
            case 0x09:
                devices.remove(p[0] & 0xff);
                activities.remove(Integer.valueOf(p[0] & 0xff));
                keys.values().removeIf(rec -> rec[3] == p[0]);
                macros.values().removeIf(rec -> rec[3] == p[0]);
                out.add(ack(0));
                break;
            case 0x11:
            case 0x51: {
                byte[] list = collect(cmd, p);
                if (list != null) {
                    if (cmd == 0x51) {
                        activities.clear();
                    }
                    // header 01 + package count (2), then sign, id, sort per device, then a check byte
                    for (int i = 3; i + 2 < list.length; i += 3) {
                        int id = list[i + 1] & 0xff;
                        byte[] rec = devices.get(id);
                        if (cmd == 0x11 && rec != null) {
                            rec[3] = list[i];
                            rec[6] = list[i + 2];
                        } else if (cmd == 0x51) {
                            activities.add(id);
                        }
                    }
                }
                out.add(ack(0));
                break;
            }
            case 0x0E:
            case 0x12: {
                byte[] rec = collect(cmd, p);
                if (rec != null && rec.length > 4) {
                    // a macro write is answered with its key id (0x12 id); a new one (key 0) gets the
                    // next free macro key id from 170
                    if (cmd == 0x12) {
                        int key = 170;
                        while (rec[4] == 0 && macros.containsKey((rec[3] & 0xff) + ":" + key)) {
                            key++;
                        }
                        rec[4] = rec[4] == 0 ? (byte) key : rec[4];
                        out.add(frame(0x12, new byte[]{rec[4]}));
                    }
                    if (cmd == 0x0E && rec[4] == 0) {
                        newKeyId(rec);
                    }
                    (cmd == 0x0E ? keys : macros).put((rec[3] & 0xff) + ":" + (rec[4] & 0xff), rec);
                }
                if (out.isEmpty()) {
                    out.add(ack(0));
                }
                break;
            }
            case 0x0A: {
                // the devices, without the activities (read with 0x3A)
                List<Integer> ids = new ArrayList<>(devices.keySet());
                ids.removeAll(activities);
                objects(out, 0x0B, records(ids));
                break;
            }
            case 0x3A: {
                List<byte[]> recs = records(activities);
                for (int i = 0; i < recs.size(); i++) {
                    recs.get(i)[6] = (byte) (i + 1);
                }
                objects(out, 0x3B, recs);
                break;
            }
            case 0x5C:
                // the key list of a device (key 0xFF) or one key of it: 0x5D
                objects(out, 0x5D, keyList(p[0] & 0xff, p[1] & 0xff));
                break;
            case 0x5F: {
                // run a macro (its steps as written: count, packets (2), device, key, ...)
                byte[] rec = collect(cmd, p);
                if (rec != null && rec.length > 4) {
                    ranMacros.add(new int[]{rec[3] & 0xff, rec[4] & 0xff});
                }
                out.add(ack(0));
                break;
            }
            case 0x40:
                // power state read: 0x42 (device, state)
                out.add(frame(0x42, new byte[]{p[0], (byte) (int) powerStates.getOrDefault(p[0] & 0xff, 0)}));
                break;
            case 0x41:
                // power state write (device, state)
                powerStates.put(p[0] & 0xff, p[1] & 0xff);
                out.add(ack(0));
                break;
            case 0x43:
                // delay read: 0x45 (device, delay)
                out.add(frame(0x45, new byte[]{p[0], (byte) (int) delays.getOrDefault(p[0] & 0xff, 0)}));
                break;
            case 0x44:
                // delay write (device, delay)
                delays.put(p[0] & 0xff, p[1] & 0xff);
                out.add(ack(0));
                break;
            case 0x55:
                // repeats write (device, key, repeats)
                repeats.put((p[0] & 0xff) + ":" + (p[1] & 0xff), p[2] & 0xff);
                out.add(ack(0));
                break;
            case 0x56:
                // repeats read: 0x57 (device, key, repeats)
                out.add(frame(0x57, new byte[]{p[0], p[1], (byte) (int) repeats.getOrDefault((p[0] & 0xff) + ":" + (p[1] & 0xff), 0)}));
                break;
            case 0x0C:
                // one key's record as written (0x0E), sent back as 0x0D
                objects(out, 0x0D, select(keys, p[0] & 0xff, p[1] & 0xff));
                break;
            case 0x61: {
                // key order of a device: 01, packets (2), device, then key and place pairs
                byte[] rec = collect(cmd, p);
                if (rec != null) {
                    for (int i = 4; i + 1 < rec.length; i += 2) {
                        sorts.put((rec[3] & 0xff) + ":" + (rec[i] & 0xff), rec[i + 1] & 0xff);
                    }
                }
                out.add(ack(0));
                break;
            }
            case 0x46: {
                // input switching configuration of a device: 01, packets (2), device, ...
                byte[] rec = collect(cmd, p);
                if (rec != null && rec.length > 3) {
                    inputs.put(rec[3] & 0xff, rec);
                }
                out.add(ack(0));
                break;
            }
            case 0x48: {
                // input switching configuration read: 0x47, the record as written
                List<byte[]> recs = new ArrayList<>();
                if (inputs.containsKey(p[0] & 0xff)) {
                    recs.add(inputs.get(p[0] & 0xff).clone());
                }
                objects(out, 0x47, recs);
                break;
            }
            case 0x50:
                // the input a device is on: device, its place (1-based) in the configured inputs
                inputPositions.put(p[0] & 0xff, p[1] & 0xff);
                out.add(ack(0));
                break;
            case 0x62: {
                // key order read of a device: 0x63, 01, packets (2), device, then key and place pairs
                byte[] rec = {0, 0, 0, p[0]};
                for (Map.Entry<String, Integer> e : sorts.entrySet()) {
                    if (e.getKey().startsWith((p[0] & 0xff) + ":")) {
                        rec = concat(rec, new byte[]{(byte) Integer.parseInt(e.getKey().split(":")[1]), (byte) (int) e.getValue()});
                    }
                }
                objects(out, 0x63, List.of(rec));
                break;
            }
            case 0x0F: {
                // send an IR or RF code as given (a key tested before it is kept): the record is kept
                byte[] rec = collect(cmd, p);
                if (rec != null) {
                    sentCodes.add(rec);
                }
                out.add(ack(0));
                break;
            }
            case 0x4F:
                // the power state (0 on, 1 off) an activity last left a device in (device, state)
                onOff.put(p[0] & 0xff, p[1] & 0xff);
                out.add(ack(0));
                break;
            case 0x65:
                // sync one device to the remotes
                syncedDevices.add(p[0] & 0xff);
                out.add(ack(0));
                break;
            case 0x05:
            case 0x4B:
                // leave learn mode; start a device's Bluetooth pairing (its result is read with 0x4C)
                out.add(ack(0));
                break;
            case 0x4D:
                objects(out, 0x13, select(macros, p[0] & 0xff, p[1] & 0xff));
                break;
            case 0x49:
            case 0x3F:
                // fire a key (0x49: as the input screens test it); an activity's power on/off
                // (198/199) ends with 0x60 once its macro ran
                fired.add(new int[]{p[0] & 0xff, p[1] & 0xff});
                out.add(ack(0));
                if (activities.contains(p[0] & 0xff) && ((p[1] & 0xff) == 198 || (p[1] & 0xff) == 199)) {
                    out.add(frame(0x60, new byte[]{p[0], p[1]}));
                }
                break;
            case 0x3E: {
                // key-to-key write: 01 00 01, then one 18-byte mapping led by device and key
                byte[] rec = collect(cmd, p);
                if (rec != null && rec.length >= 21) {
                    keyMaps.put((rec[3] & 0xff) + ":" + (rec[4] & 0xff), Arrays.copyOfRange(rec, 3, 21));
                }
                out.add(ack(0));
                break;
            }
            case 0x3C: {
                // key-to-key read of a device: 0x3D, one record of count and 18-byte mappings
                byte[] rec = new byte[4];
                int n = 0;
                for (byte[] m : keyMaps.values()) {
                    if ((m[0] & 0xff) == (p[0] & 0xff)) {
                        rec = concat(rec, m);
                        n++;
                    }
                }
                rec[3] = (byte) n;
                List<byte[]> recs = new ArrayList<>();
                recs.add(rec);
                objects(out, 0x3D, recs);
                break;
            }
            case 0x37: {
                // a new activity: the hub gives it the next free id (0x37 with the id) and lists it
                byte[] rec = collect(cmd, p);
                if (rec != null && rec.length > 4) {
                    int id = 1;
                    while (devices.containsKey(id)) {
                        id++;
                    }
                    rec[4] = (byte) id;
                    devices.put(id, rec);
                    activities.add(id);
                    out.add(frame(0x37, new byte[]{(byte) id}));
                } else {
                    out.add(ack(0));
                }
                break;
            }
            case 0x38: {
                // an activity's record rewritten (name, icon, ...), kept like a device write
                byte[] rec = collect(cmd, p);
                if (rec != null && rec.length > 4) {
                    devices.put(rec[4] & 0xff, rec);
                }
                out.add(ack(0));
                break;
            }
            case 0x6C:
                // the devices of an activity (those its power on macro 198 switches): 0x6D
                objects(out, 0x6D, records(members(p[0] & 0xff)));
                break;
            case 0x39:
                // delete an activity with its keys, mappings and macros
                devices.remove(p[0] & 0xff);
                activities.remove(Integer.valueOf(p[0] & 0xff));
                keys.values().removeIf(rec -> rec[3] == p[0]);
                macros.values().removeIf(rec -> rec[3] == p[0]);
                out.add(ack(0));
                break;
            case 0x10:
                // delete one key, macro or key-to-key mapping of a device (device, key)
                keys.remove((p[0] & 0xff) + ":" + (p[1] & 0xff));
                sorts.remove((p[0] & 0xff) + ":" + (p[1] & 0xff));
                macros.remove((p[0] & 0xff) + ":" + (p[1] & 0xff));
                keyMaps.remove((p[0] & 0xff) + ":" + (p[1] & 0xff));
                out.add(ack(0));
                break;
            case 0x66:
                // pair a remote: the hub pairs the one in reach
                remotePaired = true;
                out.add(ack(0));
                break;
            case 0x23:
                // find the remote: the hub makes it beep
                findRemoteCount++;
                out.add(ack(0));
                break;
            case 0x64:
                // sync the remotes with the hub's devices
                syncRemoteCount++;
                out.add(ack(0));
                break;
            case 0x1D:
                // factory restore: default name, nothing the app wrote is kept, no remote paired
                name = (hardwareVersion >= 2 ? "X1S HUB" : "X1 HUB").getBytes();
                for (Map<?, ?> store : List.of(devices, keys, macros, powerStates, delays, sorts, repeats, keyMaps, inputs, inputPositions, onOff)) {
                    store.clear();
                }
                activities.clear();
                remotePaired = false;
                out.add(ack(0));
                break;
            case 0x58:
                // Wi-Fi module version
                out.add(frame(0x59, wifiVersion));
                break;
            case 0x24:
                // enter the loader; the app drops the link and calls the hub back (0xC3) to send the image
                upgradeMode = true;
                out.add(ack(0));
                break;
            case 0x29:
                // firmware request for the hub's MAC or the remote's: MAC, size (4), MD5 (optional); next frame 0
                upgradeMac = Arrays.copyOfRange(p, 0, 6);
                upgradeSize = ((p[6] & 0xff) << 24) | ((p[7] & 0xff) << 16) | ((p[8] & 0xff) << 8) | (p[9] & 0xff);
                upgradeData = new java.io.ByteArrayOutputStream();
                out.add(frame(0x2B, concat(upgradeMac, new byte[]{0, 0})));
                break;
            case 0x2A: {
                // firmware frame: MAC, 01, frame number (2), data; the data is 01, count (2), image, image sum
                int number = ((p[7] & 0xff) << 8) | (p[8] & 0xff);
                if (upgradeData == null || !Arrays.equals(upgradeMac, Arrays.copyOfRange(p, 0, 6))) {
                    out.add(frame(0x2D, Arrays.copyOfRange(p, 0, 6)));
                    break;
                }
                upgradeData.write(p, 9, p.length - 9);
                byte[] data = upgradeData.toByteArray();
                int count = ((data[1] & 0xff) << 8) | (data[2] & 0xff);
                if (number < count) {
                    out.add(frame(0x2B, concat(upgradeMac, new byte[]{(byte) (number >> 8), (byte) number})));
                    break;
                }
                byte[] image = Arrays.copyOfRange(data, 3, data.length - 1);
                int imageSum = 0;
                for (byte b : image) {
                    imageSum += b & 0xff;
                }
                upgradeData = null;
                if (image.length != upgradeSize || (byte) imageSum != data[data.length - 1]) {
                    out.add(frame(0x2D, upgradeMac));
                } else if (Arrays.equals(upgradeMac, mac)) {
                    hubImage = image;
                    firmwareVersion++;
                    upgradeMode = false;
                    out.add(frame(0x2C, upgradeMac));
                } else {
                    remoteImage = image;
                    remoteFirmwareVersion = (remoteFirmwareVersion > 0 ? remoteFirmwareVersion : firmwareVersion) + 1;
                    out.add(frame(0x2C, upgradeMac));
                }
                break;
            }
            default:
                // a command this hub does not know
                out.add(ack(1));
        }
        return out;
    }

    /**
     * Joins the packets of one multi-packet write (payload: object index, packet index (2), data);
     * returns the data once the last packet is in. The first packet's data starts with 01 and the
     * packet count (2).
     */
    private byte[] collect(int cmd, byte[] p) {
        if (p.length < 3) {
            return null;
        }
        int index = ((p[1] & 0xff) << 8) | (p[2] & 0xff);
        byte[] data = Arrays.copyOfRange(p, 3, p.length);
        byte[] sofar = index == 1 ? data : concat(partial.get(cmd), data);
        partial.put(cmd, sofar);
        int total = sofar.length >= 3 ? ((sofar[1] & 0xff) << 8) | (sofar[2] & 0xff) : 1;
        if (index >= total) {
            partial.remove(cmd);
            return sofar;
        }
        return null;
    }

    /** A new key (key id 0, as the add flows send every key) gets its device's next free key id from 1. */
    private void newKeyId(byte[] rec) {
        int key = 1;
        while (keys.containsKey((rec[3] & 0xff) + ":" + key)) {
            key++;
        }
        rec[4] = (byte) key;
    }

    /**
     * Pairs the device held under the id over Bluetooth: its record is marked a Bluetooth relay
     * device (sign 2) and the pairing kept; an id the hub does not hold pairs nothing.
     */
    private boolean btPair(int id) {
        byte[] rec = devices.get(id);
        if (rec == null) {
            return false;
        }
        rec[3] = 2;
        btPairings.add(id);
        return true;
    }

    /**
     * A new device of the user's own HTTP commands (code type 28, byte 7) is one the hub reaches
     * over Wi-Fi: sign 3.
     */
    private static void markWifi(byte[] rec) {
        if (rec.length > 7 && (rec[7] & 0xff) == 28) {
            rec[3] = 3;
        }
    }

    /** The sign is the hub's: a device write keeps the one the hub gave a device it holds. */
    private void keepSign(byte[] rec) {
        byte[] held = devices.get(rec[4] & 0xff);
        if (held != null) {
            rec[3] = held[3];
        }
    }

    /** The devices an activity's power on macro (198) has key steps for, in step order. */
    private List<Integer> members(int activityId) {
        List<Integer> ids = new ArrayList<>();
        byte[] macro = macros.get(activityId + ":198");
        if (macro != null) {
            for (int i = 6; i + 9 < macro.length && i < 6 + (macro[5] & 0xff) * 10; i += 10) {
                int id = macro[i] & 0xff;
                if (id != 0xFF && !ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    /**
     * The 0x5D key list of a device (or of one key): 3 head bytes, the count, then per key its
     * device, key, code type, fid (6) and name (30, or 60 from hardware version 2) as written
     * (0x0E), and its place.
     */
    private List<byte[]> keyList(int deviceId, int keyId) {
        int nameLen = hardwareVersion >= 2 ? 60 : 30;
        byte[] rec = new byte[4];
        int n = 0;
        for (byte[] key : select(keys, deviceId, keyId)) {
            byte[] entry = Arrays.copyOf(Arrays.copyOfRange(key, 3, Math.min(key.length, 12 + nameLen)), 10 + nameLen);
            entry[9 + nameLen] = (byte) (int) sorts.getOrDefault((key[3] & 0xff) + ":" + (key[4] & 0xff), n);
            rec = concat(rec, entry);
            n++;
        }
        rec[3] = (byte) n;
        List<byte[]> recs = new ArrayList<>();
        recs.add(rec);
        return recs;
    }

    private List<byte[]> records(List<Integer> ids) {
        List<byte[]> recs = new ArrayList<>();
        for (Integer id : ids) {
            if (devices.containsKey(id)) {
                recs.add(devices.get(id).clone());
            }
        }
        return recs;
    }

    /** The records of one device, or of one of its keys; key 0xFF means all. */
    private static List<byte[]> select(Map<String, byte[]> store, int deviceId, int keyId) {
        List<byte[]> recs = new ArrayList<>();
        for (byte[] rec : store.values()) {
            if ((rec[3] & 0xff) == deviceId && (keyId == 0xFF || (rec[4] & 0xff) == keyId)) {
                recs.add(rec.clone());
            }
        }
        return recs;
    }

    /**
     * A multi-object reply: each record in packets of up to 247 bytes (object index, packet index
     * (2), data), the record's first bytes carrying the object count and its packet count. No
     * records: status 1.
     */
    private void objects(List<byte[]> out, int cmd, List<byte[]> recs) {
        if (recs.isEmpty()) {
            out.add(ack(1));
            return;
        }
        for (int i = 0; i < recs.size(); i++) {
            byte[] rec = recs.get(i);
            int packets = (rec.length + 246) / 247;
            rec[0] = (byte) recs.size();
            rec[1] = (byte) (packets >> 8);
            rec[2] = (byte) packets;
            for (int j = 0; j < packets; j++) {
                byte[] chunk = Arrays.copyOfRange(rec, j * 247, Math.min(rec.length, j * 247 + 247));
                out.add(frame(cmd, concat(new byte[]{(byte) (i + 1), (byte) ((j + 1) >> 8), (byte) (j + 1)}, chunk)));
            }
        }
    }

    /**
     * A learned key record: count, packet count (2), device, key, code type, fid (6), name (30),
     * pulse byte length (2), 0 (2), sign 0, carrier (3), each pulse in 4 bytes, 4 zero bytes, check.
     */
    private byte[] learned() {
        // the key name field is 30 bytes, 60 from hardware version 2
        int nameLen = hardwareVersion >= 2 ? 60 : 30;
        byte[] rec = new byte[3 + 3 + 6 + nameLen + 8 + learnPulse.length * 4 + 5];
        int at = 12 + nameLen;
        rec[at] = (byte) (learnPulse.length * 4 >> 8);
        rec[at + 1] = (byte) (learnPulse.length * 4);
        rec[at + 5] = (byte) (38000 >> 16);
        rec[at + 6] = (byte) (38000 >> 8);
        rec[at + 7] = (byte) 38000;
        at += 8;
        for (int v : learnPulse) {
            rec[at++] = (byte) (v >> 24);
            rec[at++] = (byte) (v >> 16);
            rec[at++] = (byte) (v >> 8);
            rec[at++] = (byte) v;
        }
        return rec;
    }

    /** MAC(6), battery, hardware version, batch(4), firmware version, mark, reserved, name. */
    private byte[] info() {
        byte[] head = new byte[15];
        System.arraycopy(mac, 0, head, 0, 6);
        head[6] = 100;
        head[7] = (byte) hardwareVersion;
        head[8] = 0x20;
        head[9] = 0x24;
        head[10] = 0x05;
        head[11] = 0x06;
        head[12] = (byte) firmwareVersion;
        return concat(head, name);
    }

    private static byte[] ack(int status) {
        return frame(0x03, new byte[]{(byte) status});
    }

    static byte[] frame(int cmd, byte[] payload) {
        byte[] f = new byte[payload.length + 5];
        f[0] = (byte) 0xA5;
        f[1] = 0x5A;
        f[2] = (byte) payload.length;
        f[3] = (byte) cmd;
        System.arraycopy(payload, 0, f, 4, payload.length);
        f[f.length - 1] = sum(f);
        return f;
    }

    private static boolean valid(byte[] f) {
        return f.length >= 5 && (f[0] & 0xff) == 0xA5 && (f[1] & 0xff) == 0x5A
                && f.length == (f[2] & 0xff) + 5 && f[f.length - 1] == sum(f);
    }

    /** Low byte of the sum of every byte before the last. */
    private static byte sum(byte[] f) {
        int s = 0;
        for (int i = 0; i < f.length - 1; i++) {
            s += f[i] & 0xff;
        }
        return (byte) s;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        if (a == null) {
            return b;
        }
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }
}

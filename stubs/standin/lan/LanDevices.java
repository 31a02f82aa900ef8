/*
 * Three fake LAN devices share one SSDP listener. start() brings up the media player's HTTP server
 * and UDP socket, then the bridge and speaker servers, and only then the daemon search loop, so
 * every search can be answered from all three sockets. The bridge and speaker sockets bind to
 * ephemeral ports on their own loopback addresses, so each answer's source address names its
 * device. The state that tests read (presses, bridgeUsers, volume, muted, speakerActions) changes
 * on HTTP server threads, under a lock on the collection.
 */
package standin.lan;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Wi-Fi devices on the LAN, each on its own loopback address (the app lists
 * devices by address). A media player (a Roku-style box, 127.0.0.1): it answers SSDP M-SEARCH on
 * UDP port 1900 with its LOCATION and SERVER, serves its UPnP description (friendlyName,
 * serialNumber) and its app list (POST /query/apps) over HTTP on port 8060, and keeps the key
 * presses it gets (POST /keypress/..., /launch/...). A light bridge (127.0.0.2, HTTP on port 80,
 * the port the app's bridge calls use) and a speaker (127.0.0.3, HTTP on port 1400) answer the
 * same search; see startBridge and startSpeaker. Bound to loopback only; the app's u1.ssdp setting
 * points the search here.
 */
public class LanDevices {
    public static final int SSDP_PORT = 1900;
    public static final int HTTP_PORT = 8060;

    public final String friendlyName = "Living Room Roku";
    public final String serialNumber = "YN00A1234567";
    /** Paths of the key presses received, in order. */
    public final List<String> presses = new ArrayList<>();

    private DatagramSocket udp;
    private HttpServer http;

    /** The light bridge: its address, name, and the users it registered (devicetype -> username). */
    public static final String BRIDGE_HOST = "127.0.0.2";
    public final String bridgeName = "Hue Bridge";
    public final Map<String, String> bridgeUsers = new LinkedHashMap<>();
    private DatagramSocket bridgeUdp;
    private HttpServer bridgeHttp;

    /**
     * The speaker: its address, name, its volume (GetVolume reads it; SetVolume, SetRelative(Group)Volume
     * set it) and mute (SetMute, SetGroupMute); the SOAP actions it got.
     */
    public static final String SPEAKER_HOST = "127.0.0.3";
    public final String speakerName = "Kitchen Sonos";
    public int volume = 25;
    public boolean muted;
    public final List<String> speakerActions = new ArrayList<>();
    private DatagramSocket speakerUdp;
    private HttpServer speakerHttp;

    public void start() throws IOException {
        InetAddress lo = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(lo, HTTP_PORT), 0);
        http.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String reply = "";
            if (path.equals("/description.xml")) {
                reply = "<?xml version=\"1.0\"?><root><device><friendlyName>" + friendlyName
                        + "</friendlyName><serialNumber>" + serialNumber + "</serialNumber></device></root>";
            } else if (path.equals("/query/apps")) {
                reply = "<?xml version=\"1.0\"?><apps><app id=\"12\" type=\"appl\" version=\"4.1\">Netflix</app>"
                        + "<app id=\"837\" type=\"appl\" version=\"1.0\">YouTube</app></apps>";
            } else {
                synchronized (presses) {
                    presses.add(path);
                }
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        http.start();
        udp = new DatagramSocket(new InetSocketAddress(lo, SSDP_PORT));
        startBridge();
        startSpeaker();
        Thread t = new Thread(this::ssdpLoop, "lan-standin-ssdp");
        t.setDaemon(true);
        t.start();
    }

    /** Starts the stand-in and points the app's SSDP search at it (the u1.ssdp setting). */
    public static LanDevices startForApp() throws IOException {
        LanDevices lan = new LanDevices();
        lan.start();
        System.setProperty("u1.ssdp", "127.0.0.1");
        return lan;
    }

    public void stop() {
        if (udp != null) {
            udp.close();
        }
        if (http != null) {
            http.stop(0);
        }
        for (DatagramSocket s : new DatagramSocket[]{bridgeUdp, speakerUdp}) {
            if (s != null) {
                s.close();
            }
        }
        for (HttpServer h : new HttpServer[]{bridgeHttp, speakerHttp}) {
            if (h != null) {
                h.stop(0);
            }
        }
    }

    private void ssdpLoop() {
        byte[] buf = new byte[1024];
        while (!udp.isClosed()) {
            try {
                DatagramPacket dp = new DatagramPacket(buf, buf.length);
                udp.receive(dp);
                String search = new String(dp.getData(), 0, dp.getLength(), StandardCharsets.US_ASCII);
                // Any M-SEARCH gets all three answers, whatever its ST or MAN lines say; a real
                // UPnP device answers only a search whose ST matches it or is ssdp:all.
                if (!search.startsWith("M-SEARCH")) {
                    continue;
                }
                String reply = "HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=3600\r\nST: roku:ecp\r\n"
                        + "LOCATION: http://127.0.0.1:" + HTTP_PORT + "/description.xml\r\n"
                        + "SERVER: Roku/9.0.0 UPnP/1.0 Roku/9.0.0\r\nUSN: uuid:roku:ecp:" + serialNumber + "\r\n\r\n";
                byte[] out = reply.getBytes(StandardCharsets.US_ASCII);
                udp.send(new DatagramPacket(out, out.length, dp.getAddress(), dp.getPort()));
                ssdpReply(bridgeUdp, dp, "Linux UPnP/1.0 hue-bridge/1.0", "http://" + BRIDGE_HOST + ":80/description.xml");
                ssdpReply(speakerUdp, dp, "Linux UPnP/1.0 Sonos/1.0", "http://" + SPEAKER_HOST + ":1400/xml/device_description.xml");
            } catch (IOException e) {
                if (!udp.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** One device's answer to a search, sent from that device's own address. */
    private static void ssdpReply(DatagramSocket from, DatagramPacket search, String server, String location) throws IOException {
        String reply = "HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=3600\r\nST: upnp:rootdevice\r\n"
                + "LOCATION: " + location + "\r\nSERVER: " + server + "\r\n\r\n";
        byte[] out = reply.getBytes(StandardCharsets.US_ASCII);
        from.send(new DatagramPacket(out, out.length, search.getAddress(), search.getPort()));
    }

    private static String description(String name, String serial) {
        return "<?xml version=\"1.0\"?><root><device><friendlyName>" + name
                + "</friendlyName><serialNumber>" + serial + "</serialNumber></device></root>";
    }

    /** The text of the first element of that name in a SOAP body, or null. */
    private static String tag(String body, String name) {
        int at = body.indexOf("<" + name + ">");
        return at < 0 ? null : body.substring(at + name.length() + 2, body.indexOf("</" + name + ">", at)).trim();
    }

    private static void send(com.sun.net.httpserver.HttpExchange exchange, String reply) throws IOException {
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The light bridge: its description; POST /api/ registers the devicetype of the body and
     * answers its username; /api/{username}/groups and /lights answer one room and one light to a
     * registered username, an error to any other.
     */
    private void startBridge() throws IOException {
        InetAddress host = InetAddress.getByName(BRIDGE_HOST);
        bridgeUdp = new DatagramSocket(new InetSocketAddress(host, 0));
        bridgeHttp = HttpServer.create(new InetSocketAddress(host, 80), 0);
        bridgeHttp.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String reply;
            String[] parts = path.split("/");
            if (path.equals("/description.xml")) {
                reply = description(bridgeName, "001788000000");
            } else if (path.matches("/api/?") && exchange.getRequestMethod().equals("POST")) {
                String type = body.replaceAll("(?s).*\"devicetype\"\\s*:\\s*\"([^\"]*)\".*", "$1");
                String user;
                synchronized (bridgeUsers) {
                    // Registration always succeeds here, and a repeated devicetype gets its first
                    // username back; a real Hue bridge answers error 101 until its link button is
                    // pressed, and it hands out a new username each time.
                    user = bridgeUsers.computeIfAbsent(type, t -> "user" + (bridgeUsers.size() + 1));
                }
                reply = "[{\"success\":{\"username\":\"" + user + "\"}}]";
            } else if (parts.length == 4 && bridgeUsers.containsValue(parts[2]) && parts[3].equals("groups")) {
                reply = "{\"1\":{\"name\":\"Living room\",\"type\":\"Room\"}}";
            } else if (parts.length == 4 && bridgeUsers.containsValue(parts[2]) && parts[3].equals("lights")) {
                reply = "{\"1\":{\"name\":\"Desk lamp\"}}";
            } else {
                reply = "[{\"error\":{\"type\":1,\"address\":\"" + path + "\",\"description\":\"unauthorized user\"}}]";
            }
            send(exchange, reply);
        });
        bridgeHttp.start();
    }

    /** The speaker: its description; a GetVolume SOAP call answers the volume, the set calls apply theirs. Keeps each action. */
    private void startSpeaker() throws IOException {
        InetAddress host = InetAddress.getByName(SPEAKER_HOST);
        speakerUdp = new DatagramSocket(new InetSocketAddress(host, 0));
        speakerHttp = HttpServer.create(new InetSocketAddress(host, 1400), 0);
        speakerHttp.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String action = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPACTION"));
            String reply = "";
            if (path.equals("/xml/device_description.xml")) {
                reply = description(speakerName, "00-0E-58-00-00-01:1");
            } else {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                synchronized (speakerActions) {
                    speakerActions.add(action);
                    String mute = tag(body, "DesiredMute"), to = tag(body, "DesiredVolume"), by = tag(body, "Adjustment");
                    muted = mute != null ? mute.equals("1") : muted;
                    if (to != null || by != null) {
                        volume = Math.max(0, Math.min(100, to != null ? Integer.parseInt(to) : volume + Integer.parseInt(by)));
                    }
                }
                // Only GetVolume gets a body; every other action is answered 200 with no body,
                // where a real Sonos returns a SOAP response envelope for each action.
                if (action.endsWith("#GetVolume")) {
                    reply = "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                            + "<u:GetVolumeResponse xmlns:u=\"urn:schemas-upnp-org:service:RenderingControl:1\">"
                            + "<CurrentVolume>" + volume + "</CurrentVolume></u:GetVolumeResponse></s:Body></s:Envelope>";
                }
            }
            send(exchange, reply);
        });
        speakerHttp.start();
    }
}

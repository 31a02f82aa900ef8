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
import java.util.List;

/**
 * Stand-in for a Wi-Fi media player on the LAN (a Roku-style box): it answers SSDP M-SEARCH on UDP
 * port 1900 with its LOCATION and SERVER, serves its UPnP description (friendlyName, serialNumber)
 * and its app list (POST /query/apps) over HTTP on port 8060, and keeps the key presses it gets
 * (POST /keypress/..., /launch/...). Bound to loopback only; the app's u1.ssdp setting points the
 * search here.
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
    }

    private void ssdpLoop() {
        byte[] buf = new byte[1024];
        while (!udp.isClosed()) {
            try {
                DatagramPacket dp = new DatagramPacket(buf, buf.length);
                udp.receive(dp);
                String search = new String(dp.getData(), 0, dp.getLength(), StandardCharsets.US_ASCII);
                if (!search.startsWith("M-SEARCH")) {
                    continue;
                }
                String reply = "HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=3600\r\nST: roku:ecp\r\n"
                        + "LOCATION: http://127.0.0.1:" + HTTP_PORT + "/description.xml\r\n"
                        + "SERVER: Roku/9.0.0 UPnP/1.0 Roku/9.0.0\r\nUSN: uuid:roku:ecp:" + serialNumber + "\r\n\r\n";
                byte[] out = reply.getBytes(StandardCharsets.US_ASCII);
                udp.send(new DatagramPacket(out, out.length, dp.getAddress(), dp.getPort()));
            } catch (IOException e) {
                if (!udp.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }
}

/*
 * Runs one SSDP discovery on a background thread. A single UDP socket sends the M-SEARCH to
 * request.host and request.port, then reads replies until a receive times out or stop() is called.
 * Each reply is split into header lines, and only replies that carry a LOCATION become devices.
 * Those are reported one by one through onDevice and also collected into the result given to
 * onResult. socket and stopped are volatile because stop() runs on another thread and closes the
 * socket to break a blocked receive.
 */
package scanner;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import discovery.DiscoveredDevice;
import discovery.ScanListener;
import discovery.ScanRequest;
import discovery.ScanResult2;

/**
 * SSDP search: sends one M-SEARCH and reports each reply (LOCATION, SERVER) as a device until the
 * request's timeout or stop().
 */
public class DeviceScanner {
    private volatile DatagramSocket socket;
    private volatile boolean stopped;

    public static DeviceScanner create() {
        return new DeviceScanner();
    }

    /**
     * Returns at once; every listener callback runs on the "ssdp-scan" thread, not on the
     * caller's.
     */
    public void start(final ScanRequest request, final ScanListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                scan(request, listener);
            }
        }, "ssdp-scan").start();
    }

    /**
     * The flag is set before the socket is closed. That way the IOException from the interrupted
     * receive is seen as a stop and is not reported through onError.
     */
    public void stop() {
        stopped = true;
        DatagramSocket s = socket;
        if (s != null) {
            s.close();
        }
    }

    private void scan(ScanRequest request, ScanListener listener) {
        ScanResult2 result = new ScanResult2();
        try {
            socket = new DatagramSocket();
            // The timeout applies to each receive, not to the whole scan. With 3000 ms and a reply
            // every second, the loop keeps going and ends only after 3000 ms pass with no reply.
            socket.setSoTimeout(request.timeoutMs);
            String search = "M-SEARCH * HTTP/1.1\r\nHOST: " + request.host + ":" + request.port
                    + "\r\nMAN: \"ssdp:discover\"\r\nMX: 2\r\nST: " + request.searchTarget + "\r\n\r\n";
            byte[] out = search.getBytes(StandardCharsets.US_ASCII);
            socket.send(new DatagramPacket(out, out.length, InetAddress.getByName(request.host), request.port));
            // One buffer is reused for every packet. Each reply is copied into a String, bounded
            // by the packet's length, before the next receive overwrites the buffer.
            byte[] buf = new byte[2048];
            while (!stopped) {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    break;
                }
                DiscoveredDevice device = new DiscoveredDevice(packet.getAddress());
                String reply = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII);
                for (String line : reply.split("\r\n")) {
                    int colon = line.indexOf(':');
                    // The status line and the blank lines at the end have no colon and are
                    // skipped. indexOf finds the first colon, so a LOCATION URL keeps the colons
                    // after its scheme and in its port.
                    if (colon < 0) continue;
                    String name = line.substring(0, colon).trim();
                    String value = line.substring(colon + 1).trim();
                    if (name.equalsIgnoreCase("LOCATION")) {
                        device.setAddress(value);
                    } else if (name.equalsIgnoreCase("SERVER")) {
                        device.setServer(value);
                    }
                }
                if (device.getAddress() != null) {
                    result.devices.add(device);
                    listener.onDevice(device);
                }
            }
            // These run only when a timeout or the stopped flag ends the loop. If stop() closes
            // the socket during a receive, the IOException path is taken instead and neither
            // onResult nor onFinished is called.
            listener.onResult(result);
            listener.onFinished(null);
        } catch (IOException e) {
            if (!stopped) {
                listener.onError(e);
            }
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }
}

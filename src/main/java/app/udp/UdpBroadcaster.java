/*
 * Sends one datagram per run. While UdpListener's socket is open it is reused, so replies come
 * back to the listener; otherwise a temporary socket is opened and then closed.
 */
package app.udp;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Sends one UDP frame to a hub, or to the broadcast address for discovery. Runs on the caller's
 * executor or thread.
 */
public class UdpBroadcaster implements Runnable {
    /**
     * Where frames addressed to 255.255.255.255 go; the system property "udp.broadcast.host" (or
     * this field) points discovery at one machine, e.g. 127.0.0.1.
     */
    public static String broadcastHost = System.getProperty("udp.broadcast.host", "255.255.255.255");

    private String ip;
    private int port;
    private byte[] data;

    public UdpBroadcaster(String ip, int port, byte[] data) {
        // The substitution happens once, in the constructor, so changing broadcastHost later does
        // not affect instances already built.
        this.ip = "255.255.255.255".equals(ip) ? broadcastHost : ip;
        this.port = port;
        this.data = data;
    }

    @Override
    public void run() {
        DatagramSocket listening = UdpListener.socket;
        DatagramSocket ds = null;
        try {
            // Sharing the listener's socket keeps the source port that the listener reads from.
            ds = listening != null && !listening.isClosed() ? listening : new DatagramSocket();
            ds.setBroadcast(true);
            ds.send(new DatagramPacket(data, data.length, InetAddress.getByName(ip), port));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Only a temporary socket is closed; closing the shared one would end UdpListener's
            // receive loop.
            if (ds != null && ds != listening) {
                ds.close();
            }
        }
    }
}

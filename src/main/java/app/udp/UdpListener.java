/*
 * start3 opens a broadcast-enabled socket and publishes it in the package-static field for
 * UdpBroadcaster. A daemon thread then reads datagrams until stop closes the socket. Each datagram
 * longer than four bytes is copied out and passed to the listener.
 */
package app.udp;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.Arrays;

/**
 * Receives the hub's UDP replies on the socket that UdpBroadcaster sends from while listening, so
 * a hub answering to the sender's address and port reaches this listener.
 */
public class UdpListener {

    public interface DataListener {
        /**
         * Called on the receive thread with the sender's address bytes, address text and port.
         */
        void onDataReceived(byte[] ip, String ip2, int port, byte[] data);
    }

    /**
     * Shared with UdpBroadcaster in this package; null while no listener socket is open.
     */
    static DatagramSocket socket;
    /**
     * The socket this instance opened, kept so stop closes only its own.
     */
    private DatagramSocket own;
    private DataListener listener;

    public void setListener(DataListener listener) {
        this.listener = listener;
    }

    public void start3() {
        try {
            final DatagramSocket ds = new DatagramSocket();
            ds.setBroadcast(true);
            own = ds;
            socket = ds;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Reused for every receive; DatagramSocket drops any bytes past 512.
                    byte[] buf = new byte[512];
                    while (!ds.isClosed()) {
                        try {
                            DatagramPacket dp = new DatagramPacket(buf, buf.length);
                            ds.receive(dp);
                            if (listener != null && dp.getLength() > 4) {
                                // The copy is needed because the next receive overwrites buf.
                                listener.onDataReceived(dp.getAddress().getAddress(), dp.getAddress().getHostAddress(),
                                        dp.getPort(), Arrays.copyOf(dp.getData(), dp.getLength()));
                            }
                        } catch (Exception e) {
                            // stop's close makes receive throw; that exception is expected and not
                            // printed.
                            if (!ds.isClosed()) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
            thread.setDaemon(true);
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        listener = null;
        if (own != null) {
            own.close();
            // Cleared only while it still points at this instance's socket, so a newer listener's
            // socket stays published.
            if (socket == own) {
                socket = null;
            }
        }
    }
}

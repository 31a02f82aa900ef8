/*
 * Process-wide static holder for TCP settings. It keeps the server port, which starts at 8000 and
 * is updated by TcpServer after a successful bind. It lazily creates the shared frame codec and
 * packet matcher used by TcpConnection's reader, and reads the device's Wi-Fi IPv4 address.
 */
package app.tcp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import app.filter.PacketMatcher;
import app.filter.SyncHeaderMatcher;
import app.protocol.Endpoint;

import framing.FrameCodec;
import framing.FrameCodecImpl;

public class TcpUtils {

    private static int port = 8000;
    private static FrameCodec protocol;
    private static PacketMatcher hubRepository;
    private static Endpoint listener;

    /**
     * Created on first use under the class lock and shared by every caller afterwards.
     */
    public static FrameCodec getProtocol() {
        if (protocol == null) {
            synchronized (TcpUtils.class) {
                if (protocol == null) {
                    protocol = new FrameCodecImpl();
                }
            }
        }
        return protocol;
    }

    /**
     * Same lazy creation as getProtocol, under the same lock.
     */
    public static PacketMatcher getHubRepository() {
        if (hubRepository == null) {
            synchronized (TcpUtils.class) {
                if (hubRepository == null) {
                    hubRepository = new SyncHeaderMatcher();
                }
            }
        }
        return hubRepository;
    }

    /**
     * 获取当前ip地址
     */
    public static byte[] getLocalIp(Context context) {
        // Stays all zeros when the active network is not connected Wi-Fi or when Wi-Fi reports
        // address 0.
        byte[] localIPs = new byte[4];
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipInt = wifiInfo.getIpAddress();
            if (ipInt != 0) {
                // WifiInfo keeps the first octet in the low byte, so each 8-bit shift yields
                // octets in dotted order. Example: 0x0501A8C0 gives 192, 168, 1, 5.
                localIPs[0] = (byte) (ipInt & 0xFF);
                localIPs[1] = (byte) (ipInt >> 8 & 0xFF);
                localIPs[2] = (byte) (ipInt >> 16 & 0xFF);
                localIPs[3] = (byte) (ipInt >> 24 & 0xFF);
            }
        }
        return localIPs;
    }

    public static int getPort() {
        return port;
    }

    public static void setListener(Endpoint listener) {
        TcpUtils.listener = listener;
    }

    public static void setPort(int port) {
        TcpUtils.port = port;
    }
}

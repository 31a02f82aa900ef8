/*
 * Callbacks for connection changes, a newly connected socket and the server closing.
 */
package www.romateck.com.socket.tcp.listener;

import java.net.Socket;

public interface SocketStateListener {
    void onConnectChanged(boolean isTrue);

    void onSocketConnected(Socket socket);

    void onServerClosed();
}

/*
 * Simpler callbacks reporting sent and received packets and errors as text.
 */
package www.romateck.com.socket.tcp.listener;

import app.protocol.Packet;

public interface TcpMessageListener {

    void onError(String message);

    void onReceived(Packet tcpResponse);

    void onSended(Packet tcpResponse);
}

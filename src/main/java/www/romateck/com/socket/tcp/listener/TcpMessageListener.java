package www.romateck.com.socket.tcp.listener;

import protocol.TcpResponse;

/**
 * Higher-level callbacks carrying an error message instead of a state code.
 */
public interface TcpMessageListener {

    void onError(String message);

    void onReceived(TcpResponse tcpResponse);

    void onSended(TcpResponse tcpResponse);
}

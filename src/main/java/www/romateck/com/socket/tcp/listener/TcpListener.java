/*
 * Callbacks for a TCP exchange: accept and creation, send, progress and reply, plus disconnect,
 * interrupt, failure with a state code and server close.
 */
package www.romateck.com.socket.tcp.listener;

import app.protocol.Packet;

public interface TcpListener {

    void onAccept();

    void onCreated();

    void onCreatedFail();

    void onDisconnect();

    void onFail(int state);

    void onInterrupt();

    void onProgress(int upload, int total);

    void onReceived(Packet tcpResponse);

    void onSended(Packet tcpResponse);

    void onServerClosed();
}

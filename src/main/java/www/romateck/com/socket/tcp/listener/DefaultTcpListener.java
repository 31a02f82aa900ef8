/*
 * Tracks one request's outcome with two flags for subclasses that override onReceive. onSended
 * clears both flags and onReceived sets both. A disconnect or interrupt before completion ends in
 * onFail with a state code. onAccept posts an onReSended event on the default EventBus only while
 * a sent request still has no reply.
 */
package www.romateck.com.socket.tcp.listener;

import org.greenrobot.eventbus.EventBus;

import app.protocol.SocketEvent;
import app.protocol.Packet;

public class DefaultTcpListener implements TcpListener {

    /**
     * Set by any reply or failure; disconnect and interrupt check it so they call onFail only
     * while the request is still open.
     */
    protected boolean isComplete = false;
    protected boolean isSuccess = true;

    @Override
    public void onAccept() {
        if (!isSuccess)
            EventBus.getDefault().post(new SocketEvent(SocketEvent.EventType.onReSended, null));
    }

    @Override
    public void onCreated() {

    }

    @Override
    public void onCreatedFail() {

    }

    @Override
    public void onDisconnect() {
        if (this.isComplete) {
            return;
        }
        this.isComplete = true;
        onFail(0);
    }

    @Override
    public void onFail(int state) {
        this.isComplete = true;
    }

    @Override
    public void onInterrupt() {
        if (this.isComplete) {
            return;
        }
        this.isComplete = true;
        onFail(3);
    }

    @Override
    public void onProgress(int upload, int total) {

    }

    public void onReceive(Packet tcpResponse) {

    }

    @Override
    public void onReceived(Packet tcpResponse) {
        this.isComplete = true;
        this.isSuccess = true;
        onReceive(tcpResponse);
    }

    @Override
    public void onSended(Packet tcpResponse) {
        this.isComplete = false;
        this.isSuccess = false;
    }

    @Override
    public void onServerClosed() {

    }
}

/*
 * Payload posted on EventBus by the TCP code; the one-argument constructor leaves packet null, so
 * handlers of link-state events must allow for that.
 */
package app.protocol;

/**
 * EventBus event of the TCP link: what happened, and the frame it concerns.
 */
public class SocketEvent {
    public enum EventType {onAccept, onCreated, onCreatedFail, onDisconnect, onReceive, onSended, onReSended, onServerClosed, onStopTcpClient}

    public EventType event;
    public Packet packet;

    public SocketEvent(EventType event) {
        this(event, null);
    }

    public SocketEvent(EventType event, Packet packet) {
        this.event = event;
        this.packet = packet;
    }
}

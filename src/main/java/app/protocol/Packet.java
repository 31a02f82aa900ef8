package app.protocol;

import www.romateck.com.x.utils.HexUtils;

/**
 * One frame sent to or received from the hub, with the peer it went to or came from.
 */
public class Packet {
    public enum Direction {Send, Receive}

    /**
     * The array is stored by reference, not copied.
     */
    public byte[] data;
    public Endpoint endpoint;
    public Direction direction;

    public Packet(byte[] data, Endpoint endpoint, Direction direction) {
        this.data = data;
        this.endpoint = endpoint;
        this.direction = direction;
    }

    @Override
    public String toString() {
        return direction + " " + endpoint + " " + HexUtils.formatHexString(data);
    }
}

/*
 * Contract for command frames paired with a parser over many reply packets.
 */
package www.romateck.com.x.backup.get;

import java.util.List;

import app.protocol.Packet;

public interface XGets<K,T> {
    List<byte[]> get(K k);

    T parse(List<Packet> vPackets);
}

/*
 * Contract for command frames paired with a single-packet reply parser.
 */
package www.romateck.com.x.backup.get;

import java.util.List;

import app.protocol.Packet;

public interface XGet<K,T> {
    List<byte[]> get(K k);

    T parse(Packet vPacket);
}

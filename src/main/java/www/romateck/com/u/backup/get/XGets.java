/*
 * Builds request frames for a key and parses collected reply events into a result.
 */
package www.romateck.com.u.backup.get;

import java.util.List;

import www.romateck.com.u.ble.BleDataEvent;

public interface XGets<K,T> {
    public List<byte[]> get(K k);
    public T parse(List<BleDataEvent> bleDataEvents);

}

/*
 * Encodes one value into an ordered list of outgoing frames.
 */
package www.romateck.com.u.backup.set;

import java.util.List;

public interface XSets<T> {
    public List<byte[]> parse(T data);
}

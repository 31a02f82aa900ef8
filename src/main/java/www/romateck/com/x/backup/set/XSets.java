/*
 * Contract for builders that turn one bean into an ordered list of frames.
 */
package www.romateck.com.x.backup.set;

import java.util.List;

public interface XSets<T> {
    List<byte[]> parse(T bean);
}

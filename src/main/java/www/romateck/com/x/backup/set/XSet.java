/*
 * Contract for builders that turn one bean into exactly one frame.
 */
package www.romateck.com.x.backup.set;

public interface XSet<T> {
    byte[] parse(T bean);
}

/*
 * Encodes one value into a single outgoing frame.
 */
package www.romateck.com.u.backup.set;

public interface XSet<T> {
    public byte[] parse(T data);
}

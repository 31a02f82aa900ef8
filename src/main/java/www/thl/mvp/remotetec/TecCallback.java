/*
 * Generic result contract: onSuccess carries the typed value and onFailure carries only an integer
 * code.
 */
package www.thl.mvp.remotetec;

public interface TecCallback<T> {

    void onSuccess(T success);

    void onFailure(int code);
}

/*
 * Keeps the view through a WeakReference, so the presenter never keeps a finished screen alive.
 * Subclasses must null-check what getV() returns.
 */
package www.thl.mvp.mvp;

import java.lang.ref.WeakReference;

/**
 * Holds its view weakly; getV() is null once the view is detached or gone.
 */
public class BasePresenter<V> implements Presenter<V> {
    private WeakReference<V> v;

    @Override
    public void attachV(V view) {
        // Replaces any earlier reference, so only the last attached view is reachable.
        v = new WeakReference<>(view);
    }

    @Override
    public void detachV() {
        if (v != null) {
            v.clear();
            v = null;
        }
    }

    protected V getV() {
        return v == null ? null : v.get();
    }
}

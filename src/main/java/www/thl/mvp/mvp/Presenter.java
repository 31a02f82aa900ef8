/*
 * Implemented by BasePresenter; XActivity and XFragment pass themselves to attachV.
 */
package www.thl.mvp.mvp;

/**
 * A screen's presenter: the screen attaches itself on create and detaches on destroy.
 */
public interface Presenter<V> {

    void attachV(V view);

    void detachV();
}

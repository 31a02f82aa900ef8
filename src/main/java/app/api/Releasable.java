package app.api;

/**
 * Indicates that an object has resources associated with it that need to be cleaned up.
 */
public interface Releasable {
    /**
     * Release any resources associated with this object.
     */
    void release();
}

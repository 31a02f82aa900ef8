/*
 * Single-method interface for progress reports; AbstractCallback implements it with an empty
 * default.
 */
package http;

/**
 * Receives download progress on the main thread.
 */
public interface ProgressCallback<T> {

    void downloadProgress(DownloadProgress progress);
}

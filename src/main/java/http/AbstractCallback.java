/*
 * Base class for request callbacks: subclasses must supply onSuccess, and every other hook,
 * including download progress, does nothing by default.
 */
package http;

import okhttp3.Response;

import converters.StringConverter;

/**
 * Callback of one request. onStart, then onSuccess or onError, then onFinish, all on the main
 * thread; convertResponse runs on the network thread and turns the response into the body.
 */
public abstract class AbstractCallback<T> implements ProgressCallback<T> {

    public void onStart(HttpRequest<T> request) {
    }

    public abstract void onSuccess(HttpResponse<T> response);

    public void onCacheSuccess(HttpResponse<T> response) {
    }

    public void onError(HttpResponse<T> response) {
    }

    public void onFinish() {
    }

    @Override
    public void downloadProgress(DownloadProgress progress) {
    }

    /**
     * Reads the body as text; file callbacks override this.
     */
    @SuppressWarnings("unchecked")
    public T convertResponse(Response response) throws Throwable {
        // The cast is unchecked, so a subclass typed to anything other than String must override
        // this, or its body is really a String.
        return (T) new StringConverter().convertResponse(response);
    }
}

/*
 * Fluent builder for one HTTP call. The constructor copies the shared common params and retry
 * count, and later params calls add to or replace them. execute moves to the main thread, calls
 * onStart, builds the OkHttp request and enqueues it on the per-request client or the shared one.
 * RetryCallback re-enqueues a clone when the connection fails, converts a successful body on the
 * network thread, and posts onSuccess or onError, followed by onFinish, to the main thread.
 */
package http;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One request being built: parameters (form body for post, query for get and delete), headers,
 * an optional JSON or text body, a tag to cancel it by, and the retry count. execute runs it
 * asynchronously and reports to the callback on the main thread.
 */
public class HttpRequest<T> {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final MediaType TEXT = MediaType.get("text/plain; charset=utf-8");

    private final String method;
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Headers.Builder headers = new Headers.Builder();
    /**
     * Becomes the OkHttp request tag, so HttpClient.cancelTag can find this call.
     */
    private Object tag;
    /**
     * When it is non-null on a POST, this is the body and the params move into the query string.
     */
    private String content;
    private MediaType contentType;
    private int retryCount;
    private OkHttpClient client;

    HttpRequest(String method, String url) {
        this.method = method;
        this.url = url;
        HttpClient httpClient = HttpClient.getInstance();
        params.putAll(httpClient.getParams());
        retryCount = httpClient.getRetryCount();
    }

    public HttpRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Adds a parameter; a null value is left out, a later value for the same key replaces it.
     */
    public HttpRequest<T> params(String key, Object value) {
        if (value != null) {
            // Values are stored through String.valueOf, so numbers and booleans become their text
            // form.
            params.put(key, String.valueOf(value));
        }
        return this;
    }

    public HttpRequest<T> param(String key, Object value) {
        return params(key, value);
    }

    /**
     * Sets a header; a null value is left out.
     */
    public HttpRequest<T> headers(String name, String value) {
        if (value != null) {
            // set replaces an earlier value of the same name instead of adding a second header.
            headers.set(name, value);
        }
        return this;
    }

    public Headers.Builder getHeaders() {
        return headers;
    }

    /**
     * Sends json as the body; the parameters then go in the query.
     */
    public HttpRequest<T> upJson(String json) {
        // upJson and upString overwrite each other; the last call sets both the content and its
        // type.
        content = json;
        contentType = JSON;
        return this;
    }

    public HttpRequest<T> upString(String text) {
        content = text;
        contentType = TEXT;
        return this;
    }

    public HttpRequest<T> retryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /**
     * Every policy behaves as NO_CACHE: each request goes to the network.
     */
    public HttpRequest<T> cachePolicy(CachePolicy cachePolicy) {
        return this;
    }

    public HttpRequest<T> cacheTime(long cacheTime) {
        return this;
    }

    public HttpRequest<T> client(OkHttpClient client) {
        this.client = client;
        return this;
    }

    /**
     * The callback's convertResponse decides the body type, so any callback is taken.
     */
    public void execute(AbstractCallback<?> callback) {
        start(callback);
    }

    @SuppressWarnings("unchecked")
    private <C> void start(final AbstractCallback<C> callback) {
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // onStart runs before build, so a malformed url still gives onStart and then
                // onError and onFinish, with no network call.
                callback.onStart((HttpRequest<C>) HttpRequest.this);
                Request request;
                try {
                    request = build();
                } catch (RuntimeException e) {
                    deliverError(callback, e, null);
                    return;
                }
                OkHttpClient okHttpClient = client != null ? client : HttpClient.getInstance().getOkHttpClient();
                // Each execute gets a fresh RetryCallback, so the retry budget belongs to that
                // call; a client set through client() takes precedence over the shared one.
                okHttpClient.newCall(request).enqueue(new RetryCallback<>(callback, retryCount));
            }
        });
    }

    private Request build() {
        HttpUrl httpUrl = HttpUrl.get(url);
        RequestBody body = null;
        // For POST with content, the params go into the url and the content is the body; otherwise
        // the params form a url-encoded form, which is empty when there are none. Other methods
        // send no body and put the params in the query.
        if ("POST".equals(method)) {
            if (content != null) {
                httpUrl = withQuery(httpUrl);
                body = RequestBody.create(content, contentType);
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    form.add(entry.getKey(), entry.getValue());
                }
                body = form.build();
            }
        } else {
            httpUrl = withQuery(httpUrl);
        }
        return new Request.Builder()
                .url(httpUrl)
                .headers(headers.build())
                .method(method, body)
                .tag(tag)
                .build();
    }

    private HttpUrl withQuery(HttpUrl httpUrl) {
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // addQueryParameter encodes each value and appends it after any query the url already
            // has, so a key present in both appears twice.
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    private <C> void deliverSuccess(final AbstractCallback<C> callback, final C body, final Response response) {
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(HttpResponse.success(body, response));
                callback.onFinish();
            }
        });
    }

    private <C> void deliverError(final AbstractCallback<C> callback, final Throwable e, final Response response) {
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(HttpResponse.<C>error(e, response));
                callback.onFinish();
            }
        });
    }

    /**
     * Retries a failed connection up to retryCount times, then converts the response on this
     * (network) thread and hands the result to the main thread.
     */
    private class RetryCallback<C> implements Callback {

        private final AbstractCallback<C> callback;
        private int retriesLeft;

        RetryCallback(AbstractCallback<C> callback, int retries) {
            this.callback = callback;
            this.retriesLeft = retries;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // A cancelled call is not retried. A clone is needed because a Call can run only once.
            // For example, retryCount 2 allows three attempts in total.
            if (retriesLeft > 0 && !call.isCanceled()) {
                retriesLeft--;
                call.clone().enqueue(this);
                return;
            }
            deliverError(callback, e, null);
        }

        @Override
        public void onResponse(Call call, Response response) {
            // Non-2xx statuses are never retried; they end as an HttpException.
            if (!response.isSuccessful()) {
                // The error body is read here, so callbacks can read it on the main thread.
                Response buffered = response;
                try (ResponseBody body = response.body()) {
                    if (body != null) {
                        // The bytes are copied into a new body so the error response stays
                        // readable after try-with-resources closes the original; if reading fails,
                        // the unbuffered response is passed on instead.
                        buffered = response.newBuilder().body(ResponseBody.create(body.bytes(), body.contentType())).build();
                    }
                } catch (IOException ignored) {
                }
                deliverError(callback, new HttpException(response.code(), response.message()), buffered);
                return;
            }
            try {
                // Conversion runs on OkHttp's thread, which keeps parsing and file writing off the
                // main thread; any Throwable it throws becomes onError.
                C body = callback.convertResponse(response);
                deliverSuccess(callback, body, response);
            } catch (Throwable e) {
                deliverError(callback, e, response);
            } finally {
                // The response is closed here right after conversion, so main-thread callbacks
                // should use the converted body rather than read the raw response body.
                response.close();
            }
        }
    }
}

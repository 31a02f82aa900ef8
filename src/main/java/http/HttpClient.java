/*
 * Process-wide singleton that holds the OkHttpClient, a default retry count and the common
 * parameters. HttpRequest copies the retry count and params in its constructor, so settings
 * changed later do not reach requests already built. The static get, post and delete factories
 * only create HttpRequest objects; nothing is sent until execute.
 */
package http;

import android.app.Application;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * The app's HTTP client over OkHttp: builds requests (get, post, delete) and holds the shared
 * OkHttpClient and the defaults every request starts from.
 */
public class HttpClient {

    private static HttpClient instance;

    /**
     * Created lazily with defaults in getOkHttpClient unless setConfig supplied one first.
     */
    private OkHttpClient okHttpClient;
    private int retryCount;
    private final Map<String, String> commonParams = new LinkedHashMap<>();

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public static <T> HttpRequest<T> get(String url) {
        return new HttpRequest<>("GET", url);
    }

    public static <T> HttpRequest<T> post(String url) {
        return new HttpRequest<>("POST", url);
    }

    public static <T> HttpRequest<T> delete(String url) {
        return new HttpRequest<>("DELETE", url);
    }

    public HttpClient init(Application application) {
        return this;
    }

    public HttpClient setConfig(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    /**
     * Synchronized so that concurrent first calls share a single client.
     */
    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    /**
     * Every policy behaves as NO_CACHE (see CachePolicy).
     */
    public HttpClient setCachePolicy(CachePolicy cachePolicy) {
        return this;
    }

    public HttpClient setCacheTime(long cacheTime) {
        return this;
    }

    public HttpClient setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Parameters that every request carries.
     */
    public HttpClient setParams(Map<String, String> params) {
        // Merges into the existing map: keys are added or replaced, never removed, and insertion
        // order is kept for the query or form.
        commonParams.putAll(params);
        return this;
    }

    public Map<String, String> getParams() {
        return commonParams;
    }

    /**
     * Cancels the queued and running requests made with this tag.
     */
    public void cancelTag(Object tag) {
        // A null tag returns early instead of matching untagged requests.
        if (tag == null) {
            return;
        }
        // Both queued and running calls are scanned, since the dispatcher keeps them in separate
        // lists; a match uses equals on the request tag.
        for (Call call : getOkHttpClient().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : getOkHttpClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public void cancelAll() {
        getOkHttpClient().dispatcher().cancelAll();
    }
}

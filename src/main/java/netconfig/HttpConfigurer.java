/*
 * Builds the app-wide OkHttp client settings (body logging, timeouts and SSL) and installs them in
 * the HttpClient singleton. The Application is handed to HttpClient.init before the cache, retry
 * and shared-parameter options are applied through the chained setters.
 */
package netconfig;

import android.app.Application;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import http.HttpLogger;

import http.SslSettings;

import okhttp3.OkHttpClient;

import http.CachePolicy;

import http.HttpClient;

public class HttpConfigurer {
    public void configure(Application application) {
        // LinkedHashMap keeps insertion order, so the shared parameters are passed in the order
        // they are put; at present there is only resource=android.
        Map<String, String> commonParams = new LinkedHashMap<>();
        commonParams.put("resource", "android");
        OkHttpClient.Builder config = new OkHttpClient.Builder();
        // Logs full request and response bodies at INFO level through a logger named examplehub
        // for calls made with this client.
        HttpLogger logger = new HttpLogger("examplehub");
        logger.setLogLevel(HttpLogger.LogLevel.BODY);
        logger.setLevel(Level.INFO);
        config.addInterceptor(logger);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // Timeouts are in milliseconds: 30 * 1000L = 30000 ms (30 s) to connect and read, and
        // 60000 ms (60 s) to write.
        config.connectTimeout(30 * 1000L, unit);
        config.readTimeout(30 * 1000L, unit);
        config.writeTimeout(60 * 1000L, unit);
        // The socket factory and trust manager come from the same SslSettings result and are
        // passed together, as OkHttp's sslSocketFactory overload requires.
        SslSettings.Result result = SslSettings.create();
        config.sslSocketFactory(result.socketFactory, result.trustManager);
        // Each setter returns the client, so one chain applies the built OkHttpClient, no caching,
        // a cache time of -1, two retries and the common parameters.
        HttpClient.getInstance().init(application)
                .setConfig(config.build())
                .setCachePolicy(CachePolicy.NO_CACHE)
                .setCacheTime(-1L)
                .setRetryCount(2)
                .setParams(commonParams);
    }
}

/*
 * OkHttp interceptor that, when set to BODY, writes one line before each call and one after it at
 * the chosen java.util.logging level. At NONE it passes the request straight through.
 */
package http;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request and its response through java.util.logging; at BODY also their bodies.
 */
public class HttpLogger implements Interceptor {

    public enum LogLevel {
        NONE,
        BODY
    }

    private final Logger logger;
    private LogLevel logLevel = LogLevel.NONE;
    private Level level = Level.INFO;

    public HttpLogger(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (logLevel == LogLevel.NONE) {
            return chain.proceed(request);
        }
        String requestBody = "";
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            // The request body is copied into a buffer so it can be logged as UTF-8 text.
            request.body().writeTo(buffer);
            requestBody = buffer.readUtf8();
        }
        logger.log(level, "--> " + request.method() + " " + request.url() + " " + requestBody);
        Response response = chain.proceed(request);
        logger.log(level, "<-- " + response.code() + " " + request.url() + " "
                + response.peekBody(64 * 1024).string());
        return response;
    }
}

/*
 * Result wrapper built by the two factories: success sets the body and error sets the exception.
 * isSuccessful only tests whether the exception is null.
 */
package http;

import okhttp3.Response;

/**
 * The outcome of one request as handed to a callback: the converted body, or the exception that
 * ended it, with the raw OkHttp response where there was one.
 */
public class HttpResponse<T> {

    /**
     * body() and getBody() return this same field; setBody lets a callback replace the converted
     * value.
     */
    private T body;
    private String rawBody;
    private Throwable exception;
    private Response rawResponse;
    private int resultCode;
    private String resultDes;
    private String resultData;
    private int status;

    public static <T> HttpResponse<T> success(T body, Response rawResponse) {
        HttpResponse<T> response = new HttpResponse<>();
        response.body = body;
        response.rawResponse = rawResponse;
        return response;
    }

    public static <T> HttpResponse<T> error(Throwable exception, Response rawResponse) {
        HttpResponse<T> response = new HttpResponse<>();
        response.exception = exception;
        response.rawResponse = rawResponse;
        return response;
    }

    public T body() {
        return body;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    /**
     * The whole response text, where a callback has replaced the body with a part of it.
     */
    public String getRawBody() {
        return rawBody;
    }

    public void setRawBody(String rawBody) {
        this.rawBody = rawBody;
    }

    /**
     * The HTTP status code, or -1 when no response arrived.
     */
    public int getCode() {
        // After a connection failure rawResponse is null, which gives -1; an HTTP error keeps its
        // status, for example 500.
        return rawResponse == null ? -1 : rawResponse.code();
    }

    /**
     * True for a success even when the body is null; false for HTTP errors as well, because they
     * carry an HttpException.
     */
    public boolean isSuccessful() {
        return exception == null;
    }

    public Throwable getException() {
        return exception;
    }

    public Response getRawResponse() {
        return rawResponse;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultDes(String resultDes) {
        this.resultDes = resultDes;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

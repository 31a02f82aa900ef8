/*
 * Unchecked exception that carries the status code and reason phrase; for code 404 with "Not
 * Found", the message reads "HTTP 404 Not Found".
 */
package http;

/**
 * A response whose HTTP status is not 2xx.
 */
public class HttpException extends RuntimeException {

    private final int statusCode;
    private final String statusMessage;

    public HttpException(int statusCode, String statusMessage) {
        super("HTTP " + statusCode + " " + statusMessage);
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}

package app.protocol;

/**
 * Host and port of the peer on one TCP connection.
 */
public class Endpoint {
    public String host;
    public int port;

    public Endpoint(String host, int port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}

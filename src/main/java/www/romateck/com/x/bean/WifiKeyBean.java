/*
 * Turns an HTTP key's fields into raw HTTP/1.1 request text and parses such text back into a bean.
 * getCodeMsg builds the text that is stored as the pulse. analysis splits it at the first blank
 * line and reads the request line, Host and Content-Type. It keeps all other header lines
 * together.
 */
package www.romateck.com.x.bean;

import java.io.Serializable;

/**
 * One HTTP key of a Wi-Fi (DIY) device. Its request travels to the hub as the key's pulse text,
 * written by getCodeMsg and read back by analysis.
 */
public class WifiKeyBean implements Serializable {
    /**
     * url is filled only by analysis; getCodeMsg builds its text from ip, port, path, method,
     * header, contentType and body.
     */
    public String name, url, ip, path, method, header, contentType, body;
    public int port, keyID;
    public KeyBean mKeyBean;

    /**
     * The HTTP request the hub sends to ip:port: request line, headers, blank line, body.
     */
    public String getCodeMsg() {
        StringBuilder sb = new StringBuilder();
        // An empty or null path becomes "/", so the request line always has the three
        // space-separated parts that analysis requires.
        sb.append(method).append(' ').append(path == null || path.isEmpty() ? "/" : path).append(" HTTP/1.1\r\n");
        sb.append("Host: ").append(ip).append(':').append(port).append("\r\n");
        if (contentType != null && !contentType.isEmpty()) sb.append("Content-Type: ").append(contentType).append("\r\n");
        if (header != null && !header.isEmpty()) sb.append(header.trim()).append("\r\n");
        sb.append("\r\n");
        if (body != null) sb.append(body);
        return sb.toString();
    }

    /**
     * Reads a pulse written by getCodeMsg; null when the text is not such a request. The hub gives
     * the text back trimmed, so a request without a body may have lost its blank line.
     */
    public static WifiKeyBean analysis(String pulse) {
        if (pulse == null) return null;
        int end = pulse.indexOf("\r\n\r\n");
        String[] lines = pulse.substring(0, end < 0 ? pulse.length() : end).split("\r\n");
        String[] first = lines[0].split(" ");
        if (first.length != 3 || !first[2].startsWith("HTTP/")) return null;
        WifiKeyBean bean = new WifiKeyBean();
        bean.method = first[0];
        bean.path = first[1];
        bean.body = end < 0 ? "" : pulse.substring(end + 4);
        bean.contentType = "";
        StringBuilder header = new StringBuilder();
        for (int i = 1; i < lines.length; i++) {
            String line = lines[i];
            if (line.startsWith("Host: ")) {
                String host = line.substring(6);
                // lastIndexOf takes the last colon as the port separator. Without a colon the port
                // defaults to 80, which the url then leaves out.
                int colon = host.lastIndexOf(':');
                bean.ip = colon < 0 ? host : host.substring(0, colon);
                bean.port = colon < 0 ? 80 : Integer.parseInt(host.substring(colon + 1));
            } else if (line.startsWith("Content-Type: ")) {
                bean.contentType = line.substring(14);
            } else {
                header.append(header.length() > 0 ? "\n" : "").append(line);
            }
        }
        bean.header = header.toString();
        bean.url = "http://" + bean.ip + (bean.port == 80 ? "" : ":" + bean.port) + bean.path;
        return bean;
    }
}

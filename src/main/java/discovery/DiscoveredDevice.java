/*
 * Mutable record of one answering device. The host is fixed at construction, while address, server
 * and model start null and are filled in later through setters. Readers must therefore allow for
 * null until each one is set. toString joins all four fields for logging.
 */
package discovery;

import java.net.InetAddress;

/**
 * A device that answered on the LAN: its host, the url of its description, its SERVER header and
 * the model the app gives it (hue, roku, sonos).
 */
public class DiscoveredDevice {
    private final InetAddress host;
    private String address;
    private String server;
    private String model;

    public DiscoveredDevice(InetAddress host) {
        this.host = host;
    }

    public InetAddress getHost() {
        return host;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    @Override
    public String toString() {
        // A field that is still null prints as the text null inside its quotes.
        return "DiscoveredDevice{host=" + host + ", address='" + address + "', server='" + server + "', model='" + model + "'}";
    }
}

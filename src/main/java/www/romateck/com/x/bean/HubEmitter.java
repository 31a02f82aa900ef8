/*
 * Two flags, one for each hub emitter line, both false by default.
 */
package www.romateck.com.x.bean;

public class HubEmitter {
    public boolean isHubEmitterLine1 = false;
    public boolean isHubEmitterLine2 = false;
}

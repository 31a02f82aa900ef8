package www.romateck.com.x.bean;

/**
 * Posted when a device's keys or bindings changed, so an open control screen reloads them.
 */
public class UpdateControlBean {
}

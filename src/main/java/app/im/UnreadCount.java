package app.im;

/**
 * Event object carrying the unread count that ImSession publishes on EventBus.
 */
public class UnreadCount {

    public UnreadCount(int count) {
        this.count = count;
    }

    public int count;
}

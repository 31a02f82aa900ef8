/*
 * Event object that carries an unread count in a public, mutable field.
 */
package common;

/**
 * The unread support-message count; posting 0 clears the badges.
 */
public class CountEvent {
    public int count;

    public CountEvent(int count) {
        this.count = count;
    }
}

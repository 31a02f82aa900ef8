/*
 * Static entry points for group change events. Each takes an EMGroupChangeListener followed by one
 * of these: an EMGroup, an EMGroup with a boolean flag, several strings for members and roles, or
 * a group id with a string map and a type.
 */
package app.listeners;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.chat.EMGroup;

import java.util.Map;

public final class GroupChangeEvents {
    public static void notifyGroupEvent(final EMGroupChangeListener listener, final EMGroup group) {
    }

    public static void notifyGroupFlagEvent(final EMGroupChangeListener listener, final EMGroup group, final boolean flag) {
    }

    public static void notifyStringsEvent(final EMGroupChangeListener listener, final String message,
                                          final String who, final String mute, final String admin, final String muteAdmin) {
    }

    /**
     * The map is passed as reason, and the group is given only by its id string.
     */
    public static void notifyMapEvent(final EMGroupChangeListener listener, final String message,
                                      final String groupId, final Map<String, String> reason, final String type) {
    }
}

/*
 * Groups static entry points for chat-room change events. Each takes an EMChatRoomChangeListener
 * plus event data in one shape: a room id, a room id with a reason, a list or map of member
 * strings with a reason, or an EMChatRoom.
 */
package app.listeners;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.chat.EMChatRoom;

import java.util.List;
import java.util.Map;

public final class ChatRoomEvents {
    /**
     * Deprecated; notifyStringsEvent takes the same arguments plus a reason.
     */
    @Deprecated
    public static void notifyStringEvent(final EMChatRoomChangeListener listener, final String message,
                                         final String roomId) {
    }

    public static void notifyStringsEvent(final EMChatRoomChangeListener listener, final String message,
                                          final String roomId, final String reason) {
    }

    public static void notifyListEvent(final EMChatRoomChangeListener listener, final String message, final List<String> who,
                                       final String reason) {
    }

    public static void notifyMapEvent(final EMChatRoomChangeListener listener, final String message, final Map<String, String> who,
                                      final String reason) {
    }

    public static void notifyRoomEvent(final EMChatRoomChangeListener listener, final EMChatRoom chatRoom) {
    }

}

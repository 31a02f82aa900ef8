/*
 * Static entry points for multi-device events, each taking an EMMultiDeviceListener. Contact
 * changes carry an int operation, a target and a list. Conversation changes carry an operation, an
 * id and an EMConversationType. Device events carry a device id and name.
 */
package app.listeners;

import com.hyphenate.EMMultiDeviceListener;
import com.hyphenate.chat.EMConversation;

import java.util.List;

public final class MultiDeviceEvents {

    public static void notifyContactsChanged(final EMMultiDeviceListener listener, final int operation,
                                             final String target, final List<String> rootList) {
    }

    public static void notifyConversationChanged(final EMMultiDeviceListener listener, final int operation,
                                                 final String conversationId, final EMConversation.EMConversationType type) {

    }

    public static void notifyDeviceEvent(final EMMultiDeviceListener listener, final String deviceId, final String deviceName) {

    }
}

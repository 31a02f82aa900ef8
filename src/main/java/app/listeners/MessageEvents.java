/*
 * Static entry points that pass message events to an EMMessageListener. These cover batches of
 * received, command, edited or recalled messages, read and delivery acknowledgements, status and
 * update changes, pin changes, and a readiness signal. Most take a List<EMMessage>. The
 * single-message forms add either an error type and a time or a change object.
 */
package app.listeners;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessagePinInfo;

import java.util.List;

public final class MessageEvents {

    public static void notifyMessages(final EMMessageListener listener, final List<EMMessage> messages) {
    }

    /**
     * Deprecated counterpart of notifyMessages with the same parameters.
     */
    @Deprecated
    public static void notifyLegacyMessages(final EMMessageListener listener, final List<EMMessage> messages) {
    }

    public static void notifyCmdMessages(final EMMessageListener listener, final List<EMMessage> messages) {
    }

    public static void notifyReadReceipts(final EMMessageListener listener, final List<EMMessage> messages) {
    }

    public static void notifyDeliveryAcks(final EMMessageListener listener, final List<EMMessage> messages) {
    }

    /**
     * patchType is one of EMMessagePinInfo.PinOperation, and info carries the pin details for
     * messageId.
     */
    public static void notifyMessagePinChanged(final EMMessageListener listener, String messageId, String token,
                                           EMMessagePinInfo.PinOperation patchType, EMMessagePinInfo info) {
    }

    public static void notifyMessageStatusChanged(final EMMessageListener listener, final EMMessage message,
                                                  final String errorType, final long millis) {

    }

    public static void notifyMessagesEdited(final EMMessageListener listener, final List<EMMessage> messages) {

    }

    public static void notifyMessageRecalled(final EMMessageListener listener, final List<EMMessage> messages) {

    }

    /**
     * change is typed as Object, so any kind of update value can be passed.
     */
    public static void notifyMessageUpdated(final EMMessageListener listener, final EMMessage message, final Object change) {
    }

    /**
     * Takes only the listener, with no event data.
     */
    public static void notifyReady(EMMessageListener listener) {

    }

}

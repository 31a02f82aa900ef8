/*
 * Registers the test itself on the default EventBus as a MAIN subscriber. It calls onSended and
 * then onAccept from a separate thread, and checks two things: the event stays queued until the
 * main looper runs, and it then arrives on the main thread.
 */
package www.romateck.com.socket.tcp.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.protocol.SocketEvent;

/**
 * The hub connecting again while a sent frame is unanswered: the listener posts the resend event
 * from the link thread, and a screen's MAIN subscriber gets it on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class ResendEventTest {
    private SocketEvent received;
    private Thread receivedOn;

    /**
     * With ThreadMode.MAIN, EventBus hands an event posted from another thread to the main looper
     * instead of calling this directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketEvent(SocketEvent event) {
        received = event;
        receivedOn = Thread.currentThread();
    }

    @Test
    public void resendRequestReachesTheMainThreadSubscriber() throws Exception {
        EventBus.getDefault().register(this);
        final DefaultTcpListener listener = new DefaultTcpListener();
        // Leaves a sent frame unanswered, so the later onAccept counts as a reconnect with a frame
        // pending.
        listener.onSended(null);
        Thread link = new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onAccept();
            }
        });
        link.start();
        // Joining ensures the post has happened before the null check, so a null really means it
        // was queued.
        link.join();
        assertNull("not delivered before the main looper runs", received);

        // Running the paused main looper is what delivers the queued event.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SocketEvent.EventType.onReSended, received.event);
        assertSame(Looper.getMainLooper().getThread(), receivedOn);
        EventBus.getDefault().unregister(this);
    }
}

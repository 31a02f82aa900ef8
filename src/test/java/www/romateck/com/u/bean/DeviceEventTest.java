package www.romateck.com.u.bean;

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

/**
 * A device posted from a link thread (as the presenters post it when the remote answers) reaches a
 * screen's MAIN subscriber on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceEventTest {
    private DeviceBean received;
    private Thread receivedOn;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDevice(DeviceBean device) {
        received = device;
        receivedOn = Thread.currentThread();
    }

    @Test
    public void postFromAWorkerThreadArrivesOnTheMainThread() throws Exception {
        EventBus.getDefault().register(this);
        final DeviceBean device = new DeviceBean();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(device);
            }
        });
        worker.start();
        worker.join();
        assertNull("not delivered before the main looper runs", received);

        shadowOf(Looper.getMainLooper()).idle();
        assertSame(device, received);
        assertSame(Looper.getMainLooper().getThread(), receivedOn);
        EventBus.getDefault().unregister(this);
    }
}

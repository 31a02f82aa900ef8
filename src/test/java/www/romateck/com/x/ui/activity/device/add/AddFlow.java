/*
 * Holds the screen path that the add-device tests share. openAdd walks from the hub scan to the
 * main screen and taps the device tab's add button. nameAndSync and done finish the last form and
 * close the flow, and assertAdded checks the outcome. openAdd must run first, because it sets
 * main, the controller that done resumes; done or nameAndSync before it would dereference a null
 * main.
 */
package www.romateck.com.x.ui.activity.device.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static www.romateck.com.u.USession.loaded;
import static www.romateck.com.u.USession.next;
import static www.romateck.com.u.USession.waitFor;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import www.romateck.com.x.R;
import www.romateck.com.x.XMainActivity;
import www.romateck.com.x.XSession;
import www.romateck.com.x.ui.activity.ScanActivity;
import www.romateck.com.x.ui.activity.device.add.ir.IrAddCompleteActivity;
import www.romateck.com.x.ui.activity.device.add.ir.IrSynCodeMsgActivity;
import www.romateck.com.x.ui.fragment.DeviceFragment;

/**
 * The steps every add flow shares: from the app's start to the device tab's add action (the main
 * screen pauses under the add screens, as it does on a phone), naming and writing the device, and
 * back on the main screen the device listed as the hub holds it.
 */
public class AddFlow {
    private final XSession x;
    /**
     * Set only by openAdd and kept so that done resumes the same main screen that openAdd paused.
     */
    private ActivityController<XMainActivity> main;

    public AddFlow(XSession x) {
        this.x = x;
    }

    public SelectDeviceTypeActivity openAdd() {
        // Firmware offers after the hub scan are dismissed first; the main screen is then built
        // from the intent the scan screen launched for XMainActivity.
        ScanActivity scan = XSession.skipFirmwareOffers(x.scanAndTapHub());
        main = x.start(Robolectric.buildActivity(XMainActivity.class, next(scan, XMainActivity.class)).setup());
        // Once the main screen has loaded, child 1 of the bottom bar is tapped as the device tab,
        // and child 1 of the fragment container is taken as that tab's view.
        loaded(main.get());
        ((ViewGroup) main.get().findViewById(R.id.bottomBar)).getChildAt(1).performClick();
        // the device tab's add button (the activity tab, added first, has one of its own)
        ((ViewGroup) main.get().findViewById(R.id.fl_container)).getChildAt(1).findViewById(R.id.iv_add).performClick();
        // Pausing the main screen while the add screens cover it matches a phone's lifecycle; done
        // later resumes it, so the pair must stay balanced.
        main.pause();
        return x.open(main.get(), SelectDeviceTypeActivity.class);
    }

    /** Names the device on its last form, writes it to the hub and closes the add flow when done. */
    public void nameAndSync(Activity fill, String name) {
        ((EditText) fill.findViewById(R.id.et_name)).setText(name);
        fill.findViewById(R.id.btn_next).performClick();
        // The sync screen opens from the form, and the complete screen opens from the sync screen,
        // which done then closes.
        IrSynCodeMsgActivity sync = x.open(fill, IrSynCodeMsgActivity.class);
        done(x.open(sync, IrAddCompleteActivity.class));
    }

    /** The done screen's button closes the add screens; the main screen comes back. */
    public void done(IrAddCompleteActivity done) {
        done.findViewById(R.id.btn_commit).performClick();
        // Resumes the controller paused in openAdd, so the device tab's resume path runs again
        // before assertAdded polls its list.
        main.resume();
    }

    /** The hub holds the device with its keys; the device tab lists it as read back from the hub. */
    public void assertAdded(String name) {
        // DeviceFragment.deviceList is static and filled asynchronously, so this polls for exactly
        // one entry with the given name; a second device or another name keeps it waiting until
        // the test's timeout.
        waitFor(() -> DeviceFragment.deviceList.size() == 1 && name.equals(DeviceFragment.deviceList.get(0).name));
        assertEquals(1, x.hub.devices.size());
        // Only non-emptiness is checked, so any number of keys passes.
        assertFalse(x.hub.keys.isEmpty());
    }
}

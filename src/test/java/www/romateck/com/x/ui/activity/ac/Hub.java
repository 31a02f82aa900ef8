/*
 * Static helpers shared by the activity tests. They put records on the hub as packets built by the
 * app's own builders, parse the macro bytes the hub keeps, start the main screen while keeping its
 * controller, and tap list rows after waiting for the expected row count. Lists are always
 * measured and laid out at 480 by 800 before their children are read. Results of finished screens
 * go back by hand through Robolectric shadows.
 */
package www.romateck.com.x.ui.activity.ac;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.romateck.com.u.USession.loaded;
import static www.romateck.com.u.USession.next;
import static www.romateck.com.u.USession.waitFor;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.protocol.command.DevicePacketBuilder;
import app.protocol.command.MacroPacketBuilder;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.hub.HubStandIn;
import www.romateck.com.x.R;
import www.romateck.com.x.XMainActivity;
import www.romateck.com.x.XSession;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.x.ui.activity.ScanActivity;

/**
 * What the activity tests share: the app's start kept to the main screen, devices, activities and
 * macros put on the hub stand-in, taps on list rows, results handed back.
 */
public final class Hub {

    /**
     * Only static helpers, so there are no instances.
     */
    private Hub() {
    }

    /** Puts devices with these names (ids 1, 2, ...) on the hub. */
    public static void devices(XSession x, String... names) {
        for (int i = 0; i < names.length; i++) {
            // Ids start at 1: names[0] gets id 1, names[1] gets id 2.
            x.hubHas(XSession.device(i + 1, names[i], 1));
        }
    }

    /**
     * Writes an activity of these devices as the create flow does (0x37, then its power on and
     * off macros 198 and 199); returns its id.
     */
    public static int activity(HubStandIn hub, String name, int... deviceIds) {
        DeviceBean activity = new DeviceBean();
        activity.name = name;
        activity.codeId = "00";
        // The activity record goes through DevicePacketBuilder, as the app sends it, so the hub
        // assigns the id itself.
        hub.take(new DevicePacketBuilder().buildPackets(activity));
        // The id is read as the last entry of hub.activities, so this relies on the hub appending
        // a new activity at the end.
        int id = hub.activities.get(hub.activities.size() - 1);
        // Builds macros 198 (POWER_ON) and 199 (POWER_OFF). Each listed device gets one type-1
        // step whose key id equals the macro's. For example, devices 1 and 2 give macro 198 the
        // steps (1, 198) and (2, 198).
        for (int key = 198; key <= 199; key++) {
            MacroBean macro = new MacroBean();
            macro.keyName = key == 198 ? "POWER_ON" : "POWER_OFF";
            macro.deviceID = id;
            macro.keyID = key;
            macro.mMacroKeyBeans = new ArrayList<>();
            for (int deviceId : deviceIds) {
                MacroBean.MacroKeyBean step = new MacroBean.MacroKeyBean();
                step.type = 1;
                step.deviceID = deviceId;
                step.keyID = key;
                step.mKeyBean = new KeyBean();
                step.mKeyBean.keyID = key;
                macro.mMacroKeyBeans.add(step);
            }
            hub.take(new MacroPacketBuilder().buildMacroPackets(macro));
        }
        return id;
    }

    /** The device ids of a macro's key steps on the hub, in order. */
    public static List<Integer> steps(HubStandIn hub, int deviceId, int keyId) {
        // Macros are keyed "deviceId:keyId". A key that is missing gives null, so macro[5] throws.
        byte[] macro = hub.macros.get(deviceId + ":" + keyId);
        List<Integer> ids = new ArrayList<>();
        // Byte 5 holds the step count, masked to be unsigned, and each step takes 10 bytes from
        // offset 6 with the device id first. For example, two steps give device ids at bytes 6 and
        // 16.
        for (int i = 0; i < (macro[5] & 0xff); i++) {
            ids.add(macro[6 + i * 10] & 0xff);
        }
        return ids;
    }

    /** The name of a macro as the hub keeps it (short names: 30 bytes after the steps). */
    public static String macroName(HubStandIn hub, int deviceId, int keyId) {
        byte[] macro = hub.macros.get(deviceId + ":" + keyId);
        // The name starts right after the steps. With one step it is bytes 16 to 46, decoded in
        // the default charset; trim drops padding, including zero bytes.
        int at = 6 + (macro[5] & 0xff) * 10;
        return new String(Arrays.copyOfRange(macro, at, at + 30)).trim();
    }

    /** Writes a macro of one delay step (1 s) for this device, as the macro screen does. */
    public static void macro(HubStandIn hub, int deviceId, int keyId, String name) {
        MacroBean macro = new MacroBean();
        macro.keyName = name;
        macro.deviceID = deviceId;
        macro.keyID = keyId;
        macro.mMacroKeyBeans = new ArrayList<>();
        MacroBean.MacroKeyBean delay = new MacroBean.MacroKeyBean();
        delay.delay = 2;
        macro.mMacroKeyBeans.add(delay);
        // A macro with a single delay step and no key steps, written under the given device and
        // key ids.
        hub.take(new MacroPacketBuilder().buildMacroPackets(macro));
    }

    /** Waits until no loading dialog shows, as a user waits before the next tap. */
    public static void settled() {
        // getLatestDialog is null when no dialog has been shown, which counts as settled along
        // with a hidden dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    public static void back(Activity from, Activity child) {
        ShadowActivity shadow = shadowOf(child);
        // Robolectric does not deliver results when a screen finishes, so receiveResult calls the
        // parent's onActivityResult. It matches the request code by the child's starting intent.
        shadowOf(from).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    /**
     * The app's start to the X main screen (as XSession.main()), keeping its controller so that a
     * test can stop it while other screens are on top, as Android does.
     */
    public static ActivityController<XMainActivity> main(XSession x) {
        // Scans, taps the hub, skips the firmware offers, and then builds the main screen from the
        // intent the scan screen started.
        ScanActivity scan = XSession.skipFirmwareOffers(x.scanAndTapHub());
        ActivityController<XMainActivity> main = x.start(Robolectric.buildActivity(XMainActivity.class, next(scan, XMainActivity.class)).setup());
        // Returns only after loaded, so the caller can read the main screen's lists.
        loaded(main.get());
        return main;
    }

    /** Opens a screen from the main screen by a tap there; the main screen then goes to the background. */
    public static <A extends Activity> A open(XSession x, ActivityController<XMainActivity> main, Runnable tap, Class<A> type) {
        tap.run();
        A screen = x.open(main.get(), type);
        // The main screen is paused and then stopped only after the new screen is found, which
        // matches Android's order for a screen going to the background.
        main.pause().stop();
        return screen;
    }

    /** Taps a row of the activity tab's list, or with {@code edit} its edit icon, which the tab's edit button shows. */
    public static void tapListed(XMainActivity main, int row, boolean edit) {
        ListView list = main.findViewById(R.id.listView);
        layout(list);
        // The edit icon shows only in edit mode, so the edit button is tapped only when the icon
        // is hidden; tapping it again would turn edit mode off.
        if (edit && !list.getChildAt(row).findViewById(R.id.tv_edit).isShown()) {
            main.findViewById(R.id.iv_edit).performClick();
            layout(list);
        }
        View view = list.getChildAt(row);
        if (edit) {
            assertTrue(view.findViewById(R.id.tv_edit).isShown());
            view.findViewById(R.id.tv_edit).performClick();
        } else {
            // Calls the item-click listener with position and id both equal to row.
            list.performItemClick(view, row, row);
        }
    }

    /** The activity the main screen lists at this row, once it lists that many. */
    public static DeviceBean listed(XMainActivity main, int row, int rows) {
        ListView list = main.findViewById(R.id.listView);
        // Waits for the exact count, so a list still showing an older count keeps waiting.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return (DeviceBean) list.getAdapter().getItem(row);
    }

    /** Waits for the list to show this many rows, then taps each. */
    public static void tapAll(RecyclerView list, int rows) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        layout(list);
        for (int i = 0; i < rows; i++) {
            // A child index equals its adapter position only because the list is laid out from the
            // top and not scrolled, so every row must fit in 800 pixels.
            list.getChildAt(i).performClick();
        }
    }

    /** Waits for the list to show this many rows, then taps the one at this position. */
    public static void tap(RecyclerView list, int rows, int position) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        layout(list);
        list.getChildAt(position).performClick();
    }

    public static void layout(View list) {
        // Fixed, exact 480 by 800 bounds, so every test sees the same row positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }
}

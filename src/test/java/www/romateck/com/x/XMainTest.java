/*
 * Tests the X main screen against HubStandIn: the device and activity lists, a reload pushed by
 * the hub, switching to another hub through the header's scan sheet, and going back to the product
 * chooser. Every test starts from x.main(), connected to x.hub. switchTo replaces x.hub with a
 * second hub on the same port and picks it from the sheet. Device lists are read from
 * DeviceFragment's static deviceList, which XSession clears before each test.
 */
package www.romateck.com.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.romateck.com.u.USession.shown;
import static www.romateck.com.u.USession.waitFor;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hub.RemoteConfig;
import standin.hub.HubStandIn;
import www.romateck.com.u1.ChooseProductActivity;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.ui.activity.HubSetNameActivity;
import www.romateck.com.x.ui.fragment.DeviceFragment;

/** The X main screen on the hub stand-in: its lists, a refresh, switching hub and product. */
@RunWith(RobolectricTestRunner.class)
public class XMainTest {
    @Rule
    public final XSession x = new XSession();

    @Test
    public void mainListsTheHubsDevicesAndReloadsOnTheHubsUpdate() throws Exception {
        // The devices are put on the hub before main opens, so its first read finds both.
        x.hubHas(XSession.device(1, "TV", 1), XSession.device(2, "Soundbar", 13));
        XMainActivity main = x.main();
        // Child 1 of the bottom bar is the devices tab.
        tab(main, 1);
        waitFor(() -> DeviceFragment.deviceList.size() == 2);
        assertEquals("TV", DeviceFragment.deviceList.get(0).name);
        x.hubHas(XSession.device(3, "Fan", 14));
        // A third device is added, then the hub pushes 0x60 with an empty body; the list must
        // reload to three entries with no tap.
        x.hub.push(0x60, new byte[0]);
        waitFor(() -> DeviceFragment.deviceList.size() == 3);
    }

    @Test
    public void aHubWithNoActivitiesShowsTheActivityTabEmptyWithoutAFailure() {
        XMainActivity main = x.main();
        ListView list = main.findViewById(R.id.listView);
        // The wait ends once the latest dialog is closed; only then is the last toast checked for
        // the failure message.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNotEquals(main.getString(R.string.x_fail), ShadowToast.getTextOfLatestToast());
        // A hub with no activities must give an empty list, not the failure toast.
        assertEquals(0, list.getCount());
    }

    @Test
    public void theScanSheetSwitchesToAnotherHubWhichIsNamedThere() {
        XMainActivity main = x.main();
        HubStandIn other = switchTo(main, "X1 HUB");
        // The switch is done when the new hub reports a connection and main has started another
        // screen, which must be the naming screen; up to 20 seconds are allowed.
        waitFor(() -> other.connected() && shadowOf(main).peekNextStartedActivity() != null, 20000);
        // The current hub's mac must be the new hub's, whose last byte switchTo changed to 0x66.
        assertEquals("021122334466", RemoteConfig.getInstance().getCurrentHub().mac);
        HubSetNameActivity naming = x.open(main, HubSetNameActivity.class);
        EditText name = naming.findViewById(R.id.et_name);
        // the hub's name read back shows first
        waitFor(() -> name.length() > 0);
        name.setText("Den");
        naming.findViewById(R.id.btn_save).performClick();
        waitFor(() -> new String(other.name).equals("Den"));
    }

    @Test
    public void aNamedHubSwitchedToIsNamedInTheHeaderAndItsDevicesListed() {
        XMainActivity main = x.main();
        // Unlike the previous test, the hub switched to carries a name other than the default, and
        // main must show it in the header.
        switchTo(main, "Bedroom", XSession.device(1, "Lamp", 1));
        TextView header = main.findViewById(R.id.tv_x_name);
        waitFor(() -> header.getText().toString().equals("Bedroom"), 20000);
        tab(main, 1);
        waitFor(() -> DeviceFragment.deviceList.size() == 1 && "Lamp".equals(DeviceFragment.deviceList.get(0).name));
    }

    /**
     * Stops the hub and starts another one with these devices on the discovery port, once the old
     * one's socket has let the port go, then switches to it through the header's scan sheet.
     */
    private HubStandIn switchTo(XMainActivity main, String name, DeviceBean... devices) {
        // The old hub is stopped first. The new one can bind only once the old socket has released
        // the port, so start is retried inside waitFor until it stops throwing IOException.
        x.hub.stop();
        HubStandIn other = new HubStandIn();
        // Changing the last mac byte makes the new hub's mac differ from the old one's.
        other.mac[5] = 0x66;
        other.name = name.getBytes();
        waitFor(() -> {
            try {
                other.start();
                return true;
            } catch (IOException e) {
                return false;
            }
        });
        // x.hub is replaced so that hubHas and XSession.after act on the new hub.
        x.hub = other;
        x.hubHas(devices);
        main.findViewById(R.id.tv_x_name).performClick();
        // The sheet is a DialogFragment tagged scan; the wait needs both its dialog and a filled
        // list.
        waitFor(() -> sheetList(main) != null && sheetList(main).getAdapter().getItemCount() > 0);
        RecyclerView list = sheetList(main);
        // The list is laid out by hand at 480x800 so that row 0 exists as a child view to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        // Picking a hub asks for confirmation, which the positive button gives.
        waitFor(() -> shown(R.id.btn_pos) != null);
        shown(R.id.btn_pos).performClick();
        return other;
    }

    @Test
    public void theMeTabSwitchesBackToTheProductChooser() {
        XMainActivity main = x.main();
        tab(main, 2);
        // Tab 2's switch control asks for confirmation before leaving X.
        main.findViewById(R.id.tv_qiehuan).performClick();
        waitFor(() -> shown(R.id.btn_pos) != null);
        shown(R.id.btn_pos).performClick();
        // The started intent is resolved through the package manager to check that it reaches the
        // chooser.
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(ChooseProductActivity.class.getName(),
                x.app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // Leaving X must also clear the current hub.
        assertTrue(RemoteConfig.getInstance().getCurrentHub() == null);
    }

    /**
     * Clicks the bottom bar child at the given position to change tabs.
     */
    private static void tab(XMainActivity main, int position) {
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(position).performClick();
    }

    /** The hub list of the scan sheet, once it is on screen. */
    private static RecyclerView sheetList(XMainActivity main) {
        // Returns null until the sheet fragment and its dialog both exist, so callers can poll it.
        DialogFragment sheet = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("scan");
        return sheet == null || sheet.getDialog() == null ? null : sheet.getDialog().findViewById(R.id.recyclerview);
    }
}

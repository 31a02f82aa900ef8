/*
 * Opens settings on a connected session, works each control, then waits until the remote held by
 * the session reports the new value; the reset test follows the confirm through to the connect
 * screen. openSettings waits for the brightness label to fill in, the sign that the remote's
 * values have been read, before any control is touched.
 */
package www.romateck.com.u.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import www.romateck.com.u.ConnectActivity;
import www.romateck.com.u.R;
import www.romateck.com.u.USession;

/** The drawer's settings change the remote's vibration, brightness and screen timeout, and reset it. */
@RunWith(RobolectricTestRunner.class)
public class RemoteSettingsTest {

    @Rule
    public final USession u = new USession();

    private SettingActivity openSettings() {
        MainActivity main = u.connectToHome();
        main.findViewById(R.id.tv_setting).performClick();
        SettingActivity setting = u.open(main, SettingActivity.class);
        TextView brightness = setting.findViewById(R.id.tv_brightness);
        USession.waitFor(() -> brightness.getText().length() > 0);
        return setting;
    }

    @Test
    public void eachSettingReachesTheRemote() {
        SettingActivity setting = openSettings();
        // One tap turns vibration off, which the remote records as 0.
        setting.findViewById(R.id.switch_button).performClick();
        USession.waitFor(() -> u.remote.vibration == 0);
        setting.findViewById(R.id.llt_brightness).performClick();
        // Sheet choices are found by their shown text, so a changed label string makes the lookup
        // fail with an AssertionError.
        sheetItem(setting.getString(R.string.bright)).performClick();
        // The bright choice arrives on the remote as 10.
        USession.waitFor(() -> u.remote.brightness == 10);
        setting.findViewById(R.id.llt_screen_time).performClick();
        // The label is the number joined to the seconds unit with no space between them.
        sheetItem("30" + setting.getString(R.string.miao)).performClick();
        USession.waitFor(() -> u.remote.screenTimeout == 30);
    }

    @Test
    public void factoryResetEmptiesTheRemoteAndGoesBackToConnect() {
        SettingActivity setting = openSettings();
        setting.findViewById(R.id.bt_start).performClick();
        USession.shown(R.id.btn_pos).performClick();
        Intent connect = USession.next(setting, ConnectActivity.class);
        // getIntExtra falls back to 0, so 1 proves the extra was put on the intent.
        assertEquals(1, connect.getIntExtra("disconnect2", 0));
        // The reset leaves the remote with no devices at all.
        assertTrue(u.remote.devices.isEmpty());
    }

    /** The row of the action sheet on screen that shows this text. */
    private static View sheetItem(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup items = dialog.findViewById(R.id.lLayout_content);
        for (int i = 0; i < items.getChildCount(); i++) {
            // Every child is cast to TextView, so the sheet must hold only text rows; the first
            // exact match wins.
            if (((TextView) items.getChildAt(i)).getText().toString().equals(text)) {
                return items.getChildAt(i);
            }
        }
        throw new AssertionError("no item " + text);
    }
}

/*
 * Tests the IP-command list of a Wi-Fi device in two ways: editing a command's name and URL, and
 * dragging the add row at the end above a command. commands puts the device and one HTTP command
 * on the hub, then opens the control screen, the edit menu and the command list, and both tests
 * start there. touch builds raw MotionEvents at a row's window position, so the drag goes through
 * the activity's normal touch dispatch.
 */
package www.romateck.com.x.ui.activity.device.edit.wifi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static www.romateck.com.u.USession.waitFor;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.protocol.command.KeyListEncoder;
import hub.RemoteConfig;
import www.romateck.com.x.R;
import www.romateck.com.x.XSession;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.WifiKeyBean;
import www.romateck.com.x.ui.activity.device.DeviceControlActivity;
import www.romateck.com.x.ui.activity.device.DeviceControlTest;
import www.romateck.com.x.ui.activity.device.add.Rows;
import www.romateck.com.x.ui.activity.device.edit.DeviceEditActivity;
import www.romateck.com.x.utils.HexUtils;

/**
 * Wi-Fi device -> edit menu -> IP commands -> a command's edit menu -> edit: its new name and
 * address are kept on the hub (0x0E) and listed as the hub gives them back.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiKeyListTest {
    @Rule
    public final XSession x = new XSession();

    /** A Wi-Fi device with the command "Light on" -> its edit menu -> its IP commands. */
    private WifiKeyListActivity commands() {
        // a Wi-Fi device (sign 3) with an HTTP command, as the hub holds them
        DeviceBean lamp = XSession.device(1, "Lamp", 16);
        lamp.sign = 3;
        DeviceControlActivity control = DeviceControlTest.openTv(x, lamp);
        // The command is built from a raw GET request with WifiKeyBean.analysis, and its message,
        // ip and port are copied onto the KeyBean.
        WifiKeyBean on = WifiKeyBean.analysis("GET /on HTTP/1.1\r\nHost: 127.0.0.1:8060\r\n\r\n");
        KeyBean key = new KeyBean();
        key.deviceID = 1;
        key.keyID = 1;
        key.keyname = "Light on";
        key.pulse = on.getCodeMsg();
        key.ip = on.ip;
        key.port = on.port;
        key.code_type = RemoteConfig.typeSystem;
        // The command goes to the hub before the list screen opens, so the list reads it from the
        // hub.
        x.hub.take(new KeyListEncoder().encode(Collections.singletonList(key)));

        control.findViewById(R.id.iv_more).performClick();
        DeviceEditActivity edit = x.open(control, DeviceEditActivity.class);
        edit.findViewById(R.id.cv_wifi).performClick();

        return x.open(edit, WifiKeyListActivity.class);
    }

    @Test(timeout = 90000)
    public void anEditedCommandIsKeptOnTheHub() {
        WifiKeyListActivity list = commands();
        ViewGroup rows = list.findViewById(R.id.recyclerview);
        // The row's v_edit opens a popup, and its tv_edit item opens the command's message screen.
        Rows.row(rows, "Light on").findViewById(R.id.v_edit).performClick();
        shadowOf(x.app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_edit).performClick();
        WifiKeyMsgActivity msg = x.open(list, WifiKeyMsgActivity.class);
        ((EditText) msg.findViewById(R.id.et_name)).setText("Light off");
        ((EditText) msg.findViewById(R.id.et_url)).setText("http://127.0.0.1:8060/off");
        msg.findViewById(R.id.btn_next).performClick();
        waitFor(msg::isFinishing);
        // No data is returned here, only the result code, and that code is what makes the list
        // reload.
        shadowOf(list).receiveResult(msg.getIntent(), shadowOf(msg).getResultCode(), null);

        // The row is found by the new URL text, which shows the list displays the address as the
        // hub returns it.
        Rows.row(rows, "http://127.0.0.1:8060/off");
        byte[] rec = x.hub.keys.get("1:1");
        // As in other key records, the name sits in bytes 12 to 71.
        assertEquals("Light off", HexUtils.uformat(Arrays.copyOfRange(rec, 12, 72)).trim());
    }

    @Test(timeout = 90000)
    public void theAddRowDraggedUpStaysLast() {
        WifiKeyListActivity list = commands();
        ViewGroup rows = list.findViewById(R.id.recyclerview);
        View command = Rows.row(rows, "Light on");
        // Child 1 is the add row, just below the only command.
        View add = rows.getChildAt(1);
        // a long press on the add row below the command, then the finger moves up to the command's top and lifts
        touch(list, MotionEvent.ACTION_DOWN, add, add.getHeight() / 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The finger moves first to the add row's top, then to 1 px below the command's top, so
        // the drag crosses into the command.
        touch(list, MotionEvent.ACTION_MOVE, add, 0);
        touch(list, MotionEvent.ACTION_MOVE, command, 1);
        Rows.row(rows, "Light on");
        touch(list, MotionEvent.ACTION_UP, command, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The command is still at adapter position 0, so the add row did not move above it.
        assertEquals(0, ((RecyclerView) rows).getChildAdapterPosition(Rows.row(rows, "Light on")));
    }

    /** A finger this far below a row's top, at its middle across. */
    private static void touch(Activity screen, int action, View row, int y) {
        int[] at = new int[2];
        row.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // x is the row's horizontal middle and y is the given offset below its top, both in window
        // coordinates; metaState is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + row.getWidth() / 2f, at[1] + y, 0);
        screen.dispatchTouchEvent(event);
        // The event is recycled once it has been dispatched, since it was taken with obtain.
        event.recycle();
    }
}

/*
 * Seeds a hub with two devices, TV and Fan, plus one learned key for the fan, then shares both
 * from the Me tab's share list. Row 0, the TV, goes through the model screen, after which the
 * hub's TV record must differ from a copy taken before. Row 1, the fan, goes through the code
 * screen, which must list the one key and pick a type before sharing. Both end on
 * ShareSuccessActivity showing the device's name. row() waits for both devices to be listed and
 * lays the list out so its rows can be clicked.
 */
package www.romateck.com.x.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static www.romateck.com.u.USession.waitFor;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.protocol.command.DevicePacketBuilder2;
import app.protocol.command.KeyDataPacketBuilder2;
import www.romateck.com.x.R;
import www.romateck.com.x.XMainActivity;
import www.romateck.com.x.XSession;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;

/** Me tab -> share: a model for a device with codes, the learned codes of a device without. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Rule
    public final XSession x = new XSession();

    @Test
    public void shareAModelAndLearnedCodes() {
        // The two devices differ only in id, name and codeId; type and brand come out the same
        // from device().
        DeviceBean tv = device(1, "TV", "0000000000000000000000000000012D");
        DeviceBean fan = device(2, "Fan", "00000000000000000000000000000000");
        // The key belongs to device 2, the fan, so the fan's code screen lists exactly one key.
        KeyBean key = new KeyBean();
        key.deviceID = 2;
        key.keyID = 5;
        key.keyname = "SPEED";
        key.fid = 12;
        key.b433 = new byte[]{1, 2, 3};
        // These are set before x.main() so they are in place when the app first connects.
        x.hub.hardwareVersion = 2;
        x.hub.firmwareVersion = 4;
        XMainActivity main = x.main();
        x.hub.take(new DevicePacketBuilder2().buildDevicePackets(tv));
        x.hub.take(new DevicePacketBuilder2().buildDevicePackets(fan));
        x.hub.take(new KeyDataPacketBuilder2().buildKeyDataFrames(Collections.singletonList(key)));
        // A copy, so that even an in-place change to the hub's array shows up in the comparison
        // below.
        byte[] tvBefore = x.hub.devices.get(1).clone();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();

        // the TV's model: the server takes it, the hub's record is marked shared
        main.findViewById(R.id.tv_share).performClick();
        ShareListActivity list = x.open(main, ShareListActivity.class);
        row(list, 0).performClick();
        ShareModelActivity model = x.open(list, ShareModelActivity.class);
        ((EditText) model.findViewById(R.id.et_model)).setText("A-100");
        model.findViewById(R.id.btn_share).performClick();
        ShareSuccessActivity done = x.open(model, ShareSuccessActivity.class);
        assertEquals("TV", ((TextView) done.findViewById(R.id.tv_tip)).getText().toString());
        // Any change to the TV record counts; which bytes changed is not checked.
        assertFalse(Arrays.equals(tvBefore, x.hub.devices.get(1)));

        // the fan's learned codes
        row(list, 1).performClick();
        ShareCodeActivity code = x.open(list, ShareCodeActivity.class);
        RecyclerView keys = code.findViewById(R.id.recyclerview);
        // One row is expected: the single key of device 2.
        waitFor(() -> keys.getAdapter().getItemCount() == 1);
        ((EditText) code.findViewById(R.id.et_model)).setText("F-1");
        // the type row reads "choose type" until the server's types have come and the fan's (TV) is chosen
        waitFor(() -> ((TextView) code.findViewById(R.id.tv_type)).getText().toString().endsWith("TV"));
        code.findViewById(R.id.btn_ok).performClick();
        ShareSuccessActivity shared = x.open(code, ShareSuccessActivity.class);
        assertEquals("Fan", ((TextView) shared.findViewById(R.id.tv_tip)).getText().toString());
    }

    /**
     * Builds a device with type 1 and brand Acme; only the id, name and codeId vary between calls.
     */
    private static DeviceBean device(int id, String name, String codeId) {
        DeviceBean device = new DeviceBean();
        device.deviceID = id;
        device.name = name;
        device.type = 1;
        device.brand = "Acme";
        device.codeId = codeId;
        return device;
    }

    /** Row {@code i} of the screen's device list, once it is listed. */
    private static android.view.View row(ShareListActivity list, int i) {
        RecyclerView devices = list.findViewById(R.id.recyclerview);
        // Both devices must be listed before any row is picked, or index 1 would not exist.
        waitFor(() -> devices.getAdapter().getItemCount() == 2);
        // Laying the list out at 480 by 800 makes the RecyclerView create row views; before that,
        // getChildAt returns null.
        devices.measure(ViewGroup.MeasureSpec.makeMeasureSpec(480, ViewGroup.MeasureSpec.EXACTLY),
                ViewGroup.MeasureSpec.makeMeasureSpec(800, ViewGroup.MeasureSpec.EXACTLY));
        devices.layout(0, 0, 480, 800);
        // getChildAt counts the row views currently attached, so i matches the device index while
        // the list is at its top.
        return devices.getChildAt(i);
    }
}

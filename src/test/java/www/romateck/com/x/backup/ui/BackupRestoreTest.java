/*
 * Drives the hub backup flow end to end. A hub is seeded with one device, one key and one
 * activity, backed up through the list, device and activity screens, then emptied and restored
 * twice: once by picking the backup from the list, once by typing its share key. After each
 * restore, a slice of device 1's record captured before the backup, the key count and the
 * activity's steps must match. The second test sends one input-switching record through InputGets
 * and InputSets, and the hub must then hold the same bytes.
 */
package www.romateck.com.x.backup.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static www.romateck.com.u.USession.loaded;
import static www.romateck.com.u.USession.shown;
import static www.romateck.com.u.USession.waitFor;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.protocol.Packet;
import app.protocol.command.DevicePacketBuilder2;
import app.protocol.command.KeyDataPacketBuilder2;
import app.protocol.command.KeyPacketBuilder2;
import www.romateck.com.x.R;
import www.romateck.com.x.XMainActivity;
import www.romateck.com.x.XSession;
import www.romateck.com.x.backup.get.InputGets;
import www.romateck.com.x.backup.set.InputSets;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.ui.activity.XSettingActivity;
import www.romateck.com.x.ui.activity.ac.Hub;
import www.romateck.com.x.ui.fragment.DeviceFragment;

/** Me tab -> hub settings -> backup: the hub's device, key and activity go up, and come back by list and by share key. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

    /**
     * JUnit applies this rule around each test method; every screen and hub value below is reached
     * through it.
     */
    @Rule
    public final XSession x = new XSession();

    @Test
    public void backupComesBackByListAndByShareKey() {
        DeviceBean tv = new DeviceBean();
        tv.deviceID = 1;
        tv.name = "TV";
        tv.type = 1;
        KeyBean key = new KeyBean();
        key.deviceID = 1;
        key.keyID = 5;
        key.keyname = "VOL+";
        key.fid = 12;
        key.b433 = new byte[]{1, 2, 3};
        // These are set before x.main(), as in the other tests, so they are in place when the app
        // first connects.
        x.hub.hardwareVersion = 2;
        x.hub.firmwareVersion = 4;
        XMainActivity main = x.main();
        // The device and key packets go in after the main screen is up; the wait below holds the
        // test until the app has picked that device up.
        x.hub.take(new DevicePacketBuilder2().buildDevicePackets(tv));
        x.hub.take(new KeyDataPacketBuilder2().buildKeyDataFrames(Collections.singletonList(key)));
        Hub.activity(x.hub, "Movie", 1);
        ViewGroup tabs = main.findViewById(R.id.bottomBar);
        // Waiting for DeviceFragment.deviceList to hold exactly one entry makes sure the app knows
        // the device before the backup starts.
        tabs.getChildAt(1).performClick();
        waitFor(() -> DeviceFragment.deviceList != null && DeviceFragment.deviceList.size() == 1);

        // The 60 bytes at offsets 29 through 88 of device 1's record, captured before the backup;
        // both restores must reproduce exactly these bytes.
        byte[] name = Arrays.copyOfRange(x.hub.devices.get(1), 29, 89);

        // Bottom-bar child 2 opens the Me tab, whose llt_setting row leads to the hub settings and
        // its backup entry.
        tabs.getChildAt(2).performClick();
        main.findViewById(R.id.llt_setting).performClick();
        XSettingActivity hubSettings = x.open(main, XSettingActivity.class);
        hubSettings.findViewById(R.id.tv_backup).performClick();
        BackupListActivity list = loaded(x.open(hubSettings, BackupListActivity.class));
        list.findViewById(R.id.btn_backup).performClick();
        BackupDevicesActivity devices = loaded(x.open(list, BackupDevicesActivity.class));
        devices.findViewById(R.id.btn_next).performClick();
        BackupActivitysActivity activities = loaded(x.open(devices, BackupActivitysActivity.class));
        // Tapping tv_select before btn_next chooses the activity; the restores check that
        // activity's steps, so it has to be in the backup.
        activities.findViewById(R.id.tv_select).performClick();
        activities.findViewById(R.id.btn_next).performClick();
        BackupMsgActivity upload = x.open(activities, BackupMsgActivity.class);
        // Waiting for the upload screen to finish keeps the restore from starting before the
        // backup has been sent.
        waitFor(upload::isFinishing);

        // restore by list, on a hub emptied since
        x.hub.devices.clear();
        // With devices, keys, activities and macros all cleared, every value asserted after the
        // restore has to come from the backup.
        x.hub.keys.clear();
        x.hub.activities.clear();
        x.hub.macros.clear();
        // A freshly started BackupListActivity loads its list anew, and it must show the one
        // backup just uploaded.
        BackupListActivity again = x.start(Robolectric.buildActivity(BackupListActivity.class).setup()).get();
        RecyclerView backups = again.findViewById(R.id.recyclerview);
        waitFor(() -> backups.getAdapter().getItemCount() == 1);
        // Until it is measured and laid out at 480 by 800, the RecyclerView has no row views, and
        // getChildAt(0) would return null.
        backups.measure(ViewGroup.MeasureSpec.makeMeasureSpec(480, ViewGroup.MeasureSpec.EXACTLY),
                ViewGroup.MeasureSpec.makeMeasureSpec(800, ViewGroup.MeasureSpec.EXACTLY));
        backups.layout(0, 0, 480, 800);
        backups.getChildAt(0).performClick();
        InfoActivity info = x.open(again, InfoActivity.class);
        // The share key is read now so it can be typed in for the second restore.
        String shareKey = ((TextView) info.findViewById(R.id.tv_key)).getText().toString();
        info.findViewById(R.id.btn_import).performClick();
        shown(R.id.btn_pos).performClick();
        LoadingActivity loading = x.open(info, LoadingActivity.class);
        // The test checks the hub only once LoadOkActivity follows LoadingActivity, which marks
        // the restore as done.
        x.open(loading, LoadOkActivity.class);
        // The name bytes, one key, and step list [1] for activity 0 must all come back.
        assertArrayEquals(name, Arrays.copyOfRange(x.hub.devices.get(1), 29, 89));
        assertEquals(1, x.hub.keys.size());
        assertEquals(Collections.singletonList(1), Hub.steps(x.hub, x.hub.activities.get(0), 198));

        // restore by share key
        x.hub.devices.clear();
        x.hub.keys.clear();
        x.hub.activities.clear();
        x.hub.macros.clear();
        // The same list screen's btn_load leads to share-key entry, so no backup is picked from
        // the list this time.
        again.findViewById(R.id.btn_load).performClick();
        LoadByTokenActivity byKey = x.open(again, LoadByTokenActivity.class);
        ((EditText) byKey.findViewById(R.id.tv_token)).setText(shareKey);
        byKey.findViewById(R.id.btn_import).performClick();
        shown(R.id.btn_pos).performClick();
        LoadingActivity loading2 = x.open(byKey, LoadingActivity.class);
        x.open(loading2, LoadOkActivity.class);
        // These are the same three checks as after the list restore, now for data that came back
        // through the share key alone.
        assertArrayEquals(name, Arrays.copyOfRange(x.hub.devices.get(1), 29, 89));
        assertEquals(1, x.hub.keys.size());
        assertEquals(Collections.singletonList(1), Hub.steps(x.hub, x.hub.activities.get(0), 198));
    }

    /**
     * A first-hardware hub's input switching of a device (one input, the ten number keys and their
     * delay) read for a backup (0x48) and written back (0x46) is the record the hub held.
     */
    @Test
    public void inputSwitchingOfAFirstHardwareHubComesBackAsItWas() {
        x.main();
        ArrayList<KeyBean> inputs = new ArrayList<>();
        ArrayList<KeyBean> numbers = new ArrayList<>();
        // Eleven keys: i = 0 is the input HDMI 1 with keyID 6 and fid 20; i = 1 to 10 are number
        // keys named 0 to 9, with keyIDs 7 to 16 and fids 21 to 30.
        for (int i = 0; i < 11; i++) {
            KeyBean key = new KeyBean();
            key.keyID = 6 + i;
            key.fid = 20 + i;
            key.keyname = i == 0 ? "HDMI 1" : String.valueOf(i - 1);
            (i == 0 ? inputs : numbers).add(key);
        }
        // The record this leaves in x.hub.inputs for device 1 is copied, so the final comparison
        // is against the bytes as they were before the round trip.
        x.hub.take(new KeyPacketBuilder2().buildKeyPackets(1, 1, 0, 0, inputs, new ArrayList<>(), numbers, 5));
        byte[] held = x.hub.inputs.get(1).clone();
        List<Packet> reply = new ArrayList<>();
        // The hub's answer frames to the first InputGets request for device 1 are wrapped as
        // received packets, the form InputGets.parse reads.
        for (byte[] frame : x.hub.answer(new InputGets().get(1).get(0))) {
            reply.add(new Packet(frame, null, Packet.Direction.Receive));
        }
        // Because the map is cleared first, the assertion can pass only if InputSets writes device
        // 1's record again.
        x.hub.inputs.clear();
        // The first parsed record goes straight to InputSets.parse, and the frames it builds are
        // handed to the hub.
        x.hub.take(new InputSets().parse(new InputGets().parse(reply).get(0)));
        assertArrayEquals(held, x.hub.inputs.get(1));
    }
}

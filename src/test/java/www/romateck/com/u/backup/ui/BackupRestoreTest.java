package www.romateck.com.u.backup.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.remote.RemoteStandIn;
import www.romateck.com.u.R;
import www.romateck.com.u.USession;
import www.romateck.com.u.ui.activity.MainActivity;

/** The drawer's backup: back the remote up to the server, lose its devices, restore them from the backup. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

    @Rule
    public final USession u = new USession();

    @Test
    public void backUpTheRemoteAndRestoreIt() {
        // Fire TV gets a Bluetooth key and a third device none: a backup reads every device's codes.
        u.remote.keys.computeIfAbsent(0x15, t -> new ArrayList<>()).add(new byte[]{0, 0, 1, 2, 1, 0x0A, 0x0B, 0x0C, 0});
        // A third device named "TV 2" with no keys, so the backup must also handle a device
        // without codes.
        u.remote.devices.add(RemoteStandIn.device(3, 1, 3, 1, 0x0102, 1, "TV 2"));
        MainActivity main = u.connectToHome();
        main.findViewById(R.id.tv_backup).performClick();
        BackupListActivity list = u.open(main, BackupListActivity.class);
        // no backup yet: the list shows its empty page
        ArrayList<View> empty = new ArrayList<>();
        USession.waitFor(() -> {
            // isShown stops a match inside a hidden empty page from ending the wait.
            list.getWindow().getDecorView().findViewsWithText(empty, "No backups yet.", View.FIND_VIEWS_WITH_TEXT);
            return !empty.isEmpty() && empty.get(0).isShown();
        });
        list.findViewById(R.id.btn_backup).performClick();
        BackupDevicesActivity devices = u.open(list, BackupDevicesActivity.class);
        View next = devices.findViewById(R.id.btn_next);
        // Next stays disabled until the screen has read the devices.
        USession.waitFor(next::isEnabled);
        next.performClick();
        // The devices screen finishing marks the backup as made.
        USession.waitFor(devices::isFinishing);

        u.remote.devices.clear();
        u.remote.keys.clear();
        // Returning to the list lets it show the new backup as row 0.
        u.back(list);
        USession.row(list.findViewById(R.id.recyclerview), 0).performClick();
        InfoActivity info = u.open(list, InfoActivity.class);
        info.findViewById(R.id.btn_import).performClick();
        // Confirms the import in the dialog that the import button opens.
        USession.shown(R.id.btn_pos).performClick();
        USession.waitFor(info::isFinishing);
        assertEquals(3, u.remote.devices.size());
        // Each key list comes back with exactly one entry, so the restore neither drops nor
        // duplicates keys.
        assertEquals(1, u.remote.keys.get(0x0D).size());
        assertEquals(1, u.remote.keys.get(0x15).size());
    }
}

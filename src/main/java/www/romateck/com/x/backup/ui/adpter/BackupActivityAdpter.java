/*
 * Same row and binding as the device list: only the name is shown, with nothing changed.
 */
package www.romateck.com.x.backup.ui.adpter;

import android.content.Context;

/**
 * The activities read from the hub for a backup; they come as BackupDevice rows too.
 */
public class BackupActivityAdpter extends BackupDeviceAdpter {

    public BackupActivityAdpter(Context context) {
        super(context);
    }
}

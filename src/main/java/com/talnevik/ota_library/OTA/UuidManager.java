/*
 * Persists the four OTA service and characteristic UUIDs in a private SharedPreferences file named
 * after this class, so they survive app restarts. get builds a new Uuid from the saved strings and
 * falls back to the ffb0–ffb3 defaults that match OTAUuids. save writes all four in one edit, and
 * clear removes them so get returns the defaults again.
 */
package com.talnevik.ota_library.OTA;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UuidManager {

    private static final String KEY_UPDATE_CODE_SERVICE = "update_code_service";
    private static final String KEY_RESP_NOTIFY_CHARACTERISTIC = "resp_notify_characteristic";
    private static final String KEY_WRITE_CODE_COMMAND_CHARACTERISTIC = "write_code_command_characteristic";
    private static final String KEY_USER_APP_OTA = "user_app_ota";

    /**
     * Used only to open the preferences file on each call.
     */
    private Context mContext;

    public UuidManager(Context context) {
        this.mContext = context;
    }

    public void clear() {
        // The file name comes from getSimpleName, so renaming the class points at a new, empty
        // file and earlier saved values are no longer read.
        SharedPreferences settings = mContext.getSharedPreferences(UuidManager.class.getSimpleName(), Context.MODE_PRIVATE);
        settings.edit()
                .remove(KEY_UPDATE_CODE_SERVICE)
                .remove(KEY_RESP_NOTIFY_CHARACTERISTIC)
                .remove(KEY_WRITE_CODE_COMMAND_CHARACTERISTIC)
                .remove(KEY_USER_APP_OTA)
                .apply();
    }

    public Uuid get() {
        SharedPreferences settings = mContext.getSharedPreferences(UuidManager.class.getSimpleName(), Context.MODE_PRIVATE);

        Uuid uuid = new Uuid();

        // A stored string that is not a valid UUID makes UUID.fromString throw
        // IllegalArgumentException.
        uuid.setUUID_UPDATE_CODE_SERVICE(UUID.fromString(settings.getString(KEY_UPDATE_CODE_SERVICE, "0000ffb0-0000-1000-8000-00805f9b34fb")));
        uuid.setUUID_RESP_INDICATION_CHARACTERISTIC(UUID.fromString(settings.getString(KEY_RESP_NOTIFY_CHARACTERISTIC, "0000ffb1-0000-1000-8000-00805f9b34fb")));
        uuid.setUUID_WRITE_CODE_REQUEST_CHARACTERISTIC(UUID.fromString(settings.getString(KEY_WRITE_CODE_COMMAND_CHARACTERISTIC, "0000ffb2-0000-1000-8000-00805f9b34fb")));
        uuid.setUUID_USER_APP_OTA(UUID.fromString(settings.getString(KEY_USER_APP_OTA, "0000ffb3-0000-1000-8000-00805f9b34fb")));

        return uuid;
    }

    public void save(Uuid uuid) {
        SharedPreferences settings = mContext.getSharedPreferences(UuidManager.class.getSimpleName(), Context.MODE_PRIVATE);
        // Every getter's toString runs while the edit is built, so a null UUID throws
        // NullPointerException before apply and nothing is saved; after apply, get sees the new
        // values at once while the disk write happens later.
        settings.edit()
                .putString(KEY_UPDATE_CODE_SERVICE, uuid.getUUID_UPDATE_CODE_SERVICE().toString())
                .putString(KEY_RESP_NOTIFY_CHARACTERISTIC, uuid.getUUID_RESP_INDICATION_CHARACTERISTIC().toString())
                .putString(KEY_WRITE_CODE_COMMAND_CHARACTERISTIC, uuid.getUUID_WRITE_CODE_REQUEST_CHARACTERISTIC().toString())
                .putString(KEY_USER_APP_OTA, uuid.getUUID_USER_APP_OTA().toString())
                .apply();
    }
}

/*
 * Plain mutable bean of four UUIDs, each with one getter and one setter. Nothing validates them,
 * and every field stays null until its setter is called, so readers must check for null.
 */
package com.talnevik.ota_library.OTA;

import java.util.UUID;

/**
 * The four UUIDs of the 3-byte update path, as UuidManager stores them.
 */
public class Uuid {

    private UUID UUID_UPDATE_CODE_SERVICE;
    private UUID UUID_RESP_INDICATION_CHARACTERISTIC;
    private UUID UUID_WRITE_CODE_REQUEST_CHARACTERISTIC;
    private UUID UUID_USER_APP_OTA;

    /**
     * Returns the stored reference, so any holder of this object sees later setter changes.
     */
    public UUID getUUID_UPDATE_CODE_SERVICE() {
        return UUID_UPDATE_CODE_SERVICE;
    }

    /**
     * Setters replace the value outright; passing null clears it.
     */
    public void setUUID_UPDATE_CODE_SERVICE(UUID uuid) {
        UUID_UPDATE_CODE_SERVICE = uuid;
    }

    public UUID getUUID_RESP_INDICATION_CHARACTERISTIC() {
        return UUID_RESP_INDICATION_CHARACTERISTIC;
    }

    public void setUUID_RESP_INDICATION_CHARACTERISTIC(UUID uuid) {
        UUID_RESP_INDICATION_CHARACTERISTIC = uuid;
    }

    public UUID getUUID_WRITE_CODE_REQUEST_CHARACTERISTIC() {
        return UUID_WRITE_CODE_REQUEST_CHARACTERISTIC;
    }

    public void setUUID_WRITE_CODE_REQUEST_CHARACTERISTIC(UUID uuid) {
        UUID_WRITE_CODE_REQUEST_CHARACTERISTIC = uuid;
    }

    public UUID getUUID_USER_APP_OTA() {
        return UUID_USER_APP_OTA;
    }

    public void setUUID_USER_APP_OTA(UUID uuid) {
        UUID_USER_APP_OTA = uuid;
    }
}

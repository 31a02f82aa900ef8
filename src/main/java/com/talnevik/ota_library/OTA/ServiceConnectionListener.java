/*
 * Two lifecycle hooks around binding, with no arguments.
 */
package com.talnevik.ota_library.OTA;

/**
 * Told when OTA_Main's BLE service is bound and when it goes away.
 */
public interface ServiceConnectionListener {
    void onServiceConnected();

    void onServiceDisconnected();
}

package com.talnevik.ota_library.Ble;

/**
 * 空的佔位類別.
 */
public final class BleEmptyHolder {}

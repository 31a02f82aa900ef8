/*
 * Single-method callback: implementers receive complete() with no arguments.
 */
package com.talnevik.ota_library.OTA;

public interface CyberSecurityListener {
    void complete();
}

/*
 * Three text hooks; the two-argument method sets title and progress together.
 */
package com.talnevik.ota_library.OTA;

/**
 * Text for an update notification: its title, its progress line, or both at once.
 */
public interface NotificationListener {
    void ModifyTitle(CharSequence str);

    void SetProgress(String str);

    void SetAndShow(CharSequence str, CharSequence str2);
}

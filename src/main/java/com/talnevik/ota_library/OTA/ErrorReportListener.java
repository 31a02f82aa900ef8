/*
 * Single callback through which update errors arrive with a code and a text.
 */
package com.talnevik.ota_library.OTA;

/**
 * Error code (OTA_Main's result constants) and its message.
 */
public interface ErrorReportListener {
    void ErrorReport(int errorcode, String error);
}

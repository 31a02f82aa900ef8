/*
 * Turns frames into hex text through HexUtils and logs them under one tag.
 */
package app.placeholder;

import android.util.Log;

import www.romateck.com.u.utils.HexUtils;

/**
 * Hex text of the BLE frames, for the traffic log and the debug log.
 */
public final class FrameDispatcher {

    private static final String TAG = "FrameDispatcher";

    /**
     * Two lower-case hex digits a byte, e.g. "a55a0001"; "" for no bytes.
     */
    public static String format(byte[] frame) {
        String hex = HexUtils.formatHexString(frame);
        // A null from HexUtils becomes empty text, so format never returns null.
        return hex == null ? "" : hex;
    }

    /**
     * Writes a built frame to the debug log.
     */
    public static void dispatch(byte[] frame) {
        Log.d(TAG, format(frame));
    }
}

/*
 * Unchecked exception reporting that a message lacks required fields, with fixed text that names
 * none of them.
 */
package com.google.android.gms.internal.vision;

import java.util.List;

public final class oO00O0o0 extends RuntimeException {
    private final List<String> OooO00o = null;

    public oO00O0o0(o0OO0O0 message) {
        super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
    }
}

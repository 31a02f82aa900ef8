/*
 * ContentObserver that sets the shared flag oO00Oo0.OooO0o0 to true on every change; it ignores
 * the handler argument and passes null to super.
 */
package com.google.android.gms.internal.clearcut;

import android.database.ContentObserver;
import android.os.Handler;

final class oOOoOOO0 extends ContentObserver {
    oOOoOOO0(Handler handler) {
        super(null);
    }

    @Override
    public final void onChange(boolean selfChange) {
        oO00Oo0.OooO0o0.set(true);
    }
}

/*
 * Serialises the message held in the zze request into a byte array sized to what the message
 * reports and stores the bytes in the request. It then passes a callback built on this call,
 * together with the request, to the client's remote interface. If serialising throws, the call is
 * completed with a failure status instead and nothing is sent.
 */
package com.google.android.gms.internal.clearcut;

import android.os.RemoteException;

import com.google.android.gms.clearcut.zze;
import com.google.android.gms.common.api.Status;

final class oO000Oo0 extends com.google.android.gms.common.api.internal.OooO00o {
    private final zze OooOOo0;

    oO000Oo0(zze req, OooOOoo.OooOOO_2 client) {
        super(com.google.android.gms.clearcut.OooO00o.OooOOOo, client);
        this.OooOOo0 = req;
    }

    @Override
    protected final OooOOoo.Oooo000_2 OooO0O0(Status status) {
        // A failed result is simply the status itself.
        return status;
    }

    @Override
    protected final void OooOOO0(OooOOoo.OooO0o_2.OooO0O0_2 myc) throws RemoteException {
        oO00O0o0 clientImpl = (oO00O0o0) myc;
        oO0O0OoO callback = new oO0O0OoO(this);
        try {
            zze zze = this.OooOOo0;
            oO00000 messageLite = zze.OooO;
            int remainingBytes = messageLite.OooO0Oo();
            byte[] theBytes = new byte[remainingBytes];
            oO00000.OooO0OO(messageLite, theBytes, 0, remainingBytes);
            zze.OooO0O0 = theBytes;
        } catch (RuntimeException e) {
            // serialising the message failed
            OooOOo0(new Status(10, "MessageProducer"));
            return;
        }
        ((oO00OO0O) clientImpl.OooOoOO()).OooO(callback, this.OooOOo0);
    }
}

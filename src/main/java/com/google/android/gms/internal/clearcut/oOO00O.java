/*
 * Exception subtype of o00O00O that carries only a message.
 */
package com.google.android.gms.internal.clearcut;

public final class oOO00O extends o00O00O {

    public oOO00O(String message) {
        super(message);
    }

}

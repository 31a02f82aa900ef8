/*
 * Ends the local session by dropping the stored account; nothing else is cleared here.
 */
package session;

import www.thl.mvp.base.BConfig;

/**
 * The signed-in account as the app keeps it (BConfig.account); logout and account deletion end it.
 */
public class SessionManager {

    public static void clear() {
        BConfig.account = null;
    }
}

/*
 * Handler bound to a given looper, optionally with a Callback that gets messages first.
 */
package app.parcel;

import android.os.Handler;
import android.os.Looper;

public class ListenerHandler extends Handler {
    public ListenerHandler(Looper looper) {
        super(looper);
    }

    public ListenerHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }
}

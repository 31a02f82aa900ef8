/*
 * Sends a zze and returns a pending result that later yields a Status.
 */
package app.clearcut;

import app.api.PendingResult;

import com.google.android.gms.clearcut.zze;
import com.google.android.gms.common.api.Status;

public interface ClearcutSender {

    PendingResult<Status> send(zze paramClearcutLogger);

}

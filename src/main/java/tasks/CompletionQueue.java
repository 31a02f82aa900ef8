/*
 * Runs a task's queued completion listeners on one thread at a time. Each listener runs at most
 * once, because it is removed from the queue as it is taken.
 */
package tasks;

import androidx.annotation.NonNull;

import java.util.Queue;

import javax.annotation.concurrent.GuardedBy;

final class CompletionQueue<TResult> {
    private final Object lock = new Object();
    @GuardedBy("mLock")
    private Queue<OnCompleteListener<TResult>> listeners;
    @GuardedBy("mLock")
    private boolean processing;

    public final void notifyListeners(@NonNull Task<TResult> task) {
        synchronized (lock) {
            if (listeners == null || processing) return;
            // A second caller arriving while a drain is running returns at once, and the running
            // drain picks up anything queued in the meantime.
            processing = true;
        }

        // Drain the queue, calling each listener outside the lock
        while (true) {
            OnCompleteListener<TResult> onCompleteListener;
            synchronized (lock) {
                onCompleteListener = listeners.poll();
                if (onCompleteListener == null) {
                    processing = false;
                    return;
                }
            }
            // The listener is called outside the lock so that other threads are not held on it
            // while the listener runs.
            onCompleteListener.onComplete(task);
        }
    }
}

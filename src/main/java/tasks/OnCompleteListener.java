/*
 * Callback that receives the finished task when completion listeners are drained.
 */
package tasks;

import androidx.annotation.NonNull;

interface OnCompleteListener<TResult> {

    void onComplete(@NonNull Task<TResult> task);
}

/*
 * Abstract LifecycleCallback tied to a LifecycleFragment that also listens for dialog
 * cancellation, leaving onCancel to subclasses.
 */
package api.connection;

import android.content.DialogInterface;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;

public abstract class LifecycleDialogCallback extends LifecycleCallback
    implements DialogInterface.OnCancelListener
{

    public LifecycleDialogCallback(LifecycleFragment fragment)
    {
        super(fragment);
    }
}

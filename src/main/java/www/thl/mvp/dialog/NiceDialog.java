/*
 * A BaseNiceDialog configured by setters instead of subclassing: setLayoutId chooses the layout
 * and setConvertListener fills it. Both survive recreation because they are written to the saved
 * state and read back in onCreate.
 */
package www.thl.mvp.dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A BaseNiceDialog whose layout and filling are given from outside.
 */
public class NiceDialog extends BaseNiceDialog {
    private int layoutId;
    private ViewConvertListener convertListener;

    public NiceDialog setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public NiceDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            layoutId = savedInstanceState.getInt("layoutId");
            // The listener comes back as a Parcelable, so ViewConvertListener must be one.
            // Restoring here in onCreate happens before onCreateView, which needs the layout id.
            convertListener = savedInstanceState.getParcelable("listener");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("layoutId", layoutId);
        outState.putParcelable("listener", convertListener);
    }

    @Override
    public int intLayoutId() {
        return layoutId;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        // Without a listener, the layout is shown just as it was inflated.
        if (convertListener != null) {
            convertListener.convertView(holder, dialog);
        }
    }
}

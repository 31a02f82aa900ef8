/*
 * Binds each KeyBean into a list row by writing its keyname into the tv_name text view and
 * attaching a click listener to the row's item view.
 */
package www.romateck.com.x.ui.adapter;

import android.view.View;
import android.widget.TextView;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.KeyBean;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class TestKeyAdpter extends SingleAdapter<KeyBean> {
    private KeyActionHandler handler;

    @Override
    protected void bindData(final SuperViewHolder holder, final KeyBean keyBean, final int i) {
        // The SingleAdapter base binding runs first, so the name text and click listener set below
        // are applied on top of it.
        super.bindData(holder, keyBean, i);
        ((TextView) holder.findView(R.id.tv_name)).setText(keyBean.keyname);
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler is never assigned, so a click only reads it
                KeyActionHandler current = handler;
            }
        });
    }

    protected TestKeyAdpter() {
        super(null, 0);
    }

    public interface KeyActionHandler {
    }
}

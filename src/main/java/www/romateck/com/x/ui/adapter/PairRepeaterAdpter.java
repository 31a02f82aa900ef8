/*
 * Binds HubBean items to the x_item_pair_repeater layout and adds no per-item binding of its own
 * beyond what SingleAdapter itself does.
 */
package www.romateck.com.x.ui.adapter;

import android.content.Context;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.HubBean;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class PairRepeaterAdpter extends SingleAdapter<HubBean> {
    public PairRepeaterAdpter(Context context) {
        super(context, R.layout.x_item_pair_repeater);
    }

    @Override
    protected void bindData(SuperViewHolder holder, HubBean item, int position) {
        super.bindData(holder, item, position);
    }
}

/*
 * Adapter over KeyBean items that writes each item's keyname into the row's tv_name view.
 */
package www.romateck.com.x.ui.adapter;

import android.view.View;
import android.widget.TextView;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.KeyBean;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class ChooseNumKeyAdpter extends SingleAdapter<KeyBean> {

    public interface OnKeyTriggerListener{

    }


    /**
     * Passes a null context and layout id 0 to SingleAdapter. Being protected, it can only be
     * called from this package or a subclass.
     */
    protected ChooseNumKeyAdpter() {
        super(null, 0);
    }


    @Override
    protected void bindData(SuperViewHolder holder, KeyBean data, int position) {
        super.bindData(holder, data, position);
        TextView nameEt = (TextView) holder.findView(R.id.tv_name);
        nameEt.setText(data.keyname);
        View triggerView = holder.findView(R.id.tv_trigger);
        triggerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}

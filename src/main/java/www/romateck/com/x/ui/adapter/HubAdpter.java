/*
 * Lists hubs by name and keeps them unique by MAC address through addHub, which appends and
 * redraws only when no existing row has the same MAC. Row taps go through ClickUtils.click to the
 * listener set by setListener.
 */
package www.romateck.com.x.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.HubBean;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class HubAdpter extends SingleAdapter<HubBean> {
    public HubAdpter(Context context) {
        super(context, R.layout.x_item_hub);
    }

    private OnHubClickListener listener;
    /**
     * 添加集线器，已存在时返回true
     */
    public boolean addHub(HubBean hubBean) {
        // A null bean or an empty mac is rejected and still returns false, so false alone does not
        // mean the hub was added.
        if (hubBean != null && !TextUtils.isEmpty(hubBean.mac)) {
            List<HubBean> hubBeans = getData();
            if (hubBeans != null && hubBeans.size() > 0) {
                for (HubBean bean : hubBeans) {
                    // Matches by exact string equality, so MACs that differ only in letter case
                    // count as different hubs; every stored bean needs a non-null mac for this
                    // comparison.
                    if (bean.mac.equals(hubBean.mac)) {
                        return true;
                    }
                }
            }
            // Appends at the end of the inherited items list and redraws the whole list.
            items.add(hubBean);
            notifyDataSetChanged();
        }
        return false;
    }

    @Override
    protected void bindData(SuperViewHolder holder, HubBean hubBean, int i) {
        super.bindData(holder, hubBean, i);
        TextView tv_name = holder.findView(R.id.tv_hub_name);
        tv_name.setText(hubBean.name);
        // ClickUtils.click wraps the handler, and the listener is read at click time.
        ClickUtils.click(holder.getItemView(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onHubClick(hubBean);
                }
            }
        });
    }

    public void setListener(OnHubClickListener listener) {
        this.listener = listener;
    }

    public interface OnHubClickListener {
        void onHubClick(HubBean hubBean);
    }
}

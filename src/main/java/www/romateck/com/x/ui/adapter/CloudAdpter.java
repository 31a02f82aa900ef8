/*
 * Shows cloud entries, each with a name labelled by its type, a URL, an online or offline status
 * and a copy button. A row tap hands the bean to the listener set through setListener. The copy
 * button puts the URL on the system clipboard and shows a success toast.
 */
package www.romateck.com.x.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.im.ToastUtils;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.CloudBean;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class CloudAdpter extends SingleAdapter<CloudBean> {
    private OnCloudClickListener listener;
    public CloudAdpter(Context context) {
        super(context, R.layout.x_item_cloud);
    }

    /**
     * Returns true once the clip is set, and false if anything along the way throws, such as a
     * missing clipboard service.
     */
    private boolean copyToClipboard(String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip carries plain text under a fixed label; only the text is the URL.
            ClipData clip = ClipData.newPlainText("Label", text);
            clipboard.setPrimaryClip(clip);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void bindData(SuperViewHolder holder, CloudBean cloudBean, int i) {
        super.bindData(holder, cloudBean, i);
        int cloudType = cloudBean.type;
        TextView tv_name = holder.findView(R.id.tv_name);
        // Type 1 picks the onon string and any other type picks the offoff string, so a bean named
        // Hall with type 1 shows as Hall followed by the onon text in brackets.
        tv_name.setText(cloudBean.name+"("+(cloudType == 1 ? getContext().getString(R.string.onon) : getContext().getString(R.string.offoff)) +")");
        TextView tv_url = holder.findView(R.id.tv_url);
        tv_url.setText(cloudBean.url);
        TextView tv_copy = holder.findView(R.id.tv_copy);
        TextView tv_state = holder.findView(R.id.tv_state);
        // Only connected == 1 counts as online; every other value shows the off_line text in the
        // second colour.
        if (cloudBean.connected == 1){
            tv_state.setText(getContext().getString(R.string.online));
            tv_state.setTextColor(Color.parseColor("#F88A14"));
        }else {
            tv_state.setText(getContext().getString(R.string.off_line));
            tv_state.setTextColor(Color.parseColor("#d6d6d6"));
        }
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onCloudClick(cloudBean);
                }
            }
        });
        // The URL copied is the one from the bean captured when this row was bound.
        ClickUtils.clickWithScale(tv_copy, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyToClipboard(cloudBean.url);
                ToastUtils.show(R.string.x_success);
            }
        });
    }

    public void setListener(OnCloudClickListener listener) {
        this.listener = listener;
    }

    public interface OnCloudClickListener {
        void onCloudClick(CloudBean cloudBean);
    }
}

/*
 * Lists DeviceBean entries with an icon looked up from the item's icon value, its name, and a hint
 * line. Whether the device already has a code id decides both the hint text and which
 * ShareDevicesListener callback a tap on the row fires, so the shown hint and the action taken
 * always agree.
 */
package www.romateck.com.x.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import hub.IconLookup;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class ShareDevicesAdpter extends SingleAdapter<DeviceBean> {
    public ShareDevicesAdpter(Context context) {
        super(context, R.layout.x_item_share_code);
    }

    public interface ShareDevicesListener {
        void onAddCodeClick(DeviceBean bean);

        void onEditCodeClick(DeviceBean bean);
    }

    private ShareDevicesListener listener;

    @Override
    protected void bindData(SuperViewHolder holder, final DeviceBean item, int position) {
        super.bindData(holder, item, position);

        ImageView iv_device = (ImageView) holder.findView(R.id.iv_device);
        final TextView tv_gray_in = (TextView) holder.findView(R.id.tv_gray_in);
        final TextView tv_name = (TextView) holder.findView(R.id.tv_name);
        // The icon field of the IconLookup result is used as the drawable resource id.
        iv_device.setImageResource(IconLookup.getIcon(item.icon).icon);
        tv_name.setText(item.name);
        // Captured once so the click handler below tests the same value that chose the hint text.
        final String codeId = item.codeId;
        // an empty or all-zero code id means the device has no code yet
        if (TextUtils.isEmpty(codeId) || codeId.equals("00000000000000000000000000000000")) {
            tv_gray_in.setText(R.string.fenxiangmakushuji);
        } else {
            tv_gray_in.setText(R.string.buchongxinghaoxinxi);
        }

        // Set again on every bind, replacing the previous handler, so a recycled row reports its
        // current item.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Same test as for the hint: no code leads to onAddCodeClick, otherwise
                    // onEditCodeClick receives the bean.
                    if (TextUtils.isEmpty(codeId) || codeId.equals("00000000000000000000000000000000")) {
                        listener.onAddCodeClick(item);
                    } else {
                        listener.onEditCodeClick(item);
                    }
                }
            }
        });
    }

    public void setListener(ShareDevicesListener listener) {
        this.listener = listener;
    }
}

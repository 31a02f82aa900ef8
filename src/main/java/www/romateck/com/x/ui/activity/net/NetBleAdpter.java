/*
 * Lists BleDeviceInfo entries as rows showing each device's address, and reports a tapped row's
 * BleDeviceInfo to an optional listener.
 */
package www.romateck.com.x.ui.activity.net;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.device2.BleDeviceInfo;

import www.romateck.com.x.R;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class NetBleAdpter  extends SingleAdapter<BleDeviceInfo> {
    private OnHubClickListener listener;
    public NetBleAdpter(Context context) {
        super(context, R.layout.x_item_hub);
    }

    @Override
    protected void bindData(SuperViewHolder holder, BleDeviceInfo info, int position) {
        super.bindData(holder, info, position);
        TextView hubName = holder.findView(R.id.tv_hub_name);
        // Concatenating with "" shows "null" instead of throwing if the address is null.
        hubName.setText(""+info.getAddress());
        ClickUtils.click(holder.getItemView(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after rows are bound still
                // receives clicks, and taps are ignored while it is null.
                if(listener != null){
                    listener.onHubClick(info);
                }
            }
        });
    }

    public void setOnHubClickListener(OnHubClickListener listener1){
        this.listener = listener1;
    }

    public interface OnHubClickListener{
        public void onHubClick(BleDeviceInfo info);
    }
}

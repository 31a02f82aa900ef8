/*
 * Lists WifiDeviceBean entries, showing each serial number with its ip in parentheses. addData
 * rejects any device whose ip matches one already in items, so repeated reports add each address
 * once. Taps go to the optional WifiDevicesListener.
 */
package www.romateck.com.x.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.WifiDeviceBean;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class WifiDevicesAdpter extends SingleAdapter<WifiDeviceBean> {
    public WifiDevicesAdpter(Context context) {
        super(context, R.layout.x_item_wifi_device);
    }

    // skips devices whose ip is already listed
    @Override
    public void addData(WifiDeviceBean data) {
        boolean has = false;
        // Compares by ip alone with equals across all items; e.g. a second bean with a listed ip
        // but a new serial number is still dropped.
        for (WifiDeviceBean item : items) {
            if (item.ip.equals(data.ip)) {
                has = true;
            }
        }
        if (!has) {
            super.addData(data);
        }
    }

    public interface WifiDevicesListener {
        void onWifiDeviceClick(WifiDeviceBean bean);
    }

    private WifiDevicesListener listener;

    @Override
    protected void bindData(SuperViewHolder holder, final WifiDeviceBean item, int position) {
        super.bindData(holder, item, position);
        final TextView tv_name = (TextView) holder.findView(R.id.tv_name);
        final TextView tv_ip = (TextView) holder.findView(R.id.tv_ip);
        tv_name.setText(item.serialNumber);
        tv_ip.setText("(" + item.ip + ")");
        // Replaced on every bind so a recycled row reports its current bean; with no listener the
        // tap does nothing.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onWifiDeviceClick(item);
                }
            }
        });
    }

    public void setListener(WifiDevicesListener listener) {
        this.listener = listener;
    }
}

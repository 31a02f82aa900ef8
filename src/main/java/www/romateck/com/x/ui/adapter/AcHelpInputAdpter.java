/*
 * Shows device names in a product-style row layout. A tap anywhere on a row hands that row's
 * DeviceBean to the OnDeviceClickListener, if one has been set. Each bind replaces the row's click
 * listener, so a reused view always reports the bean it currently shows.
 */
package www.romateck.com.x.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class AcHelpInputAdpter extends SingleAdapter<DeviceBean> {
    private OnDeviceClickListener listener;
    public AcHelpInputAdpter(Context context) {
        super(context, R.layout.x_item_product);
    }

    @Override
    protected void bindData(SuperViewHolder holder, final DeviceBean deviceBean, int position) {
        super.bindData(holder, deviceBean, position);
        TextView textView = holder.findView(R.id.tv_name);
        textView.setText(deviceBean.name);
        // The whole item view takes the tap, not a single child view.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onClick(deviceBean);
                }
            }
        });
    }

    public void setOnDeviceClickListener(OnDeviceClickListener listener) {
        this.listener = listener;
    }

    public interface OnDeviceClickListener{
        void onClick(DeviceBean deviceBean);
    }
}

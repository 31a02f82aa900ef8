/*
 * Single-choice list of devices. Each row shows the device name and a checked or unchecked icon,
 * depending on whether its position equals selectedPosition. A tap on a row moves the selection
 * there, redraws every row, and then reports the device to the listener.
 */
package www.romateck.com.x.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class AcDisplayAdpter extends SingleAdapter<DeviceBean> {

    /**
     * Starts at 0, so the first row shows as checked before any tap. A value outside the list
     * leaves every row unchecked.
     */
    private int selectedPosition = 0;

    private OnDeviceSelectListener listener;
    public AcDisplayAdpter(Context context) {
        super(context, R.layout.x_item_choose_device);
    }

    @Override
    protected void bindData(SuperViewHolder holder, final DeviceBean deviceBean, final int position) {
        super.bindData(holder, deviceBean, position);
        TextView textView = holder.findView(R.id.tv_name);
        textView.setText(deviceBean.name);
        ImageView imageView = holder.findView(R.id.iv_choose);
        // Only the row whose bound position equals selectedPosition gets the checked icon; every
        // other row is explicitly reset, since views are reused.
        if(selectedPosition!= position) {
            imageView.setImageResource(R.drawable.x_icon_weixuanzhong);
        }else{
            imageView.setImageResource(R.drawable.x_icon_xuanzhong);
        }
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time becomes the selection.
                selectedPosition=position;
                // A full redraw is needed so that the previously checked row also switches back to
                // the unchecked icon.
                notifyDataSetChanged();
                if(listener!=null){
                    listener.onClick(deviceBean);
                }
            }
        });
    }

    /**
     * The adapter does not redraw here, so the caller must refresh for the new check mark to
     * appear.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setOnItemClickListener(OnDeviceSelectListener listener) {
        this.listener = listener;
    }

    public interface OnDeviceSelectListener{
        void onClick(DeviceBean deviceBean);
    }
}

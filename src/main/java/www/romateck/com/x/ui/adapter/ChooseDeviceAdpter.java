/*
 * Lists DeviceBean rows and marks the one whose deviceID equals selectedId. Tapping a row only
 * reports the device to the DeviceSelectListener and does not move the mark. The selection changes
 * only through setSelectedId, which also rebinds the list.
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

public class ChooseDeviceAdpter extends SingleAdapter<DeviceBean> {
    
    /**
     * This starts at the int default of 0, so a device whose deviceID is 0 shows as selected
     * before setSelectedId is ever called.
     */
    private int selectedId;

    public ChooseDeviceAdpter(Context context) {
        super(context, R.layout.x_item_choose_device);
    }

    @Override
    protected void bindData(SuperViewHolder holder, DeviceBean device, int position) {
        super.bindData(holder, device, position);
        TextView tv_name = (TextView) holder.findView(R.id.tv_name);
        ImageView iv_choose = (ImageView) holder.findView(R.id.iv_choose);
        tv_name.setText(device.name);
        if (selectedId != device.deviceID) {
            iv_choose.setImageResource(R.drawable.x_icon_weixuanzhong);
        } else {
            iv_choose.setImageResource(R.drawable.x_icon_xuanzhong);
        }
        // No adapter state changes here, so with no listener set a tap has no visible effect.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(device);
                }
            }
        });
    }

    /**
     * This refreshes at once, so the new mark appears and the old one clears in the same pass.
     */
    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    public interface DeviceSelectListener {
        void onClick(DeviceBean deviceBean);
    }

    private DeviceSelectListener listener;

    public void setListener(DeviceSelectListener listener) {
        this.listener = listener;
    }
}

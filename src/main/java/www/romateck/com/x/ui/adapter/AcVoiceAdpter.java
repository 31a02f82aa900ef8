/*
 * Shows a single-choice list of DeviceBean rows in which one row, tracked by its adapter position,
 * carries the selected icon. Tapping a row moves the mark to it and rebinds every row so the
 * earlier mark clears. It then passes the device to the VoiceSelectListener if one is set.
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

public class AcVoiceAdpter extends SingleAdapter<DeviceBean> {
    /**
     * This is an index, not a device id, so after the data is replaced or reordered the mark stays
     * on whatever row sits at that index. It starts on the first row.
     */
    private int selectedPosition = 0;

    public AcVoiceAdpter(Context context) {
        super(context, R.layout.x_item_choose_device);
    }

    @Override
    protected void bindData(SuperViewHolder holder, DeviceBean device, int position) {
        super.bindData(holder, device, position);
        TextView tv_name = (TextView) holder.findView(R.id.tv_name);
        tv_name.setText(device.name);
        ImageView iv_choose = (ImageView) holder.findView(R.id.iv_choose);
        if (selectedPosition != position) {
            iv_choose.setImageResource(R.drawable.x_icon_weixuanzhong);
        } else {
            iv_choose.setImageResource(R.drawable.x_icon_xuanzhong);
        }
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection moves even when no listener is set; only the report depends on the
                // listener.
                selectedPosition = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onClick(device);
                }
            }
        });
    }

    /**
     * Unlike the tap path, this does not refresh the list, so call notifyDataSetChanged afterwards
     * for the icon to move.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public interface VoiceSelectListener {
        void onClick(DeviceBean deviceBean);
    }

    private VoiceSelectListener listener;

    public void setListener(VoiceSelectListener listener) {
        this.listener = listener;
    }
}

/*
 * Shows a multi-select list of DeviceBean rows. Each check icon comes from the device's own
 * isChoose field rather than from adapter state, so any number of rows can be marked. A row also
 * shows the not_configured text when either powerModel or inputModel is 0. Taps only go to the
 * DeviceChooseListener, so any change to isChoose must be made on the bean and followed by a
 * rebind.
 */
package www.romateck.com.x.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class ChooseDevicesAdpter extends SingleAdapter<DeviceBean> {
    public ChooseDevicesAdpter(Context context) {
        super(context, R.layout.x_item_choose_comannd);
    }

    @Override
    protected void bindData(SuperViewHolder holder, DeviceBean device, int position) {
        super.bindData(holder, device, position);
        TextView tv_name = (TextView) holder.findView(R.id.tv_name);
        TextView tv_trigger = (TextView) holder.findView(R.id.tv_trigger);
        tv_trigger.setTextColor(Color.parseColor("#F40C0C"));//设置成红色
        ImageView iv_choose = (ImageView) holder.findView(R.id.iv_choose);
        tv_name.setText(device.name);
        // Any nonzero isChoose counts as chosen, not only 1.
        if (device.isChoose == 0) { //没选中
            iv_choose.setImageResource(R.drawable.x_icon_dweixuanzhong);
        } else {
            iv_choose.setImageResource(R.drawable.x_icon_dxuanzhong);
        }
        // Either field being 0 is enough. For example, powerModel 3 with inputModel 0 still shows
        // not_configured; only when both are nonzero is the text cleared.
        if (device.powerModel == 0 || device.inputModel == 0) {
            tv_trigger.setText(R.string.not_configured);
        } else {
            //设置空
            tv_trigger.setText("");
        }
        // The tap leaves isChoose untouched, so the icon does not change until the bean is updated
        // and the row is bound again.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(device);
                }
            }
        });
    }

    public interface DeviceChooseListener {
        void onClick(DeviceBean deviceBean);

    }

    private DeviceChooseListener listener;

    public void setListener(DeviceChooseListener listener) {
        this.listener = listener;
    }

}

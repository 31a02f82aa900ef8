/*
 * Lists devices with the input-source state chosen for each one, read from the device's
 * inputModel. Mode 0 asks the user to set a source, mode 1 shows the chosen key or a prompt to
 * pick one, and mode 2 says no switch is needed. A row tap passes the device to the listener,
 * whatever its mode.
 */
package www.romateck.com.x.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class AcInputAdpter extends SingleAdapter<DeviceBean> {

    private OnInputDeviceClickListener listener;
    public AcInputAdpter(Context context) {
        super(context, R.layout.x_item_ac_input);
    }

    @Override
    protected void bindData(SuperViewHolder holder, final DeviceBean deviceBean, int position) {
        super.bindData(holder, deviceBean, position);
        TextView tv_name = holder.findView(R.id.tv_name);
        TextView tv_input = holder.findView(R.id.tv_input);
        TextView tv_next = holder.findView(R.id.tv_next);

        tv_name.setText(deviceBean.name);
        // Mode 0 means no source is set yet, so the prompt is shown in red and the next arrow is
        // shown.
        if (deviceBean.inputModel == 0) {
            tv_input.setText(R.string.set_source);
            tv_input.setTextColor(getContext().getResources().getColor(R.color.x_red));
            tv_next.setVisibility(View.VISIBLE);
        } else if (deviceBean.inputModel == 1) {
            tv_next.setVisibility(View.VISIBLE);
            KeyBean keyBean = deviceBean.inputKeyBean;
            if(keyBean==null){
                tv_input.setText(R.string.xuanzhexinyuan);
                tv_input.setTextColor(getContext().getResources().getColor(R.color.x_red));
            }else {
                tv_input.setText(keyBean.keyname);
                tv_input.setTextColor(getContext().getResources().getColor(R.color.x_colorPrimary));
            }

        } else if (deviceBean.inputModel == 2) {
            tv_next.setVisibility(View.INVISIBLE);
            tv_input.setText(R.string.no_need_to_switch_input);
            tv_input.setTextColor(getContext().getResources().getColor(R.color.x_textcolor_hint));
        }
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onClick(deviceBean);
                }
            }
        });
    }

    public void setOnInputDeviceClickListener(OnInputDeviceClickListener listener) {
        this.listener = listener;
    }

    public interface OnInputDeviceClickListener{
        void onClick(DeviceBean deviceBean);
    }
}

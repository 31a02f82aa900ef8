/*
 * List adapter for devices: each row shows the device name and either a power toggle button or a
 * button leading to power setup. Which button appears depends on the device's powerMode. The
 * toggle's label depends on powerState, a single value shared by every row and set from outside
 * through setPowerState. Taps on either button are forwarded to the OnPowerActionListener with the
 * row's DeviceBean.
 */
package www.romateck.com.x.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class AcPowerAdpter extends SingleAdapter<DeviceBean> {

    /**
     * One state for the whole list, not per device. 198 gives every toggle button the kaiqi label;
     * any other value gives the guanbi label.
     */
    private int powerState = 198;

    public void setPowerState(int power){
        this.powerState = power;
    }

    private OnPowerActionListener listener;
    public AcPowerAdpter(Context context) {
        super(context, R.layout.x_item_ac_power);
    }

    @Override
    protected void bindData(SuperViewHolder holder, final DeviceBean device, int position) {
        super.bindData(holder, device, position);

        TextView nameText = holder.findView(R.id.tv_name);
        nameText.setText(device.name);

        Button powerBtn = holder.findView(R.id.btn_power);
        Button setPowerBtn = holder.findView(R.id.btn_to_set_power);

        // powerMode -1 or 0 shows the setup button in red with the xinshourenwu1 text. Mode 4
        // shows it in the hint colour with x_no_off1. Any other mode shows the toggle button
        // instead. Each branch sets both visibilities because rows are recycled.
        if (device.powerMode == -1 || device.powerMode == 0){
            powerBtn.setVisibility(View.GONE);
            setPowerBtn.setVisibility(View.VISIBLE);
            setPowerBtn.setText(R.string.xinshourenwu1);
            setPowerBtn.setTextColor(getContext().getResources().getColor(R.color.x_red));
        }else if (device.powerMode == 4){
            powerBtn.setVisibility(View.GONE);
            setPowerBtn.setVisibility(View.VISIBLE);
            setPowerBtn.setText(R.string.x_no_off1);
            setPowerBtn.setTextColor(getContext().getResources().getColor(R.color.x_textcolor_hint));
        }else {
            powerBtn.setVisibility(View.VISIBLE);
            setPowerBtn.setVisibility(View.GONE);
        }

        if (powerState == 198){
            powerBtn.setText(R.string.kaiqi);
        }else{
            powerBtn.setText(R.string.guanbi);
        }

        setPowerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener){
                    listener.onSetPowerClick(device);
                }
            }
        });

        powerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests a rebind of every row before forwarding the tap.
                notifyDataSetChanged();
                if (null != listener){
                    listener.onPowerClick(device);
                }
            }
        });

    }

    public void setOnPowerActionListener(OnPowerActionListener l){
        this.listener = l;
    }

    /**
     * onPowerClick fires for the toggle button and onSetPowerClick for the setup button. Both
     * receive the row's device and are skipped when no listener is set.
     */
    public interface OnPowerActionListener{
        void onPowerClick(DeviceBean device);
        void onSetPowerClick(DeviceBean device);
    }
}

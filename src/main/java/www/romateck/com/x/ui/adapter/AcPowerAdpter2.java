/*
 * Binds one row per DeviceBean that shows the device name and one of two buttons, chosen by the
 * device's powerMode. The adapter-wide powerState, set through setPowerState, picks the label of
 * the direct power button on every row alike. Taps on either button go to a single
 * PowerActionListener. The listener may be null, in which case a tap on the power button only
 * triggers the refresh.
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

/**
 * ac开关机
 */
public class AcPowerAdpter2 extends SingleAdapter<DeviceBean> {
    /**
     * This is shared by all rows rather than kept per device, so changing it through setPowerState
     * relabels the power button on each row at the next rebind.
     */
    private int powerState = 198; //为198时电源按钮显示 kaiqi，否则显示 guanbi

    public AcPowerAdpter2(Context context) {
        super(context, R.layout.x_item_ac_power2);
    }

    @Override
    protected void bindData(SuperViewHolder holder, DeviceBean device, int position) {
        super.bindData(holder, device, position);
        TextView tv_name = (TextView) holder.findView(R.id.tv_name);
        Button btn_power = (Button) holder.findView(R.id.btn_power);
        Button btn_to_set_power = (Button) holder.findView(R.id.btn_to_set_power);
        tv_name.setText(device.name);
        int powerMode = device.powerMode;
        // Modes -1 and 0 both hide the direct power button and show the setup button in x_red. Any
        // mode other than -1, 0 and 4, for example 2, falls to the last branch and shows only
        // btn_power.
        if (powerMode == -1 || powerMode == 0) {
            btn_power.setVisibility(View.GONE);
            btn_to_set_power.setVisibility(View.VISIBLE);
            btn_to_set_power.setText(R.string.xinshourenwu1);
            btn_to_set_power.setTextColor(getContext().getResources().getColor(R.color.x_red));
        } else if (powerMode == 4) { //没开关机
            btn_power.setVisibility(View.GONE);
            btn_to_set_power.setVisibility(View.VISIBLE);
            btn_to_set_power.setText(R.string.x_no_off1);
            btn_to_set_power.setTextColor(getContext().getResources().getColor(R.color.x_textcolor_hint));
        } else {
            btn_power.setVisibility(View.VISIBLE);
            btn_to_set_power.setVisibility(View.GONE);

        }
        // This runs whichever branch was taken above, so a hidden power button still gets a label.
        if (powerState == 198) {
            btn_power.setText(R.string.kaiqi);
        } else {
            btn_power.setText(R.string.guanbi);
        }
        btn_to_set_power.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSetPowerClick(device);
                }
            }
        });
        btn_power.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This tap does not change powerState, so the label flips only after setPowerState
                // is called and the rows are bound again.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onPowerSwitch(device);
                }
            }
        });
    }

    /**
     * This does not refresh the list by itself; rows keep their old label until
     * notifyDataSetChanged or another rebind.
     */
    public void setPowerState(int powerState) {
        this.powerState = powerState;
    }

    public interface PowerActionListener {
        void onSetPowerClick(DeviceBean keyBean);

        void onPowerSwitch(DeviceBean deviceBean);
    }

    private PowerActionListener listener;

    public void setListener(PowerActionListener listener) {
        this.listener = listener;
    }
}

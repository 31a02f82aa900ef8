/*
 * Lists scanned BLE devices. Each row shows a name parsed from the device's raw scan record and
 * the device's MAC address, and a tap on a row hands that device to a ConnectListener through
 * connect. Row clicks are wired through ClickUtils.click.
 */
package www.romateck.com.u.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import www.clj.fastble.data.BleDevice;
import www.romateck.com.u.R;
import www.romateck.com.u.utils.ble.ScanRecordUtil;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class DeviceAdapter extends SingleAdapter<BleDevice> {

    private ConnectListener listener;

    public DeviceAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void bindData(SuperViewHolder holder, final BleDevice device, int position) {
        View v = holder.getItemView();
        TextView tvName = (TextView) holder.findView(R.id.tv_name);
        TextView tvMac = (TextView) holder.findView(R.id.tv_mac);
        // The shown name is parsed again from the scan record bytes each time the row is bound; it
        // is not read from a stored field.
        ScanRecordUtil scanRecordUtil = ScanRecordUtil.parseFromBytes(device.getScanRecord());
        String name = scanRecordUtil.getDeviceName();
        tvName.setText(name);
        tvMac.setText(device.getMac());
        ClickUtils.click(v, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up when the tap happens, so rows bound before
                // setConnectListener still reach it; with none set, taps are ignored.
                if (listener != null) {
                    listener.connect(device);
                }
            }
        });

    }

    public void setConnectListener(ConnectListener listener) {
        this.listener = listener;
    }

    public interface ConnectListener {
        public void connect(BleDevice bleDevice);
    }
}

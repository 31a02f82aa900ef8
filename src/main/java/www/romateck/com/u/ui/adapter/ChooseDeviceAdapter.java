/*
 * Shows each DeviceBean's name in a list row and reports a tap on a row to a listener as onSelect
 * with that row's bean.
 */
package www.romateck.com.u.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import www.romateck.com.u.R;
import www.romateck.com.u.bean.DeviceBean;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class ChooseDeviceAdapter extends SingleAdapter<DeviceBean> {

    /**
     * Optional; stays null until setDeviceSelectListener is called.
     */
    private DeviceSelectListener listener;

    public ChooseDeviceAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void bindData(SuperViewHolder holder, final DeviceBean item, final int position) {
        View v = holder.getItemView();
        TextView tvName = (TextView) holder.findView(R.id.tv_name);
        String name = item.name;
        tvName.setText(name);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so a later setDeviceSelectListener call also
                // covers rows bound earlier; with no listener a tap is ignored.
                if (listener != null) {
                    listener.onSelect(item);
                }
            }
        });

    }

    public void setDeviceSelectListener(DeviceSelectListener listener) {
        this.listener = listener;
    }

    public interface DeviceSelectListener {
        public void onSelect(DeviceBean bleDevice);
    }
}

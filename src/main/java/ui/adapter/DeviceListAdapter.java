/*
 * Feeds a list view from a list of DeviceBean, one row per device showing its name and catalog
 * icon, whether a hide icon shows, and either a go arrow or a sort handle depending on sortMode.
 * setSortMode redraws every row at once, and each row's view holder is stored in its tag so
 * recycled views skip the findViewById calls.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import app.device.IconCatalog;
import www.romateck.com.u.R;
import www.romateck.com.u.bean.DeviceBean;

public class DeviceListAdapter extends BaseAdapter {
    private List<DeviceBean> devices;
    private Context context;
    private View.OnTouchListener touchListener;
    private boolean sortMode = false;

    public DeviceListAdapter(List<DeviceBean> devices, Context context) {
        this.devices = devices;
        this.context = context;
    }

    public void setTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setSortMode(boolean sortMode) {
        this.sortMode = sortMode;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list yields zero rows.
        return devices == null ? 0 : devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices == null ? 0 : devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DeviceViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_device, null);
            holder = new DeviceViewHolder(convertView);
            // The touch listener is attached only when a row is first inflated, so it has to be
            // set before the list builds its rows; recycled rows keep whatever they got.
            if (touchListener != null) {
                holder.sortIcon.setOnTouchListener(touchListener);
            }
            convertView.setTag(holder);
        } else {
            holder = (DeviceViewHolder) convertView.getTag();
        }

        // The position tag is refreshed on every bind because a recycled view may now show a
        // different row.
        holder.sortIcon.setTag(position);
        if (sortMode) {
            holder.goIcon.setVisibility(View.GONE);
            holder.sortIcon.setVisibility(View.VISIBLE);
        } else {
            holder.goIcon.setVisibility(View.VISIBLE);
            holder.sortIcon.setVisibility(View.GONE);
        }
        DeviceBean device = devices.get(position);
        // Only state 1 hides the icon; any other state shows it.
        if (device.state == 1) {
            holder.hideIcon.setVisibility(View.GONE);
        } else {
            holder.hideIcon.setVisibility(View.VISIBLE);
        }
        holder.nameText.setText(device.name);
        holder.bluetoothIcon.setImageResource(IconCatalog.findIcon(device.icon).icon);
        return convertView;
    }

    /**
     * Caches the five child views of an item_device row.
     */
    static class DeviceViewHolder {
        public ImageView bluetoothIcon;
        public TextView nameText;
        public ImageView hideIcon;
        public ImageView goIcon;
        public ImageView sortIcon;

        DeviceViewHolder(View view) {
            bluetoothIcon = (ImageView) view.findViewById(R.id.iv_bluetool);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            hideIcon = (ImageView) view.findViewById(R.id.iv_hide);
            goIcon = (ImageView) view.findViewById(R.id.iv_go);
            sortIcon = (ImageView) view.findViewById(R.id.iv_sort);
        }
    }
}

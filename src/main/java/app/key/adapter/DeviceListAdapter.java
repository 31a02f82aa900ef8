/*
 * Supplies the rows of a device list. Each row shows a name, an icon found through IconLookup from
 * the device's icon value, and a hint when the device's power or input model is unset. setEditMode
 * and toggleEditMode switch an edit mode that shows the sort and edit controls and hides the hint.
 * Touches on a row's sort handle send the row position to the listener, and taps on the edit
 * control send the row's DeviceBean to the same listener.
 */
package app.key.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import hub.IconLookup;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.thl.com.utils.ClickUtils;

public class DeviceListAdapter extends BaseAdapter {
    /**
     * Assigning this field directly does not redraw the list; only setEditMode and toggleEditMode
     * call notifyDataSetChanged, which makes visible rows pick up the new mode.
     */
    public boolean editMode = false;
    private Activity activity;
    private List<DeviceBean> devices;
    private OnDeviceActionListener listener;

    /**
     * One instance serves every sort handle. It reads the Integer position that getView stores in
     * the handle's tag. It returns false, so the touch event is never consumed.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            Object tag = view.getTag();
            if (tag != null) {
                if (tag instanceof Integer
                        && listener != null) {
                    listener.onItemTouched((int) tag);
                }
            }
            return false;
        }
    };

    public DeviceListAdapter(Activity activity, List<DeviceBean> devices) {
        this.activity = activity;
        // The list is kept by reference, so changes the caller makes to it appear after
        // notifyDataSetChanged.
        this.devices = devices;
    }

    public void setListener(OnDeviceActionListener listener) {
        this.listener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void toggleEditMode() {
        editMode = !editMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (devices == null) {
            return 0;
        } else {
            return devices.size();
        }
    }

    @Override
    public Object getItem(int i) {
        // Only the upper bound is checked, so an index at or past the end gives null.
        if (devices != null && devices.size() > i) {
            return devices.get(i);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        if (devices != null && devices.size() > i) {
            // Ids come from the bean's hashCode, not from its position, so moving a bean does not
            // change its id.
            return devices.get(i).hashCode();
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag, so inflation and view lookups
        // run once per new row.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.x_item_device, null);
            holder.ivIcon = view.findViewById(R.id.iv_device);
            holder.tvName = view.findViewById(R.id.tv_name);
            holder.ivSort = view.findViewById(R.id.tv_sort);
            holder.ivEdit = view.findViewById(R.id.tv_edit);
            holder.tvGrayIn = view.findViewById(R.id.tv_gray_in);
            holder.ivSort.setOnTouchListener(touchListener);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // There is no null check here, because getCount returns 0 for a null list and the list
        // then requests no rows.
        final DeviceBean device = devices.get(position);

        // name
        holder.tvName.setText(device.name);
        // icon
        holder.ivIcon.setImageResource(IconLookup.getIcon(device.icon).icon);
        // edit mode
        if (editMode) {
            // In edit mode the sort and edit controls appear and the hint is hidden; outside edit
            // mode it is the reverse.
            holder.ivSort.setVisibility(View.VISIBLE);
            holder.ivEdit.setVisibility(View.VISIBLE);

            holder.tvGrayIn.setVisibility(View.GONE);
        } else {
            holder.ivSort.setVisibility(View.GONE);
            holder.ivEdit.setVisibility(View.GONE);

            holder.tvGrayIn.setVisibility(View.VISIBLE);
        }
        // gray hint when power or input model is not set
        if (device.powerModel != 0 && device.inputModel != 0) {
            // A device counts as configured only when both models are nonzero. For example,
            // powerModel 2 with inputModel 0 shows the not-configured text.
            holder.tvGrayIn.setText("");
        } else {
            holder.tvGrayIn.setText(R.string.not_configured);
        }
        // edit
        ClickUtils.click(holder.ivEdit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler is replaced on every bind, so it captures this row's device rather
                // than the one a recycled row showed before. The listener is read at click time,
                // so a listener set later still gets the click.
                if (listener != null) {
                    listener.onDeviceClick(device);
                }
            }
        });
        // touchListener acts only on an Integer tag, and parsing the string form of position
        // yields that same int.
        holder.ivSort.setTag(Integer.parseInt("" + position));
        return view;
    }

    /**
     * Caches a row's child views; the holder is stored as the row view's tag.
     */
    class ViewHolder {
        public TextView tvName;
        public ImageView ivIcon;
        public ImageView ivEdit, ivSort;
        public TextView tvGrayIn;
    }

    /**
     * onItemTouched receives the position from the sort handle, and onDeviceClick receives the
     * bean from the edit control.
     */
    public interface OnDeviceActionListener {
        void onItemTouched(int index);

        void onDeviceClick(DeviceBean deviceBean);
    }
}

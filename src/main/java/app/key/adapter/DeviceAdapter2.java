/*
 * Binds DeviceBean records to list rows that show the device's name and an icon looked up from its
 * icon field. Each row also shows either edit controls or status markers, depending on the
 * adapter-wide editMode flag. setEditMode and toggleEditMode change that flag and call
 * notifyDataSetChanged, so every visible row is rebound in the new mode. Edit, error and
 * drag-handle interactions are forwarded to an OnDeviceActionListener that the host registers.
 * Edit and error clicks are wired through ClickUtils.click rather than set directly on the views.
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

public class DeviceAdapter2 extends BaseAdapter {

    private Activity activity;
    private List<DeviceBean> devices;
    /**
     * Public and also changed through the two methods below; writing the field directly skips
     * notifyDataSetChanged, so rows keep their old mode until the next rebind.
     */
    public boolean editMode = false;
    private OnDeviceActionListener listener;

    public DeviceAdapter2(Activity activity, List<DeviceBean> devices) {
        this.activity = activity;
        this.devices = devices;
    }

    public void setListener(OnDeviceActionListener listener) {
        this.listener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        this.notifyDataSetChanged();
    }

    public void toggleEditMode(){
        this.editMode = !editMode;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return devices == null ? 0 : devices.size();
    }

    @Override
    public Object getItem(int position) {
        if (devices != null && devices.size() > position) {
            return devices.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (devices != null && devices.size() > position) {
            // The row id is the element's hashCode, so id stability depends on DeviceBean's own
            // hashCode.
            return devices.get(position).hashCode();
        }
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        final ViewHolder holder;
        if (v == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(activity).inflate(R.layout.x_item_activity, null);
            holder.deviceIcon = (ImageView) v.findViewById(R.id.iv_device);
            holder.sortIcon = (ImageView) v.findViewById(R.id.tv_sort);
            holder.nameText = (TextView) v.findViewById(R.id.tv_name);
            holder.editIcon = (ImageView) v.findViewById(R.id.tv_edit);
            holder.errorIcon = (ImageView) v.findViewById(R.id.tv_error);
            holder.grayText = (TextView) v.findViewById(R.id.tv_gray_in);
            // Attached once per inflated row; the shared listener reads the row position from the
            // tag set at the end of each bind.
            holder.sortIcon.setOnTouchListener(touchListener);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        final DeviceBean device = devices.get(position);
        // In edit mode only the drag handle and edit icon show, and the gray text and error icon
        // are hidden regardless of the device's state.
        if (editMode) {
            holder.sortIcon.setVisibility(View.VISIBLE);
            holder.editIcon.setVisibility(View.VISIBLE);
            holder.grayText.setVisibility(View.GONE);
            holder.errorIcon.setVisibility(View.GONE);
        } else {
            holder.sortIcon.setVisibility(View.GONE);
            holder.editIcon.setVisibility(View.GONE);
            // Outside edit mode grayText appears only when powerState equals 1; any other value
            // hides it.
            if (device.powerState == 1) {
                holder.grayText.setVisibility(View.VISIBLE);
            } else {
                holder.grayText.setVisibility(View.GONE);
            }

            // The error icon shows when either isChange or isBackup equals 1; both must hold other
            // values for it to hide.
            if (device.isChange == 1 || device.isBackup == 1){
                holder.errorIcon.setVisibility(View.VISIBLE);
            }else {
                holder.errorIcon.setVisibility(View.GONE);
            }
        }
        // The result of IconLookup.getIcon is dereferenced directly, so the lookup has to return
        // an entry for this icon value.
        holder.deviceIcon.setImageResource(IconLookup.getIcon(device.icon).icon);
        holder.nameText.setText(device.name);
        // Registered on every bind so a recycled row reports the device it now shows; the
        // listeners stay attached even while their icons are hidden.
        ClickUtils.click(holder.editIcon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onDeviceEdit(device);
                }
            }
        });
        ClickUtils.click(holder.errorIcon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onDeviceErrorClick(device);
                }
            }
        });
        // The position is stored as an Integer, which touchListener casts back; for example row 3
        // is tagged 3 and touching its handle calls onItemSelected(3).
        holder.sortIcon.setTag(Integer.parseInt("" + position));

        return v;
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Object object = v.getTag();
            if (object != null && object instanceof Integer){
                if (listener != null){
                    listener.onItemSelected((Integer) object);
                }
            }
            // Returning false leaves the event unconsumed, so the handle's own touch handling
            // still runs after the callback.
            return false;
        }
    };

    class ViewHolder {
        public ImageView sortIcon, deviceIcon, editIcon, errorIcon;
        public TextView nameText, grayText;
    }

    public interface OnDeviceActionListener {
        /**
         * 排序开始回调
         */
        public void onItemSelected(int position);

        /**
         * 进入编辑界面回调
         */
        public void onDeviceEdit(DeviceBean device);

        /**
         * Receives the bound device when its error icon is clicked; that icon only shows outside
         * edit mode when isChange or isBackup is 1.
         */
        public void onDeviceErrorClick(DeviceBean device);
    }
}

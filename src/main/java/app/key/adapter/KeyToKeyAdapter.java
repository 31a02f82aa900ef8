/*
 * Lists KeyToKeyBean entries, labelling each from whichever linked object it carries. A device key
 * becomes the device name followed by the key name in parentheses; otherwise a macro is formatted
 * through R.string.honganjian. A private editMode flag, flipped only by toggleEditMode, swaps each
 * row between showing a drag handle and showing a delete button. Drag starts and delete clicks go
 * to an OnKeyActionListener, which the host registers and which makes the actual change to the
 * list.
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

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.KeyToKeyBean;
import www.romateck.com.x.bean.MacroBean;

public class KeyToKeyAdapter extends BaseAdapter {

    private Activity activity;
    private List<KeyToKeyBean> keyList;
    /**
     * Starts false, so the first bind shows delete buttons and hides the drag handles.
     */
    private boolean editMode = false;
    private OnKeyActionListener listener;

    public KeyToKeyAdapter(Activity activity, List<KeyToKeyBean> keyList) {
        this.activity = activity;
        this.keyList = keyList;
    }

    public void setListener(OnKeyActionListener listener) {
        this.listener = listener;
    }

    public void toggleEditMode() {
        editMode = !editMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return keyList == null ? 0 : keyList.size();
    }

    @Override
    public Object getItem(int position) {
        if (keyList != null && keyList.size() > position) {
            return keyList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (keyList != null && keyList.size() > position) {
            // The row id is the element's hashCode, so id stability depends on KeyToKeyBean's own
            // hashCode.
            return keyList.get(position).hashCode();
        }
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        final ViewHolder holder;
        if (v == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(activity).inflate(R.layout.x_item_btn_collection, null);
            holder.sortView = (ImageView) v.findViewById(R.id.iv_sort);
            holder.deleteView = (TextView) v.findViewById(R.id.tv_delete);
            holder.nameView = (TextView) v.findViewById(R.id.tv_name);
            holder.sortView.setOnTouchListener(touchListener);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // Tagged on every bind so a recycled handle reports its current row.
        holder.sortView.setTag(position);
        // The two controls are exclusive: edit mode shows only the handle, normal mode only the
        // delete button.
        if (editMode) {
            holder.sortView.setVisibility(View.VISIBLE);
            holder.deleteView.setVisibility(View.GONE);
        } else {
            holder.sortView.setVisibility(View.GONE);
            holder.deleteView.setVisibility(View.VISIBLE);
        }
        final KeyToKeyBean keyToKey = keyList.get(position);
        KeyBean key = keyToKey.tmpKeyBean;
        MacroBean macro = keyToKey.tmpMacroBean;
        DeviceBean device = keyToKey.tmpDeviceBean;
        // tmpKeyBean takes precedence; tmpMacroBean is consulted only when it is null.
        if (key != null) {
            // A missing device gives an empty prefix, so a key named Vol+ with no device shows as
            // "(Vol+)".
            String deviceName = device == null ? "" : device.name;
            String keyName = key.keyname;
            holder.nameView.setText(deviceName + "(" + keyName + ")");
        } else if (macro != null) {
            holder.nameView.setText(String.format(activity.getString(R.string.honganjian), macro.keyName));
        }

        // Rebound each time so delete reports the KeyToKeyBean captured for this bind.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onItemDelete(keyToKey);
                }
            }
        });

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
        public ImageView sortView;
        public TextView nameView, deleteView;
    }

    /**
     * onItemSelected gets the tagged position of a touched drag handle; onItemDelete gets the
     * row's bean.
     */
    public interface OnKeyActionListener {
        public void onItemSelected(int position);

        public void onItemDelete(KeyToKeyBean keyToKey);
    }
}

/*
 * Renders the steps of a macro, one MacroKeyBean per row, with no edit or delete actions; only the
 * drag handle reports to the host. Key steps show the device and key name plus a hold time, while
 * other steps show only a delay, scaled by 0.5 the same way as duration. Each row is fully
 * rewritten from its bean in getView, and the handle's position tag links a touch back to the
 * registered listener.
 */
package app.key.adapter;

import android.app.Activity;
import android.text.TextUtils;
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
import www.romateck.com.x.bean.MacroBean;

/**
 * 宏按键列表，按住时长显示为 duration*0.5 秒
 */
public class MacroKeyAdapter extends BaseAdapter{
    private Activity activity;
    private List<MacroBean.MacroKeyBean> macroKeys;
    /**
     * May stay null; the touch listener checks it before calling.
     */
    private OnItemActionListener listener;


    public MacroKeyAdapter(Activity activity, List<MacroBean.MacroKeyBean> macroKeys) {
        this.activity = activity;
        this.macroKeys = macroKeys;
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return macroKeys == null ? 0 : macroKeys.size();
    }

    @Override
    public Object getItem(int position) {
        if (macroKeys != null && macroKeys.size() > position){
            return macroKeys.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (macroKeys != null && macroKeys.size() > position){
            // The row id is the element's hashCode, so id stability depends on MacroKeyBean's own
            // hashCode.
            return macroKeys.get(position).hashCode();
        }
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        final ViewHolder holder;
        if (v == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(activity).inflate(R.layout.x_item_macro1, null);
            holder.sortView = (ImageView) v.findViewById(R.id.tv_sort);
            holder.nameView = (TextView) v.findViewById(R.id.tv_name);
            holder.grayView = (TextView) v.findViewById(R.id.tv_gray_in);
            // Attached once per inflated row; the shared listener reads the row position from the
            // tag set at the end of each bind.
            holder.sortView.setOnTouchListener(touchListener);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        final MacroBean.MacroKeyBean macro = macroKeys.get(position);
        //type = 1 为按键，否则为延时
        if (macro.type == 1) {
            KeyBean key = macro.mKeyBean;
            DeviceBean device = macro.mDeviceBean;
            // Without a device the row shows R.string.x_weixuanzhe whatever the key is.
            if (device != null) {
                // A missing key and an empty key name both fall back to R.string.weishezhi, so a
                // device with no key still shows as name(...).
                String keyName = key == null ? null : key.keyname;
                if (TextUtils.isEmpty(keyName)){
                    keyName = activity.getString(R.string.weishezhi);
                }
                holder.nameView.setText(device.name + "(" + keyName + ")");
            } else {
                holder.nameView.setText(R.string.x_weixuanzhe);
            }
            int duration = macro.duration;
            // Zero takes a separate string instead of formatting 0.0; any other value is
            // multiplied by 0.5, so 3 is shown as 1.5.
            if (duration == 0){
                holder.grayView.setText(activity.getString(R.string.wuxuchangana));
            }else {
                holder.grayView.setText(String.format(activity.getString(R.string.press_s2), ""+(duration * 0.5)));
            }
        }else {
            // Cleared because a recycled row may still hold a key step's hold text; a delay of 5
            // formats as 2.5.
            holder.grayView.setText("");
            holder.nameView.setText(String.format(activity.getString(R.string.delayed), ""+(macro.delay * 0.5)));
        }

        // Tagged on every bind so a recycled handle reports its current row.
        holder.sortView.setTag(position);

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
        public TextView nameView,grayView;
    }

    public interface OnItemActionListener {
        /**
         * 排序开始回调
         */
        public void onItemSelected(int position);
    }
}

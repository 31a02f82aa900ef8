/*
 * Renders macro steps, one MacroKeyBean per row. Key steps with certain keyID values get special
 * labels, and keyID, inputType and duration decide the label and whether the gray secondary line
 * shows. The name line starts with the device name, which is empty when there is no device. The
 * gray line carries the hold time, and it is cleared for input and power steps. Because rows are
 * recycled, every branch sets both the gray line's text and its visibility. The drag handle's
 * position tag is the only link to the registered listener.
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
 * 宏按键列表（含信源与开关机状态），按住时长显示为 duration*0.5 秒
 */
public class MacroKeyStateAdapter extends BaseAdapter{
    private Activity activity;
    private List<MacroBean.MacroKeyBean> macroKeys;
    /**
     * May stay null; the touch listener checks it before calling.
     */
    private OnItemActionListener listener;


    public MacroKeyStateAdapter(Activity activity, List<MacroBean.MacroKeyBean> macroKeys) {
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
            // A missing device yields an empty prefix, so the labels below start directly with the
            // resource text.
            String deviceName = (device == null) ? "":device.name;

            int keyID = macro.keyID;
            int duration = macro.duration;
            // 197: 信源切换键
            if (keyID == 197){
                holder.grayView.setText("");
                //inputType 为 0 时无需切换信源
                if (macro.inputType == 0){
                    holder.nameView.setText(deviceName + "(" + activity.getString(R.string.no_need_to_switch_input) + ")");
                    holder.grayView.setVisibility(View.GONE);
                }else {
                    // For any non-zero inputType a label is first set from
                    // R.string.buqiehuanxinyuan, then overwritten with R.string.xinyuan when a key
                    // is present.
                    holder.nameView.setText(deviceName + activity.getString(R.string.buqiehuanxinyuan));
                    holder.grayView.setVisibility(View.VISIBLE);
                    if (key != null) {//    根据不同信源切换
                        String keyName = key.keyname;
                        // A blank key name falls back to R.string.weishezhi before formatting.
                        if (TextUtils.isEmpty(keyName)){
                            keyName = activity.getString(R.string.weishezhi);
                        }
                        // R.string.xinyuan is given two arguments: the device name first, then the
                        // key name.
                        holder.nameView.setText(String.format(activity.getString(R.string.xinyuan), deviceName, keyName));
                    }
                }
            }
            // 198: 开机，199: 关机
            else  if (keyID == 198 || keyID == 199) {
                holder.grayView.setText("");
                holder.grayView.setVisibility(View.GONE);

                // Only durations 1, 2 and 3 produce the label chosen by keyID; any other value,
                // including 0, gives R.string.wukaiguan. For example, keyID 199 with duration 2
                // shows the device name plus R.string.guanji.
                if (duration ==1 || duration == 2 || duration == 3){
                    if (keyID == 198 ) {
                        holder.nameView.setText(deviceName + activity.getString(R.string.kaiji));
                    }else {
                        holder.nameView.setText(deviceName + activity.getString(R.string.guanji));
                    }
                }else {
                    holder.nameView.setText(deviceName + activity.getString(R.string.wukaiguan));
                }
            }
            else {
                // Ordinary keys keep the hold-time line: 0 uses its own string, and otherwise
                // duration 4 formats as 2.0.
                if (duration == 0){
                    holder.grayView.setText(activity.getString(R.string.wuxuchangana));
                }else {
                    holder.grayView.setText(String.format(activity.getString(R.string.press_s2), ""+(duration * 0.5)));
                }
                holder.grayView.setVisibility(View.VISIBLE);

                // Without a key the row shows only the device name, which is empty when there is
                // no device either.
                if (key != null){
                    String keyName = key.keyname;
                    holder.nameView.setText(deviceName + "("+keyName+")");
                }else {
                    holder.nameView.setText(deviceName);
                }
            }
        }else {
            // Delay steps clear the gray line but keep it visible; a delay of 1 formats as 0.5.
            holder.grayView.setText("");
            holder.grayView.setVisibility(View.VISIBLE);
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

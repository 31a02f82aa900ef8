/*
 * Binds a list of macro steps to list rows, where each step is either a key press (type 1) with a
 * hold time or a delay. Rows are recycled through a ViewHolder. Every bind re-attaches click
 * handlers that pass the row position and step to a single MacroItemListener. A shared touch
 * listener on each row's sort handle reports the touched position, which it reads from the
 * handle's tag. While tipVisible is set, a tip icon shows on every row, and clicking any key name
 * clears it.
 */
package www.romateck.com.x.ui.activity.device.edit.power2;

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
import www.romateck.com.x.bean.MacroBean;

public class MacroKeyAdapter extends BaseAdapter {

    private Activity activity;
    private List<MacroBean.MacroKeyBean> macros;
    /**
     * When true every row shows its tip icon. setShowPowerTip sets it, and the first name click
     * clears it.
     */
    private boolean tipVisible = false;

    public interface MacroItemListener {
        void onNameClick(int position, MacroBean.MacroKeyBean macro);

        void onDelayClick(int position, MacroBean.MacroKeyBean macro);

        void onDelete(int position, MacroBean.MacroKeyBean macro);

        void onTimeClick(int position, MacroBean.MacroKeyBean macro);

        void onItemTouch(int position);
    }

    private MacroItemListener itemListener;

    public void setItemListener(MacroItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setShowPowerTip(boolean show) {
        tipVisible = show;
        notifyDataSetChanged();
    }

    public MacroKeyAdapter(Activity a, List<MacroBean.MacroKeyBean> macros) {
        this.activity = a;
        this.macros = macros;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return macros == null ? 0 : macros.size();
    }

    @Override
    public Object getItem(int i) {
        if (macros != null && macros.size() > i)
            return macros.get(i);
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Uses the step's hashCode as its id; positions out of range give 0.
        if (macros != null && macros.size() > i)
            return macros.get(i).hashCode();
        return 0;
    }

    /**
     * Shared by all rows; it reads the row position stored as the sort handle's tag. Returning
     * false leaves the event unconsumed, so the view's own touch handling still runs.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Object tag = v.getTag();
            if (tag != null && tag instanceof Integer) {
                if (itemListener != null)
                    itemListener.onItemTouch((Integer) tag);
            }
            return false;
        }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the layout attributes on the row layout's root are not
            // applied.
            view = LayoutInflater.from(activity).inflate(R.layout.x_item_power_config, null);
            holder.keyLayout = view.findViewById(R.id.llt_key);
            holder.tipIcon = view.findViewById(R.id.iv_tip);
            holder.delayView = view.findViewById(R.id.tv_delay);
            holder.sortIcon = view.findViewById(R.id.tv_sort);
            holder.nameView = view.findViewById(R.id.tv_name);
            holder.timeView = view.findViewById(R.id.tv_time);
            holder.deleteIcon = view.findViewById(R.id.iv_del);
            // Set only once per new row, because the listener finds the position from the tag,
            // which is refreshed on every bind.
            holder.sortIcon.setOnTouchListener(touchListener);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Set on every bind because a recycled row keeps its previous visibility.
        if (tipVisible) {
            holder.tipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.tipIcon.setVisibility(View.GONE);
        }

        MacroBean.MacroKeyBean macro = macros.get(position);
        // Type 1 is a key step: it shows the key name and hold time and hides the delay text. Any
        // other type shows only the delay.
        if (macro.type == 1) {
            holder.keyLayout.setVisibility(View.VISIBLE);
            holder.delayView.setVisibility(View.GONE);
            if (macro.mKeyBean != null) {
                String name = "";
                name = macro.mKeyBean.keyname;
                holder.nameView.setText(name);

            } else {
                holder.nameView.setText(activity.getString(
                        R.string.x_weidingyi));
            }
            // Duration counts half-second units: 3 becomes the string "1.5" in press_s, and 0 uses
            // the wuxuchangana string instead.
            int t = macro.duration;
            if (t == 0) {
                holder.timeView.setText(activity.getString(R.string.wuxuchangana));
            } else {
                String vale = String.format(activity.getString(R.string.press_s), t * 0.5 + "");
                holder.timeView.setText(vale);
            }
        } else {
            holder.keyLayout.setVisibility(View.GONE);
            holder.delayView.setVisibility(View.VISIBLE);
            // Delay also counts half-second units; for example, delay 4 is formatted as "2.0".
            holder.delayView.setText(String.format(activity.getString(R.string.delayed), "" + macro.delay * 0.5));
        }
        holder.sortIcon.setTag(position);
        // Listeners are recreated on each bind, so a recycled row reports its current position and
        // step rather than the ones it last showed.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null)
                    itemListener.onNameClick(position, macro);
                // After the first name click, hides the tip on all rows by refreshing the list.
                if (tipVisible) {
                    tipVisible = false;
                    notifyDataSetChanged();
                }

            }
        });
        holder.timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null)
                    itemListener.onTimeClick(position, macro);
            }
        });
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null)
                    itemListener.onDelete(position, macro);
            }
        });
        holder.delayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null)
                    itemListener.onDelayClick(position, macro);
            }
        });
        return view;
    }

    class ViewHolder {
        public View keyLayout;
        public ImageView tipIcon;
        public TextView delayView;
        public ImageView sortIcon;
        public TextView nameView;
        public TextView timeView;
        public ImageView deleteIcon;
    }
}

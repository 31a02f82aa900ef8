/*
 * Binds an editable list of KMacroBean entries: each row shows the device icon and name, the key
 * as an icon or as text, and a delay that opens a half-second picker, with a delete button and a
 * change-remote area that report through OnItemDragListener. Any data change, including edits made
 * here, goes through the overridden notifyDataSetChanged, which also tells OnStateChangeListener
 * whether the list still holds an entry. Delays are stored as whole half-second units and shown in
 * seconds.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.device.IconCatalog;
import www.bigkoo.pickerview.builder.OptionsPickerBuilder;
import www.bigkoo.pickerview.listener.OnOptionsSelectListener;
import www.bigkoo.pickerview.view.OptionsPickerView;
import www.romateck.com.u.R;
import www.romateck.com.u.bean.KMacroBean;
import www.romateck.com.u.utils.IconUtils;

public class DragListAdapter extends BaseAdapter {
    private List<KMacroBean> macros;
    private Context context;
    /**
     * Receives change-remote clicks with the row position and, after a delete, a device id.
     */
    private OnItemDragListener macroListener;
    private View.OnTouchListener touchListener;
    private OnStateChangeListener emptyStateListener;

    public void setMacroListener(OnItemDragListener macroListener) {
        this.macroListener = macroListener;
    }

    public interface OnItemDragListener {
        void onChangeRemoteClick(int position);

        /**
         * Given the deviceID of the last remaining entry with codeType 3, or -1 if none is left.
         */
        void onDeviceRemoved(int deviceId);
    }

    public void setTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setEmptyStateListener(OnStateChangeListener emptyStateListener) {
        this.emptyStateListener = emptyStateListener;
    }

    public interface OnStateChangeListener {
        /**
         * true when at least one entry is in the list, false when it is empty or null.
         */
        void onEmptyStateChanged(boolean hasMacro);
    }

    public DragListAdapter(List<KMacroBean> macros, final Context context) {
        this.macros = macros;
        this.context = context;
    }

    @Override
    public int getCount() {
        return macros == null ? 0 : macros.size();
    }

    @Override
    public Object getItem(int position) {
        return macros == null ? 0 : macros.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Offers 0 to 10 seconds in 0.5 s steps, so option i is exactly i half-seconds and its index
     * doubles as the stored time value.
     */
    private void showTimePicker(final KMacroBean macro) {
        ArrayList<Float> options1Items = new ArrayList<Float>();
        options1Items.add(0.0f);
        options1Items.add(0.5f);
        options1Items.add(1.0f);
        options1Items.add(1.5f);
        options1Items.add(2.0f);
        options1Items.add(2.5f);
        options1Items.add(3.0f);
        options1Items.add(3.5f);
        options1Items.add(4.0f);
        options1Items.add(4.5f);
        options1Items.add(5.0f);
        options1Items.add(5.5f);
        options1Items.add(6.0f);
        options1Items.add(6.5f);
        options1Items.add(7.0f);
        options1Items.add(7.5f);
        options1Items.add(8.0f);
        options1Items.add(8.5f);
        options1Items.add(9.0f);
        options1Items.add(9.5f);
        options1Items.add(10.0f);

        int index = 0;
        for (int i = 0; i < options1Items.size(); i++) {
            // Preselects the option whose seconds times two equal macro.time, e.g. time 3 matches
            // 1.5 at index 3; with no match the picker starts at 0.
            if (options1Items.get(i) * 2 == macro.time) {
                index = i;
            }
        }

        //返回的分别是三个级别的选中位置
        OnOptionsSelectListener optionsSelectListener = new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The chosen index is stored directly as half-second units, and the refresh
                // redraws the row text and notifies the empty-state listener.
                macro.time = options1;
                notifyDataSetChanged();
            }
        };

        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, optionsSelectListener)
                .setTitleText("Second(s)")
                .setCancelText(
                        "Cancel"
                )
                .setSubmitText("Done")
                .setContentTextSize(20)
                .setSelectOptions(index)//默认选中项
                .isRestoreItem(true)
                .isCenterLabel(false)
                .build();

        // Single-level picker: only options1 is used by the select listener.
        pvOptions.setPicker(options1Items);//一级选择器
        pvOptions.show();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MacroViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_macro_keys, null);
            holder = new MacroViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MacroViewHolder) convertView.getTag();
        }
        // The sort handle's tag is reset each bind because recycled views move between positions;
        // the touch listener is set on every bind too.
        holder.sortIcon.setTag(position);
        if (touchListener != null) {
            holder.sortIcon.setOnTouchListener(touchListener);
        }

        final KMacroBean macro = macros.get(position);
        // New click listeners are set each bind so they close over this row's entry and position
        // rather than a recycled view's old ones.
        holder.timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(macro);
            }
        });
        holder.deviceIcon.setImageResource(IconCatalog.findIcon(macro.icon).icon);
        holder.nameText.setText(macro.deviceName);

        // codeFrom 0 shows the key as an icon looked up by btnID; any other value shows keyName as
        // text.
        if (macro.codeFrom == 0) {
            holder.displayNameText.setVisibility(View.GONE);
            holder.displayNameIcon.setVisibility(View.VISIBLE);
            holder.displayNameIcon.setImageResource(IconUtils.getIcon(macro.btnID));
        } else {
            holder.displayNameText.setVisibility(View.VISIBLE);
            holder.displayNameIcon.setVisibility(View.GONE);
            holder.displayNameText.setText(macro.keyName);
        }

        holder.changeRemote2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (macroListener != null) {
                    macroListener.onChangeRemoteClick(position);
                }
            }
        });

        // Converts half-second units to seconds for display, e.g. 3 shows as 1.5.
        holder.timeText.setText((float) macro.time * 0.5 + "");
        // The first row never shows a delay control.
        if (position == 0) {
            holder.timeLayout.setVisibility(View.GONE);
        } else {
            holder.timeLayout.setVisibility(View.VISIBLE);
        }
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured at bind time, then refreshes, which also fires
                // the empty-state callback.
                macros.remove(position);
                notifyDataSetChanged();
                if (macroListener != null) {
                    int deviceId = -1;
                    // Scans the remaining entries and keeps the last one with codeType 3, so its
                    // deviceID wins; -1 is reported when none remains.
                    for (KMacroBean bean : macros) {
                        if (bean.codeType == 3) {
                            deviceId = bean.deviceID;
                        }
                    }
                    macroListener.onDeviceRemoved(deviceId);
                }

            }
        });

        return convertView;
    }

    /**
     * Every refresh, including those from the picker and delete, reports emptiness to the listener
     * after the base class notifies observers.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (emptyStateListener != null) {
            if (macros != null && macros.size() >= 1) {
                emptyStateListener.onEmptyStateChanged(true);
            } else {
                emptyStateListener.onEmptyStateChanged(false);
            }
        }
    }


    /**
     * Holds the child views of an item_macro_keys row, looked up once per inflated view.
     */
    static class MacroViewHolder {
        public ImageView deleteIcon;
        public LinearLayout changeRemote2Layout;
        public LinearLayout changeRemoteLayout;
        public LinearLayout timeLayout;
        public TextView timeText;
        public ImageView sortIcon;

        public TextView displayNameText;
        public ImageView displayNameIcon;
        public TextView nameText;
        public ImageView deviceIcon;


        MacroViewHolder(View view) {
            deleteIcon = (ImageView) view.findViewById(R.id.iv_del);
            changeRemote2Layout = (LinearLayout) view.findViewById(R.id.llt_change_remote2);
            changeRemoteLayout = (LinearLayout) view.findViewById(R.id.llt_change_remote);
            timeLayout = (LinearLayout) view.findViewById(R.id.llt_time);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            sortIcon = (ImageView) view.findViewById(R.id.iv_sort);

            displayNameIcon = (ImageView) view.findViewById(R.id.iv_displayname);
            displayNameText = (TextView) view.findViewById(R.id.tv_displayname);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            deviceIcon = (ImageView) view.findViewById(R.id.iv_device);


        }
    }
}

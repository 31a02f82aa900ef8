/*
 * Supplies rows for a list of key mappings. Each row shows the key name, a tip built from a string
 * resource followed by the mapped source key name, a sort handle and an edit button. Touching the
 * handle reports the row position through onItemTouched, and tapping edit passes the row's KeyBean
 * to onEdit.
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
import www.romateck.com.x.bean.KeyBean;

public class KeyMappingAdapter extends BaseAdapter {
    private Activity activity;
    private List<KeyBean> keys;
    private OnKeyMappingListener listener;
    /**
     * Shared by all sort handles. It forwards the Integer tag that getView sets and returns false,
     * leaving the touch unconsumed.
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

    public KeyMappingAdapter(Activity activity, List<KeyBean> keys) {
        this.activity = activity;
        this.keys = keys;
    }

    public void setListener(OnKeyMappingListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        if (keys == null) {
            return 0;
        } else {
            return keys.size();
        }
    }

    @Override
    public Object getItem(int i) {
        // An index at or past the end gives null.
        if (keys != null && keys.size() > i) {
            return keys.get(i);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        if (keys != null && keys.size() > i) {
            // The id is the bean's hashCode, so it stays with the bean, not the position.
            return keys.get(i).hashCode();
        } else {
            return 0;
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // New rows are inflated and looked up once; recycled rows reuse the holder stored as their
        // tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.x_item_input_yjzd, null);
            holder.ivSort = view.findViewById(R.id.iv_sort);
            holder.ivEdit = view.findViewById(R.id.iv_edit);
            holder.tvName = view.findViewById(R.id.tv_name);
            holder.tvTip = view.findViewById(R.id.tv_tip);
            holder.ivSort.setOnTouchListener(touchListener);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The bean is declared final so the edit handler below can capture it.
        final KeyBean keyBean = keys.get(position);

        String keyName = keyBean.keyname;
        // Appending "" shows a null name as "null" instead of passing null to setText.
        holder.tvName.setText(keyName + "");
        // The tip is the resource string, a tab, then ikeyname; string concatenation shows a null
        // ikeyname as "null".
        holder.tvTip.setText(activity.getString(R.string.corresponds_to_source_command) + "\t" + keyBean.ikeyname);
        holder.ivSort.setTag(position);

        // Set on every bind; because a view keeps one click listener, this replaces the handler
        // left by a recycled row and points it at this row's bean.
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onEdit(keyBean);
                }
            }
        });
        return view;
    }

    /**
     * Holds a row's child views between binds.
     */
    class ViewHolder {
        public TextView tvName, tvTip;
        public ImageView ivSort;
        public ImageView ivEdit;
    }

    /**
     * onItemTouched receives a row position from the sort handle, and onEdit receives the bean of
     * the tapped row.
     */
    public interface OnKeyMappingListener {
        void onItemTouched(int index);

        void onEdit(KeyBean keyBean);
    }
}

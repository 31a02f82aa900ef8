/*
 * Supplies rows for a list of KeyBean entries, each showing only the key name and a sort handle.
 * Touching a handle passes the row's position, stored as the handle's tag, to the single callback
 * of OnInputItemListener. There is no edit mode, and the handle's visibility is never changed
 * here.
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

public class InputListAdapter extends BaseAdapter {
    private Activity activity;
    private List<KeyBean> keys;
    private OnInputItemListener listener;
    /**
     * It returns false, so touches are not consumed. It calls the listener only when the tag is an
     * Integer and a listener is set.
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

    public InputListAdapter(Activity activity, List<KeyBean> keys) {
        this.activity = activity;
        this.keys = keys;
    }

    public void setListener(OnInputItemListener listener) {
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
        // An index at or past the end gives null instead of throwing.
        if (keys != null && keys.size() > i) {
            return keys.get(i);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        if (keys != null && keys.size() > i) {
            // The id follows the bean's hashCode, so two beans with equal hashes share an id.
            return keys.get(i).hashCode();
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflation and lookups happen only for new rows; recycled rows reuse the holder kept as
        // their tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.x_item_set_input_list, null);
            holder.ivSort = view.findViewById(R.id.iv_sort);
            holder.tvName = view.findViewById(R.id.tv_name);
            holder.ivSort.setOnTouchListener(touchListener);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        KeyBean keyBean = keys.get(position);
        holder.tvName.setText(keyBean.keyname);
        // The position is autoboxed to the Integer that touchListener checks for. It is rewritten
        // on every bind, so a reused row reports its new position.
        holder.ivSort.setTag(position);
        return view;
    }

    class ViewHolder {
        public TextView tvName;
        public ImageView ivSort;
    }

    public interface OnInputItemListener {
        void onItemTouched(int index);
    }
}

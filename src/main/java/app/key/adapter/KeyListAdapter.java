/*
 * Supplies rows for a key list. Each row has a name, a sort handle, and a function area holding
 * delete, edit and trigger controls. toggleEditMode flips an edit mode that shows the handle and
 * hides the function area. Outside edit mode the handle is hidden, and the function area appears
 * only for keys whose code type matches one of three values. Touches on the handle report the row
 * position, the three controls pass the row's KeyBean to the matching OnKeyActionListener method,
 * and a trigger also starts an animation on the row's wifi icon.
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

import hub.RemoteConfig;

import view.form.FormButtonHelper;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.KeyBean;
import www.thl.com.utils.ClickUtils;

public class KeyListAdapter extends BaseAdapter {
    private Activity activity;
    private List<KeyBean> keys;
    /**
     * Starts false and changes only through toggleEditMode.
     */
    private boolean editMode = false;
    private OnKeyActionListener listener;
    /**
     * Reads the Integer position stored in the sort handle's tag and returns false, so the touch
     * event stays unconsumed.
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

    public KeyListAdapter(Activity activity, List<KeyBean> keys) {
        this.activity = activity;
        this.keys = keys;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setListener(OnKeyActionListener listener) {
        this.listener = listener;
    }

    /**
     * The redraw is needed because getView reads editMode for each row as it binds it.
     */
    public void toggleEditMode() {
        editMode = !editMode;
        notifyDataSetChanged();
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
        // Only the upper bound is checked, so an index at or past the end gives null.
        if (keys != null && keys.size() > i) {
            return keys.get(i);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        if (keys != null && keys.size() > i) {
            // Ids come from hashCode, not from the row position.
            return keys.get(i).hashCode();
        } else {
            return 0;
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.x_item_fix_key, null);
            holder.llFun = view.findViewById(R.id.llt_fun);
            holder.ivDelete = view.findViewById(R.id.iv_del);
            holder.ivSort = view.findViewById(R.id.iv_sort);
            holder.ivWifi = view.findViewById(R.id.iv_wifi);
            holder.tvEdit = view.findViewById(R.id.tv_edit);
            holder.tvTrigger = view.findViewById(R.id.tv_trigger);
            holder.tvName = view.findViewById(R.id.tv_name);
            holder.ivSort.setOnTouchListener(touchListener);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // This is reached only with a non-null list, because getCount returns 0 for null.
        final KeyBean keyBean = keys.get(position);

        // Concatenating with "" turns a null name into the text "null" before it reaches setText.
        holder.tvName.setText("" + keyBean.keyname);
        // position is read back by touchListener
        holder.ivSort.setTag(position);
        if (editMode) {
            holder.ivSort.setVisibility(View.VISIBLE);
            holder.llFun.setVisibility(View.GONE);
        } else {
            holder.ivSort.setVisibility(View.GONE);
            // The code type matters only outside edit mode. The parsed hexadecimal string and the
            // two RemoteConfig constants are the only types that show the function area; every
            // other type hides it.
            int code_type = keyBean.code_type;
            if (code_type == Integer.parseInt("0D", 16) || code_type == RemoteConfig.typeSetup || code_type == RemoteConfig.typeHome) {
                holder.llFun.setVisibility(View.VISIBLE);
            } else {
                holder.llFun.setVisibility(View.GONE);
            }
        }
        // delete
        ClickUtils.click(holder.ivDelete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete, edit and trigger handlers are replaced on every bind, so each one
                // captures this row's keyBean rather than a recycled row's earlier key.
                if (listener != null) {
                    listener.onDelete(keyBean);
                }
            }
        });
        // edit
        ClickUtils.click(holder.tvEdit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEdit(keyBean);
                }
            }
        });
        // trigger
        final ViewHolder clickHolder = holder;
        // holder is assigned in two branches, so it is not effectively final and an anonymous
        // class cannot capture it; clickHolder is the final copy used below.
        ClickUtils.click(holder.tvTrigger, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTrigger(keyBean);
                    // The animation targets this row's wifi icon and runs only when a listener is
                    // set, right after onTrigger.
                    FormButtonHelper.showWifiAnimation(activity, clickHolder.ivWifi);
                }
            }
        });
        return view;
    }

    /**
     * Caches a row's child views and is stored as the row view's tag.
     */
    class ViewHolder {
        public View llFun;
        public TextView tvName;
        public ImageView ivSort;
        public ImageView ivDelete, ivWifi;
        public TextView tvEdit, tvTrigger;
    }

    /**
     * onItemTouched receives a position; the other three methods receive the bean of the row whose
     * control was tapped.
     */
    public interface OnKeyActionListener {
        void onItemTouched(int index);

        void onTrigger(KeyBean keyBean);

        void onEdit(KeyBean keyBean);

        void onDelete(KeyBean keyBean);
    }
}

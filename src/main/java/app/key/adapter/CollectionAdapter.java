/*
 * Feeds a list view with CollectionKey rows, each showing the key's name, a drag handle and a
 * delete button. An edit button appears only when the key carries a MacroBean. The host supplies
 * the list in the constructor and registers an OnCollectionActionListener. Row widgets forward
 * touches and clicks to that listener, which does the actual reordering, editing or removal. Rows
 * are recycled through a ViewHolder, so getView rebinds visibility, tags and click listeners on
 * every call, not only when a row is inflated.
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
import www.romateck.com.x.bean.CollectionKey;
import www.romateck.com.x.bean.MacroBean;

public class CollectionAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Held by reference, so changes the host makes to this list show up once notifyDataSetChanged
     * is called.
     */
    private List<CollectionKey> collectionKeys;

    /**
     * May stay null; every callback site checks it before calling.
     */
    private OnCollectionActionListener listener;

    public CollectionAdapter(Activity activity, List<CollectionKey> collectionKeys) {
        this.activity = activity;
        this.collectionKeys = collectionKeys;
    }

    public void setListener(OnCollectionActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return collectionKeys == null ? 0 : collectionKeys.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end yields null instead of throwing.
        if (collectionKeys != null && collectionKeys.size() > position) {
            return collectionKeys.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (collectionKeys != null && collectionKeys.size() > position) {
            // The row id is the element's hashCode, so id stability depends on CollectionKey's own
            // hashCode.
            return collectionKeys.get(position).hashCode();
        }
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        final ViewHolder holder;
        if (v == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(activity).inflate(R.layout.x_item_collection, null);
            holder.sortView = (ImageView) v.findViewById(R.id.iv_sort);
            // Attached once per inflated row; the single shared listener finds its row through the
            // position tag set on each bind.
            holder.sortView.setOnTouchListener(touchListener);
            holder.deleteView = (TextView) v.findViewById(R.id.tv_delete);
            holder.editView = (TextView) v.findViewById(R.id.tv_edit);
            holder.nameView = (TextView) v.findViewById(R.id.tv_name);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // Re-tagged on every bind, because a recycled handle would otherwise report the position
        // of the row it last showed.
        holder.sortView.setTag(position);
        holder.sortView.setVisibility(View.VISIBLE);
        holder.deleteView.setVisibility(View.VISIBLE);

        final CollectionKey key = collectionKeys.get(position);
        holder.nameView.setText(key.name);

        // Captured as final so the edit click below reports this row's macro.
        final MacroBean macro = key.sMacroBean;
        if (macro == null) {
            holder.editView.setVisibility(View.GONE);
            // An empty listener replaces whatever a recycled row last held, so the hidden edit
            // view cannot fire for another row's macro.
            holder.editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            holder.editView.setVisibility(View.VISIBLE);
            holder.editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.onItemEdit(macro);
                    }
                }
            });
        }

        // The key captured for this bind is what delete reports, so a recycled row never deletes
        // its previous item.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onItemDelete(key);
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
        public TextView nameView, deleteView, editView;
    }

    /**
     * onItemSelected receives the tagged position of the touched handle, onItemEdit the row's
     * MacroBean and onItemDelete the row's CollectionKey.
     */
    public interface OnCollectionActionListener {
        public void onItemSelected(int position);
        public void onItemEdit(MacroBean macro);
        public void onItemDelete(CollectionKey key);
    }
}

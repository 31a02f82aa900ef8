/*
 * Abstract RecyclerView adapter for a plain list of items, where a subclass decides each row's
 * layout and binds it. The constructor numbers the given layouts so that view type i means
 * layouts[i]. getItemViewType maps the subclass's layout id back to that index, onCreateViewHolder
 * inflates layouts[viewType], and onBindViewHolder hands the item and its layout id to
 * convertItem.
 */
package www.thl.mvp.superadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MultiAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {
    private List<T> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private Map<Integer, Integer> layoutIds = new HashMap<>();

    /**
     * View types are indexes into layouts, as in SuperAdapter.
     */
    public MultiAdapter(Context context, int[] layouts) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Example: layouts {L_a, L_b} gives 0→L_a and 1→L_b; an item whose getItemLayoutId returns
        // L_b gets view type 1 and is inflated from L_b.
        for (int i = 0; i < layouts.length; i++) {
            layoutIds.put(i, layouts[i]);
        }
    }

    /**
     * The list is stored as given, not copied, and the whole list is redrawn; later outside edits
     * to it need their own notify call.
     */
    public void setData(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * The returned layout id is looked up in layoutIds.
     */
    public abstract int getItemLayoutId(T item, int position);

    public int getLayoutId(int viewType) {
        // The map value is unboxed, so a viewType with no entry throws NullPointerException.
        return layoutIds.get(viewType);
    }

    public abstract void convertItem(Context context, SuperViewHolder holder, T item, int layoutId, int position);

    public int getViewType(int layoutId) {
        for (Map.Entry<Integer, Integer> item : layoutIds.entrySet()) {
            int viewType = item.getKey();
            // This is an unboxed int comparison. A layout id not in the list falls through to 0
            // and is inflated with layouts[0]; with duplicate ids, one of their indexes is
            // returned.
            if (item.getValue() == layoutId) {
                return viewType;
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(getItemLayoutId(items.get(position), position));
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        // getItemLayoutId is called again here, so it must return the same id it gave in
        // getItemViewType for this position.
        convertItem(context, holder, items.get(position), getItemLayoutId(items.get(position), position), position);
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SuperViewHolder(inflater.inflate(getLayoutId(viewType), parent, false));
    }
}

/*
 * RecyclerView adapter whose rows are AdapterItem objects, each carrying its own layout id and
 * binder, so one list can mix row kinds without subclassing. View types are indexes into the
 * constructor's layouts array. getViewTypeAt finds the index of the item's layout id,
 * onCreateViewHolder inflates the layout for that index, and onBindViewHolder delegates to the
 * item's ItemBinder.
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

public class SuperAdapter extends RecyclerView.Adapter<SuperViewHolder> {
    private List<AdapterItem> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private Map<Integer, Integer> layoutIds = new HashMap<>();
    public SuperAdapter(Context context, int[] layouts) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        for (int i = 0; i < layouts.length; i++) {
            layoutIds.put(i, layouts[i]);
        }
    }

    public int getLayoutId(int viewType) {
        // The map value is unboxed, so a viewType outside the layouts array throws
        // NullPointerException.
        return layoutIds.get(viewType);
    }

    public int getViewTypeAt(int position) {
        AdapterItem item = items.get(position);
        int layoutId = item.getLayoutId();
        // This is a linear search with an unboxed int comparison. An item whose layout id is
        // missing gets 0 and so is inflated from layouts[0].
        for (Map.Entry<Integer, Integer> entry : layoutIds.entrySet()) {
            int viewType = entry.getKey();
            if (entry.getValue() == layoutId) {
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
        return getViewTypeAt(position);
    }

    public void setData(List<AdapterItem> items) {
        // Stores the list reference without copying it and redraws every row.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        AdapterItem item = items.get(position);
        item.getBinder().bind(context, holder, item.getData(), position);
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SuperViewHolder(inflater.inflate(getLayoutId(viewType), parent, false));
    }
}

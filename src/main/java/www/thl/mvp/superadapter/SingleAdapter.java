/*
 * Base RecyclerView adapter with one view type. onCreateViewHolder inflates layoutId into a
 * SuperViewHolder, and onBindViewHolder hands that holder, the item and its position to bindData,
 * which subclasses override. Every data change calls notifyDataSetChanged, so all rows bind again.
 */
package www.thl.mvp.superadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items of one kind, each row inflated from one layout and filled by bindData.
 */
public abstract class SingleAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {
    /**
     * Never null: setData swaps in an empty list for null, and clearDatas swaps in a new one.
     * Subclasses that edit it directly must notify themselves.
     */
    protected List<T> items = new ArrayList<>();
    private Context context;
    private int layoutId;

    public SingleAdapter(Context context, @LayoutRes int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        // Returns the live list, not a copy; changes made through it show only after a notify.
        return items;
    }

    /** Shows the caller's list itself (later changes show on the next notify); null shows none. */
    public void setData(List<T> data) {
        items = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        // Appends to the current list, which after setData is the caller's own list, so the caller
        // sees the additions; null adds nothing but still notifies.
        if (data != null) items.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(T data) {
        // A null item is added like any other.
        items.add(data);
        notifyDataSetChanged();
    }

    /** Empties the adapter, leaving the list last given to setData as it is. */
    public void clearDatas() {
        items = new ArrayList<>();
        notifyDataSetChanged();
    }

    public boolean isHaveData() {
        return !items.isEmpty();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null context from the constructor falls back to the parent's.
        Context ctx = context != null ? context : parent.getContext();
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new SuperViewHolder(LayoutInflater.from(ctx).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        // position is the adapter position at bind time; bindData gets the item at that index.
        bindData(holder, items.get(position), position);
    }

    /**
     * The default binds nothing, leaving rows as inflated.
     */
    protected void bindData(SuperViewHolder holder, T data, int position) {
    }
}

/*
 * Holds one RecyclerView row for SuperAdapter: the layout id that picks its view type, the data
 * object, and the ItemBinder that writes that data into the row's SuperViewHolder. A count is also
 * stored, 1 by default.
 */
package www.thl.mvp.superadapter;

public class AdapterItem<T> {
    private int layoutId;
    private int count;
    private T data;
    private ItemBinder<T> binder;
    public AdapterItem(int layoutId, T data, ItemBinder<T> binder) {
        this.layoutId = layoutId;
        this.count = 1;
        this.data = data;
        this.binder = binder;
    }
    public AdapterItem(int layoutId, int count, T data, ItemBinder<T> binder) {
        this.layoutId = layoutId;
        this.count = count;
        this.data = data;
        this.binder = binder;
    }

    public T getData() {
        return data;
    }

    public ItemBinder<T> getBinder() {
        return binder;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getCount() {
        return count;
    }
}

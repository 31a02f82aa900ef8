/*
 * ViewHolder that caches child lookups by view id in a SparseArray, so findView walks the item's
 * hierarchy only on the first request for each id.
 */
package www.thl.mvp.superadapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

//创建一个ViewHolder基类自动缓存View节省findViewById时间
public class SuperViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views;

    public SuperViewHolder(View itemView) {
        super(itemView);
        this.views = new SparseArray<>();
    }

    public View getItemView() {
        return itemView;
    }

    public <T extends View> T findView(int id) {
        View view = views.get(id);
        // A miss stores whatever findViewById returns, including null, so an absent id is searched
        // again on every call. The unchecked cast fails with ClassCastException at the caller if T
        // is wrong.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }
}

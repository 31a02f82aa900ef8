/*
 * Wraps a root view and caches each child found by id in a SparseArray, so repeated lookups of the
 * same id skip findViewById.
 */
package www.thl.mvp.dialog;

import android.util.SparseArray;
import android.view.View;

/**
 * 按id缓存根布局中查找过的控件
 */

public class ViewHolder {
    private View view;
    private SparseArray<View> views;
    /**
     * 构造方法
     */
    private ViewHolder(View view) {
        this.view = view;
        views = new SparseArray<>();
    }

    public static ViewHolder create(View view) {
        return new ViewHolder(view);
    }

    /**
     * 获取控件
     */
    public <T extends View> T findView(int viewId) {
        View childView = views.get(viewId);
        // A lookup that finds nothing stores null, so the next call with that id searches the tree
        // again.
        if (childView == null) {
            childView = view.findViewById(viewId);
            views.put(viewId, childView);
        }
        // An unchecked cast: if T does not match the real view type, the ClassCastException
        // happens at the caller's assignment.
        return (T) childView;
    }
}

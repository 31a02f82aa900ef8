/*
 * Has the same two callbacks and parameters as AbsListView.OnScrollListener.
 */
package www.thl.mvp.sdlv;

import android.widget.AbsListView;

public interface ListScrollListener {

    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

    void onScrollStateChanged(AbsListView view, int scrollState);
}

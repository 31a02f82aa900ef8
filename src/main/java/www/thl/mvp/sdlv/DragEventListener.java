/*
 * Receives drag start, move and release events; release returns whether the drop is accepted, and
 * DragListView uses that to decide whether to pass it on.
 */
package www.thl.mvp.sdlv;

import android.view.View;

public interface DragEventListener {

    void onDragStart(int x, int y, View scrapView, SlideAndDragListView.OnItemActionListener onItemActionListener);

    void onDragMove(int x, int y, SlideAndDragListView.OnItemActionListener onItemActionListener);

    boolean onDragRelease(int x, int y, View scrapView);
}

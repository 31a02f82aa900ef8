/*
 * ListView that gives every touch event to a DragHelper first and passes drag events on to
 * listeners. The dispatch methods take coordinates relative to the list. Start and release find
 * the visible row under the point, then call the primary drag listener and then a second
 * list-level listener. An accepted release also reports the dropped adapter position, minus header
 * rows, to the item action listener.
 */
package www.thl.mvp.sdlv;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

class DragListView extends ListView {

    public DragHelper dragHelper;
    private DragEventListener dragListener;

    private DragEventListener listDragDropListener;
    private SlideAndDragListView.OnItemActionListener onDragDropListener;

    public DragListView(Context context) {
        this(context, null);
    }

    public DragListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The decor view can be reached only when the context is an Activity; with any other
        // context, DragHelper receives null.
        ViewGroup rootView = null;

        if (context instanceof Activity) {

            rootView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        }

        dragHelper = new DragHelper(context, this, rootView);

    }

    /**
     * Scans the visible children by their bounds. The edges are inclusive, so a y on a border
     * shared by two rows matches the upper row first; a point in empty space below the last row
     * gives null.
     */
    private View findChildAt(int x, int y) {

        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {

            View childView = getChildAt(i);

            if (y >= childView.getTop() && y <= childView.getBottom()
                    && x >= childView.getLeft() && x <= childView.getRight()) {

                return childView;
            }

        }

        return null;
    }

    protected void dispatchDragMove(int x, int y) {

        if (dragListener != null) {

            dragListener.onDragMove(x, y, onDragDropListener);
        }

        // The list-level listener receives null instead of the item action listener.
        if (listDragDropListener != null) {

            listDragDropListener.onDragMove(x, y, null);
        }

    }

    protected void dispatchDragStart(int x, int y) {

        View view = findChildAt(x, y);

        // A start outside any row is ignored completely, so no listener hears about the drag.
        if (view == null) {
            return;
        }

        if (dragListener != null) {
            dragListener.onDragStart(x, y, view, onDragDropListener);
        }

        if (listDragDropListener != null) {
            listDragDropListener.onDragStart(x, y, view, null);
        }

    }

    protected void dispatchDragRelease(int x, int y) {

        final View view = findChildAt(x, y);

        if (view == null) {
            return;
        }

        // Stays false when there is no primary listener, so neither the list-level listener nor
        // onDragDropped fires in that case.
        boolean release = false;

        if (dragListener != null) {

            release = dragListener.onDragRelease(x, y, view);
        }

        if (listDragDropListener != null && release) {

            listDragDropListener.onDragRelease(x, y, view);
        }

        if (onDragDropListener != null && release) {

            // Removes header rows from the count: a row at list position 3 with one header reports
            // 2.
            onDragDropListener.onDragDropped(getPositionForView(view) - getHeaderViewsCount());

        }

    }

    protected void setDragListener(DragEventListener listener) {

        this.dragListener = listener;

    }

    protected boolean isDragEnabled() {

        return dragHelper.isDragEnabled();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // DragHelper sees each event first; when it claims the event, ListView's own interception
        // is skipped.
        return dragHelper.onInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        dragHelper.onSizeChanged();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Same order as interception: scrolling and clicks run only when DragHelper returns false.
        return dragHelper.onTouchEvent(ev) || super.onTouchEvent(ev);
    }

    /**
     * Takes an adapter position and turns it into a child index by subtracting the first visible
     * position; an offscreen position gets null from getChildAt and fails the instanceof check.
     * Only when an action listener is set and the row is a DragItemLayout are both backgrounds
     * hidden and dragging turned on.
     */
    protected void setDragPosition(int position) {

        if (onDragDropListener != null && getChildAt(position - getFirstVisiblePosition()) instanceof DragItemLayout) {

            DragItemLayout layout = (DragItemLayout) getChildAt(position - getFirstVisiblePosition());

            layout.getLeftBackground().setVisibility(View.GONE);
            layout.getRightBackground().setVisibility(View.GONE);

            dragHelper.setDragging(true);

        }

    }

    protected void setListDragDropListener(DragEventListener listener) {

        this.listDragDropListener = listener;

    }

    public void setOnDragDropListener(SlideAndDragListView.OnItemActionListener listener) {

        this.onDragDropListener = listener;

    }

}

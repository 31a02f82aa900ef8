/*
 * Sits between the caller's adapter and DragListView. setAdapter wraps the caller's adapter in
 * RowAdapter, so each row becomes a DragItemLayout carrying the menu buttons.
 * setDragListener(this) makes the list receive its own drag callbacks; these track dragPosition,
 * tell the caller's OnItemActionListener and refresh, so the dragged row is drawn half
 * transparent. Button clicks come back through onMenuClick, which closes the row and may report a
 * delete. Data positions are list positions minus getHeaderViewsCount().
 */
package www.thl.mvp.sdlv;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * A list whose rows can be dragged to a new place (startDrag) and slid sideways to show the
 * buttons of a SlideMenu. Positions given to the listeners are list positions; the drag ones count
 * data rows only.
 */
public class SlideAndDragListView extends DragListView implements DragEventListener {

    /** Drag of a row: started at a position, moved one step at a time, dropped at the end. */
    public interface OnItemActionListener {
        void onDragStarted(int position);

        /** The dragged row now stands at to instead of from: move it in the data the same way. */
        void onDragMoved(int from, int to);

        void onDragDropped(int position);
    }

    public interface OnMenuItemClickListener {
        int ITEM_NOTHING = 0;
        int ITEM_SCROLL_BACK = 1;
        int ITEM_DELETE = 2;

        /**
         * @param buttonPosition index of the button on its side
         * @param direction      side of the button, 1 left, -1 right
         * @return ITEM_DELETE to have the row reported to the OnItemDeleteListener
         */
        int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction);
    }

    public interface OnItemDeleteListener {
        void onItemDeleted(View view, int position);
    }

    private SlideMenu menu;
    /**
     * The caller's adapter; the list itself holds the RowAdapter wrapper, and counts and data come
     * from this one.
     */
    private ListAdapter userAdapter;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnItemDeleteListener onItemDeleteListener;
    private OnItemActionListener itemActionListener;
    /**
     * Data position of the row being dragged, or -1 when no drag is on; RowAdapter draws that row
     * at half alpha.
     */
    private int dragPosition = -1;

    public SlideAndDragListView(Context context) {
        this(context, null);
    }

    public SlideAndDragListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideAndDragListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setDragListener(this);
    }

    public void setMenu(SlideMenu menu) {
        this.menu = menu;
    }

    /**
     * Read by DragHelper for widths and by RowAdapter when it builds a new row; recycled rows keep
     * the buttons they were built with.
     */
    SlideMenu getMenu() {
        return menu;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        userAdapter = adapter;
        // Null stays null; any other adapter is reached only through the wrapper, which reads
        // userAdapter on every call.
        super.setAdapter(adapter == null ? null : new RowAdapter());
    }

    @Override
    public void setOnDragDropListener(OnItemActionListener listener) {
        super.setOnDragDropListener(listener);
        itemActionListener = listener;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        onItemDeleteListener = listener;
    }

    /** Starts dragging the data row at position; the finger that is down moves it. */
    public void startDrag(int position) {
        // Converts a data position to a list position. Example: with one header, startDrag(2)
        // gives list position 3.
        setDragPosition(position + getHeaderViewsCount());
    }

    private int dataCount() {
        return userAdapter == null ? 0 : userAdapter.getCount();
    }

    @Override
    public void onDragStart(int x, int y, View scrapView, OnItemActionListener listener) {
        // Subtracting headers from the list position gives the data position; a header or footer
        // falls outside 0..dataCount()-1, and the drag is then ignored.
        int position = getPositionForView(scrapView) - getHeaderViewsCount();
        if (position < 0 || position >= dataCount()) return;
        dragPosition = position;
        if (listener != null) listener.onDragStarted(position);
        // Refreshing redraws the dragged row at half alpha.
        refresh();
    }

    @Override
    public void onDragMove(int x, int y, OnItemActionListener listener) {
        // pointToPosition gives -1 over no row, which stays negative after subtracting headers and
        // is ignored.
        int position = pointToPosition(x, y) - getHeaderViewsCount();
        if (dragPosition < 0 || position < 0 || position >= dataCount() || position == dragPosition) return;
        // Reports one step, then follows the row to its new place. Example: dragging 2 with the
        // finger over 4 calls onDragMoved(2, 4), and dragPosition becomes 4 before the refresh.
        if (listener != null) listener.onDragMoved(dragPosition, position);
        dragPosition = position;
        refresh();
    }

    @Override
    public boolean onDragRelease(int x, int y, View scrapView) {
        // The result says whether the drop landed on a data row while a drag was on; dragPosition
        // is cleared either way, so every row returns to full alpha.
        int position = getPositionForView(scrapView) - getHeaderViewsCount();
        boolean dropped = dragPosition >= 0 && position >= 0 && position < dataCount();
        dragPosition = -1;
        refresh();
        return dropped;
    }

    private void refresh() {
        // A BaseAdapter is notified so its observers rebuild the list; for other adapters,
        // invalidateViews makes the list rebuild its visible rows.
        if (userAdapter instanceof BaseAdapter) {
            ((BaseAdapter) userAdapter).notifyDataSetChanged();
        } else {
            invalidateViews();
        }
    }

    private void onMenuClick(DragItemLayout row, int position, int buttonPosition, int direction) {
        // With no listener the result is ITEM_SCROLL_BACK, so the row closes; ITEM_NOTHING leaves
        // it open.
        int result = onMenuItemClickListener == null ? OnMenuItemClickListener.ITEM_SCROLL_BACK
                : onMenuItemClickListener.onMenuItemClick(row, position, buttonPosition, direction);
        if (result == OnMenuItemClickListener.ITEM_SCROLL_BACK || result == OnMenuItemClickListener.ITEM_DELETE) {
            // closeOpenRow makes DragHelper forget its open row, and slideTo(0) closes this row
            // even if it is not that one.
            dragHelper.closeOpenRow();
            row.slideTo(0);
        }
        if (result == OnMenuItemClickListener.ITEM_DELETE && onItemDeleteListener != null) {
            // The row is already closed here; the listener gets the row view and the list
            // position.
            onItemDeleteListener.onItemDeleted(row, position);
        }
    }

    /** Wraps each row of the caller's adapter in a DragItemLayout. */
    private class RowAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Every count, id and type call forwards to userAdapter, so the wrapper never changes
            // positions or view types.
            return userAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return userAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return userAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return userAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return userAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return userAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEnabled(int position) {
            return userAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go straight to the caller's adapter, so its notifyDataSetChanged reaches
            // the list even though the list holds the wrapper.
            userAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            userAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its menu buttons; only a new row reads the current menu.
            final DragItemLayout row = convertView instanceof DragItemLayout ? (DragItemLayout) convertView
                    : new DragItemLayout(getContext(), menu);
            View old = row.getContentView();
            // The caller's view from the previous bind is offered as convertView, with the front
            // view as parent.
            View content = userAdapter.getView(position, old, row.getFrontView());
            // Content is swapped only when the caller returned a different view, so a reused view
            // is not removed and added again.
            if (content != old) {
                row.getFrontView().removeAllViews();
                row.getFrontView().addView(content);
            }
            // Every bind closes the row, because a recycled row may have been slid open for
            // another position.
            row.slideTo(0);
            // Both dragPosition and position are data positions, so they compare directly.
            row.getFrontView().setAlpha(position == dragPosition ? 0.5f : 1f);
            ItemBackGroundLayout.OnItemClickListener click = new ItemBackGroundLayout.OnItemClickListener() {
                @Override
                public void onItemClick(int itemId, int currentIndex, View view) {
                    // The side is found from which background holds the clicked button.
                    int direction = view.getParent() == row.getLeftBackground() ? SlideMenuItem.DIRECTION_LEFT : SlideMenuItem.DIRECTION_RIGHT;
                    onMenuClick(row, currentIndex, itemId, direction);
                }
            };
            // Listeners get list positions, so the headers are added back; with two headers, data
            // row 0 stores 2.
            int listPosition = position + getHeaderViewsCount();
            row.getLeftBackground().setCurrentIndex(listPosition);
            row.getRightBackground().setCurrentIndex(listPosition);
            // The listener is replaced on each bind, so it captures this bind's row.
            row.getLeftBackground().setItemClickListener(click);
            row.getRightBackground().setItemClickListener(click);
            return row;
        }
    }
}

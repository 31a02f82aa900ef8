/*
 * Owned by a DragListView, which forwards its intercept and touch calls here. Two modes share the
 * fields: dragging, which is switched on from outside and switched off by the helper itself on
 * lift, and sliding, which onInterceptTouchEvent detects and onTouchEvent then drives. At most one
 * row is open at a time (openRow); a down elsewhere, a size change or the start of a drag closes
 * it. Slide offsets are clamped to the menu widths of a SlideAndDragListView; for any other
 * DragListView both widths are 0, so rows never slide.
 */
package www.thl.mvp.sdlv;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Touch handling of a DragListView: while a drag is on (setDragging), moves go to the list's drag
 * callbacks until the finger lifts; otherwise a sideways move slides the touched row to show its
 * menu buttons, and it stays open when slid past half their width.
 */
class DragHelper {
    private final DragListView listView;
    /**
     * The system's minimum travel before a move counts as a slide, so taps and small jitters still
     * reach the row.
     */
    private final int touchSlop;

    private boolean dragging;
    /**
     * Tells the first event of a drag, which is reported as the start, from later ones; every
     * setDragging call resets it.
     */
    private boolean dragStarted;

    /**
     * Start of the current gesture in list coordinates; downX is moved to the point where sliding
     * begins.
     */
    private float downX;
    private float downY;
    /**
     * The row under the last down, or null when the down was on no row.
     */
    private DragItemLayout touchedRow;
    /**
     * The row left open after a slide, or null; only this row is ever tracked as open.
     */
    private DragItemLayout openRow;
    private boolean sliding;
    /**
     * The offset the touched row had when the slide began, so sliding an open row continues from
     * its open position.
     */
    private int slideStart;

    DragHelper(Context context, DragListView listView, ViewGroup rootView) {
        this.listView = listView;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    boolean isDragEnabled() {
        return dragging;
    }

    void setDragging(boolean dragging) {
        this.dragging = dragging;
        this.dragStarted = false;
        // Starting a drag closes any open row first, so the row being dragged shows no buttons.
        if (dragging) closeOpenRow();
    }

    void onSizeChanged() {
        closeOpenRow();
    }

    void closeOpenRow() {
        if (openRow != null) {
            openRow.slideTo(0);
            openRow = null;
        }
    }

    boolean onInterceptTouchEvent(MotionEvent ev) {
        // During a drag, every event is taken from the children so that onTouchEvent sees the
        // whole gesture.
        if (dragging) return true;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                sliding = false;
                touchedRow = rowAt((int) downX, (int) downY);
                // A down on another row or on empty space only closes the open row; returning true
                // takes the gesture, so that row gets no click.
                if (openRow != null && openRow != touchedRow) {
                    closeOpenRow();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Only a mostly horizontal move past the touch slop slides a row, and only if the
                // side it would uncover has buttons; dx > 0 moves the row right and uncovers the
                // left buttons. Example: slop 16, dx 30, dy 10 and a left menu 200 wide start a
                // slide.
                if (touchedRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)
                        && menuWidth(dx > 0 ? SlideMenuItem.DIRECTION_LEFT : SlideMenuItem.DIRECTION_RIGHT) > 0) {
                    sliding = true;
                    slideStart = touchedRow.getSlide();
                    // Resetting downX measures the slide from the current finger position, so the
                    // row does not jump by the slop distance.
                    downX = ev.getX();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    boolean onTouchEvent(MotionEvent ev) {
        if (dragging) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // The first DOWN or MOVE after setDragging(true) starts the drag, and later
                    // ones move it.
                    if (!dragStarted) {
                        dragStarted = true;
                        listView.dispatchDragStart(x, y);
                    } else {
                        listView.dispatchDragMove(x, y);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Release is reported only for a drag that started; setDragging(false) then
                    // ends the mode on both lift and cancel.
                    if (dragStarted) listView.dispatchDragRelease(x, y);
                    setDragging(false);
                    return true;
                default:
                    return true;
            }
        }
        if (sliding && touchedRow != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // The new offset is the offset at slide start plus the finger travel since
                    // then, clamped to the menu widths.
                    touchedRow.slideTo(clamp(slideStart + (int) (ev.getX() - downX)));
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    int slide = touchedRow.getSlide();
                    int side = slide > 0 ? SlideMenuItem.DIRECTION_LEFT : SlideMenuItem.DIRECTION_RIGHT;
                    int width = menuWidth(side);
                    // The row snaps open when slid at least half the menu width on that side, and
                    // closes otherwise. Example: with a right menu 200 wide, a slide of -120 gives
                    // 240 >= 200, so it snaps to -200 and becomes openRow; at -90 it returns to 0.
                    if (slide != 0 && Math.abs(slide) * 2 >= width) {
                        touchedRow.slideTo(slide > 0 ? width : -width);
                        openRow = touchedRow;
                    } else {
                        touchedRow.slideTo(0);
                    }
                    sliding = false;
                    return true;
                default:
                    return true;
            }
        }
        // Reached when a down on the open row itself was not taken by a child; that down closes
        // the row.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && openRow != null) {
            closeOpenRow();
            return true;
        }
        return false;
    }

    /**
     * The cast holds because a slide only starts when menuWidth() > 0, which needs a
     * SlideAndDragListView. With wannaOver the limit on each side is the list width; a side with
     * no buttons is pinned to 0 either way. Example: left 200, right 0, no wannaOver gives x in
     * [0, 200].
     */
    private int clamp(int x) {
        SlideAndDragListView list = (SlideAndDragListView) listView;
        int max = list.getMenu() != null && list.getMenu().isWannaOver() ? listView.getWidth() : menuWidth(SlideMenuItem.DIRECTION_LEFT);
        int min = list.getMenu() != null && list.getMenu().isWannaOver() ? -listView.getWidth() : -menuWidth(SlideMenuItem.DIRECTION_RIGHT);
        if (menuWidth(SlideMenuItem.DIRECTION_LEFT) == 0) max = 0;
        if (menuWidth(SlideMenuItem.DIRECTION_RIGHT) == 0) min = 0;
        return Math.max(min, Math.min(max, x));
    }

    private int menuWidth(int direction) {
        if (!(listView instanceof SlideAndDragListView)) return 0;
        SlideMenu menu = ((SlideAndDragListView) listView).getMenu();
        return menu == null ? 0 : menu.getWidth(direction);
    }

    /**
     * Matches rows by y against each visible child's top and bottom; a down on a child that is not
     * a row, such as a header, gives null.
     */
    private DragItemLayout rowAt(int x, int y) {
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            if (child instanceof DragItemLayout && y >= child.getTop() && y < child.getBottom()) {
                return (DragItemLayout) child;
            }
        }
        return null;
    }
}

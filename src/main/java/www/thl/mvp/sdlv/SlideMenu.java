/*
 * Holds the buttons in the order they were added. DragItemLayout asks for each side's list, and
 * DragHelper for each side's total width, which sets how far a row may slide and where it snaps
 * open. wannaOver lets DragHelper clamp to the list width instead.
 */
package www.thl.mvp.sdlv;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons shown behind a row when it is slid: items of direction 1 on the left, others on the
 * right.
 */
public class SlideMenu {
    private final List<SlideMenuItem> items = new ArrayList<>();
    private final boolean wannaOver;

    /**
     * @param wannaOver whether a row may be slid past the width of its buttons
     */
    public SlideMenu(boolean wannaOver) {
        this.wannaOver = wannaOver;
    }

    public void addItem(SlideMenuItem item) {
        items.add(item);
    }

    boolean isWannaOver() {
        return wannaOver;
    }

    List<SlideMenuItem> getItems(int direction) {
        List<SlideMenuItem> list = new ArrayList<>();
        for (SlideMenuItem item : items) {
            // Any direction other than 1 counts as right, both on the item and in the argument; an
            // item with direction 0 lands on the right.
            if ((item.direction == SlideMenuItem.DIRECTION_LEFT) == (direction == SlideMenuItem.DIRECTION_LEFT)) {
                list.add(item);
            }
        }
        return list;
    }

    /** Total width of the buttons on one side. */
    int getWidth(int direction) {
        // Recomputed on every call by filtering the list; a side with no items gives 0, which
        // stops rows from sliding toward that side.
        int width = 0;
        for (SlideMenuItem item : getItems(direction)) {
            width += item.width;
        }
        return width;
    }
}

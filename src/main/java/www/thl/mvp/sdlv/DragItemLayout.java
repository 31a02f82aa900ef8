/*
 * A FrameLayout stacking three children: the left buttons, the right buttons, and the front view,
 * which holds the caller's row content and is drawn on top. Sliding only sets the front view's
 * translation, so the buttons stay laid out beneath it, and only the uncovered side is made
 * visible. The menu is read once, at construction, so later menu changes reach only rows built
 * after them.
 */
package www.thl.mvp.sdlv;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * One row of a SlideAndDragListView: the menu buttons of both sides behind the row's own view,
 * which slides to show them.
 */
class DragItemLayout extends FrameLayout {
    private final ItemBackGroundLayout leftBackground;
    private final ItemBackGroundLayout rightBackground;
    private final FrameLayout frontView;

    DragItemLayout(Context context, SlideMenu menu) {
        super(context);
        leftBackground = new ItemBackGroundLayout(context);
        rightBackground = new ItemBackGroundLayout(context);
        frontView = new FrameLayout(context);
        // A null menu leaves both backgrounds empty, so the row never shows buttons.
        if (menu != null) {
            addItems(leftBackground, menu.getItems(SlideMenuItem.DIRECTION_LEFT));
            addItems(rightBackground, menu.getItems(SlideMenuItem.DIRECTION_RIGHT));
        }
        addView(leftBackground, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(rightBackground, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added last, so it is drawn above both backgrounds.
        addView(frontView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static void addItems(ItemBackGroundLayout layout, List<SlideMenuItem> items) {
        for (int i = 0; i < items.size(); i++) {
            layout.addItem(items.get(i), i);
        }
    }

    ItemBackGroundLayout getLeftBackground() {
        return leftBackground;
    }

    ItemBackGroundLayout getRightBackground() {
        return rightBackground;
    }

    FrameLayout getFrontView() {
        return frontView;
    }

    View getContentView() {
        // The caller's adapter view, offered back as convertView; it is null for a new row.
        return frontView.getChildCount() > 0 ? frontView.getChildAt(0) : null;
    }

    /** Slides the row's view by x px, showing the buttons of the side it uncovers. */
    void slideTo(int x) {
        frontView.setTranslationX(x);
        // Example: x = -200 hides the left side and shows the right one if it has buttons; x = 0
        // hides both.
        leftBackground.setVisibility(x > 0 && leftBackground.hasItems() ? View.VISIBLE : View.GONE);
        rightBackground.setVisibility(x < 0 && rightBackground.hasItems() ? View.VISIBLE : View.GONE);
    }

    int getSlide() {
        // The float translation is truncated to whole pixels.
        return (int) frontView.getTranslationX();
    }
}

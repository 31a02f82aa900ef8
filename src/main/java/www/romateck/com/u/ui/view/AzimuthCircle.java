/*
 * Works out a direction from the touch-down point and lets normal click handling deliver it.
 * onTouchEvent records the direction before passing the event on to View, which calls the click
 * listener on release.
 */
package www.romateck.com.u.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round direction pad. Its click listener reads getPressDirection(): the part of the circle the
 * last touch went down on, 1 left, 2 up, 3 right, 4 down, 0 the middle.
 */
public class AzimuthCircle extends View {
    /** The middle: touches within this share of the radius press no direction. */
    private static final float CENTER_RATIO = 0.35f;
    /**
     * Kept from ACTION_DOWN until the next touch; it is 0 before any touch.
     */
    private int pressDirection;

    public AzimuthCircle(Context context) {
        this(context, null);
    }

    public AzimuthCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable so that View.onTouchEvent handles the press and performs the click on release.
        setClickable(true);
    }

    public int getPressDirection() {
        return pressDirection;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressDirection = directionAt(event.getX(), event.getY());
        }
        return super.onTouchEvent(event);
    }

    /**
     * Compares squared distances, so no square root is needed. For a 200 x 200 view the radius is
     * 100 and the middle is 35 px. A touch at (150, 90) gives dx 50 and dy -10; 2600 is not below
     * 1225, and |dy| < |dx| with dx > 0, so the result is 3, right.
     */
    private int directionAt(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (dx * dx + dy * dy < radius * radius * CENTER_RATIO * CENTER_RATIO) {
            return 0;
        }
        // Diagonal ties, where |dy| equals |dx|, go to up or down. Points in the square's corners
        // outside the circle still map to a direction.
        if (Math.abs(dy) >= Math.abs(dx)) {
            return dy < 0 ? 2 : 4;
        }
        return dx < 0 ? 1 : 3;
    }
}

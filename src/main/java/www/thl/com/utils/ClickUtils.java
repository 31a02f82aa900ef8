/*
 * Wraps click listeners so that repeated taps on one view within CLICK_WINDOW milliseconds are
 * ignored; clickWithScale adds a press animation on top of the same guard.
 */
package www.thl.com.utils;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Click listeners that drop a second click on the same view inside CLICK_WINDOW ms.
 */
public class ClickUtils {
    public static final long CLICK_WINDOW = 500;

    public static void click(View view, final View.OnClickListener listener) {
        if (view == null) return;
        view.setOnClickListener(new View.OnClickListener() {
            // Each view gets its own timer. Starting at minus the window lets the first click
            // through, since elapsed time is never negative.
            private long lastClickTime = -CLICK_WINDOW;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                // After a click accepted at 1000 ms, one at 1400 is dropped and one at 1500
                // passes.
                if (now - lastClickTime >= CLICK_WINDOW) {
                    lastClickTime = now;
                    listener.onClick(v);
                }
            }
        });
    }

    /** As click(), and the view shrinks a little while pressed. */
    @SuppressLint("ClickableViewAccessibility")
    public static void clickWithScale(View view, View.OnClickListener listener) {
        if (view == null) return;
        click(view, listener);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                }
                // Returning false leaves the event unconsumed, so the click listener still fires.
                return false;
            }
        });
    }
}

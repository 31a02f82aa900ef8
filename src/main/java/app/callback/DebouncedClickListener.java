/*
 * Drops clicks that come within 1000 ms of the last accepted click. The timestamp is static, so
 * one accepted click on any listener blocks all others.
 */
package app.callback;

import android.view.View;

/**
 * 防抖动点击事件
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    //两次点击按钮之间的点击间隔不能少于1000毫秒
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        try {
            long currentTime = System.currentTimeMillis();
            // Example: a click at 5000 ms passes, one at 5600 ms is ignored because the gap is
            // only 600, and one at 6000 ms passes.
            if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onDebouncedClick(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void onDebouncedClick(View v);
}

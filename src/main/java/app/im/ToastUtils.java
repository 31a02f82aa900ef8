/*
 * Shows short toasts from a string resource or text, keeping one static Toast so each new message
 * cancels the one still shown. Every public overload funnels into two private helpers that catch
 * and print any exception.
 */
package app.im;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

import www.thl.com.utils.Utils;

/**
 * Toast
 */

public final class ToastUtils {

    /**
     * The most recently shown toast; replaced on every successful show.
     */
    private static Toast toast;

    private static void showResToast(@StringRes int resId, int duration){
        try {
            Context context = Utils.getContext();
            // No context or an empty resolved string means nothing is shown and any current toast
            // stays visible.
            if (context == null) {
                return;
            }
            String text = context.getString(resId);
            if (TextUtils.isEmpty(text)) {
                return;
            }
            if(toast != null){
                // Cancelling before creating the new toast keeps only the latest message on
                // screen.
                toast.cancel();
                toast = null;
            }
            toast = Toast.makeText(context, text, duration);
            toast.setText(text);
            toast.show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private static void showToast(CharSequence text, int duration) {
        try {
            // Empty or null text returns early, leaving the previous toast untouched.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            if(toast != null){
                toast.cancel();
                toast = null;
            }
            toast = Toast.makeText(Utils.getContext(), text, duration);
            toast.setText(text);
            toast.show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 显示
     * @param resId
     */
    public static void showRes(@StringRes int resId) {
        showResToast(resId, Toast.LENGTH_SHORT);
    }

    /**
     * 显示
     * @param text
     */
    public static void showText(CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void show(@StringRes int resId) {
        showRes(resId);
    }

    public static void show(CharSequence text) {
        showText(text);
    }

    public static void showShort(@StringRes int resId) {
        showRes(resId);
    }

    public static void showShort(CharSequence text) {
        showText(text);
    }

}

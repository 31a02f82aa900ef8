/*
 * Fires a 100 ms vibration on the activity from Utils.getContext, choosing between the
 * VibrationEffect API and the older duration-only call by SDK level.
 */
package app.im;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import www.thl.com.utils.Utils;

public class IrTestSession {


    /**
     * 震动
     */
    public static void vibrate2() {
        Activity activity = Utils.getContext();
        // With no current activity the method returns without vibrating.
        if (activity == null) {
            return;
        }
        //定义震动时长-毫秒
        int duration = 100;
        // API level 26 introduced VibrationEffect; older devices take the else branch.
        if (Build.VERSION.SDK_INT >= 26) {
            //高版本震动
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            // Amplitude 100 is used only when the hardware supports amplitude control; otherwise
            // -1 requests the default amplitude.
            VibrationEffect vibrationEffect = VibrationEffect.createOneShot(duration, vibrator.hasAmplitudeControl() ? 100 : -1);
            vibrator.vibrate(vibrationEffect);
        } else {
            //低版本震动
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(duration);
        }
    }

}

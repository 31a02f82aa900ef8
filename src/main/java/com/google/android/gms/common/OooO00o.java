/*
 * Turns service-availability error codes into user-facing help: a single shared instance passes
 * its availability checks and intent builders through to the superclass and adds alert dialogs and
 * system notifications for an error code. For dialogs, OooO gets an intent for the code, wraps it
 * in a redirect click listener and passes it to OooOOO to build the dialog, and OooOO0o then shows
 * that dialog through OooOOOo inside a fragment. For notifications, OooOOO0 or OooOOoo obtain a
 * PendingIntent and hand it to OooOOo, which either posts the notification or, for code 18,
 * schedules the inner handler to check again later. The handler calls back into OooO0o0, OooO0oO
 * and OooOOO0 on this same instance, and the channel id field is read under a static lock.
 */
package com.google.android.gms.common;

import util.DeviceUtils;

import util.BuildVersion;

import app.remote.CallbackHandler;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.base.R;
import com.google.android.gms.common.api.GoogleApiActivity;

public class OooO00o extends OooO0O0_2{

    /**
     * Created once when the class loads and handed out by OooOO0O, so every caller shares one
     * instance and its channel-id field.
     */
    private final static OooO00o OooO0o0 = new OooO00o();
    @RecentlyNonNull
    public static final int OooO0o = OooO0O0_2.OooO00o;

    @Override
    @RecentlyNonNull
    public int OooO0o(@RecentlyNonNull Context context, @RecentlyNonNull int versionCode) {
        return super.OooO0o(context, versionCode);
    }

    @NonNull
    public static OooO00o OooOO0O() {
        return OooO0o0;
    }
    
    /**
     * Returns null for errorCode 0, which callers such as OooOO0o treat as nothing to show. The
     * message is always set, but the title and positive button appear only when ErrorStrings
     * returns text for the code. The click listener is attached only together with that button, so
     * a code without button text gives a dialog that can only be cancelled.
     */
    @Nullable
    static Dialog OooOOO(@NonNull Context context, int errorCode,
                                    certdata.DialogRedirectListener clickListener,
                                    @Nullable DialogInterface.OnCancelListener cancelListener) {
        AlertDialog.Builder builder = null;
        if (errorCode == 0) {
            return null;
        }
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.alertDialogTheme, typedValue, true);
        String themeName = context.getResources().getResourceEntryName(typedValue.resourceId);
        // Only a theme whose resource entry name is exactly "Theme.Dialog.Alert" gets the builder
        // made with theme argument 5; any other name falls through to the default builder below.
        if ("Theme.Dialog.Alert".equals(themeName)) {
            builder = new AlertDialog.Builder(context, 5);
        }
        if (builder == null) {
            builder = new AlertDialog.Builder(context);
        }
        builder.setMessage(certdata.ErrorStrings.getErrorMessage(context, errorCode));
        if (cancelListener != null) {
            builder.setOnCancelListener(cancelListener);
        }
        String buttonText = certdata.ErrorStrings.getButtonText(context, errorCode);
        if (buttonText != null) {
            builder.setPositiveButton(buttonText, clickListener);
        }
        String errorTitle = certdata.ErrorStrings.getErrorTitle(context, errorCode);
        if (errorTitle != null) {
            builder.setTitle(errorTitle);
        }
        String.format("Creating dialog for Google Play services availability issue. ConnectionResult=%s", new Object[]{Integer.valueOf(errorCode)});
        new IllegalArgumentException();
        return builder.create();
    }


    /**
     * Reads the channel id under the static lock OooO0Oo. A null result makes OooOOo use and keep
     * up its default channel instead.
     */
    @VisibleForTesting(otherwise = 2)
    private final String OooOOOO() {
        synchronized (OooO0Oo) {
            return OooO0OO;
        }
    }

    @Override
    @RecentlyNullable
    public Intent OooO00o(@Nullable Context context, @RecentlyNonNull int errorCode, @Nullable String packageName) {
        return super.OooO00o(context, errorCode, packageName);
    }

    @Override
    @RecentlyNullable
    public PendingIntent OooO0O0(@RecentlyNonNull Context context, @RecentlyNonNull int errorCode,
                                                         @RecentlyNonNull int errorCode2) {
        return super.OooO0O0(context, errorCode, errorCode2);
    }

    @Override
    @NonNull
    public final String OooO0Oo(@RecentlyNonNull int errorCode) {
        return super.OooO0Oo(errorCode);
    }

    @Override
    @RecentlyNonNull
    public int OooO0o0(@RecentlyNonNull Context context) {
        return super.OooO0o0(context);
    }

    @Override
    @RecentlyNonNull
    public final boolean OooO0oO(@RecentlyNonNull int errorCode) {
        return super.OooO0oO(errorCode);
    }

    /**
     * Prefers the resolution the ConnectionResult already carries. Otherwise it asks the
     * superclass for a PendingIntent for the error code with 0 as the third argument, which may
     * still be null.
     */
    @RecentlyNullable
    public PendingIntent OooOO0(@RecentlyNonNull Context context, @RecentlyNonNull ConnectionResult connectionResult) {
        if (connectionResult.hasResolution()) {
            return connectionResult.getResolution();
        }
        return OooO0O0(context, connectionResult.getErrorCode(), 0);
    }

    /**
     * Returns false and shows nothing when OooO yields no dialog, for example for errorCode 0.
     * Otherwise the dialog is shown under a fixed fragment tag and the method returns true.
     */
    @RecentlyNonNull
    public boolean OooOO0o(@RecentlyNonNull Activity activity, @RecentlyNonNull int errorCode, @RecentlyNonNull int requestCode,
                                   @Nullable DialogInterface.OnCancelListener cancelListener) {
        Dialog dialog = OooO(activity, errorCode, requestCode, cancelListener);
        if (dialog == null) {
            return false;
        }
        OooOOOo(activity, dialog, "GooglePlayServicesErrorDialog", cancelListener);
        return true;
    }

    /**
     * Builds the intent through the superclass's OooO0OO with 0 and "n", then posts it with a null
     * tag. If that intent is null, OooOOo posts nothing unless the code is 18.
     */
    public void OooOOO0(@RecentlyNonNull Context context, @RecentlyNonNull int errorCode) {
        PendingIntent pendingIntent = OooO0OO(context, errorCode, 0, "n");
        OooOOo(context, errorCode, null, pendingIntent);
    }

    // Checks availability again after two minutes
    final void OooOOo0(Context context) {
        // The handler acts only on what value 1. The delay is in milliseconds, and the handler's
        // looper is chosen in its constructor.
        new OooO00o_2(context).sendEmptyMessageDelayed(1, 120000L);
    }

    /**
     * Posts one notification for errorCode using pendingIntent as the tap action. Wearables get an
     * icon, priority and action of their own, and from Oreo on the notification is tied to a
     * channel.
     */
    @TargetApi(20)
    private final void OooOOo(Context context, int errorCode, @Nullable String tag, @Nullable PendingIntent pendingIntent) {
        String.format("GMS core API Availability. ConnectionResult=%s, tag=%s", new Object[]{Integer.valueOf(errorCode), null});
        new IllegalArgumentException();
        // Code 18 never posts a notification here; it only schedules the recheck. This test runs
        // before the null-intent check, so the recheck is scheduled even without an intent.
        if (errorCode == 18) {
            OooOOo0(context);
            return;
        }
        // With no intent there is nothing for the user to tap, so nothing is posted.
        if (pendingIntent == null) {
            return;
        }
        CharSequence title = certdata.ErrorStrings.getNotificationTitle(context, errorCode);
        CharSequence notificationText = certdata.ErrorStrings.getNotificationText(context, errorCode);
        Resources resources = context.getResources();
        // checkNotNull stops here if the system service is missing, instead of failing later at
        // notify.
        @SuppressLint("WrongConstant") NotificationManager notificationManager =
                (NotificationManager) certdata.Preconditions.checkNotNull(
                        (NotificationManager) context.getSystemService("notification"));
        // Local-only and auto-cancel apply to both the wearable and the non-wearable branch below.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setLocalOnly(true)
            .setAutoCancel(true).setContentTitle(title).setStyle(new NotificationCompat.BigTextStyle().bigText(notificationText));
        // On a wearable, the intent goes on an "open on phone" action when DeviceUtils says one is
        // needed, and otherwise becomes the content intent. Other devices get a ticker, a
        // timestamp and content text as well.
        if (DeviceUtils.isWearableFormFactor(context)) {
            certdata.Preconditions.checkState(BuildVersion.isSupportedCompat());
            builder.setSmallIcon(context.getApplicationInfo().icon).setPriority(2);
            if (DeviceUtils.isOpenOnPhoneNeeded(context)) {
                builder.addAction(R.drawable.common_full_open_on_phone, resources.getString(R.string.common_open_on_phone), pendingIntent);
            } else {
                builder.setContentIntent(pendingIntent);
            }
        } else {
            builder.setSmallIcon(17301642)
                    .setTicker(resources.getString(R.string.common_google_play_services_notification_ticker))
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent)
                    .setContentText(notificationText);
        }
        // Channels are needed only from Oreo on. When no channel id is stored, the default channel
        // is created with importance 4 if it does not exist yet. If it exists but its name differs
        // from the current localized name, it is renamed and registered again, which updates the
        // existing channel.
        if (BuildVersion.isAtLeastOreo()) {
            certdata.Preconditions.checkState(BuildVersion.isAtLeastOreo());
            String channelId = OooOOOO();
            if (channelId == null) {
                channelId = "com.google.android.gms.availability";
                NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
                String channelName = certdata.ErrorStrings.getChannelName(context);
                if (notificationChannel == null) {
                    notificationManager.createNotificationChannel(
                        new NotificationChannel(channelId, channelName, 4));
                } else if (!channelName.contentEquals(notificationChannel.getName())) {
                    notificationChannel.setName(channelName);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }
            builder.setChannelId(channelId);
        }
        Notification notification = builder.build();
        // Codes 1, 2 and 3 share id 10436 and reset the flag OooO0o_2.OooO0O0 to false; every
        // other code uses 39789. Because notify with the same id replaces the earlier
        // notification, each group shows at most one at a time.
        int notificationId = 39789;
        if ((errorCode == 1) || (errorCode == 2) || (errorCode == 3)) {
            OooO0o_2.OooO0O0.set(false);
            notificationId = 10436;
        }
        notificationManager.notify(notificationId, notification);
    }

    /**
     * When OooOO0 finds an intent, it is wrapped by GoogleApiActivity.OooO00o together with
     * requestCode, so tapping the notification goes through that activity. Then the notification
     * is posted and true is returned; otherwise false is returned and nothing is posted.
     */
    @RecentlyNonNull
    public final boolean OooOOoo(@RecentlyNonNull Context context, @RecentlyNonNull ConnectionResult connectionResult,
                                         @RecentlyNonNull int requestCode) {
        PendingIntent pendingIntent = OooOO0(context, connectionResult);
        if (pendingIntent != null) {
            OooOOo(context, connectionResult.getErrorCode(),
                null, GoogleApiActivity.OooO00o(context, pendingIntent, requestCode));
            return true;
        }
        return false;
    }

    /**
     * Asks OooO00o for an intent for the code with "d", and builds the click listener from it and
     * requestCode. Returns null whenever OooOOO does.
     */
    @RecentlyNullable
    public Dialog OooO(@RecentlyNonNull Activity activity, @RecentlyNonNull int errorCode, @RecentlyNonNull int requestCode, @Nullable DialogInterface.OnCancelListener onCancelListener) {
        return OooO00o.OooOOO(activity, errorCode,
                certdata.DialogRedirectListener.createListener(activity,
                        OooO00o(activity, errorCode, "d"), requestCode), onCancelListener);
    }

    // Re-checks availability and shows a notification when the error can be resolved by the user
    @SuppressLint("HandlerLeak")
    private final class OooO00o_2 extends CallbackHandler {

        /**
         * Holds the application context instead of the passed one, so a delayed message keeps no
         * Activity reference alive.
         */
        private final Context OooO00o;

        public OooO00o_2(Context context) {
            // Falls back to the main looper when the calling thread has none, so the handler can
            // be built from any thread.
            super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
            OooO00o = context.getApplicationContext();
        }

        @Override
        public final void handleMessage(Message message) {
            int what = message.what;
            // Any what value other than 1 leads to no availability check.
            if (what != 1) {
                StringBuilder messageBuilder = new StringBuilder(50);
                messageBuilder.append("Don't know how to handle this message: ");
                messageBuilder.append(what);
            } else {
                // Checks availability again; a notification is posted only if OooO0oO accepts the
                // new code, so an issue that has cleared up in the meantime produces none.
                int availability = OooO00o.this.OooO0o0(OooO00o);
                if (OooO00o.this.OooO0oO(availability))
                    OooO00o.this.OooOOO0(OooO00o, availability);
            }
        }
    }

    /**
     * Static lock shared by all instances; OooOOOO reads the channel-id field only while holding
     * it.
     */
    private final static Object OooO0Oo = new Object();

    @GuardedBy("mLock")
    private String OooO0OO;

    /**
     * A FragmentActivity gets the support SupportErrorDialogFragment on its support manager; any
     * other Activity gets the platform ErrorDialogFragment. Both fragments carry the cancel
     * listener and use the given tag.
     */
    static void OooOOOo(Activity activity, Dialog dialog, String tag, @Nullable DialogInterface.OnCancelListener cancelListener) {
        if ((activity instanceof FragmentActivity)) {
            FragmentManager supportFragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();
            SupportErrorDialogFragment errorDialogFragment = SupportErrorDialogFragment.newInstance(dialog, cancelListener);
            errorDialogFragment.show(supportFragmentManager, tag);
            return;
        }
        android.app.FragmentManager fragmentManager = activity.getFragmentManager();
        ErrorDialogFragment fragment = ErrorDialogFragment.newInstance(dialog, cancelListener);
        fragment.show(fragmentManager, tag);
    }

}

/*
 * Builds and launches an activity start in fluent steps: a source activity from from() or its
 * aliases, then a target class, an optional request code and extras, and finally start(). Extras
 * collect in a lazily created Bundle that is copied into the single Intent at start time. A
 * request code of 0 or more selects the for-result path. With no options set, a transition
 * override follows the start when both animation ids are positive.
 */
package app.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import java.io.Serializable;

import www.thl.mvp.mvp.ViewDefaults;

/**
 * A utility class for navigating between activities.
 */
public class ActivityNavigator {
    private Activity activity;
    private ActivityOptionsCompat options;
    private Class<?> targetClass;
    private Intent intent;
    /**
     * -1 means no result is expected; any value of 0 or more, including 0, selects the for-result
     * path in start.
     */
    private int requestCode=-1;
    /**
     * Applied only when both this and exitAnim are positive and options is null; otherwise no
     * transition override is made.
     */
    private int  enterAnim = ViewDefaults.emptyId;
    private int  exitAnim = ViewDefaults.errorId;
    private Bundle extras;

    /**
     * Private; instances come only from from(Activity) and its aliases.
     */
    private ActivityNavigator() {
        // Created once per navigator and reused, so calling start twice sends the same Intent
        // again, carrying any extras added in between.
        intent = new Intent();
    }

    /**
     * Creates the Bundle on first use. Because start also calls it, an empty Bundle is attached
     * even when no extra was put.
     */
    private Bundle ensureExtras() {
        if (extras == null) {
            extras = new Bundle();
        }
        return extras;
    }

    /**
     * A null source is accepted here, but it makes start return without doing anything.
     */
    public static ActivityNavigator from(Activity source) {
        ActivityNavigator navigator = new ActivityNavigator();
        navigator.activity = source;
        return navigator;
    }

    public static ActivityNavigator with(Activity source) {
        return from(source);
    }

    public static ActivityNavigator newIntent(Activity source) {
        return from(source);
    }

    public static ActivityNavigator create(Activity source) {
        return from(source);
    }

    public static ActivityNavigator of(Activity source) {
        return from(source);
    }
    /**
     * Set the result request code to send to the new activity, which will be
     * returned to {@link Activity#onActivityResult(int, int, Intent)}.
     *
     * @param requestCode the request code to send.
     * @return the ActivityNavigator instance.
     */
    public ActivityNavigator setRequestCode(int requestCode) {
        // For example, 0 starts for result, because start tests requestCode < 0 rather than <= 0.
        this.requestCode = requestCode;
        return this;
    }

    public ActivityNavigator requestCode(int requestCode) {
        return setRequestCode(requestCode);
    }

    public ActivityNavigator forResult(int requestCode) {
        return setRequestCode(requestCode);
    }
    /**
     * Set the target Activity class to navigate to.
     *
     * @param targetClass the target Activity class.
     * @return the ActivityNavigator instance.
     */
    public ActivityNavigator setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
        return this;
    }

    public ActivityNavigator to(Class<?> targetClass) {
        return setTargetClass(targetClass);
    }

    public ActivityNavigator target(Class<?> targetClass) {
        return setTargetClass(targetClass);
    }

    public ActivityNavigator setTargetActivity(Class<?> targetClass) {
        return setTargetClass(targetClass);
    }


    /**
     * Start an activity using the intent and options.
     */
    public void start() {
        // Returns quietly when the source or target is missing; no exception signals the skipped
        // start.
        if (intent == null || activity == null || targetClass == null) {
            return;
        }
        intent.setClass(activity, targetClass);
        // putExtras copies the Bundle's entries into the Intent, so later put calls reach the
        // Intent only at the next start.
        intent.putExtras(ensureExtras());
        if (options == null) {
            if (requestCode < 0) {
                activity.startActivity(intent);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
            // Runs immediately after the start call so the override applies to that transition.
            if (enterAnim > 0 && exitAnim > 0) {
                activity.overridePendingTransition(enterAnim, exitAnim);
            }
        } else {
            // This branch makes no overridePendingTransition call, so enterAnim and exitAnim are
            // ignored whenever options is set.
            if (requestCode < 0) {
                ContextCompat.startActivity(activity, intent, options.toBundle());
            } else {
                ActivityCompat.startActivityForResult(activity, intent, requestCode, options.toBundle());
            }
        }
    }

    public void launch() {
        start();
    }

    public void navigate() {
        start();
    }

    /**
     * Add a boolean value to the intent extras with the given key.
     *
     * @param key   the key to identify the value.
     * @param value the boolean value to add.
     * @return the ActivityNavigator instance.
     */
    public ActivityNavigator putBoolean(@Nullable String key, @Nullable boolean value) {
        // A repeated key overwrites the earlier value in the same Bundle.
        ensureExtras().putBoolean(key, value);
        return this;
    }
    public ActivityNavigator putLong(@Nullable String key, long value) {
        ensureExtras().putLong(key, value);
        return this;
    }
    public ActivityNavigator putInt(@Nullable String key, int value) {
        ensureExtras().putInt(key, value);
        return this;
    }

    public ActivityNavigator putSerializable(@Nullable String key, @Nullable Serializable value) {
        ensureExtras().putSerializable(key, value);
        return this;
    }
    public ActivityNavigator putString(@Nullable String key, String value) {
        ensureExtras().putString(key, value);
        return this;
    }

    public ActivityNavigator putExtra(@Nullable String key, boolean value) {
        return putBoolean(key, value);
    }

    public ActivityNavigator putExtra(@Nullable String key, long value) {
        return putLong(key, value);
    }

    public ActivityNavigator putExtra(@Nullable String key, int value) {
        return putInt(key, value);
    }

    /**
     * With a literal null value, Java picks this String overload over the Serializable one because
     * String is more specific, so putString stores the null.
     */
    public ActivityNavigator putExtra(@Nullable String key, String value) {
        return putString(key, value);
    }

    public ActivityNavigator putExtra(@Nullable String key, @Nullable Serializable value) {
        return putSerializable(key, value);
    }

    public ActivityNavigator put(@Nullable String key, @Nullable Serializable value) {
        return putSerializable(key, value);
    }

    public ActivityNavigator addExtra(@Nullable String key, @Nullable Serializable value) {
        return putSerializable(key, value);
    }
}

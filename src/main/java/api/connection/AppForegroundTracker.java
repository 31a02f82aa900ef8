/*
 * Process-wide tracker of whether the app is in the background, shared through one instance that
 * init registers with the Application at most once. A trim-memory callback at the UI-hidden level
 * marks the app as backgrounded, and an activity being created or resumed marks it as
 * foregrounded. compareAndSet makes listeners hear only actual transitions, with true for
 * background and false for foreground. hasSeenActivity records that some lifecycle signal has
 * arrived, which stops checkInBackground from querying the process state.
 */
package api.connection;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.concurrent.GuardedBy;

import util.BuildVersion;

public final class AppForegroundTracker
    implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2
{
    public static interface ForegroundListener
    {

        public abstract void onForegroundChanged(@RecentlyNonNull boolean flag);
    }


    private static final AppForegroundTracker INSTANCE = new AppForegroundTracker();
    /**
     * Starts false, so the app counts as foreground until a signal says otherwise.
     */
    private final AtomicBoolean inBackground = new AtomicBoolean();
    private final AtomicBoolean hasSeenActivity = new AtomicBoolean();
    @GuardedBy("sInstance")
    private final ArrayList<ForegroundListener> listeners = new ArrayList<>();
    @GuardedBy("sInstance")
    private boolean registered;

    private AppForegroundTracker()
    {
        registered = false;
    }

    @RecentlyNonNull
    public static AppForegroundTracker getInstance()
    {
        return INSTANCE;
    }

    public static void init(@RecentlyNonNull Application application)
    {
        AppForegroundTracker appforegroundtracker = INSTANCE;
        // Locking the instance makes concurrent init calls register the callbacks only once; later
        // calls, even with another Application, do nothing.
        synchronized (appforegroundtracker)
        {
            if (!appforegroundtracker.registered)
            {
                application.registerActivityLifecycleCallbacks(appforegroundtracker);
                application.registerComponentCallbacks(appforegroundtracker);
                appforegroundtracker.registered = true;
            }
        }
    }

    private final void notifyListeners(boolean flag)
    {
        // Listeners run on the calling thread while the lock is held; the size is read once, so a
        // listener added during notification is not called this round.
        synchronized (INSTANCE)
        {
            ArrayList<ForegroundListener> arraylist = listeners;
            int j = arraylist.size();
            for (int i = 0; i < j; i++)
            {
                arraylist.get(i).onForegroundChanged(flag);
            }
        }
    }

    public final void addListener(@RecentlyNonNull ForegroundListener foregroundlistener)
    {
        synchronized (INSTANCE)
        {
            listeners.add(foregroundlistener);
        }
    }

    @RecentlyNonNull
    public final boolean isInBackground()
    {
        return inBackground.get();
    }

    @Override
    public final void onActivityCreated(@RecentlyNonNull Activity activity, @Nullable Bundle bundle)
    {
        // Only a true-to-false change notifies, so repeated creations or resumes while already in
        // the foreground stay silent.
        boolean flag = inBackground.compareAndSet(true, false);
        hasSeenActivity.set(true);
        if (flag)
        {
            notifyListeners(false);
        }
    }

    @Override
    public final void onActivityDestroyed(@RecentlyNonNull Activity activity)
    {
    }

    @Override
    public final void onActivityPaused(@RecentlyNonNull Activity activity)
    {
    }

    @Override
    public final void onActivityResumed(@RecentlyNonNull Activity activity)
    {
        boolean flag = inBackground.compareAndSet(true, false);
        hasSeenActivity.set(true);
        if (flag)
        {
            notifyListeners(false);
        }
    }

    @Override
    public final void onActivitySaveInstanceState(@RecentlyNonNull Activity activity, @RecentlyNonNull Bundle bundle)
    {
    }

    @Override
    public final void onActivityStarted(@RecentlyNonNull Activity activity)
    {
    }

    @Override
    public final void onActivityStopped(@RecentlyNonNull Activity activity)
    {
    }

    @Override
    public final void onConfigurationChanged(@RecentlyNonNull Configuration configuration)
    {
    }

    @Override
    public final void onLowMemory()
    {
    }

    @Override
    public final void onTrimMemory(@RecentlyNonNull int i)
    {
        // Level 20 is ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN; only that exact level counts, so
        // other trim levels do not mark the app as backgrounded here.
        if (i == 20)
        {
            i = 1;
        } else
        {
            i = 0;
        }
        if (i != 0 && inBackground.compareAndSet(false, true))
        {
            // Marking an activity as seen here also keeps checkInBackground from probing the
            // process state later.
            hasSeenActivity.set(true);
            notifyListeners(true);
            return;
        }
    }

    @TargetApi(16)
    @RecentlyNonNull
    public final boolean checkInBackground(@RecentlyNonNull boolean flag)
    {
        // Until any signal has arrived, the process importance is queried instead; if
        // BuildVersion.isSupportedLegacy() is false the caller's flag is returned unchanged.
        if (!hasSeenActivity.get())
        {
            if (!BuildVersion.isSupportedLegacy())
            {
                return flag;
            }
            ActivityManager.RunningAppProcessInfo runningappprocessinfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(runningappprocessinfo);
            // getAndSet lets only the first caller apply the probe; importance above 100
            // (IMPORTANCE_FOREGROUND) sets background without notifying listeners.
            if (!hasSeenActivity.getAndSet(true) && runningappprocessinfo.importance > 100)
            {
                inBackground.set(true);
            }
        }
        return isInBackground();
    }

}

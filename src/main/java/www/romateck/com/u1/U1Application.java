package www.romateck.com.u1;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import www.romateck.com.x.utils.SharedPreferencesUtil;
import www.thl.mvp.base.XActivityTack;

/**
 * Runs once at start what the modules expect set up before their first screen: the screen stack
 * that XActivityTack and Utils.getContext() read, the X preferences file and the app-server address
 * that Urls reads.
 */
public class U1Application extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Urls builds every address from this property when it is first loaded.
        if (System.getProperty("u1.server") == null) {
            System.setProperty("u1.server", getString(R.string.u1_server));
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                XActivityTack.tack.addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                XActivityTack.tack.removeActivity(activity);
            }
        });
        SharedPreferencesUtil.init(this);
    }
}

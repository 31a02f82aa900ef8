/*
 * Prepares shared settings once per process, before any module screen runs.
 */
package www.romateck.com.u1;

import android.app.Application;

import netconfig.HttpConfigurer;
import www.romateck.com.x.utils.SharedPreferencesUtil;

/**
 * Runs once at start what the modules expect set up before their first screen: the app-server
 * address that Urls and the other hosts read, the X preferences file and the HTTP client. (Screens
 * keep themselves in XActivityTack through XActivity.)
 */
public class U1Application extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Urls builds every address from this property when it is first loaded.
        if (System.getProperty("u1.server") == null) {
            System.setProperty("u1.server", getString(R.string.u1_server));
        }
        SharedPreferencesUtil.init(this);
        new HttpConfigurer().configure(this);
    }
}

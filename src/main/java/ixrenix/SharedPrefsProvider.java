package ixrenix;

import ipc.CallableRunner;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefsProvider {

  private static SharedPreferences preferences = null;

  /**
   * Return shared preferences.
   * 
   * @param context application context.
   * @return shared preferences.
   * @throws Exception if execution failed.
   */
  public static SharedPreferences getPreferences(Context context) throws Exception {
    // Locks on the SharedPreferences class so all callers share one instance; the first caller's
    // context decides which preferences are cached.
    synchronized (SharedPreferences.class) {
      if (preferences == null) {
        preferences = CallableRunner.run(new ContextPrefsCallable(context));
      }

      return preferences;
    }
  }
}

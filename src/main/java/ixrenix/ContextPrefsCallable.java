/*
 * When called, opens the "google_sdk_flags" preferences file through the stored Context, so the
 * lookup can run as a Callable.
 */
package ixrenix;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Callable;

final class ContextPrefsCallable implements Callable<SharedPreferences> {

  private final Context context;

  ContextPrefsCallable(Context context) {
    this.context = context;
  }

  @Override
  public final SharedPreferences call() {
    return context.getSharedPreferences("google_sdk_flags", 0);
  }
}

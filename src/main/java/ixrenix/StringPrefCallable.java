/*
 * Reads one string key from the given preferences, with a fallback, when called. This lets
 * CallableRunner run the lookup.
 */
package ixrenix;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

final class StringPrefCallable implements Callable<String> {

  private final SharedPreferences preferences;
  private final String key;
  private final String defaultValue;

  StringPrefCallable(SharedPreferences preferences, String key, String defaultValue) {
    this.preferences = preferences;
    this.key = key;
    this.defaultValue = defaultValue;
  }

  @Override
  public final String call() {
    // A null defaultValue is allowed here, and the call returns null when the key is absent.
    return preferences.getString(key, defaultValue);
  }
}

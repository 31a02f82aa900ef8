/*
 * Reads one int key from the given preferences, with a fallback, when called. This lets
 * CallableRunner run the lookup.
 */
package ixrenix;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

final class IntPrefCallable implements Callable<Integer> {

  private final SharedPreferences preferences;
  private final String key;
  private final Integer defaultValue;

  IntPrefCallable(SharedPreferences preferences, String key, Integer defaultValue) {
    this.preferences = preferences;
    this.key = key;
    this.defaultValue = defaultValue;
  }

  @Override
  public final Integer call() {
    // getInt takes a primitive default, so a null defaultValue throws NullPointerException on
    // unboxing.
    return preferences.getInt(key, defaultValue);
  }
}

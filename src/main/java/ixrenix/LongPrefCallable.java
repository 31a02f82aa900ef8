/*
 * Reads one long key from the given preferences, with a fallback, when called. This lets
 * CallableRunner run the lookup.
 */
package ixrenix;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

final class LongPrefCallable implements Callable<Long> {

  private final SharedPreferences preferences;
  private final String key;
  private final Long defaultValue;

  LongPrefCallable(SharedPreferences preferences, String key, Long defaultValue) {
    this.preferences = preferences;
    this.key = key;
    this.defaultValue = defaultValue;
  }

  @Override
  public final Long call() {
    // getLong takes a primitive default, so a null defaultValue throws NullPointerException on
    // unboxing.
    return preferences.getLong(key, defaultValue);
  }
}

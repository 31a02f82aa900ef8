/*
 * Reads one boolean key from the given preferences, with a fallback, when called. This lets
 * CallableRunner run the lookup.
 */
package ixrenix;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

final class BooleanPrefCallable implements Callable<Boolean> {

  private final SharedPreferences preferences;
  private final String key;
  private final Boolean defaultValue;

  BooleanPrefCallable(SharedPreferences preferences, String key, Boolean defaultValue) {
    this.preferences = preferences;
    this.key = key;
    this.defaultValue = defaultValue;
  }

  @Override
  public final Boolean call() {
    // getBoolean takes a primitive default, so a null defaultValue throws NullPointerException on
    // unboxing.
    return preferences.getBoolean(key, defaultValue);
  }

}

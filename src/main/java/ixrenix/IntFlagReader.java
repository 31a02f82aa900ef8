package ixrenix;

import ipc.CallableRunner;

import android.content.SharedPreferences;

public final class IntFlagReader extends FlagReader<Integer> {

  /**
   * Return int flag value.
   * 
   * @param preferences preferences.
   * @param flagName flag name.
   * @param defaultValue default value.
   * @return int flag value.
   */
  public static Integer getIntFlag(SharedPreferences preferences, String flagName, Integer defaultValue) {
    try {
      // Any failure from the runner yields defaultValue instead of an exception.
      return CallableRunner.run(new IntPrefCallable(preferences, flagName, defaultValue));
    } catch (Exception exception) {

      // valueOf turns a null message into "null", so length is never checked on null.
      String preference = String.valueOf(exception.getMessage());
      // The concatenated message is discarded; nothing is logged.
      if (preference.length() != 0) {
        "Flag value not available, returning default: ".concat(preference);
      }
    }
    return defaultValue;
  }
}

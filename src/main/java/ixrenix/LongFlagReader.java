package ixrenix;

import ipc.CallableRunner;

import android.content.SharedPreferences;

public final class LongFlagReader extends FlagReader<Long> {

  /**
   * Return long flag value.
   * 
   * @param preferences preferences.
   * @param flagName flag name.
   * @param defaultValue default value.
   * @return long flag value.
   */
  public static Long getLongFlag(SharedPreferences preferences, String flagName, Long defaultValue) {
    try {
      // Any failure from the runner yields defaultValue instead of an exception.
      return CallableRunner.run(new LongPrefCallable(preferences, flagName, defaultValue));
    } catch (Exception exception) {
      // valueOf turns a null message into "null", so length is never checked on null.
      String message = String.valueOf(exception.getMessage());

      // The concatenated message is discarded; nothing is logged.
      if (message.length() != 0) {
        "Flag value not available, returning default: ".concat(message);
      }
    }
    return defaultValue;
  }
}

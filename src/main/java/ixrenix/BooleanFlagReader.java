package ixrenix;

import ipc.CallableRunner;

import android.content.SharedPreferences;

public final class BooleanFlagReader extends FlagReader<Boolean> {

  /**
   * Return boolean flag value.
   *
   * @param preferences preferences.
   * @param flagName flag name.
   * @param defaultValue default value.
   * @return boolean flag value.
   */
  public static Boolean getBooleanFlag(SharedPreferences preferences, String
          flagName, Boolean defaultValue) {
    // Any failure from the runner yields defaultValue instead of an exception.
    try {
      return CallableRunner.run(new BooleanPrefCallable(preferences, flagName,
              defaultValue));

    } catch (Exception exception) {
      // valueOf turns a null message into the text "null", so length is never checked on null.
      String message = String.valueOf(exception.getMessage());
      // The concatenated message is discarded; nothing is logged.
      if (message.length() != 0) {
        "Flag value not available, returning default: ".concat(message);
      }

    }
    return defaultValue;
  }
}

/*
 * Holds an intent, an activity and a request code, and on start launches that intent from the
 * activity for a result; a null intent starts nothing.
 */
package certdata;

import android.app.Activity;
import android.content.Intent;

final class ActivityStarter extends RedirectAction {
  private final Intent intent;
  private final Activity activity;
  private final int requestCode;

  ActivityStarter(Intent paramIntent, Activity paramActivity, int paramInt) {
    this.intent = paramIntent;
    this.activity = paramActivity;
    this.requestCode = paramInt;
  }

  @Override
  public final void start() {
    if (intent != null)
      activity.startActivityForResult(intent, requestCode);
  }
}

/*
 * Shows a fixed troubleshooting page: it gives the base activity its title string and layout, and
 * binds no views or listeners of its own.
 */
package www.romateck.com.u.ui.activity.edit.newmacro;

import android.view.View;

import www.romateck.com.u.R;
import www.romateck.com.u.ui.activity.TActivity;

public class TroubleshootingActivity extends TActivity {

    @Override
    public int getActivityTitle() {
        return R.string.troubleshooting;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_macro_tip;
    }

    @Override
    public void bindUI(View rootView) {

    }
}

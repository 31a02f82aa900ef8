/*
 * A final screen for the input setup flow: it hides the back view, reads no extras, and closes
 * itself when the commit button is tapped.
 */
package www.romateck.com.x.ui.activity.device.edit.input;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import www.romateck.com.x.R;
import www.romateck.com.x.ui.activity.TActivity;

public class InputCompleteActivity extends TActivity implements View.OnClickListener {
    @Override
    public int getActivityTitle() {
        return R.string.x_afk_4;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_input_complete;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
    }

    @Override
    public void bindUI(View rootView) {
        findViewById(R.id.tv_back).setVisibility(View.GONE);
        TextView committext = findViewById(R.id.btn_commit);
        committext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Finishing here sets no result code, so the caller does not receive 1002 from this
        // screen.
        if(v.getId()==R.id.btn_commit){
            finish();
        }
    }
}

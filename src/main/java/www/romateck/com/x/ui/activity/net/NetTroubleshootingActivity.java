/*
 * Shows a troubleshooting tip in which one substring is a clickable link that opens
 * troubleshooting help through IntentUtils with a fixed label.
 */
package www.romateck.com.x.ui.activity.net;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import www.romateck.com.x.R;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.utils.IntentUtils;
import www.romateck.com.x.utils.TextSpannUtils;

public class NetTroubleshootingActivity extends TActivity implements View.OnClickListener {
    @Override
    public void bindUI(View rootView) {

        // Passes the full tip text and the substring that becomes clickable; only a tap on that
        // substring opens the help.
        TextSpannUtils.setSpanText(this, (TextView) findViewById(R.id.tv_tip), getString(R.string.customer_support_tip2), getString(R.string.customer_support1), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                IntentUtils.toTroubleshooting(NetTroubleshootingActivity.this, "配网");
            }
        });
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_troubleshooting_solutions;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_troubleshooting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void onClick(View view) {

    }
}

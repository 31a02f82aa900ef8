/*
 * Help screen opened from the pairing link on the connect screen. It shows its layout and turns
 * the support-team phrase in the last tip into a link.
 */
package www.romateck.com.u;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import www.romateck.com.u.utils.IntentUtils;
import www.romateck.com.u.utils.TextSpannUtils;
import www.thl.mvp.mvp.XActivity;

public class TroubleshootingActivity extends XActivity {
    /**
     * No extras are read, so there is nothing to set up.
     */
    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public int getActivityTitle() {
        return R.string.troubleshooting_solutions;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_troubleshooting;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.llt_title;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // The span calls IntentUtils.toTroubleshooting with a fixed tag string. setSpanText
        // receives the full tip and the support-team text.
        TextView tv = findViewById(R.id.tv_tip);
        TextSpannUtils.setSpanText( this, tv, getString(R.string._4_if_the_previously_mentioned_solutions_fail_kindly_get_in_touch_with_the_support_team), getString(R.string.support_team),
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        IntentUtils.toTroubleshooting(TroubleshootingActivity.this, "配网");
                    }
                });
    }

}

/*
 * Troubleshooting screen: TextSpannUtils turns a keyword in each of three tip texts into a link.
 * The links lead to SetupHubOneActivity, to IpConnectActivity or to a troubleshooting page. Only
 * the IP-connect path reports back, and its result is relayed to whichever screen opened this one.
 */
package www.romateck.com.x.ui.activity.net;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.utils.IntentUtils;
import www.romateck.com.x.utils.TextSpannUtils;

public class SetupHubZeroActivity extends TActivity {


    @Override
    public int getActivityTitle() {
        return R.string.x_troubleshooting_solutions;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_setup_zero;
    }

    @Override
    public void bindUI(View rootView) {
        String tips = getString(R.string.setup_new_hub_tip);
        String keyWord = getString(R.string.setup_new_hub_n);
        TextView tvTip = findViewById(R.id.tv_tip);
        TextSpannUtils.setSpanText(this, tvTip, tips, keyWord, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ActivityNavigator.from(SetupHubZeroActivity.this)
                        .to(SetupHubOneActivity.class)
                        .start();
            }
        });

        String tips2 = getString(R.string.customer_support_tip6);
        String keyWord2 = getString(R.string.customer_support6);
        TextView tvTip2 = findViewById(R.id.tv_tip2);
        TextSpannUtils.setSpanText(this, tvTip2, tips2, keyWord2, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // onActivityResult matches request code 10001 to recognise the return from
                // IpConnectActivity.
                ActivityNavigator.from(SetupHubZeroActivity.this)
                        .requestCode(10001)
                        .to(IpConnectActivity.class)
                        .start();
            }
        });

        String tips3 = getString(R.string.customer_support_tip);
        String keyWord3 = getString(R.string.customer_support);
        TextView tvTip3 = findViewById(R.id.tv_tip3);
        TextSpannUtils.setSpanText(this, tvTip3, tips3, keyWord3, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The fixed string is passed unchanged as the second argument of
                // IntentUtils.toTroubleshooting.
                IntentUtils.toTroubleshooting(SetupHubZeroActivity.this, "找不到hub");
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 10001. In that case the same code and
        // data are passed up and this screen closes, so the flow unwinds past it. Any other result
        // leaves the screen open.
        if (requestCode == 10001 && resultCode == 10001) {
            setResult(10001, data);
            finish();
        }
    }
}

/*
 * Shows a static about screen: the overridden getters give XActivity the title, title bar and
 * layout, bindUI finds the message view, and initData fills it with the about text.
 */
package www.romateck.com.u.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import www.romateck.com.u.R;
import www.thl.mvp.mvp.XActivity;

public class AboutActivity extends XActivity {
    private TextView tvMsg;

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        tvMsg = findViewById(R.id.tv_msg);
    }

    @Override
    public int getActivityTitle() {
        return R.string.about_us;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.llt_title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvMsg.setText(String.format(getString(R.string.about_tip)));
    }
}

/*
 * Shows an about screen with a fixed message and a current-version label followed by the app's
 * version name from the package manager. Apart from the base class, it handles no clicks and loads
 * no data.
 */
package www.romateck.com.x.ui.activity;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import www.romateck.com.x.R;

public class SurveyActivity extends TActivity
        implements View.OnClickListener {

    @Override
    @SuppressLint("SetTextI18n")
    public void bindUI(View rootView) {
        AppCompatTextView msgView = findViewById(R.id.tv_msg);
        TextView codeView = findViewById(R.id.tv_code);
        // If getVersionName returns null, string concatenation appends the text "null" after the
        // label.
        codeView.setText(getString(R.string.x_current_version) + getVersionName());
        msgView.setText(getString(R.string.x_about_tip));
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_about_us;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_about_us;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Looks up this app's own package info with flags 0 and returns its versionName. It returns
     * null when the lookup throws NameNotFoundException.
     */
    public String getVersionName() {
        try {
            PackageInfo packageInfo = getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
            return null != packageInfo ? packageInfo.versionName : null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}

/*
 * Shows the about screen. bindUI fills one text view with a fixed tip. It fills another with a
 * version label followed by the app's own version name, which getVersionName reads from the
 * package manager.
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

/**
 * 关于我们
 */
public class AboutUsActivity extends TActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_about_us;
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_about_us;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Returns the versionName from this app's installed package info. It returns null when that
     * info is null or the lookup throws NameNotFoundException.
     */
    public String getVersionName() {
        try {
            PackageInfo packInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            if (packInfo != null) {
                return packInfo.versionName;
            } else {
                return null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindUI(View rootView) {

        AppCompatTextView tvMsg = findViewById(R.id.tv_msg);
        TextView tv_x_current_version = findViewById(R.id.tv_code);
        // A null version name is appended by string concatenation as the text "null".
        tv_x_current_version.setText(getString(R.string.x_current_version) + getVersionName());

        tvMsg.setText(getString(R.string.x_about_tip));


    }

}

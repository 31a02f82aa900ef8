/*
 * Lets the user pick the app language from six rows, each mapped to an int code from 0 to 5.
 * bindUI reads the stored code from LanguagePrefs and shows only that row's icon. onClick maps the
 * tapped row to its code, saves it through LanguageHelper, clears the activity stack, starts
 * XMainActivity and finishes. The codes in onClick and in showLanguageIcon must match, since both
 * use the same numbers.
 */
package www.romateck.com.x.ui.activity;

import android.view.View;
import android.widget.ImageView;

import app.language.LanguagePrefs;
import app.language.LanguageHelper;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.x.XMainActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.base.XActivityTack;

public class SwitchLanguageActivity extends TActivity
        implements View.OnClickListener {

    private ImageView germanIcon;
    private ImageView frenchIcon;
    private ImageView systemIcon;
    private ImageView chineseIcon;
    private ImageView englishIcon;
    private ImageView japaneseIcon;

    /**
     * Hides all six icons first, so only one is visible afterwards. Any code outside 1 to 5,
     * including 0, falls to default and marks the system row. For example, 3 shows englishIcon and
     * 4 shows frenchIcon.
     */
    private void showLanguageIcon(int i) {
        systemIcon.setVisibility(View.GONE);
        chineseIcon.setVisibility(View.GONE);
        englishIcon.setVisibility(View.GONE);
        japaneseIcon.setVisibility(View.GONE);
        germanIcon.setVisibility(View.GONE);
        frenchIcon.setVisibility(View.GONE);
        switch (i) {
            default:
                systemIcon.setVisibility(View.VISIBLE);
                break;
            case 1:
                chineseIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                japaneseIcon.setVisibility(View.VISIBLE);
                break;
            case 3:
                englishIcon.setVisibility(View.VISIBLE);
                break;
            case 4:
                frenchIcon.setVisibility(View.VISIBLE);
                break;
            case 5:
                germanIcon.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void bindUI(View rootView) {
        germanIcon = findViewById(R.id.iv_german);
        frenchIcon = findViewById(R.id.iv_french);
        systemIcon = findViewById(R.id.iv_xitong);
        chineseIcon = findViewById(R.id.iv_zhongwen);
        englishIcon = findViewById(R.id.iv_english);
        japaneseIcon = findViewById(R.id.iv_japanese);
        ClickUtils.click(findViewById(R.id.llt_xitong), this);
        ClickUtils.click(findViewById(R.id.llt_zhongwen), this);
        ClickUtils.click(findViewById(R.id.llt_french), this);
        ClickUtils.click(findViewById(R.id.llt_german), this);
        ClickUtils.click(findViewById(R.id.llt_english), this);
        ClickUtils.click(findViewById(R.id.llt_japanese), this);
        // Reading the saved code here makes the check mark match the stored choice when the screen
        // opens.
        int language = LanguagePrefs.getInstance(this).getSelectedLanguage();
        showLanguageIcon(language);
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_switch_language;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_switch_language;
    }

    @Override
    public void onClick(View v) {
        // Starts at 0, so a view id that is not one of the six rows would save the system setting.
        int language = 0;
        if (v.getId() == R.id.llt_xitong) {
            language = 0;
        } else if (v.getId() == R.id.llt_zhongwen) {
            language = 1;
        } else if (v.getId() == R.id.llt_japanese) {
            language = 2;
        } else if (v.getId() == R.id.llt_english) {
            language = 3;
        } else if (v.getId() == R.id.llt_french) {
            language = 4;
        } else if (v.getId() == R.id.llt_german) {
            language = 5;
        }
        showLanguageIcon(language);
        // The code is saved before the activities are closed and XMainActivity is started, so the
        // restarted main screen can read the new choice.
        LanguageHelper.saveLanguage(this, language);
        XActivityTack.tack.finishUnActivity(SwitchLanguageActivity.class);
        ActivityNavigator.with(this).to(XMainActivity.class).start();
        finish();
    }
}

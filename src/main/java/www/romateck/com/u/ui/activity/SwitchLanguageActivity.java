/*
 * Lets the user pick one of six app languages, each row mapping to a fixed index from 0 to 5. The
 * current choice is read from LanguagePrefs and marked with a check icon. A tap saves the new
 * index through LanguageHelper, closes this screen and restarts MainActivity so the change shows.
 */
package www.romateck.com.u.ui.activity;

import android.view.View;
import android.widget.ImageView;

import app.language.LanguagePrefs;
import app.language.LanguageHelper;

import app.navigation.ActivityNavigator;

import www.romateck.com.u.R;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.base.XActivityTack;

public class SwitchLanguageActivity extends TActivity implements View.OnClickListener {
    /**
     * Exactly one of these six icons is visible at a time, marking the active index.
     */
    private ImageView xitongCheck, zhongwenCheck, englishCheck, japaneseCheck, frenchCheck, germanCheck;

    @Override
    public int getActivityTitle() {
        return R.string.x_switch_language;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_language;
    }

    @Override
    public void bindUI(View rootView) {
        germanCheck = (ImageView) findViewById(R.id.iv_german);
        frenchCheck = (ImageView) findViewById(R.id.iv_french);
        xitongCheck = (ImageView) findViewById(R.id.iv_xitong);
        zhongwenCheck = (ImageView) findViewById(R.id.iv_zhongwen);
        englishCheck = (ImageView) findViewById(R.id.iv_english);
        japaneseCheck = (ImageView) findViewById(R.id.iv_japanese);
        ClickUtils.click(findViewById(R.id.llt_xitong), this);
        ClickUtils.click(findViewById(R.id.llt_zhongwen), this);
        ClickUtils.click(findViewById(R.id.llt_french), this);
        ClickUtils.click(findViewById(R.id.llt_german), this);
        ClickUtils.click(findViewById(R.id.llt_english), this);
        ClickUtils.click(findViewById(R.id.llt_japanese), this);
        // Marks the stored choice as soon as the views are bound.
        showSelectedLanguage(LanguagePrefs.getInstance(this).getSelectedLanguage());
    }

    /**
     * Hides all six icons first so only one is ever shown; index 0 or any value outside 1 to 5
     * marks xitongCheck.
     */
    private void showSelectedLanguage(int index) {
        xitongCheck.setVisibility(View.GONE);
        zhongwenCheck.setVisibility(View.GONE);
        englishCheck.setVisibility(View.GONE);
        japaneseCheck.setVisibility(View.GONE);
        germanCheck.setVisibility(View.GONE);
        frenchCheck.setVisibility(View.GONE);
        switch (index) {
            case 1:
                zhongwenCheck.setVisibility(View.VISIBLE);
                break;
            case 2:
                japaneseCheck.setVisibility(View.VISIBLE);
                break;
            case 3:
                englishCheck.setVisibility(View.VISIBLE);
                break;
            case 4:
                frenchCheck.setVisibility(View.VISIBLE);
                break;
            case 5:
                germanCheck.setVisibility(View.VISIBLE);
                break;
            default:
                xitongCheck.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Starts at 0, so an unmatched view id is treated like the llt_xitong row.
        int index = 0;
        if (id == R.id.llt_xitong) {
            index = 0;
        } else if (id == R.id.llt_zhongwen) {
            index = 1;
        } else if (id == R.id.llt_japanese) {
            index = 2;
        } else if (id == R.id.llt_english) {
            index = 3;
        } else if (id == R.id.llt_french) {
            index = 4;
        } else if (id == R.id.llt_german) {
            index = 5;
        }
        showSelectedLanguage(index);
        // The index order here must match the switch in showSelectedLanguage, or a saved choice
        // would mark the wrong row.
        LanguageHelper.saveLanguage(this, index);
        XActivityTack.tack.finishUnActivity(SwitchLanguageActivity.class);
        // Starting MainActivity and then finishing this screen brings the user back to the main
        // screen under the new language.
        ActivityNavigator.from(this).to(MainActivity.class).start();
        finish();
    }
}

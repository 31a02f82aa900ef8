/*
 * Lets the user pick how the device's power is controlled before learning keys. Tapping one of
 * three rows sets selectedPower to 1, 2 or 0 and redraws the three check icons. The next button
 * requires a choice and forwards it as "powerType", with the received TypeBean and BrandBean, to
 * LearnListActivity, which decides its power rows from it.
 */
package www.romateck.com.x.ui.activity.device.add.learn;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.BrandBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;

public class LearnPowerActivity extends TActivity implements View.OnClickListener {

    private ImageView oneImage;
    private TextView oneText;

    private ImageView twoImage;
    private TextView twoText;

    private ImageView onImage;
    private TextView onText;
    private BrandBean brandBean;
    private TypeBean typeBean;
    /**
     * -1 means nothing has been chosen yet, and it blocks the next step.
     */
    public int selectedPower = -1;

    /**
     * 1--仅有一个开关键
     * <p>
     * 2--分开的开机键和关机键
     * <p>
     * 0--无法提供开关键
     */
    public void updateSelection() {
        // Exactly one icon gets x_icon_xuanzhong, matching selectedPower; at -1 no branch runs and
        // the icons are left unchanged.
        if (selectedPower == 1) {
            oneImage.setImageResource(R.drawable.x_icon_xuanzhong);
            twoImage.setImageResource(R.drawable.x_icon_weixuanzhong);
            onImage.setImageResource(R.drawable.x_icon_weixuanzhong);
        } else if (selectedPower == 2) {
            oneImage.setImageResource(R.drawable.x_icon_weixuanzhong);
            twoImage.setImageResource(R.drawable.x_icon_xuanzhong);
            onImage.setImageResource(R.drawable.x_icon_weixuanzhong);
        } else if (selectedPower == 0) {
            oneImage.setImageResource(R.drawable.x_icon_weixuanzhong);
            twoImage.setImageResource(R.drawable.x_icon_weixuanzhong);
            onImage.setImageResource(R.drawable.x_icon_xuanzhong);
        }
    }

    @Override
    public void bindUI(View rootView) {
        oneImage = (ImageView) findViewById(R.id.iv_one);
        oneText = (TextView) findViewById(R.id.tv_one);
        twoImage = (ImageView) findViewById(R.id.iv_two);
        twoText = (TextView) findViewById(R.id.tv_two);
        onImage = (ImageView) findViewById(R.id.iv_on);
        onText = (TextView) findViewById(R.id.tv_on);

        // These two strings are parsed as HTML so their markup is rendered; the third is set as
        // plain text.
        oneText.setText(Html.fromHtml(getString(R.string.only_a_b_power_b_key)));
        twoText.setText(Html.fromHtml(getString(R.string.separate_b_power_on_power_off_b)));
        onText.setText(R.string.no_power_switch_new);

        updateSelection();
        
        ClickUtils.click(findViewById(R.id.llt_one), this);
        ClickUtils.click(findViewById(R.id.llt_two), this);
        ClickUtils.click(findViewById(R.id.llt_on), this);
        ClickUtils.click(findViewById(R.id.llt_next), this);
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_learning_title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_learn_power;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Stored only to be passed on; either may be null, which LearnListActivity handles
            // with empty names or placeholder beans.
            typeBean = (TypeBean) intent.getSerializableExtra("TypeBean");
            brandBean = (BrandBean) intent.getSerializableExtra("BrandBean");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llt_one) {
            selectedPower = 1;
            updateSelection();
        } else if (id == R.id.llt_two) {
            selectedPower = 2;
            updateSelection();
        } else if (id == R.id.llt_on) {
            selectedPower = 0;
            updateSelection();
        } else if (id == R.id.llt_next) {//下一步
            // Without a choice, the next step is refused with a short message.
            if (selectedPower<0){
                showShort("请选择");
                return;
            }
            // A selection of 0 is a valid choice and leads to a list with no power rows.
            ActivityNavigator.from(this).putExtra("powerType", selectedPower)
                    .putExtra("TypeBean", typeBean)
                    .putExtra("BrandBean", brandBean)
                    .to(LearnListActivity.class).start();
        }
    }
}

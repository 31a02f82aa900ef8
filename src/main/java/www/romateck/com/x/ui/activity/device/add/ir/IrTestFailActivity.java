/*
 * Screen shown when command testing fails, offering to switch to learning mode or to contact
 * after-sales. initData keeps the type and brand from the intent, and the learning button forwards
 * both to LearnChooseTypeActivity.
 */
package www.romateck.com.x.ui.activity.device.add.ir;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.BrandBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.activity.device.add.learn.LearnChooseTypeActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.base.BConfig;

public class IrTestFailActivity extends TActivity {
    private TypeBean typeBean;
    private BrandBean brandBean;


    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        ClickUtils.clickWithScale(findViewById(R.id.btn_learning), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read when the button is tapped, so the values set in initData are
                // the ones passed; either may be null if the intent lacked that extra.
                ActivityNavigator.from(IrTestFailActivity.this).to(LearnChooseTypeActivity.class)
                        .putSerializable("TypeBean",typeBean)
                        .putSerializable("BrandBean",brandBean)
                        .start();
            }
        });

        ClickUtils.clickWithScale(findViewById(R.id.tv_contact), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands off to BConfig.toAfterSales with this activity as the context.
                BConfig.toAfterSales(IrTestFailActivity.this);
            }
        });
    }

    @Override
    public int getActivityTitle() {
        return R.string.command_testings;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_test_fail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            typeBean = (TypeBean) intent.getSerializableExtra("TypeBean");
            brandBean = (BrandBean) intent.getSerializableExtra("BrandBean");
        }
    }

}

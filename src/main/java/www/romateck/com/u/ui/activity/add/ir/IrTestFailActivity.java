/*
 * Shown when testing a type's signal fails, and offers two ways on. One button starts the
 * signal-learning flow at LearnFirstStepActivity; the contact view hands off to
 * BConfig.toAfterSales. initData keeps the type and brand beans from the intent when one is
 * present.
 */
package www.romateck.com.u.ui.activity.add.ir;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.navigation.ActivityNavigator;

import www.romateck.com.u.R;
import www.romateck.com.u.bean.BrandBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.u.ui.activity.TActivity;
import www.romateck.com.u.ui.activity.add.learn.LearnFirstStepActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.base.BConfig;

/**
 *  验证信号失败界面
 *  有两种业务，一是无法匹配现有品牌，需要学习信号，二是与厂家进行沟通
 */
public class IrTestFailActivity extends TActivity {
    private TypeBean typeBean;
    private BrandBean brandBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_fail;
    }

    @Override
    public int getActivityTitle() {
        return R.string.u_command_testings;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // clickWithScale wraps the listener for the learning button, and the contact view below
        // uses the same helper.
        ClickUtils.clickWithScale(findViewById(R.id.btn_learning), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 *  进入到学习信号流程
                 */
                ActivityNavigator.from(IrTestFailActivity.this)
                        .to(LearnFirstStepActivity.class)
                        .start();
            }
        });


        ClickUtils.clickWithScale(findViewById(R.id.tv_contact), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 *  与厂商进行沟通
                 */
                BConfig.toAfterSales(IrTestFailActivity.this);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if(intent != null){
            // Both beans stay null if the sender did not include them.
            typeBean = (TypeBean) intent.getSerializableExtra("TypeBean");
            brandBean = (BrandBean) intent.getSerializableExtra("BrandBean");
        }
    }
}

/*
 * Shows a screen for a brand whose model was not found and lets the user start code testing.
 * initData reads the BrandBean extra from the launching intent, and the start-testing button hands
 * that same bean on to IrTestChooseTypeActivity.
 */
package www.romateck.com.x.ui.activity.device.add.ir;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.BrandBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;

public class NModelActivity extends TActivity {
    
    private BrandBean brandBean;

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        ClickUtils.clickWithScale(findViewById(R.id.start_testing), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // brandBean is read when the button is tapped, so it is whatever initData stored,
                // and it stays null if the intent had no BrandBean extra.
                ActivityNavigator.from(NModelActivity.this)
                    .putExtra("BrandBean", brandBean)
                    .to(IrTestChooseTypeActivity.class)
                    .launch();
            }
        });
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_model_not_found;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_no_model;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if(intent != null){
            brandBean = (BrandBean) intent.getSerializableExtra("BrandBean");
        }
    }
}

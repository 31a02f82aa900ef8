/*
 * Shown when no model was found for a brand. The BrandBean from the intent is kept. When the model
 * button is pressed, the brand is passed on to IrTestChooseTypeActivity so the user can pick a
 * device type and continue.
 */
package www.romateck.com.u.ui.activity.add.ir;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import app.navigation.ActivityNavigator;

import www.romateck.com.u.R;
import www.romateck.com.u.bean.BrandBean;
import www.romateck.com.u.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;

/**
 * 型号未找到
 */

public class NModelActivity extends TActivity {
    /**
     * Read from the intent in initData; the click handler needs it to be non-null.
     */
    private BrandBean brandBean;
    private Button modelButton;


    @Override
    public int getActivityTitle() {
        return R.string.model_not_found;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_no_model;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            brandBean = (BrandBean) intent.getSerializableExtra("BrandBean");
        }
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // The model button is the only control wired here.
        modelButton = findViewById(R.id.v_xiujianfa);
        ClickUtils.clickWithScale(modelButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when the brand has no kid; if the BrandBean extra was absent,
                // reading kid throws instead.
                if (TextUtils.isEmpty(brandBean.kid)) {
                    return;
                }
                // Only the brand is passed on; the type is chosen on the next screen.
                ActivityNavigator.with(NModelActivity.this)
                        .putSerializable("BrandBean", brandBean)
                        .target(IrTestChooseTypeActivity.class)
                        .start();
            }
        });
    }
}

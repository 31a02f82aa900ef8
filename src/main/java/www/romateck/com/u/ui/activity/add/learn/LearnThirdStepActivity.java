/*
 * Final step of the learn flow. It receives the device under the "DeviceBean" extra, pre-fills its
 * name and a default icon, and logs the addition to the server. The icon row opens
 * ChooseIconActivity for a result. The "next" action checks the typed name, marks the device with
 * code type 2 and passes it to the presenter's addDevice. openAddComplete opens
 * IrAddCompleteActivity without closing this screen.
 */
package www.romateck.com.u.ui.activity.add.learn;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import http.HttpResponse;

import app.presenter.LearnThirdStepPresenter;

import app.device.IconCatalog;

import app.navigation.ActivityNavigator;

import http.HttpClient;

import www.romateck.com.u.R;
import www.romateck.com.u.bean.DeviceBean;
import www.romateck.com.u.bean.IconBean;
import www.romateck.com.u.ui.activity.add.ChooseIconActivity;
import www.romateck.com.u.ui.activity.add.ir.IrAddCompleteActivity;
import www.thl.mvp.base.HttpCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.mvp.XActivity;

public class LearnThirdStepActivity extends XActivity<LearnThirdStepPresenter> implements View.OnClickListener{

    private EditText name;
    private ImageView icon;
    /**
     * Device received from the previous step; onClick changes and submits this same instance.
     */
    private DeviceBean deviceBean;
    /**
     * Set to the catalog default in initData.
     */
    private IconBean iconBean;


    @Override
    public LearnThirdStepPresenter newP() {
        return new LearnThirdStepPresenter();
    }

    @Override
    protected int[] hideSoftByEditViewIds() {
        return new int[]{R.id.et_name};
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_learn_thrid_step;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        name = (EditText) findViewById(R.id.et_name);
        icon = (ImageView) findViewById(R.id.iv_icon);
        findViewById(R.id.llt_icon).setOnClickListener(this);
        TextView tv_menu = (TextView) findViewById(R.id.tv_menu);
        tv_menu.setVisibility(View.VISIBLE);
        tv_menu.setOnClickListener(this);
        tv_menu.setText(R.string.next_to);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if(intent!=null){
            // When the extra is missing nothing is filled in and deviceBean stays null.
            deviceBean= (DeviceBean) intent.getSerializableExtra("DeviceBean");
            if(deviceBean!=null){
                name.setText(deviceBean.name);
                iconBean= IconCatalog.defaultIcon();
                icon.setImageResource(iconBean.icon);
                String s = deviceBean.name;
                // The device name fills both model and brand, and etype_id is the string "99". For
                // example, a device named "TV" posts model_name=TV, brand_name=TV, etype_id=99.
                uploadAddLog(s,s,99+"");
            }
        }
    }

    public void uploadAddLog(String model_name,String brand_name,String etype_id){
        // Both callbacks are empty, so a failed upload shows no message and does not block the
        // flow.
        HttpClient.<String>post(Urls.ADDLOG).tag(this).param("etype_id",etype_id)
                .param("model_name",model_name)
                .param("brand_name",brand_name).execute(new HttpCallback() {
            @Override
            public void success(HttpResponse<String> response) {
            }

            @Override
            public void error(HttpResponse<String> response) {

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 matches the forResult code used for ChooseIconActivity in onClick; any other
        // request or result code is ignored.
        if(requestCode==1001&&resultCode==1005){
            IconBean iconBean= (IconBean) data.getSerializableExtra("IconBean");
            int resId=iconBean.icon;
            icon.setImageResource(resId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llt_icon:
                ActivityNavigator.from(this).forResult(1001)
                        .to(ChooseIconActivity.class).start();
                break;
            case R.id.tv_menu:
                String deviceName=name.getText().toString();
                // An empty name stops here with a toast. A name made only of spaces passes,
                // because TextUtils.isEmpty checks only for null or zero length.
                if(TextUtils.isEmpty(deviceName)){
                    showShort(getString(R.string.please_enter_a_name_for_your_device));
                    return;
                }
                // The device sent to addDevice carries code type 2 and the name as typed,
                // overwriting the value pre-filled from the previous step.
                deviceBean.codeType = 2;
                deviceBean.name = deviceName;
                getP().addDevice(this.deviceBean);
                break;
        }
    }


    public void openAddComplete(DeviceBean deviceBean) {
        // No extras are passed, so the deviceBean argument does not reach the completion screen.
        ActivityNavigator.from(this).to(IrAddCompleteActivity.class).start();
    }
}

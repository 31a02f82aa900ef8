/*
 * Collects an after-sales question from the user and hands it to AfterSalesPresenter. initData
 * prefills brand, model and type from the launching Intent, bindUI wires the inputs and opens the
 * device-details section, and onClick handles the section toggle, country picker, type dialog and
 * send button. Send checks the question text and email, asks the user to confirm the address, then
 * passes country, brand, model, type, content and email to the presenter. goToCompleteActivity
 * replaces this screen with the completion screen.
 */
package www.romateck.com.u.ui.activity.sales;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import presenter.AfterSalesPresenter;

import app.im.ToastUtils;

import app.navigation.ActivityNavigator;

import helper.ViewHelper;

import www.bigkoo.pickerview.builder.OptionsPickerBuilder;
import www.bigkoo.pickerview.listener.OnOptionsSelectListener;
import www.bigkoo.pickerview.view.OptionsPickerView;
import www.romateck.com.u.R;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.u.ui.activity.TActivity;
import www.romateck.com.u.utils.DialogUtils;
import www.thl.com.utils.ClickUtils;
import www.thl.com.utils.KeyboardUtils;
import www.thl.mvp.base.BConfig;
import www.thl.mvp.dialog.CustomAlertDialog;

public class AfterSalesActivity extends TActivity<AfterSalesPresenter> implements View.OnClickListener {
    /**
     * Collapsible section holding the device details; its visibility decides whether a tap on the
     * toggle collapses or expands it.
     */
    private LinearLayout deviceLayout;
    private TextView uploadDeviceMsgView;
    private EditText contentEdit;
    private EditText emailEdit;
    private TextView typeView;

    private EditText brandEdit;
    private EditText modelEdit;
    /**
     * Filled only by the country picker; its current text is read when the user confirms sending.
     */
    private TextView countryText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_after_sales;
    }

    @Override
    public int getActivityTitle() {
        return R.string.u_after_sales_feedback;
    }

    @Override
    protected int[] hideSoftByEditViewIds() {
        // Ids of the brand, model, question and email inputs, handed to the base class.
        return new int[]{R.id.et_brand,R.id.et_model,R.id.et_cont,R.id.et_email};
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Extras are optional: a missing or empty brand or model leaves the field blank, and a
        // missing type shows the prompt text instead.
        Intent intent = getIntent();
        if(null!=intent){
            String brand = intent.getStringExtra("brand");
            String model = intent.getStringExtra("model");
            String type = intent.getStringExtra("type");

            brandEdit.setText(TextUtils.isEmpty(brand)?"":brand);
            modelEdit.setText(TextUtils.isEmpty(model)?"":model);
            // The label text is what gets submitted as the type, so it carries either this extra,
            // the prompt, or a name chosen in the dialog.
            typeView.setText(TextUtils.isEmpty(type)?"Choose device type":type);
        }
    }

    public void goToCompleteActivity(){
        // Finishing right after launching removes this form from the back stack, so Back from the
        // completion screen does not return to it.
        ActivityNavigator.with(this).to(AfterSalesCompleteActivity.class).launch();
        finish();

    }

    @Override
    public AfterSalesPresenter newP() {
        return new AfterSalesPresenter();
    }

    @Override
    public void bindUI(View rootView) {
        countryText = findViewById(R.id.tv_native);
        brandEdit = findViewById(R.id.et_brand);
        modelEdit = findViewById(R.id.et_model);
        contentEdit = findViewById(R.id.et_cont);
        emailEdit = findViewById(R.id.et_email);
        typeView = findViewById(R.id.tv_type);
        deviceLayout = findViewById(R.id.llt_deivce_msg);
        uploadDeviceMsgView = findViewById(R.id.tv_upload_device_msg);
        uploadDeviceMsgView.setOnClickListener(this);
        typeView.setOnClickListener(this);

        // Starts with the downward arrow and the details section visible, which is the expanded
        // state onClick checks for.
        Drawable drawable = getResources().getDrawable(R.drawable.x_icon_xiangxia);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
        uploadDeviceMsgView.setCompoundDrawables(null, null, drawable, null);
        deviceLayout.setVisibility(View.VISIBLE);
        // Prefills the email with the stored account; concatenating with an empty string turns the
        // value into text.
        emailEdit.setText(""+ BConfig.account);
        // The country row is wired through ClickUtils with this activity as listener, and onClick
        // handles its id.
        ClickUtils.click(findViewById(R.id.llt_native), this);
        View sendView = findViewById(R.id.btn_send);
        sendView.setOnClickListener(this);
        ViewHelper.bindSendButton(this,emailEdit,contentEdit,sendView);
    }

    @Override
    public void onClick(View v) {
        // Runs on every handled click, before the picker, dialogs or section animation appear.
        KeyboardUtils.hideSoftInput(this);
        int id = v.getId();
        if(id==R.id.tv_upload_device_msg){
            // Visible means expanded: switch to the gray_in icon and collapse; otherwise switch
            // back to the downward arrow and expand.
            if (deviceLayout.getVisibility() == View.VISIBLE) {
                Drawable drawable = getResources().getDrawable(R.drawable.gray_in);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
                uploadDeviceMsgView.setCompoundDrawables(null, null, drawable, null);
                ViewHelper.collapse(deviceLayout);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.x_icon_xiangxia);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
                uploadDeviceMsgView.setCompoundDrawables(null, null, drawable, null);
                ViewHelper.collapse(deviceLayout);
                ViewHelper.expand(deviceLayout);
            }
        }else if (id==R.id.llt_native) {
            OptionsPickerView pvOptions;
            // The options are rebuilt on each tap; the picker opens on the first entry, and the
            // chosen index maps straight back into this list, e.g. options1 = 2 sets the label to
            // German.
            List<String> countries = new ArrayList<>();
            countries.add("The United States");
            countries.add("The United Kingdom");
            countries.add("German");
            countries.add("France");
            countries.add("European Country");
            countries.add("Others");
            //条件选择器
            pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    countryText.setText(countries.get(options1));
                }
            }).setTitleText("Choose your country")
                    .setCancelText("Cancel")
                    .setSubmitText("Confirm")
                    .setCancelColor(Color.parseColor("#333333"))
                    .setSubmitColor(Color.parseColor("#333333"))
                    .setContentTextSize(18)
                    .build();

            // Only the first wheel gets data, so option2 and options3 are not used by the
            // listener.
            pvOptions.setNPicker(countries, null, null);
            pvOptions.setSelectOptions(0,0,0);
            pvOptions.show();
        }else if(id==R.id.tv_type){
            DialogUtils.showTypesDialog(this, new DialogUtils.OptionsSelectListener() {
                @Override
                public void onSelect(TypeBean typeBean) {
                    // Shows the chosen type's name in the label that is later submitted as the
                    // type.
                    typeView.setText("" + typeBean.name);
                }
            });
        }else if(id==R.id.btn_send){
            // All values except country are read when Send is tapped; country is read only once
            // the user confirms.
            String brand = brandEdit.getText().toString();
            String model = modelEdit.getText().toString();
            String content=contentEdit.getText().toString();
            String mail=emailEdit.getText().toString();
            String type=typeView.getText().toString();

            // Only the question text and email are required, checked in that order; the first
            // empty one shows a toast and stops. Brand, model and type are sent as they are.
            if(TextUtils.isEmpty(content)){
                ToastUtils.show("Input the details of your question");
                return;
            }

            if(TextUtils.isEmpty(mail)){
                ToastUtils.show("Input your email address");
                return;
            }

            // Nothing is submitted until the user confirms the email shown in the message; the
            // Cancel handler does nothing.
            new CustomAlertDialog(this)
                    .initView()
                    .setMessage(String.format("We will reply to you within two working days, " +
                            "and the reply will be sent to\n\n%s\n\nPlease confirm that the displayed email address is correct.",mail))
                    .setCancelable(true)
                    .setNegativeButton("Cancel", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .setPositiveButton("Confirm", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String country=""+countryText.getText().toString();
                            // Passes this activity and the values in the order country, brand,
                            // model, type, content, mail.
                            getP().submitFeedback(AfterSalesActivity.this,country,
                                    brand,model,type,content,mail);
                        }
                    })
                    .show();
        }
    }
}

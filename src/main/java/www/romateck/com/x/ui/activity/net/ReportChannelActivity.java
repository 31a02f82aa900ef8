/*
 * Collects a purchase channel report for one node: the seller channel, contact address, phone
 * number and email. The node id comes from the launching intent, and each field must be non-empty
 * before the form is posted to the REPORTCHANNEL URL. On success the completion screen opens; on
 * failure a short failure message is shown and the form keeps its input.
 */
package www.romateck.com.x.ui.activity.net;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import http.HttpResponse;

import app.navigation.ActivityNavigator;

import http.HttpClient;

import www.romateck.com.x.R;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.base.HttpDialogCallback;
import www.thl.mvp.base.Urls;

/**
 *  购买渠道反馈
 */
public class ReportChannelActivity extends TActivity implements View.OnClickListener {

    private EditText channelInput, addressInput, phoneInput, emailInput;

    private String nodeId;

    @SuppressLint("SetTextI18n")
    @Override
    public void bindUI(View v) {
        // The next button is wired through ClickUtils to this activity's onClick, which is the
        // only place the report is sent.
        ClickUtils.click(findViewById(R.id.btn_next), this);
        channelInput = findViewById(R.id.et_purchase_channel);
        addressInput = findViewById(R.id.et_contact_address);
        phoneInput = findViewById(R.id.et_phone_number);
        emailInput = findViewById(R.id.et_email);
    }

    @Override
    public int getActivityTitle() {
        return R.string.information_feedback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_report_channel;
    }

    @Override
    protected int[] hideSoftByEditViewIds() {
        return new int[]{R.id.et_purchase_channel, R.id.et_contact_address, R.id.et_phone_number, R.id.et_email};
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // Without an intent or a nodeid extra, nodeId stays null and is posted as it is.
            nodeId = intent.getStringExtra("nodeid");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {
            // Fields are checked in screen order, and only the first empty one is reported; for
            // example, with channel filled and address blank, only the address prompt appears.
            String channel = channelInput.getText().toString();
            if (TextUtils.isEmpty(channel)) {
                showShort(R.string.please_input_purchase_channel);
                return;
            }
            String address = addressInput.getText().toString();
            if (TextUtils.isEmpty(address)) {
                showShort(R.string.please_input_your_seller_s_contact_address);
                return;
            }
            String phone = phoneInput.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showShort(R.string.please_input_seller_s_phone_number);
                return;
            }
            String email = emailInput.getText().toString();
            if (TextUtils.isEmpty(email)) {
                showShort(R.string.please_input_your_email);
                return;
            }

            // All four inputs are sent as typed, with no trimming, along with the node id.
            HttpClient.post(Urls.REPORTCHANNEL).tag(this)
                    .param("nodeid", nodeId)
                    .param("channel", channel)
                    .param("address", address)
                    .param("phone", phone)
                    .param("email", email)
                    .execute(new HttpDialogCallback(this) {
                        @Override
                        public void success(HttpResponse<String> response) {
                            // A successful post opens ReportChannelCompleteActivity.
                            ActivityNavigator.with(ReportChannelActivity.this).to(ReportChannelCompleteActivity.class).start();
                        }

                        @Override
                        public void error(HttpResponse<String> response) {
                            // On failure the form is left as it is, so the user can press next
                            // again.
                            ReportChannelActivity.this.showShort(R.string.x_fail);
                        }
                    });

        }
    }
}

/*
 * Collects a Wi-Fi network name and password and passes them to ProvisionActivity, along with
 * every extra this screen was started with. initViews, called from bindUI, binds the inputs and
 * installs the next-click listener, which validates and forwards.
 */
package www.romateck.com.x.ui.activity.net;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import www.romateck.com.x.R;
import www.romateck.com.x.ui.activity.TActivity;

public class WiFiConfigActivity extends TActivity {

    private EditText ssidInput;
    private EditText passwordInput;
    private CardView nextButton;
    private TextView nextText;

    /**
     * This listener is created with the activity but reads ssidInput and passwordInput, so it
     * works only after initViews assigns them. An empty SSID puts an error on the field and stops;
     * an empty password is allowed.
     */
    private View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            String ssid = ssidInput.getText().toString();
            String password = passwordInput.getText().toString();

            if (TextUtils.isEmpty(ssid)) {
                ssidInput.setError(getString(R.string.error_ssid_empty));
                return;
            }

            openProvisionActivity(ssid, password);
        }
    };

    private void openProvisionActivity(String ssid, String password) {
        Intent intent = new Intent(getApplicationContext(), ProvisionActivity.class);
        // All incoming extras are copied first, so the ssid and password put afterwards replace
        // any incoming values under the same keys. finish then removes this screen from the back
        // stack.
        intent.putExtras(getIntent());
        intent.putExtra("ssid", ssid);
        intent.putExtra("password", password);
        startActivity(intent);
        finish();
    }

    private void initViews() {
        ssidInput = findViewById(R.id.et_ssid_input);
        passwordInput = findViewById(R.id.et_password_input);
        TextView instructionsText = findViewById(R.id.setup_instructions_view);
        instructionsText.setText(getString(R.string.setup_instructions));

        nextButton = findViewById(R.id.btn_next);
        nextText = findViewById(R.id.text_btn);
        nextText.setText(R.string.x_next);
        nextButton.setOnClickListener(nextClickListener);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        initViews();
    }

    @Override
    public int getActivityTitle() {
        return R.string.title_activity_wifi_config;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_wifi_config;
    }
}

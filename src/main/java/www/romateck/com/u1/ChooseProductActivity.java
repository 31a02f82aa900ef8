/*
 * Starts the chosen product module and checks for a stored account on every start or deep-link
 * return. onCreate and onNewIntent both pass their intent to backToChooser. When the intent
 * carries link data, backToChooser closes the screens left above this one. It then either opens
 * the sign-in or puts the stored email into BConfig.account for the modules to read.
 */
package www.romateck.com.u1;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import www.thl.com.utils.DataHelper;
import www.thl.mvp.base.BConfig;
import www.thl.mvp.base.XActivityTack;

/**
 * The launcher: the user picks the product, U (Bluetooth remote) or X (Wi-Fi hub). The modules
 * come back here through chooseproduct:// (switch product) and rainmaker:// (after logout or
 * account deletion). With no account stored, the sign-in comes first.
 */
public class ChooseProductActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.u1_activity_choose_product);
        findViewById(R.id.iv_u1).setOnClickListener(this);
        findViewById(R.id.iv_x1).setOnClickListener(this);
        backToChooser(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A link that reaches this screen while it is already running arrives here rather than in
        // onCreate, so it gets the same handling.
        backToChooser(intent);
    }

    /**
     * A module that fires a deep link does not finish its own screens, so they are closed here.
     * The rainmaker:// links come after logout, token failure or account deletion, which clear the
     * stored account: the sign-in shows then, as at a first start; a stored one is the account.
     */
    private void backToChooser(Intent intent) {
        if (intent.getData() != null) {
            XActivityTack.tack.finishUnActivity(ChooseProductActivity.class);
        }
        // An empty esp_email and an absent one both count as signed out.
        String email = DataHelper.getStringSF(this, "esp_email");
        if (TextUtils.isEmpty(email)) {
            startActivity(new Intent(this, SignInActivity.class));
        } else {
            BConfig.account = email;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        if (v.getId() == R.id.iv_u1) {
            // The modules are started by class name; any tapped view other than iv_u1 opens the X
            // module.
            intent.setClassName(this, "www.romateck.com.u.ConnectActivity");
        } else {
            intent.setClassName(this, "www.romateck.com.x.ui.activity.ConnectX1Activity");
        }
        startActivity(intent);
    }
}

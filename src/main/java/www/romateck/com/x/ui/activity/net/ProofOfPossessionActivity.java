/*
 * Forwards at once to WiFiConfigActivity with every extra it received and closes itself, so the
 * user never sees it and back skips it; WiFiScanActivity inherits the same forwarding.
 */
package www.romateck.com.x.ui.activity.net;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Reached from NetHubActivity when the device reports a capability for this step. The provisioning
 * stand-in reads no capabilities and keeps no PoP or Wi-Fi list, so this step passes straight on
 * to the Wi-Fi form with the extras it was given.
 */
public class ProofOfPossessionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(getApplicationContext(), WiFiConfigActivity.class);
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }
}

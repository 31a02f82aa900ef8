package www.romateck.com.x.ui.activity.net;

/**
 * Reached from NetHubActivity when the device reports a capability for this step; passes on to
 * the Wi-Fi form as ProofOfPossessionActivity does.
 */
public class WiFiScanActivity extends ProofOfPossessionActivity {
}

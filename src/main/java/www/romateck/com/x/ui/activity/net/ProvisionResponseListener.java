/*
 * Connects the ESP library's ResponseListener for the cloud_user_assoc exchange to
 * ProvisionActivity, keeping the secret key made for that request. A success is moved to the UI
 * thread through ProvisionResponseRunnable, and a failure shows the step one error.
 */
package www.romateck.com.x.ui.activity.net;

import com.espressif.provisioning.listeners.ResponseListener;

import www.romateck.com.x.R;

class ProvisionResponseListener implements ResponseListener {
    final ProvisionActivity activity;
    final String secretKey;

    ProvisionResponseListener(ProvisionActivity activity, String secretKey) {
        this.activity = activity;
        this.secretKey = secretKey;
    }

    @Override
    public void onFailure(Exception e) {
        activity.showFirstStepError(R.drawable.ic_error, R.string.error_prov_step_1);
        e.printStackTrace();
    }

    @Override
    public void onSuccess(final byte[] responseData) {
        // The bytes and this listener are wrapped so the activity handles the reply on the UI
        // thread.
        activity.runOnUiThread(new ProvisionResponseRunnable(this, responseData));
    }
}

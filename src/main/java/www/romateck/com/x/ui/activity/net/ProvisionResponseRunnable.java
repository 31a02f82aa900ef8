/*
 * Carries the device's reply bytes onto the UI thread and passes them, with the listener's secret
 * key, to onUserMappingResponse.
 */
package www.romateck.com.x.ui.activity.net;

class ProvisionResponseRunnable implements Runnable {
    final ProvisionResponseListener listener;
    final byte[] bytes;

    ProvisionResponseRunnable(ProvisionResponseListener listener, byte[] bytes) {
        this.listener = listener;
        this.bytes = bytes;
    }

    @Override
    public void run() {
        listener.activity.onUserMappingResponse(bytes, listener.secretKey);
    }
}

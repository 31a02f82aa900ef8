/*
 * Started on a plain thread by DiyKeyMsgActivity. It splits the URL into address, port and path,
 * then posts SaveResultTask to the UI thread unless the activity has been destroyed.
 */
package www.romateck.com.x.ui.activity.device.add.wifi.add;

import android.text.TextUtils;

import java.net.InetAddress;
import java.net.URL;

import www.romateck.com.x.R;

// Resolves the entered URL's host to an IP address off the UI thread.
class ResolveUrlTask implements Runnable {

    final DiyKeyMsgActivity activity;
    final String url, name, header, body;

    ResolveUrlTask(DiyKeyMsgActivity activity, String url, String name, String header, String body) {
        this.activity = activity;
        this.url = url;
        this.name = name;
        this.header = header;
        this.body = body;
    }

    @Override
    public void run() {
        if (activity.destroyed) return;
        try {
            URL u = new URL(url);
            String ip = InetAddress.getByName(u.getHost()).getHostAddress();
            // URL.getPort returns -1 when the URL names no port; SaveResultTask maps that to 80.
            int port = u.getPort();
            String path = TextUtils.isEmpty(u.getPath()) ? "" : u.getPath();
            String query = TextUtils.isEmpty(u.getQuery()) ? "" : u.getQuery();
            if (!TextUtils.isEmpty(query)) {
                path += "?" + query;
            }
            // Checked again because the lookup may have taken long enough for the screen to close.
            if (activity.destroyed) return;
            activity.runOnUiThread(new SaveResultTask(this, ip, port, path));
        } catch (Exception e) {
            e.printStackTrace();
            activity.showShort(R.string.shuruzhengqueip);
        }
    }

}

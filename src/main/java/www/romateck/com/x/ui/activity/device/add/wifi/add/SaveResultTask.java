/*
 * Runs on the UI thread after ResolveUrlTask posts it. It takes the name, URL, header and body
 * from that task, and the method and content type from the activity at run time.
 */
package www.romateck.com.x.ui.activity.device.add.wifi.add;

import android.content.Intent;

import validation.IpAddressValidator;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.WifiKeyBean;

// Builds the WifiKeyBean from the resolved address and returns it as the activity result.
class SaveResultTask implements Runnable {

    final ResolveUrlTask task;
    final String host;
    final int port;
    final String path;

    SaveResultTask(ResolveUrlTask task, String host, int port, String path) {
        this.task = task;
        this.host = host;
        this.port = port;
        this.path = path;
    }

    @Override
    public void run() {
        if (task.activity.destroyed) return;
        // A resolved address that IpAddressValidator rejects shows the invalid-address message and
        // leaves the screen open.
        if (!IpAddressValidator.isValid(host)) {
            task.activity.showShort(R.string.shuruzhengqueip);
            return;
        }
        WifiKeyBean keyBean = new WifiKeyBean();
        keyBean.name = task.name;
        keyBean.url = task.url;
        keyBean.ip = host;
        keyBean.port = port < 1 ? 80 : port;
        keyBean.path = path;
        keyBean.method = task.activity.method;
        keyBean.header = task.header;
        keyBean.contentType = task.activity.contentType;
        keyBean.body = task.body;
        Intent intent = new Intent();
        intent.putExtra("WifiKeyBean", keyBean);
        // Returns result code 10001 with the bean under "WifiKeyBean", the same key initData reads
        // when editing.
        task.activity.setResult(10001, intent);
        task.activity.finish();
    }

}

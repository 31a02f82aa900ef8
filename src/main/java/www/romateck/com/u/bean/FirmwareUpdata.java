package www.romateck.com.u.bean;

import android.content.Context;

import java.io.Serializable;

import app.device.RemoteState;

import www.romateck.com.u.R;
import www.romateck.com.x.bean.HubBean;

public class FirmwareUpdata implements Serializable {
    public String software_code;
    public String hardware_code;
    public String production_time;
    public String product_name;
    public String url;
    public String filePath;
    public String cont;
    public int is_force;
    public HubBean mHubBean;

    /**
     * Builds the update prompt from the current remote's firmwareCode (in the X product, which has
     * no remote, the firmware version of the offer's mHubBean or else of the current hub),
     * software_code and cont, each block separated by blank lines.
     */
    public String getMdg(Context context) {
        RemoteBean remoteBean = RemoteState.getCurrentRemote();
        Object current = remoteBean != null ? remoteBean.firmwareCode
                : (mHubBean != null ? mHubBean : hub.RemoteConfig.getInstance().getCurrentHub()).firmware_version;
        String current_version = context.getString(R.string.current_version);
        String available_version = context.getString(R.string.available_version);
        String upgrade_detail = context.getString(R.string.upgrade_detail);
        String would_you_like_to_update_now = context.getString(R.string.would_you_like_to_update_now);

        StringBuffer sbMsg = new StringBuffer();
        sbMsg.append(current_version).append(":").append(current).append("\n\n");

        sbMsg.append(available_version).append(":").append(software_code).append("\n\n").append(upgrade_detail).append(":").append("\n").append(cont).append("\n\n").append(would_you_like_to_update_now);
        return sbMsg.toString();
    }
}

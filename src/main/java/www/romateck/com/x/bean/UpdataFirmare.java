package www.romateck.com.x.bean;

import android.content.Context;

import java.io.Serializable;

import hub.RemoteConfig;

import www.romateck.com.x.R;

/**
 * A hub or remote firmware offered by the app server; filePath is set once it is downloaded.
 */
public class UpdataFirmare implements Serializable {
    public String software_code;
    public String hardware_code;
    public String production_time;
    public String product_name;
    public String url;
    public String filePath;
    public String cont;
    public int is_force;
    /** The remote hub the firmware is for; null for the current hub itself. */
    public HubBean mHubBean;

    /**
     * Builds the update prompt from the hub's firmware version, software_code and cont, each block
     * separated by blank lines.
     */
    public String getMdg(Context context) {
        HubBean hub = mHubBean != null ? mHubBean : RemoteConfig.getInstance().getCurrentHub();
        StringBuffer sbMsg = new StringBuffer();
        sbMsg.append(context.getString(R.string.current_version)).append(":").append(hub == null ? "" : hub.firmware_version).append("\n\n");
        sbMsg.append(context.getString(R.string.available_version)).append(":").append(software_code).append("\n\n")
                .append(context.getString(R.string.upgrade_detail)).append(":").append("\n").append(cont).append("\n\n")
                .append(context.getString(R.string.would_you_like_to_update_now));
        return sbMsg.toString();
    }
}

/*
 * Shows version details: device model, hub firmware, production batch, app version, remote
 * firmware and, on some hubs, a WiFi firmware version. bindUI fills in what RemoteConfig already
 * holds, then initData queries the hub over SocketManager. checkVersionInfo either calls
 * queryRemoteVersion directly or first asks for the WiFi version and calls queryRemoteVersion from
 * both outcomes. Each request replaces the single socket listener, so the chained calls never
 * overlap.
 */
package www.romateck.com.x.ui.activity;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import hub.RemoteConfig;

import app.parse.HubPacketParser;
import app.parse.VersionParser;

import app.protocol.command.ConfigCommandBuilder;
import app.protocol.command.SimplePacketBuilder;

import app.tcp.SocketManager;

import app.protocol.Packet;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.HubBean;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;

public class VsersionActivity extends TActivity
        implements View.OnClickListener {

    private TextView modelView;
    private TextView remoteVersionView;
    private TextView hubVersionView;
    private TextView appVersionView;
    private TextView productionView;
    private TextView wifiRemoteVersionView;
    private View wifiFirmwareLayout;

    /**
     * Sends the buildCommand46 frame with an empty argument. A reply that parses into a HubBean is
     * stored in RemoteConfig and its firmware_version is shown. A null parse or a failure leaves
     * the current text in place.
     */
    private void queryRemoteVersion() {
        SocketManager.getInstance()
                .setListener(new DefaultTcpListener() {
                    @Override
                    public void onFail(int code) {
                        super.onFail(code);
                    }

                    @Override
                    public void onReceive(Packet packet) {
                        super.onReceive(packet);
                        HubPacketParser parser = new HubPacketParser();
                        HubBean remoteHub = parser.parseHub(packet.data);
                        if (remoteHub != null) {
                            RemoteConfig.getInstance().setRemoteHub(remoteHub);
                            remoteVersionView.setText("" + remoteHub.firmware_version);
                        }
                    }
                })
                .sendFrames(new ConfigCommandBuilder().buildCommand46(""));
    }

    private void checkVersionInfo() {
        // When supportsFirmwareAboveTwo is false, the WiFi version query is skipped and only the
        // remote version is requested. This matches bindUI hiding the WiFi row in the same case.
        boolean showWifiVersion = !RemoteConfig.getInstance().supportsFirmwareAboveTwo();

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("是否显示:").append(showWifiVersion);

        if (showWifiVersion) {
            queryRemoteVersion();
            return;
        }

        SocketManager.getInstance()
                .setListener(new DefaultTcpListener() {
                    @Override
                    public void onFail(int code) {
                        super.onFail(code);
                        // A failed WiFi query still moves on to the remote version request, so
                        // that request is made on every path.
                        queryRemoteVersion();
                    }

                    @Override
                    public void onReceive(Packet packet) {
                        super.onReceive(packet);
                        // Whatever parseVersion returns is shown as is.
                        String version = new VersionParser().parseVersion(packet.data);
                        wifiRemoteVersionView.setText(version);
                        queryRemoteVersion();
                    }
                })
                .sendFrames(new SimplePacketBuilder().buildSimpleFrame(""));
    }

    /**
     * Same lookup as in SurveyActivity: returns this package's versionName, or null when the
     * package info cannot be found.
     */
    public String getVersionName() {
        try {
            PackageInfo packageInfo = getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
            return null != packageInfo ? packageInfo.versionName : null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindUI(View rootView) {
        modelView = findViewById(R.id.tv_model);
        remoteVersionView = findViewById(R.id.tv_remote_version);
        hubVersionView = findViewById(R.id.tv_hub_version);
        appVersionView = findViewById(R.id.tv_app_version);
        productionView = findViewById(R.id.tv_production);
        wifiRemoteVersionView = findViewById(R.id.wifi_remote_version);
        wifiFirmwareLayout = findViewById(R.id.llt_wifi_fimware_version);
        // The WiFi firmware row is shown only when the hub supports firmware above two, matching
        // the check in checkVersionInfo.
        if (RemoteConfig.getInstance().supportsFirmwareAboveTwo()) {
            wifiFirmwareLayout.setVisibility(View.VISIBLE);
        } else {
            wifiFirmwareLayout.setVisibility(View.GONE);
        }
        HubBean hub = RemoteConfig.getInstance().getCurrentHub();
        // The hub version, batch, app version and model are filled only when a current hub exists.
        // Without one, these four fields keep their layout text.
        if (hub != null) {
            hubVersionView.setText("" + hub.firmware_version);
            productionView.setText("" + hub.production_batch);
            appVersionView.setText(getVersionName());
            modelView.setText(RemoteConfig.getInstance().getHubModel());
        }
        HubBean remoteHub = RemoteConfig.getInstance().getRemoteHub();
        // A remote hub stored by an earlier query is shown at once, and queryRemoteVersion
        // overwrites it when a new reply arrives.
        if (remoteHub != null) {
            remoteVersionView.setText("" + remoteHub.firmware_version);
        }
    }

    @Override
    public int getActivityTitle() {
        return R.string.x1_vsersion;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_version;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The socket queries start only after bindUI has set the text views they write to.
        checkVersionInfo();
    }

    @Override
    public void onClick(View v) {

    }
}

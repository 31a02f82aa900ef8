/*
 * Lists firmware releases fetched over HTTP for either the remote (type 0) or the hub (any other
 * type), shows the current firmware version, and starts an upgrade when a release is tapped. The
 * type extra read in initData decides three things: the server product name, which hub record is
 * taken from RemoteConfig, and which upgrade path runs. Tapping a release sends a status query
 * over the shared SocketManager. Unless the reply reports electricity 1, the firmware is tagged
 * with the hub and then either handed to RemoteUpgradeActivity, or downloaded, announced with a
 * short frame and handed to UpgradeActivity. Beta releases are appended after a run of quick taps
 * on the version card.
 */
package www.romateck.com.x.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import http.HttpResponse;

import http.HttpRequest;

import app.parse.HubStatusParser;
import app.parse.HubPacketParser;

import app.protocol.Packet;

import app.protocol.command.StatusQueryBuilder;
import app.protocol.command.ConfigCommandBuilder;

import app.tcp.SocketManager;

import hub.RemoteConfig;

import app.navigation.ActivityNavigator;

import app.logging.Logger;

import view.state.StateLayoutManager;

import http.HttpClient;

import json.JsonUtils;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.HubBean;
import www.romateck.com.u.bean.FirmwareUpdata;
import www.romateck.com.socket.tcp.listener.LoadingTcpListener;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.x.ui.adapter.FimwareAdpter;
import www.romateck.com.x.utils.HexUtils;
import www.thl.mvp.base.HttpDialogCallback;
import www.thl.mvp.base.HttpDialogFileCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.dialog.CustomAlertDialog;

public class FirmwaresActivity extends TActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private TextView versionText;
    private FimwareAdpter adapter;
    /**
     * 0 selects the remote path and any other value the hub path. It is set once from the intent
     * in initData and read by both list loaders and by every upgrade branch.
     */
    private int type = 0;
    private StateLayoutManager stateLayout;
    private View versionView;

    @Override
    public void bindUI(View rootView) {
        versionText = findViewById(R.id.tv_version);
        recyclerView = findViewById(R.id.recyclerview);
        adapter = new FimwareAdpter(this);
        // Every row tap goes through checkFirmware, so the device status is queried before any
        // upgrade path starts.
        adapter.setListener(new FimwareAdpter.OnFirmwareClickListener() {
            @Override
            public void onFirmwareClick(FirmwareUpdata firmare) {
                Logger.log(firmare.toString());
                checkFirmware(firmare);
            }
        });

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);
        View mLayoutTarget = findViewById(R.id.flt_state);
        // The state layout wraps the flt_state view and switches between the content and empty
        // views as the firmware requests finish.
        stateLayout = StateLayoutManager.create(this).withView(mLayoutTarget).build();

        versionView = findViewById(R.id.cv_banben);
        versionView.setOnClickListener(this);
    }

    /**
     * Asks the device for its status before upgrading. Only a parsed electricity value of 1 stops
     * the upgrade, with a dialog. Any other reply, and also a socket failure, falls through to the
     * same type-based dispatch, so an unreachable device does not block the upgrade.
     */
    private void checkFirmware(FirmwareUpdata firmware) {
        SocketManager.getInstance().setListener(new LoadingTcpListener(FirmwaresActivity.this) {
            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                HubStatusParser parser = new HubStatusParser();
                if (parser.parse(packet.data).electricity == 1) {
                    new CustomAlertDialog(FirmwaresActivity.this).initView()
                            .setMessage(getString(R.string.shebeizhengmang))
                            .setPositiveButton(getString(R.string.x_confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();
                } else {
                    // The hub record is attached to the firmware object before it leaves this
                    // screen, so the next step gets both through the single UpdataFirmare extra or
                    // the download call.
                    if (type == 0) {
                        HubBean hubBean = RemoteConfig.getInstance().getRemoteHub();
                        firmware.mHubBean = hubBean;
                        ActivityNavigator.from(FirmwaresActivity.this).to(RemoteUpgradeActivity.class).putExtra("UpdataFirmare", firmware).start();
                    } else {
                        HubBean hubBean = RemoteConfig.getInstance().getCurrentHub();
                        firmware.mHubBean = hubBean;
                        downloadAndUpgrade(firmware);
                    }
                }
            }

            @Override
            public void onFail(int errorCode) {
                // Same dispatch as a reply without electricity 1. The error code is only passed on
                // to the base listener.
                super.onFail(errorCode);
                if (type == 0) {
                    HubBean hubBean = RemoteConfig.getInstance().getRemoteHub();
                    firmware.mHubBean = hubBean;
                    ActivityNavigator.from(FirmwaresActivity.this).to(RemoteUpgradeActivity.class).putExtra("UpdataFirmare", firmware).start();
                } else {
                    HubBean hubBean = RemoteConfig.getInstance().getCurrentHub();
                    firmware.mHubBean = hubBean;
                    downloadAndUpgrade(firmware);
                }
            }
        }).sendFrames(new StatusQueryBuilder().buildFrame(""));
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_firmware;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra and the value 0 both mean the remote path.
            type = intent.getIntExtra("type", 0);
            if (type == 0)
                setMTitle(getString(R.string.yaokongqigujian));
            else setMTitle(getString(R.string.hubkujian));
        }
        // Called after type is read, because the product name it requests depends on type.
        loadReleaseFirmwares();

        // For the remote, the cached version is shown at once and then refreshed from the device.
        // A reply that HubPacketParser turns into a HubBean is stored back in RemoteConfig and
        // replaces the text; a null parse leaves the cached text in place.
        if (type == 0) {
            HubBean mHubBean = RemoteConfig.getInstance().getRemoteHub();
            if (mHubBean != null)
                versionText.setText(String.format(getString(R.string.dangqianbanben), mHubBean.firmware_version));
            SocketManager.getInstance().setListener(new DefaultTcpListener() {
                @Override
                public void onReceive(Packet packet) {
                    super.onReceive(packet);
                    HubPacketParser hubPacketParser = new HubPacketParser();
                    HubBean hubBean = hubPacketParser.parseHub(packet.data);
                    if (hubBean != null) {
                        RemoteConfig.getInstance().setRemoteHub(hubBean);
                        versionText.setText(String.format(getString(R.string.dangqianbanben), hubBean.firmware_version));
                    }
                }
            }).sendFrames(new ConfigCommandBuilder().buildCommand46(""));
        } else {
            HubBean mHubBean = RemoteConfig.getInstance().getCurrentHub();
            if (mHubBean != null)
                versionText.setText(String.format(getString(R.string.dangqianbanben), mHubBean.firmware_version));
        }
    }

    /**
     * Builds the beta product name from the hardware generation and type. When hasHardwareTwo is
     * true it picks remotes_beta for type 0 and x1s_beta otherwise; when false it picks
     * remote_beta or x1_beta. Results are appended to the list already shown with addData. An
     * empty or unparsable body changes nothing on screen, and only a request error shows the empty
     * state.
     */
    public void loadBetaFirmwares() {
        boolean isTwo = RemoteConfig.getInstance().hasHardwareTwo();
        String productName = "remotes_beta";
        if (isTwo) {
            if (type == 0) {
                productName = "remotes_beta";
            } else {
                productName = "x1s_beta";
            }
        } else {
            if (type == 0) {
                productName = "remote_beta";
            } else {
                productName = "x1_beta";
            }
        }
        HttpRequest request = HttpClient.get(Urls.GETFIRMWARES).tag(this).param("product_name", productName);
        request.execute(new HttpDialogCallback(this) {
            @Override
            public void error(HttpResponse<String> response) {
                stateLayout.showEmpty();
            }

            @Override
            public void success(HttpResponse<String> response) {
                Logger.log(response.body());
                List<FirmwareUpdata> datas = JsonUtils.parseList(response.getBody(), FirmwareUpdata.class);
                if (datas != null && datas.size() > 0) {
                    adapter.addData(datas);
                    stateLayout.showContent();
                }
            }
        });
    }

    /**
     * Uses the same product-name choice as the beta list, with a release suffix, plus a test-
     * prefix when Urls.isOtaTest is set. For example, no second hardware, type 1 and test mode
     * give test-x1_release. Unlike the beta list, the result replaces the adapter data, and an
     * empty list also shows the empty state.
     */
    public void loadReleaseFirmwares() {
        boolean isTwo = RemoteConfig.getInstance().hasHardwareTwo();
        // The initial value is only a default; every branch below overwrites it.
        String productName = Urls.isOtaTest ? "test-remotes_release" : "remotes_release";
        if (isTwo) {
            if (type == 0) {
                productName = Urls.isOtaTest ? "test-remotes_release" : "remotes_release";
            } else {
                productName = Urls.isOtaTest ? "test-x1s_release" : "x1s_release";
            }
        } else {
            if (type == 0) {
                productName = Urls.isOtaTest ? "test-remote_release" : "remote_release";
            } else {
                productName = Urls.isOtaTest ? "test-x1_release" : "x1_release";
            }
        }
        HttpRequest request = HttpClient.get(Urls.GETFIRMWARES).tag(this).param("product_name", productName);
        request.execute(new HttpDialogCallback(this) {
            @Override
            public void error(HttpResponse<String> response) {
                stateLayout.showEmpty();
            }

            @Override
            public void success(HttpResponse<String> response) {
                Logger.log(response.body());
                List<FirmwareUpdata> datas = JsonUtils.parseList(response.getBody(), FirmwareUpdata.class);
                if (datas != null && datas.size() > 0) {
                    adapter.setData(datas);
                    stateLayout.showContent();
                } else {
                    stateLayout.showEmpty();
                }
            }
        });
    }

    /**
     * 下载固件包并且进行升级
     */
    public void downloadAndUpgrade(final FirmwareUpdata firmware) {
        // The package is saved in the app-specific external bin directory. The download is tried
        // once, since the retry count is zero.
        File cacheDir = getExternalFilesDir("bin");
        String cacheDirPath = cacheDir.getAbsolutePath();
        HttpRequest callback = HttpClient.get(firmware.url).tag(this).retryCount(0);

        callback.execute(new HttpDialogFileCallback(this, cacheDirPath, "", getString(R.string.xiazaigujian)) {
            @Override
            public void onError(HttpResponse<File> response) {
                showShort(R.string.x_get_update_fail);
            }

            @Override
            public void onSuccess(HttpResponse<File> response) {
                File file = response.getBody();
                if (file != null) {
                    // The local path is stored on the firmware object before the object is passed
                    // to UpgradeActivity.
                    firmware.filePath = file.getAbsolutePath();
                    List<byte[]> datas = new ArrayList<>();
                    // A fixed five-byte frame is sent before the upgrade screen opens. Its last
                    // byte is the check code that HexUtils.getCheckCode computes over the array
                    // while that byte is still zero.
                    byte[] bframe = new byte[5];
                    bframe[0] = (byte) 0xA5;
                    bframe[1] = (byte) (0x5A);
                    bframe[2] = 0;
                    bframe[3] = 0x24;
                    bframe[4] = HexUtils.getCheckCode(bframe);
                    datas.add(bframe);
                    // The upgrade screen opens whether the device answers or the send fails. The
                    // content of the reply is never inspected.
                    SocketManager.getInstance().setListener(new DefaultTcpListener() {
                        @Override
                        public void onReceive(Packet packet) {
                            super.onReceive(packet);
                            ActivityNavigator.from(FirmwaresActivity.this).to(UpgradeActivity.class).putExtra("UpdataFirmare", firmware).start();
                        }

                        @Override
                        public void onFail(int errorCode) {
                            super.onFail(errorCode);
                            ActivityNavigator.from(FirmwaresActivity.this).to(UpgradeActivity.class).putExtra("UpdataFirmare", firmware).start();
                        }
                    }).sendFrames(datas);

                } else {
                    showShort(R.string.x_get_update_fail);
                }
            }

        });
    }

    /**
     * Tap counter and timestamp for the hidden beta trigger in onClick.
     */
    private long clickCount = 0;
    private long lastClickTime = 0;

    // Five quick taps on the version card load the beta firmwares
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cv_banben) {
            long now = System.currentTimeMillis();
            // A gap of more than 2000 ms restarts the sequence, and that tap only records the
            // time. Each later tap within 2000 ms of the previous one adds one. Starting from
            // rest, with taps 300 ms apart, the count reaches 5 on the sixth tap.
            if (now - lastClickTime > 2000) {
                clickCount = 0;
                lastClickTime = now;
            } else {
                lastClickTime = now;
                clickCount++;
                if (clickCount == 5) {
                    clickCount = 0;
                    // Disabling the card stops further taps, so the beta list is appended at most
                    // once per visit to this screen.
                    versionView.setClickable(false);
                    loadBetaFirmwares();
                }
            }
        }
    }
}

/*
 * Reads the connected hub's identity over the socket, then asks the server whether a firmware
 * upgrade exists and either shows an upgrade dialog or tells the finish listener to move on.
 * getHubMsg starts a 3-second timeout and sends a query frame. The first reply is parsed into a
 * HubBean, stored in RemoteConfig and passed to checkFirmwareUpgrade, whose HTTP result leads to
 * showUpdataDialog or to onFinish. The isStop flag is shared by the timeout, the socket listener
 * and the HTTP callback, so the timeout and a late reply cannot both be handled. setFinishlistener
 * should be called before getHubMsg, and onDestroy cancels any pending timeout.
 */
package www.romateck.com.x.utils;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import http.HttpResponse;

import hub.RemoteConfig;

import app.parse.HubPacketParser;

import app.protocol.command.ConfigCommandBuilder;

import app.tcp.SocketManager;

import app.protocol.Packet;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.HubBean;
import www.romateck.com.u.bean.FirmwareUpdata;
import www.romateck.com.x.ui.activity.RemoteUpgradeActivity;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.thl.mvp.base.HttpDialogCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.dialog.CustomAlertDialog;
import json.JsonUtils;
import http.HttpClient;

public class RemoteOtaNew {
    private Activity activity;
    private CustomAlertDialog otaDialog;
    private Finishlistener mFinishlistener;
    private boolean isStop = false;
    private Handler mHandler = new Handler();
    /**
     * Fallback for when no hub reply arrives within the delay. It marks the flow stopped and
     * finishes, so a reply that comes later is ignored.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isStop) {
                return;
            }
            isStop = true;
            if (mFinishlistener != null) {
                mFinishlistener.onFinish();
            }
        }
    };


    public RemoteOtaNew(Activity context) {
        this.activity = context;
    }


    private void checkFirmwareUpgrade(HubBean hubBean) {
        // The product name depends on two flags. With the second hardware it is "remotes", or
        // "test-remotes" in OTA test mode. Otherwise it is "remote", or "test-remote".
        String key = "remote";
        if (RemoteConfig.getInstance().hasHardwareTwo()) {
            key = "remotes";
            if (Urls.isOtaTest) {
                key = "test-remotes";
            }
        } else {
            if (Urls.isOtaTest) {
                key = "test-remote";
            }
        }

        // A single attempt is made (retry count 0), and the hub's firmware version, hardware
        // version and production batch are sent for comparison.
        HttpClient.post(Urls.CHECKFIRMWAREUPGRADE).tag(this).retryCount(0).params("product_name", key).params("software_code", hubBean.firmware_version).params("hardware_code", hubBean.hardware_version).params("production_time", hubBean.production_batch).execute(new HttpDialogCallback(activity) {
            @Override
            public void error(HttpResponse<String> response) {
                //支持非强制升级
                if (mFinishlistener != null) {
                    // A failed check does not block the user: the flow simply finishes, as it does
                    // when no upgrade is required.
                    mFinishlistener.onFinish();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Once the request completes, the flow counts as stopped whatever the result.
                isStop = true;
            }

            @Override
            public void success(HttpResponse<String> response) {
                FirmwareUpdata mUpdataFirmare = null;

                String string = response.body();
                // When the parse yields null, the else branch finishes the flow, the same as when
                // there is no upgrade.
                mUpdataFirmare = JsonUtils.fromJson(string, FirmwareUpdata.class);

                if (mUpdataFirmare != null) {
                    // Attaches the hub so the upgrade screen receives it inside the FirmwareUpdata
                    // extra.
                    mUpdataFirmare.mHubBean = hubBean;
                    showUpdataDialog(mUpdataFirmare);
                } else {
                    //支持非强制升级
                    if (mFinishlistener != null) {
                        mFinishlistener.onFinish();
                    }
                }
            }
        });
    }


    private void showUpdataDialog(FirmwareUpdata mUpdataFirmare) {
        if (activity == null) {
            return;
        }

        // The dialog is built only once. Later calls show that same dialog with the message and
        // buttons taken from the first FirmwareUpdata.
        if (otaDialog == null) {
            otaDialog = new CustomAlertDialog(activity).initView();
            otaDialog.setTitle(activity.getString(R.string.x_updrade_tip));
            String mdg = mUpdataFirmare.getMdg(activity);
            otaDialog.setMessage(mdg);
            // The dialog cannot be dismissed by back or by an outside tap, so one of its buttons
            // has to be chosen.
            otaDialog.setCancelable(false);

            // When is_force equals 1, there is no "next time" button, and the only way out is the
            // upgrade.
            if (mUpdataFirmare.is_force != 1) {
                otaDialog.setNegativeButton(activity.getString(R.string.next_time), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mFinishlistener != null) {
                            mFinishlistener.onFinish();
                        }
                    }
                });
            }

            otaDialog.setPositiveButton(activity.getString(R.string.x_updrade), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The upgrade button opens the upgrade screen without calling onFinish. The
                    // extra with key "tomain" and value 1 goes along with the firmware data.
                    ActivityNavigator.with(activity).to(RemoteUpgradeActivity.class).putExtra("UpdataFirmare", mUpdataFirmare).putInt("tomain", 1).start();
                }
            });
        }
        // Any exception from show() is printed and swallowed, and in that case the finish listener
        // is not called here.
        try {
            otaDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getHubMsg() {
        isStop = false;
        // The timeout is posted before the frame is sent, so it also covers a send that never gets
        // a reply.
        mHandler.postDelayed(runnable, 3000);
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onReceive(Packet data) {
                super.onReceive(data);
                // A reply that arrives after the timeout, or after onDestroy, is dropped.
                if (isStop) return;
                if (mHandler != null && runnable != null) {
                    mHandler.removeCallbacks(runnable);
                }
                HubPacketParser packetParser = new HubPacketParser();
                HubBean bean = packetParser.parseHub(data.data);
                if (bean != null) {
                    RemoteConfig.getInstance().setRemoteHub(bean);
                    checkFirmwareUpgrade(bean);
                } else {
                    // A reply that cannot be parsed as a hub ends the flow right away instead of
                    // waiting for the timeout.
                    isStop = true;
                    if (mFinishlistener != null) {
                        mFinishlistener.onFinish();
                    }
                }
                // The listener is removed after the first packet, so only one reply is ever
                // processed.
                SocketManager.getInstance().setListener(null);
            }

            @Override
            public void onFail(int code) {
                // A socket failure does nothing here, and the timeout runnable, which is still
                // pending, finishes the flow.
                super.onFail(code);
            }
        }).sendFrames(new ConfigCommandBuilder().buildCommand46(""));

    }



    public void onDestroy() {
        // Setting isStop also makes a socket reply that is still pending return early.
        isStop = true;
        if (mHandler != null && runnable != null) {
            mHandler.removeCallbacks(runnable);
        }
    }

    public interface Finishlistener {
        void onFinish();
    }

    public void setFinishlistener(Finishlistener mFinishlistener) {
        this.mFinishlistener = mFinishlistener;
    }

}

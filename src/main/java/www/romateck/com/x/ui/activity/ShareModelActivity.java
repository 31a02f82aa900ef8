/*
 * Lets the user submit a model name for a device passed in through the intent, then sends that
 * device over the socket connection and closes the screen. initData reads the device from the
 * "DeviceBean" extra into a field, and both click paths change that field. The share button sends
 * the brand, model, code id and type to a server endpoint. When the server succeeds, or at once
 * when the other text view is tapped, shareModel is set to 3 and sendDevice frames the device
 * through SocketManager.
 */
package www.romateck.com.x.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import http.HttpResponse;

import app.protocol.command.DevicePacketBuilder2;

import app.presenter2.ShareListPresenter;

import app.tcp.SocketManager;

import app.protocol.UpdateInfo;
import app.protocol.Packet;

import app.navigation.ActivityNavigator;

import view.form.FormButtonHelper;

import http.HttpClient;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.base.HttpDialogCallback;
import www.thl.mvp.base.Urls;

public class ShareModelActivity extends TActivity<ShareListPresenter>
        implements View.OnClickListener {

    private TextView tipView;
    private EditText modelEdit;

    /**
     * Holds the device read from the intent in initData. onClick and the HTTP callback set its
     * shareModel before it is sent, so initData must run before any click.
     */
    private DeviceBean device;

    @Override
    public ShareListPresenter newP() {
        return new ShareListPresenter();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindUI(View rootView) {
        tipView = findViewById(R.id.tv_tip);
        modelEdit = findViewById(R.id.et_model);
        ClickUtils.click(findViewById(R.id.btn_share), this);
        ClickUtils.click(findViewById(R.id.tv_nomodel), this);
        View btnShare = findViewById(R.id.btn_share);
        btnShare.setOnClickListener(this);
        FormButtonHelper.bindButtonToText(this, modelEdit, btnShare);
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_fenxiangmaku;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_share_model;
    }

    @Override
    protected int[] hideSoftByEditViewIds() {
        return new int[]{R.id.et_model};
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent bundle = getIntent();
        if (bundle != null) {
            device = (DeviceBean) bundle.getSerializableExtra("DeviceBean");
            tipView.setText(device.name);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_share) {
            String model = modelEdit.getText().toString();
            // An empty model name stops here with a short message, so the server request only goes
            // out with text. TextUtils.isEmpty treats both null and an empty string as empty.
            if (TextUtils.isEmpty(model)) {
                showShort(R.string.shuruxinghaomingcheng);
                return;
            }
            submitModel(model);
        } else if (v.getId() == R.id.tv_nomodel) {
            // This path skips the server and sends the device straight over the socket with
            // showSuccess false, so the screen just finishes and the success screen is not opened.
            device.shareModel = 3;
            sendDevice(device, false);
        }
    }

    private void submitModel(String model) {
        // The query parameters come from the device fields and the typed model name. tag(this)
        // labels the request with this activity.
        HttpClient.get(Urls.SHAREMODELMSG)
                .tag(this)
                .params("brandName", device.brand)
                .params("modelName", model)
                .params("ecode_id", device.codeId)
                .params("etype_id", device.type)
                .execute(new HttpDialogCallback(ShareModelActivity.this) {
                    @Override
                    public void success(HttpResponse<String> response) {
                        // shareModel is set to 3 and the device is sent only after the server
                        // accepts the model. On error the device is unchanged and the screen stays
                        // open.
                        showShort(R.string.x_success);
                        device.shareModel = 3;
                        sendDevice(device, true);
                    }

                    @Override
                    public void error(HttpResponse<String> response) {
                        showShort(R.string.x_fail);
                    }
                });
    }

    /**
     * Sets the SocketManager listener first and then sends the frames built from the device, so
     * the outcome reaches this callback. Either outcome posts the device on EventBus, opens
     * ShareSuccessActivity only when showSuccess is true, and finishes.
     */
    public void sendDevice(final DeviceBean device, final boolean showSuccess) {
        SocketManager.getInstance()
                .setListener(new DefaultTcpListener() {
                    @Override
                    public void onReceive(Packet packet) {
                        super.onReceive(packet);
                        EventBus.getDefault().post(device);
                        if (showSuccess) {
                            ActivityNavigator.with(ShareModelActivity.this)
                                    .putSerializable("DeviceBean", device)
                                    .to(ShareSuccessActivity.class)
                                    .start();
                        }
                        // finish() is the TActivity override, which also resets SocketManager.
                        ShareModelActivity.this.finish();

                    }

                    @Override
                    public void onFail(int code) {
                        super.onFail(code);
                        // On failure an UpdateInfo device_update event is posted before the device
                        // itself. A successful reply posts only the device.
                        EventBus.getDefault().post(new UpdateInfo(UpdateInfo.UpdateType.device_update));
                        EventBus.getDefault().post(device);
                        if (showSuccess) {
                            ActivityNavigator.with(ShareModelActivity.this)
                                    .putSerializable("DeviceBean", device)
                                    .to(ShareSuccessActivity.class)
                                    .start();
                        }
                        ShareModelActivity.this.finish();
                    }
                })
                .sendFrames(new DevicePacketBuilder2().buildDevicePackets(device));
    }

}

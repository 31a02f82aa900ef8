/*
 * Shows two options for a device's input source, keeping the current setup or configuring keys,
 * and acts on whichever the user picks. initData hands the DeviceBean extra to the presenter.
 * setKeyConfig and setKeyList are public entry points that store key data, and setKeyConfig also
 * preselects an option. The action button either sends a source operation and shares the input
 * config through the presenter, or opens InputModeOneActivity with the device and key lists under
 * request 1001. A 1002 result from that screen is passed up and closes this one, while
 * sendDeviceUpdate pushes the device over the socket and closes once a reply or failure arrives.
 */
package www.romateck.com.x.ui.activity.device.edit.input;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.protocol.command.DevicePacketBuilder2;

import app.presenter2.SourceConfigPresenter;

import app.tcp.SocketManager;

import app.protocol.Packet;
import app.protocol.UpdateInfo;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;

/**
 * Source configuration screen that lets the user either keep the current
 * input setup or go on to configure the input keys.
 */
public class SourceConfigurationActivity extends TActivity<SourceConfigPresenter> implements View.OnClickListener {

    private Button btnOk;
    private ImageView ivChoose;
    private ImageView ivChoose1;
    /**
     * True when the configure option (llt_choose) is selected; it decides which path the action
     * button takes.
     */
    private boolean configSelected = false;
    /**
     * Stays -1 until setKeyConfig stores a type; it is forwarded both to shareInputConfig and as
     * the "type" extra.
     */
    private int keyType = -1;
    private ArrayList<KeyBean> keyList;
    /**
     * These three lists stay null until setKeyConfig sets them; onClick fills any that are still
     * null with defaults before launching the next screen.
     */
    private ArrayList<KeyBean> inputKeys;
    private ArrayList<KeyBean> commandKeys;
    private ArrayList<KeyBean> numKeys;
    private DeviceBean deviceBean;

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        ClickUtils.click(findViewById(R.id.btn_ok), this);
        ClickUtils.click(findViewById(R.id.llt_choose), this);
        ClickUtils.click(findViewById(R.id.llt_choose1), this);

        btnOk = findViewById(R.id.btn_ok);
        ivChoose = findViewById(R.id.iv_choose);
        ivChoose1 = findViewById(R.id.iv_choose1);
        // The action button stays hidden until updateSelection first runs, so no action can start
        // before an option is chosen or setKeyConfig is called.
        btnOk.setVisibility(View.GONE);
        // Starts empty so the "keys" extra is not null even when setKeyList is never called.
        keyList = new ArrayList<>();
    }

    @Override
    public int getActivityTitle() {
        return R.string.source_configuration;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_source_configuration;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (null == intent) return;
        deviceBean = (DeviceBean) intent.getSerializableExtra("DeviceBean");
        // Without a DeviceBean extra nothing is loaded and deviceBean stays null.
        if (null == deviceBean) return;
        getP().loadSourceConfig(this, deviceBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used when launching InputModeOneActivity; a 1002 result from it
        // is passed on to this screen's caller before closing.
        if (requestCode == 1001 && resultCode == 1002) {
            setResult(1002);
            finish();
        }
    }

    /**
     * Handle taps on the action button and the two configuration options.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_ok) {
            if (!configSelected) {

                // On the keep-current path the source operation goes out first; the share below is
                // skipped when codeId is empty or the all-zero value, but the operation has
                // already been sent.
                getP().sendSourceOperation(this, deviceBean.deviceID);

                String codeId = deviceBean.codeId;
                if (TextUtils.isEmpty(codeId) || codeId.equals("00000000000000000000000000000000")) {
                    return;
                }
                // Shared with zeroes for the three numeric arguments and an empty key list.
                getP().shareInputConfig(deviceBean.codeId, keyType, 0, 0, 0, new ArrayList<>());
            } else {
                if (inputKeys == null) {
                    inputKeys = new ArrayList<>();
                }
                if (commandKeys == null) {
                    commandKeys = new ArrayList<>();
                }
                // Default numeric keys are ten entries named "0" through "9", each with keyID 0
                // and fid 0.
                if (numKeys == null) {
                    numKeys = new ArrayList<>();
                    for (int i = 0; i < 10; i++) {
                        KeyBean key = new KeyBean();
                        key.keyID = 0;
                        key.fid = 0;
                        key.keyname = i + "";
                        numKeys.add(key);
                    }
                }

                ActivityNavigator.with(this)
                        .putExtra("type", keyType)
                        .putSerializable("keys", keyList)
                        .putSerializable("DeviceBean", deviceBean)
                        .putSerializable("inputKeys", inputKeys)
                        .putSerializable("commandKeys", commandKeys)
                        .putSerializable("numKeys", numKeys)
                        .setRequestCode(1001)
                        .to(InputModeOneActivity.class)
                        .launch();
            }
        } else if (id == R.id.llt_choose) {
            configSelected = true;
            updateSelection();
        } else if (id == R.id.llt_choose1) {
            configSelected = false;
            updateSelection();
        }

    }

    /**
     * Update the visual state of configuration mode selection.
     */
    private void updateSelection() {
        // The first selection reveals the button; after that, only its label and the two check
        // icons change.
        btnOk.setVisibility(View.VISIBLE);
        if (configSelected) {
            btnOk.setText(R.string.go_to_configure);
            ivChoose.setImageResource(R.drawable.x_icon_xuanzhong);
            ivChoose1.setImageResource(R.drawable.x_icon_weixuanzhong);
        } else {
            btnOk.setText(R.string.btn_ok);
            ivChoose.setImageResource(R.drawable.x_icon_weixuanzhong);
            ivChoose1.setImageResource(R.drawable.x_icon_xuanzhong);
        }
    }

    /**
     * Store key configuration data and enable the action button.
     */
    public void setKeyConfig(int type,
                             ArrayList<KeyBean> inputKeys,
                             ArrayList<KeyBean> commandKeys,
                             ArrayList<KeyBean> numKeys) {
        this.keyType = type;
        this.inputKeys = inputKeys;
        this.commandKeys = commandKeys;
        this.numKeys = numKeys;
        // Type 0 preselects the keep-current option; any other type, such as 1, preselects
        // configuring, and the button appears either way.
        configSelected = type != 0;
        updateSelection();
    }

    public void setKeyList(List<KeyBean> list) {
        // The cast requires an ArrayList; any other List implementation throws ClassCastException
        // here.
        keyList = (ArrayList<KeyBean>) list;
    }

    public void sendDeviceUpdate() {
        // inputModel is set to 2 before the device packets are built from this bean.
        deviceBean.inputModel = 2;
        // Replaces the socket's listener. A reply and a failure are handled the same way: a
        // device_update event and the bean are posted on EventBus and the screen closes.
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                EventBus.getDefault().post(new UpdateInfo(UpdateInfo.UpdateType.device_update));
                EventBus.getDefault().post(deviceBean);
                finish();
            }

            @Override
            public void onFail(int error) {
                super.onFail(error);
                EventBus.getDefault().post(new UpdateInfo(UpdateInfo.UpdateType.device_update));
                EventBus.getDefault().post(deviceBean);
                finish();
            }
        }).sendFrames(new DevicePacketBuilder2().buildDevicePackets(deviceBean));
    }

    public void reset() {
    }

    @Override
    public SourceConfigPresenter newP() {
        return new SourceConfigPresenter();
    }
}

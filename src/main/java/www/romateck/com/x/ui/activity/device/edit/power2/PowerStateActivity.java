/*
 * Shows four power-state options for a device and highlights the one the device reports.
 * loadPowerState queries the device over the shared socket, and the reply sets powerState and
 * redraws. powerState is the one value shared by the socket reply, the option clicks,
 * refreshSelection and the next button. On the next button, options 2 and 4 send the state
 * straight to the device, then the device packets, then post update events and close. Options 1
 * and 3 open PowerCommandActivity, and a 9999 result from it is passed back to this screen's
 * caller before closing.
 */
package www.romateck.com.x.ui.activity.device.edit.power2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import app.parse.ValueParser;

import app.protocol.command.DeviceCommandBuilder;
import app.protocol.command.DevicePacketBuilder2;

import app.tcp.SocketManager;

import app.protocol.UpdateInfo;
import app.protocol.Packet;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.UpdateControlBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.thl.com.utils.ClickUtils;

/**
 * 电源状态配置界面
 */
public class PowerStateActivity extends TActivity implements View.OnClickListener {
    /**
     * Read from the "DeviceBean" intent extra; while it is null no title is set and no query is
     * sent.
     */
    private DeviceBean deviceBean;
    /**
     * Expected range is 1 to 4; any other value leaves all four icons unchanged and only resets
     * the label to x_next.
     */
    private int powerState = 1;             //选中配置
    private TextView tvNext;
    private ImageView ivOne, ivTwo, ivThree, ivFour;
    /**
     * Not used on this screen; it is only forwarded as the "first" extra to PowerCommandActivity,
     * and defaults to 0.
     */
    private int firstFlag = 0;

    /**
     * Replaces the socket's current listener before sending command 64 for the device ID, so the
     * next reply is handled here; onFail does nothing beyond the default.
     */
    public void loadPowerState(final DeviceBean deviceBean) {
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                // The parsed number overwrites any option the user picked before the reply
                // arrived.
                powerState = new ValueParser().parseValue(packet);
                refreshSelection();
            }

            @Override
            public void onFail(int errorCode) {
                super.onFail(errorCode);
            }
        }).sendFrames(new DeviceCommandBuilder().buildDeviceCommand64(deviceBean.deviceID));
    }


    /**
     * Marks exactly one icon as selected for states 1 to 4. The label becomes x_confirm for 2 and
     * 4 because the next button sends those directly; for 1 and 3 it stays x_next. For example,
     * powerState 4 selects ivFour and shows x_confirm.
     */
    public void refreshSelection() {
        // Reset first so that switching from 2 to 3 does not keep the confirm label.
        tvNext.setText(R.string.x_next);
        if (powerState == 1) {
            ivOne.setImageResource(R.drawable.x_icon_xuanzhong);
            ivTwo.setImageResource(R.drawable.x_icon_weixuanzhong);
            ivThree.setImageResource(R.drawable.x_icon_weixuanzhong);
            ivFour.setImageResource(R.drawable.x_icon_weixuanzhong);
        }
        if (powerState == 2) {
            ivOne.setImageResource(R.drawable.x_icon_weixuanzhong);
            ivTwo.setImageResource(R.drawable.x_icon_xuanzhong);
            ivThree.setImageResource(R.drawable.x_icon_weixuanzhong);
            ivFour.setImageResource(R.drawable.x_icon_weixuanzhong);
            tvNext.setText(R.string.x_confirm);
        }
        if (powerState == 3) {
            ivOne.setImageResource(R.drawable.x_icon_weixuanzhong);
            ivTwo.setImageResource(R.drawable.x_icon_weixuanzhong);
            ivThree.setImageResource(R.drawable.x_icon_xuanzhong);
            ivFour.setImageResource(R.drawable.x_icon_weixuanzhong);
        }
        if (powerState == 4) {
            ivOne.setImageResource(R.drawable.x_icon_weixuanzhong);
            ivTwo.setImageResource(R.drawable.x_icon_weixuanzhong);
            ivThree.setImageResource(R.drawable.x_icon_weixuanzhong);
            ivFour.setImageResource(R.drawable.x_icon_xuanzhong);
            tvNext.setText(R.string.x_confirm);
        }

    }

    @Override
    public void bindUI(View rootView) {
        ClickUtils.click(findViewById(R.id.llt_one), this);
        ClickUtils.click(findViewById(R.id.llt_two), this);
        ClickUtils.click(findViewById(R.id.llt_three), this);
        ClickUtils.click(findViewById(R.id.llt_four), this);
        ClickUtils.click(findViewById(R.id.llt_next), this);
        tvNext = (TextView) findViewById(R.id.tv_next);
        ivOne = (ImageView) findViewById(R.id.iv_one);
        ivTwo = (ImageView) findViewById(R.id.iv_two);
        ivThree = (ImageView) findViewById(R.id.iv_three);
        ivFour = (ImageView) findViewById(R.id.iv_four);
        // Draws the default state 1 until the device reply replaces it.
        refreshSelection();
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_power_state;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            deviceBean = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            firstFlag = intent.getIntExtra("first", 0);
            if (deviceBean != null) {
                setMTitle(deviceBean.name);
                // The query only runs when a device came with the intent.
                loadPowerState(deviceBean);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // 9999 from the child screen is returned to this screen's caller, and this screen closes,
        // so a chain of screens unwinds together.
        if(resultCode==9999){
            setResult(9999);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llt_one) {
            powerState = 1;
            refreshSelection();
        } else if (id == R.id.llt_two) {
            powerState = 2;
            refreshSelection();
        } else if (id == R.id.llt_three) {
            powerState = 3;
            refreshSelection();
        } else if (id == R.id.llt_four) {
            powerState = 4;
            refreshSelection();
        } else if (id == R.id.llt_next) {
            // States 2 and 4 finish here without opening another screen.
            if (powerState == 4 || powerState == 2) {
                // Two-step exchange: the second listener is only registered inside the first
                // reply, so the device packets are sent only after command 65 with the chosen
                // state is answered.
                SocketManager.getInstance().setListener(new DefaultTcpListener() {
                    @Override
                    public void onReceive(Packet packet) {
                        super.onReceive(packet);
                        // Set on the local bean before DevicePacketBuilder2 builds packets from
                        // it, so the change is included in what is sent and posted.
                        deviceBean.powerModel = 1;
                        SocketManager.getInstance().setListener(new DefaultTcpListener() {
                            @Override
                            public void onReceive(Packet packet) {
                                super.onReceive(packet);
                                // Three events tell other screens about the change; finish() runs
                                // without setResult.
                                EventBus.getDefault().post(new UpdateInfo(UpdateInfo.UpdateType.device_update));
                                EventBus.getDefault().post(deviceBean);
                                EventBus.getDefault().post(new UpdateControlBean());
                                finish();
                            }
                        }).sendFrames(new DevicePacketBuilder2().buildDevicePackets(deviceBean));
                    }

                    @Override
                    public void onFail(int errorCode) {
                        super.onFail(errorCode);
                    }
                }).sendFrames(new DeviceCommandBuilder().buildDeviceCommand65(deviceBean.deviceID, powerState));
            } else {
                // Opens PowerCommandActivity with the device, the chosen state and firstFlag,
                // under request 1005; onActivityResult only checks its result code.
                ActivityNavigator.from(PowerStateActivity.this).putExtra("DeviceBean", deviceBean).putExtra("powerState", powerState).putExtra("first", firstFlag).to(PowerCommandActivity.class).forResult(1005).start();
            }
        }
    }
}

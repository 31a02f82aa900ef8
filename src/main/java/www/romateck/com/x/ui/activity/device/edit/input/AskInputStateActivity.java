/*
 * Lets the user set a stays or reset state for two input-switch radio groups and, when needed,
 * pick an input key position; it then sends the whole key configuration through the presenter. Key
 * lists, device and type arrive as intent extras from ChooseNumKeyActivity. The position comes
 * back from ChooseInputPositonActivity through onActivityResult. sendDeviceUpdate writes the new
 * input settings into the device, posts EventBus updates and sends the device packets over the
 * shared SocketManager. On either socket outcome it runs getMessages, which may upload the shared
 * config, then opens InputCompleteActivity and finishes with result 1002.
 */
package www.romateck.com.x.ui.activity.device.edit.input;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.protocol.command.DevicePacketBuilder2;

import app.presenter2.AskInputStatePresenter;

import app.tcp.SocketManager;

import app.protocol.UpdateInfo;
import app.protocol.Packet;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.utils.share.AcBean;
import www.romateck.com.x.utils.share.ShareInputUtils;

/**
 * 编辑 - 询问源切换按键状态
 */
public class AskInputStateActivity extends TActivity<AskInputStatePresenter> implements View.OnClickListener {
    private RadioGroup inputRadioGroup;
    private RadioGroup inputRadioGroup2;
    private TextView positionText;
    private TextView tipText;

    private DeviceBean device;
    private int inputMode;
    private int type;
    private ArrayList<KeyBean> inputKeys ;
    private ArrayList<KeyBean> commandKeys;
    private ArrayList<KeyBean> numKeys;
    private int deviceId;
    /**
     * The chooser returns a 1-based slot, so 0 means nothing has been picked yet. The value is
     * passed to sendInputConfig and copied into device.input by sendDeviceUpdate.
     */
    private int position = 0;

    private int inputStays = 1;//按键状态，选中 rbn_stays 时为 0
    private int input2Stays = 1;//按键状态，选中 rbn_stays2 时为 0
    @Override
    public AskInputStatePresenter newP() {
        return new AskInputStatePresenter();
    }

    @Override
    public int getActivityTitle() {
        return R.string.askinput;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_input_position;
    }


    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.btn_next).setOnClickListener(this);
        findViewById(R.id.tv_input_position).setOnClickListener(this);

        // Both groups are read on each change, so the position row and its tip are hidden only
        // while rgp_input is on rbn_stays and rgp_input2 is on rbn_stays2; any other combination
        // shows them.
        inputRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                int input2Id = inputRadioGroup2.getCheckedRadioButtonId();
                int inputId = inputRadioGroup.getCheckedRadioButtonId();
                //选择询问源切换按键状态
                if (inputId == R.id.rbn_stays && input2Id == R.id.rbn_stays2){
                    positionText.setVisibility(View.GONE);
                    tipText.setVisibility(View.GONE);
                }else {// 选择信源切换位置
                    positionText.setVisibility(View.VISIBLE);
                    tipText.setVisibility(View.VISIBLE);
                }
            }
        });

        // Uses the same rule as the first group's listener, so changing either group re-checks the
        // combined state.
        inputRadioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                int input2Id = inputRadioGroup2.getCheckedRadioButtonId();
                int inputId = inputRadioGroup.getCheckedRadioButtonId();
                //选择询问源切换按键状态
                if (inputId == R.id.rbn_stays && input2Id == R.id.rbn_stays2){
                    positionText.setVisibility(View.GONE);
                    tipText.setVisibility(View.GONE);
                }else {// 选择信源切换位置
                    positionText.setVisibility(View.VISIBLE);
                    tipText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        // inputMode is never set to anything else here, so 0 is what reaches both sendInputConfig
        // and uploadShareInputConfig.
        inputMode = 0;
        if(intent != null) {
            device = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            type = intent.getIntExtra("type",0);
            inputKeys =  (ArrayList<KeyBean>) intent.getSerializableExtra("inputKeys");
            commandKeys =  (ArrayList<KeyBean>) intent.getSerializableExtra("commandKeys");
            numKeys =  (ArrayList<KeyBean>) intent.getSerializableExtra("numKeys");
            if(device != null){
                // If the DeviceBean extra is missing, deviceId keeps its default of 0.
                deviceId = device.deviceID;
            }

            if(inputKeys != null){
                for (KeyBean key :inputKeys){
                    key.toString();
                }
            }

            if(commandKeys != null){
                for (KeyBean keyBean : commandKeys){
                    keyBean.toString();
                }
            }

            if(numKeys != null){
                for (KeyBean keyBean : numKeys){
                    keyBean.toString();
                }
            }
        }
    }


    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        inputRadioGroup = (RadioGroup) findViewById(R.id.rgp_input);
        inputRadioGroup2 = (RadioGroup) findViewById(R.id.rgp_input2);
        tipText = (TextView) findViewById(R.id.tv_input_tip);
        positionText = (TextView) findViewById(R.id.tv_input_position);
        // Both views start visible, which matches every radio state except both-stays until a
        // listener fires.
        tipText.setVisibility(View.VISIBLE);
        positionText.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result code 1001 mark a pick from ChooseInputPositonActivity, which returns
        // the KeyBean and its 1-based position. The label then shows the key name in the main text
        // colour.
        if (requestCode == 1001 && resultCode == 1001) {
            KeyBean keyBean = (KeyBean) data.getSerializableExtra("KeyBean");
            position = data.getIntExtra("position", -1);
            positionText.setText("" + keyBean.keyname);
            positionText.setTextColor(getResources().getColor(R.color.x_textcolor_main));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {
            // For type 1 the position check is skipped entirely and any position, even 0, is sent.
            if(type != 1 ) {
                int inputChechId = inputRadioGroup2.getCheckedRadioButtonId();
                int input1ChechId = inputRadioGroup.getCheckedRadioButtonId();
                // A position is required only when both groups are on reset. For example, position
                // 0 shows the prompt and returns, while position 3 passes.
                if(input1ChechId == R.id.rbn_reset && inputChechId == R.id.rbn_reset2){
                    if (position <= 0){
                        showShort(R.string.x_shezhixinyuanweizhi);
                        return;
                    }
                }
            }
            int mInputId = inputRadioGroup.getCheckedRadioButtonId();
            int mInput2Id = inputRadioGroup2.getCheckedRadioButtonId();

            // A stays selection sets its flag to 0; otherwise the flag stays at its initial 1.
            if(mInputId == R.id.rbn_stays){
                inputStays = 0;
            }
            if(mInput2Id == R.id.rbn_stays2){
                input2Stays = 0;
            }
            getP().sendInputConfig(this, deviceId, type, inputStays,input2Stays, position, inputKeys, commandKeys, numKeys, inputMode);
        } else if (id == R.id.tv_input_position) {
            // Passes the current position so the chooser can mark it. The pick comes back under
            // request code 1001.
            ActivityNavigator.create(AskInputStateActivity.this)
                    .putExtra("KeyBeans", inputKeys)
                    .putExtra("position", position)
                    .putExtra("DeviceBean", device)
                    .setRequestCode(1001)
                    .to(ChooseInputPositonActivity.class)
                    .navigate();
        }
    }

    /**
     * Public entry point that pushes the finished configuration to the device and leads on to the
     * completion screen.
     */
    public void sendDeviceUpdate() {
        //通知设备刷新
        device.inputModel = 1;
        device.input = position;
        // The update is posted once before sending and again after a reply, so listeners see the
        // local change right away.
        EventBus.getDefault().post(new UpdateInfo(UpdateInfo.UpdateType.device_update));
        EventBus.getDefault().post(device);
        // This replaces the listener on the SocketManager singleton. Both onReceive and onFail
        // continue to getMessages, so the flow moves on whether the send succeeds or fails.
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                EventBus.getDefault().post(new UpdateInfo(UpdateInfo.UpdateType.device_update));
                EventBus.getDefault().post(device);
                getMessages();
            }

            @Override
            public void onFail(int callBackType) {
                super.onFail(callBackType);
                getMessages();
            }
        }).sendFrames(new DevicePacketBuilder2().buildDevicePackets(device));
    }

    private void getMessages(){
        // Both the fail and success callbacks end in openCompleteAndFinish, so the completion
        // screen opens either way.
        new ShareInputUtils().getMsg(this , inputKeys ,commandKeys , numKeys, new ShareInputUtils.Datalistener() {
            @Override
            public void fail() {
                openCompleteAndFinish();
            }

            @Override
            public void success(List<AcBean> list) {
                for (AcBean bean : list){
                    bean.toString();
                }
                //开始上传config
                String codeId = device.codeId;
                // The upload is skipped when codeId is empty or equals the fixed constant.
                // Completion still follows.
                if(!TextUtils.isEmpty(codeId) && !codeId.equals("00000000000000000000000000000000")){
                    getP().uploadShareInputConfig(device.codeId, type, inputStays, input2Stays, inputMode, list);
                }
                openCompleteAndFinish();
            }
        });
    }

    private void openCompleteAndFinish() {
        ActivityNavigator.create(AskInputStateActivity.this)
                .putExtra("DeviceBean", device)
                .to(InputCompleteActivity.class)
                .navigate();
        showShort(R.string.x_success);
        // Result 1002 makes ChooseNumKeyActivity, which started this screen with request 1001,
        // finish as well.
        setResult(1002);
        finish();
    }

    /**
     * Public failure hook that shows a short failure message.
     */
    public void showFailMessage() {
        showShort(R.string.x_fail);
    }

}

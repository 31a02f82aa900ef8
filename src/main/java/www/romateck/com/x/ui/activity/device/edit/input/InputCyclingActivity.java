/*
 * Lets the user choose the single key that brings up the device's input list, then passes it on to
 * SetInputListActivity. The current choice is taken from the command key tagged "input_list" when
 * the screen opens, or from the key ChooseKeyOnLineActivity returns. The next button is enabled
 * only while a key is chosen. initData writes to inputText from bindUI and nextButton from
 * bindEvent, so both must have run before it.
 */
package www.romateck.com.x.ui.activity.device.edit.input;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.navigation.ActivityNavigator;

import view.form.FormButtonHelper;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.ui.activity.ChooseKeyOnLineActivity;
import www.romateck.com.x.ui.activity.TActivity;

/**
 * 选择INPUT_LIST Keys
 */
public class InputCyclingActivity extends TActivity implements View.OnClickListener{
    private DeviceBean deviceBean;
    private KeyBean selectedKey;
    private TextView inputText;
    private ArrayList<KeyBean> keys, inputKeys, commandKeys, numKeys;
    private int type;
    private View nextButton;

    @Override
    public int getActivityTitle() {
        return R.string.bring_up_the_navigation_menu;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_input_cycling;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        Intent intent=getIntent();
        if(intent!=null){
            deviceBean = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            // The default here is 0, and the value is only forwarded to the next screen.
            type = intent.getIntExtra("type", 0);
            keys = (ArrayList<KeyBean>) intent.getSerializableExtra("keys");
            inputKeys = (ArrayList<KeyBean>) intent.getSerializableExtra("inputKeys");
            commandKeys = (ArrayList<KeyBean>) intent.getSerializableExtra("commandKeys");
            numKeys = (ArrayList<KeyBean>) intent.getSerializableExtra("numKeys");


            if (commandKeys != null && commandKeys.size() > 0) {
                // Each command key must have a non-null keyType. If several are tagged input_list,
                // the last one wins.
                for (KeyBean keyBean : commandKeys) {
                    if (keyBean.keyType.equals("input_list")) {
                        selectedKey = keyBean;
                    }
                }
            }
            if (selectedKey != null) {
                inputText.setText(selectedKey.keyname);
            }
            if (selectedKey != null) {
                FormButtonHelper.setButtonEnabledSmall(this,nextButton,true);
            }else{
                FormButtonHelper.setButtonEnabledSmall(this,nextButton,false);
            }
        }
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.llt_input).setOnClickListener(this);
        nextButton=findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        inputText=(TextView)findViewById(R.id.tv_input);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 1001 result must carry an Intent with the chosen key under "KeyBean". The button state
        // then follows whether a key came back.
        if (requestCode == 1001 && resultCode == 1001) {//反馈的key
            selectedKey = (KeyBean) data.getSerializableExtra("KeyBean");
            if (selectedKey != null) {
                inputText.setText(selectedKey.keyname);
            }
            if (selectedKey != null) {
                FormButtonHelper.setButtonEnabledSmall(this,nextButton,true);
            }else{
                FormButtonHelper.setButtonEnabledSmall(this,nextButton,false);
            }
        } else if (requestCode == 1001 && resultCode == 1002) {
            setResult(1002);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llt_input) {
            // Passes the current choice, the device and all learned keys, so the picker can show
            // the choice and the list to pick from.
            ActivityNavigator.from(InputCyclingActivity.this).putExtra("KeyBean", selectedKey).putExtra("keys", keys)
                    .putExtra("DeviceBean", deviceBean)
                    .forResult(1001)
                    .to(ChooseKeyOnLineActivity.class)
                    .start();
        } else if (v.getId() == R.id.btn_next) {
            if (selectedKey == null) {
                showShort(R.string.x_command_settings);
                return;
            }
            // Other command keys are dropped: only the chosen key is passed on. It is tagged
            // input_list so that it is picked up again when this screen opens with the same list.
            commandKeys.clear();
            selectedKey.keyType = "input_list";
            commandKeys.add(selectedKey);
            // Forwards type, device, inputKeys, commandKeys and numKeys. The full key list is not
            // sent to SetInputListActivity.
            ActivityNavigator.from(InputCyclingActivity.this)
                    .putExtra("type", type)
                    .putExtra("DeviceBean", deviceBean)
                    .putExtra("inputKeys", inputKeys)
                    .putExtra("commandKeys", commandKeys)
                    .putExtra("numKeys", numKeys)
                    .forResult(1001)
                    .to(SetInputListActivity.class).start();
        }
    }
}

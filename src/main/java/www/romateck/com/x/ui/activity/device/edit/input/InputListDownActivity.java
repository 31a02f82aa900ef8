/*
 * Collects three keys used to switch inputs, a list key, a down key and a confirm key, and passes
 * them on to SetInputListActivity. Existing choices are read from commandKeys by keyType. Each row
 * opens ChooseKeyOnLineActivity with its own request code, and onActivityResult stores the
 * returned KeyBean and updates that row's label. Next checks that all three are set, rebuilds
 * commandKeys from them and forwards every extra. A 1002 result from SetInputListActivity closes
 * this screen with 1002.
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
 * LIST 下键方式
 */
public class InputListDownActivity extends TActivity implements View.OnClickListener {

    /**
     * Read from the "type" extra, with -1 when it is absent; it is only forwarded to
     * SetInputListActivity.
     */
    private int inputType;
    private DeviceBean device;
    /**
     * Passed to ChooseKeyOnLineActivity with the device for each slot; inputKeys and numKeys are
     * only forwarded on Next.
     */
    private ArrayList<KeyBean> keys;
    private ArrayList<KeyBean> inputKeys;
    private ArrayList<KeyBean> commandKeys;
    private ArrayList<KeyBean> numKeys;

    private TextView listKeyView;
    private TextView downKeyView;
    private TextView confirmKeyView;
    /**
     * Current choice for each slot; it stays null until it is found in commandKeys or returned by
     * the picker.
     */
    private KeyBean listKey;
    private KeyBean downKey;
    private KeyBean confirmKey;

    private View nextButton;


    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.llt_input).setOnClickListener(this);
        findViewById(R.id.llt_input2).setOnClickListener(this);
        findViewById(R.id.llt_input4).setOnClickListener(this);
        nextButton=findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        listKeyView=findViewById(R.id.tv_input);
        downKeyView=findViewById(R.id.tv_input2);
        confirmKeyView=findViewById(R.id.tv_input4);
    }

    @Override
    public int getActivityTitle() {
        return R.string.switch_inputs_with_the_source_key;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_input_list_down;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            inputType=intent.getIntExtra("type",-1);
            device = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            keys = (ArrayList<KeyBean>) intent.getSerializableExtra("keys");
            inputKeys = (ArrayList<KeyBean>) intent.getSerializableExtra("inputKeys");
            commandKeys = (ArrayList<KeyBean>) intent.getSerializableExtra("commandKeys");
            numKeys = (ArrayList<KeyBean>) intent.getSerializableExtra("numKeys");
            // If several keys share a keyType, the last one in the list wins, because each match
            // overwrites the field.
            if (commandKeys!=null && commandKeys.size()>0){
                for (KeyBean key : commandKeys) {
                    if (key.keyType.equals("input_list")){
                        listKey =key;
                    }else if (key.keyType.equals("input_down")){
                        downKey =key;
                    }else if (key.keyType.equals("input_confirm")){
                        confirmKey =key;
                    }
                }
            }

            if (listKey!=null){
                listKeyView.setText(listKey.keyname);
            }
            if (downKey!=null){
                downKeyView.setText(downKey.keyname);
            }
            if (confirmKey!=null){
                confirmKeyView.setText(confirmKey.keyname);
            }

            // On start, Next is enabled only when all three slots were filled from commandKeys.
            if (listKey!=null && downKey!=null && confirmKey!=null){
                FormButtonHelper.setButtonEnabledSmall(this,nextButton, true);
            }else{
                FormButtonHelper.setButtonEnabledSmall(this,nextButton, false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each slot has its own request code (1000 list, 1002 down, 1004 confirm), and the picker
        // reports a choice with result 1001. A null "KeyBean" sets the slot to null but leaves the
        // previous label on screen.
        if (requestCode == 1000 && resultCode == 1001) {
            listKey = (KeyBean) data.getSerializableExtra("KeyBean");
            if (listKey!=null){
                listKeyView.setText(listKey.keyname);
            }
        }
        if (requestCode == 1002 && resultCode == 1001) {
            downKey = (KeyBean) data.getSerializableExtra("KeyBean");
            if (downKey!=null){
                downKeyView.setText(downKey.keyname);
            }
        }

        if (requestCode == 1004 && resultCode == 1001) {
            confirmKey = (KeyBean) data.getSerializableExtra("KeyBean");
            if (confirmKey!=null){
                confirmKeyView.setText(confirmKey.keyname);
            }
        }

        // Request 1001 is the SetInputListActivity launch; its 1002 result is passed up and this
        // screen finishes.
        if (requestCode == 1001 && resultCode == 1002) {
            setResult(1002);
            finish();
        }

        // After any result, Next is enabled once the list and down keys are set; the click handler
        // still refuses to continue without a confirm key.
        if (listKey!=null && downKey!=null ){
            FormButtonHelper.setButtonEnabledSmall(this,nextButton, true);
        }else{
            FormButtonHelper.setButtonEnabledSmall(this,nextButton, false);
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.llt_input) {
            ActivityNavigator.with(InputListDownActivity.this)
                    .addExtra("KeyBean",listKey)
                    .addExtra("DeviceBean",device)
                    .addExtra("keys",keys)
                    .setRequestCode(1000)
                    .setTargetActivity(ChooseKeyOnLineActivity.class)
                    .navigate();
        } else if (i == R.id.llt_input2) {
            ActivityNavigator.with(InputListDownActivity.this)
                    .addExtra("KeyBean",downKey)
                    .addExtra("DeviceBean",device)
                    .addExtra("keys",keys)
                    .setRequestCode(1002)
                    .setTargetActivity(ChooseKeyOnLineActivity.class)
                    .navigate();
        } else if (i == R.id.llt_input4) {
            ActivityNavigator.with(InputListDownActivity.this)
                    .addExtra("KeyBean",confirmKey)
                    .addExtra("DeviceBean",device)
                    .addExtra("keys",keys)
                    .setRequestCode(1004)
                    .setTargetActivity(ChooseKeyOnLineActivity.class)
                    .navigate();
        } else if (i == R.id.btn_next) {
            // Checks run in slot order, so only the tip for the first missing key is shown.
            if (listKey == null) {
                showShort(R.string.x_input_tip1);
                return;
            }
            if (downKey == null) {
                showShort(R.string.x_input_tip2);
                return;
            }
            if (confirmKey == null) {
                showShort(R.string.x_input_tip3);
                return;
            }

            // commandKeys is cleared and refilled, so any entries other than these three are
            // dropped, and the order becomes list, down, confirm.
            if (commandKeys == null) {
                commandKeys = new ArrayList<>();
            }
            commandKeys.clear();
            // Tags are written onto the chosen beans using the same keyType strings initData
            // matches, so the forwarded list can be read back the same way.
            listKey.keyType="input_list";
            commandKeys.add(listKey);
            downKey.keyType="input_down";
            commandKeys.add(downKey);

            if (confirmKey != null) {
                confirmKey.keyType="input_confirm";
                commandKeys.add(confirmKey);
            }

            // Launched with request 1001, which onActivityResult checks for the 1002 result that
            // closes this screen.
            ActivityNavigator.with(InputListDownActivity.this)
                    .putInt("type",inputType)
                    .addExtra("DeviceBean",device)
                    .addExtra("keys",keys)
                    .addExtra("inputKeys",inputKeys)
                    .addExtra("commandKeys",commandKeys)
                    .addExtra("numKeys",numKeys)
                    .setRequestCode(1001)
                    .setTargetActivity(SetInputListActivity.class)
                    .navigate();
        }
    }
}

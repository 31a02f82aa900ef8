/*
 * Lets the user assign four roles for up-and-down input switching (list, down, up and confirm) to
 * keys of a device, then forwards the key set to the next setup step. initData fills the four role
 * fields from commandKeys by their keyType. Each row opens ChooseKeyOnLineActivity under its own
 * request code, and onActivityResult stores the picked key and relabels the row. The next button
 * is enabled only while all four roles are filled. When the forward step answers with result 1002,
 * this screen passes 1002 back to its own caller and closes.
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

public class InputListUpDownActivity extends TActivity implements View.OnClickListener {
    /**
     * Role keys for this screen. Each stays null until it is found in commandKeys or returned by
     * the picker, and the next button depends on all four being non-null.
     */
    private KeyBean listKey;
    private KeyBean upKey;
    private KeyBean downKey;
    private KeyBean confirmKey;
    private DeviceBean device;
    /**
     * keys, inputKeys, numKeys and type are never edited here; they are only carried on to the
     * picker or to the next step, while commandKeys is rebuilt on next.
     */
    private ArrayList<KeyBean> keys;
    private ArrayList<KeyBean> inputKeys;
    private ArrayList<KeyBean> commandKeys;
    private ArrayList<KeyBean> numKeys;
    private int type;

    private TextView input1Label;
    private TextView input2Label;
    private TextView input3Label;
    private TextView input4Label;

    private View nextButton;

    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.llt_input).setOnClickListener(this);
        findViewById(R.id.llt_input2).setOnClickListener(this);
        findViewById(R.id.llt_input3).setOnClickListener(this);
        findViewById(R.id.llt_input4).setOnClickListener(this);
        nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        input1Label = (TextView) findViewById(R.id.tv_input);
        input2Label = (TextView) findViewById(R.id.tv_input2);
        input3Label = (TextView) findViewById(R.id.tv_input3);
        input4Label = (TextView) findViewById(R.id.tv_input4);
    }

    @Override
    public int getActivityTitle() {
        return R.string.switch_inputs_with_up_and_down_keys;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_input_list_up_down;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            device = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            type = intent.getIntExtra("type", 0);
            keys = (ArrayList<KeyBean>) intent.getSerializableExtra("keys");
            inputKeys = (ArrayList<KeyBean>) intent.getSerializableExtra("inputKeys");
            commandKeys = (ArrayList<KeyBean>) intent.getSerializableExtra("commandKeys");
            numKeys = (ArrayList<KeyBean>) intent.getSerializableExtra("numKeys");

            // Each command key is matched to a role by its keyType, and a key of any other type is
            // ignored. If two keys share a role, the later one in the list wins.
            if (commandKeys != null && commandKeys.size() > 0) {
                for (KeyBean key : commandKeys) {
                    if (key.keyType.equals("input_list")) {
                        listKey = key;
                    } else if (key.keyType.equals("input_down")) {
                        downKey = key;
                    } else if (key.keyType.equals("input_up")) {
                        upKey = key;
                    } else if (key.keyType.equals("input_confirm")) {
                        confirmKey = key;
                    }
                }
            }
            // setText is called on these labels directly, so bindUI must have bound them before
            // this runs. A role with no key keeps the label's layout text.
            if (listKey != null) {
                input1Label.setText(listKey.keyname);
            }
            if (downKey != null) {
                input2Label.setText(downKey.keyname);
            }
            if (upKey != null) {
                input3Label.setText(upKey.keyname);
            }
            if (confirmKey != null) {
                input4Label.setText(confirmKey.keyname);
            }
            // Example: if only list, down and up are found, confirmKey is null and the button
            // starts disabled.
            if (listKey != null && downKey != null && upKey != null && confirmKey != null) {
                FormButtonHelper.setButtonEnabledSmall(this, nextButton, true);
            } else {
                FormButtonHelper.setButtonEnabledSmall(this, nextButton, false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every picker returns its key with result code 1001, and the request code tells them
        // apart: 1000 list, 1002 down, 1003 up, 1004 confirm. 1001 stays free for the forward
        // step, whose 1002 result is handled in the last branch.
        if (requestCode == 1000 && resultCode == 1001) {
            // A result with no KeyBean extra sets the role to null. The label keeps the old name,
            // but the check below disables the button.
            listKey = (KeyBean) data.getSerializableExtra("KeyBean");
            if (listKey != null) {
                input1Label.setText(listKey.keyname);
            }
        } else if (requestCode == 1002 && resultCode == 1001) {
            downKey = (KeyBean) data.getSerializableExtra("KeyBean");
            if (downKey != null) {
                input2Label.setText(downKey.keyname);
            }
        } else if (requestCode == 1003 && resultCode == 1001) {
            upKey = (KeyBean) data.getSerializableExtra("KeyBean");
            if (upKey != null) {
                input3Label.setText(upKey.keyname);
            }
        } else if (requestCode == 1004 && resultCode == 1001) {
            confirmKey = (KeyBean) data.getSerializableExtra("KeyBean");
            if (confirmKey != null) {
                input4Label.setText(confirmKey.keyname);
            }
        } else if (requestCode == 1001 && resultCode == 1002) {
            setResult(1002);
            finish();
        }

        // Runs after every result, including a cancelled picker, so the button always reflects the
        // current four roles.
        if (listKey != null && downKey != null && upKey != null && confirmKey != null) {
            FormButtonHelper.setButtonEnabledSmall(this, nextButton, true);
        } else {
            FormButtonHelper.setButtonEnabledSmall(this, nextButton, false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llt_input) {
            // The row's current key, which may be null, is sent together with the device and the
            // full keys list.
            ActivityNavigator.with(InputListUpDownActivity.this)
                    .putSerializable("KeyBean", listKey)
                    .putSerializable("DeviceBean", this.device)
                    .putSerializable("keys", this.keys)
                    .requestCode(1000)
                    .target(ChooseKeyOnLineActivity.class)
                    .start();
        } else if (id == R.id.llt_input2) {
            ActivityNavigator.with(InputListUpDownActivity.this)
                    .putSerializable("KeyBean", downKey)
                    .putSerializable("DeviceBean", this.device)
                    .putSerializable("keys", this.keys)
                    .requestCode(1002)
                    .target(ChooseKeyOnLineActivity.class)
                    .start();
        } else if (id == R.id.llt_input3) {
            ActivityNavigator.with(InputListUpDownActivity.this)
                    .putSerializable("KeyBean", upKey)
                    .putSerializable("DeviceBean", this.device)
                    .putSerializable("keys", this.keys)
                    .requestCode(1003)
                    .target(ChooseKeyOnLineActivity.class)
                    .start();
        } else if (id == R.id.llt_input4) {
            ActivityNavigator.with(InputListUpDownActivity.this)
                    .putSerializable("KeyBean", confirmKey)
                    .putSerializable("DeviceBean", this.device)
                    .putSerializable("keys", this.keys)
                    .requestCode(1004)
                    .target(ChooseKeyOnLineActivity.class)
                    .start();
        } else if (id == R.id.btn_next) {
            // Checks run in role order and stop at the first missing role, so only one tip is
            // shown even when several roles are empty.
            if (listKey == null) {
                showShort(R.string.x_input_tip1);
                return;
            }
            if (downKey == null) {
                showShort(R.string.x_input_tip4);
                return;
            }
            if (upKey == null) {
                showShort(R.string.x_input_tip5);
                return;
            }
            if (confirmKey == null) {
                showShort(R.string.x_input_tip3);
                return;
            }
            // The list is rebuilt from scratch, so any entry of another type is dropped. The four
            // roles follow in the fixed order list, down, up, confirm.
            commandKeys.clear();
            // A key picked from the general keys list may carry another keyType, so the role tag
            // is written onto it before it is added.
            listKey.keyType = "input_list";
            commandKeys.add(listKey);
            downKey.keyType = "input_down";
            commandKeys.add(downKey);
            upKey.keyType = "input_up";
            commandKeys.add(upKey);
            confirmKey.keyType = "input_confirm";
            commandKeys.add(confirmKey);
            // Request code 1001 ties the answer of SetInputListActivity to the 1002 branch in
            // onActivityResult.
            ActivityNavigator.with(InputListUpDownActivity.this)
                    .putInt("type", this.type)
                    .putSerializable("keys", this.keys)
                    .putSerializable("DeviceBean", this.device)
                    .putSerializable("inputKeys", this.inputKeys)
                    .putSerializable("commandKeys", this.commandKeys)
                    .putSerializable("numKeys", this.numKeys)
                    .requestCode(1001)
                    .target(SetInputListActivity.class)
                    .start();
        }
    }
}

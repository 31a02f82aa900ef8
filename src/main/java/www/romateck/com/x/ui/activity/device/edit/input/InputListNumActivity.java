/*
 * Lets the user pick which device keys act as the input-list key, an optional confirm key and the
 * ten digit keys, then passes those choices to SetInputListActivity. initData reads the key lists
 * from the launching intent and fills each slot, either from numKeys or by matching key names "0"
 * to "9" in keys. Tapping a row opens ChooseKeyOnLineActivity with a request code for that row,
 * and onActivityResult stores the returned KeyBean in the matching slot. After loading and after
 * each result, the Next button is enabled or disabled. Next writes the choices back into
 * commandKeys and numKeys and forwards every list; a 1002 result from the next screen closes this
 * one too.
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
 * Each row and the Next button share the single onClick handler below, which tells them apart by
 * view id.
 */
public class InputListNumActivity extends TActivity implements View.OnClickListener {

    /**
     * Read from the "type" extra, with -1 when the extra is absent, and only passed on unchanged
     * to SetInputListActivity.
     */
    private int type;
    /**
     * Sent with every chooser launch and with the Next launch, so later screens know which device
     * the keys belong to.
     */
    private DeviceBean deviceBean;
    /**
     * Kept as a field because initData and onActivityResult both change its enabled state through
     * FormButtonHelper.
     */
    private View nextButton;

    /**
     * inputText shows the input-list key, input4Text the confirm key, and numNText the key
     * assigned to digit N.
     */
    private TextView inputText, input4Text,
            num0Text, num1Text, num2Text, num3Text, num4Text, num5Text,
            num6Text, num7Text, num8Text, num9Text;

    /**
     * The chosen key for each slot, where null means the slot has no key; key5Bean is the slot for
     * digit 5.
     */
    private KeyBean inputKey, confirmKey,
            num0Key, num1Key, num2Key, num3Key, num4Key, key5Bean,
            num6Key, num7Key, num8Key, num9Key;

    /**
     * All four come from the intent; commandKeys and numKeys are changed in place when Next is
     * pressed and are then forwarded.
     */
    private ArrayList<KeyBean> keys, inputKeys, commandKeys, numKeys;

    /**
     * Shows the keyname of each digit slot that has a key; a null slot keeps whatever text its
     * label already has.
     */
    private void updateKeyLabels() {
        if (num0Key != null) {
            num0Text.setText(num0Key.keyname);
        }
        if (num1Key != null) {
            num1Text.setText(num1Key.keyname);
        }
        if (num2Key != null) {
            num2Text.setText(num2Key.keyname);
        }
        if (num3Key != null) {
            num3Text.setText(num3Key.keyname);
        }
        if (num4Key != null) {
            num4Text.setText(num4Key.keyname);
        }
        if (key5Bean != null) {
            num5Text.setText(key5Bean.keyname);
        }
        if (num6Key != null) {
            num6Text.setText(num6Key.keyname);
        }
        if (num7Key != null) {
            num7Text.setText(num7Key.keyname);
        }
        if (num8Key != null) {
            num8Text.setText(num8Key.keyname);
        }
        if (num9Key != null) {
            num9Text.setText(num9Key.keyname);
        }
    }

    @Override
    public void bindEvent() {
        super.bindEvent();

        // Listeners go on the llt_ row containers, so a tap anywhere on a row opens the chooser
        // for that slot.
        findViewById(R.id.llt_input).setOnClickListener(this);
        findViewById(R.id.llt_input4).setOnClickListener(this);

        findViewById(R.id.llt_num0).setOnClickListener(this);
        findViewById(R.id.llt_num1).setOnClickListener(this);
        findViewById(R.id.llt_num2).setOnClickListener(this);
        findViewById(R.id.llt_num3).setOnClickListener(this);
        findViewById(R.id.llt_num4).setOnClickListener(this);
        findViewById(R.id.llt_num5).setOnClickListener(this);
        findViewById(R.id.llt_num6).setOnClickListener(this);
        findViewById(R.id.llt_num7).setOnClickListener(this);
        findViewById(R.id.llt_num8).setOnClickListener(this);
        findViewById(R.id.llt_num9).setOnClickListener(this);

        // Looked up here, not in bindUI, because the same view is needed both for its click
        // listener and for the enable/disable calls.
        nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // Only labels are looked up here; the clickable rows are wired in bindEvent.
        inputText = (TextView) findViewById(R.id.tv_input);

        input4Text = (TextView) findViewById(R.id.tv_input4);

        num0Text = (TextView) findViewById(R.id.tv_num0);
        num1Text = (TextView) findViewById(R.id.tv_num1);
        num2Text = (TextView) findViewById(R.id.tv_num2);
        num3Text = (TextView) findViewById(R.id.tv_num3);
        num4Text = (TextView) findViewById(R.id.tv_num4);
        num5Text = (TextView) findViewById(R.id.tv_num5);
        num6Text = (TextView) findViewById(R.id.tv_num6);
        num7Text = (TextView) findViewById(R.id.tv_num7);
        num8Text = (TextView) findViewById(R.id.tv_num8);
        num9Text = (TextView) findViewById(R.id.tv_num9);
    }

    @Override
    public int getActivityTitle() {
        return R.string.select_inputs_with_number_keys;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_input_list_num;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // With no intent, nothing is loaded, every slot stays null, and only updateKeyLabels runs
        // below.
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", -1);
            deviceBean = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            // Unchecked casts: each extra is expected to hold an ArrayList of KeyBean under the
            // shown key.
            keys = (ArrayList<KeyBean>) intent.getSerializableExtra("keys");
            inputKeys = (ArrayList<KeyBean>) intent.getSerializableExtra("inputKeys");
            commandKeys = (ArrayList<KeyBean>) intent.getSerializableExtra("commandKeys");
            numKeys = (ArrayList<KeyBean>) intent.getSerializableExtra("numKeys");

            // Finds the command keys by keyType; if several entries share a type, the last one in
            // the list wins.
            if (commandKeys != null && commandKeys.size() > 0) {
                for (KeyBean tmp : commandKeys) {
                    if (tmp.keyType.equals("input_list")) {
                        inputKey = tmp;
                    } else if (tmp.keyType.equals("input_confirm")) {
                        confirmKey = tmp;
                    }
                }
            }

            if (inputKey != null) {
                inputText.setText(inputKey.keyname);
            }
            if (confirmKey != null) {
                input4Text.setText(confirmKey.keyname);
            }

            // isNumkeys becomes true when at least one numKeys entry has a positive keyID, e.g.
            // keyIDs 0,0,5,0,... give true.
            boolean isNumkeys = false;
            for (KeyBean tmp : numKeys) {
                if (tmp.keyID > 0) {
                    isNumkeys = true;
                }
            }

            try {
                // With saved digit keys and exactly ten entries, index i fills digit i, and an
                // entry with keyID 0 or less leaves that digit null. For example, size 10 with
                // only index 2 positive sets num2Key alone. Otherwise each digit is taken from
                // keys whose keyname is exactly "0" to "9"; if two keys share a name, the later
                // one wins.
                if (isNumkeys && numKeys.size() == 10) {
                    num0Key = numKeys.get(0).keyID > 0 ? numKeys.get(0) : null;
                    num1Key = numKeys.get(1).keyID > 0 ? numKeys.get(1) : null;
                    num2Key = numKeys.get(2).keyID > 0 ? numKeys.get(2) : null;
                    num3Key = numKeys.get(3).keyID > 0 ? numKeys.get(3) : null;
                    num4Key = numKeys.get(4).keyID > 0 ? numKeys.get(4) : null;
                    key5Bean = numKeys.get(5).keyID > 0 ? numKeys.get(5) : null;
                    num6Key = numKeys.get(6).keyID > 0 ? numKeys.get(6) : null;
                    num7Key = numKeys.get(7).keyID > 0 ? numKeys.get(7) : null;
                    num8Key = numKeys.get(8).keyID > 0 ? numKeys.get(8) : null;
                    num9Key = numKeys.get(9).keyID > 0 ? numKeys.get(9) : null;
                } else {
                    for (KeyBean tmp : keys) {
                        if (tmp.keyname.equals("0")) {
                            num0Key = tmp;
                        }
                        if (tmp.keyname.equals("1")) {
                            num1Key = tmp;
                        }
                        if (tmp.keyname.equals("2")) {
                            num2Key = tmp;
                        }
                        if (tmp.keyname.equals("3")) {
                            num3Key = tmp;
                        }
                        if (tmp.keyname.equals("4")) {
                            num4Key = tmp;
                        }
                        if (tmp.keyname.equals("5")) {
                            key5Bean = tmp;
                        }
                        if (tmp.keyname.equals("6")) {
                            num6Key = tmp;
                        }
                        if (tmp.keyname.equals("7")) {
                            num7Key = tmp;
                        }
                        if (tmp.keyname.equals("8")) {
                            num8Key = tmp;
                        }
                        if (tmp.keyname.equals("9")) {
                            num9Key = tmp;
                        }
                    }
                }
            } catch (Exception e) {
                // An exception in either branch is only printed; slots filled before it keep their
                // values and the rest stay null.
                e.printStackTrace();
            }

            // On load, Next is enabled only when both the input-list and confirm keys are set and
            // at least one digit slot has a key.
            if (inputKey != null && confirmKey != null) {
                if (num0Key != null || num1Key != null || num2Key != null ||
                        num3Key != null || num4Key != null || key5Bean != null ||
                        num6Key != null || num7Key != null || num8Key != null ||
                        num9Key != null) {
                    FormButtonHelper.setButtonEnabledSmall(this, nextButton, true);
                } else {
                    FormButtonHelper.setButtonEnabledSmall(this, nextButton, false);
                }
            } else {
                FormButtonHelper.setButtonEnabledSmall(this, nextButton, false);
            }
        }

        // Runs whether or not the intent was present, so the labels always reflect the slots after
        // loading.
        updateKeyLabels();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Result code 1001 means a key was chosen; request 1000 is the input row, 1004 the confirm
        // row, and 1001 the SetInputListActivity launch.
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 0-9 belong to the digit keys of the same number
        if (requestCode == 1000 && resultCode == 1001) {
            // The chooser returns its selection as a serializable extra under "KeyBean", which
            // replaces the current input-list key.
            KeyBean tmp = (KeyBean) data.getSerializableExtra("KeyBean");
            inputKey = tmp;
            if (inputKey != null) {
                inputText.setText(inputKey.keyname);
            }
        } else if (requestCode == 1004 && resultCode == 1001) {
            KeyBean tmp = (KeyBean) data.getSerializableExtra("KeyBean");
            // Same pattern for the confirm row: the returned KeyBean replaces confirmKey, and the
            // label changes only when it is non-null.
            confirmKey = tmp;
            if (confirmKey != null) {
                input4Text.setText(confirmKey.keyname);
            }
        } else if (requestCode == 1001 && resultCode == 1002) {
            // A 1002 result from the next screen is passed back up with the same code, and this
            // screen closes, so the chain of screens unwinds together.
            setResult(1002);
            finish();
        } else if (requestCode == 0 && resultCode == 1001) {
            KeyBean tmp = (KeyBean) data.getSerializableExtra("KeyBean");
            // Each digit branch stores the returned KeyBean in its slot and updates that digit's
            // label only when the key is non-null.
            num0Key = tmp;
            if (num0Key != null) {
                num0Text.setText(num0Key.keyname);
            }
        } else if (requestCode == 1 && resultCode == 1001) {
            KeyBean tmp = (KeyBean) data.getSerializableExtra("KeyBean");
            num1Key = tmp;
            if (num1Key != null) {
                num1Text.setText(num1Key.keyname);
            }
        } else if (requestCode == 2 && resultCode == 1001) {
            KeyBean tmp = (KeyBean) data.getSerializableExtra("KeyBean");
            num2Key = tmp;
            if (num2Key != null) {
                num2Text.setText(num2Key.keyname);
            }
        } else if (requestCode == 3 && resultCode == 1001) {
            KeyBean tmp = (KeyBean) data.getSerializableExtra("KeyBean");
            num3Key = tmp;
            if (num3Key != null) {
                num3Text.setText(num3Key.keyname);
            }
        } else if (requestCode == 4 && resultCode == 1001) {
            KeyBean tmp = (KeyBean) data.getSerializableExtra("KeyBean");
            num4Key = tmp;
            if (num4Key != null) {
                num4Text.setText(num4Key.keyname);
            }
        } else if (requestCode == 5 && resultCode == 1001) {
            KeyBean tmp = (KeyBean) data.getSerializableExtra("KeyBean");
            key5Bean = tmp;
            if (key5Bean != null) {
                num5Text.setText(key5Bean.keyname);
            }
        } else if (requestCode == 6 && resultCode == 1001) {
            KeyBean tmp = (KeyBean) data.getSerializableExtra("KeyBean");
            num6Key = tmp;
            if (num6Key != null) {
                num6Text.setText(num6Key.keyname);
            }
        } else if (requestCode == 7 && resultCode == 1001) {
            KeyBean tmp = (KeyBean) data.getSerializableExtra("KeyBean");
            num7Key = tmp;
            if (num7Key != null) {
                num7Text.setText(num7Key.keyname);
            }
        } else if (requestCode == 8 && resultCode == 1001) {
            KeyBean tmp = (KeyBean) data.getSerializableExtra("KeyBean");
            num8Key = tmp;
            if (num8Key != null) {
                num8Text.setText(num8Key.keyname);
            }
        } else if (requestCode == 9 && resultCode == 1001) {
            KeyBean tmp = (KeyBean) data.getSerializableExtra("KeyBean");
            num9Key = tmp;
            if (num9Key != null) {
                num9Text.setText(num9Key.keyname);
            }
        }

        // After a result, Next needs only the input-list key plus at least one digit key; unlike
        // initData, the confirm key is not checked here.
        if (inputKey != null) {
            if (num0Key != null || num1Key != null || num2Key != null ||
                    num3Key != null || num4Key != null || key5Bean != null ||
                    num6Key != null || num7Key != null || num8Key != null ||
                    num9Key != null) {
                FormButtonHelper.setButtonEnabledSmall(this, nextButton, true);
            } else {
                FormButtonHelper.setButtonEnabledSmall(this, nextButton, false);
            }
        } else {
            FormButtonHelper.setButtonEnabledSmall(this, nextButton, false);
        }

    }

    @Override
    public void onClick(View v) {
        // Each row passes the slot's current key, the device and the full keys list to
        // ChooseKeyOnLineActivity; the request code tells onActivityResult which slot to fill.
        int id = v.getId();
        if (id == R.id.llt_input) {
            // Request code 1000 routes the returned key into inputKey.
            ActivityNavigator
                    .with(this)
                    .putSerializable("KeyBean", inputKey)
                    .putSerializable("DeviceBean", deviceBean)
                    .putSerializable("keys", keys)
                    .requestCode(1000)
                    .target(ChooseKeyOnLineActivity.class)
                    .start();
        } else if (id == R.id.llt_input4) {
            // Request code 1004 routes the returned key into confirmKey.
            ActivityNavigator
                    .with(this)
                    .putSerializable("KeyBean", confirmKey)
                    .putSerializable("DeviceBean", deviceBean)
                    .putSerializable("keys", keys)
                    .requestCode(1004)
                    .target(ChooseKeyOnLineActivity.class)
                    .start();
        } else if (id == R.id.llt_num0) {
            // Digit rows use the digit itself as the request code, so 0 through 9 map straight
            // onto num0Key through num9Key.
            ActivityNavigator
                    .with(this)
                    .putSerializable("KeyBean", num0Key)
                    .putSerializable("DeviceBean", deviceBean)
                    .putSerializable("keys", keys)
                    .requestCode(0)
                    .target(ChooseKeyOnLineActivity.class)
                    .start();
        } else if (id == R.id.llt_num1) {
            ActivityNavigator
                    .with(this)
                    .putSerializable("KeyBean", num1Key)
                    .putSerializable("DeviceBean", deviceBean)
                    .putSerializable("keys", keys)
                    .requestCode(1)
                    .target(ChooseKeyOnLineActivity.class)
                    .start();
        } else if (id == R.id.llt_num2) {
            ActivityNavigator
                    .with(this)
                    .putSerializable("KeyBean", num2Key)
                    .putSerializable("DeviceBean", deviceBean)
                    .putSerializable("keys", keys)
                    .requestCode(2)
                    .target(ChooseKeyOnLineActivity.class)
                    .start();
        } else if (id == R.id.llt_num3) {
            ActivityNavigator
                    .with(this)
                    .putSerializable("KeyBean", num3Key)
                    .putSerializable("DeviceBean", deviceBean)
                    .putSerializable("keys", keys)
                    .requestCode(3)
                    .target(ChooseKeyOnLineActivity.class)
                    .start();
        } else if (id == R.id.llt_num4) {
            ActivityNavigator
                    .with(this)
                    .putSerializable("KeyBean", num4Key)
                    .putSerializable("DeviceBean", deviceBean)
                    .putSerializable("keys", keys)
                    .requestCode(4)
                    .target(ChooseKeyOnLineActivity.class)
                    .start();
        } else if (id == R.id.llt_num5) {
            ActivityNavigator
                    .with(this)
                    .putSerializable("KeyBean", key5Bean)
                    .putSerializable("DeviceBean", deviceBean)
                    .putSerializable("keys", keys)
                    .requestCode(5)
                    .target(ChooseKeyOnLineActivity.class)
                    .start();
        } else if (id == R.id.llt_num6) {
            ActivityNavigator
                    .with(this)
                    .putSerializable("KeyBean", num6Key)
                    .putSerializable("DeviceBean", deviceBean)
                    .putSerializable("keys", keys)
                    .requestCode(6)
                    .target(ChooseKeyOnLineActivity.class)
                    .start();
        } else if (id == R.id.llt_num7) {
            ActivityNavigator
                    .with(this)
                    .putSerializable("KeyBean", num7Key)
                    .putSerializable("DeviceBean", deviceBean)
                    .putSerializable("keys", keys)
                    .requestCode(7)
                    .target(ChooseKeyOnLineActivity.class)
                    .start();
        } else if (id == R.id.llt_num8) {
            ActivityNavigator
                    .with(this)
                    .putSerializable("KeyBean", num8Key)
                    .putSerializable("DeviceBean", deviceBean)
                    .putSerializable("keys", keys)
                    .requestCode(8)
                    .target(ChooseKeyOnLineActivity.class)
                    .start();
        } else if (id == R.id.llt_num9) {
            ActivityNavigator
                    .with(this)
                    .putSerializable("KeyBean", num9Key)
                    .putSerializable("DeviceBean", deviceBean)
                    .putSerializable("keys", keys)
                    .requestCode(9)
                    .target(ChooseKeyOnLineActivity.class)
                    .start();
        } else if (id == R.id.btn_next) {
            // Without an input-list key, a tip is shown and nothing is forwarded.
            if (inputKey == null) {
                showShort(R.string.x_input_tip1);
                return;
            }

            // commandKeys is rebuilt from scratch: the input-list key first, then the confirm key
            // if one is set. Their keyType is set again so initData can find them by type on a
            // later visit.
            commandKeys.clear();

            inputKey.keyType = "input_list";
            commandKeys.add(inputKey);

            // Writes each chosen digit key into its index; set needs numKeys to already hold at
            // least ten entries, and a null slot keeps the entry already at that index.
            if (num0Key != null) {
                numKeys.set(0, num0Key);
            }
            if (num1Key != null) {
                numKeys.set(1, num1Key);
            }
            if (num2Key != null) {
                numKeys.set(2, num2Key);
            }
            if (num3Key != null) {
                numKeys.set(3, num3Key);
            }
            if (num4Key != null) {
                numKeys.set(4, num4Key);
            }
            if (key5Bean != null) {
                numKeys.set(5, key5Bean);
            }
            if (num6Key != null) {
                numKeys.set(6, num6Key);
            }
            if (num7Key != null) {
                numKeys.set(7, num7Key);
            }
            if (num8Key != null) {
                numKeys.set(8, num8Key);
            }
            if (num9Key != null) {
                numKeys.set(9, num9Key);
            }

            // The confirm key is optional here and goes after the input-list key when present.
            if (confirmKey != null) {
                confirmKey.keyType = "input_confirm";
                commandKeys.add(confirmKey);
            }
            // Forwards the type, device and all four lists; request code 1001 lets
            // onActivityResult spot the 1002 reply and close this screen as well.
            ActivityNavigator
                    .with(this)
                    .putInt("type", type)
                    .putSerializable("keys", keys)
                    .putSerializable("DeviceBean", deviceBean)
                    .putSerializable("inputKeys", inputKeys)
                    .putSerializable("commandKeys", commandKeys)
                    .putSerializable("numKeys", numKeys)
                    .requestCode(1001)
                    .target(SetInputListActivity.class)
                    .start();
        }
    }

}

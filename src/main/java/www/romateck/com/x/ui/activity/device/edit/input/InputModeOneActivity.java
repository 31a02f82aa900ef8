/*
 * Offers a first choice of input switching mode among three options and routes to the next setup
 * screen. The three option rows set type to 1, 3 or 2. refreshSelection redraws the three check
 * images and enables next only for a positive type. initData reads the device, the current mode
 * and the key lists from the intent, and shows a tip when the keys have several input-like names.
 * On next, modes 1 and 2 open their own screens, resetting the key lists if the mode changed;
 * every other mode opens InputModeTwoActivity.
 */
package www.romateck.com.x.ui.activity.device.edit.input;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.navigation.ActivityNavigator;

import view.form.FormButtonHelper;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.dialog.CustomAlertDialog;

public class InputModeOneActivity extends TActivity implements View.OnClickListener {
    private DeviceBean deviceBean;
    private ArrayList<KeyBean> keys;
    private ArrayList<KeyBean> inputKeys;
    private ArrayList<KeyBean> commandKeys;
    /**
     * type is the mode being chosen and initialType the mode read from the intent; -1 means none.
     */
    private int type = -1;
    private int initialType = -1;
    private ArrayList<KeyBean> numKeys;

    private View nextButton;
    private ImageView chooseImage1;
    private ImageView chooseImage2;
    private ImageView chooseImage3;
    private View tipView;
    private View tipIcon;

    /**
     * Type 1 lights the first image and type 2 the third, while types 3, 4 and 5 all light the
     * middle one, so that row stands for any of them. For 0 or -1 no image changes, which after
     * bindUI leaves all three unselected, and next is disabled.
     */
    private void refreshSelection() {
        if (type == 1) {
            chooseImage1.setImageResource(R.drawable.x_icon_xuanzhong);
            chooseImage2.setImageResource(R.drawable.x_icon_weixuanzhong);
            chooseImage3.setImageResource(R.drawable.x_icon_weixuanzhong);
        } else if (type == 2) {
            chooseImage1.setImageResource(R.drawable.x_icon_weixuanzhong);
            chooseImage2.setImageResource(R.drawable.x_icon_weixuanzhong);
            chooseImage3.setImageResource(R.drawable.x_icon_xuanzhong);
        } else if (type == 3) {
            chooseImage1.setImageResource(R.drawable.x_icon_weixuanzhong);
            chooseImage2.setImageResource(R.drawable.x_icon_xuanzhong);
            chooseImage3.setImageResource(R.drawable.x_icon_weixuanzhong);
        } else if (type == 4) {
            chooseImage1.setImageResource(R.drawable.x_icon_weixuanzhong);
            chooseImage2.setImageResource(R.drawable.x_icon_xuanzhong);
            chooseImage3.setImageResource(R.drawable.x_icon_weixuanzhong);
        } else if (type == 5) {
            chooseImage1.setImageResource(R.drawable.x_icon_weixuanzhong);
            chooseImage2.setImageResource(R.drawable.x_icon_xuanzhong);
            chooseImage3.setImageResource(R.drawable.x_icon_weixuanzhong);
        }
        if (type <= 0) {
            FormButtonHelper.setButtonEnabledSmall(this, nextButton, false);
        } else {
            FormButtonHelper.setButtonEnabledSmall(this, nextButton, true);
        }
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        chooseImage1 = (ImageView) findViewById(R.id.iv_choose);
        chooseImage2 = (ImageView) findViewById(R.id.iv_choose1);
        chooseImage3 = (ImageView) findViewById(R.id.iv_choose2);
        // All three images start unselected, and refreshSelection only switches them once type is
        // known.
        chooseImage1.setImageResource(R.drawable.x_icon_weixuanzhong);
        chooseImage2.setImageResource(R.drawable.x_icon_weixuanzhong);
        chooseImage3.setImageResource(R.drawable.x_icon_weixuanzhong);
        nextButton = findViewById(R.id.btn_next);
        ClickUtils.click(nextButton, this);
        ClickUtils.click(findViewById(R.id.llt_choose), this);
        ClickUtils.click(findViewById(R.id.llt_choose1), this);
        ClickUtils.click(findViewById(R.id.llt_choose2), this);
        tipView = findViewById(R.id.tv_tip);

        tipIcon = findViewById(R.id.iv_tip);
        ClickUtils.click(tipIcon, this);
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_xinyuanfangshi;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_input_mode_one;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", -1);
            deviceBean = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            keys = (ArrayList<KeyBean>) intent.getSerializableExtra("keys");
            inputKeys = (ArrayList<KeyBean>) intent.getSerializableExtra("inputKeys");
            commandKeys = (ArrayList<KeyBean>) intent.getSerializableExtra("commandKeys");
            numKeys = (ArrayList<KeyBean>) intent.getSerializableExtra("numKeys");
            // initialType keeps the received mode so that onClick can tell whether the user
            // changed it.
            initialType = type;
        }
        // This call sits outside the intent check, so with no intent the -1 default leaves next
        // disabled.
        refreshSelection();
        // the tip is shown only when more than one key looks like an input key
        int count = 0;
        // Example: keys named HDMI 1, HDMI 2 and Power give a count of 2, so the tip and its icon
        // are shown; with only HDMI 1 they stay hidden. Matching ignores case.
        for (KeyBean key : keys) {
            if (key.keyname.toLowerCase().contains("hdmi") || key.keyname.toLowerCase().contains("input")) {
                count++;
            }
        }
        if (count > 1) {
            tipView.setVisibility(View.VISIBLE);
            tipIcon.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
            tipIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1002 from any of the three next screens closes this one too and passes 1002
        // further back.
        if (requestCode == 1001 && resultCode == 1002) {
            setResult(1002);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {
            if (type == 1) {
                // The lists are emptied only when the mode changed, so reopening mode 1 for a
                // device already in mode 1 keeps its existing keys.
                if (type != initialType) {
                    inputKeys.clear();
                    commandKeys.clear();
                    numKeys.clear();
                    // placeholder number keys 0-9
                    for (int i = 0; i < 10; i++) {
                        // Each placeholder has keyID and fid 0 and its digit as keyname, which
                        // gives numKeys ten entries named 0 to 9.
                        KeyBean keyBean = new KeyBean();
                        keyBean.keyID = 0;
                        keyBean.fid = 0;
                        keyBean.keyname = i + "";
                        numKeys.add(keyBean);
                    }
                }
                ActivityNavigator.with(InputModeOneActivity.this)
                        .putInt("type", this.type)
                        .putSerializable("DeviceBean", this.deviceBean)
                        .putSerializable("keys", this.keys)
                        .putSerializable("inputKeys", this.inputKeys)
                        .putSerializable("commandKeys", this.commandKeys)
                        .putSerializable("numKeys", this.numKeys)
                        .requestCode(1001)
                        .target(InputChooseKeysActivity.class)
                        .start();
            } else if (type == 2) {
                // Mode 2 resets the lists the same way as mode 1, including the ten placeholder
                // number keys, before opening InputCyclingActivity.
                if (type != initialType) {
                    inputKeys.clear();
                    commandKeys.clear();
                    numKeys.clear();
                    for (int i = 0; i < 10; i++) {
                        KeyBean keyBean = new KeyBean();
                        keyBean.keyID = 0;
                        keyBean.fid = 0;
                        keyBean.keyname = i + "";
                        numKeys.add(keyBean);
                    }
                }
                ActivityNavigator.with(InputModeOneActivity.this)
                        .putInt("type", this.type)
                        .putSerializable("DeviceBean", this.deviceBean)
                        .putSerializable("keys", this.keys)
                        .putSerializable("inputKeys", this.inputKeys)
                        .putSerializable("commandKeys", this.commandKeys)
                        .putSerializable("numKeys", this.numKeys)
                        .requestCode(1001)
                        .target(InputCyclingActivity.class)
                        .start();
            } else {
                // The middle option sends the received initialType, not the selected type, and
                // passes the lists on without a reset. Example: a device opened in mode 4 has type
                // 3 here after the middle row is tapped, but InputModeTwoActivity receives 4.
                ActivityNavigator.with(InputModeOneActivity.this)
                        .putInt("type", this.initialType)
                        .putSerializable("DeviceBean", this.deviceBean)
                        .putSerializable("keys", this.keys)
                        .putSerializable("inputKeys", this.inputKeys)
                        .putSerializable("commandKeys", this.commandKeys)
                        .putSerializable("numKeys", this.numKeys)
                        .requestCode(1001)
                        .target(InputModeTwoActivity.class)
                        .start();
            }

        } else if (id == R.id.llt_choose) {
            // Row taps only change type and redraw the images; nothing starts until next is
            // pressed.
            type = 1;
            refreshSelection();
        } else if (id == R.id.llt_choose1) {
            // The middle row stores 3 and the last row stores 2, so the row order does not follow
            // the type numbers.
            type = 3;
            refreshSelection();
        } else if (id == R.id.llt_choose2) {
            type = 2;
            refreshSelection();
        } else if (id == R.id.iv_tip) {
            // The tip icon opens a cancelable dialog with the explanation text and an OK button.
            new CustomAlertDialog(this).initView()
                    .setMessage(getString(R.string.x_input_tip_zd))
                    .setCancelable(true)
                    .setPositiveButton(getString(R.string.btn_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .show();
        }
    }
}

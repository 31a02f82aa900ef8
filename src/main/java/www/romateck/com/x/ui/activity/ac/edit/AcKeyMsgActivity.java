/*
 * Edits the short-press and long-press targets of one remote key, held in a KeyToKeyBean taken
 * from the launching intent. Each command row opens ChooseCommondTypeActivity with request code
 * 1001 (short press) or 1002 (long press). onActivityResult writes the chosen device key, macro or
 * cleared state into the matching s* or l* fields, then redraws everything through
 * updateKeyDisplay. The next button hands the bean to the presenter, and whether any slot is set
 * decides between saveKeyList and saveKeyBinding. syncDevice posts a KeyToKeyBean event once the
 * remote sync returns, which makes AcKeyToKeyActivity reload its list, and then closes this
 * screen.
 */
package www.romateck.com.x.ui.activity.ac.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import hub.KeyCodes;

import app.presenter2.AcKeyMsgPresenter;

import app.navigation.ActivityNavigator;

import app.logging.Logger;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.KeyToKeyBean;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.utils.SocketUtils;

public class AcKeyMsgActivity extends TActivity implements View.OnClickListener {
    private TextView tipText;
    private DeviceBean device;
    private ArrayList<DeviceBean> devices;
    private int keyId; //  按键的id

    /**
     * The mapping being edited. onActivityResult changes it in place, it is sent on to the chooser
     * and to the presenter, and updateKeyDisplay draws both rows only from it.
     */
    private KeyToKeyBean keyToKey;

    private ImageView buttonImage;
    private LinearLayout commandLayout;
    private TextView brandText;
    private TextView commandText;
    private TextView tip4Text;
    private LinearLayout commandLayout2;
    private TextView brandText2;
    private TextView commandText2;
    private TextView tip5Text;

    /**
     * Asks SocketUtils to sync this device's remote, then closes the screen. Both callbacks post
     * the same empty KeyToKeyBean, so AcKeyToKeyActivity sets its refresh flag and reloads in
     * onResume whether or not the sync succeeded.
     */
    public void syncDevice() {
        SocketUtils.snyRemote(device.deviceID, new SocketUtils.StateListener() {
            @Override
            public void success() {
                EventBus.getDefault().post(new KeyToKeyBean());
                finish();
            }

            @Override
            public void fail() {
                EventBus.getDefault().post(new KeyToKeyBean());
                finish();
            }
        });

    }

    @Override
    public AcKeyMsgPresenter newP() {
        return new AcKeyMsgPresenter();
    }


    /**
     * Redraws the key icon and both command rows from keyToKey. The icon comes from the decoded
     * id, where each value from 4 to 23 picks one image and any other value leaves the current
     * image unchanged. The rows are rebuilt from the bean, so text a caller set just before is
     * replaced.
     */
    public void updateKeyDisplay(int keyId) {
        int keyId2 = KeyCodes.decodeKeyId(keyId);
        if(keyId==4||keyId==5||keyId==7||keyId==8){
            tip5Text.setText(R.string.customizing_the_long_press_function);
        }else if(keyId==4||keyId==4){
            tip5Text.setText(R.string.customizing_the_long_press_function_vol);
        }

        if (keyId2 == 4) {
            buttonImage.setImageResource(R.mipmap.icon_up);

        } else if (keyId2 == 5) {
            buttonImage.setImageResource(R.mipmap.icon_left);

        } else if (keyId2 == 6) {
            buttonImage.setImageResource(R.mipmap.icon_ok);

        } else if (keyId2 == 7) {
            buttonImage.setImageResource(R.mipmap.icon_right);

        } else if (keyId2 == 8) {
            buttonImage.setImageResource(R.mipmap.icon_down);

        } else if (keyId2 == 9) {
            buttonImage.setImageResource(R.mipmap.icon_return);

        } else if (keyId2 == 10) {
            buttonImage.setImageResource(R.mipmap.icon_home);

        } else if (keyId2 == 11) {
            buttonImage.setImageResource(R.mipmap.icon_menu);

        } else if (keyId2 == 12) {
            buttonImage.setImageResource(R.mipmap.icon_vol_jia);

        } else if (keyId2 == 13) {
            buttonImage.setImageResource(R.mipmap.icon_ch_jia);

        } else if (keyId2 == 14) {
            buttonImage.setImageResource(R.mipmap.icon_mute);

        } else if (keyId2 == 15) {
            buttonImage.setImageResource(R.mipmap.icon_vol_jian);

        } else if (keyId2 == 16) {
            buttonImage.setImageResource(R.mipmap.icon_ch_jian);

        } else if (keyId2 == 17) {
            buttonImage.setImageResource(R.mipmap.icon_rewind);

        } else if (keyId2 == 18) {
            buttonImage.setImageResource(R.mipmap.icon_play);

        } else if (keyId2 == 19) {
            buttonImage.setImageResource(R.mipmap.icon_forward);

        } else if (keyId2 == 20) {
            buttonImage.setImageResource(R.mipmap.icon_red);

        } else if (keyId2 == 21) {
            buttonImage.setImageResource(R.mipmap.icon_green);

        } else if (keyId2 == 22) {
            buttonImage.setImageResource(R.mipmap.icon_yellow);

        } else if (keyId2 == 23) {
            buttonImage.setImageResource(R.mipmap.icon_blue);

        }

        // Without a bean, only the icon is updated and both rows keep whatever text they already
        // show.
        KeyToKeyBean keyToKey = this.keyToKey;
        if (keyToKey == null) {
            return;
        }

        // A short-press target on the same device as the key is a macro of this device and is
        // shown with the x_ac_key label. Any other device id, including 0 after clearing, takes
        // the second branch. For example, deviceID 7 with sDeviceID 0 and a null sDeviceBean shows
        // the x_device and x_qingxuanzhe placeholders.
        if (keyToKey.deviceID == keyToKey.sDeviceID) {
            MacroBean sMacroBean = keyToKey.sMacroBean;

            brandText.setText(R.string.x_ac_key);
            if (sMacroBean == null) {
                commandText.setText(R.string.x_qingxuanzhe);
            } else {
                commandText.setText(sMacroBean.keyName);
            }

        } else {
            DeviceBean sDeviceBean = keyToKey.sDeviceBean;
            // A name pair needs both the device and its key; if either is missing, the row falls
            // back to the placeholders.
            if (sDeviceBean != null && keyToKey.sKeyBean != null) {
                brandText.setText(sDeviceBean.name);
                commandText.setText(keyToKey.sKeyBean.keyname);
            } else {
                brandText.setText(R.string.x_device);
                commandText.setText(R.string.x_qingxuanzhe);
            }

        }


        // The long-press row follows the same rule, except that a same-device slot without a macro
        // shows weipeizhi0 instead of x_qingxuanzhe.
        if (keyToKey.deviceID == keyToKey.lDeviceID) {
            MacroBean lMacroBean = keyToKey.lMacroBean;
            brandText2.setText(R.string.x_ac_key);

            if (lMacroBean == null) {
                commandText2.setText(R.string.weipeizhi0);
            } else {
                commandText2.setText(lMacroBean.keyName);
            }

        } else {
            DeviceBean lDeviceBean = keyToKey.lDeviceBean;
            if (lDeviceBean != null && keyToKey.lKeyBean != null) {
                brandText2.setText(lDeviceBean.name);
                commandText2.setText(keyToKey.lKeyBean.keyname);
            } else {
                brandText2.setText(R.string.x_device);
                commandText2.setText(R.string.x_qingxuanzhe);
            }
        }

    }


    /**
     * Both command rows and the next button go to onClick, which tells them apart by view id.
     */
    @Override
    public void bindEvent() {
        super.bindEvent();
        commandLayout.setOnClickListener(this);
        commandLayout2.setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    /**
     * initData dereferences tipText, tip4Text, commandLayout2 and the row views, so these lookups
     * have to be done before it runs.
     */
    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        tipText = (TextView) findViewById(R.id.tv_tip);
        tip4Text = (TextView) findViewById(R.id.tv_tip4);
        tip5Text = (TextView) findViewById(R.id.tv_tip5);

        buttonImage = (ImageView) findViewById(R.id.iv_btn);
        commandLayout = (LinearLayout) findViewById(R.id.llt_command);
        brandText = (TextView) findViewById(R.id.tv_brand);
        commandText = (TextView) findViewById(R.id.tv_command);
        commandLayout2 = (LinearLayout) findViewById(R.id.llt_command2);
        brandText2 = (TextView) findViewById(R.id.tv_brand2);
        commandText2 = (TextView) findViewById(R.id.tv_command2);

    }

    @Override
    public int getActivityTitle() {
        return R.string.x_key_msg;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_ac_key_msg;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The extras come from AcKeyToKeyActivity: the device, its device list, the bean for the
        // tapped key, and that key's encoded id, which defaults to 0 when absent.
        Intent intent = getIntent();
        if (intent != null) {
            device = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            devices = (ArrayList<DeviceBean>) intent.getSerializableExtra("DeviceBeans");
            keyToKey = (KeyToKeyBean) intent.getSerializableExtra("KeyToKeyBean");
            keyId = intent.getIntExtra("keyID", 0);

            // For a bean not marked as a long click, tipText only becomes invisible and keeps its
            // space, while tip4Text and the long-press row are removed from the layout. The
            // short-press row stays.
            if (!keyToKey.isLongClick) {
                tipText.setVisibility(View.INVISIBLE);
                tip4Text.setVisibility(View.GONE);
                commandLayout2.setVisibility(View.GONE);
            }

            updateKeyDisplay(keyId);
        }

    }

    /**
     * The request code picks the slot (1001 short press, 1002 long press, as set in onClick). The
     * result code picks what was chosen: 1001 a device key, 1002 a macro, 1003 a clear. Any other
     * combination, including a cancelled chooser, changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == 1001) {
            DeviceBean deviceBean2 = (DeviceBean) data.getSerializableExtra("DeviceBean");
            KeyBean keyBean = (KeyBean) data.getSerializableExtra("KeyBean");
            if (deviceBean2 != null) {
                brandText.setText(deviceBean2.name);
            } else {
                brandText.setText(R.string.x_device);
            }
            if (keyBean != null) {
                commandText.setText(keyBean.keyname);
            } else {
                commandText.setText(R.string.x_device);
            }

            // A device key replaces any macro in the short-press slot. Its device id, key id and
            // fid are copied, so once both ids are non-zero the check on btn_next sees the slot as
            // set.
            keyToKey.sMacroBean = null;
            keyToKey.sDeviceBean = deviceBean2;
            keyToKey.sKeyBean = keyBean;
            keyToKey.sDeviceID = deviceBean2.deviceID;
            keyToKey.sKeyID = keyBean.keyID;
            keyToKey.sFid = keyBean.fid;
            updateKeyDisplay(keyId);

        } else if (requestCode == 1002 && resultCode == 1001) {
            DeviceBean deviceBean2 = (DeviceBean) data.getSerializableExtra("DeviceBean");
            KeyBean keyBean = (KeyBean) data.getSerializableExtra("KeyBean");
            if (deviceBean2 != null) {
                brandText2.setText(deviceBean2.name);
            } else {
                brandText2.setText(R.string.x_device);
            }
            if (keyBean != null) {
                commandText2.setText(keyBean.keyname);
            } else {
                commandText2.setText(R.string.x_device);
            }

            // The same replacement is made for the long-press slot.
            keyToKey.lMacroBean = null;
            keyToKey.lDeviceBean = deviceBean2;
            keyToKey.lKeyBean = keyBean;
            keyToKey.lDeviceID = deviceBean2.deviceID;
            keyToKey.lKeyID = keyBean.keyID;
            keyToKey.lFid = keyBean.fid;
            updateKeyDisplay(keyId);
        } else if (requestCode == 1001 && resultCode == 1002) {
            MacroBean macroBean = (MacroBean) data.getSerializableExtra("MacroBean");
            brandText.setText(R.string.x_ac_key);
            if (macroBean != null) {
                commandText.setText(macroBean.keyName);
            }

            // A macro clears the device-key fields and uses fid 0. sDeviceID becomes the macro's
            // device id, which updateKeyDisplay compares with keyToKey.deviceID to show the entry
            // as a same-device macro.
            keyToKey.sMacroBean = macroBean;
            keyToKey.sDeviceBean = null;
            keyToKey.sKeyBean = null;
            keyToKey.sDeviceID = macroBean.deviceID;
            keyToKey.sKeyID = macroBean.keyID;
            keyToKey.sFid = 0;
            updateKeyDisplay(keyId);
        } else if (requestCode == 1002 && resultCode == 1002) {
            MacroBean macroBean = (MacroBean) data.getSerializableExtra("MacroBean");
            brandText2.setText(R.string.x_ac_key);
            if (macroBean != null) {
                commandText2.setText(macroBean.keyName);
            }

            // Long-press counterpart of the macro case: the device-key fields are cleared and lFid
            // is 0.
            keyToKey.lMacroBean = macroBean;
            keyToKey.lDeviceBean = null;
            keyToKey.lKeyBean = null;
            keyToKey.lDeviceID = macroBean.deviceID;
            keyToKey.lKeyID = macroBean.keyID;
            keyToKey.lFid = 0;
            updateKeyDisplay(keyId);
        } else if (requestCode == 1001 && resultCode == 1003) {
            brandText.setText(R.string.x_device);
            commandText.setText(R.string.x_qingxuanzhe);

            // Clearing zeroes every short-press field. With sDeviceID and sKeyID at 0, the slot no
            // longer counts as set when saving, and updateKeyDisplay shows the placeholders unless
            // deviceID is also 0.
            keyToKey.sMacroBean = null;
            keyToKey.sDeviceBean = null;
            keyToKey.sKeyBean = null;
            keyToKey.sDeviceID = 0;
            keyToKey.sKeyID = 0;
            keyToKey.sFid = 0;

            updateKeyDisplay(keyId);
        } else if (requestCode == 1002 && resultCode == 1003) {
            brandText2.setText(R.string.x_device);
            commandText2.setText(R.string.x_qingxuanzhe);

            // Long-press counterpart of the clear case, with every l* field reset.
            keyToKey.lMacroBean = null;
            keyToKey.lDeviceBean = null;
            keyToKey.lKeyBean = null;
            keyToKey.lDeviceID = 0;
            keyToKey.lKeyID = 0;
            keyToKey.lFid = 0;

            updateKeyDisplay(keyId);
        }
    }

    @Override
    public void
    onClick(View v) {
        int id = v.getId();
        if (id == R.id.llt_command) {
            // Type 0 with request code 1001 routes the chooser's result back to the short-press
            // branches of onActivityResult.
            ActivityNavigator.with(this)
                    .to(ChooseCommondTypeActivity.class)
                    .putExtra("DeviceBean", device)
                    .putExtra("DeviceBeans", devices)
                    .putExtra("KeyToKeyBean", keyToKey)
                    .putExtra("type", 0)
                    .forResult(1001)
                    .start();
        } else if (id == R.id.llt_command2) {
            // Type 1 with request code 1002 routes the result to the long-press branches.
            ActivityNavigator.with(this)
                    .to(ChooseCommondTypeActivity.class)
                    .putExtra("DeviceBean", device)
                    .putExtra("DeviceBeans", devices)
                    .putExtra("KeyToKeyBean", keyToKey)
                    .putExtra("type", 1)
                    .forResult(1002)
                    .start();
        } else if (id == R.id.btn_next) {
            Logger.d(keyToKey.toString());
            // A slot counts as set only when both its device id and its key id are non-zero. For
            // example, short press (0, 0) with long press (5, 12) goes to saveKeyList, and both
            // slots cleared goes to saveKeyBinding.
            if ((keyToKey.sDeviceID != 0 && keyToKey.sKeyID != 0) || (keyToKey.lDeviceID != 0 && keyToKey.lKeyID != 0)) {
                ((AcKeyMsgPresenter) getP()).saveKeyList(keyToKey);
            } else {
                ((AcKeyMsgPresenter) getP()).saveKeyBinding(keyToKey);
            }

        }
    }


}

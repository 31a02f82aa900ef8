/*
 * Lets the user choose between two options for a macro step: the first row (selectMode 0) or the
 * second row (selectMode 1), which also needs a device picked from a popup. initData reads the
 * "key" and "tdeviceID" extras, sets the title icon and preselects a device from
 * MainActivity.deviceList. Every change to selectMode or selectedDevice goes through updateViews,
 * which redraws both rows and enables or disables the right menu. The right menu finishes with
 * result 1002 for mode 0, or 1001 carrying the chosen device for mode 1.
 */
package www.romateck.com.u.ui.activity.edit.newmacro;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import www.romateck.com.u.R;
import www.romateck.com.u.bean.DeviceBean;
import www.romateck.com.u.ui.activity.MainActivity;
import www.romateck.com.u.utils.IconUtils;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.mvp.XActivity;

public class NMacroChooseDeviceActivity extends XActivity implements View.OnClickListener {
    private ImageView titleIcon, iconOne, iconTwo;
    private TextView textTwo, rightMenuText;
    /**
     * Stays null until a matching device is found from the intent or one is picked in the popup;
     * while null in mode 1, the right menu is disabled.
     */
    private DeviceBean selectedDevice;
    private int keyType = 0;
    /**
     * Only 0 (first row) and 1 (second row) are ever assigned.
     */
    private int selectMode = 0;
    private int targetDeviceId = 0;

    /**
     * Redraws everything from selectMode and selectedDevice, so call it after changing either.
     * Mode 0 always enables the menu. Mode 1 shows the device name, or a red "Select >" prompt and
     * a grey, disabled menu when no device is chosen.
     */
    public void updateViews() {
        if (selectMode == 0) {
            iconOne.setImageResource(R.drawable.icon_xuanzhong);
            iconTwo.setImageResource(R.drawable.icon_weixuanzhong);
            textTwo.setTextColor(Color.parseColor("#333333"));
            rightMenuText.setEnabled(true);
            rightMenuText.setTextColor(ContextCompat.getColor(context, R.color.blue));
        } else {
            iconOne.setImageResource(R.drawable.icon_weixuanzhong);
            iconTwo.setImageResource(R.drawable.icon_xuanzhong);
            if (selectedDevice == null) {
                textTwo.setText("Select >");
                textTwo.setTextColor(Color.parseColor("#F44437"));
            } else {
                textTwo.setText(selectedDevice.name);
                textTwo.setTextColor(Color.parseColor("#333333"));
            }
            if (selectedDevice == null) {
                rightMenuText.setEnabled(false);
                rightMenuText.setTextColor(Color.GRAY);
            } else {
                rightMenuText.setEnabled(true);
                rightMenuText.setTextColor(ContextCompat.getColor(context, R.color.blue));
            }
        }
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // titleIcon is used by initData to show the icon for keyType.
        titleIcon = (ImageView) findViewById(R.id.iv_title);
        iconOne = (ImageView) findViewById(R.id.iv_one);
        iconTwo = (ImageView) findViewById(R.id.iv_two);
        textTwo = (TextView) findViewById(R.id.tv_two);
        ClickUtils.click(findViewById(R.id.llt_one), this);
        ClickUtils.click(findViewById(R.id.llt_two), this);
        ClickUtils.click(findViewById(R.id.tv_two), this);
        rightMenuText = (TextView) findViewById(R.id.tv_right_menu);
        ClickUtils.click(rightMenuText, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_macro_choose_device;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            keyType = intent.getIntExtra("key", 0);
            targetDeviceId = intent.getIntExtra("tdeviceID", 0);
            titleIcon.setImageResource(IconUtils.getIcon(keyType));
            // 0 is also the getIntExtra default, so a missing extra is treated as "no target
            // device".
            if (targetDeviceId == 0) {
                selectMode = 0;
            } else {
                // If IDs repeat, the last match wins; with no match the screen falls back to mode
                // 0.
                for (DeviceBean deviceBean : MainActivity.deviceList) {
                    if (deviceBean.deviceID == targetDeviceId) {
                        selectedDevice = deviceBean;
                    }
                }
                if (selectedDevice == null) {
                    selectMode = 0;
                } else {
                    selectMode = 1;
                }
            }
            updateViews();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.llt_one) {
            selectMode = 0;
            updateViews();
        } else if (id == R.id.llt_two) {
            selectMode = 1;
            updateViews();
        } else if (id == R.id.tv_two) {
            // Switches to mode 1 before opening the popup, so the second row stays marked even if
            // the popup is closed without a pick.
            selectMode = 1;
            updateViews();
            ChooseDevicePopup.newInstance()
                    .setContext(this)
                    .apply()
                    .setSelectListener(new ChooseDevicePopup.DeviceSelectListener() {
                        @Override
                        public void onDeviceSelected(DeviceBean device) {
                            selectedDevice = device;
                            updateViews();
                        }
                    }).showBelow(textTwo);
        } else if (id == R.id.tv_right_menu) {
            // Mode 0 returns 1002 with no data; mode 1 returns 1001 with the device under the
            // "DeviceBean" extra.
            if (selectMode == 0) {
                setResult(1002);
            } else {
                // If no device is chosen, shows a prompt and keeps the screen open instead of
                // finishing.
                if (selectedDevice == null) {
                    showShort(getString(R.string.please_select_a_device));
                    return;
                }
                Intent result = new Intent();
                result.putExtra("DeviceBean", selectedDevice);
                setResult(1001, result);
            }
            finish();
        }
    }
}

package www.romateck.com.u.ui.activity.edit.newmacro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.transfer.BleListCallback;

import remote.parse.KeyParser;

import app.protocol.frame.UnbindKeyCommand;

import app.device.RemoteState;

import www.romateck.com.u.R;
import www.romateck.com.u.bean.DeviceBean;
import www.romateck.com.u.bean.KMacroBean;
import www.romateck.com.u.bean.KeyBean;
import www.romateck.com.u.ble.BleDataEvent;
import www.romateck.com.u.ble.BleManager2;
import www.romateck.com.u.ui.activity.MainActivity;
import www.romateck.com.u.ui.adapter.DeviceMenuAdapter;
import www.romateck.com.u.ui.view.AzimuthCircle;
import www.romateck.com.u.utils.IconUtils;
import www.thl.mvp.dialog.CustomAlertDialog;
import www.thl.mvp.mvp.XActivity;

/**
 * Screen where the user picks one key of one remote device to add as a macro step; the chosen step
 * goes back to the caller as a KMacroBean with result code 102.
 */
public class NMacroChooseRemoteKeyActivity extends XActivity implements View.OnClickListener {
    private DeviceMenuAdapter deviceMenuAdapter;
    private List<DeviceBean> devices;
    private List<KeyBean> keys = new ArrayList<>();
    private RecyclerView menuList;
    private ImageView titleIcon;
    private TextView rightMenuText;
    private DeviceBean device;
    /**
     * -1 means no bluetooth device is fixed for this macro yet, and then bluetooth keys (code type
     * 3) of any device may be picked.
     */
    private int btDeviceId = -1;
    private int iconKey;
    private ImageView oneIcon, twoIcon, fiveIcon, fourIcon, sixIcon,
            eightIcon, sevenIcon, nineIcon, zeroIcon, dashIcon, enterIcon,
            allPowerIcon, redIcon, greenIcon, blueIcon, yellowIcon, okIcon,
            leftIcon, topIcon, rightIcon, bottomIcon, channelUpIcon,
            channelDownIcon, volumeUpIcon, volumeDownIcon, infoIcon,
            muteIcon, inputIcon, homeIcon, backIcon, reverseIcon,
            playIcon, recordIcon, forwardIcon, powerIcon, pauseIcon, stopIcon,menuIcon,threeIcon;

    /**
     * Runs after bindUI, so titleIcon, devices and deviceMenuAdapter are already set here.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            iconKey = intent.getIntExtra("key", 0);
            titleIcon.setImageResource(IconUtils.getIcon(iconKey));
            KMacroBean macroBean = (KMacroBean) intent.getSerializableExtra("KMacroBean");
            device = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            // Read before the key list loads, because onKeysLoaded and findKeyBean filter code
            // type 3 keys by it.
            btDeviceId = intent.getIntExtra("btDeviceBeanID", -1);
            int position = -1;
            if (macroBean != null) {
                // The whole list is scanned without a break, so if a device ID appears twice the
                // last index wins.
                for (int i = 0; i < devices.size(); i++) {
                    if (devices.get(i).deviceID == macroBean.deviceID) {
                        position = i;
                    }
                }
            }
            // fall back to the device passed in when the macro's device is not listed
            if (position == -1) {
                for (int i = 0; i < devices.size(); i++) {
                    if (devices.get(i).deviceID == device.deviceID) {
                        position = i;
                    }
                }
            }
            // With no match the menu keeps its own selection, yet the first device's keys still
            // load below.
            if (position != -1) {
                deviceMenuAdapter.setSelectPosition(position);
                // Scrolls to three rows above the selection so it does not sit at the very top,
                // e.g. position 10 scrolls to row 7.
                menuList.scrollToPosition(position - 3);
            }
            // Falls back to the first listed device when neither the macro's device nor the passed
            // device is in the list.
            selectDevice(devices.get(position != -1 ? position : 0));
        }
    }

    /**
     * Resets every key marker before the keys of a device are shown. Some icons are INVISIBLE
     * rather than GONE so they keep their layout space and the grid around them does not shift.
     * allPowerIcon is not reset here.
     */
    private void hideAllKeyIcons() {
        menuIcon.setVisibility(View.GONE);
        homeIcon.setVisibility(View.GONE);
        infoIcon.setVisibility(View.GONE);
        volumeUpIcon.setVisibility(View.INVISIBLE);
        topIcon.setVisibility(View.GONE);
        channelUpIcon.setVisibility(View.INVISIBLE);
        leftIcon.setVisibility(View.GONE);
        okIcon.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
        volumeDownIcon.setVisibility(View.INVISIBLE);
        bottomIcon.setVisibility(View.GONE);
        channelDownIcon.setVisibility(View.INVISIBLE);
        muteIcon.setVisibility(View.GONE);
        inputIcon.setVisibility(View.GONE);
        backIcon.setVisibility(View.GONE);
        reverseIcon.setVisibility(View.GONE);
        playIcon.setVisibility(View.INVISIBLE);
        forwardIcon.setVisibility(View.GONE);
        recordIcon.setVisibility(View.GONE);
        pauseIcon.setVisibility(View.INVISIBLE);
        stopIcon.setVisibility(View.GONE);
        redIcon.setVisibility(View.GONE);
        greenIcon.setVisibility(View.GONE);
        yellowIcon.setVisibility(View.GONE);
        blueIcon.setVisibility(View.GONE);
        oneIcon.setVisibility(View.GONE);
        twoIcon.setVisibility(View.GONE);
        threeIcon.setVisibility(View.GONE);
        fourIcon.setVisibility(View.GONE);
        fiveIcon.setVisibility(View.GONE);
        sixIcon.setVisibility(View.GONE);
        sevenIcon.setVisibility(View.GONE);
        eightIcon.setVisibility(View.GONE);
        nineIcon.setVisibility(View.GONE);
        dashIcon.setVisibility(View.GONE);
        zeroIcon.setVisibility(View.GONE);
        enterIcon.setVisibility(View.GONE);
        powerIcon.setVisibility(View.GONE);
    }

    /**
     * Hides the old markers and empties keys before the request, so a slow or failed load never
     * leaves the previous device's keys selectable.
     */
    private void selectDevice(DeviceBean device) {
        //切换设备时刷新按键icon
        hideAllKeyIcons();
        this.device = device;
        keys.clear();
        loadKeys(device);
    }

    /**
     * Requests the device's key list over BLE and reports the result through onKeysLoaded or
     * onLoadKeysFailed.
     */
    public void loadKeys(DeviceBean device) {
        // keyID is set to 255 on the passed bean itself before the command is built from it, so
        // the caller's DeviceBean keeps this value.
        device.keyID = 255;
        BleManager2.getInstance().sendPackets(new UnbindKeyCommand().encode(device), new BleListCallback(this) {
            @Override
            public void onBatchSuccess(List<BleDataEvent> list) {
                super.onBatchSuccess(list);
                List<KeyBean> keyList = new KeyParser().parse(list);
                // Caches the parsed keys per device ID, replacing any earlier list for that
                // device.
                RemoteState.deviceKeys.put(device.deviceID, keyList);
                NMacroChooseRemoteKeyActivity.this.onKeysLoaded(keyList);
            }

            @Override
            public void onFail(int code) {
                super.onFail(code);
                NMacroChooseRemoteKeyActivity.this.onLoadKeysFailed();
            }
        });
    }

    /**
     * A failed load leaves the markers hidden and keys empty, so no key can be picked.
     */
    public void onLoadKeysFailed() {
    }

    /**
     * Hides and refills again because the reply may come after another device was selected in
     * between.
     */
    public void onKeysLoaded(List<KeyBean> list) {
        hideAllKeyIcons();
        keys.clear();
        keys.addAll(list);
        for (KeyBean key : keys) {
            int codeType = key.code_type;
            // code type 3 keys are only shown for the selected bluetooth device
            boolean ownBtKey = codeType == 3 && (device.deviceID == btDeviceId || btDeviceId == -1);
            // Code type 4 is never shown here, though the shape methods colour it yellow. Types 7
            // and 9 are made visible, but the shape methods only set a background for 1, 2, 3, 4,
            // 6 and 8, so their markers keep whatever background they had.
            if (ownBtKey || codeType == 1 || codeType == 2 || codeType == 6 || codeType == 7 || codeType == 8
                    || codeType == 9) {
                setKeyIcon(key.btnID, codeType);
            }
        }
        // Warns when the chosen device is a bluetooth device other than the one already fixed for
        // this macro. Its code type 3 keys stay hidden and cannot be picked.
        if (device.codeType == 3 && btDeviceId != -1 && btDeviceId != device.deviceID) {
            showMultipleBtDeviceTip();
        }
    }

    /**
     * Tells the user that one macro may not mix keys from several bluetooth devices. The OK button
     * only closes the dialog.
     */
    private void showMultipleBtDeviceTip() {
        new CustomAlertDialog(this).initView()
                .setMessage(getString(R.string.a_macro_cannot_include_commands_from_multiple_bluetooth_devices_to_avoid_macro_errors_caused_by_connection_delays))
                .setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // only closes the dialog
                    }
                }).show();
    }

    /**
     * Binds every key marker and hides them all, so nothing shows until a device's keys arrive.
     */
    public void initViews(View view) {
        titleIcon = (ImageView) findViewById(R.id.iv_title);

        menuList = (RecyclerView) findViewById(R.id.rlv_menu);

        rightMenuText = (TextView) findViewById(R.id.tv_right_menu);

        powerIcon = (ImageView) findViewById(R.id.iv_power_c);
        inputIcon = (ImageView) findViewById(R.id.input_c);
        menuIcon = (ImageView) findViewById(R.id.iv_menu_c);
        homeIcon = (ImageView) findViewById(R.id.iv_home_c);
        infoIcon = (ImageView) findViewById(R.id.iv_info_c);
        volumeUpIcon = (ImageView) findViewById(R.id.iv_volume_up_c);
        volumeDownIcon = (ImageView) findViewById(R.id.iv_volume_down_c);
        channelUpIcon = (ImageView) findViewById(R.id.iv_channel_up_c);
        channelDownIcon = (ImageView) findViewById(R.id.iv_channel_down_c);
        muteIcon = (ImageView) findViewById(R.id.iv_mute_c);
        backIcon = (ImageView) findViewById(R.id.iv_back_c);
        reverseIcon = (ImageView) findViewById(R.id.iv_reverse_c);
        playIcon = (ImageView) findViewById(R.id.iv_play_c);
        forwardIcon = (ImageView) findViewById(R.id.iv_forward_c);
        recordIcon = (ImageView) findViewById(R.id.iv_record_c);
        pauseIcon = (ImageView) findViewById(R.id.iv_pause_c);
        stopIcon = (ImageView) findViewById(R.id.iv_stop_c);
        redIcon = (ImageView) findViewById(R.id.iv_red_c);
        greenIcon = (ImageView) findViewById(R.id.iv_green_c);
        yellowIcon = (ImageView) findViewById(R.id.iv_yellow_c);
        blueIcon = (ImageView) findViewById(R.id.iv_blue_c);
        oneIcon = (ImageView) findViewById(R.id.iv_one_c);
        twoIcon = (ImageView) findViewById(R.id.iv_two_c);
        threeIcon = (ImageView) findViewById(R.id.iv_three_c);
        fourIcon = (ImageView) findViewById(R.id.iv_four_c);
        fiveIcon = (ImageView) findViewById(R.id.iv_five_c);
        sixIcon = (ImageView) findViewById(R.id.iv_six_c);
        sevenIcon = (ImageView) findViewById(R.id.iv_seven_c);
        eightIcon = (ImageView) findViewById(R.id.iv_eight_c);
        nineIcon = (ImageView) findViewById(R.id.iv_nine_c);
        dashIcon = (ImageView) findViewById(R.id.iv_dash_c);
        zeroIcon = (ImageView) findViewById(R.id.iv_zero_c);
        enterIcon = (ImageView) findViewById(R.id.iv_enter);
        leftIcon = (ImageView) findViewById(R.id.iv_left_c);
        topIcon = (ImageView) findViewById(R.id.iv_top_c);
        rightIcon = (ImageView) findViewById(R.id.iv_right_c);
        bottomIcon = (ImageView) findViewById(R.id.iv_bottom_c);
        okIcon = (ImageView) findViewById(R.id.iv_ok_c);
        allPowerIcon = (ImageView) findViewById(R.id.iv_allpower_c);

        // The right menu is emptied and kept INVISIBLE, not GONE, so the title bar layout keeps
        // its space.
        rightMenuText.setText("");
        rightMenuText.setVisibility(View.INVISIBLE);
        hideAllKeyIcons();
    }

    /**
     * Sets up the device menu before initData runs. initData reads devices and deviceMenuAdapter,
     * so this order must stay.
     */
    @Override
    public void bindUI(View view) {
        super.bindUI(view);
        initViews(view);
        deviceMenuAdapter = new DeviceMenuAdapter(this, R.layout.item_device_menu);
        menuList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        menuList.setLayoutManager(layoutManager);
        menuList.setAdapter(deviceMenuAdapter);
        deviceMenuAdapter.setClickListener(new DeviceMenuAdapter.OnDeviceClickListener() {
            @Override
            public void onDeviceClick(DeviceBean bean) {
                // selectDevice sets device again, so this assignment has no further effect.
                NMacroChooseRemoteKeyActivity.this.device = bean;
                NMacroChooseRemoteKeyActivity.this.selectDevice(bean);
            }
        });
        // Shares the list object held by MainActivity rather than a copy, so initData and the menu
        // see the same devices.
        devices = MainActivity.deviceList;
        deviceMenuAdapter.setData(devices);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_macro_key2_list;
    }

    /**
     * Registers the tappable buttons; the markers from initViews are separate views with a _c
     * suffix in most IDs.
     */
    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.tv_enter).setOnClickListener(this);
        findViewById(R.id.azimuth_circle).setOnClickListener(this);
        findViewById(R.id.tv_seven).setOnClickListener(this);
        findViewById(R.id.tv_eight).setOnClickListener(this);
        findViewById(R.id.tv_nine).setOnClickListener(this);
        findViewById(R.id.tv_dash).setOnClickListener(this);
        findViewById(R.id.tv_zero).setOnClickListener(this);
        findViewById(R.id.tv_two).setOnClickListener(this);
        findViewById(R.id.tv_three).setOnClickListener(this);
        findViewById(R.id.tv_four).setOnClickListener(this);
        findViewById(R.id.tv_five).setOnClickListener(this);
        findViewById(R.id.tv_six).setOnClickListener(this);
        findViewById(R.id.iv_red).setOnClickListener(this);
        findViewById(R.id.iv_green).setOnClickListener(this);
        findViewById(R.id.iv_yellow).setOnClickListener(this);
        findViewById(R.id.iv_blue).setOnClickListener(this);
        findViewById(R.id.tv_one).setOnClickListener(this);
        findViewById(R.id.iv_play).setOnClickListener(this);
        findViewById(R.id.iv_forward).setOnClickListener(this);
        findViewById(R.id.iv_record).setOnClickListener(this);
        findViewById(R.id.iv_pause).setOnClickListener(this);
        findViewById(R.id.iv_stop).setOnClickListener(this);
        findViewById(R.id.iv_channel_down).setOnClickListener(this);
        findViewById(R.id.tv_mute).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_reverse).setOnClickListener(this);
        findViewById(R.id.iv_volume_up).setOnClickListener(this);
        findViewById(R.id.iv_volume_down).setOnClickListener(this);
        findViewById(R.id.ok_tv).setOnClickListener(this);
        findViewById(R.id.iv_channel_up).setOnClickListener(this);
        findViewById(R.id.iv_allpower).setOnClickListener(this);
        findViewById(R.id.iv_power).setOnClickListener(this);
        findViewById(R.id.iv_input).setOnClickListener(this);
        findViewById(R.id.iv_menu).setOnClickListener(this);
        findViewById(R.id.iv_home).setOnClickListener(this);
        findViewById(R.id.iv_info).setOnClickListener(this);
    }

    /**
     * Maps the tapped view to a button ID that matches the btnID values used in setKeyIcon; 0
     * means no key and nothing happens.
     */
    @Override
    public void onClick(View v) {
        int key;
        int id = v.getId();
        if (id == R.id.iv_power) { key = 38;
        } else if (id == R.id.iv_input) { key = 14;
        } else if (id == R.id.iv_menu) { key = 1;
        } else if (id == R.id.iv_home) { key = 2;
        } else if (id == R.id.iv_info) { key = 3;
        } else if (id == R.id.iv_volume_up) { key = 4;
        } else if (id == R.id.iv_volume_down) { key = 10;
        } else if (id == R.id.ok_tv) { key = 8;
        } else if (id == R.id.iv_channel_up) { key = 6;
        } else if (id == R.id.iv_channel_down) { key = 12;
        } else if (id == R.id.tv_mute) { key = 13;
        } else if (id == R.id.iv_back) { key = 15;
        } else if (id == R.id.iv_reverse) { key = 16;
        } else if (id == R.id.iv_play) { key = 17;
        } else if (id == R.id.iv_forward) { key = 18;
        } else if (id == R.id.iv_record) { key = 19;
        } else if (id == R.id.iv_pause) { key = 20;
        } else if (id == R.id.iv_stop) { key = 21;
        } else if (id == R.id.iv_red) { key = 22;
        } else if (id == R.id.iv_green) { key = 23;
        } else if (id == R.id.iv_yellow) { key = 24;
        } else if (id == R.id.iv_blue) { key = 25;
        } else if (id == R.id.tv_one) { key = 26;
        } else if (id == R.id.tv_two) { key = 27;
        } else if (id == R.id.tv_three) { key = 28;
        } else if (id == R.id.tv_four) { key = 29;
        } else if (id == R.id.tv_five) { key = 30;
        } else if (id == R.id.tv_six) { key = 31;
        } else if (id == R.id.tv_seven) { key = 32;
        } else if (id == R.id.tv_eight) { key = 33;
        } else if (id == R.id.tv_nine) { key = 34;
        } else if (id == R.id.tv_dash) { key = 35;
        } else if (id == R.id.tv_zero) { key = 36;
        } else if (id == R.id.tv_enter) { key = 37;
        } else if (id == R.id.iv_allpower) { key = 39;
        } else if (id == R.id.azimuth_circle && v instanceof AzimuthCircle) {
            // direction pad: up, left, right, down
            AzimuthCircle circle = (AzimuthCircle) v;
            // The direction pad reports 1 to 4 for left, up, right and down, mapped to button IDs
            // 7, 5, 9 and 11. Any other value gives key 0.
            if (circle.getPressDirection() == 1) { key = 7;
            } else if (circle.getPressDirection() == 2) { key = 5;
            } else if (circle.getPressDirection() == 3) { key = 9;
            } else if (circle.getPressDirection() == 4) { key = 11;
            } else { key = 0;
            }
        } else { key = 0;
        }

        // A key is returned only if the current device has a matching key that findKeyBean
        // accepts; otherwise the tap is ignored and the screen stays open.
        if (key != 0) {
            KeyBean keyBean = findKeyBean(key);
            if (keyBean != null) {
                KMacroBean macroBean = new KMacroBean();
                // Every new step starts with time 1, codeFrom 0 and an empty keyName.
                macroBean.time = 1;
                macroBean.deviceID = device.deviceID;
                macroBean.btnID = key;
                macroBean.codeType = keyBean.code_type;
                macroBean.remoteId = device.remoteId;
                macroBean.remoteType = device.remoteType;
                macroBean.fid = keyBean.fid;
                // fre is stored as text on KeyBean; Integer.parseInt throws NumberFormatException
                // if it is not a decimal integer.
                macroBean.fre = Integer.parseInt(keyBean.fre);
                macroBean.pulse = keyBean.pulse;
                macroBean.icon = device.icon;
                macroBean.deviceName = device.name;
                macroBean.keyName = "";
                macroBean.codeFrom = 0;
                Intent intent = new Intent();
                intent.putExtra("KMacroBean", macroBean);
                setResult(102, intent);
                finish();
            }
        }
    }

    /**
     * Returns the first key with this button ID whose code type may be used in a macro: 1, 2, 6,
     * 8, and 3 only for the fixed bluetooth device or when none is fixed. Types 7 and 9 may show a
     * marker but are never returned, so tapping them does nothing. A later duplicate with an
     * accepted type is still found if the first match is rejected.
     */
    private KeyBean findKeyBean(int btnID) {
        if (keys != null && keys.size() >= 1) {
            for (KeyBean key : keys) {
                if (key.btnID == btnID) {
                    int codeType = key.code_type;
                    if (codeType == 1) {
                        return key;
                    }
                    if (codeType == 3 && (device.deviceID == btDeviceId || btDeviceId == -1)) {
                        return key;
                    }
                    if (codeType == 2 || codeType == 6 || codeType == 8) {
                        return key;
                    }
                }
            }
        }
        return null;
    }

    /**
     * btnID values 1 to 39 pick the marker and shape that match the button layout; any other ID is
     * ignored and shows nothing.
     */
    private void setKeyIcon(int btnID, int codeType) {
        switch (btnID) {
            case 1:
                showShape10000(menuIcon, codeType);
                break;
            case 2:
                showShape0000(homeIcon, codeType);
                break;
            case 3:
                showShape01000(infoIcon, codeType);
                break;
            case 4:
                showOvalShape(volumeUpIcon, codeType);
                break;
            case 5:
                showOvalShape(topIcon, codeType);
                break;
            case 6:
                showOvalShape(channelUpIcon, codeType);
                break;
            case 7:
                showOvalShape(leftIcon, codeType);
                break;
            case 8:
                showOvalShape(okIcon, codeType);
                break;
            case 9:
                showOvalShape(rightIcon, codeType);
                break;
            case 10:
                showOvalShape(volumeDownIcon, codeType);
                break;
            case 11:
                showOvalShape(bottomIcon, codeType);
                break;
            case 12:
                showOvalShape(channelDownIcon, codeType);
                break;
            case 13:
                showShape00100(muteIcon, codeType);
                break;
            case 14:
                showOvalShape(inputIcon, codeType);
                break;
            case 15:
                showShape00010(backIcon, codeType);
                break;
            case 16:
                showShape10000(reverseIcon, codeType);
                break;
            case 17:
                showShape0000(playIcon, codeType);
                break;
            case 18:
                showShape01000(forwardIcon, codeType);
                break;
            case 19:
                showShape00100(recordIcon, codeType);
                break;
            case 20:
                showShape0000(pauseIcon, codeType);
                break;
            case 21:
                showShape00010(stopIcon, codeType);
                break;
            case 22:
                showShape100100(redIcon, codeType);
                break;
            case 23:
                showShape0000(greenIcon, codeType);
                break;
            case 24:
                showShape0000(yellowIcon, codeType);
                break;
            case 25:
                showShape010010(blueIcon, codeType);
                break;
            case 26:
                showShape100100(oneIcon, codeType);
                break;
            case 27:
                showShape0000(twoIcon, codeType);
                break;
            case 28:
                showShape010010(threeIcon, codeType);
                break;
            case 29:
                showShape100100(fourIcon, codeType);
                break;
            case 30:
                showShape0000(fiveIcon, codeType);
                break;
            case 31:
                showShape010010(sixIcon, codeType);
                break;
            case 32:
                showShape100100(sevenIcon, codeType);
                break;
            case 33:
                showShape0000(eightIcon, codeType);
                break;
            case 34:
                showShape010010(nineIcon, codeType);
                break;
            case 35:
                showShape100100(dashIcon, codeType);
                break;
            case 36:
                showShape0000(zeroIcon, codeType);
                break;
            case 37:
                showShape010010(enterIcon, codeType);
                break;
            case 38:
                showOvalShape(powerIcon, codeType);
                break;
            case 39:
                showShape1111(allPowerIcon, codeType);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the key marker coloured by code type: green for 1, 6 and 8, blue for 2, yellow for 4, red for 3.
     */
    private void showShape0000(ImageView view, int codeType) {
        view.setVisibility(View.VISIBLE);
        if (codeType != 1 && codeType != 6 && codeType != 8) {
            if (codeType == 2) {
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_0000));
            } else if (codeType == 4) {
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_0000));
            } else if (codeType == 3) {
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_0000));
            }
        } else {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_0000));
        }
    }

    /**
     * Same colour rule as showShape0000 with the 00100 shape. Types other than 1, 2, 3, 4, 6 and 8
     * make the view visible without changing its background.
     */
    private void showShape00100(ImageView view, int codeType) {
        view.setVisibility(View.VISIBLE);
        if (codeType != 1 && codeType != 6 && codeType != 8) {
            if (codeType == 2) {
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_00100));
            } else if (codeType == 4) {
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_00100));
            } else if (codeType == 3) {
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_00100));
            }
        } else {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_00100));
        }
    }

    /**
     * Same colour rule as showShape0000 with the 00010 shape.
     */
    private void showShape00010(ImageView view, int codeType) {
        view.setVisibility(View.VISIBLE);
        if (codeType != 1 && codeType != 6 && codeType != 8) {
            if (codeType == 2) {
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_00010));
            } else if (codeType == 4) {
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_00010));
            } else if (codeType == 3) {
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_00010));
            }
        } else {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_00010));
        }
    }

    /**
     * Same colour rule as showShape0000 with the 01000 shape.
     */
    private void showShape01000(ImageView view, int codeType) {
        view.setVisibility(View.VISIBLE);
        if (codeType != 1 && codeType != 6 && codeType != 8) {
            if (codeType == 2) {
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_01000));
            } else if (codeType == 4) {
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_01000));
            } else if (codeType == 3) {
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_01000));
            }
        } else {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_01000));
        }
    }

    /**
     * Same colour rule as showShape0000 with the 10000 shape.
     */
    private void showShape10000(ImageView view, int codeType) {
        view.setVisibility(View.VISIBLE);
        if (codeType != 1 && codeType != 6 && codeType != 8) {
            if (codeType == 2) {
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_10000));
            } else if (codeType == 4) {
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_10000));
            } else if (codeType == 3) {
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_10000));
            }
        } else {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_10000));
        }
    }

    /**
     * Same colour rule as showShape0000 with the 010010 shape.
     */
    private void showShape010010(ImageView view, int codeType) {
        view.setVisibility(View.VISIBLE);
        if (codeType != 1 && codeType != 6 && codeType != 8) {
            if (codeType == 2) {
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_010010));
            } else if (codeType == 4) {
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_010010));
            } else if (codeType == 3) {
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_010010));
            }
        } else {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_010010));
        }
    }

    /**
     * Same colour rule as showShape0000 with the 100100 shape.
     */
    private void showShape100100(ImageView view, int codeType) {
        view.setVisibility(View.VISIBLE);
        if (codeType != 1 && codeType != 6 && codeType != 8) {
            if (codeType == 2) {
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_100100));
            } else if (codeType == 4) {
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_100100));
            } else if (codeType == 3) {
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_100100));
            }
        } else {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_100100));
        }
    }

    /**
     * Same colour rule as showShape0000 with the 1111 shape, used only for the all power marker.
     */
    private void showShape1111(ImageView view, int codeType) {
        view.setVisibility(View.VISIBLE);
        if (codeType != 1 && codeType != 6 && codeType != 8) {
            if (codeType == 2) {
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_1111));
            } else if (codeType == 4) {
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_1111));
            } else if (codeType == 3) {
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_1111));
            }
        } else {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_1111));
        }
    }

    /**
     * Same colour rule as showShape0000 with oval drawables, used for power, input and the
     * direction, volume and channel keys.
     */
    private void showOvalShape(ImageView view, int codeType) {
        view.setVisibility(View.VISIBLE);
        if (codeType != 1 && codeType != 6 && codeType != 8) {
            if (codeType == 2) {
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_oval_blue));
            } else if (codeType == 4) {
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_oval_yellow));
            } else if (codeType == 3) {
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_oval_red));
            }
        } else {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_oval_green));
        }
    }
}

/*
 * Lets the user pick one remote button of a device as a macro step and returns it to the calling
 * screen. A device menu lists MainActivity.deviceList. Choosing a row runs loadDevice, which
 * clears the markers and asks the presenter for that device's keys. setKeys then stores the keys
 * and marks each supported button with a coloured background through applyKeyColor and the shape
 * helpers. A click is turned into the same button number, matched against keyList by findKeyBean,
 * and packed into a KMacroBean that is returned with result code 102 before the screen closes.
 */
package www.romateck.com.u.ui.activity.edit.oldmacro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.presenter.MacroChooseKeyPresenter;

import www.romateck.com.u.R;
import www.romateck.com.u.bean.DeviceBean;
import www.romateck.com.u.bean.KMacroBean;
import www.romateck.com.u.bean.KeyBean;
import www.romateck.com.u.ui.activity.MainActivity;
import www.romateck.com.u.ui.adapter.DeviceMenuAdapter;
import www.romateck.com.u.ui.view.AzimuthCircle;
import www.romateck.com.u.utils.IconUtils;
import www.thl.mvp.mvp.XActivity;

public class OMacroChooseRemoteKeyActivity extends XActivity implements View.OnClickListener {
    /**
     * The device whose keys are loaded. It is set from the intent, by a menu click and in
     * loadDevice, and onClick reads it to fill the device fields of the result.
     */
    private DeviceBean device;
    /**
     * Read from the "key" extra (0 when absent) and used only to choose the title icon through
     * IconUtils.
     */
    private int keyType;
    private DeviceMenuAdapter deviceMenuAdapter;

    private ImageView titleIcon;
    private RecyclerView menuRecycler;
    private ScrollView scrollView;
    private TextView rightMenuText;
    private ImageView powerIcon;
    private ImageView inputIcon;
    private ImageView menuIcon;
    private ImageView homeIcon;
    private ImageView infoIcon;
    private ImageView volumeUpIcon;
    private ImageView volumeDownIcon;
    private ImageView channelUpIcon;
    private ImageView channelDownIcon;
    private ImageView muteIcon;
    private ImageView backIcon;
    private ImageView reverseIcon;
    private ImageView playIcon;
    private ImageView forwardIcon;
    private ImageView recordIcon;
    private ImageView pauseIcon;
    private ImageView stopIcon;
    private ImageView redIcon;
    private ImageView greenIcon;
    private ImageView yellowIcon;
    private ImageView blueIcon;
    private ImageView oneIcon;
    private ImageView twoIcon;
    private ImageView threeIcon;
    private ImageView fourIcon;
    private ImageView fiveIcon;
    private ImageView sixIcon;
    private ImageView sevenIcon;
    private ImageView eightIcon;
    private ImageView nineIcon;
    private ImageView dashIcon;
    private ImageView zeroIcon;
    private ImageView enterIcon;
    private ImageView leftIcon;
    private ImageView topIcon;
    private ImageView rightIcon;
    private ImageView bottomIcon;
    private ImageView okIcon;
    private ImageView allPowerIcon;
    /**
     * Keys of the current device only: loadDevice clears it and setKeys refills it, so a click
     * made before new keys arrive matches nothing instead of a key of the previous device.
     */
    private List<KeyBean> keyList = new ArrayList<>();
    /**
     * Holds the same list object as MainActivity.deviceList, not a copy. Its order is the order of
     * the menu rows, so the indexes found in initData are adapter positions.
     */
    private List<DeviceBean> deviceList;

    public void clearSelection() {
    }

    /**
     * Scans keyList in order and returns the first key whose btnID equals index and whose
     * code_type is 1, 2, 6 or 8. It returns null when none matches or the list is empty. Example:
     * with keys [btnID 4 type 7, btnID 4 type 1], index 4 skips the first and returns the second.
     */
    private KeyBean findKeyBean(int index) {
        KeyBean keyBean = null;
        if (keyList != null && keyList.size() >= 1) {
            for (KeyBean key : keyList) {
                if (key.btnID == index) {
                    if (key.code_type == 1 || key.code_type == 2 || key.code_type == 6 || key.code_type == 8) {
                        keyBean = key;
                        break;
                    }
                }
            }
        }
        return keyBean;
    }

    /**
     * Every marker field is assigned here, so this must run before hideAllIcons, setKeys or any
     * shape helper; bindUI calls it first. The right-menu text is emptied and hidden, and all
     * markers start hidden until keys are loaded.
     */
    public void initViews(View layoutView) {
        titleIcon = findViewById(R.id.iv_title);
        menuRecycler = findViewById(R.id.rlv_menu);
        scrollView = findViewById(R.id.scrollview);
        rightMenuText = findViewById(R.id.tv_right_menu);
        powerIcon = findViewById(R.id.iv_power_c);
        inputIcon = findViewById(R.id.input_c);
        menuIcon = findViewById(R.id.iv_menu_c);
        homeIcon = findViewById(R.id.iv_home_c);
        infoIcon = findViewById(R.id.iv_info_c);
        volumeUpIcon = findViewById(R.id.iv_volume_up_c);
        volumeDownIcon = findViewById(R.id.iv_volume_down_c);
        channelUpIcon = findViewById(R.id.iv_channel_up_c);
        channelDownIcon = findViewById(R.id.iv_channel_down_c);
        muteIcon = findViewById(R.id.iv_mute_c);
        backIcon = findViewById(R.id.iv_back_c);
        reverseIcon = findViewById(R.id.iv_reverse_c);
        playIcon = findViewById(R.id.iv_play_c);
        forwardIcon = findViewById(R.id.iv_forward_c);
        recordIcon = findViewById(R.id.iv_record_c);
        pauseIcon = findViewById(R.id.iv_pause_c);
        stopIcon = findViewById(R.id.iv_stop_c);
        redIcon = findViewById(R.id.iv_red_c);
        greenIcon = findViewById(R.id.iv_green_c);
        yellowIcon = findViewById(R.id.iv_yellow_c);
        blueIcon = findViewById(R.id.iv_blue_c);
        oneIcon = findViewById(R.id.iv_one_c);
        twoIcon = findViewById(R.id.iv_two_c);
        threeIcon = findViewById(R.id.iv_three_c);
        fourIcon = findViewById(R.id.iv_four_c);
        fiveIcon = findViewById(R.id.iv_five_c);
        sixIcon = findViewById(R.id.iv_six_c);
        sevenIcon = findViewById(R.id.iv_seven_c);
        eightIcon = findViewById(R.id.iv_eight_c);
        nineIcon = findViewById(R.id.iv_nine_c);
        dashIcon = findViewById(R.id.iv_dash_c);
        zeroIcon = findViewById(R.id.iv_zero_c);
        enterIcon = findViewById(R.id.iv_enter);
        leftIcon = findViewById(R.id.iv_left_c);
        topIcon = findViewById(R.id.iv_top_c);
        rightIcon = findViewById(R.id.iv_right_c);
        bottomIcon = findViewById(R.id.iv_bottom_c);
        okIcon = findViewById(R.id.iv_ok_c);
        allPowerIcon = findViewById(R.id.iv_allpower_c);
        rightMenuText.setText("");
        rightMenuText.setVisibility(View.INVISIBLE);
        hideAllIcons();
    }

    /**
     * Clears the markers before a new key set is drawn. INVISIBLE keeps a view's space in the
     * layout while GONE drops it, so the volume, channel, play and pause markers hold their place
     * even when unmarked.
     */
    private void hideAllIcons() {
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
     * The order matters: markers are hidden and keyList is emptied before the presenter request,
     * so nothing from the previously shown device stays marked or clickable while the new keys
     * load.
     */
    private void loadDevice(DeviceBean deviceBean) {
        hideAllIcons();
        device = deviceBean;
        keyList.clear();
        ((MacroChooseKeyPresenter) getP()).loadRemoteKeys(deviceBean);
    }

    /**
     * loadDevice casts getP() to MacroChooseKeyPresenter, which depends on this method returning
     * that type.
     */
    @Override
    public MacroChooseKeyPresenter newP() {
        return new MacroChooseKeyPresenter();
    }

    @Override
    public int getActivityTitle() {
        return R.string.macrokeys;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_macro_key2_list;
    }

    /**
     * Listeners go on the pressable button views, not on the "_c" marker views found in initViews,
     * and all of them route to onClick, which tells them apart by id. The azimuth circle has one
     * listener that covers four directions.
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
     * Builds the device menu so that tapping a row reloads the keys for that device. deviceList is
     * assigned here, so initData depends on this method having run first.
     */
    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        initViews(rootView);
        deviceMenuAdapter = new DeviceMenuAdapter(this, R.layout.item_device_menu);
        menuRecycler.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        menuRecycler.setLayoutManager(llm);
        menuRecycler.setAdapter(deviceMenuAdapter);
        deviceMenuAdapter.setOnMenuClickListener(new DeviceMenuAdapter.OnMenuClickListener() {
            @Override
            public void onMenuClick(DeviceBean bean) {
                device = bean;
                loadDevice(bean);
            }
        });
        deviceList = MainActivity.deviceList;
        deviceMenuAdapter.setData(deviceList);
    }

    /**
     * Chooses the device to open. It first tries the device of the macro step passed as
     * "KMacroBean", then the "DeviceBean" extra, and otherwise the first entry of deviceList.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            keyType = intent.getIntExtra("key", 0);
            KMacroBean kMacroBean = (KMacroBean) intent.getSerializableExtra("KMacroBean");
            device = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            titleIcon.setImageResource(IconUtils.getIcon(keyType));
            // -1 means no matching menu position has been found yet.
            int index = -1;
            if (kMacroBean != null) {
                // The loop has no break, so if several devices share the ID, the last matching
                // position is the one chosen.
                for (int i = 0; i < deviceList.size(); i++) {
                    DeviceBean deviceBean = deviceList.get(i);
                    if (deviceBean.deviceID == kMacroBean.deviceID) {
                        index = i;
                    }
                }
            }
            if (index == -1) {
                for (int i = 0; i < deviceList.size(); i++) {
                    DeviceBean deviceBean = deviceList.get(i);
                    if (deviceBean.deviceID == device.deviceID) {
                        index = i;
                    }
                }
            }
            if (index != -1) {
                deviceMenuAdapter.setSelectedPosition(index);
                // Scrolls to the row three positions before the selected one. For example, index 5
                // scrolls to position 2 instead of 5.
                menuRecycler.scrollToPosition(index - 3);
            }
            // When no device matched, device 0 is loaded, but no row is marked as selected because
            // setSelectedPosition is only called in the branch above.
            if (index == -1) {
                index = 0;
            }
            loadDevice(deviceList.get(index));
        }
    }

    /**
     * The elements of list are copied into keyList and the list itself is not kept. All markers
     * are redrawn from scratch. Markers appear for code types 1, 2, 6, 7, 8 and 9, but findKeyBean
     * accepts a click only for 1, 2, 6 and 8.
     */
    public void setKeys(List<KeyBean> list) {
        hideAllIcons();
        keyList.clear();
        keyList.addAll(list);
        // Only keys with a supported code type are marked on the remote
        for (KeyBean keyBean : keyList) {
            // Example: a key with btnID 4 and code_type 7 makes volumeUpIcon visible. Because 7 is
            // not 1 to 4, the shape helper gives it the green fallback background.
            if (keyBean.code_type == 1 || keyBean.code_type == 2 || keyBean.code_type == 6 || keyBean.code_type == 7 || keyBean.code_type == 8 || keyBean.code_type == 9) {
                applyKeyColor(keyBean.btnID, keyBean.code_type);
            }
        }
    }

    // Shows the icon of the given button, colored by its code type
    private void applyKeyColor(int btnID, int code_type) {
        // The btnID numbers in these cases match the codes onClick assigns, for example 8 for
        // ok_tv and okIcon. An ID outside 1 to 39 leaves every marker unchanged.
        switch (btnID) {
            case 1:
                applyShape10000(menuIcon, code_type);
                return;
            case 2:
                applyShape0000(homeIcon, code_type);
                return;
            case 3:
                applyShape01000(infoIcon, code_type);
                return;
            case 4:
                applyOvalShape(volumeUpIcon, code_type);
                return;
            case 5:
                applyOvalShape(topIcon, code_type);
                return;
            case 6:
                applyOvalShape(channelUpIcon, code_type);
                return;
            case 7:
                applyOvalShape(leftIcon, code_type);
                return;
            case 8:
                applyOvalShape(okIcon, code_type);
                return;
            case 9:
                applyOvalShape(rightIcon, code_type);
                return;
            case 10:
                applyOvalShape(volumeDownIcon, code_type);
                return;
            case 11:
                applyOvalShape(bottomIcon, code_type);
                return;
            case 12:
                applyOvalShape(channelDownIcon, code_type);
                return;
            case 13:
                applyShape00100(muteIcon, code_type);
                return;
            case 14:
                applyOvalShape(inputIcon, code_type);
                return;
            case 15:
                applyShape00010(backIcon, code_type);
                return;
            case 16:
                applyShape10000(reverseIcon, code_type);
                return;
            case 17:
                applyShape0000(playIcon, code_type);
                return;
            case 18:
                applyShape01000(forwardIcon, code_type);
                return;
            case 19:
                applyShape00100(recordIcon, code_type);
                return;
            case 20:
                applyShape0000(pauseIcon, code_type);
                return;
            case 21:
                applyShape00010(stopIcon, code_type);
                return;
            case 22:
                applyShape100100(redIcon, code_type);
                return;
            case 23:
                applyShape0000(greenIcon, code_type);
                return;
            case 24:
                applyShape0000(yellowIcon, code_type);
                return;
            case 25:
                applyShape010010(blueIcon, code_type);
                return;
            case 26:
                applyShape100100(oneIcon, code_type);
                return;
            case 27:
                applyShape0000(twoIcon, code_type);
                return;
            case 28:
                applyShape010010(threeIcon, code_type);
                return;
            case 29:
                applyShape100100(fourIcon, code_type);
                return;
            case 30:
                applyShape0000(fiveIcon, code_type);
                return;
            case 31:
                applyShape010010(sixIcon, code_type);
                return;
            case 32:
                applyShape100100(sevenIcon, code_type);
                return;
            case 33:
                applyShape0000(eightIcon, code_type);
                return;
            case 34:
                applyShape010010(nineIcon, code_type);
                return;
            case 35:
                applyShape100100(dashIcon, code_type);
                return;
            case 36:
                applyShape0000(zeroIcon, code_type);
                return;
            case 37:
                applyShape010010(enterIcon, code_type);
                return;
            case 38:
                applyOvalShape(powerIcon, code_type);
                return;
            case 39:
                applyShape1111(allPowerIcon, code_type);
                return;
        }
    }

    /**
     * Makes the view visible and picks a background from this shape's set: type 1 is green, 2 is
     * blue, 3 is red, 4 is yellow, and any other value is green. Every applyShape helper below
     * uses the same mapping with its own drawables. Here it is used for menu (1) and reverse (16).
     */
    private void applyShape10000(ImageView imageView, int code_type) {
        imageView.setVisibility(View.VISIBLE);
        if (code_type == 1) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_10000));
        } else if (code_type == 2) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_10000));
        } else if (code_type == 4) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_10000));
        } else if (code_type == 3) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_10000));
        } else {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_10000));
        }
    }

    /**
     * Used for home, play, pause, the green and yellow keys, and the digits 2, 5, 8 and 0.
     */
    private void applyShape0000(ImageView imageView, int code_type) {
        imageView.setVisibility(View.VISIBLE);
        if (code_type == 1) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_0000));
        } else if (code_type == 2) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_0000));
        } else if (code_type == 4) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_0000));
        } else if (code_type == 3) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_0000));
        } else {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_0000));
        }
    }

    /**
     * Used for info (3) and forward (18).
     */
    private void applyShape01000(ImageView imageView, int code_type) {
        imageView.setVisibility(View.VISIBLE);
        if (code_type == 1) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_01000));
        } else if (code_type == 2) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_01000));
        } else if (code_type == 4) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_01000));
        } else if (code_type == 3) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_01000));
        } else {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_01000));
        }
    }

    /**
     * Used for mute (13) and record (19).
     */
    private void applyShape00100(ImageView imageView, int code_type) {
        imageView.setVisibility(View.VISIBLE);
        if (code_type == 1) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_00100));
        } else if (code_type == 2) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_00100));
        } else if (code_type == 4) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_00100));
        } else if (code_type == 3) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_00100));
        } else {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_00100));
        }
    }

    /**
     * Used for back (15) and stop (21).
     */
    private void applyShape00010(ImageView imageView, int code_type) {
        imageView.setVisibility(View.VISIBLE);
        if (code_type == 1) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_00010));
        } else if (code_type == 2) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_00010));
        } else if (code_type == 4) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_00010));
        } else if (code_type == 3) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_00010));
        } else {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_00010));
        }
    }

    /**
     * Used for the red key and for digits 1, 4, 7 and the dash key.
     */
    private void applyShape100100(ImageView imageView, int code_type) {
        imageView.setVisibility(View.VISIBLE);
        if (code_type == 1) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_100100));
        } else if (code_type == 2) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_100100));
        } else if (code_type == 4) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_100100));
        } else if (code_type == 3) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_100100));
        } else {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_100100));
        }
    }

    /**
     * Used for the blue key, digits 3, 6 and 9, and enter.
     */
    private void applyShape010010(ImageView imageView, int code_type) {
        imageView.setVisibility(View.VISIBLE);
        if (code_type == 1) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_010010));
        } else if (code_type == 2) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_010010));
        } else if (code_type == 4) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_010010));
        } else if (code_type == 3) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_010010));
        } else {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_010010));
        }
    }

    /**
     * Used only for allPowerIcon (btnID 39).
     */
    private void applyShape1111(ImageView imageView, int code_type) {
        imageView.setVisibility(View.VISIBLE);
        if (code_type == 1) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_1111));
        } else if (code_type == 2) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_1111));
        } else if (code_type == 4) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_1111));
        } else if (code_type == 3) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_1111));
        } else {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_1111));
        }
    }


    /**
     * Same colour mapping with oval drawables. Used for power, input, the volume and channel keys,
     * the four direction markers and OK.
     */
    private void applyOvalShape(ImageView imageView, int code_type) {
        imageView.setVisibility(View.VISIBLE);
        if (code_type == 1) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_oval_green));
        } else if (code_type == 2) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_oval_blue));
        } else if (code_type == 4) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_oval_yellow));
        } else if (code_type == 3) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_oval_red));
        } else {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_oval_green));
        }
    }

    /**
     * Turns the clicked view's id into a button number. Ids not listed here leave code at -1, and
     * the click does nothing.
     */
    @Override
    public void onClick(View view) {
        int code = -1;
        if (view.getId() == R.id.iv_power) {
            code = 38;
        } else if (view.getId() == R.id.iv_input) {
            code = 14;
        } else if (view.getId() == R.id.iv_menu) {
            code = 1;
        } else if (view.getId() == R.id.iv_home) {
            code = 2;
        } else if (view.getId() == R.id.iv_info) {
            code = 3;
        } else if (view.getId() == R.id.iv_volume_up) {
            code = 4;
        } else if (view.getId() == R.id.iv_volume_down) {
            code = 10;
        } else if (view.getId() == R.id.ok_tv) {
            code = 8;
        } else if (view.getId() == R.id.iv_channel_up) {
            code = 6;
        } else if (view.getId() == R.id.iv_channel_down) {
            code = 12;
        } else if (view.getId() == R.id.tv_mute) {
            code = 13;
        } else if (view.getId() == R.id.iv_back) {
            code = 15;
        } else if (view.getId() == R.id.iv_reverse) {
            code = 16;
        } else if (view.getId() == R.id.iv_play) {
            code = 17;
        } else if (view.getId() == R.id.iv_forward) {
            code = 18;
        } else if (view.getId() == R.id.iv_record) {
            code = 19;
        } else if (view.getId() == R.id.iv_pause) {
            code = 20;
        } else if (view.getId() == R.id.iv_stop) {
            code = 21;
        } else if (view.getId() == R.id.iv_red) {
            code = 22;
        } else if (view.getId() == R.id.iv_green) {
            code = 23;
        } else if (view.getId() == R.id.iv_yellow) {
            code = 24;
        } else if (view.getId() == R.id.iv_blue) {
            code = 25;
        } else if (view.getId() == R.id.tv_one) {
            code = 26;
        } else if (view.getId() == R.id.tv_two) {
            code = 27;
        } else if (view.getId() == R.id.tv_three) {
            code = 28;
        } else if (view.getId() == R.id.tv_four) {
            code = 29;
        } else if (view.getId() == R.id.tv_five) {
            code = 30;
        } else if (view.getId() == R.id.tv_six) {
            code = 31;
        } else if (view.getId() == R.id.tv_seven) {
            code = 32;
        } else if (view.getId() == R.id.tv_eight) {
            code = 33;
        } else if (view.getId() == R.id.tv_nine) {
            code = 34;
        } else if (view.getId() == R.id.tv_dash) {
            code = 35;
        } else if (view.getId() == R.id.tv_zero) {
            code = 36;
        } else if (view.getId() == R.id.tv_enter) {
            code = 37;
        } else if (view.getId() == R.id.iv_allpower) {
            code = 39;
        } else if (view.getId() == R.id.azimuth_circle && view instanceof AzimuthCircle) {
            AzimuthCircle circle = (AzimuthCircle) view;
            if (circle.getPressDirection() == 1) {
                code = 7;
            } else if (circle.getPressDirection() == 2) {
                code = 5;
            } else if (circle.getPressDirection() == 3) {
                code = 9;
            } else if (circle.getPressDirection() == 4) {
                code = 11;
            }
        }

        // A result is produced only when the current device has a key for this button with code
        // type 1, 2, 6 or 8. Otherwise the screen stays open.
        if (code != -1) {
            KeyBean keyBean = findKeyBean(code);
            if (keyBean != null) {
                KMacroBean kmb = new KMacroBean();
                kmb.time = 1;
                kmb.deviceID = device.deviceID;
                kmb.btnID = code;
                // codeType is always 1 here, whatever code_type the matched key has.
                kmb.codeType = 1;
                kmb.remoteId = device.remoteId;
                kmb.remoteType = device.remoteType;
                kmb.fid = keyBean.fid;
                // fre is a String on KeyBean. Integer.parseInt throws NumberFormatException unless
                // it holds a plain decimal int, for example "40" gives 40.
                kmb.fre = Integer.parseInt(keyBean.fre);
                kmb.pulse = keyBean.pulse;
                kmb.icon = device.icon;
                kmb.deviceName = device.name;
                kmb.keyName = "";
                Intent intent = new Intent();
                intent.putExtra("KMacroBean", kmb);
                // Returns the step under result code 102 in the "KMacroBean" extra, the same extra
                // name initData reads, and then closes this screen.
                setResult(102, intent);
                finish();
            }
        }
    }
}

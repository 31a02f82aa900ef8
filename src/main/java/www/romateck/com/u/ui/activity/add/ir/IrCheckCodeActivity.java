/*
 * Shows a remote-control layout for a chosen device type, brand and model, highlights the buttons
 * whose IR codes are available, and lets the user send those codes one at a time as a test.
 * initData reads the three beans and a ctype from the launching Intent and asks the presenter for
 * the code list. showKeys then stores the returned KeyBean list and turns each remote key ID into
 * a local key code (1 to 39) to make the matching indicator visible. A button click runs the
 * reverse path: view id to local key code, local code to remote ID, remote ID to a KeyBean in the
 * stored list, then presenter sendKey, at most once every two seconds. onResume and onPause send
 * start and stop commands, and the next action forwards the beans to IrFillDeviceMsgActivity.
 */
package www.romateck.com.u.ui.activity.add.ir;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import ir.renrofen.IrCheckCodePresenter;

import app.navigation.ActivityNavigator;

import keycode.KeyCodeMap;

import www.romateck.com.u.R;
import www.romateck.com.u.bean.BrandBean;
import www.romateck.com.u.bean.KeyBean;
import www.romateck.com.u.bean.ModelBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.u.ui.activity.TActivity;
import www.romateck.com.u.ui.view.AzimuthCircle;
import www.thl.com.utils.ClickUtils;

/**
 * The activity is its own click listener, so every button wired in bindEvent, including the next
 * action, ends up in onClick.
 */
public class IrCheckCodeActivity extends TActivity<IrCheckCodePresenter> implements View.OnClickListener {
    /**
     * Header text assigned in bindUI and filled with the device names in initData.
     */
    private TextView tipText;
    /**
     * Type, brand and model come from the launching Intent in initData. They are shown in tipText,
     * sent with the code request and passed unchanged to IrFillDeviceMsgActivity. A bean read
     * after a missing extra is never read, so it stays null.
     */
    private BrandBean brandBean;
    private TypeBean typeBean;
    private ModelBean modelBean;
    /**
     * Key list stored by showKeys and searched by keyID in onClick. Until showKeys runs it is
     * null, and every key click is ignored.
     */
    private List<KeyBean> keyList;
    /**
     * Time in milliseconds of the last key actually sent. It starts at 0, so the first send is
     * never throttled.
     */
    private long lastClickTime;

    /**
     * Hides every indicator, so that only keys reported through showKeys end up highlighted. Six
     * of them (volume up and down, channel up and down, play, pause) use INVISIBLE, which keeps
     * their layout space. The rest use GONE, which removes them from layout, so switching one
     * between the two can shift neighbouring views.
     */
    private void resetIndicators() {
        menuIndicator.setVisibility(View.GONE);
        homeIndicator.setVisibility(View.GONE);
        infoIndicator.setVisibility(View.GONE);
        volumeUpIndicator.setVisibility(View.INVISIBLE);
        topIndicator.setVisibility(View.GONE);
        channelUpIndicator.setVisibility(View.INVISIBLE);
        leftIndicator.setVisibility(View.GONE);
        okIndicator.setVisibility(View.GONE);
        rightIndicator.setVisibility(View.GONE);
        volumeDownIndicator.setVisibility(View.INVISIBLE);
        bottomIndicator.setVisibility(View.GONE);
        channelDownIndicator.setVisibility(View.INVISIBLE);
        muteIndicator.setVisibility(View.GONE);
        inputIndicator.setVisibility(View.GONE);
        backIndicator.setVisibility(View.GONE);
        reverseIndicator.setVisibility(View.GONE);
        playIndicator.setVisibility(View.INVISIBLE);
        forwardIndicator.setVisibility(View.GONE);
        recordIndicator.setVisibility(View.GONE);
        pauseIndicator.setVisibility(View.INVISIBLE);
        stopIndicator.setVisibility(View.GONE);
        redIndicator.setVisibility(View.GONE);
        greenIndicator.setVisibility(View.GONE);
        yellowIndicator.setVisibility(View.GONE);
        blueIndicator.setVisibility(View.GONE);
        oneIndicator.setVisibility(View.GONE);
        threeIndicator.setVisibility(View.GONE);
        twoIndicator.setVisibility(View.GONE);
        fourIndicator.setVisibility(View.GONE);
        fiveIndicator.setVisibility(View.GONE);
        sixIndicator.setVisibility(View.GONE);
        sevenIndicator.setVisibility(View.GONE);
        eightIndicator.setVisibility(View.GONE);
        nineIndicator.setVisibility(View.GONE);
        dashIndicator.setVisibility(View.GONE);
        zeroIndicator.setVisibility(View.GONE);
        enterIndicator.setVisibility(View.GONE);
        powerIndicator.setVisibility(View.GONE);
        allPowerIndicator.setVisibility(View.GONE);
    }

    /**
     * Overlay views, one per remote button, looked up in bindUI. Each is hidden by resetIndicators
     * and made visible with a coloured background by showKeyIndicator.
     */
    private ImageView bottomIndicator;
    private ImageView dashIndicator;
    private ImageView zeroIndicator;
    private ImageView enterIndicator;
    private ImageView inputIndicator;
    private ImageView homeIndicator;
    private ImageView menuIndicator;
    private ImageView infoIndicator;
    private ImageView volumeDownIndicator;
    private ImageView backIndicator;
    private ImageView channelDownIndicator;
    private ImageView playIndicator;
    private ImageView leftIndicator;
    private ImageView allPowerIndicator;
    private ImageView channelUpIndicator;
    private ImageView forwardIndicator;
    private ImageView okIndicator;
    private ImageView pauseIndicator;
    private ImageView recordIndicator;
    private ImageView blueIndicator;
    private ImageView oneIndicator;
    private ImageView twoIndicator;
    private ImageView rightIndicator;
    private ImageView stopIndicator;
    private ImageView topIndicator;
    private ImageView reverseIndicator;
    private ImageView redIndicator;
    private ImageView volumeUpIndicator;
    private ImageView sixIndicator;
    private ImageView sevenIndicator;
    private ImageView eightIndicator;
    private ImageView nineIndicator;
    private ImageView powerIndicator;
    private ImageView yellowIndicator;
    private ImageView fiveIndicator;
    private ImageView fourIndicator;
    private ImageView greenIndicator;
    private ImageView muteIndicator;
    private ImageView threeIndicator;

    /**
     * Makes the view visible and picks a background from the 0000 drawables by ctype: 1 green, 2
     * blue, 3 red, 4 yellow, and any other value falls back to green. Every applyStyle method and
     * applyOvalStyle keep this same ctype mapping, each with its own drawable family.
     */
    private void applyStyle0000(ImageView view, int ctype) {
        view.setVisibility(View.VISIBLE);
        if (ctype == 1) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_0000));
        } else if (ctype == 2) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_0000));
        } else if (ctype == 4) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_0000));
        } else if (ctype == 3) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_0000));
        } else {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_0000));
        }
    }

    /**
     * 00010 drawables, used for the back and stop indicators.
     */
    private void applyStyle00010(ImageView view, int ctype) {
        view.setVisibility(View.VISIBLE);
        if (ctype == 1) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_00010));
        } else if (ctype == 2) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_00010));
        } else if (ctype == 4) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_00010));
        } else if (ctype == 3) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_00010));
        } else {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_00010));
        }
    }

    /**
     * 00100 drawables, used for the mute and record indicators.
     */
    private void applyStyle00100(ImageView view, int ctype) {
        view.setVisibility(View.VISIBLE);
        if (ctype == 1) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_00100));
        } else if (ctype == 2) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_00100));
        } else if (ctype == 4) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_00100));
        } else if (ctype == 3) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_00100));
        } else {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_00100));
        }
    }

    /**
     * 010010 drawables, used for three, six, nine, enter and blue.
     */
    private void applyStyle010010(ImageView view, int ctype) {
        view.setVisibility(View.VISIBLE);
        if (ctype == 1) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_010010));
        } else if (ctype == 2) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_010010));
        } else if (ctype == 4) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_010010));
        } else if (ctype == 3) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_010010));
        } else {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_010010));
        }
    }

    /**
     * 01000 drawables, used for the info and forward indicators.
     */
    private void applyStyle01000(ImageView view, int ctype) {
        view.setVisibility(View.VISIBLE);
        if (ctype == 1) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_01000));
        } else if (ctype == 2) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_01000));
        } else if (ctype == 4) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_01000));
        } else if (ctype == 3) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_01000));
        } else {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_01000));
        }
    }

    /**
     * 10000 drawables, used for the menu and reverse indicators.
     */
    private void applyStyle10000(ImageView view, int ctype) {
        view.setVisibility(View.VISIBLE);
        if (ctype == 1) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_10000));
        } else if (ctype == 2) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_10000));
        } else if (ctype == 4) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_10000));
        } else if (ctype == 3) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_10000));
        } else {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_10000));
        }
    }

    /**
     * 100100 drawables, used for one, four, seven, dash and red.
     */
    private void applyStyle100100(ImageView view, int ctype) {
        view.setVisibility(View.VISIBLE);
        if (ctype == 1) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_100100));
        } else if (ctype == 2) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_100100));
        } else if (ctype == 4) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_100100));
        } else if (ctype == 3) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_100100));
        } else {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_100100));
        }
    }

    // c is a local key code (1..39), the same numbering onClick uses
    private void showKeyIndicator(int c, int ctype) {
        // Each local code picks one indicator and the drawable family for its button's shape.
        // Every code from 1 to 39 has a case, and any other value changes nothing. For example, a
        // remote key mapped to 4 makes volumeUpIndicator visible with the oval background, and 39
        // lights allPowerIndicator with the 1111 drawables. These codes must stay in step with the
        // ones onClick assigns, or a highlighted key and the key it sends would differ.
        switch (c) {
            case 36: {
                applyStyle0000(zeroIndicator, ctype);
                break;
            }
            case 26: {
                applyStyle100100(oneIndicator, ctype);
                break;
            }
            case 27: {
                applyStyle0000(twoIndicator, ctype);
                break;
            }
            case 28: {
                applyStyle010010(threeIndicator, ctype);
                break;
            }
            case 29: {
                applyStyle100100(fourIndicator, ctype);
                break;
            }
            case 30: {
                applyStyle0000(fiveIndicator, ctype);
                break;
            }
            case 31: {
                applyStyle010010(sixIndicator, ctype);
                break;
            }
            case 32: {
                applyStyle100100(sevenIndicator, ctype);
                break;
            }
            case 33: {
                applyStyle0000(eightIndicator, ctype);
                break;
            }
            case 34: {
                applyStyle010010(nineIndicator, ctype);
                break;
            }
            case 35: {
                applyStyle100100(dashIndicator, ctype);
                break;
            }
            case 37: {
                applyStyle010010(enterIndicator, ctype);
                break;
            }
            case 38: {
                applyOvalStyle(powerIndicator, ctype);
                break;
            }
            case 39: {
                applyStyle1111(allPowerIndicator, ctype);
                break;
            }
            case 4: {
                // Volume, channel, input, power, the four arrows and OK all share the oval
                // drawables.
                applyOvalStyle(volumeUpIndicator, ctype);
                break;
            }
            case 10: {
                applyOvalStyle(volumeDownIndicator, ctype);
                break;
            }
            case 6: {
                applyOvalStyle(channelUpIndicator, ctype);
                break;
            }
            case 12: {
                applyOvalStyle(channelDownIndicator, ctype);
                break;
            }
            case 13: {
                applyStyle00100(muteIndicator, ctype);
                break;
            }
            case 14: {
                applyOvalStyle(inputIndicator, ctype);
                break;
            }
            case 1: {
                applyStyle10000(menuIndicator, ctype);
                break;
            }
            case 2: {
                applyStyle0000(homeIndicator, ctype);
                break;
            }
            case 3: {
                applyStyle01000(infoIndicator, ctype);
                break;
            }
            case 5: {
                // 5, 11, 7 and 9 are the top, bottom, left and right arrows. onClick derives these
                // from the AzimuthCircle press direction, not from separate views.
                applyOvalStyle(topIndicator, ctype);
                break;
            }
            case 11: {
                applyOvalStyle(bottomIndicator, ctype);
                break;
            }
            case 7: {
                applyOvalStyle(leftIndicator, ctype);
                break;
            }
            case 9: {
                applyOvalStyle(rightIndicator, ctype);
                break;
            }
            case 8: {
                applyOvalStyle(okIndicator, ctype);
                break;
            }
            case 15: {
                applyStyle00010(backIndicator, ctype);
                break;
            }
            case 16: {
                applyStyle10000(reverseIndicator, ctype);
                break;
            }
            case 17: {
                applyStyle0000(playIndicator, ctype);
                break;
            }
            case 18: {
                applyStyle01000(forwardIndicator, ctype);
                break;
            }
            case 19: {
                applyStyle00100(recordIndicator, ctype);
                break;
            }
            case 20: {
                applyStyle0000(pauseIndicator, ctype);
                break;
            }
            case 21: {
                applyStyle00010(stopIndicator, ctype);
                break;
            }
            case 22: {
                applyStyle100100(redIndicator, ctype);
                break;
            }
            case 23: {
                applyStyle0000(greenIndicator, ctype);
                break;
            }
            case 24: {
                applyStyle0000(yellowIndicator, ctype);
                break;
            }
            case 25: {
                applyStyle010010(blueIndicator, ctype);
                break;
            }
        }
    }

    /**
     * Same ctype colour mapping with the 1111 drawables. Only allPowerIndicator is passed in, and
     * the parameter shadows the field of the same name.
     */
    private void applyStyle1111(ImageView allPowerIndicator, int ctype) {
        allPowerIndicator.setVisibility(View.VISIBLE);
        if (ctype == 1) {
            allPowerIndicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_1111));
        } else if (ctype == 2) {
            allPowerIndicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_1111));
        } else if (ctype == 4) {
            allPowerIndicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_1111));
        } else if (ctype == 3) {
            allPowerIndicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_1111));
        } else {
            allPowerIndicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_1111));
        }
    }

    /**
     * Oval variant of the ctype mapping, shared by the round and directional keys.
     */
    private void applyOvalStyle(ImageView view, int ctype) {
        view.setVisibility(View.VISIBLE);
        if (ctype == 1) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_oval_green));
        } else if (ctype == 2) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_oval_blue));
        } else if (ctype == 4) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_oval_yellow));
        } else if (ctype == 3) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_oval_red));
        } else {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_oval_green));
        }
    }

    @Override
    public IrCheckCodePresenter newP() {
        // Creates the presenter type that TActivity is parameterised on. This screen calls
        // requestCodeMessage, sendKey and the start and stop commands on it through getP().
        return new IrCheckCodePresenter();
    }

    /**
     * Keeps the model's keys for onClick and highlights each one. It only adds highlights and does
     * not call resetIndicators, so keys lit by an earlier list stay lit.
     */
    public void showKeys(List<KeyBean> keyList) {
        // onClick searches this stored reference when matching a click to a KeyBean.
        this.keyList = keyList;
        for (KeyBean kb :
                keyList) {
            int keyID = kb.keyID;
            // mapFromRemote turns the remote key ID into this screen's 1 to 39 numbering. Only a
            // positive result is drawn, and every key here gets ctype 1, the green backgrounds.
            int c = KeyCodeMap.mapFromRemote(keyID);
            if (c > 0) {
                showKeyIndicator(c, 1);
            }
        }
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // The title-bar view tv_menu is reused as the next action. It is made visible, relabelled,
        // and wired through ClickUtils instead of a plain listener.
        TextView nextText = findViewById(R.id.tv_menu);
        nextText.setVisibility(View.VISIBLE);
        nextText.setText(R.string.next);
        ClickUtils.click(nextText, this);

        // Every remote button gets this activity as its listener. The four arrows share the single
        // azimuth_circle view and are told apart in onClick by press direction.
        findViewById(R.id.tv_seven).setOnClickListener(this);
        findViewById(R.id.tv_eight).setOnClickListener(this);
        findViewById(R.id.tv_nine).setOnClickListener(this);
        findViewById(R.id.tv_dash).setOnClickListener(this);
        findViewById(R.id.tv_zero).setOnClickListener(this);
        findViewById(R.id.tv_enter).setOnClickListener(this);
        findViewById(R.id.azimuth_circle).setOnClickListener(this);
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
        findViewById(R.id.iv_power).setOnClickListener(this);
        findViewById(R.id.iv_allpower).setOnClickListener(this);
        findViewById(R.id.iv_input).setOnClickListener(this);
        findViewById(R.id.iv_menu).setOnClickListener(this);
        findViewById(R.id.iv_home).setOnClickListener(this);
        findViewById(R.id.iv_info).setOnClickListener(this);
    }

    @Override
    public void bindUI(View rootView) {
        // Looks up tipText and all indicator overlays, then hides the overlays, so nothing is
        // highlighted until showKeys runs. initData writes tipText, so it depends on this lookup
        // having happened first.
        tipText = findViewById(R.id.tv_tip);
        powerIndicator = findViewById(R.id.iv_power_c);
        inputIndicator = findViewById(R.id.input_c);
        menuIndicator = findViewById(R.id.iv_menu_c);
        homeIndicator = findViewById(R.id.iv_home_c);
        infoIndicator = findViewById(R.id.iv_info_c);
        volumeUpIndicator = findViewById(R.id.iv_volume_up_c);
        volumeDownIndicator = findViewById(R.id.iv_volume_down_c);
        channelUpIndicator = findViewById(R.id.iv_channel_up_c);
        channelDownIndicator = findViewById(R.id.iv_channel_down_c);
        muteIndicator = findViewById(R.id.iv_mute_c);
        backIndicator = findViewById(R.id.iv_back_c);
        reverseIndicator = findViewById(R.id.iv_reverse_c);
        playIndicator = findViewById(R.id.iv_play_c);
        forwardIndicator = findViewById(R.id.iv_forward_c);
        recordIndicator = findViewById(R.id.iv_record_c);
        pauseIndicator = findViewById(R.id.iv_pause_c);
        stopIndicator = findViewById(R.id.iv_stop_c);
        redIndicator = findViewById(R.id.iv_red_c);
        greenIndicator = findViewById(R.id.iv_green_c);
        yellowIndicator = findViewById(R.id.iv_yellow_c);
        blueIndicator = findViewById(R.id.iv_blue_c);
        oneIndicator = findViewById(R.id.iv_one_c);
        twoIndicator = findViewById(R.id.iv_two_c);
        threeIndicator = findViewById(R.id.iv_three_c);
        fourIndicator = findViewById(R.id.iv_four_c);
        fiveIndicator = findViewById(R.id.iv_five_c);
        sixIndicator = findViewById(R.id.iv_six_c);
        sevenIndicator = findViewById(R.id.iv_seven_c);
        eightIndicator = findViewById(R.id.iv_eight_c);
        nineIndicator = findViewById(R.id.iv_nine_c);
        dashIndicator = findViewById(R.id.iv_dash_c);
        zeroIndicator = findViewById(R.id.iv_zero_c);
        enterIndicator = findViewById(R.id.iv_enter);
        leftIndicator = findViewById(R.id.iv_left_c);
        topIndicator = findViewById(R.id.iv_top_c);
        rightIndicator = findViewById(R.id.iv_right_c);
        bottomIndicator = findViewById(R.id.iv_bottom_c);
        okIndicator = findViewById(R.id.iv_ok_c);
        allPowerIndicator = findViewById(R.id.iv_allpower_c);
        resetIndicators();
    }

    @Override
    public int getActivityTitle() {
        // String resource used as this screen's title.
        return R.string.u_command_list;
    }

    @Override
    public int getLayoutId() {
        // Layout that must contain every view id looked up in bindUI and bindEvent.
        return R.layout.activity_check_code;
    }

    @Override
    public void initData(Bundle bundle) {
        // Reads the launching Intent's extras in a fixed order and stops at the first missing one.
        // When that happens, no tip text is set and no code request is made, so no keys become
        // highlighted.
        super.initData(bundle);
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        typeBean = (TypeBean) intent.getSerializableExtra("TypeBean");
        if (typeBean == null) {
            return;
        }
        brandBean = (BrandBean) intent.getSerializableExtra("BrandBean");
        if (brandBean == null) {
            return;
        }
        modelBean = (ModelBean) intent.getSerializableExtra("ModelBean");
        if (modelBean == null) {
            return;
        }
        // ctype defaults to 0 when absent and is passed through to the presenter untouched. It
        // does not choose the indicator colours, which showKeys fixes at 1.
        int ctype = intent.getIntExtra("ctype", 0);
        // The tip shows the type, brand and model names, each pair separated by two tab
        // characters, formatted into the device_information_s string. For example, names TV, B1
        // and M2 become TV, two tabs, B1, two tabs, M2.
        tipText.setText(String.format(getString(R.string.device_information_s), typeBean.name + "\t\t" + brandBean.brand_name + "\t\t" + modelBean.name));
        // Asks the presenter for the code list of this type, brand and model, using the ctype read
        // above.
        getP().requestCodeMessage(ctype, typeBean, brandBean, modelBean);
    }

    @Override
    public void onClick(View view) {
        // The next action returns at once. Any other view is turned into a local key code, which
        // must get through mapping, list lookup and the two-second throttle before anything is
        // sent.
        int id = view.getId();
        if (id == R.id.tv_menu) {
            // Forwards the three beans under the same extra keys initData reads. ctype is not
            // forwarded.
            ActivityNavigator.from(this).
                    to(IrFillDeviceMsgActivity.class).
                    putSerializable("TypeBean", typeBean).
                    putSerializable("BrandBean", brandBean).
                    putSerializable("ModelBean", modelBean).
                    launch();
            return;
        }
        // Stays 0 for a view with no branch below, and for an AzimuthCircle press direction
        // outside 1 to 4.
        int keyCode = 0;
        if(id == R.id.iv_power){
            keyCode =38;
        }else if(id == R.id.iv_input){
            keyCode =14;
        }else if(id == R.id.iv_menu){
            keyCode = 1;
        }else if(id == R.id.iv_home){
            keyCode = 2;
        }else if(id == R.id.iv_info){
            keyCode = 3;
        }else if(id == R.id.iv_volume_up){
            keyCode = 4;
        }else if(id == R.id.iv_volume_down){
            keyCode = 10;
        }else if(id == R.id.ok_tv){
            keyCode = 8;
        }else if(id == R.id.iv_channel_up){
            keyCode = 6;
        }else if(id == R.id.iv_channel_down){
            keyCode = 12;
        }else if(id == R.id.tv_mute){
            keyCode = 13;
        }else if(id == R.id.iv_back){
            keyCode = 15;
        }else if(id == R.id.iv_reverse){
            keyCode = 16;
        }else if(id == R.id.iv_play){
            keyCode = 17;
        }else if(id == R.id.iv_forward){
            keyCode = 18;
        }else if(id == R.id.iv_record){
            keyCode = 19;
        }else if(id == R.id.iv_pause){
            keyCode = 20;
        }else if(id == R.id.iv_stop){
            keyCode = 21;
        }else if(id == R.id.iv_red){
            keyCode = 22;
        }else if(id == R.id.iv_green){
            keyCode = 23;
        }else if(id == R.id.iv_yellow){
            keyCode = 24;
        }else if(id == R.id.iv_blue){
            keyCode = 25;
        }else if(id == R.id.tv_one){
            keyCode = 26;
        }else if(id == R.id.tv_two){
            keyCode = 27;
        }else if(id == R.id.tv_three){
            keyCode = 28;
        }else if(id == R.id.tv_four){
            keyCode = 29;
        }else if(id == R.id.tv_five){
            keyCode = 30;
        }else if(id == R.id.tv_six){
            keyCode = 31;
        }else if(id == R.id.tv_seven){
            keyCode = 32;
        }else if(id == R.id.tv_eight){
            keyCode = 33;
        }else if(id == R.id.tv_nine){
            keyCode = 34;
        }else if(id == R.id.tv_dash){
            keyCode = 35;
        }else if(id == R.id.tv_zero){
            keyCode = 36;
        }else if(id == R.id.tv_enter){
            keyCode = 37;
        }else if(id == R.id.iv_allpower){
            // All-power uses 39, the highest local code, which showKeyIndicator draws with the
            // 1111 drawables.
            keyCode = 39;
        }else if(id == R.id.azimuth_circle){
            // The instanceof check guards the cast. If the clicked view is not an AzimuthCircle,
            // keyCode stays 0.
            if (view instanceof AzimuthCircle){
                AzimuthCircle azimuthCircle = (AzimuthCircle) view;
                // press directions: 1 left, 2 top, 3 right, 4 bottom
                if (azimuthCircle.getPressDirection() == 1) {
                    keyCode = 7;
                } else if (azimuthCircle.getPressDirection() == 2) {
                    keyCode = 5;
                } else if (azimuthCircle.getPressDirection() == 3) {
                    keyCode = 9;
                } else if (azimuthCircle.getPressDirection() == 4) {
                    keyCode = 11;
                }
            }
        }
//        编码
        int code = KeyCodeMap.mapToRemote(keyCode);
        // mapToRemote converts back to the remote key ID. Only a negative result stops here, so a
        // keyCode of 0 still goes on to the list lookup.
        if (code < 0)return;
        // A null list means showKeys has not run yet, so there is nothing to match against.
        if (keyList == null)return;
        // An empty list likewise has nothing to send.
        if (keyList.size() < 1)return;
        KeyBean kb = null;
        // The loop has no break, so with duplicate keyIDs the last matching bean wins. For
        // example, if the beans at positions 2 and 5 both carry the looked-up ID, the one at
        // position 5 is sent.
        for (KeyBean k :
                keyList) {
            if (k.keyID == code) {
                kb = k;
            }
        }
        // A key missing from the model's list is dropped without any message.
        if (kb == null) return;
        // With a send at 10000 ms, a click at 11500 ms (1500 apart) only shows the toast and
        // leaves lastClickTime unchanged. A click at 12100 ms (2100 apart) then sends. Only
        // successful sends restart the two-second window.
        if (System.currentTimeMillis() - lastClickTime < 2000L) {
            showShort(getString(R.string.do_not_click_quickly));

        } else {
            lastClickTime = System.currentTimeMillis();
            getP().sendKey(kb);
        }
    }

    @Override
    protected void onPause() {
        // Sends the stop command on every pause, so it alternates with the start command from
        // onResume as the screen leaves and re-enters the foreground.
        super.onPause();
        getP().sendStopCommand();
    }

    @Override
    protected void onResume() {
        // Runs on first display as well as on each return, so the start command goes out before
        // any key on this screen can be clicked.
        super.onResume();
        getP().sendStartCommand();
    }
}

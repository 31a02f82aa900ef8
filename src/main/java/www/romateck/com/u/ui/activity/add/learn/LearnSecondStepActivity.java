/*
 * Drives the second step of teaching the app a remote. The screen shows a full remote layout.
 * Tapping one of its keys turns the view into a numeric button ID, scrolls to that key and makes
 * it blink, opens a bottom dialog with a progress bar and asks the presenter to learn that ID. The
 * public methods startProgress, onLearnSucceeded and fail drive the dialog's bar and the key
 * overlays; a background thread advances the bar every 32 ms and calls fail once the count passes
 * 100. Each success adds the returned keys to a running list and repaints every learned key's
 * overlay in green, while the top-right text passes the device on to the third step and both back
 * paths ask before quitting.
 */
package www.romateck.com.u.ui.activity.add.learn;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.presenter.LearnSecondStepPresenter;

import app.navigation.ActivityNavigator;

import www.lcodecore.tkrefreshlayout.utils.DensityUtil;
import www.romateck.com.u.R;
import www.romateck.com.u.bean.DeviceBean;
import www.romateck.com.u.bean.KeyBean;
import www.romateck.com.u.ui.activity.MainActivity;
import www.romateck.com.u.ui.view.AzimuthCircle;
import www.romateck.com.u.ui.view.FlikerProgressBar;
import www.romateck.com.u.ui.view.MyNiceDialog;
import www.thl.mvp.base.XActivityTack;
import www.thl.mvp.dialog.BaseNiceDialog;
import www.thl.mvp.dialog.CustomAlertDialog;
import www.thl.mvp.dialog.ViewConvertListener;
import www.thl.mvp.dialog.ViewHolder;
import www.thl.mvp.mvp.XActivity;

/**
 * Holds the remote's controls in two parallel sets: the tappable key views, and one overlay
 * ImageView per key that stays hidden until that key is learned. The same button ID indexes both
 * sets, through getButtonView and setKeyIndicator. A new key therefore needs a case in onClick,
 * getButtonView and setKeyIndicator, and usually an entry in resetIndicators, or it will either
 * never be learned or never show as learned.
 */
public class LearnSecondStepActivity extends XActivity<LearnSecondStepPresenter> implements View.OnClickListener {
    /**
     * Device whose keys are being learned, read from the "DeviceBean" extra. It stays null when
     * that extra is missing, and startLearning then reads its deviceID for every key except
     * all-power (ID 39).
     */
    private DeviceBean deviceBean;
    /**
     * Every key reported learned during this visit, in arrival order. onLearnSucceeded repaints
     * overlays from the whole list, so earlier keys stay green after resetIndicators hides
     * everything. Duplicate entries are kept; they only repaint the same overlay again.
     */
    private List<KeyBean> learnedKeys = new ArrayList<>();
    private ScrollView scrollView;
    private TextView tipText;
    /**
     * Key views that getButtonView returns for scrolling and blinking. The four colored keys are
     * looked up here, but their frames are what blink.
     */
    private ImageView powerButton, menuButton, homeButton, infoButton, volumeUpButton, volumeDownButton, channelUpButton,
            channelDownButton, muteButton, inputButton, leftButton, topButton, rightButton, bottomButton, backButton, reverseButton, recordButton, playButton, pauseButton, forwardButton, stopButton, redButton, greenButton, yellowButton, blueButton;
    /**
     * Keypad and all-power keys are TextViews rather than images; they blink for IDs 26 to 37 and
     * 39.
     */
    private TextView oneText, twoText, threeText, fourText, fiveText, sixText, sevenText,
            eightText, nineText, dashText, zeroText, enterText, allPowerText;
    /**
     * Frames around the four colored keys; these, not the inner images, are what getButtonView
     * returns for IDs 22 to 25.
     */
    private FrameLayout redFrame, greenFrame, yellowFrame, blueFrame;
    /**
     * OK key in the middle of the direction pad, button ID 8.
     */
    private AppCompatTextView okButton;
    /**
     * Bar inside the learn dialog. It is assigned only when the dialog's view is converted, so
     * startProgress, fail, onLearnSucceeded and the dismiss listener all rely on a learn dialog
     * having been shown first.
     */
    private FlikerProgressBar progressBar;
    /**
     * Dialog of the latest learn. startLearning replaces it with a new one on each call, and
     * onLearnSucceeded dismisses whichever one is current.
     */
    private MyNiceDialog learnDialog;
    /**
     * Step count of the learn timer. It is shared between the UI thread, which increments it in
     * advanceProgress, and the thread from startProgress, which reads it as its loop bound. The
     * bar only shows values up to 98.
     */
    private int progress = 0;
    /**
     * Keeps the startProgress thread looping while true. Success, failure, dialog dismissal and
     * onDestroy set it false, which ends that thread after its current sleep.
     */
    private boolean learning = true;
    /**
     * Overlays that mark learned keys, one per button ID. resetIndicators hides them, and the
     * setIndicator helpers show them with a colored shape behind the key.
     */
    private ImageView powerIndicator;
    private ImageView inputIndicator;
    private ImageView menuIndicator;
    private ImageView homeIndicator;
    private ImageView infoIndicator;
    private ImageView volumeUpIndicator;
    private ImageView volumeDownIndicator;
    private ImageView channelUpIndicator;
    private ImageView channelDownIndicator;
    private ImageView muteIndicator;
    private ImageView backIndicator;
    private ImageView reverseIndicator;
    private ImageView playIndicator;
    private ImageView forwardIndicator;
    private ImageView recordIndicator;
    private ImageView pauseIndicator;
    private ImageView stopIndicator;
    private ImageView redIndicator;
    private ImageView greenIndicator;
    private ImageView yellowIndicator;
    private ImageView blueIndicator;
    private ImageView oneIndicator;
    private ImageView twoIndicator;
    private ImageView threeIndicator;
    private ImageView fourIndicator;
    private ImageView fiveIndicator;
    private ImageView sixIndicator;
    private ImageView sevenIndicator;
    private ImageView eightIndicator;
    private ImageView nineIndicator;
    private ImageView dashIndicator;
    private ImageView zeroIndicator;
    private ImageView enterIndicator;
    private ImageView leftIndicator;
    private ImageView topIndicator;
    private ImageView rightIndicator;
    private ImageView bottomIndicator;
    private ImageView okIndicator;
    /**
     * Overlay for the all-power key (ID 39). resetIndicators leaves it alone, so once it is shown
     * it stays visible for the rest of the visit.
     */
    private ImageView allPowerIndicator;

    /**
     * Supplies the presenter that getP returns for the learnKey and stopLearning calls.
     */
    @Override
    public LearnSecondStepPresenter newP() {
        return new LearnSecondStepPresenter();
    }

    /**
     * Looks up every view once. The layout must define each ID, or the later visibility,
     * background and animation calls fail on a null view. The top-right tv_menu text becomes the
     * visible next-step button and gets its click listener here rather than in bindEvent. The
     * method ends with resetIndicators, so every overlay listed there starts hidden.
     */
    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        scrollView = findViewById(R.id.scrollview);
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


        allPowerText = findViewById(R.id.iv_allpower);
        powerButton = findViewById(R.id.iv_power);
        inputButton = findViewById(R.id.iv_input);
        menuButton = findViewById(R.id.iv_menu);
        homeButton = findViewById(R.id.iv_home);
        infoButton = findViewById(R.id.iv_info);
        volumeUpButton = findViewById(R.id.iv_volume_up);
        volumeDownButton = findViewById(R.id.iv_volume_down);
        okButton = findViewById(R.id.ok_tv);
        channelUpButton = findViewById(R.id.iv_channel_up);
        channelDownButton = findViewById(R.id.iv_channel_down);
        muteButton = findViewById(R.id.tv_mute);
        backButton = findViewById(R.id.iv_back);
        reverseButton = findViewById(R.id.iv_reverse);
        recordButton = findViewById(R.id.iv_record);
        playButton = findViewById(R.id.iv_play);
        pauseButton = findViewById(R.id.iv_pause);
        forwardButton = findViewById(R.id.iv_forward);
        stopButton = findViewById(R.id.iv_stop);
        redButton = findViewById(R.id.iv_red);
        greenButton = findViewById(R.id.iv_green);
        yellowButton = findViewById(R.id.iv_yellow);
        blueButton = findViewById(R.id.iv_blue);
        oneText = findViewById(R.id.tv_one);
        twoText = findViewById(R.id.tv_two);
        threeText = findViewById(R.id.tv_three);
        fourText = findViewById(R.id.tv_four);
        fiveText = findViewById(R.id.tv_five);
        sixText = findViewById(R.id.tv_six);
        sevenText = findViewById(R.id.tv_seven);
        eightText = findViewById(R.id.tv_eight);
        nineText = findViewById(R.id.tv_nine);
        dashText = findViewById(R.id.tv_dash);
        zeroText = findViewById(R.id.tv_zero);
        enterText = findViewById(R.id.tv_enter);
        redFrame = findViewById(R.id.flt_red);
        greenFrame = findViewById(R.id.flt_green);
        yellowFrame = findViewById(R.id.flt_yellow);
        blueFrame = findViewById(R.id.flt_blue);
        leftButton = findViewById(R.id.iv_left);
        topButton = findViewById(R.id.iv_top);
        rightButton = findViewById(R.id.iv_right);
        bottomButton = findViewById(R.id.iv_bottom);
        // Reuses the title bar's menu text as the next-step control; onClick handles it before any
        // key mapping.
        TextView menu = findViewById(R.id.tv_menu);
        menu.setVisibility(View.VISIBLE);
        menu.setOnClickListener(this);
        menu.setText(R.string.next_to);
        resetIndicators();
    }

    /**
     * Hides the overlays before a repaint. Volume, channel, play and pause overlays become
     * INVISIBLE and keep their layout space, while the rest become GONE and give theirs up.
     * allPowerIndicator is not touched here.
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
        twoIndicator.setVisibility(View.GONE);
        threeIndicator.setVisibility(View.GONE);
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
    }

    /**
     * Layout holding every view ID that bindUI and bindEvent look up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_learn_second_step;
    }

    /**
     * Only reads the device. A missing extra leaves deviceBean null; onClick then passes that null
     * on to the third step, and startLearning dereferences it for any key but all-power.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            deviceBean = (DeviceBean) intent.getSerializableExtra("DeviceBean");
        }
    }

    /**
     * Routes clicks on every remote key, the title back text and the direction circle to onClick.
     * The circle is a single view standing for four keys, so onClick asks it which side was
     * pressed.
     */
    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.tv_back).setOnClickListener(this);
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
        findViewById(R.id.ok_tv).setOnClickListener(this);
        findViewById(R.id.iv_channel_up).setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.iv_power).setOnClickListener(this);
        findViewById(R.id.iv_allpower).setOnClickListener(this);
        findViewById(R.id.iv_input).setOnClickListener(this);
        findViewById(R.id.iv_menu).setOnClickListener(this);
        findViewById(R.id.iv_home).setOnClickListener(this);
        findViewById(R.id.iv_info).setOnClickListener(this);
    }

    /**
     * Turns the clicked view into a button ID, with 0 meaning nothing to learn. The next-step text
     * returns early, and tv_back opens the quit dialog; both leave keyID at 0. For example,
     * tapping mute gives 13, which getButtonView maps to muteButton and setKeyIndicator maps to
     * muteIndicator. Only IDs 1 to 39 are produced here, which is exactly the range getButtonView
     * and setKeyIndicator cover.
     */
    @Override
    public void onClick(View v) {
        int keyID = 0;
        if (v.getId() == R.id.tv_menu) {
            // Forwards the same DeviceBean, null or not, to the third step without learning
            // anything.
            ActivityNavigator.from(this).putExtra("DeviceBean", deviceBean).to(LearnThirdStepActivity.class).start();
            return;
        } else if (v.getId() == R.id.tv_back) {
            confirmQuit();
        } else if (v.getId() == R.id.iv_power) {
            keyID = 38;
        } else if (v.getId() == R.id.iv_input) {
            keyID = 14;
        } else if (v.getId() == R.id.iv_menu) {
            keyID = 1;
        } else if (v.getId() == R.id.iv_home) {
            keyID = 2;
        } else if (v.getId() == R.id.iv_info) {
            keyID = 3;
        } else if (v.getId() == R.id.iv_volume_up) {
            keyID = 4;
        } else if (v.getId() == R.id.iv_volume_down) {
            keyID = 10;
        } else if (v.getId() == R.id.ok_tv) {
            keyID = 8;
        } else if (v.getId() == R.id.iv_channel_up) {
            keyID = 6;
        } else if (v.getId() == R.id.iv_channel_down) {
            keyID = 12;
        } else if (v.getId() == R.id.tv_mute) {
            keyID = 13;
        } else if (v.getId() == R.id.iv_back) {
            keyID = 15;
        } else if (v.getId() == R.id.iv_reverse) {
            keyID = 16;
        } else if (v.getId() == R.id.iv_play) {
            keyID = 17;
        } else if (v.getId() == R.id.iv_forward) {
            keyID = 18;
        } else if (v.getId() == R.id.iv_record) {
            keyID = 19;
        } else if (v.getId() == R.id.iv_pause) {
            keyID = 20;
        } else if (v.getId() == R.id.iv_stop) {
            keyID = 21;
        } else if (v.getId() == R.id.iv_red) {
            keyID = 22;
        } else if (v.getId() == R.id.iv_green) {
            keyID = 23;
        } else if (v.getId() == R.id.iv_yellow) {
            keyID = 24;
        } else if (v.getId() == R.id.iv_blue) {
            keyID = 25;
        } else if (v.getId() == R.id.tv_one) {
            keyID = 26;
        } else if (v.getId() == R.id.tv_two) {
            keyID = 27;
        } else if (v.getId() == R.id.tv_three) {
            keyID = 28;
        } else if (v.getId() == R.id.tv_four) {
            keyID = 29;
        } else if (v.getId() == R.id.tv_five) {
            keyID = 30;
        } else if (v.getId() == R.id.tv_six) {
            keyID = 31;
        } else if (v.getId() == R.id.tv_seven) {
            keyID = 32;
        } else if (v.getId() == R.id.tv_eight) {
            keyID = 33;
        } else if (v.getId() == R.id.tv_nine) {
            keyID = 34;
        } else if (v.getId() == R.id.tv_dash) {
            keyID = 35;
        } else if (v.getId() == R.id.tv_zero) {
            keyID = 36;
        } else if (v.getId() == R.id.tv_enter) {
            keyID = 37;
        } else if (v.getId() == R.id.iv_allpower) {
            keyID = 39;
        } else if (v.getId() == R.id.azimuth_circle) {
            // The circle reports the pressed side: 1 gives ID 7 (left), 2 gives 5 (top), 3 gives 9
            // (right) and 4 gives 11 (bottom), matching getButtonView. Any other value leaves
            // keyID at 0, so that tap is ignored.
            if (v instanceof AzimuthCircle) {
                AzimuthCircle azimuthCircle = (AzimuthCircle) v;
                if (azimuthCircle.getPressDirection() == 1) {
                    keyID = 7;
                } else if (azimuthCircle.getPressDirection() == 2) {
                    keyID = 5;
                } else if (azimuthCircle.getPressDirection() == 3) {
                    keyID = 9;
                } else if (azimuthCircle.getPressDirection() == 4) {
                    keyID = 11;
                }
            }
        }
        // Skips learning for the navigation taps and for a circle tap with no recognised side.
        if (keyID != 0) {
            startLearning(keyID);
        }
    }

    /**
     * Scrolls to and blinks the chosen button, opens the learn dialog and asks the presenter to learn the key.
     */
    private void startLearning(int btnID) {
        // btnID must be in 1 to 39. Any other value yields a null view, and both the posted scroll
        // and startAnimation would then throw.
        View buttonView = getButtonView(btnID);
        // Posted so the position is read after pending layout has run. The scroll moves the key to
        // about 210 dp below the window top. For example, a key at 900 px on a 2x screen (210 dp =
        // 420 px) scrolls the content down by 480 px; a key already higher up gives a negative
        // difference and scrolls up.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                buttonView.getLocationInWindow(location); //获取在整个窗口中的位置
                scrollView.scrollBy(0, location[1] - DensityUtil.dp2px(LearnSecondStepActivity.this, 210));
            }
        });
        // Makes the key fade in and out, 800 ms each way, so one full blink takes 1.6 s. It keeps
        // going until the dismiss listener clears it.
        Animation animation = new AlphaAnimation(0, 1);      //透明度动画，由完全透明，变为完全不透明
        animation.setDuration(800);
        animation.setRepeatCount(Animation.INFINITE);  //设置动画循环次数
        animation.setRepeatMode(Animation.REVERSE);//循环模式，倒序
        buttonView.startAnimation(animation);  //自定义控件调用 startAnimation 设置动画
        // A fresh dialog each time. Converting its view assigns progressBar, which the timer, fail
        // and success paths then use.
        learnDialog = new MyNiceDialog();
        learnDialog.setLayoutId(R.layout.dialog_learn).setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                progressBar = (FlikerProgressBar) holder.findView(R.id.round_flikerbar);
                TextView textView = (TextView) holder.findView(R.id.dialog_title);
                // Puts the instruction in the dialog title, with its first words in red bold
                // through Html.fromHtml.
                textView.setText(Html.fromHtml("<font color=#f61945><strong>Press and hold</strong></font> the button of the original remote that you want to learn. "));
                // The close icon only dismisses; the dismiss listener below does all the cleanup.
                holder.findView(R.id.iv_miss).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        learnDialog.dismiss();
                    }
                });
            }
        }).setDimAmount(0f).setShowBottom(true).setOutCancel(true);
        // The single cleanup path for the dialog closing: it tells the presenter to stop, halts
        // the timer thread, zeroes the bar and stops the blinking. It also runs after
        // onLearnSucceeded dismisses the dialog, so progress drops back to 0 right after being set
        // to 100.
        learnDialog.setDismissListener(new MyNiceDialog.DismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getP().stopLearning();
                progress = 0;
                learning = false;
                progressBar.reset();
                progressBar.setProgress(progress);
                buttonView.clearAnimation();
            }
        });
        // learnDialog is built for every learn, with or without a device.
        learnDialog.show(getSupportFragmentManager());
        KeyBean keyBean;
        // All-power (39) is learned with device ID 0 and never reads deviceBean. Every other key
        // is tied to the current device's ID.
        if (btnID == 39) {
            keyBean = new KeyBean();
            keyBean.deviceID = 0;
            keyBean.btnID = btnID;
            getP().learnKey(false, keyBean);
        } else {
            keyBean = new KeyBean();
            keyBean.deviceID = deviceBean.deviceID;
            keyBean.btnID = btnID;
            getP().learnKey(false, keyBean);
        }
    }

    /**
     * Maps a button ID to the view that scrolls into place and blinks, following onClick's
     * numbering. It returns null for any ID outside 1 to 39. Colored keys return their surrounding
     * frames, while the digits, dash, enter and all-power return their TextViews.
     */
    private View getButtonView(int btnID) {
        View buttonView = null;
        switch (btnID) {
            case 1:
                buttonView = menuButton;
                break;
            case 2:
                buttonView = homeButton;
                break;
            case 3:
                buttonView = infoButton;
                break;
            case 4:
                buttonView = volumeUpButton;
                break;
            case 5:
                buttonView = topButton;
                break;
            case 6:
                buttonView = channelUpButton;
                break;
            case 7:
                buttonView = leftButton;
                break;
            case 8:
                buttonView = okButton;
                break;
            case 9:
                buttonView = rightButton;
                break;
            case 10:
                buttonView = volumeDownButton;
                break;
            case 11:
                buttonView = bottomButton;
                break;
            case 12:
                buttonView = channelDownButton;
                break;
            case 13:
                buttonView = muteButton;
                break;
            case 14:
                buttonView = inputButton;
                break;
            case 15:
                buttonView = backButton;
                break;
            case 16:
                buttonView = reverseButton;
                break;
            case 17:
                buttonView = playButton;
                break;
            case 18:
                buttonView = forwardButton;
                break;
            case 19:
                buttonView = recordButton;
                break;
            case 20:
                buttonView = pauseButton;
                break;
            case 21:
                buttonView = stopButton;
                break;
            case 22:
                buttonView = redFrame;
                break;
            case 23:
                buttonView = greenFrame;
                break;
            case 24:
                buttonView = yellowFrame;
                break;
            case 25:
                buttonView = blueFrame;
                break;
            case 26:
                buttonView = oneText;
                break;
            case 27:
                buttonView = twoText;
                break;
            case 28:
                buttonView = threeText;
                break;
            case 29:
                buttonView = fourText;
                break;
            case 30:
                buttonView = fiveText;
                break;
            case 31:
                buttonView = sixText;
                break;
            case 32:
                buttonView = sevenText;
                break;
            case 33:
                buttonView = eightText;
                break;
            case 34:
                buttonView = nineText;
                break;
            case 35:
                buttonView = dashText;
                break;
            case 36:
                buttonView = zeroText;
                break;
            case 37:
                buttonView = enterText;
                break;
            case 38:
                buttonView = powerButton;
                break;
            case 39:
                buttonView = allPowerText;
                break;
        }
        return buttonView;
    }

    /**
     * Asks before leaving the learn flow. No does nothing further. Yes hands MainActivity to
     * XActivityTack's finishToActivity, so this screen is not finished directly here.
     */
    private void confirmQuit() {
        new CustomAlertDialog(this).initView().setTitle(getString(R.string.tip)).setMessage(getString(R.string.are_you_sure_you_want_to_quit_the_learning_process)).setNegativeButton(getString(R.string.no), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).setPositiveButton(getString(R.string.yes), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XActivityTack.tack.finishToActivity(MainActivity.class);
            }
        }).show();
    }

    /**
     * Consumes the hardware back key so it shows the same quit dialog as tv_back instead of
     * closing the screen. All other keys keep their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmQuit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts the learn timer from zero on a new background thread. Each pass sleeps 32 ms and then
     * posts one step, so reaching fail at 101 steps takes at least 101 × 32 = 3232 ms. progressBar
     * must already be set, which means a learn dialog has been shown. An interrupt only prints its
     * trace, and the loop carries on.
     */
    public void startProgress() {
        progress = 0;
        learning = true;
        progressBar.setProgress(0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The bound reads progress as last written on the UI thread, so the loop ends once
                // fail or success clears learning, or the count passes 100.
                while (learning && progress <= 100) {
                    try {
                        Thread.sleep(32L);
                    } catch (InterruptedException exception) {
                        exception.printStackTrace();
                    }
                    // Rechecked after the sleep, so a stop that happened during it posts no
                    // further step.
                    if (learning)
                        advanceProgress();
                }
            }
        }).start();
    }

    /**
     * Applies one step on the UI thread, where progressBar may be touched. The counter itself is
     * also only incremented there.
     */
    private void advanceProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progress += 1;
                // The bar stops moving at 98. Reaching fail needs progress above 100, which the
                // loop reaches with the step that passes its 100 cap.
                if (progress < 99) {
                    progressBar.setProgress(progress);
                } else if (progress > 100) {
                    fail();
                }
            }
        });
    }

    /**
     * Success path for a learn. It hides all overlays, appends the returned keys and repaints
     * every key learned so far in green (flag 1). It then stops the timer, shows a full bar,
     * closes the dialog and shows a toast. An empty list still dismisses the dialog and repaints
     * the earlier keys.
     */
    public void onLearnSucceeded(List<KeyBean> keyBeans) {
        resetIndicators();
        learnedKeys.addAll(keyBeans);
        for (KeyBean learnedKey : learnedKeys) {
            setKeyIndicator(learnedKey.btnID, 1);
        }
        // Cleared before the dismiss so the timer thread posts no further steps toward fail.
        learning = false;
        progress = 100;
        progressBar.reset();
        progressBar.setProgress(progress);
        learnDialog.dismiss();
        showShort(getString(R.string.learn_key_successfully));
    }

    /**
     * Timeout or failure path: it zeroes the counter and the bar, stops the timer and shows a
     * toast. Unlike onLearnSucceeded, it does not dismiss learnDialog, so the key keeps blinking
     * until that dialog is closed.
     */
    public void fail() {
        progress = 0;
        learning = false;
        progressBar.reset();
        progressBar.setProgress(progress);
        showShort(getString(R.string.learn_key_fail));
    }

    /**
     * Shows the overlay for a button ID in the color picked by flag: 1 is green, 2 blue, 3 red, 4
     * yellow, and anything else green. Each ID is routed to one helper, which fixes the drawable
     * shape family; for example, ID 13 (mute) goes to setIndicator00100. IDs outside 1 to 39
     * change nothing. The only call, in onLearnSucceeded, passes 1.
     */
    private void setKeyIndicator(int btnID, int flag) {
        switch (btnID) {
            case 1:
                setIndicator10000(menuIndicator, flag);
                break;
            case 2:
                setIndicator0000(homeIndicator, flag);
                break;
            case 3:
                setIndicator01000(infoIndicator, flag);
                break;
            case 4:
                setOvalIndicator(volumeUpIndicator, flag);
                break;
            case 5:
                setOvalIndicator(topIndicator, flag);
                break;
            case 6:
                setOvalIndicator(channelUpIndicator, flag);
                break;
            case 7:
                setOvalIndicator(leftIndicator, flag);
                break;
            case 8:
                setOvalIndicator(okIndicator, flag);
                break;
            case 9:
                setOvalIndicator(rightIndicator, flag);
                break;
            case 10:
                setOvalIndicator(volumeDownIndicator, flag);
                break;
            case 11:
                setOvalIndicator(bottomIndicator, flag);
                break;
            case 12:
                setOvalIndicator(channelDownIndicator, flag);
                break;
            case 13:
                setIndicator00100(muteIndicator, flag);
                break;
            case 14:
                setOvalIndicator(inputIndicator, flag);
                break;
            case 15:
                setIndicator00010(backIndicator, flag);
                break;
            case 16:
                setIndicator10000(reverseIndicator, flag);
                break;
            case 17:
                setIndicator0000(playIndicator, flag);
                break;
            case 18:
                setIndicator01000(forwardIndicator, flag);
                break;
            case 19:
                setIndicator00100(recordIndicator, flag);
                break;
            case 20:
                setIndicator0000(pauseIndicator, flag);
                break;
            case 21:
                setIndicator00010(stopIndicator, flag);
                break;
            case 22:
                setIndicator100100(redIndicator, flag);
                break;
            case 23:
                setIndicator0000(greenIndicator, flag);
                break;
            case 24:
                setIndicator0000(yellowIndicator, flag);
                break;
            case 25:
                setIndicator010010(blueIndicator, flag);
                break;
            case 26:
                setIndicator100100(oneIndicator, flag);
                break;
            case 27:
                setIndicator0000(twoIndicator, flag);
                break;
            case 28:
                setIndicator010010(threeIndicator, flag);
                break;
            case 29:
                setIndicator100100(fourIndicator, flag);
                break;
            case 30:
                setIndicator0000(fiveIndicator, flag);
                break;
            case 31:
                setIndicator010010(sixIndicator, flag);
                break;
            case 32:
                setIndicator100100(sevenIndicator, flag);
                break;
            case 33:
                setIndicator0000(eightIndicator, flag);
                break;
            case 34:
                setIndicator010010(nineIndicator, flag);
                break;
            case 35:
                setIndicator100100(dashIndicator, flag);
                break;
            case 36:
                setIndicator0000(zeroIndicator, flag);
                break;
            case 37:
                setIndicator010010(enterIndicator, flag);
                break;
            case 38:
                setOvalIndicator(powerIndicator, flag);
                break;
            case 39:
                setIndicator1111(allPowerIndicator, flag);
                break;

        }
    }

    /**
     * Makes the overlay visible and sets the oval drawable in flag's color. Flag values other than
     * 1 to 4 fall back to green, like 1. Used for the direction pad, OK, volume, channel, input
     * and power overlays.
     */
    private void setOvalIndicator(ImageView indicator, int flag) {
        indicator.setVisibility(View.VISIBLE);
        if (flag == 1) {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_oval_green));
        } else if (flag == 2) {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_oval_blue));
        } else if (flag == 4) {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_oval_yellow));
        } else if (flag == 3) {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_oval_red));
        } else {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_oval_green));
        }
    }

    /**
     * Same color rule with the _0000 shapes. Used for home, play, pause, green, yellow and the
     * keys 2, 5, 8 and 0.
     */
    private void setIndicator0000(ImageView indicator, int flag) {
        indicator.setVisibility(View.VISIBLE);
        if (flag == 1) {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_0000));
        } else if (flag == 2) {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_0000));
        } else if (flag == 4) {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_0000));
        } else if (flag == 3) {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_0000));
        } else {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_0000));
        }
    }

    /**
     * Same color rule with the _00010 shapes, for back (15) and stop (21).
     */
    private void setIndicator00010(ImageView indicator, int flag) {
        indicator.setVisibility(View.VISIBLE);
        if (flag == 1) {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_00010));
        } else if (flag == 2) {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_00010));
        } else if (flag == 4) {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_00010));
        } else if (flag == 3) {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_00010));
        } else {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_00010));
        }
    }

    /**
     * Same color rule with the _00100 shapes, for mute (13) and record (19).
     */
    private void setIndicator00100(ImageView indicator, int flag) {
        indicator.setVisibility(View.VISIBLE);
        if (flag == 1) {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_00100));
        } else if (flag == 2) {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_00100));
        } else if (flag == 4) {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_00100));
        } else if (flag == 3) {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_00100));
        } else {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_00100));
        }
    }

    /**
     * Same color rule with the _01000 shapes, for info (3) and forward (18).
     */
    private void setIndicator01000(ImageView indicator, int flag) {
        indicator.setVisibility(View.VISIBLE);
        if (flag == 1) {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_01000));
        } else if (flag == 2) {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_01000));
        } else if (flag == 4) {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_01000));
        } else if (flag == 3) {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_01000));
        } else {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_01000));
        }
    }

    /**
     * Same color rule with the _10000 shapes, for menu (1) and reverse (16).
     */
    private void setIndicator10000(ImageView indicator, int flag) {
        indicator.setVisibility(View.VISIBLE);
        if (flag == 1) {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_10000));
        } else if (flag == 2) {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_10000));
        } else if (flag == 4) {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_10000));
        } else if (flag == 3) {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_10000));
        } else {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_10000));
        }
    }

    /**
     * Same color rule with the _010010 shapes, for blue, 3, 6, 9 and enter.
     */
    private void setIndicator010010(ImageView indicator, int flag) {
        indicator.setVisibility(View.VISIBLE);
        if (flag == 1) {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_010010));
        } else if (flag == 2) {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_010010));
        } else if (flag == 4) {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_010010));
        } else if (flag == 3) {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_010010));
        } else {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_010010));
        }
    }

    /**
     * Same color rule with the _100100 shapes, for red, 1, 4, 7 and dash.
     */
    private void setIndicator100100(ImageView indicator, int flag) {
        indicator.setVisibility(View.VISIBLE);
        if (flag == 1) {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_100100));
        } else if (flag == 2) {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_100100));
        } else if (flag == 4) {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_100100));
        } else if (flag == 3) {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_100100));
        } else {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_100100));
        }
    }

    /**
     * Same color rule with the _1111 shapes, used only for the all-power overlay (39).
     */
    private void setIndicator1111(ImageView indicator, int flag) {
        indicator.setVisibility(View.VISIBLE);
        if (flag == 1) {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_1111));
        } else if (flag == 2) {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_1111));
        } else if (flag == 4) {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_1111));
        } else if (flag == 3) {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_1111));
        } else {
            indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_1111));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (learnDialog != null)
            new StringBuilder().append("对话框是否显示：").append(learnDialog.isVisible());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Clears learning so a timer thread still looping stops after its current sleep, instead of
     * posting steps to a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        learning = false;
    }
}

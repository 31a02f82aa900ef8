/*
 * Shows a remote-control layout for one device, marks each button that has a stored key with a
 * colored indicator, and lets the user reassign, learn, build a macro for, or clear any button. A
 * click is turned into a button number from 1 to 39. showKeyOptions then makes that button blink,
 * scrolls it into view and opens an action sheet whose items start another activity, open the
 * learn dialog, or ask the presenter to delete the key. The presenter answers through public
 * methods such as showKeys, onKeySaved, onKeyDeleted and onLearnSuccess; each of these rewrites
 * keyBeans and redraws every indicator from scratch. Learning runs a worker thread that posts
 * progress ticks to the UI thread until learning succeeds, is cancelled, or runs out of time and
 * calls fail.
 */
package www.romateck.com.u.ui.activity.edit;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.presenter.ModifyKeysPresenter;

import app.transfer.BleCallback;

import app.protocol.frame.QueryStatusCommand;

import app.navigation.ActivityNavigator;

import app.device.RemoteState;

import www.lcodecore.tkrefreshlayout.utils.DensityUtil;
import www.romateck.com.u.R;
import www.romateck.com.u.bean.DeviceBean;
import www.romateck.com.u.bean.KeyBean;
import www.romateck.com.u.ble.BleManager2;
import www.romateck.com.u.ui.activity.MainActivity;
import www.romateck.com.u.ui.activity.edit.newmacro.NMacroKeysActivity;
import www.romateck.com.u.ui.activity.edit.oldmacro.OMacroKeysActivity;
import www.romateck.com.u.ui.view.AzimuthCircle;
import www.romateck.com.u.ui.view.ErroDialog;
import www.romateck.com.u.ui.view.FlikerProgressBar;
import www.romateck.com.u.ui.view.MyNiceDialog;
import www.thl.mvp.dialog.ActionSheetDialog;
import www.thl.mvp.dialog.BaseNiceDialog;
import www.thl.mvp.dialog.ViewHolder;
import www.thl.mvp.dialog.ViewConvertListener;
import www.thl.mvp.mvp.XActivity;

/**
 * Implements OnClickListener itself, so bindEvent can register this one object on every button,
 * and onClick tells the buttons apart by view id.
 */
public class ModifyKeysActivity extends XActivity implements View.OnClickListener {

    /**
     * The view of the button last picked in showKeyOptions, which carries the blinking animation.
     * It is assigned inside a runnable posted to scrollView, so it is set after showKeyOptions has
     * returned. The dismiss listeners of the action sheet and of the learn dialog both clear the
     * animation on it.
     */
    private View currentView;
    /**
     * 遥控器布局
     */
    private ScrollView scrollView;
    /**
     * Set to the device name in initData when the launching Intent carries a DeviceBean.
     */
    private TextView titleView;
    /**
     * 遥控器布局指示灯
     */
    private ImageView powerIndicator;

    /**
     * Each indicator sits next to its button. updateIndicator makes an indicator visible and
     * colors it only when that button has a key, and hideAllIndicators hides them all again before
     * each redraw.
     */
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
     * Indicator for button 39. Its color comes from the first entry of MainActivity.keyList rather
     * than from keyBeans.
     */
    private ImageView allPowerIndicator;

    /**
     * 遥控器按键
     */
    private TextView allPowerLabel;
    private ImageView powerButton;
    private ImageView inputButton;
    private ImageView menuButton;
    private ImageView homeButton;
    private ImageView infoButton;
    private ImageView volumeUpButton;
    private ImageView volumeDownButton;
    /**
     * A single view covers the four direction keys. onClick reads its press direction to choose
     * button 5, 7, 9 or 11.
     */
    private AzimuthCircle azimuthCircle;
    private AppCompatTextView okButton;
    private ImageView channelUpButton;
    private ImageView channelDownButton;
    private ImageView muteButton;
    private ImageView backButton;
    private ImageView reverseButton;
    private ImageView recordButton;
    private ImageView playButton;


    private ImageView pauseButton;
    private ImageView forwardButton;

    private ImageView stopButton;
    private ImageView redButton;
    private ImageView greenButton;
    private ImageView yellowButton;
    private ImageView blueButton;
    /**
     * The digit, dash and enter keys are TextViews. findButtonView returns them as the blinking
     * target for buttons 26 to 37.
     */
    private TextView oneLabel;
    private TextView twoLabel;
    private TextView threeLabel;
    private TextView fourLabel;
    private TextView fiveLabel;
    private TextView sixLabel;
    private TextView sevenLabel;
    private TextView eightLabel;
    private TextView nineLabel;
    private TextView dashLabel;
    private TextView zeroLabel;
    private TextView enterLabel;

    /**
     * For buttons 22 to 25, findButtonView returns these frames and not the redButton to
     * blueButton image views, so the whole frame blinks.
     */
    private FrameLayout redFrame;
    private FrameLayout greenFrame;
    private FrameLayout yellowFrame;
    private FrameLayout blueFrame;
    /**
     * 方向按键
     */
    private ImageView leftButton;
    /**
     * Returned by findButtonView for buttons 5, 7, 9 and 11, so the arrow image blinks even though
     * clicks on these keys come in through azimuthCircle.
     */
    private ImageView topButton;
    private ImageView rightButton;
    private ImageView bottomButton;

    /**
     * Keys stored for this device. The list object itself is passed to RemoteState.keyMaps.put
     * under deviceBean.deviceID, after every change in onKeySaved, onKeyDeleted and
     * onLearnSuccess.
     */
    private ArrayList<KeyBean> keyBeans = new ArrayList<>();

    /**
     * Read from the launching Intent in initData. startLearning, the macro item, onKeySaved,
     * onKeyDeleted and onLearnSuccess all read deviceBean.deviceID, so they expect this field to
     * be non-null.
     */
    private DeviceBean deviceBean;
    /**
     * The stored key for the button whose action sheet is open, or null when that button has none.
     * The null check decides the macro item label and whether a clear item is added, and
     * onKeySaved uses this key to drop old entries for the same button.
     */
    private KeyBean selectedKey = null;
    /**
     * onLearnSuccess sets this before it dismisses the learn dialog. The dismiss listener reads it
     * to tell a success apart from a cancel or a failure.
     */
    private boolean learnSucceeded = false;

    /**
     * Learning progress, counted up from 0. advanceProgress changes it on the UI thread, and the
     * worker thread in startLearnTimer reads it in its loop condition.
     */
    private int progress = 0;

    /**
     * Loop flag for the learn worker thread. fail, onLearnSuccess and the learn dialog's dismiss
     * listener clear it to stop the ticks, and startLearnTimer sets it again.
     */
    private boolean learning = true;
    private MyNiceDialog learnDialog;
    /**
     * Assigned when the learn dialog's convertView runs. fail, startLearnTimer, advanceProgress
     * and the dismiss listener all call it, so they rely on the dialog having built its views.
     */
    private FlikerProgressBar progressBar;

    /**
     * 显示学习弹窗
     */
    private void startLearning(int btnId) {
        // Cleared first, so that any dismissal without a later onLearnSuccess counts as
        // unsuccessful and triggers resetKeys.
        learnSucceeded = false;
        learnDialog = new MyNiceDialog();
        learnDialog.setCancelable(false);
        learnDialog.setLayoutId(R.layout.dialog_learn)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder viewHolder, BaseNiceDialog dialog) {
                        // The bar lives inside the dialog layout, so this field is replaced each
                        // time a new learn dialog builds its views.
                        progressBar = (FlikerProgressBar) viewHolder.findView(R.id.round_flikerbar);
                        TextView title = (TextView) viewHolder.findView(R.id.dialog_title);
                        // The string resource holds HTML markup, and Html.fromHtml renders it as
                        // styled text in the title.
                        title.setText(Html.fromHtml(getString(R.string.font_color_f61945_strong_press_and_hold_strong_font_the_button_of_the_original_remote_that_you_want_to_learn)));
                        viewHolder.findView(R.id.iv_miss).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The close icon only dismisses the dialog; all cleanup, including
                                // resetKeys on an unfinished learn, happens in the dismiss
                                // listener below.
                                learnDialog.dismiss();
                            }
                        });

                    }
                })
                .setDimAmount(0)
                .setShowBottom(true)
                .setOutCancel(true);
        // Runs on every dismissal, whether from the close icon or from onLearnSuccess. It stops
        // the worker by clearing learning, resets progress and the bar to 0, and stops the button
        // blinking. Only when learnSucceeded is false does it also ask the presenter to reset
        // keys.
        learnDialog.setDismissListener(new MyNiceDialog.DismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!learnSucceeded) {
                    ((ModifyKeysPresenter) getP()).resetKeys();
                }
                progress = 0;
                learning = false;
                progressBar.reset();
                progressBar.setProgress(progress);
                // 在学习界面点击取消按钮后取消当前选择键的闪烁动画
                currentView.clearAnimation();
            }
        });
        // The dialog is shown before readKeyCodes is called, so the dialog is already on screen
        // when the request goes out.
        learnDialog.show(getSupportFragmentManager());
        // Button 39 is the all-power key, and findButtonView maps it to allPowerLabel. Its request
        // uses device id 0 instead of this device's id. Every other button is requested with
        // deviceBean.deviceID.
        if (btnId == 39) {
            KeyBean allPKey = new KeyBean();
            allPKey.deviceID = 0;
            allPKey.btnID = btnId;
            ((ModifyKeysPresenter) getP()).readKeyCodes(false, allPKey);
        } else {
            KeyBean keyBean = new KeyBean();
            keyBean.deviceID = deviceBean.deviceID;
            keyBean.btnID = btnId;
            ((ModifyKeysPresenter) getP()).readKeyCodes(false, keyBean);
        }
    }


    /**
     * 配置按键
     */
    private void showKeyOptions(final int btnId) {
        // Blinking and scrolling are posted to the scroll view's message queue. They therefore run
        // after this method has built and shown the action sheet, on a later pass of the UI
        // thread.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // onClick only passes numbers from 1 to 39, and each of those has a case in
                // findButtonView, so this lookup returns a view for every number onClick sends.
                currentView = findButtonView(btnId);
                // 当前选择键闪烁
                Animation animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(800); // 动画时长
                animation.setRepeatCount(Animation.INFINITE); // 重复次数
                animation.setRepeatMode(Animation.REVERSE); // 重复模式
                currentView.startAnimation(animation);
                // 将当前选择键滚动到点击弹窗位置正上方
                int[] position = new int[2];
                // position[1] is the top edge of the button in window coordinates, measured in
                // pixels.
                currentView.getLocationInWindow(position);
                // Scrolls so the button's top ends up 210 dp below the window top. For example,
                // with the top at 900 px and 210 dp equal to 630 px, the view scrolls by 270 px. A
                // negative difference scrolls up.
                scrollView.scrollBy(0, position[1] - DensityUtil.dp2px(ModifyKeysActivity.this, 210));

            }
        });


        // Reset before the search, so a button without a stored key leaves it null. The null then
        // gives the create label and no clear item.
        selectedKey = null;
        if (btnId == 39) {
            // For the all-power key, the stored key is the first entry of MainActivity.keyList and
            // does not come from keyBeans. A null or empty list leaves selectedKey null.
            if (MainActivity.keyList != null && MainActivity.keyList.size() > 0) {
                selectedKey = MainActivity.keyList.get(0);
            }
        } else {
            for (KeyBean keyBean : keyBeans) {
                // Entries with code_type 7 or 9 are skipped. The loop does not break, so if
                // several entries match btnId, the last one in list order wins.
                if (keyBean.btnID == btnId&&keyBean.code_type!=7&&keyBean.code_type!=9) {
                    selectedKey = keyBean;
                }
            }
        }
        // The sheet cannot be cancelled by touching outside it. Its items are added in a fixed
        // order: reassign, learn, then the macro item, then clear. The last two appear only when
        // their conditions hold.
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this)
                .create()
                .setCancelable(false)
                .setCancelText(getString(R.string.cancel))
                .setCanceledOnTouchOutside(false)
                .setDismissListener(new ActionSheetDialog.DismissCallback() {
                    @Override
                    public void onDismiss() {
                        // Stops the blinking when the sheet goes away for any reason, including
                        // the cancel button.
                        currentView.clearAnimation();
                    }
                })
                .addItem(getString(R.string.reassign_remote_key), new ActionSheetDialog.TextStyle("#333333", 14), new ActionSheetDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        currentView.clearAnimation();
                        // Request code 100. onActivityResult only acts on result code 102 from
                        // this screen, and it passes the returned key to saveKeyMapping.
                        ActivityNavigator.from(ModifyKeysActivity.this).to(KeysActivity.class)
                                .putInt("key", btnId)
                                .putSerializable("KeyBean", selectedKey)
                                .putSerializable("DeviceBean", deviceBean)
                                .requestCode(100)
                                .launch();
                    }
                })

                .addItem(getString(R.string.learn_from_original_remote), new ActionSheetDialog.TextStyle("#333333", 14), new ActionSheetDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        // The learn item does not clear the blinking. The learn dialog's dismiss
                        // listener clears it later.
                        startLearning(btnId);
                    }
                });
        // The label depends only on whether a stored key was found, e.g. "edit" for a button that
        // already has an entry in keyBeans.
        String buttonName =
                selectedKey == null ?
                        getString(R.string.create_macro_for_this_key) : getString(R.string.edit_macro_for_this_key);
        // Buttons 35 and 37, which findButtonView maps to dashLabel and enterLabel, get no macro
        // item.
        if (btnId != 35 && btnId != 37) {
            actionSheetDialog.addItem(buttonName, new ActionSheetDialog.TextStyle("#333333", 14), new ActionSheetDialog.ItemClickListener() {
                @Override
                public void onItemClick(int which) {
                    currentView.clearAnimation();
                    // Edits the stored key when there is one. Otherwise it builds a new key
                    // carrying only this device's id and the button number.
                    KeyBean keyBean = null;
                    if (selectedKey != null) {
                        keyBean = selectedKey;
                    } else {

                        keyBean = new KeyBean();
                        keyBean.deviceID = deviceBean.deviceID;
                        keyBean.btnID = btnId;
                    }
                    // Opens the old macro editor by default and the new one when RemoteState
                    // reports firmware support. Both use request code 110, and onActivityResult
                    // handles result 120 from either.
                    Class activityClass = OMacroKeysActivity.class;
                    if (RemoteState.isFirmwareSupported()) {
                        activityClass = NMacroKeysActivity.class;
                    }
                    ActivityNavigator.from(ModifyKeysActivity.this).to(activityClass)
                            .putInt("key", btnId)
                            .putSerializable("KeyBean", keyBean)
                            .putSerializable("DeviceBean", deviceBean)
                            .requestCode(110)
                            .launch();
                }
            });
        }
        // The clear item, drawn in a red-orange text color, is only offered when the button
        // already has a stored key.
        if (selectedKey != null) {
            actionSheetDialog
                    .addItem(getString(R.string.clear_this_key),
                            new ActionSheetDialog.TextStyle("#FD4A2E", 14),
                            new ActionSheetDialog.ItemClickListener() {
                                @Override
                                public void onItemClick(int which) {
                                    currentView.clearAnimation();
                                    ((ModifyKeysPresenter) getP()).deleteKey(selectedKey);
                                }
                            });
        }
        actionSheetDialog.show();
    }

    /**
     * Maps button numbers 1 to 39 to the view that should blink; any other number gives null. The
     * same numbering is used by onClick to turn view ids into numbers and by updateIndicator to
     * pick indicators, so a new button needs a case in all three.
     */
    private View findButtonView(int btnId) {
        switch (btnId) {
            case 1:
                return menuButton;
            case 2:
                return homeButton;
            case 3:
                return infoButton;
            case 4:
                return volumeUpButton;
            case 5:
                return topButton;
            case 6:
                return channelUpButton;
            case 7:
                return leftButton;
            case 8:
                return okButton;
            case 9:
                return rightButton;
            case 10:
                return volumeDownButton;
            case 11:
                return bottomButton;
            case 12:
                return channelDownButton;
            case 13:
                return muteButton;
            case 14:
                return inputButton;
            case 15:
                return backButton;
            case 16:
                return reverseButton;
            case 17:
                return playButton;
            case 18:
                return forwardButton;
            case 19:
                return recordButton;
            case 20:
                return pauseButton;
            case 21:
                return stopButton;
            case 22:
                return redFrame;
            case 23:
                return greenFrame;
            case 24:
                return yellowFrame;
            case 25:
                return blueFrame;
            case 26:
                return oneLabel;
            case 27:
                return twoLabel;
            case 28:
                return threeLabel;
            case 29:
                return fourLabel;
            case 30:
                return fiveLabel;
            case 31:
                return sixLabel;
            case 32:
                return sevenLabel;
            case 33:
                return eightLabel;
            case 34:
                return nineLabel;
            case 35:
                return dashLabel;
            case 36:
                return zeroLabel;
            case 37:
                return enterLabel;
            case 38:
                return powerButton;
            case 39:
                return allPowerLabel;
        }
        return null;
    }

    /**
     * 隐藏所有指示灯
     */
    private void hideAllIndicators() {
        // Called before every full redraw, so indicators for removed keys disappear;
        // updateIndicator then shows only the ones that still have a key.
        menuIndicator.setVisibility(View.GONE);
        homeIndicator.setVisibility(View.GONE);
        infoIndicator.setVisibility(View.GONE);
        // The volume, channel, play and pause indicators are set INVISIBLE instead of GONE, so
        // they keep their space in the layout while hidden.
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
        allPowerIndicator.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the base class has run its own onDestroy, sends an encoded QueryStatusCommand
        // through the BleManager2 singleton with a new BleCallback.
        BleManager2.getInstance().sendPackets(new QueryStatusCommand().encode(null), new BleCallback());
    }

    /**
     * 根据密码类型
     * 更新指示灯的指令
     */
    private void updateIndicator(int btnId, int deal_code) {
        // Picks, for each button, the setStatusBg variant whose drawable shape fits that
        // indicator, and passes the code type on to choose the color. For example, btnId 13 with
        // type 2 calls setStatusBg00100 on muteIndicator, which shows it with shape_blue_00100. A
        // number outside 1 to 39 changes nothing.
        switch (btnId) {
            case 1:
                setStatusBg10000(menuIndicator, deal_code);
                break;
            case 2:
                setStatusBg0000(homeIndicator, deal_code);
                break;
            case 3:
                setStatusBg01000(infoIndicator, deal_code);
                break;
            case 4:
                setStatusBgOval(volumeUpIndicator, deal_code);
                break;
            case 5:
                setStatusBgOval(topIndicator, deal_code);
                break;
            case 6:
                setStatusBgOval(channelUpIndicator, deal_code);
                break;
            case 7:
                setStatusBgOval(leftIndicator, deal_code);
                break;
            case 8:
                setStatusBgOval(okIndicator, deal_code);
                break;
            case 9:
                setStatusBgOval(rightIndicator, deal_code);
                break;
            case 10:
                setStatusBgOval(volumeDownIndicator, deal_code);
                break;
            case 11:
                setStatusBgOval(bottomIndicator, deal_code);
                break;
            case 12:
                setStatusBgOval(channelDownIndicator, deal_code);
                break;
            case 13:
                setStatusBg00100(muteIndicator, deal_code);
                break;
            case 14:
                setStatusBgOval(inputIndicator, deal_code);
                break;
            case 15:
                setStatusBg00010(backIndicator, deal_code);
                break;
            case 16:
                setStatusBg10000(reverseIndicator, deal_code);
                break;
            case 17:
                setStatusBg0000(playIndicator, deal_code);
                break;
            case 18:
                setStatusBg01000(forwardIndicator, deal_code);
                break;
            case 19:
                setStatusBg00100(recordIndicator, deal_code);
                break;
            case 20:
                setStatusBg0000(pauseIndicator, deal_code);
                break;
            case 21:
                setStatusBg00010(stopIndicator, deal_code);
                break;
            case 22:
                setStatusBg100100(redIndicator, deal_code);
                break;
            case 23:
                setStatusBg0000(greenIndicator, deal_code);
                break;
            case 24:
                setStatusBg0000(yellowIndicator, deal_code);
                break;
            case 25:
                setStatusBg010010(blueIndicator, deal_code);
                break;
            case 26:
                setStatusBg100100(oneIndicator, deal_code);
                break;
            case 27:
                setStatusBg0000(twoIndicator, deal_code);
                break;
            case 28:
                setStatusBg010010(threeIndicator, deal_code);
                break;
            case 29:
                setStatusBg100100(fourIndicator, deal_code);
                break;
            case 30:
                setStatusBg0000(fiveIndicator, deal_code);
                break;
            case 31:
                setStatusBg010010(sixIndicator, deal_code);
                break;
            case 32:
                setStatusBg100100(sevenIndicator, deal_code);
                break;
            case 33:
                setStatusBg0000(eightIndicator, deal_code);
                break;
            case 34:
                setStatusBg010010(nineIndicator, deal_code);
                break;
            case 35:
                setStatusBg100100(dashIndicator, deal_code);
                break;
            case 36:
                setStatusBg0000(zeroIndicator, deal_code);
                break;
            case 37:
                setStatusBg010010(enterIndicator, deal_code);
                break;
            case 38:
                setStatusBgOval(powerIndicator, deal_code);
                break;
            case 39:
                setStatusBg1111(allPowerIndicator, deal_code);
                break;
        }
    }

    private void advanceProgress() {
        // Posted to the UI thread, so progress and the bar are only changed there, even though the
        // ticks come from the worker thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each tick adds one. With a 32 ms sleep per tick, the bar reaches 98 after about
                // 98 × 32 = 3136 ms. Ticks 99 and 100 leave the bar where it is, and the tick that
                // makes progress 101 calls fail.
                progress++;
                if (progress < 99) {
                    progressBar.setProgress(progress);
                } else {
                    // The worker stops once progress passes 100, which the tick that passes it
                    // reaches here.
                    if (progress > 100) {
                        fail();
                    }
                }
            }
        });
    }

    /**
     * Resets progress and the bar, stops the worker and shows a short failure message. The learn
     * dialog stays open, so the dismiss listener has not run yet.
     */
    public void fail() {
        progress = 0;
        learning = false;
        progressBar.reset();
        progressBar.setProgress(progress);
        showShort(getString(R.string.learn_key_fail));
    }

    /**
     * Starts a new worker thread that sleeps 32 ms per pass and then posts a tick while learning
     * is set. The loop ends when learning is cleared or progress goes above 100, which takes
     * roughly 101 ticks, or about 3.2 s, before fail runs.
     */
    public void startLearnTimer() {
        progress = 0;
        // Must be set again for every session, because fail, onLearnSuccess and the learn dialog's
        // dismiss listener all leave it false.
        learning = true;
        // Assumes the learn dialog has already built its views, because progressBar is only
        // assigned there.
        progressBar.setProgress(0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (learning && progress <= 100) {
                    try {
                        Thread.sleep(32);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Checked again after the sleep, so no tick is posted if learning was cleared
                    // while the thread was asleep.
                    if (learning) {
                        advanceProgress();
                    }
                }
            }
        }).start();
    }

    /**
     * Appends the learned keys to keyBeans, keeping the earlier entries. It then publishes the
     * list to RemoteState.keyMaps, redraws all indicators, fills the bar and closes the dialog.
     */
    public void onLearnSuccess(List<KeyBean> keyList) {
        // Must be set before learnDialog.dismiss below, because the dismiss listener reads it to
        // decide whether to ask the presenter for resetKeys.
        learnSucceeded = true;
        hideAllIndicators();
        keyBeans.addAll(keyList);
        RemoteState.keyMaps.put(deviceBean.deviceID, keyBeans);
        for (KeyBean k : keyBeans) {
            updateIndicator(k.btnID, k.code_type);
        }
        // Stops the worker and shows 100. The dismiss that follows then runs the shared listener,
        // which puts progress and the bar back to 0 for the next session.
        learning = false;
        progress = 100;
        progressBar.reset();
        progressBar.setProgress(progress);
        learnDialog.dismiss();
        showShort(getString(R.string.learn_key_successfully));
        // The all-power indicator is drawn last, from MainActivity.keyList, and is hidden when
        // that list is null or empty.
        if (MainActivity.keyList != null && MainActivity.keyList.size() >= 1) {
            updateIndicator(39, MainActivity.keyList.get(0).code_type);
        } else {
            allPowerIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public ModifyKeysPresenter newP() {
        return new ModifyKeysPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_keys;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without an Intent or a DeviceBean extra, nothing is loaded and the title keeps its
        // layout text. Otherwise the device is passed to the presenter's loadKeys.
        Intent intent = getIntent();
        if (intent != null) {
            deviceBean = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            if (deviceBean != null) {
                titleView.setText(deviceBean.name);
                ((ModifyKeysPresenter) getP()).loadKeys(deviceBean);
            }
        }
    }

    @Override
    public void bindUI(View rootView) {
        // Looks up every indicator and button view. The update methods use these fields without
        // null checks, so they assume this binding has already run.
        super.bindUI(rootView);
        titleView = (TextView) findViewById(R.id.tv_title);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        powerIndicator = (ImageView) findViewById(R.id.iv_power_c);
        inputIndicator = (ImageView) findViewById(R.id.input_c);
        menuIndicator = (ImageView) findViewById(R.id.iv_menu_c);
        homeIndicator = (ImageView) findViewById(R.id.iv_home_c);
        infoIndicator = (ImageView) findViewById(R.id.iv_info_c);
        volumeUpIndicator = (ImageView) findViewById(R.id.iv_volume_up_c);
        volumeDownIndicator = (ImageView) findViewById(R.id.iv_volume_down_c);
        channelUpIndicator = (ImageView) findViewById(R.id.iv_channel_up_c);
        channelDownIndicator = (ImageView) findViewById(R.id.iv_channel_down_c);
        muteIndicator = (ImageView) findViewById(R.id.iv_mute_c);
        backIndicator = (ImageView) findViewById(R.id.iv_back_c);
        reverseIndicator = (ImageView) findViewById(R.id.iv_reverse_c);
        playIndicator = (ImageView) findViewById(R.id.iv_play_c);
        forwardIndicator = (ImageView) findViewById(R.id.iv_forward_c);
        recordIndicator = (ImageView) findViewById(R.id.iv_record_c);
        pauseIndicator = (ImageView) findViewById(R.id.iv_pause_c);
        stopIndicator = (ImageView) findViewById(R.id.iv_stop_c);
        redIndicator = (ImageView) findViewById(R.id.iv_red_c);
        greenIndicator = (ImageView) findViewById(R.id.iv_green_c);
        yellowIndicator = (ImageView) findViewById(R.id.iv_yellow_c);
        blueIndicator = (ImageView) findViewById(R.id.iv_blue_c);
        oneIndicator = (ImageView) findViewById(R.id.iv_one_c);
        twoIndicator = (ImageView) findViewById(R.id.iv_two_c);
        threeIndicator = (ImageView) findViewById(R.id.iv_three_c);
        fourIndicator = (ImageView) findViewById(R.id.iv_four_c);
        fiveIndicator = (ImageView) findViewById(R.id.iv_five_c);
        sixIndicator = (ImageView) findViewById(R.id.iv_six_c);
        sevenIndicator = (ImageView) findViewById(R.id.iv_seven_c);
        eightIndicator = (ImageView) findViewById(R.id.iv_eight_c);
        nineIndicator = (ImageView) findViewById(R.id.iv_nine_c);
        dashIndicator = (ImageView) findViewById(R.id.iv_dash_c);
        zeroIndicator = (ImageView) findViewById(R.id.iv_zero_c);
        enterIndicator = (ImageView) findViewById(R.id.iv_enter);
        leftIndicator = (ImageView) findViewById(R.id.iv_left_c);
        topIndicator = (ImageView) findViewById(R.id.iv_top_c);
        rightIndicator = (ImageView) findViewById(R.id.iv_right_c);
        bottomIndicator = (ImageView) findViewById(R.id.iv_bottom_c);
        okIndicator = (ImageView) findViewById(R.id.iv_ok_c);
        allPowerIndicator = (ImageView) findViewById(R.id.iv_allpower_c);
        allPowerLabel = (TextView) findViewById(R.id.iv_allpower);


        /**
         * 按键
         */
        powerButton = (ImageView) findViewById(R.id.iv_power);
        inputButton = (ImageView) findViewById(R.id.iv_input);
        menuButton = (ImageView) findViewById(R.id.iv_menu);
        homeButton = (ImageView) findViewById(R.id.iv_home);
        infoButton = (ImageView) findViewById(R.id.iv_info);
        volumeUpButton = (ImageView) findViewById(R.id.iv_volume_up);
        volumeDownButton = (ImageView) findViewById(R.id.iv_volume_down);
        azimuthCircle = (AzimuthCircle) findViewById(R.id.azimuth_circle);
        okButton = (AppCompatTextView) findViewById(R.id.ok_tv);
        channelUpButton = (ImageView) findViewById(R.id.iv_channel_up);
        channelDownButton = (ImageView) findViewById(R.id.iv_channel_down);
        muteButton = (ImageView) findViewById(R.id.tv_mute);
        backButton = (ImageView) findViewById(R.id.iv_back);
        reverseButton = (ImageView) findViewById(R.id.iv_reverse);
        recordButton = (ImageView) findViewById(R.id.iv_record);
        playButton = (ImageView) findViewById(R.id.iv_play);


        pauseButton = (ImageView) findViewById(R.id.iv_pause);
        forwardButton = (ImageView) findViewById(R.id.iv_forward);

        stopButton = (ImageView) findViewById(R.id.iv_stop);


        redButton = (ImageView) findViewById(R.id.iv_red);
        greenButton = (ImageView) findViewById(R.id.iv_green);
        yellowButton = (ImageView) findViewById(R.id.iv_yellow);
        blueButton = (ImageView) findViewById(R.id.iv_blue);


        oneLabel = (TextView) findViewById(R.id.tv_one);
        twoLabel = (TextView) findViewById(R.id.tv_two);
        threeLabel = (TextView) findViewById(R.id.tv_three);
        fourLabel = (TextView) findViewById(R.id.tv_four);
        fiveLabel = (TextView) findViewById(R.id.tv_five);
        sixLabel = (TextView) findViewById(R.id.tv_six);
        sevenLabel = (TextView) findViewById(R.id.tv_seven);
        eightLabel = (TextView) findViewById(R.id.tv_eight);
        nineLabel = (TextView) findViewById(R.id.tv_nine);
        dashLabel = (TextView) findViewById(R.id.tv_dash);
        zeroLabel = (TextView) findViewById(R.id.tv_zero);
        enterLabel = (TextView) findViewById(R.id.tv_enter);

        redFrame = (FrameLayout) findViewById(R.id.flt_red);
        greenFrame = (FrameLayout) findViewById(R.id.flt_green);
        yellowFrame = (FrameLayout) findViewById(R.id.flt_yellow);
        blueFrame = (FrameLayout) findViewById(R.id.flt_blue);

        leftButton = (ImageView) findViewById(R.id.iv_left);
        topButton = (ImageView) findViewById(R.id.iv_top);
        rightButton = (ImageView) findViewById(R.id.iv_right);
        bottomButton = (ImageView) findViewById(R.id.iv_bottom);

        // Starts with every indicator hidden; indicators appear only once keys are delivered.
        hideAllIndicators();

    }

    @Override
    public void bindEvent() {
        // Registers this for every button. The four colored image views are registered here, even
        // though findButtonView blinks their frames. The four direction keys are reached only
        // through azimuth_circle.
        super.bindEvent();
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

    /**
     * 按键布局点击事件
     *
     * @param v 控件
     */
    @Override
    public void onClick(View v) {
        // Stays 0 when no branch matches, including a direction outside 1 to 4, and nothing opens
        // in that case.
        int press = 0;
        int id = v.getId();
        if (id == R.id.iv_power) {
            press = 38;
        } else if (id == R.id.iv_input) {
            press = 14;
        } else if (id == R.id.iv_menu) {
            press = 1;
        } else if (id == R.id.iv_home) {
            press = 2;
        } else if (id == R.id.iv_info) {
            press = 3;
        } else if (id == R.id.iv_volume_up) {
            press = 4;
        } else if (id == R.id.iv_volume_down) {
            press = 10;
        } else if (id == R.id.ok_tv) {
            press = 8;
        } else if (id == R.id.iv_channel_up) {
            press = 6;
        } else if (id == R.id.iv_channel_down) {
            press = 12;
        } else if (id == R.id.tv_mute) {
            press = 13;
        } else if (id == R.id.iv_back) {
            press = 15;
        } else if (id == R.id.iv_reverse) {
            press = 16;
        } else if (id == R.id.iv_play) {
            press = 17;
        } else if (id == R.id.iv_forward) {
            press = 18;
        } else if (id == R.id.iv_record) {
            press = 19;
        } else if (id == R.id.iv_pause) {
            press = 20;
        } else if (id == R.id.iv_stop) {
            press = 21;
        } else if (id == R.id.iv_red) {
            press = 22;
        } else if (id == R.id.iv_green) {
            press = 23;
        } else if (id == R.id.iv_yellow) {
            press = 24;
        } else if (id == R.id.iv_blue) {
            press = 25;
        } else if (id == R.id.tv_one) {
            press = 26;
        } else if (id == R.id.tv_two) {
            press = 27;
        } else if (id == R.id.tv_three) {
            press = 28;
        } else if (id == R.id.tv_four) {
            press = 29;
        } else if (id == R.id.tv_five) {
            press = 30;
        } else if (id == R.id.tv_six) {
            press = 31;
        } else if (id == R.id.tv_seven) {
            press = 32;
        } else if (id == R.id.tv_eight) {
            press = 33;
        } else if (id == R.id.tv_nine) {
            press = 34;
        } else if (id == R.id.tv_dash) {
            press = 35;
        } else if (id == R.id.tv_zero) {
            press = 36;
        } else if (id == R.id.tv_enter) {
            press = 37;
        } else if (id == R.id.iv_allpower) {
            press = 39;
        } else if (id == R.id.azimuth_circle) {
            // Direction 1 becomes button 7, which findButtonView maps to leftButton. Likewise 2
            // becomes 5 (top), 3 becomes 9 (right) and 4 becomes 11 (bottom).
            if (v instanceof AzimuthCircle) {
                AzimuthCircle v1 = (AzimuthCircle) v;
                if (v1.getPressDirection() == 1) {
                    press = 7;
                } else if (v1.getPressDirection() == 2) {
                    press = 5;
                } else if (v1.getPressDirection() == 3) {
                    press = 9;
                } else if (v1.getPressDirection() == 4) {
                    press = 11;
                }
            }
        }
        if (press != 0) {
            // Cleared here, and showKeyOptions clears it again before its own search.
            selectedKey = null;
            showKeyOptions(press);
        }

    }

    /**
     * Shows the indicator and picks a drawable by code type: 1, 6 or 8 give green, 2 gives blue, 4
     * gives yellow and 3 gives red. Any other type makes the indicator visible but keeps whatever
     * background it already had. The other setStatusBg variants apply the same rule to a different
     * drawable shape.
     */
    private void setStatusBg1111(ImageView imageView, int type) {
        imageView.setVisibility(View.VISIBLE);
        if (type == 1 || type == 6 || type == 8) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_1111));
        } else if (type == 2) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_1111));
        } else if (type == 4) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_1111));
        } else if (type == 3) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_1111));
        }
    }

    /**
     * Used for the menu and reverse indicators, buttons 1 and 16.
     */
    private void setStatusBg10000(ImageView imageView, int type) {
        imageView.setVisibility(View.VISIBLE);
        if (type == 1 || type == 6 || type == 8) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_10000));
        } else if (type == 2) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_10000));
        } else if (type == 4) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_10000));
        } else if (type == 3) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_10000));
        }
    }

    private void setStatusBg01000(ImageView imageView, int type) {
        imageView.setVisibility(View.VISIBLE);
        if (type == 1 || type == 6 || type == 8) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_01000));
        } else if (type == 2) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_01000));
        } else if (type == 4) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_01000));
        } else if (type == 3) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_01000));
        }
    }

    private void setStatusBg00100(ImageView imageView, int type) {
        imageView.setVisibility(View.VISIBLE);
        if (type == 1 || type == 6 || type == 8) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_00100));
        } else if (type == 2) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_00100));
        } else if (type == 4) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_00100));
        } else if (type == 3) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_00100));
        }
    }

    private void setStatusBg00010(ImageView imageView, int type) {
        imageView.setVisibility(View.VISIBLE);
        if (type == 1 || type == 6 || type == 8) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_00010));
        } else if (type == 2) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_00010));
        } else if (type == 4) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_00010));
        } else if (type == 3) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_00010));
        }
    }

    private void setStatusBg100100(ImageView imageView, int type) {
        imageView.setVisibility(View.VISIBLE);
        if (type == 1 || type == 6 || type == 8) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_100100));
        } else if (type == 2) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_100100));
        } else if (type == 4) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_100100));
        } else if (type == 3) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_100100));
        }
    }

    private void setStatusBg010010(ImageView imageView, int type) {
        imageView.setVisibility(View.VISIBLE);
        if (type == 1 || type == 6 || type == 8) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_010010));
        } else if (type == 2) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_010010));
        } else if (type == 4) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_010010));
        } else if (type == 3) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_010010));
        }
    }

    /**
     * Used for the home, play, pause, green and yellow indicators and the middle column of digits:
     * 2, 5, 8 and 0.
     */
    private void setStatusBg0000(ImageView imageView, int type) {
        imageView.setVisibility(View.VISIBLE);
        if (type == 1 || type == 6 || type == 8) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_green_0000));
        } else if (type == 2) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_blue_0000));
        } else if (type == 4) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_0000));
        } else if (type == 3) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_red_0000));
        }
    }

    /**
     * Used for the volume, channel, direction, ok, input and power indicators, that is, buttons 4
     * to 12, 14 and 38.
     */
    private void setStatusBgOval(ImageView imageView, int type) {
        imageView.setVisibility(View.VISIBLE);
        if (type == 1 || type == 6 || type == 8) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_oval_green));
        } else if (type == 2) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_oval_blue));
        } else if (type == 4) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_oval_yellow));
        } else if (type == 3) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_oval_red));
        }
    }

    /**
     * 保存密码成功刷新控件
     */
    public void onKeySaved(KeyBean keyBean) {
        // When an existing key was being edited, every entry with that key's button number is
        // removed first, so the saved key becomes the only entry for it. For example, two old
        // entries for button 4 are both dropped before the new one is added.
        if (selectedKey != null) {
            // Matches are collected first and removed afterwards, because removing from an
            // ArrayList while a for-each loop walks it throws ConcurrentModificationException.
            List<KeyBean> removeLace = new ArrayList<>();
            for (KeyBean k : keyBeans) {
                if (selectedKey.btnID == k.btnID) {
                    removeLace.add(k);
                }
            }
            keyBeans.removeAll(removeLace);
        }
        keyBeans.add(keyBean);
        RemoteState.keyMaps.put(deviceBean.deviceID, keyBeans);
        // Every indicator is hidden and then redrawn from the whole list, so an indicator whose
        // button no longer has a key goes away.
        hideAllIndicators();
        if (MainActivity.keyList != null && MainActivity.keyList.size() >= 1) {
            updateIndicator(39, MainActivity.keyList.get(0).code_type);
        } else {
            allPowerIndicator.setVisibility(View.GONE);
        }
        for (KeyBean k : keyBeans) {
            updateIndicator(k.btnID, k.code_type);
        }
        // Drawn once more after the loop, so the all-power indicator ends up following
        // MainActivity.keyList even when keyBeans holds an entry for button 39.
        updateAllPowerKey();
    }

    /**
     * 按键储存已满提示
     */
    public void onStorageFull(KeyBean keyBean) {
        // The error dialog cannot be cancelled. The key that did not fit is then handed to the
        // presenter's deleteKey.
        new ErroDialog(ModifyKeysActivity.this)
                .setCancelable(false)
                .setTip(String.format(getString(R.string.unable_to_add_new_device_key_storage_is_full_please_delete_unnecessary_devices_to_free_up_space)))
                .show();

        /**
         * 重置按键
         */
        ((ModifyKeysPresenter) getP()).deleteKey(keyBean);
    }


    public void hideAllPowerIndicator() {
        allPowerIndicator.setVisibility(View.GONE);
    }

    /**
     * Draws indicator 39 from the first entry of MainActivity.keyList, or hides it when that list
     * is null or empty.
     */
    public void refreshPowerKey() {
        if (MainActivity.keyList != null && MainActivity.keyList.size() >= 1) {
            updateIndicator(39, MainActivity.keyList.get(0).code_type);
        } else {
            allPowerIndicator.setVisibility(View.GONE);

        }
    }

    /**
     * Same logic as refreshPowerKey. onKeySaved calls it after its redraw loop.
     */
    public void updateAllPowerKey() {
        if (MainActivity.keyList != null && MainActivity.keyList.size() >= 1) {
            updateIndicator(39, MainActivity.keyList.get(0).code_type);
        } else {
            allPowerIndicator.setVisibility(View.GONE);

        }
    }

    public void onKeyDeleted(KeyBean keyBean) {
        // Removes every entry with the deleted key's button number, not just the equal object. For
        // example, with two entries for button 12, both are removed.
        List<KeyBean> removeLace = new ArrayList<>();
        for (KeyBean k : keyBeans) {
            if (keyBean.btnID == k.btnID) {
                removeLace.add(k);
            }
        }
        keyBeans.removeAll(removeLace);
        // Publishes the shortened list, then redraws. Here the all-power indicator is drawn before
        // the loop, so an entry for button 39 in keyBeans would be drawn after it.
        RemoteState.keyMaps.put(deviceBean.deviceID, keyBeans);
        hideAllIndicators();
        if (MainActivity.keyList != null && MainActivity.keyList.size() >= 1) {
            updateIndicator(39, MainActivity.keyList.get(0).code_type);
        } else {
            allPowerIndicator.setVisibility(View.GONE);
        }
        for (KeyBean k : keyBeans) {
            updateIndicator(k.btnID, k.code_type);
        }
    }

    public void showKeys(List<KeyBean> keyBeans) {
        // Changes the contents of the field's list instead of replacing the list, so the object
        // earlier passed to RemoteState.keyMaps.put now holds these keys. The parameter has the
        // same name as the field, which is why this is needed.
        this.keyBeans.clear();
        this.keyBeans.addAll(keyBeans);
        hideAllIndicators();
        if (MainActivity.keyList != null && MainActivity.keyList.size() >= 1) {
            updateIndicator(39, MainActivity.keyList.get(0).code_type);
        } else {
            allPowerIndicator.setVisibility(View.GONE);
        }
        for (KeyBean k : this.keyBeans) {
            updateIndicator(k.btnID, k.code_type);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 102 from the reassign screen carries the chosen key, which is passed to
        // saveKeyMapping.
        if (requestCode == 100 && resultCode == 102 && data != null) {
            KeyBean keyBean = (KeyBean) data.getSerializableExtra("KeyBean");
            if (keyBean != null) {
                ((ModifyKeysPresenter) getP()).saveKeyMapping(keyBean);
            }
        } else if (requestCode == 110 && resultCode == 120 && data != null) {
            // Result 120 from either macro editor carries the edited key and, when present, its
            // device.
            KeyBean keyBean = (KeyBean) data.getSerializableExtra("KeyBean");
            DeviceBean dev = (DeviceBean) data.getSerializableExtra("DeviceBean");
            // The device id stays 0 when the result has no DeviceBean.
            int id = 0;
            if (dev != null) {
                id = dev.deviceID;
            }
            if (keyBean != null) {
                // Fixed values overwrite the key's type, remote and position fields before it is
                // sent. Code type 4 is the value the setStatusBg helpers draw in yellow.
                keyBean.code_type = 4;
                keyBean.remoteId = 0;
                keyBean.remoteType = 4;
                keyBean.fid = 0;
                keyBean.allSize = 1;
                keyBean.position = 1;
                ((ModifyKeysPresenter) getP()).disconnectAndSend(id, keyBean);

            }
        }
    }
}

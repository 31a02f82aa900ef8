/*
 * Walks the user through testing infrared codes one key at a time, to find the code set a device
 * responds to. initData reads the type, brand and comma-separated remote ids, then asks
 * KKSingleMatchManager for a first group of test keys. All answers from the manager arrive through
 * matchResultCallback, which fills the shared keys list and keyIndex. The key button sends the
 * current pulse through the presenter and asks whether the device reacted; the answer is reported
 * back to the manager, which replies with a match, another group, no match or an error. bindUI
 * must run before initData, because it creates keys and matchManager, which getCodes and the
 * callback use.
 */
package www.romateck.com.u.ui.activity.add.ir;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzy.tvmao.KKSingleMatchManager;
import com.hzy.tvmao.interf.ISingleMatchResult;
import com.kookong.app.data.RcTestRemoteKeyV3;

import java.util.ArrayList;
import java.util.List;

import ir.renrofen.IrTestKeyPresenter;

import app.im.IrTestSession;

import app.navigation.ActivityNavigator;

import www.romateck.com.u.R;
import www.romateck.com.u.bean.BrandBean;
import www.romateck.com.u.bean.KeyBean;
import www.romateck.com.u.bean.ModelBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.u.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.dialog.CustomAlertDialog;
import www.thl.mvp.kk.GetDataKK;

/**
 * 红外测试按键界面
 */

public class IrTestKeyActivity extends TActivity<IrTestKeyPresenter> implements View.OnClickListener {


    private TypeBean typeBean;
    private TextView testMsgView;
    private TextView titleView;
    private BrandBean brandBean;
    /**
     * Comma-separated remote ids built by IrTestTipActivity, passed unchanged to getMatchKey.
     */
    private String ecodeIds;
    private TextView nameView;
    private TextView numView;
    private ImageView lastView;
    private ImageView nextView;

    /**
     * Current group of keys under test; it is filled in place by onNextGroupKey and never replaced
     * after bindUI.
     */
    private List<RcTestRemoteKeyV3> keys;
    /**
     * Position of the shown key within keys; onNextGroupKey resets it to 0, and the arrow handlers
     * keep it between 0 and size - 1.
     */
    private int keyIndex = 0;

    private KKSingleMatchManager matchManager;


    /**
     * Shared by getMatchKey, keyIsWorking and groupKeyNotWork, so each of the four outcomes below
     * can follow any of those requests.
     */
    private ISingleMatchResult matchResultCallback = new ISingleMatchResult() {
        @Override
        public void onMatchedIR(String eCode) {
            ModelBean bean = new ModelBean(eCode);
            // A match opens the code check screen with ctype 2 and the matched code wrapped as a
            // ModelBean.
            ActivityNavigator.with(IrTestKeyActivity.this)
                    .target(IrCheckCodeActivity.class)
                    .putInt("ctype", 2)
                    .putSerializable("TypeBean", typeBean)
                    .putSerializable("BrandBean", brandBean)
                    .putSerializable("ModelBean", bean)
                    .start();
            // The backup runs after navigation has started; any exception is caught and printed,
            // so it cannot stop the flow.
            try {
                new GetDataKK(IrTestKeyActivity.this).backupCode(eCode, typeBean.etype_id + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNextGroupKey(List<RcTestRemoteKeyV3> nextPatchKeyList) {
            // The index is reset before the list is refilled so that showCurrentKey reads the
            // first key of the new group; nextPatchKeyList must be non-null, since
            // ArrayList.addAll throws on null.
            keyIndex = 0;
            keys.clear();
            keys.addAll(nextPatchKeyList);
            if (keys != null && keys.size() > 0) {
                RcTestRemoteKeyV3 currentKey = keys.get(0);
                // When the first key of a group has functionId 1, a notice explains how to test
                // power-off first; the OK listener does nothing itself.
                if (currentKey.functionId == 1) {
                    new CustomAlertDialog(IrTestKeyActivity.this)
                            .initView()
                            .setMessage(getString(R.string.if_a_long_press_or_compound_command_is_needed_to_turn_off_your_device_it_cannot_be_directly_tested_for_shutting_down_please_first_turn_off_the_device_then_test_the_power_on_function))
                            .setCancelable(true)
                            .setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .show();
                }
            }
            // With an empty group, showCurrentKey returns early and the screen keeps the previous
            // key's text.
            showCurrentKey();

        }

        @Override
        public void onNotMatchIR() {

            // No match sends the user to the brand-not-found screen with the same type and brand.
            ActivityNavigator.with(IrTestKeyActivity.this)
                    .target(NBrandActivity.class)
                    .putSerializable("TypeBean", typeBean)
                    .putSerializable("BrandBean", brandBean)
                    .start();
        }

        @Override
        public void onError() {
            showShort(getString(R.string.fail));
        }
    };

    /**
     * Asks whether the device reacted to the key just sent. Yes reports that single key as
     * working. No moves to the next key, or reports the whole group as failed when the shown key
     * was the last one.
     */
    private void showKeyConfirmDialog(final RcTestRemoteKeyV3 key) {
        CustomAlertDialog dialog = new CustomAlertDialog(this)
                .initView()
                .setMessage(String.format(getString(R.string.does_s_correctly_respond_to_the_s_key), brandBean.brand_name, key.functionName))
                .setNegativeButton(getString(R.string.no), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int count = keys != null ? keys.size() : 0;
                        // With 3 keys and keyIndex 2, count 3 is not greater than 3, so the group
                        // is reported as not working.
                        if (count > keyIndex + 1) {
                            keyIndex++;
                            showCurrentKey();
                        } else {
                            matchManager.groupKeyNotWork(keys, matchResultCallback);
                        }
                    }
                })
                .setPositiveButton(getString(R.string.yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        matchManager.keyIsWorking(key, matchResultCallback);
                    }
                });
        dialog.show();
    }

    /**
     * The key press vibrates before the list check, even when there is no key to send.
     */
    private void sendCurrentKey() {
        IrTestSession.vibrate2();
        if (keys != null && keys.size() > keyIndex) {
            RcTestRemoteKeyV3 currentKey = keys.get(keyIndex);
            KeyBean keyBean = new KeyBean();
            // Only the part before the first '&' is sent: "A&B" gives "A". The length check covers
            // input such as "&", for which split returns an empty array and the pulse stays "".
            String[] p = currentKey.pulseData.split("&");
            String testPulse = "";
            if (p != null && p.length > 0) {
                testPulse = p[0];
            }
            keyBean.fre = currentKey.frequency + "";
            keyBean.pulse = testPulse;
            getP().sendKey(keyBean);
            // The dialog opens only after the pulse has been handed to the presenter, so the user
            // answers about a key already sent.
            showKeyConfirmDialog(currentKey);
        }
    }

    /**
     * Refreshes the name, hint, counter and arrows for keys.get(keyIndex); keyIndex must already
     * be below keys.size().
     */
    private void showCurrentKey() {
        if (keys == null)
            return;
        if (keys.size() < 1)
            return;
        RcTestRemoteKeyV3 key = keys.get(keyIndex);
        nameView.setText(key.functionName + "");
        testMsgView.setText(Html.fromHtml(String.format(getString(R.string.click_the_button_below_to_test_and_select_the_correct_command), key.functionName)));
        // Shown one-based; the second of five keys reads "2/5".
        numView.setText((keyIndex + 1) + "/" + keys.size());
        lastView.setVisibility(View.VISIBLE);
        nextView.setVisibility(View.VISIBLE);
        // Arrows are hidden at either end; with a single key both are hidden.
        if (keyIndex == 0) {
            lastView.setVisibility(View.INVISIBLE);
        }
        if (keyIndex == keys.size() - 1) {
            nextView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The presenter gets stop when the screen leaves the foreground and start again in
        // onResume.
        getP().sendStopCommand();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getP().sendStartCommand();
    }

    /**
     * Returns silently if any input is missing; a non-numeric etype_id makes Integer.parseInt
     * throw NumberFormatException.
     */
    private void getCodes() {
        if (typeBean == null)
            return;
        if (brandBean == null)
            return;
        if (TextUtils.isEmpty(ecodeIds))
            return;
        matchManager.getMatchKey(Integer.parseInt(typeBean.etype_id), ecodeIds, true, matchResultCallback);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_key;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            typeBean = (TypeBean) intent.getSerializableExtra("TypeBean");
            brandBean = (BrandBean) intent.getSerializableExtra("BrandBean");
            ecodeIds = intent.getStringExtra("ecode_ids");
            // Both TypeBean and BrandBean extras must be present, or building the title throws.
            titleView.setText(typeBean.name + "\t\t" +
                    brandBean.brand_name);
            getCodes();
        }
    }

    @Override
    public int getActivityTitle() {
        return R.string.u_command_testings;
    }

    @Override
    public IrTestKeyPresenter newP() {
        return new IrTestKeyPresenter();
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        ClickUtils.click(findViewById(R.id.btn_key), this);
        ClickUtils.click(findViewById(R.id.tv_last), this);
        ClickUtils.click(findViewById(R.id.tv_next), this);
    }

    @Override
    public void bindUI(View rootView) {
        findViewById(R.id.tv_skip).setVisibility(View.GONE);
        testMsgView = findViewById(R.id.tv_test_msg);
        titleView = findViewById(R.id.tv_tip);
        nameView = findViewById(R.id.tv_name);
        numView = findViewById(R.id.tv_num);
        lastView = findViewById(R.id.tv_last);
        nextView = findViewById(R.id.tv_next);
        keys = new ArrayList<>();
        keyIndex = 0;
        matchManager = new KKSingleMatchManager();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_key) {
            sendCurrentKey();
        } else if (view.getId() == R.id.tv_last) {
            // Moves back only while keyIndex is above 0.
            if (keyIndex > 0 && keys != null && keys.size() >= keyIndex) {
                keyIndex--;
                showCurrentKey();
            }
        } else if (view.getId() == R.id.tv_next) {
            // Moves forward only when another key follows the current one.
            if (keys != null && keys.size() > keyIndex + 1) {
                keyIndex++;
                showCurrentKey();
            }
        }
    }
}

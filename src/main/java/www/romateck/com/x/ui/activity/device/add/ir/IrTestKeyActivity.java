/*
 * Steps the user through test keys for one device type and brand to find a working IR code set.
 * initData reads the type, brand and comma-separated remote ids, then getCodes asks the match
 * manager for a first group of keys; every later step arrives through matchResult. btn_key sends
 * the shown key's pulse through the presenter and asks whether the device reacted. A yes reports
 * the key as working; a no moves to the next key in the group, or reports the whole group as
 * failing once the last key is reached. A match opens IrCheckCodeActivity and no match opens
 * NBrandActivity.
 */
package www.romateck.com.x.ui.activity.device.add.ir;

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

import app.ir.presenter.IrTestKeyPresenter;

import app.im.IrTestSession;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.BrandBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.ModelBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.dialog.CustomAlertDialog;
import www.thl.mvp.kk.GetDataKK;

public class IrTestKeyActivity extends TActivity<IrTestKeyPresenter> implements View.OnClickListener {

    private TypeBean typeBean;
    private BrandBean brandBean;
    private TextView testMsgView;
    private TextView tipView;
    private TextView nameView;
    private TextView numView;
    private ImageView lastButton;
    private ImageView nextButton;
    /**
     * Current group of keys from the match manager; it is replaced in place each time a new group
     * arrives.
     */
    private List<RcTestRemoteKeyV3> keys;
    /**
     * Index into keys of the key on screen; reset to 0 for every new group.
     */
    private int keyIndex = 0;
    private KKSingleMatchManager matchManager;
    /**
     * Comma-separated remote ids from the "ecode_ids" extra, in the form IrTestTipActivity builds
     * with joinIds.
     */
    private String ecodeIds;

    /**
     * One callback object is passed to getMatchKey, keyIsWorking and groupKeyNotWork, so every
     * result of the matching loop lands here.
     */
    private ISingleMatchResult matchResult = new ISingleMatchResult() {
        @Override
        public void onMatchedIR(String s) {
            // s is the matched code string; it is wrapped as the model passed on together with
            // ctype 2.
            ModelBean objectBean = new ModelBean(s);
            ActivityNavigator.from(IrTestKeyActivity.this).to(IrCheckCodeActivity.class)
                    .putInt("ctype", 2)
                    .putSerializable("TypeBean", typeBean)
                    .putSerializable("BrandBean", brandBean)
                    .putSerializable("ModelBean", objectBean)
                    .start();

            // The backup runs after navigation has been started, and any exception from it is
            // printed and dropped so it cannot stop the flow.
            try{
                new GetDataKK(IrTestKeyActivity.this)
                        .backupCode(s,typeBean.etype_id+"");
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onNextGroupKey(List<RcTestRemoteKeyV3> rcTestRemoteKeyV3List) {
            // Reset before copying so that showCurrentKey starts from the first key of the new
            // group.
            keyIndex = 0;
            keys.clear();
            keys.addAll(rcTestRemoteKeyV3List);
            if (keys != null && keys.size() > 0) {
                // A first key with functionId 1 gets an extra tip dialog; its OK handler adds no
                // action of its own.
                if (keys.get(0).functionId == 1) {
                    new CustomAlertDialog(IrTestKeyActivity.this).initView()
                            .setMessage(getString(R.string.test_key_tip))
                            .setCancelable(true)
                            .setPositiveButton(getString(R.string.btn_ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            })
                            .show();
                }
            }
            showCurrentKey();
        }

        @Override
        public void onError() {
            showShort(R.string.x_fail);
        }

        @Override
        public void onNotMatchIR() {
            //换匹配方式
            ActivityNavigator.from(IrTestKeyActivity.this).to(NBrandActivity.class)
                    .putSerializable("TypeBean", typeBean)
                    .putSerializable("BrandBean", brandBean)
                    .start();
        }
    };

    /**
     * Asks whether the device reacted to remoteKey; the two answers drive the matching loop.
     */
    private void showConfirmDialog(final RcTestRemoteKeyV3 remoteKey) {
        new CustomAlertDialog(IrTestKeyActivity.this).initView()
                .setMessage(getString(R.string.does_your_device_respond_correctly_to_this_command))
                .setNegativeButton(getString(R.string.x_no), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example with 3 keys: at keyIndex 0 or 1 the check 3 > keyIndex + 1 holds
                        // and the next key is shown; at keyIndex 2 it fails and the group is
                        // reported as not working.
                        int keyLen = keys != null ? keys.size() : 0;
                        //一组按键结束了
                        if (keyLen > keyIndex + 1) {
                            // -----------显示下一个按键
                            keyIndex++;
                            showCurrentKey();

                        } else {
                            matchManager.groupKeyNotWork(keys, matchResult);
                        }
                    }

                })
                .setPositiveButton(getString(R.string.x_yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        matchManager.keyIsWorking(remoteKey, matchResult);
                    }
                })
                .show();
    }


    private void testCurrentKey() {
        // Each key sent vibrates once.
        IrTestSession.vibrate2();
        if (keys != null && keys.size() > keyIndex) {
            final RcTestRemoteKeyV3 remoteKey = keys.get(keyIndex);
            // The frequency becomes a decimal string and the pulse data is assigned unchanged for
            // the presenter's testKey; the confirm dialog opens right after sending, without
            // waiting for a result.
            KeyBean key = new KeyBean();
            key.fre = remoteKey.frequency + "";
            key.pulse = remoteKey.pulseData;
            getP().testKey(key);
            showConfirmDialog(remoteKey);
        }
    }


    /**
     * Refreshes the prompt, key name and counter for keyIndex and hides whichever arrow would
     * leave the group; with a single key both arrows are hidden. Nothing changes while keys is
     * empty.
     */
    private void showCurrentKey() {
        if (keys != null && keys.size() >= 1) {
            final RcTestRemoteKeyV3 remoteKey = keys.get(keyIndex);
            // The key's function name fills the format string's placeholder, and the result is
            // rendered as HTML.
            testMsgView.setText(Html.fromHtml(String.format(getString(R.string.click_the_font_color_4caae9_s_font_button_below_to_verify_it_works), remoteKey.functionName)));
            nameView.setText(remoteKey.functionName + "");
            numView.setText((keyIndex + 1) + "/" + keys.size()); //从1开始计数
            lastButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            if (keyIndex == 0) {
                lastButton.setVisibility(View.INVISIBLE);
            }
            if (keyIndex == keys.size() - 1) {
                nextButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns without requesting anything unless the type, the brand and the remote ids are all
     * present.
     */
    private void getCodes() {
        if (typeBean == null) {
            return;
        }
        if (brandBean == null) {
            return;
        }
        if (TextUtils.isEmpty(ecodeIds)) {
            return;
        }
        // Integer.parseInt throws NumberFormatException if etype_id is not a plain integer string.
        int etypeId = Integer.parseInt(typeBean.etype_id);
        matchManager.getMatchKey(etypeId, ecodeIds, true, matchResult);
    }

    @Override
    public IrTestKeyPresenter newP() {
        return new IrTestKeyPresenter();
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // The send button and both arrows all route to this activity's onClick.
        ClickUtils.click(findViewById(R.id.btn_key), this);
        ClickUtils.click(findViewById(R.id.tv_last), this);
        ClickUtils.click(findViewById(R.id.tv_next), this);

    }

    @Override
    public void bindUI(View rootView) {
        findViewById(R.id.tv_skip).setVisibility(View.GONE);
        testMsgView = findViewById(R.id.tv_test_msg);
        tipView = findViewById(R.id.tv_tip);
        nameView = findViewById(R.id.tv_name);
        numView = findViewById(R.id.tv_num);
        lastButton = findViewById(R.id.tv_last);
        nextButton = findViewById(R.id.tv_next);
        // The key list and index are set here, before initData calls getCodes, so the callbacks
        // find a list to fill.
        keys = new ArrayList<>();
        keyIndex = 0;
        matchManager = new KKSingleMatchManager();
    }

    @Override
    public int getActivityTitle() {
        return R.string.command_testings;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_test_key;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            typeBean = (TypeBean) intent.getSerializableExtra("TypeBean");
            brandBean = (BrandBean) intent.getSerializableExtra("BrandBean");
            ecodeIds = intent.getStringExtra("ecode_ids");
            // Shows the type name and brand name separated by two tabs.
            tipView.setText(typeBean.name + "\t\t" + brandBean.brand_name);
            getCodes();
        }
    }

    @Override
    public void onClick(View v) {
        // Previous only moves back from index 1 or higher, and next only moves forward when a key
        // exists after keyIndex, which keeps keyIndex within 0 to size-1.
        int id = v.getId();
        if (id == R.id.btn_key) {
            //发送当前脉冲
            testCurrentKey();
        } else if (id == R.id.tv_last) {
            //显示上一个按键
            if (keyIndex > 0 && keys != null && keys.size() >= keyIndex) {
                keyIndex--;
                showCurrentKey();
            }
        } else if (id == R.id.tv_next) {
            //显示下一个按键
            if (keys != null && keys.size() > keyIndex + 1) {
                keyIndex++;
                showCurrentKey();
            }
        }
    }
}

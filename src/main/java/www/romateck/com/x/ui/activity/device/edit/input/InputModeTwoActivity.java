/*
 * Lets the user pick one of three source modes (type 3, 4 or 5) and hands the device and its four
 * key lists to the list-editing screen for that mode. initData reads the type and the lists from
 * the launching intent and copies the starting type into lastType. Clicks on the three option rows
 * change type and redraw the check icons through updateChooseState. On next, a type that differs
 * from lastType wipes the input and command lists and rebuilds ten blank number keys before the
 * launch. A 1002 result from the launched screen is passed back, and this screen closes.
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

/**
 * 信源方式
 */
public class InputModeTwoActivity extends TActivity implements View.OnClickListener {
    private DeviceBean deviceBean;

    private View nextButton;
    private ArrayList<KeyBean> keys, inputKeys, commandKeys, numKeys;

    /**
     * Stays -1 until the intent or a row click sets it; updateChooseState keeps the next button
     * disabled for any value of 2 or below.
     */
    private int type = -1;//3：上下  4：下加  5：数字

    /**
     * The type received at launch, compared with type in onClick to decide whether the received
     * key lists are kept or rebuilt.
     */
    private int lastType = -1;
    private ImageView chooseImageView, chooseImageView1, chooseImageView2;

    @Override
    public int getActivityTitle() {
        return R.string.x_xinyuanfangshi;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        chooseImageView = findViewById(R.id.iv_choose);
        chooseImageView1 = findViewById(R.id.iv_choose1);
        chooseImageView2 = findViewById(R.id.iv_choose2);

        // All three icons start unselected; updateChooseState in initData then marks the received
        // type, if it is 3, 4 or 5.
        chooseImageView.setImageResource(R.drawable.x_icon_weixuanzhong);
        chooseImageView1.setImageResource(R.drawable.x_icon_weixuanzhong);
        chooseImageView2.setImageResource(R.drawable.x_icon_weixuanzhong);

        nextButton = findViewById(R.id.btn_next);
        ClickUtils.click(nextButton, this);
        ClickUtils.click(findViewById(R.id.llt_choose), this);
        ClickUtils.click(findViewById(R.id.llt_choose1), this);
        ClickUtils.click(findViewById(R.id.llt_choose2), this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // Without a type extra the value stays -1, so the next button is disabled until a row
            // is chosen.
            type = intent.getIntExtra("type", -1);
            deviceBean = (DeviceBean) intent.getSerializableExtra("DeviceBean");

            keys = (ArrayList<KeyBean>) intent.getSerializableExtra("keys");
            inputKeys = (ArrayList<KeyBean>) intent.getSerializableExtra("inputKeys");
            commandKeys = (ArrayList<KeyBean>) intent.getSerializableExtra("commandKeys");
            numKeys = (ArrayList<KeyBean>) intent.getSerializableExtra("numKeys");

            // Making lastType equal to type means that leaving the received selection unchanged
            // forwards the received lists untouched.
            lastType = type;
        }
        // Runs even without an intent, so a type of -1 still leaves the next button disabled.
        updateChooseState();
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_input_mode_two;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {
            // For example, launched with type 3, if the user picks 5, then inputKeys and
            // commandKeys are emptied and numKeys is refilled before the new screen opens.
            if (type != lastType) {
                //清除信源，重新编辑
                inputKeys.clear();
                commandKeys.clear();
                numKeys.clear();
                KeyBean keyBean;
                // Ten entries named "0" through "9", one per digit, each with keyID and fid zero.
                for (int i = 0; i < 10; i++) {
                    keyBean = new KeyBean();
                    keyBean.keyID = 0x0000;
                    keyBean.fid = 0x0000;
                    keyBean.keyname = i + "";
                    numKeys.add(keyBean);
                }
            }
            // The three branches send the same extras with request code 1001 and differ only in
            // the target screen; any other type launches nothing.
            if (type == 3) {//上下按键信源
                ActivityNavigator.with(this)
                        .putInt("type", type)
                        .putSerializable("DeviceBean", deviceBean)
                        .putSerializable("keys", keys)
                        .putSerializable("inputKeys", inputKeys)
                        .putSerializable("commandKeys", commandKeys)
                        .putSerializable("numKeys", numKeys)
                        .requestCode(1001)
                        .to(InputListUpDownActivity.class)
                        .launch();
            } else if (type == 4) {//下加按键信源
                ActivityNavigator.with(this)
                        .putInt("type", type)
                        .putSerializable("DeviceBean", deviceBean)
                        .putSerializable("keys", keys)
                        .putSerializable("inputKeys", inputKeys)
                        .putSerializable("commandKeys", commandKeys)
                        .putSerializable("numKeys", numKeys)
                        .requestCode(1001)
                        .to(InputListDownActivity.class)
                        .launch();

            } else if (type == 5) {//数字信源
                ActivityNavigator.with(this)
                        .putInt("type", type)
                        .putSerializable("DeviceBean", deviceBean)
                        .putSerializable("keys", keys)
                        .putSerializable("inputKeys", inputKeys)
                        .putSerializable("commandKeys", commandKeys)
                        .putSerializable("numKeys", numKeys)
                        .requestCode(1001)
                        .to(InputListNumActivity.class)
                        .launch();
            }

        } else if (id == R.id.llt_choose) {
            type = 3;
            updateChooseState();
        } else if (id == R.id.llt_choose1) {
            type = 4;
            updateChooseState();
        } else if (id == R.id.llt_choose2) {
            type = 5;
            updateChooseState();
        }
    }

    /**
     * Only types 3, 4 and 5 mark exactly one icon as selected; any other value leaves the icons as
     * they are.
     */
    private void updateChooseState() {
        if (type == 3) {
            chooseImageView.setImageResource(R.drawable.x_icon_xuanzhong);
            chooseImageView1.setImageResource(R.drawable.x_icon_weixuanzhong);
            chooseImageView2.setImageResource(R.drawable.x_icon_weixuanzhong);
        } else if (type == 4) {
            chooseImageView.setImageResource(R.drawable.x_icon_weixuanzhong);
            chooseImageView1.setImageResource(R.drawable.x_icon_xuanzhong);
            chooseImageView2.setImageResource(R.drawable.x_icon_weixuanzhong);
        } else if (type == 5) {
            chooseImageView.setImageResource(R.drawable.x_icon_weixuanzhong);
            chooseImageView1.setImageResource(R.drawable.x_icon_weixuanzhong);
            chooseImageView2.setImageResource(R.drawable.x_icon_xuanzhong);
        }

        if (type <= 2) {
            FormButtonHelper.setButtonEnabledSmall(this, nextButton, false);
        } else {
            FormButtonHelper.setButtonEnabledSmall(this, nextButton, true);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 1002 from the launched screen is reported to this screen's own caller with the same
        // code, so the whole chain of screens closes together.
        if (requestCode == 1001 && resultCode == 1002) {
            setResult(1002);
            finish();
        }
    }

}

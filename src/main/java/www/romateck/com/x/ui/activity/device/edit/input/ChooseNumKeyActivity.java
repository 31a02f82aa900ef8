/*
 * Lets the user confirm which device key sends each digit 0 to 9, then forwards all key lists to
 * AskInputStateActivity. numKeys holds exactly ten slots indexed by digit. Tapping a digit row
 * records selectedIndex and opens ChooseKeyActivity, and the returned KeyBean replaces that slot.
 * If no slot has a real key on entry, the presenter's loadKeys is called and the result reaches
 * showData, which rebuilds the ten slots. Both child screens use request code 1001, so
 * onActivityResult tells them apart by result code.
 */
package www.romateck.com.x.ui.activity.device.edit.input;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.presenter2.ChooseNumKeyPresenter;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.ui.activity.ChooseKeyActivity;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;

/**
 * 确认数字键页面
 */

public class ChooseNumKeyActivity extends TActivity<ChooseNumKeyPresenter> implements View.OnClickListener {
    private DeviceBean device;
    private ArrayList<KeyBean> numKeys;
    private ArrayList<KeyBean> inputKeys;
    private ArrayList<KeyBean> commandKeys;
    private int  type;
    private TextView numTextView0;
    private TextView numTextView1;
    private TextView numTextView2;
    private TextView numTextView3;
    private TextView numTextView4;
    private TextView numTextView5;
    private TextView numTextView6;
    private TextView numTextView7;
    private TextView numTextView8;
    private TextView numTextView9;

    /**
     * Set by each digit-row tap and used when the picked key comes back. It stays -1 until a digit
     * row is tapped.
     */
    private int selectedIndex = -1; // 记录当前点击的数字下标


    // 根据当前的 numKeys 数据刷新界面上的文字
    private void updateNumberLabels() {
        // Labels are refreshed only when numKeys has exactly ten entries. Slot i always maps to
        // numTextView i.
        if (numKeys.size() == 10) {
            for (int i = 0; i < 10; i++) {
                KeyBean k = numKeys.get(i);
                // 只有 keyID > 0 时才更改界面显示
                if (k.keyID > 0) {
                    if (i == 0) {
                        numTextView0.setText(k.keyname);
                    } else if (i == 1) {
                        numTextView1.setText(k.keyname);
                    } else if (i == 2) {
                        numTextView2.setText(k.keyname);
                    } else if (i == 3) {
                        numTextView3.setText(k.keyname);
                    } else if (i == 4) {
                        numTextView4.setText(k.keyname);
                    } else if (i == 5) {
                        numTextView5.setText(k.keyname);
                    } else if (i == 6) {
                        numTextView6.setText(k.keyname);
                    } else if (i == 7) {
                        numTextView7.setText(k.keyname);
                    } else if (i == 8) {
                        numTextView8.setText(k.keyname);
                    } else if (i == 9) {
                        numTextView9.setText(k.keyname);
                    }
                }
            }
        }
    }


    @Override
    public ChooseNumKeyPresenter newP() {
        return new ChooseNumKeyPresenter();
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_querenshuzijian;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_choose_num_key;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type" ,0);
            device = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            inputKeys = (ArrayList<KeyBean>) intent.getSerializableExtra("inputKeys");
            commandKeys = (ArrayList<KeyBean>) intent.getSerializableExtra("commandKeys");
            numKeys = (ArrayList<KeyBean>) intent.getSerializableExtra("numKeys");

            // True if at least one slot already has keyID greater than 0. In that case the passed
            // slots are shown as they are, instead of loading keys.
            boolean hasDeviceFid = false;
            for (KeyBean kb : numKeys) {
                if (kb.keyID > 0) {
                    hasDeviceFid = true;
                }
            }


            if(hasDeviceFid){
                updateNumberLabels();
            }else {
                getP().loadKeys(this, device);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回键值的结果监听
        if (requestCode == 1001 && resultCode == 1002) {
            setResult(1002);
            finish();
        }else if (requestCode == 1001 && resultCode == 1001) {
            KeyBean keyBean = (KeyBean) data.getSerializableExtra("KeyBean");
            // Replaces the slot recorded by the last digit-row tap. For example, a tap on llt_num4
            // followed by a pick overwrites numKeys[4].
            numKeys.set(selectedIndex, keyBean);
            updateNumberLabels();
        }
    }


    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.btn_next).setOnClickListener(this);
    }


    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        numTextView0 = (TextView) findViewById(R.id.tv_num0);
        numTextView1 = (TextView) findViewById(R.id.tv_num1);
        numTextView2 = (TextView) findViewById(R.id.tv_num2);
        numTextView3 = (TextView) findViewById(R.id.tv_num3);
        numTextView4 = (TextView) findViewById(R.id.tv_num4);
        numTextView5 = (TextView) findViewById(R.id.tv_num5);
        numTextView6 = (TextView) findViewById(R.id.tv_num6);
        numTextView7 = (TextView) findViewById(R.id.tv_num7);
        numTextView8 = (TextView) findViewById(R.id.tv_num8);
        numTextView9 = (TextView) findViewById(R.id.tv_num9);

        // Each of the ten digit rows routes to this activity's onClick through ClickUtils.
        ClickUtils.click(findViewById(R.id.llt_num0), this);
        ClickUtils.click(findViewById(R.id.llt_num1), this);
        ClickUtils.click(findViewById(R.id.llt_num2), this);
        ClickUtils.click(findViewById(R.id.llt_num3), this);
        ClickUtils.click(findViewById(R.id.llt_num4), this);
        ClickUtils.click(findViewById(R.id.llt_num5), this);
        ClickUtils.click(findViewById(R.id.llt_num6), this);
        ClickUtils.click(findViewById(R.id.llt_num7), this);
        ClickUtils.click(findViewById(R.id.llt_num8), this);
        ClickUtils.click(findViewById(R.id.llt_num9), this);

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Passes the current lists, including any digit keys edited here, and the type to the next
        // step.
        if (id == R.id.btn_next) {
            // 将已设置的按键传递给下一页面
            ActivityNavigator.create(ChooseNumKeyActivity.this)
                    .putExtra("type", type)
                    .putExtra("DeviceBean", device)
                    .putExtra("inputKeys", inputKeys)
                    .putExtra("commandKeys", commandKeys)
                    .putExtra("numKeys", numKeys)
                    .setRequestCode(1001)
                    .to(AskInputStateActivity.class)
                    .navigate();
        } else {
            // Maps row llt_numN to selectedIndex N, so the slot and the later result line up by
            // digit.
            if (id == R.id.llt_num0) {
                selectedIndex = 0;
            } else if (id == R.id.llt_num1) {
                selectedIndex = 1;
            } else if (id == R.id.llt_num2) {
                selectedIndex = 2;
            } else if (id == R.id.llt_num3) {
                selectedIndex = 3;
            } else if (id == R.id.llt_num4) {
                selectedIndex = 4;
            } else if (id == R.id.llt_num5) {
                selectedIndex = 5;
            } else if (id == R.id.llt_num6) {
                selectedIndex = 6;
            } else if (id == R.id.llt_num7) {
                selectedIndex = 7;
            } else if (id == R.id.llt_num8) {
                selectedIndex = 8;
            } else if (id == R.id.llt_num9) {
                selectedIndex = 9;
            }
            // Sends the slot's current KeyBean so the key chooser starts from it.
            KeyBean keyBean = numKeys.get(selectedIndex);
            ActivityNavigator.create(ChooseNumKeyActivity.this)
                    .to(ChooseKeyActivity.class)
                    .putExtra("KeyBean", keyBean)
                    .putExtra("DeviceBean", device)
                    .setRequestCode(1001)
                    .navigate();
        }
    }

    /**
     * Rebuilds numKeys in place as ten slots, one per digit. Each slot starts as a KeyBean with
     * keyID 0, fid 0 and name "i". The slot is replaced by any command key whose keyname is
     * exactly that digit; if several match, the last one wins. For example, a command key named
     * "7" with keyID 12 fills slot 7. A digit with no match keeps keyID 0, so its label is left as
     * it was.
     */
    public void showData(ArrayList<KeyBean> cmdKeys) {
        numKeys.clear();
        for (int i = 0; i < 10; i++) {
            KeyBean bean = new KeyBean();
            bean.keyID = 0;
            bean.fid = 0;
            bean.keyname = "" + i;
            for (KeyBean keyBean : cmdKeys) {
                // keyname is compared by calling equals on it, so each command key needs a
                // non-null keyname.
                if (keyBean.keyname.equals("" + i)) {
                    bean = keyBean;
                }
            }
            numKeys.add(bean);
        }

        // Refreshes the labels now that numKeys holds ten entries again.
        updateNumberLabels();
    }

}

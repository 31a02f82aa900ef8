/*
 * Lets the user pick which of four key groups to keep when their combined count is too large. The
 * groups arrive from HueConfigDeviceActivity as the extras "oneKeys" to "fourKeys". Four boolean
 * flags hold the selection. refreshView redraws the counts, check icons and the next button from
 * those flags and lists after setup and after each click. On next, the sizes of the checked groups
 * are summed. A total of 169 or more shows a dialog that clears every selection. A smaller total
 * merges the checked groups and opens HueSetDeviceMsgActivity with the same type, brand, address
 * and username extras.
 */
package www.romateck.com.x.ui.activity.device.add.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.navigation.ActivityNavigator;

import view.form.FormButtonHelper;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.BrandBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.dialog.CustomAlertDialog;

public class HueKeyChooseActivity extends TActivity implements View.OnClickListener {

    /**
     * All four flags start false, so the next button begins disabled until a group is picked.
     */
    private boolean oneChecked = false;
    private boolean twoChecked = false;
    private boolean threeChecked = false;
    private boolean fourChecked = false;
    /**
     * These lists are filled from the intent. refreshView shows "0" for any that is null, but
     * onClick reads their sizes directly.
     */
    private List<KeyBean> oneKeys, twoKeys, threeKeys, fourKeys;
    private TypeBean typeBean;
    private BrandBean brandBean;
    private Button nextButton;
    private TextView oneCountText;
    private TextView twoCountText;
    private TextView threeCountText;
    private TextView fourCountText;
    private ImageView oneCheck, twoCheck, threeCheck, fourCheck;

    private String ecodeIds;
    private String username;

    /**
     * Draws the whole screen from current state, so every path that changes a flag must end in a
     * call to this method.
     */
    private void refreshView() {

        // Appending "" turns the int size into text, because setText with a bare int would be
        // taken as a resource id.
        oneCountText.setText(oneKeys == null ? "0" : oneKeys.size() + "");
        twoCountText.setText(twoKeys == null ? "0" : twoKeys.size() + "");
        threeCountText.setText(threeKeys == null ? "0" : threeKeys.size() + "");
        fourCountText.setText(fourKeys == null ? "0" : fourKeys.size() + "");

        if (oneChecked) {
            oneCheck.setImageResource(R.drawable.x_icon_xuanzhong);
        } else {
            oneCheck.setImageResource(R.drawable.x_icon_weixuanzhong);
        }

        if (twoChecked) {
            twoCheck.setImageResource(R.drawable.x_icon_xuanzhong);
        } else {
            twoCheck.setImageResource(R.drawable.x_icon_weixuanzhong);
        }

        if (threeChecked) {
            threeCheck.setImageResource(R.drawable.x_icon_xuanzhong);
        } else {
            threeCheck.setImageResource(R.drawable.x_icon_weixuanzhong);
        }

        if (fourChecked) {
            fourCheck.setImageResource(R.drawable.x_icon_xuanzhong);
        } else {
            fourCheck.setImageResource(R.drawable.x_icon_weixuanzhong);
        }

        // The next button is enabled when at least one group is checked and disabled when none is.
        FormButtonHelper.setButtonEnabled(HueKeyChooseActivity.this, nextButton, oneChecked || twoChecked || threeChecked || fourChecked);


    }

    @Override
    public void bindEvent() {
        super.bindEvent();

        // All four group rows and the next button share this activity's onClick, which tells them
        // apart by view id.
        ClickUtils.click(findViewById(R.id.llt_one), this);
        ClickUtils.click(findViewById(R.id.llt_two), this);
        ClickUtils.click(findViewById(R.id.llt_three), this);
        ClickUtils.click(findViewById(R.id.llt_four), this);
        ClickUtils.click(findViewById(R.id.btn_next), this);

    }

    @Override
    public void bindUI(View rootView) {
        // refreshView updates these views, so they must be looked up before it first runs.
        oneCountText = (TextView) findViewById(R.id.tv_one);
        twoCountText = (TextView) findViewById(R.id.tv_two);
        threeCountText = (TextView) findViewById(R.id.tv_three);
        fourCountText = (TextView) findViewById(R.id.tv_four);
        oneCheck = (ImageView) findViewById(R.id.iv_one);
        twoCheck = (ImageView) findViewById(R.id.iv_two);
        threeCheck = (ImageView) findViewById(R.id.iv_three);
        fourCheck = (ImageView) findViewById(R.id.iv_four);
        nextButton = (Button) findViewById(R.id.btn_next);
    }

    @Override
    public int getActivityTitle() {
        return R.string.querenpeizhi;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_hue_key_choose;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            // Unchecked casts back to lists of the serialized ArrayLists that
            // HueConfigDeviceActivity put under the same names.
            oneKeys = (List<KeyBean>) intent.getSerializableExtra("oneKeys");
            twoKeys = (List<KeyBean>) intent.getSerializableExtra("twoKeys");
            threeKeys = (List<KeyBean>) intent.getSerializableExtra("threeKeys");
            fourKeys = (List<KeyBean>) intent.getSerializableExtra("fourKeys");
            typeBean = (TypeBean) intent.getSerializableExtra("TypeBean");
            brandBean = (BrandBean) intent.getSerializableExtra("BrandBean");
            ecodeIds = intent.getStringExtra("ecode_ids");
            username = intent.getStringExtra("username");
            for (KeyBean keyBean : oneKeys) {
                String keyname = keyBean.keyname;
            }
            for (KeyBean keyBean : twoKeys) {
                String keyname = keyBean.keyname;
            }
            for (KeyBean keyBean : threeKeys) {
                String keyname = keyBean.keyname;
            }
            for (KeyBean keyBean : fourKeys) {
                String keyname = keyBean.keyname;
            }
        }

        // Draws the starting state: real counts, all icons unchecked, next button disabled.
        refreshView();
    }

    @Override
    public void onClick(View v) {
        // A row click flips only its own group's flag, and the final refreshView shows the change.
        if (v.getId() == R.id.llt_one) {
            oneChecked = !oneChecked;
        } else if (v.getId() == R.id.llt_two) {
            twoChecked = !twoChecked;
        } else if (v.getId() == R.id.llt_three) {
            threeChecked = !threeChecked;
        } else if (v.getId() == R.id.llt_four) {
            fourChecked = !fourChecked;
        } else if (v.getId() == R.id.llt_four) {
            fourChecked = !fourChecked;
        } else if (v.getId() == R.id.btn_next) {
            // Only checked groups count. For example, with one = 120 and two = 60 checked, the
            // total is 180, which is at least 169, so the dialog appears.
            int allKeyCount = 0;
            if (oneChecked) {
                allKeyCount += oneKeys.size();
            }

            if (twoChecked) {
                allKeyCount += twoKeys.size();
            }

            if (threeChecked) {
                allKeyCount += threeKeys.size();
            }

            if (fourChecked) {
                allKeyCount += fourKeys.size();
            }

            // Uses the same inclusive 169 limit as HueConfigDeviceActivity, so a selection that
            // passes here would also have passed there.
            if (allKeyCount >= 169) {
                // The dialog cannot be cancelled, so its positive button is the only way out. That
                // button clears all four flags and redraws, and the user must choose again.
                new CustomAlertDialog(this).initView().setCancelable(false).setMessage(String.format(getString(R.string.hue_dialog_tip))).setPositiveButton(getString(R.string.x_c_open), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        oneChecked = false;
                        twoChecked = false;
                        threeChecked = false;
                        fourChecked = false;
                        refreshView();
                    }
                }).show();
                // Returning skips the trailing refreshView; the dialog button does the redraw once
                // the flags are reset.
                return;
            } else {
                // Checked groups are appended in the order one to four, whatever order they were
                // clicked in.
                ArrayList<KeyBean> keyBeans = new ArrayList<>();
                if (oneChecked) {
                    keyBeans.addAll(oneKeys);
                }
                if (twoChecked) {
                    keyBeans.addAll(twoKeys);
                }
                if (threeChecked) {
                    keyBeans.addAll(threeKeys);
                }
                if (fourChecked) {
                    keyBeans.addAll(fourKeys);
                }
                for (KeyBean keyBean : keyBeans) {
                    String keyname = keyBean.keyname;
                }
                // Passes the same extras as the direct path in HueConfigDeviceActivity, so
                // HueSetDeviceMsgActivity reads both callers alike.
                ActivityNavigator.of(HueKeyChooseActivity.this)
                        .putSerializable("TypeBean", typeBean)
                        .putSerializable("BrandBean", brandBean)
                        .putSerializable("keys", keyBeans)
                        .putString("ecode_ids", ecodeIds)
                        .putString("username", username)
                        .target(HueSetDeviceMsgActivity.class)
                        .launch();
            }

        }
        // Runs after each toggle and also after the next screen is launched, so the view always
        // matches the flags.
        refreshView();
    }

}

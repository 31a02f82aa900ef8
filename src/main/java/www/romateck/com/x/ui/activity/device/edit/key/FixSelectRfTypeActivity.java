/*
 * Lets the user choose how a key command will be learned. The infrared option opens
 * FixByLearnActivity, and the two radio options open FixByLearnRfActivity with an "frq" extra of 0
 * or 1. The KeyBean and DeviceBean from the launch intent are passed on under the same extra keys.
 * Every child is started with request code 1001. When a child returns result code 1001, this
 * screen sets the same result and finishes, so success travels back up the chain of screens.
 */
package www.romateck.com.x.ui.activity.device.edit.key;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;

public class FixSelectRfTypeActivity extends TActivity implements View.OnClickListener {

    private DeviceBean deviceBean;
    /**
     * Both are read in initData and passed to the next screen as they are, including when they are
     * null.
     */
    private KeyBean keyBean;

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        ClickUtils.click(findViewById(R.id.v_ir), this);
        ClickUtils.click(findViewById(R.id.v_433), this);
        ClickUtils.click(findViewById(R.id.v_315), this);
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_add_comamnd;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_learn_rf_type;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            keyBean = (KeyBean) intent.getSerializableExtra("KeyBean");
            deviceBean = (DeviceBean) intent.getSerializableExtra("DeviceBean");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1001. Any other result, such as the child closing without success,
        // leaves this screen open so another type can be chosen.
        if (requestCode == 1001 && resultCode == 1001) {
            setResult(1001);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // v_433 sends frq 0 and v_315 sends frq 1. The infrared branch below sends no frq extra
        // and targets a different activity.
        if (id == R.id.v_433) {
            ActivityNavigator.with(this)
                    .putSerializable("KeyBean", keyBean)
                    .putSerializable("DeviceBean", deviceBean)
                    .putInt("frq", 0)
                    .target(FixByLearnRfActivity.class)
                    .requestCode(1001)
                    .start();
        } else if (id == R.id.v_315) {
            ActivityNavigator.with(this)
                    .putSerializable("KeyBean", keyBean)
                    .putSerializable("DeviceBean", deviceBean)
                    .putInt("frq", 1)
                    .target(FixByLearnRfActivity.class)
                    .requestCode(1001)
                    .start();
        } else if (id == R.id.v_ir) {
            ActivityNavigator.with(this)
                    .putSerializable("KeyBean", keyBean)
                    .putSerializable("DeviceBean", deviceBean)
                    .target(FixByLearnActivity.class)
                    .requestCode(1001)
                    .start();
        }
    }
}

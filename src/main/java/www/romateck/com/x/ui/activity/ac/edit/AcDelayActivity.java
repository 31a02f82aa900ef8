/*
 * Edits one delay step of a macro and hands it back as the activity result. The step and its list
 * position come from the intent, and a missing step becomes a new one. Tapping the delay row opens
 * a picker, and the buttons either return the step or ask for its removal.
 */
package www.romateck.com.x.ui.activity.ac.edit;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.utils.DialogUtils;
import www.thl.com.utils.ClickUtils;

/**
 * Delay step of a macro: its time in half seconds (1..255). Save returns the step (result 1001),
 * delete its position (result 1002); position -1 marks a new step.
 */
public class AcDelayActivity extends TActivity implements View.OnClickListener {

    private MacroBean.MacroKeyBean macroKeyBean;
    private int position;
    private TextView delayText;

    @Override
    public int getActivityTitle() {
        return R.string.delay_s;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_ac_delay;
    }

    @Override
    public void bindUI(View rootView) {
        macroKeyBean = (MacroBean.MacroKeyBean) getIntent().getSerializableExtra("MacroKeyBean");
        position = getIntent().getIntExtra("position", -1);
        if (macroKeyBean == null) {
            macroKeyBean = new MacroBean.MacroKeyBean();
            // A new step is a delay (type 0) of one unit, shown as 0.5 seconds.
            macroKeyBean.type = 0;
            macroKeyBean.delay = 1;
        }
        delayText = findViewById(R.id.tv_delay_time);
        showDelay();
        // Delete is hidden for a new step, because there is nothing to remove yet.
        findViewById(R.id.btn_delete).setVisibility(position == -1 ? View.GONE : View.VISIBLE);
        ClickUtils.click(findViewById(R.id.llt_delay), this);
        ClickUtils.click(findViewById(R.id.btn_next), this);
        ClickUtils.click(findViewById(R.id.btn_delete), this);
    }

    private void showDelay() {
        // Seconds are delay times 0.5, so delay 3 is shown as "1.5".
        delayText.setText(String.format(getString(R.string.delayed), "" + (macroKeyBean.delay * 0.5)));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llt_delay) {
            DialogUtils.showDelayTimeDialog(this, macroKeyBean.delay, new DialogUtils.OptionsSelectListener3() {
                @Override
                public void onSelect(int index) {
                    // The picker index is zero-based: index 0 gives delay 1 and index 254 gives
                    // delay 255.
                    macroKeyBean.delay = index + 1;
                    showDelay();
                }
            });
        } else if (id == R.id.btn_next) {
            Intent intent = new Intent();
            intent.putExtra("MacroKeyBean", macroKeyBean);
            intent.putExtra("position", position);
            setResult(1001, intent);
            finish();
        } else if (id == R.id.btn_delete) {
            Intent intent = new Intent();
            // Only the position is returned, and the caller removes that step.
            intent.putExtra("position", position);
            setResult(1002, intent);
            finish();
        }
    }
}

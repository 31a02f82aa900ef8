/*
 * Lets the user pick an input key and then send device keys by tapping list rows. initData asks
 * the presenter to load key groups for the incoming device, and showKeys or showEmptyState switch
 * the state layout. Tapping the input row opens ChooseInputActivity with request code 1001. Its
 * result stores the chosen key, shows the key, and sends its inputSign through sendKeyCode. Once a
 * key is chosen, a row tap sends an IR key numbered from the row position; before that, the tap
 * only shows a hint.
 */
package www.romateck.com.x.ui.activity.ac.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.presenter2.AcInputHelp2Presenter;

import app.navigation.ActivityNavigator;

import view.state.StateLayoutManager;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.ui.activity.ChooseInputActivity;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.adapter.AcHelpInput2Adpter;

public class AcInputHelp2Activity extends TActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private DeviceBean device;
    private AcHelpInput2Adpter adapter;
    private StateLayoutManager stateHelper;
    /**
     * Null until a result comes back from ChooseInputActivity; row taps check it before sending.
     */
    private KeyBean key;
    private TextView inputText;
    /**
     * Filled from the "position" extra of the chooser's result, with 0 when that extra is absent.
     */
    private int position = 0;

    /**
     * A non-empty key list calls showContent before filling the adapter, and null or empty shows
     * the empty state; presetConfig and myKeys are not used.
     */
    public void showKeys(int presetConfig, ArrayList<KeyBean> keys, ArrayList<KeyBean> myKeys) {
        if (keys != null && keys.size() >= 1) {
            stateHelper.showContent();
            adapter.setData(keys);
        } else {
            stateHelper.showEmpty();
        }
    }

    @Override
    public AcInputHelp2Presenter newP() {
        return new AcInputHelp2Presenter();
    }

    public void showEmptyState() {
        stateHelper.showEmpty();
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.rlt_input).setOnClickListener(this);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        String fixTitle = getString(R.string.x_fix_input_key);
        setMTitle(fixTitle);

        inputText = findViewById(R.id.tv_input);
        recyclerView = findViewById(R.id.recyclerview);
        adapter = new AcHelpInput2Adpter(this);
        adapter.setOnInputClickListener(new AcHelpInput2Adpter.OnInputClickListener() {
            @Override
            public void onInputClick(KeyBean key, final int position) {
                // The outer key field is named explicitly because the callback's own key parameter
                // hides it, so the check is on the chosen input and not on the tapped row.
                if (AcInputHelp2Activity.this.key == null) {
                    showShort(R.string.x_set_input_sign);
                } else {
                    ((AcInputHelp2Presenter) getP()).sendIrKey(device.deviceID, position + 1);
                }
            }
        });

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        View stateView = findViewById(R.id.flt_state);
        // The state view wraps flt_state, and showEmpty displays the x_no_input_key text.
        stateHelper = StateLayoutManager.create(this)
                .setContainer(stateView)
                .setEmptyTextRes(R.string.x_no_input_key)
                .build();
        // Content stays shown until a load reports empty data.
        stateHelper.showContent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_ac_input_help2;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            device = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            // Key groups load only when a device came in; without one the content stays up.
            if (device != null) {
                ((AcInputHelp2Presenter) getP())
                        .loadKeyGroups(this, device);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 1001 for request 1001 is read; the key and position come from the result
        // extras.
        if (requestCode == 1001 && resultCode == 1001) {
            key = (KeyBean) data.getSerializableExtra("KeyBean");
            position = data.getIntExtra("position", 0);
            // Adding "" turns inputSign into a string for the format.
            showShort(String.format(getString(R.string.x_choose_ac), key.inputSign + ""));
            if (key != null) {
                inputText.setText(key.keyname);
            }
            ((AcInputHelp2Presenter) getP()).sendKeyCode(device.deviceID, key.inputSign);
        }

    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.rlt_input) {
            // Passes the current key, which is null before the first choice, along with the
            // device.
            ActivityNavigator.with(this)
                    .putSerializable("KeyBean", key)
                    .putSerializable("DeviceBean", device)
                    .requestCode(1001)
                    .to(ChooseInputActivity.class)
                    .launch();
        }
    }
}

/*
 * Lets the user choose a signal source for a device. initData reads the device, the current key
 * and a position from the launching intent. onResume asks ChooseInputPresenter to load inputs
 * whenever a device was passed, and showInputList fills the list and marks the current choice.
 * Picking an entry returns it with the original device and position under result code 1001. The
 * menu button and the empty-state retry both open SourceConfigurationActivity for the same device;
 * loading runs in onResume, so the list is fetched again on return.
 */
package www.romateck.com.x.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.presenter2.ChooseInputPresenter;

import app.navigation.ActivityNavigator;

import view.state.OnViewClickListener;
import view.state.StateLayoutManager;

import www.romateck.com.x.R;
import www.thl.com.utils.ClickUtils;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.ui.activity.device.edit.input.SourceConfigurationActivity;
import www.romateck.com.x.ui.adapter.ChooseInputKeyAdpter;

/**
 * 选择设备信号源
 */
public class ChooseInputActivity extends TActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private StateLayoutManager stateLayout;
    private ChooseInputKeyAdpter keyAdapter;
    private DeviceBean device;
    private KeyBean selectedKey;
    /**
     * Position of the item being edited in the caller, sent back unchanged in the result; -1 when
     * the intent carries none.
     */
    private int position = -1;
    private ArrayList<KeyBean> keys;

    @Override
    public ChooseInputPresenter newP() {
        return new ChooseInputPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_choose_key;
    }

    @Override
    public int getActivityTitle() {
        return R.string.select_source;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            device = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            selectedKey = (KeyBean) intent.getSerializableExtra("KeyBean");
            position = intent.getIntExtra("position", -1);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_menu:
                // Opens source configuration for the current device without finishing this screen.
                ActivityNavigator.from(this).putExtra("DeviceBean", device).to(SourceConfigurationActivity.class).start();
                break;
        }
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        keys = new ArrayList<>();
        ClickUtils.click(findViewById(R.id.tv_menu), this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        keyAdapter = new ChooseInputKeyAdpter(this);
        // A tap returns the chosen KeyBean together with the unchanged DeviceBean and position
        // under result code 1001.
        keyAdapter.setListener(
                key -> {
                    Intent intent = new Intent();
                    intent.putExtra("KeyBean", key);
                    intent.putExtra("DeviceBean", device);
                    intent.putExtra("position", position);
                    setResult(1001, intent);
                    finish();
                }
        );
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(keyAdapter);
        View stateContainer = findViewById(R.id.flt_state);
        stateLayout = StateLayoutManager.create(this)
                .withTarget(stateContainer)
                .setEmptyTextRes(R.string.x_no_input)
                .setEmptyRetryListener(new OnViewClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.from(ChooseInputActivity.this).putExtra("DeviceBean", device).to(SourceConfigurationActivity.class).start();
                    }
                })
                .build();
        stateLayout.showContent();
    }

    /**
     * Appends a "no switching" entry at the end, then marks the entry for selectedKey's inputSign
     * (1-based) as selected; sizes above one show the list, otherwise the empty state.
     */
    public void showInputList(int stateCode, ArrayList<KeyBean> inputs, ArrayList<KeyBean> keys) {
        KeyBean key = new KeyBean();
        key.keyname = getString(R.string.x_no_switching_input);
        key.keyID = 0;
        key.fid = 0;
        key.inputSign = 0;
        inputs.add(key);
        for (KeyBean input : inputs) {
            input.inputState = 0;
        }
        // The default index is the appended no-switching entry. Example with three loaded inputs:
        // the size is four and index starts at 3. An inputSign of 2 gives 1, so entry 1 is marked
        // and scrolled to. An inputSign of 5 gives 4, which is not below 3, so the no-switching
        // entry is marked. An inputSign of 0, or no selected key, gives -1 and marks nothing.
        int index = inputs.size() - 1;
        if (selectedKey != null) {
            int inputSign = selectedKey.inputSign - 1;
            if (inputSign >= 0) {
                if (inputSign < index) {
                    index = inputSign;
                    inputs.get(index).inputState = 1;
                } else {
                    inputs.get(index).inputState = 1;
                }
            } else
                index = -1;
        } else
            index = -1;
        keyAdapter.setSelectedPosition(index);
        this.keys = inputs;
        // A size of one means only the no-switching entry is present and no real input was loaded.
        if (inputs.size() > 1) {
            // showContent is called here to switch the state layout back to the content target
            // before data is set.
            stateLayout.showContent();
            keyAdapter.setData(this.keys);
            recyclerView.scrollToPosition(index);
        } else {
            stateLayout.showEmpty();
        }
    }

    public void showEmptyState() {
        stateLayout.showEmpty();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a device no load starts, and the content state set in bindUI stays.
        if (device != null) {
            ((ChooseInputPresenter) getP()).loadInputs(this, device);
        }
    }
}

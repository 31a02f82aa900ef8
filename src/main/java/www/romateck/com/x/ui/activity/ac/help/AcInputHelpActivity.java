/*
 * Lists devices for input help and opens the second help screen for the one tapped. initData reads
 * the device and keyID extras and asks the presenter for input help by deviceID. showDevices then
 * shows the list or the empty state. Each row tap opens AcInputHelp2Activity with that row's
 * device, not the device this screen received.
 */
package www.romateck.com.x.ui.activity.ac.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.presenter2.AcInputHelpPresenter;

import app.navigation.ActivityNavigator;

import view.state.StateLayoutManager;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.adapter.AcHelpInputAdpter;

public class AcInputHelpActivity extends TActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private DeviceBean device;
    /**
     * Starts at 198, and initData sets it from the "keyID" extra, which also gives 198 when the
     * extra is absent.
     */
    private int keyId = 198;
    private AcHelpInputAdpter adapter;
    private StateLayoutManager stateHelper;

    /**
     * A non-empty list calls showContent before filling the adapter; an empty list shows the empty
     * state, and a null list throws.
     */
    public void showDevices(ArrayList<DeviceBean> devices) {
        if (devices.size() > 0) {
            stateHelper.showContent();
            adapter.setData(devices);
        } else {
            stateHelper.showEmpty();
        }
    }

    @Override
    public AcInputHelpPresenter newP() {
        return new AcInputHelpPresenter();
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        String fixTitle = getString(R.string.x_fix_input_key);
        setMTitle(fixTitle);

        recyclerView = findViewById(R.id.recyclerview);
        adapter = new AcHelpInputAdpter(this);
        // The click supplies the row's own DeviceBean, which hides the device field inside this
        // callback.
        adapter.setOnDeviceClickListener(new AcHelpInputAdpter.OnDeviceClickListener() {
            @Override
            public void onClick(DeviceBean device) {
                ActivityNavigator.with(AcInputHelpActivity.this)
                        .putSerializable("DeviceBean", device)
                        .to(AcInputHelp2Activity.class)
                        .launch();
            }
        });

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        View stateView = findViewById(R.id.flt_state);
        // The empty state shows the x_no_input_key text.
        stateHelper = StateLayoutManager.create(this)
                .setContainer(stateView)
                .setEmptyTextRes(R.string.x_no_input_key)
                .build();
        // Content stays shown until showDevices receives an empty list.
        stateHelper.showContent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_ac_input_help;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            device = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            keyId = intent.getIntExtra("keyID", 198);
            // Input help loads only when a device came in; without one the content stays up.
            if (device != null) {
                ((AcInputHelpPresenter) getP())
                        .loadInputHelp(this, device.deviceID);
            }
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

    }
}

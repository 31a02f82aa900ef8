/*
 * Loads an activity's macro through the presenter and shows its keys as text lines, then sends the
 * device list back through the presenter on commit. The presenter answers through showData,
 * success or fail. success closes the screen, while fail leaves it open so the user can commit
 * again.
 */
package www.romateck.com.x.backup.ui.config;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import app.im.ToastUtils;

import www.romateck.com.x.R;
import www.romateck.com.x.backup.ui.config.presenter.InputConfigPresenter;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;

/**
 * Input configuration of an activity: shows the input keys of the activity's start macro (extras
 * "deviceId" and "pairID") and saves which devices the macro controls ("DeviceBeans").
 */
public class InputConfigActivity extends TActivity<InputConfigPresenter> {

    private ListView listview;
    private ArrayAdapter<String> adapter;
    /**
     * 0 when the extra is absent.
     */
    private int deviceId;
    /**
     * Kept from the intent and sent unchanged on commit; an empty list when no extra was given.
     */
    private ArrayList<DeviceBean> mDeviceBeans = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_input_config;
    }

    @Override
    public InputConfigPresenter newP() {
        return new InputConfigPresenter();
    }

    @Override
    public void bindUI(View rootView) {
        listview = findViewById(R.id.listview);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listview.setAdapter(adapter);
        ClickUtils.click(findViewById(R.id.btn_commit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getP().changeDevices(deviceId, mDeviceBeans);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            deviceId = intent.getIntExtra("deviceId", 0);
            if (intent.getSerializableExtra("DeviceBeans") != null)
                mDeviceBeans = (ArrayList<DeviceBean>) intent.getSerializableExtra("DeviceBeans");
            // The macro list is asked for only when there is an intent; a missing pairID gives
            // 198.
            getP().getMacroList(deviceId, intent.getIntExtra("pairID", 198));
        }
    }

    /** One line per macro key: the device it acts on and, for an input key, the chosen input. */
    public void showData(ArrayList<MacroBean.MacroKeyBean> mMacroKeyBeans) {
        // Cleared first, so a second answer replaces the lines rather than adding to them.
        adapter.clear();
        for (MacroBean.MacroKeyBean bean : mMacroKeyBeans) {
            // A key with a resolved key bean shows its name, otherwise its raw key id: deviceID 5
            // with no bean and keyID 12 gives "5 : 12".
            adapter.add(bean.deviceID + " : " + (bean.mKeyBean != null ? bean.mKeyBean.keyname : bean.keyID));
        }
    }

    public void success() {
        ToastUtils.showShort(R.string.x_success);
        finish();
    }

    public void fail() {
        ToastUtils.showShort(R.string.x_fail);
    }
}

/*
 * Lists the macro keys loaded for a device, lets the user pick one, fire it or edit it, and
 * returns the picked macro to the caller. initData reads the intent extras and asks the presenter
 * to load keys for deviceBean. The list arrives in setMacroList, which drops two key IDs, marks
 * the current selection and switches the state page; fail shows the empty page. The macroBean
 * field is the shared selection: the intent, the adapter listener and a result from
 * AcMacroActivity all write it, and btn_complete returns it with result code 1002.
 */
package www.romateck.com.x.ui.activity.ac.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.presenter2.ChooseAcKeyPresenter;

import app.navigation.ActivityNavigator;

import view.state.StateLayoutManager;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.KeyToKeyBean;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.adapter.ChooseAcKeyAdpter;

public class ChooseAcKeyActivity extends TActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private ChooseAcKeyAdpter adapter;
    private DeviceBean deviceBean;
    /**
     * The current selection; setMacroList uses its keyID for the check mark and btn_complete
     * returns it, so every write here changes both.
     */
    private MacroBean macroBean;
    private ArrayList<DeviceBean> deviceBeans;
    private KeyBean keyBean;
    private KeyToKeyBean keyToKeyBean;
    private StateLayoutManager stateManager;
    private DeviceBean tmpDeviceBean;
    /**
     * Defaults to true when the caller sends no isChooseKey extra; setMacroList passes it to the
     * adapter to show or hide the check marks.
     */
    private boolean isChooseKey = true;

    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.btn_next).setOnClickListener(this);
        findViewById(R.id.btn_complete).setOnClickListener(this);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new ChooseAcKeyAdpter(this);
        adapter.setListener(new ChooseAcKeyAdpter.MacroKeyListener() {
            @Override
            public void onEditClick(MacroBean macroBean) {
                ChooseAcKeyActivity.this.macroBean = macroBean;
                // Sends the tapped macro, the device and the device list under request 1001, so a
                // return with result 1001 reaches the reload in onActivityResult.
                ActivityNavigator.from(ChooseAcKeyActivity.this)
                        .putExtra("MacroBean", ChooseAcKeyActivity.this.macroBean)
                        .putExtra("DeviceBean", ChooseAcKeyActivity.this.deviceBean)
                        .putExtra("DeviceBeans", ChooseAcKeyActivity.this.deviceBeans)
                        .forResult(1001)
                        .to(AcMacroActivity.class).start();
            }

            @Override
            public void onTriggerClick(MacroBean macroBean) {
                ((ChooseAcKeyPresenter) getP()).sendIrKey(macroBean.deviceID, macroBean.keyID);
            }

            @Override
            public void onKeySelected(MacroBean macroBean) {
                ChooseAcKeyActivity.this.macroBean = macroBean;
            }
        });
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        View view = findViewById(R.id.flt_state);
        stateManager = StateLayoutManager.create(this).withView(view).build();
        // The content stays visible until the presenter calls setMacroList or fail.
        stateManager.showContent();
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_choose_ac_key;
    }

    @Override
    public ChooseAcKeyPresenter newP() {
        return new ChooseAcKeyPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_choose_ac_key;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // Every extra may be missing; without DeviceBean no keys are loaded and the state
            // page stays on the content.
            this.deviceBean = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            this.tmpDeviceBean = (DeviceBean) intent.getSerializableExtra("tmpDeviceBean");
            this.deviceBeans = (ArrayList<DeviceBean>) intent.getSerializableExtra("DeviceBeans");
            this.keyToKeyBean = (KeyToKeyBean) intent.getSerializableExtra("KeyToKeyBean");
            this.macroBean = (MacroBean) intent.getSerializableExtra("MacroBean");
            this.keyBean = (KeyBean) intent.getSerializableExtra("KeyBean");
            this.isChooseKey = intent.getBooleanExtra("isChooseKey", true);
        }
        if (this.deviceBean != null) {
            ((ChooseAcKeyPresenter) getP()).loadAcKeys(this, this.deviceBean);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 answered with result 1001 is handled; a cancelled return
        // (RESULT_CANCELED, 0) keeps the list and selection. The returned macro becomes the
        // selection before the reload, so setMacroList marks it.
        if (requestCode == 1001 && resultCode == 1001) {//页面返回
            macroBean = (MacroBean) data.getSerializableExtra("MacroBean");
            if (this.deviceBean != null) {
                ((ChooseAcKeyPresenter) getP()).loadAcKeys(this, this.deviceBean);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btn_complete) {
            // Completing needs a selection; without one a toast repeats the screen title and the
            // activity stays open.
            if (macroBean == null) {
                showShort(getString(R.string.x_choose_ac_key));
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("MacroBean", this.macroBean);
            // Result code 1002 carries the selection under "MacroBean"; ChooseCommondTypeActivity
            // forwards this code to its own caller.
            setResult(1002, intent);
            finish();
        } else if (vId == R.id.btn_next) {
            // Unlike the edit path no MacroBean extra is sent, but the same request code 1001
            // leads to the same reload on return.
            ActivityNavigator.from(this)
                    .putExtra("DeviceBean", this.deviceBean)
                    .putExtra("DeviceBeans", this.deviceBeans)
                    .forResult(1001)
                    .to(AcMacroActivity.class).start();
        }
    }

    public void setMacroList(List<MacroBean> data) {
        // A null list changes nothing, so whichever state page was shown stays.
        if (data == null) {
            return;
        }
        //去掉 keyID 为 198、199 的键
        List<MacroBean> datas = new ArrayList<>();
        for (MacroBean macroBean : data) {
            if (macroBean.keyID == 198 || macroBean.keyID == 199) {
                continue;
            }
            datas.add(macroBean);
        }
        // If the list is empty after filtering, for example when only keys 198 and 199 came back,
        // the empty state is shown.
        if (datas.size() > 0) {
            stateManager.showContent();
            // After the loop macroBean is the field again, not the loop variable, so the adapter
            // gets the keyID of the last stored selection, e.g. the macro just returned from
            // AcMacroActivity.
            if (macroBean != null) {
                adapter.setSelectedKeyId(macroBean.keyID);
            }
            adapter.setShowCheck(isChooseKey);
            adapter.setData(datas);
        } else {
            stateManager.showEmpty();
        }
    }

    /**
     * A failed load shows the same empty page as a list with nothing left after filtering.
     */
    public void fail() {
        stateManager.showEmpty();
    }
}

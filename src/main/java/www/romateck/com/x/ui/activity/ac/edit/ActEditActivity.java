/*
 * Edit menu for one activity. bindUI wires seven entries to onClick through ClickUtils. Every
 * onResume asks the presenter for the activity's devices, which come back through setDeviceNames,
 * so returning from a sub-screen refreshes the list. Each entry opens its own screen with the
 * activity in the "DeviceBean" extra; power on and power off share AcOnOffActivity and differ only
 * in keyID. Delete asks for confirmation and then hands the activity to the presenter's saveEdit;
 * the presenter's call to syncRemotes ends the flow.
 */
package www.romateck.com.x.ui.activity.ac.edit;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.navigation.ActivityNavigator;
import app.presenter2.ActEditPresenter;

import www.romateck.com.x.R;
import www.romateck.com.x.XMainActivity;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.activity.ac.edit.collection.KeysCollectionActivity;
import www.romateck.com.x.ui.activity.device.edit.DeviceEditActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.base.XActivityTack;

/**
 * Edit menu of one activity (the "DeviceBean" extra): its name and devices, keys, remote buttons,
 * macros, power on and off steps; delete removes the activity from the hub and syncs the remotes.
 */
public class ActEditActivity extends TActivity<ActEditPresenter> implements View.OnClickListener {

    private DeviceBean device;
    /**
     * Copy of the last list passed to setDeviceNames.
     */
    private ArrayList<DeviceBean> devices = new ArrayList<>();
    private TextView devicesText;

    @Override
    public ActEditPresenter newP() {
        return new ActEditPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_act_edit;
    }

    @Override
    public void bindUI(View rootView) {
        // Assumes the extra is present, because setMTitle reads its name at once.
        device = (DeviceBean) getIntent().getSerializableExtra("DeviceBean");
        setMTitle(device.name);
        devicesText = findViewById(R.id.tv_devices);
        int[] ids = {R.id.cv_msg, R.id.ll_remote_key, R.id.ll_remote_set, R.id.ll_btn_collection,
                R.id.tv_poweron, R.id.tv_poweroff, R.id.cv_del};
        for (int id : ids) {
            ClickUtils.click(findViewById(id), this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, not only the first, so device changes made in the
        // sub-screens show again.
        getP().loadDeviceList(this, device);
    }

    /**
     * The activity's devices, as the hub lists them; their names show under the first entry.
     */
    public void setDeviceNames(List<DeviceBean> deviceBeans) {
        devices = new ArrayList<>(deviceBeans);
        // Reuses the comma-separated join from UpdateActivityMsgActivity, so an empty list leaves
        // the text blank.
        devicesText.setText(UpdateActivityMsgActivity.names(deviceBeans));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cv_msg) {
            ActivityNavigator.with(this).putSerializable("DeviceBean", device).to(UpdateActivityMsgActivity.class).launch();
        } else if (id == R.id.ll_remote_key) {
            ActivityNavigator.with(this).putSerializable("DeviceBean", device).requestCode(1001).to(AcKeyToKeyActivity.class).launch();
        } else if (id == R.id.ll_remote_set) {
            ActivityNavigator.with(this).putSerializable("DeviceBean", device).to(AcSetRemoteActivity.class).launch();
        } else if (id == R.id.ll_btn_collection) {
            ActivityNavigator.with(this).putSerializable("DeviceBean", device).to(KeysCollectionActivity.class).launch();
        } else if (id == R.id.tv_poweron || id == R.id.tv_poweroff) {
            // Power on passes keyID 198 and power off passes 199, the same two values AcFragment
            // leaves out of its macro list.
            ActivityNavigator.with(this).putExtra("DeviceBean", device).putExtra("keyID", id == R.id.tv_poweron ? 198 : 199)
                    .to(AcOnOffActivity.class).launch();
        } else if (id == R.id.cv_del) {
            // The delete reaches the presenter only when the confirm dialog's listener fires.
            DeviceEditActivity.confirmDelete(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getP().saveEdit(ActEditActivity.this, device);
                }
            });
        }
    }

    /**
     * The hub took the delete: the remotes are synced, then the main screen shows again.
     */
    public void syncRemotes() {
        // The return to XMainActivity is passed in as a callback, so it runs through
        // DeviceEditActivity.syncRemotes rather than straight away.
        DeviceEditActivity.syncRemotes(this, new Runnable() {
            @Override
            public void run() {
                XActivityTack.tack.finishToActivity(XMainActivity.class);
            }
        });
    }
}

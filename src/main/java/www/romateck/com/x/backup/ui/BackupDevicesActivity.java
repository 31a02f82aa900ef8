/*
 * First backup screen: it asks the connected device over SocketManager for its device list and
 * shows it. The query frames come from DeviceGets.get(null), and the reply packets are turned back
 * into BackupDevice objects by the same DeviceGets. Next stays disabled until a reply arrives,
 * then passes the whole list, unfiltered, to BackupActivitysActivity under BackupDevices.
 */
package www.romateck.com.x.backup.ui;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.tcp.SocketManager;

import app.protocol.Packet;

import app.navigation.ActivityNavigator;

import view.state.StateLayoutManager;

import view.form.FormButtonHelper;

import www.romateck.com.x.R;
import www.romateck.com.x.backup.bean.BackupDevice;
import www.romateck.com.x.backup.get.DeviceGets;
import www.romateck.com.x.backup.ui.adpter.BackupDeviceAdpter;
import www.romateck.com.socket.tcp.listener.PacketDialogListener;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;

public class BackupDevicesActivity extends TActivity implements View.OnClickListener {
    private Button btn_next;
    private BackupDeviceAdpter mBackupDeviceAdpter;
    /**
     * Given to the adapter through setData and refilled in place on each reply; it is the exact
     * list Next forwards.
     */
    private ArrayList<BackupDevice> mBackupDevices;
    private StateLayoutManager mStateManager;

    @Override
    public void bindUI(View rootView) {
        mBackupDevices = new ArrayList<>();
        btn_next = findViewById(R.id.btn_next);
        ClickUtils.click(btn_next, this);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        mBackupDeviceAdpter = new BackupDeviceAdpter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mBackupDeviceAdpter);
        mBackupDeviceAdpter.setData(mBackupDevices);
        View target = findViewById(R.id.flt_state);
        mStateManager = StateLayoutManager.create(this)
                .setContainer(target)
                .setEmptyLayoutRes(R.layout.x_layout_backup_empty)
                .build();
        // Disabled before the query is sent, so Next cannot be pressed while there is no list.
        FormButtonHelper.setButtonEnabled(this, btn_next, false);
        getDeviceList();
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_backup_data;
    }

    public void getDeviceList(){
        DeviceGets mgets = new DeviceGets();
        SocketManager.getInstance()
                .setListener(new PacketDialogListener(this) {
                    @Override
                    public void onFail(int error) {
                        super.onFail(error);
                        mStateManager.showEmpty();
                        // Unlike the next screen, a failed query keeps Next disabled, so the flow
                        // cannot go on without devices.
                        FormButtonHelper.setButtonEnabled(BackupDevicesActivity.this, btn_next, false);
                    }

                    @Override
                    public void onReceives(List<Packet> list) {
                        super.onReceives(list);
                        List<BackupDevice> backUpBeans = mgets.parse(list);
                        // Clear then addAll, so a repeated reply replaces the entries instead of
                        // appending duplicates.
                        mBackupDevices.clear();
                        mBackupDevices.addAll(backUpBeans);
                        mBackupDeviceAdpter.notifyDataSetChanged();
                        // The view switches from the empty layout to the list only after the data
                        // is in place.
                        mStateManager.showContent();
                        FormButtonHelper.setButtonEnabled(BackupDevicesActivity.this, btn_next, true);
                    }
                })
                .sendFrames(mgets.get(null));
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_backup_devices;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            // Every device is forwarded; no selection is made on this screen.
            ActivityNavigator.from(this).putExtra("BackupDevices",mBackupDevices)
                    .to(BackupActivitysActivity.class)
                    .start();
        }
    }
}

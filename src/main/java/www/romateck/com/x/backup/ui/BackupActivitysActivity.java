/*
 * Second backup screen: it queries the connected device over SocketManager for items and lets the
 * user pick which ones to back up. initData takes the device list passed by the previous screen,
 * bindUI sends the frames from ActivityGets.get(null), and each reply is parsed by the same
 * ActivityGets into tmps. Next forwards both the untouched device list and the chosen items to
 * BackupMsgActivity, and Select marks every item as chosen.
 */
package www.romateck.com.x.backup.ui;

import android.content.Intent;
import android.os.Bundle;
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
import www.romateck.com.x.backup.get.ActivityGets;
import www.romateck.com.x.backup.ui.adpter.BackupActivityAdpter;
import www.romateck.com.socket.tcp.listener.PacketDialogListener;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;

public class BackupActivitysActivity extends TActivity implements View.OnClickListener {

    private Button btn_next;
    private ArrayList<BackupDevice> mBackupDevices;
    private BackupActivityAdpter mBackupActivityAdpter;
    private StateLayoutManager mStateManager;
    /**
     * Items shown in the list; their isChoose flags hold the user's selection that Next reads.
     */
    private List<BackupDevice> tmps;

    @Override
    public void bindUI(View rootView) {
        btn_next = findViewById(R.id.btn_next);
        ClickUtils.click(btn_next, this);
        ClickUtils.click(findViewById(R.id.tv_select), this);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        mBackupActivityAdpter = new BackupActivityAdpter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mBackupActivityAdpter);
        tmps = new ArrayList<>();
        mBackupActivityAdpter.setData(tmps);
        View target = findViewById(R.id.flt_state);
        mStateManager = StateLayoutManager.create(this)
                .setContainer(target)
                .setEmptyLayoutRes(R.layout.x_layout_backup_empty)
                .build();

        // The query is sent at once, Next is disabled just after, and whichever callback runs
        // re-enables it.
        getDeviceList();
        FormButtonHelper.setButtonEnabled(this, btn_next, false);
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_backup_data;
    }

    public void getDeviceList() {
        ActivityGets mgets = new ActivityGets();
        SocketManager.getInstance()
                .setListener(new PacketDialogListener(this) {
                    @Override
                    public void onFail(int error) {
                        // A failed query shows the empty layout but still enables Next, so the
                        // user can go on with an empty selection.
                        super.onFail(error);
                        mStateManager.showEmpty();
                        FormButtonHelper.setButtonEnabled(BackupActivitysActivity.this, btn_next, true);
                    }

                    @Override
                    public void onReceives(List<Packet> list) {
                        super.onReceives(list);
                        List<BackupDevice> backUpBeans = mgets.parse(list);
                        // Replies clear and refill this same list before notifyDataSetChanged,
                        // instead of passing a new list to setData.
                        tmps.clear();
                        tmps.addAll(backUpBeans);
                        mBackupActivityAdpter.notifyDataSetChanged();
                        // showContent is called once data has arrived.
                        mStateManager.showContent();
                        FormButtonHelper.setButtonEnabled(BackupActivitysActivity.this, btn_next, true);
                    }
                })
                .sendFrames(mgets.get(null));
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_backup_activity;
    }

    @Override
    public void initData(Bundle state) {
        super.initData(state);
        Intent intent = getIntent();
        if (intent != null) {
            // Unchecked cast of the extra set by BackupDevicesActivity; it stays null if the
            // intent lacks it and is forwarded unchanged.
            mBackupDevices = (ArrayList<BackupDevice>) intent.getSerializableExtra("BackupDevices");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {
            // Only items with isChoose set go under BackupDevices2, while the original device list
            // goes under BackupDevices.
            ArrayList<BackupDevice> list = new ArrayList<>();
            for (BackupDevice device : tmps) {
                if (device.isChoose) {
                    list.add(device);
                }
            }
            ActivityNavigator.from(this).to(BackupMsgActivity.class)
                    .putExtra("BackupDevices", mBackupDevices)
                    .putExtra("BackupDevices2",list)
                    .start();
        } else if (id == R.id.tv_select) {
            // This handler only sets the flags and never clears them.
            for (BackupDevice device : tmps) {
                device.isChoose=true;
            }
            mBackupActivityAdpter.notifyDataSetChanged();
        }
    }
}

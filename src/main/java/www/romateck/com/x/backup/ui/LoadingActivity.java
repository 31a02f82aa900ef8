/*
 * Restores a server backup to the hub as one chain of callbacks that runs in a fixed order. The
 * reads fill mOld, mOld feeds one delete batch, and the two list calls fill mItems with
 * mDeviceCount marking the split. Each item in mItems is then downloaded, written, and followed by
 * its codes and macros under the id the hub answered with. Every step starts from the previous
 * answer, since each hub write sets the one listener on SocketManager. Any failure ends the screen
 * through fail.
 */
package www.romateck.com.x.backup.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.im.ToastUtils;
import app.navigation.ActivityNavigator;
import app.protocol.Packet;
import app.tcp.SocketManager;
import http.HttpClient;
import http.HttpResponse;
import json.JsonUtils;

import app.protocol.command.DeleteDevicePacketBuilder;
import www.romateck.com.socket.tcp.listener.LoadingTcpListener;
import www.romateck.com.x.R;
import www.romateck.com.x.backup.bean.BackUpBean;
import www.romateck.com.x.backup.bean.BackupDevice;
import www.romateck.com.x.backup.bean.BackupMacro;
import www.romateck.com.x.backup.bean.BackupKey;
import www.romateck.com.x.backup.bean.BackupMsg;
import www.romateck.com.x.backup.get.ActivityGets;
import www.romateck.com.x.backup.get.DeviceGets;
import www.romateck.com.x.backup.get.XGets;
import www.romateck.com.x.backup.set.ActivitySets;
import www.romateck.com.x.backup.set.CodesSets;
import www.romateck.com.x.backup.set.DeviceSets;
import www.romateck.com.x.backup.set.MacroSets;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.mvp.base.HttpDialogCallback;
import www.thl.mvp.base.Urls;

/**
 * Imports the backup passed in under "BackUpBean": deletes the hub's devices and activities, lists the
 * backup's ones, downloads each and writes it to the hub (the item, then its codes and macros under
 * the id the hub gives it), then opens LoadOkActivity.
 */
public class LoadingActivity extends TActivity {

    /**
     * Passed in by the caller; without it the screen closes at once.
     */
    private BackUpBean mBackUpBean;
    /**
     * Devices first, then activities, in the order the two lists arrived.
     */
    private final List<BackupDevice> mItems = new ArrayList<>();
    /**
     * How many of mItems are devices; an index at or above it is an activity.
     */
    private int mDeviceCount;
    /**
     * Only the ids are filled, which is enough to build the delete frames.
     */
    private final List<DeviceBean> mOld = new ArrayList<>();
    private ProgressBar progressBar;
    private TextView tv_state;

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_backup_loading;
    }

    @Override
    public int getActivityTitle() {
        return R.string.importing;
    }

    @Override
    public void bindUI(View rootView) {
        progressBar = findViewById(R.id.progressBar);
        tv_state = findViewById(R.id.tv_state);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            mBackUpBean = (BackUpBean) intent.getSerializableExtra("BackUpBean");
        }
        if (mBackUpBean == null) {
            finish();
            return;
        }
        // The import replaces what the hub holds: its devices and activities are deleted first.
        read(new DeviceGets(), new Runnable() {
            @Override
            public void run() {
                read(new ActivityGets(), new Runnable() {
                    @Override
                    public void run() {
                        List<byte[]> frames = new ArrayList<>();
                        for (DeviceBean bean : mOld)
                            frames.addAll(new DeleteDevicePacketBuilder().buildDeleteDevicePacket(bean));
                        // All delete frames go in one batch. With nothing on the hub the list is
                        // empty, and write goes straight to download.
                        write(frames, new Done() {
                            @Override
                            public void done(Packet packet) {
                                download();
                            }
                        });
                    }
                });
            }
        });
    }

    /** Adds the ids of what the hub holds to mOld; nothing stored is no failure. */
    private void read(XGets<Object, List<BackupDevice>> gets, final Runnable next) {
        BackupMsgActivity.read(this, gets, null, new BackupMsgActivity.Done() {
            @Override
            public void done(Object devices) {
                for (BackupDevice device : (List<BackupDevice>) devices) {
                    DeviceBean bean = new DeviceBean();
                    bean.deviceID = device.deviceid;
                    mOld.add(bean);
                }
                next.run();
            }
        });
    }

    private void download() {
        list(Urls.listDevice, new Runnable() {
            @Override
            public void run() {
                // Counted before the activities are added, so it marks where they start.
                mDeviceCount = mItems.size();
                list(Urls.listActivity, new Runnable() {
                    @Override
                    public void run() {
                        // One step per item: with 3 items the max is 3, and load(3) sets progress
                        // 3 as it opens LoadOkActivity.
                        progressBar.setMax(mItems.size());
                        load(0);
                    }
                });
            }
        });
    }

    /** Adds the backup's items of one list to mItems; an empty list is no failure. */
    private void list(String url, final Runnable next) {
        HttpClient.<String>get(url).tag(this)
                .params("id", mBackUpBean.id)
                .execute(new HttpDialogCallback(this) {
                    @Override
                    public void success(HttpResponse<String> response) {
                        // Appends to mItems, so the order of the two list calls is the order of
                        // the items.
                        mItems.addAll(JsonUtils.parseList(response.getBody(), BackupDevice.class));
                        next.run();
                    }

                    @Override
                    public void error(HttpResponse<String> response) {
                        fail();
                    }
                });
    }

    /** Downloads item {@code index} and writes it to the hub; after the last one opens LoadOkActivity. */
    private void load(final int index) {
        progressBar.setProgress(index);
        if (index >= mItems.size()) {
            ActivityNavigator.from(this).to(LoadOkActivity.class).start();
            // The import screen closes once LoadOkActivity is started, so back does not return to
            // it.
            finish();
            return;
        }
        final BackupDevice item = mItems.get(index);
        tv_state.setText(item.devicename);
        HttpClient.<String>get(Urls.getDataById).tag(this)
                .params("id", item.id)
                .execute(new HttpDialogCallback(this) {
                    @Override
                    public void success(HttpResponse<String> response) {
                        BackupDevice data = JsonUtils.fromJson(response.getBody(), BackupDevice.class);
                        // The item's data holds its message as a JSON string in msg, which is
                        // parsed a second time; a missing item message ends the import.
                        final BackupMsg msg = data == null ? null : JsonUtils.fromJson(data.msg, BackupMsg.class);
                        if (msg == null || msg.deviceMsg == null) {
                            fail();
                            return;
                        }
                        // Devices come first in mItems, then activities; the hub answers with the
                        // id it gives the new item.
                        write(index >= mDeviceCount ? new ActivitySets().parse(msg.deviceMsg) : new DeviceSets().parse(msg.deviceMsg), new Done() {
                            @Override
                            public void done(Packet packet) {
                                // Byte 4 of the answer is read unsigned, so a byte of -2 gives id
                                // 254 rather than a negative one.
                                writeAll(frames(msg, packet.data[4] & 0xff), new Done() {
                                    @Override
                                    public void done(Packet packet) {
                                        load(index + 1);
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void error(HttpResponse<String> response) {
                        fail();
                    }
                });
    }

    /**
     * The frames that set an item's codes and macros on the hub, under the id the hub gave it: the
     * codes in one batch, each macro in its own (the hub answers a macro with its key id, not 0x03).
     */
    private List<List<byte[]>> frames(BackupMsg msg, int deviceId) {
        List<List<byte[]>> frames = new ArrayList<>();
        // Every code is moved to the new id before the batch is built; a backup with no codes adds
        // no batch.
        if (msg.codeMsg != null && !msg.codeMsg.isEmpty()) {
            for (BackupKey key : msg.codeMsg)
                key.deviceid = deviceId;
            frames.add(new CodesSets().parse(msg.codeMsg));
        }
        // A null macro list adds nothing, so an item may end with no batches at all.
        if (msg.macroMsg != null)
            for (BackupMacro macro : msg.macroMsg) {
                macro.deviceid = deviceId;
                frames.add(new MacroSets().parse(macro));
            }
        return frames;
    }

    /** Sends the batches one after the other. */
    private void writeAll(final List<List<byte[]>> batches, final Done done) {
        // The list is used up from the front as batches are sent, so callers pass a list they no
        // longer need.
        if (batches.isEmpty()) {
            done.done(null);
            return;
        }
        write(batches.remove(0), new Done() {
            @Override
            public void done(Packet packet) {
                // The next batch goes only after the hub has answered the one before.
                writeAll(batches, done);
            }
        });
    }

    private interface Done {
        void done(Packet packet);
    }

    /** Sends the frames; an empty list is done at once. */
    private void write(List<byte[]> frames, final Done done) {
        if (frames.isEmpty()) {
            done.done(null);
            return;
        }
        SocketManager.getInstance().setListener(new LoadingTcpListener(this) {
            @Override
            public void onFail(int reason) {
                super.onFail(reason);
                // Reason 3 neither fails nor continues the import.
                if (reason != 3)
                    fail();
            }

            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                // Each answer the listener gets goes on to the caller's next step.
                done.done(packet);
            }
        }).sendFrames(frames);
    }

    private void fail() {
        // Any failed step ends the import as it stands: whatever was already deleted or written on
        // the hub stays so.
        ToastUtils.showShort(R.string.x_fail);
        finish();
    }
}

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

import www.romateck.com.socket.tcp.listener.LoadingTcpListener;
import www.romateck.com.x.R;
import www.romateck.com.x.backup.bean.BackUpBean;
import www.romateck.com.x.backup.bean.BackupDevice;
import www.romateck.com.x.backup.bean.BackupMacro;
import www.romateck.com.x.backup.bean.BackupMapping;
import www.romateck.com.x.backup.bean.BackupMsg;
import www.romateck.com.x.backup.set.ActivitySets;
import www.romateck.com.x.backup.set.CodesSets;
import www.romateck.com.x.backup.set.DeviceSets;
import www.romateck.com.x.backup.set.KeyToKeySets;
import www.romateck.com.x.backup.set.MacroSets;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.mvp.base.HttpDialogCallback;
import www.thl.mvp.base.Urls;

/**
 * Imports the backup passed in under "BackUpBean": lists its devices and activities, downloads each
 * one, writes it to the hub (the item, its codes, macros and key mappings), then opens LoadOkActivity.
 */
public class LoadingActivity extends TActivity {

    private BackUpBean mBackUpBean;
    private final List<BackupDevice> mItems = new ArrayList<>();
    private int mDeviceCount;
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
        list(Urls.listDevice, new Runnable() {
            @Override
            public void run() {
                mDeviceCount = mItems.size();
                list(Urls.listActivity, new Runnable() {
                    @Override
                    public void run() {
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
                        BackupMsg msg = data == null ? null : JsonUtils.fromJson(data.msg, BackupMsg.class);
                        if (msg == null || msg.deviceMsg == null) {
                            fail();
                            return;
                        }
                        write(frames(msg, index), index);
                    }

                    @Override
                    public void error(HttpResponse<String> response) {
                        fail();
                    }
                });
    }

    /** The frames that set one item on the hub: the item, then its codes, macros and mappings. */
    private List<byte[]> frames(BackupMsg msg, int index) {
        List<byte[]> frames = new ArrayList<>();
        // Devices come first in mItems, then activities.
        frames.addAll(index >= mDeviceCount ? new ActivitySets().parse(msg.deviceMsg) : new DeviceSets().parse(msg.deviceMsg));
        if (msg.codeMsg != null && !msg.codeMsg.isEmpty())
            frames.addAll(new CodesSets().parse(msg.codeMsg));
        if (msg.macroMsg != null)
            for (BackupMacro macro : msg.macroMsg)
                frames.addAll(new MacroSets().parse(macro));
        if (msg.mappingMsg != null)
            for (BackupMapping mapping : msg.mappingMsg)
                frames.add(new KeyToKeySets().parse(mapping));
        return frames;
    }

    private void write(List<byte[]> frames, final int index) {
        SocketManager.getInstance().setListener(new LoadingTcpListener(this) {
            @Override
            public void onFail(int reason) {
                super.onFail(reason);
                if (reason != 3)
                    fail();
            }

            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                load(index + 1);
            }
        }).sendFrames(frames);
    }

    private void fail() {
        ToastUtils.showShort(R.string.x_fail);
        finish();
    }
}

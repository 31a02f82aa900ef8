package www.romateck.com.x.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import app.protocol.Packet;

import app.protocol.command.SimpleCommandBuilder;

import app.tcp.SocketManager;

import app.im.ToastUtils;

import www.romateck.com.x.R;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;

/**
 * Pairing happens as soon as the screen opens: a status request is sent and the first reply counts
 * as success.
 */
public class PairRemoteActivity extends TActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_pair_remote;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void bindUI(View rootView) {
        super.bindUI(rootView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // setListener replaces the controller's listener, so this screen receives all TCP
        // callbacks until another screen sets its own or this one ends.
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onFail(int state) {
                super.onFail(state);
                ToastUtils.show(R.string.x_fail);
            }

            // Any received packet, not only a matching status reply, finishes the screen.
            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                ToastUtils.show(R.string.x_success);
                PairRemoteActivity.this.finish();
            }
        }).sendFrames(new SimpleCommandBuilder().buildStatusRequest(""));

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // finish() and back reset the manager already (TActivity); a screen the system destroys
        // without them drops its listener here, so later replies no longer reach it.
        if (!isFinishing()) {
            SocketManager.getInstance().reset();
        }
    }

    @Override
    public int getActivityTitle() {
        return R.string.yaokongqipeidui;
    }

}

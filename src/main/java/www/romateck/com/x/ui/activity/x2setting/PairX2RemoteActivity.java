/*
 * Pairing screen for a remote. When its UI is bound it attaches a socket listener to the
 * SocketManager singleton and sends a status request. Each reply shows a success toast. A reply
 * carrying command 0x67 moves on to the paired-remote list and closes this screen. A failure only
 * shows a failure toast and keeps the screen open.
 */
package www.romateck.com.x.ui.activity.x2setting;

import android.view.View;

import app.protocol.command.SimpleCommandBuilder;

import app.tcp.SocketManager;

import app.protocol.Packet;

import app.im.ToastUtils;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.x.ui.activity.TActivity;

public class PairX2RemoteActivity extends TActivity implements View.OnClickListener {

    @Override
    public int getActivityTitle() {
        return R.string.yaokongqipeidui;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_pair_remote_x2;
    }

    @Override
    public void bindUI(View rootView) {
        // setListener returns the manager, and the chained sendFrames sends the request only after
        // the listener is set.
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onFail(int reason) {
                super.onFail(reason);
                ToastUtils.show(R.string.x_fail);
            }

            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                ToastUtils.show(R.string.x_success);
                // Byte 3 of the payload holds the command; the array must have at least four bytes
                // or indexing throws.
                byte cmd = packet.data[3];
                // The mask compares the byte as unsigned, so 0x67 (103) matches and a negative
                // byte never does.
                if ((cmd & 0xff) == 0x67) {
                    ActivityNavigator.from(PairX2RemoteActivity.this)
                            .to(PairedRemoteListActivity.class)
                            .start();
                    // This screen is closed so that back from the list skips the pairing step.
                    finish();
                }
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
}

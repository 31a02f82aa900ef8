/*
 * Screen shown while the app pairs a new repeater. When the UI is bound it registers a socket
 * listener on the shared SocketManager and sends a status request frame through the same chained
 * call. Every reply shows a success toast, and a failure shows a failure toast. A reply whose
 * command byte is 0x67 opens the paired-repeater list and closes this screen.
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

public class PairRepeaterActivity extends TActivity implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.x_activity_pair_repeater;
    }

    @Override
    public int getActivityTitle() {
        return R.string.pair_with_a_new_repeater;
    }

    @Override
    public void bindUI(View rootView) {
        // The listener is registered before sendFrames runs, so it is in place for the reply to
        // this request.
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onFail(int reason) {
                // Calling super first keeps the base listener's handling before the toast is
                // shown.
                super.onFail(reason);
                ToastUtils.show(R.string.x_fail);
            }

            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                ToastUtils.show(R.string.x_success);
                // The command byte is read from index 3 of the packet data, so a packet shorter
                // than four bytes throws here.
                byte cmd = packet.data[3];
                // Masking with 0xff turns the signed byte into 0–255 before the compare; for
                // example, byte 0x67 becomes 103 and matches.
                if ((cmd & 0xff) == 0x67) {
                    ActivityNavigator.from(PairRepeaterActivity.this)
                            .to(PairedRepeaterListActivity.class)
                            .start();
                    // Finishing after the start leaves only the list screen on the back stack.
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

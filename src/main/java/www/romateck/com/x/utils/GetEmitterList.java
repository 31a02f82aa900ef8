/*
 * Collects hub and emitter status over the shared TCP connection in three chained stages and hands
 * the gathered HubBean list to a Finishlistener. getMsg sends an end packet and, on reply, stores
 * the current hub with its two emitter-line flags. getRfList then sends a ping packet whose reply
 * supplies a list of byte-array commands. getRfMsg sends those commands one at a time and adds one
 * HubBean per reply until the list runs out. Each stage installs its own DefaultTcpListener on the
 * SocketManager singleton before sending, and isStop, position and a 3 s Handler watchdog steer
 * the stages until finish runs.
 */
package www.romateck.com.x.utils;

import android.app.Activity;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import hub.RemoteConfig;

import app.parse.HubResponseParser;

import app.protocol.command.StringPacketBuilder;
import app.protocol.command.HubFrameCodec;
import app.protocol.command.EmitterPacketCodec;

import app.tcp.SocketManager;

import app.protocol.Packet;

import www.romateck.com.x.bean.EmitterBean;
import www.romateck.com.x.bean.HubBean;
import www.romateck.com.x.bean.HubEmitter;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.thl.mvp.base.LoadingDialog;

public class GetEmitterList {
    /**
     * Holds results in arrival order: the current hub first, then one entry per command reply. It
     * is never cleared, so a second getMsg call appends to the first run's entries.
     */
    private List<HubBean> datas = new ArrayList<>();
    /**
     * Stays empty if the ping stage fails, in which case getRfMsg finishes at once.
     */
    private List<byte[]> emitter = new ArrayList<>();
    /**
     * Index of the command awaiting a reply. Both callbacks in getRfList reset it to 0.
     */
    private int position = 0;
    /**
     * Set only by finish. The stages and most callbacks check it, so replies arriving after finish
     * are ignored.
     */
    private boolean isStop = false;

    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * this object.
     */
    private Handler mHandler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getRfMsg();
        }
    };
    private LoadingDialog mLoadingDialog;
    private Finishlistener mFinishlistener;

    public GetEmitterList(Activity activity) {
        mLoadingDialog = new LoadingDialog(activity);
    }

    /**
     * Runs only when position reaches the end of the command list. It is the single exit, and it
     * stops the flag, the dialog, the pending watchdog and delivers the result.
     */
    private void finish() {
        isStop = true;
        mLoadingDialog.dismiss();
        mHandler.removeCallbacks(runnable);
        if (mFinishlistener != null)
            mFinishlistener.onFinish(datas);
    }

    private void getRfList() {
        if (isStop)
            return;
        mLoadingDialog.show();
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onFail(int state) {
                super.onFail(state);
                // On failure the flow still moves on, starting at the first command of whatever
                // list is held.
                position = 0;
                if (isStop)
                    return;
                getRfMsg();
            }

            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                if (isStop)
                    return;
                EmitterBean bean = new EmitterPacketCodec().parseEmitterPacket(packet);
                // Replaces the command list, and position restarts at its first entry.
                emitter = bean.getCommonds();
                position = 0;
                getRfMsg();
            }
        }).sendFrames(new EmitterPacketCodec().buildPingPacket(""));
    }

    private void getRfMsg() {
        if (isStop)
            return;
        if (position >= emitter.size()) {
            finish();
            return;
        }
        // Acts as a 3 s watchdog. With no reply, the same position is sent again, because position
        // only advances on a reply.
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, 3000);
        mLoadingDialog.show();
        // bytes is captured per send, so the reply handler takes the id from the command that was
        // actually sent.
        final byte[] bytes = emitter.get(position);
        SocketManager.getInstance().setListener(new DefaultTcpListener() {

            @Override
            public void onFail(int state) {
                super.onFail(state);
                if (isStop)
                    return;
                // A failed send retries the same position at once, without waiting for the
                // watchdog.
                getRfMsg();
            }

            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                if (isStop)
                    return;
                HubBean bean = new HubFrameCodec().parseHubResponse(packet.data);
                // Type 1 takes the id from the command's first byte and any other type from its
                // second byte, so commands need at least two bytes.
                if (bean.type == 1) {
                    bean.id = bytes[0];
                } else {
                    bean.id = bytes[1];
                }
                datas.add(bean);
                // position advances after a reply, so this call sends the next command.
                position++;
                getRfMsg();
            }
        }).sendFrames(new HubFrameCodec().buildHubFrames(bytes));
    }

    /**
     * Only isStop is reset here; datas, emitter and position keep their values from an earlier
     * run.
     */
    public void getMsg() {
        isStop = false;
        mLoadingDialog.show();
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onFail(int state) {
                super.onFail(state);
                // Failure skips the hub entry and goes straight to the emitter stage, without
                // checking isStop.
                getRfList();
            }

            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                if (isStop)
                    return;
                HubEmitter hubEmitter = new HubResponseParser().parseHubEmitter(packet);
                // The hub object from RemoteConfig is changed in place and then added to datas.
                HubBean hubBean = RemoteConfig.getInstance().getCurrentHub();
                hubBean.isEmitterLine1 = hubEmitter.isHubEmitterLine1;
                hubBean.isEmitterLine2 = hubEmitter.isHubEmitterLine2;
                datas.add(hubBean);
                getRfList();
            }
        }).sendFrames(new StringPacketBuilder().buildEndPacket());
    }

    public static interface Finishlistener {
        void onFinish(List<HubBean> datas);
    }

    /**
     * The listener must be set before the run finishes, or the result is dropped.
     */
    public void setFinishlistener(Finishlistener mFinishlistener) {
        this.mFinishlistener = mFinishlistener;
    }
}

/*
 * Keeps one upgrade session's frames in final locals captured by an anonymous listener, so no
 * presenter fields carry state between calls. startUpgrade checks the hub and file, builds the
 * request and data frames, and installs the listener. Only then does it broadcast the target info
 * over UDP, so the listener is in place before the hub connects back.
 */
package app.presenter2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.parse.RemoteUpdateParser;
import app.protocol.Packet;
import app.protocol.command.FirmwarePacketBuilder;
import app.protocol.command.TargetInfoPacketBuilder;
import app.tcp.SocketManager;
import app.tcp.TcpUtils;
import app.udp.UdpBroadcaster;
import hub.RemoteConfig;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.u.bean.FirmwareUpdata;
import www.romateck.com.x.bean.CTargetInfo;
import www.romateck.com.x.bean.HubBean;
import www.romateck.com.x.ui.activity.UpgradeActivity;
import www.thl.mvp.mvp.BasePresenter;

/**
 * Sends the downloaded hub firmware to the hub waiting in upgrade mode (after 0x24): the hub is
 * called back to this phone's TCP server (0xC3, as TcpService does after a disconnect), then gets
 * the upgrade request (0x29) and the data frames (0x2A) one by one as it asks for them (0x2B),
 * until it reports success (0x2C) or failure (0x2D).
 */
public class UpgradePresenter extends BasePresenter<UpgradeActivity> {

    public void startUpgrade(UpgradeActivity activity, FirmwareUpdata firmware) {
        // The hub carried by the firmware wins. The current hub from RemoteConfig is used only
        // when the firmware has none.
        HubBean hub = firmware.mHubBean != null ? firmware.mHubBean : RemoteConfig.getInstance().getCurrentHub();
        // With no hub, no path, or no regular file at that path, the fail dialog appears at once
        // and nothing is sent.
        if (hub == null || firmware.filePath == null || !new File(firmware.filePath).isFile()) {
            activity.showFailDialog();
            return;
        }
        File file = new File(firmware.filePath);
        FirmwarePacketBuilder builder = new FirmwarePacketBuilder();
        final int total = builder.countFrames(file);
        final List<byte[]> request = builder.buildFrames(hub.mac, file);
        final List<byte[]> frames = builder.buildDataFrames(hub.mac, file);

        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            // Set once the hub has connected back. Failures before that point are not shown to the
            // user.
            private boolean linked;

            @Override
            public void onAccept() {
                linked = true;
                // The request goes out only on accept, because until the hub connects there is no
                // peer to receive it.
                SocketManager.getInstance().sendFrames(request);
            }

            @Override
            public void onFail(int errorCode) {
                super.onFail(errorCode);
                UpgradeActivity activity = getV();
                if (linked && activity != null) {
                    activity.showFailDialog();
                }
            }

            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                UpgradeActivity activity = getV();
                if (activity == null) {
                    return;
                }
                // No retry or timeout timer exists here, so progress depends entirely on the hub
                // sending further replies.
                int cmd = packet.data[3] & 0xFF;
                if (cmd == 0x2B) {
                    // num is the zero-based index of the frame the hub wants. Example: with 40
                    // data frames, num 39 sends the last frame and num 40 shows the fail dialog.
                    int next = new RemoteUpdateParser().parseRemoteUpdate(packet.data).num;
                    activity.updateProgress(next, total);
                    if (next < frames.size()) {
                        List<byte[]> nexts = new ArrayList<>();
                        nexts.add(frames.get(next));
                        SocketManager.getInstance().sendFrames(nexts);
                    } else {
                        activity.showFailDialog();
                    }
                } else if (cmd == 0x2C) {
                    // Success fills the bar as total of total.
                    activity.updateProgress(total, total);
                    activity.showUpgradeSuccessDialog();
                } else if (cmd == 0x2D) {
                    activity.showFailDialog();
                }
            }
        });

        // The target info carries this phone's local IP, the hub's mac and the local TCP port,
        // which tells the hub where to connect back.
        CTargetInfo targetInfo = new CTargetInfo(TcpUtils.getLocalIp(activity), hub.mac, TcpUtils.getPort());
        byte[] data = new TargetInfoPacketBuilder().buildTargetInfoFrame(targetInfo);
        // The broadcast runs on a new thread, which keeps the network send off the calling thread.
        new Thread(new UdpBroadcaster(hub.ip, hub.port, data)).start();
    }
}

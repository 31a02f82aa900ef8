/*
 * Downloads a firmware file and streams it to a hub over the shared socket in the order the hub
 * asks for it. startUpgrade stores the firmware and file as session state and calls
 * sendNextPacket. That method sends the start frames, then answers each 0x2B reply with the single
 * data frame at the index the hub names, until 0x2C reports success or 0x2D failure. Two Handler
 * timers share this state: an 8-second retry timer resends the start frames while the hub stays
 * silent, and a 60-second timeout, re-armed by each 0x2B, fails the session if the exchange
 * stalls.
 */
package app.presenter2;

import android.app.Activity;
import android.os.Handler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.protocol.command.FirmwarePacketBuilder;
import http.HttpResponse;
import http.HttpClient;
import app.parse.RemoteUpdateParser;
import app.protocol.Packet;
import app.tcp.SocketManager;
import www.romateck.com.x.R;
import www.romateck.com.x.bean.RemoteUpdateBean;
import www.romateck.com.u.bean.FirmwareUpdata;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.x.ui.activity.RemoteUpgradeActivity;
import www.thl.mvp.base.HttpDialogFileCallback;
import www.thl.mvp.mvp.BasePresenter;

public class RemoteUpgradePresenter extends BasePresenter<RemoteUpgradeActivity> {
    // 当前会话的 firmware 与文件（用于重试）
    private FirmwareUpdata firmware;
    private File firmwareFile;

    /**
     * Counts how often the start frames have been sent in the current session. startUpgrade resets
     * it to 0, and each sendNextPacket call adds one before sending.
     */
    private int retryCount = 0;

    // 重试定时器
    private Handler retryHandler = new Handler();
    /**
     * Fires 8 seconds after a send if no reply came in between. Worked through: the first send
     * makes retryCount 1, and retries run while it is at most 3. So sends happen at counts 1 to 4,
     * and the next firing, with retryCount at 4, shows the fail dialog instead.
     */
    private Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            if (retryCount <= 3) {
                // 重新发送起始帧，最多按 retryCount 重试
                sendNextPacket();
            } else {
                RemoteUpgradeActivity activity = getV();
                if (activity != null) {
                    activity.showFailDialog();
                }
            }
        }
    };


    // 超时检测：收到 0x2B 后启动，60 秒内没有后续应答则认为失败
    private Handler timeoutHandler = new Handler();
    /**
     * Armed only from the 0x2B case, so before the hub's first request only the retry timer guards
     * against silence.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            RemoteUpgradeActivity activity = getV();
            if (activity != null) {
                activity.showFailDialog();
            }
        }
    };


    /**
     * Each call rebuilds the frames from the saved file and installs a new listener. A retry
     * therefore restarts the exchange from the start frames instead of resuming mid-file.
     */
    private void sendNextPacket() {

        if (firmware.mHubBean == null) {
            return;
        }
        if (firmware == null) {
            return;
        }

        if (firmwareFile == null) {
            return;
        }

        // Incremented before the frames are built, so the retry task sees how many sends have
        // already been made.
        retryCount++;
        String mac = firmware.mHubBean.mac;
        FirmwarePacketBuilder builder = new FirmwarePacketBuilder();
        // total is only the progress denominator passed to updateProgress. The index check below
        // uses frames.size().
        int total = builder.countFrames(this.firmwareFile);
        // 起始帧
        List<byte[]> cmd = builder.buildFrames(mac, this.firmwareFile);
        // 数据帧（按设备应答的序号逐帧发送）
        List<byte[]> frames = builder.buildDataFrames(mac, this.firmwareFile);

        SocketManager.getInstance().setListener(new DefaultTcpListener() {

            @Override
            public void onFail(int errorCode) {
                // A socket failure ends the session outright. Both timers are cancelled so neither
                // can later resend or show a second fail dialog.
                super.onFail(errorCode);
                // 停止超时检查定时器
                if (timeoutHandler != null && timeoutTask != null) {
                    timeoutHandler.removeCallbacks(timeoutTask);
                }

                // 停止重试定时器
                if (retryHandler != null && retryTask != null) {
                    retryHandler.removeCallbacks(retryTask);
                }

                RemoteUpgradeActivity activity = getV();
                if (activity != null) {
                    activity.showFailDialog();
                }
            }

            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);

                // 停止重试定时器
                if (retryHandler != null && retryTask != null) {
                    // Any reply from the hub cancels the pending retry before the command is
                    // examined. This listener never schedules the retry again.
                    retryHandler.removeCallbacks(retryTask);
                }

                // Byte 3 holds the command. Only 0x2B, 0x2C and 0x2D are acted on; other commands
                // only cancel the retry.
                int cmd =((int)packet.data[3]&0xFF);
                RemoteUpgradeActivity activity = getV();
                switch (cmd) {
                    case 0x2B:
                        // 停止超时检查定时器
                        if (timeoutHandler != null && timeoutTask != null) {
                            // Removing before posting keeps a single pending timeout. Each request
                            // moves the deadline to 60 seconds after the latest 0x2B.
                            timeoutHandler.removeCallbacks(timeoutTask);
                            //重置超时
                            timeoutHandler.postDelayed(timeoutTask, 60000);
                        }
                        RemoteUpdateBean cmdA = new RemoteUpdateParser().parseRemoteUpdate(packet.data);
                        if (activity != null) {
                            // The hub names the zero-based index of the frame it wants next.
                            // Example: with 120 data frames, num 5 sends frames.get(5), while num
                            // 120 is past the end and shows the fail dialog.
                            int nextIndex = cmdA.num;
                            activity.updateProgress(nextIndex,total);
                            if (nextIndex < frames.size()) {
                                List<byte[]> nexts = new ArrayList<>();
                                nexts.add(frames.get(nextIndex));
                                SocketManager.getInstance().sendFrames(nexts);
                            } else {
                                // An index outside the built frames cannot be served, so the
                                // request is reported as a failure.
                                activity.showFailDialog();
                            }
                        }
                        break;
                    case 0x2C:
                        // 停止超时检查定时器
                        if (timeoutHandler != null && timeoutTask != null) {
                            timeoutHandler.removeCallbacks(timeoutTask);
                        }
                        if(activity!=null){
                            // Progress is forced to full as 100 of 100, not as the frame count.
                            activity.updateProgress(100,100);
                            activity.showUpgradeSuccessDialog();
                        }
                        break;
                    case 0x2D:
                        // 停止超时检查定时器
                        if (timeoutHandler != null && timeoutTask != null) {
                            timeoutHandler.removeCallbacks(timeoutTask);
                        }
                        if(activity!=null){
                            activity.showFailDialog();
                        }
                        break;
                }
            }


        }).sendFrames(cmd);

        // 启动重试定时器（单次重试计时，通过 retryCount 判断最多重试次数）
        if (retryHandler != null && retryTask != null) {
            // Any earlier pending run is removed first, so only one retry is queued after each
            // send.
            retryHandler.removeCallbacks(retryTask);
            retryHandler.postDelayed(retryTask, 8000);
        }
    }

    public void startUpgrade(Activity activity, FirmwareUpdata firmare) {
        // The file is downloaded into the app's external "bin" directory, and the callback
        // receives the saved File.
        String defDir = activity.getExternalFilesDir("bin").getAbsolutePath();
        HttpClient.get(firmare.url).tag(this).execute(new HttpDialogFileCallback(activity, defDir, "") {
            @Override
            public void onError(HttpResponse<File> response) {
                RemoteUpgradeActivity activity = getV();
                if (activity != null) {
                    activity.showFailDialog();
                    activity.showShort(R.string.x_get_update_fail);
                }
            }

            @Override
            public void onSuccess(HttpResponse<File> response) {
                RemoteUpgradeActivity activity = getV();
                if (activity != null) {
                    File file = response.body();
                    // 保存会话信息
                    RemoteUpgradePresenter.this.firmware = firmare;
                    RemoteUpgradePresenter.this.firmwareFile = file;
                    RemoteUpgradePresenter.this.retryCount = 0;
                    // 开始发送起始帧
                    sendNextPacket();
                }
            }
        });
    }
}

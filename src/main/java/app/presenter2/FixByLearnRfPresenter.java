/*
 * Drives RF key learning over the shared TCP socket. startLearnRf resets the frame buffer,
 * installs a listener and sends the enable-flag command for the given type. The listener then
 * collects reply frames until the expected last one arrives, parses them into a key and hands it
 * to the view through submitKey. saveLearnedKey later sends that key back as key-data frames and
 * reports success. Most failure paths restart learning by calling startLearnRf again and show the
 * learn-again prompt. The three fields are per-session state that only startLearnRf and its
 * listener touch.
 */
package app.presenter2;

import java.util.ArrayList;
import java.util.List;

import app.parse.KeyPacketParser2;
import app.protocol.Packet;
import app.protocol.command.KeyDataPacketBuilder2;
import app.protocol.command.SystemCommandBuilder;
import app.tcp.SocketManager;
import org.greenrobot.eventbus.EventBus;

import hub.RemoteConfig;

import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.x.R;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.UpdateControlBean;
import www.romateck.com.x.ui.activity.device.edit.key.FixByLearnRfActivity;
import www.romateck.com.x.utils.HexUtils;
import www.thl.mvp.mvp.BasePresenter;

/**
 * RF 学习 Presenter
 */
public class FixByLearnRfPresenter extends BasePresenter<FixByLearnRfActivity> {


    /**
     * Holds every checked 0x06 frame of the current session in arrival order; it is replaced by a
     * new list on each startLearnRf, so a restart drops the frames gathered so far.
     */
    private List<Packet> receivedPackets; // 保存接收到的帧
    /**
     * Taken from byte 7 of the frame whose two-byte field at offset 5 is 1, and compared with byte
     * 4 of each frame; both are signed byte reads, so values above 0x7F still compare consistently
     * as negatives.
     */
    private int expectedIndex = 0; // 预期起始帧的索引
    /**
     * Two-byte value from offset 8 of that same first frame; learning completes on a frame whose
     * offset-5 field equals it.
     */
    private int expectedCount = 0; // 预期的总帧数

    public void sendStopLearn(int type) {
        // A DefaultTcpListener with no overrides is used, so replies to the disable command get
        // only the base class handling.
        SocketManager.getInstance().setListener(new DefaultTcpListener())
                .sendFrames(new SystemCommandBuilder().buildSetFlagDisabled(type));
    }

    public void startLearnRf(final int type) {
        // The reset happens here rather than in the listener, so both the first call and every
        // restart from inside the listener begin from an empty buffer and zero counters.
        receivedPackets = new ArrayList<>(); // 初始化用于存储帧的列表
        expectedIndex = 0; // 重置预期索引
        expectedCount = 0; // 重置预期总帧数
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onFail(int state) {
                super.onFail(state);
                // A connection failure only prompts the user; unlike the 0x05 case it does not
                // restart learning.
                FixByLearnRfActivity activity = getV();
                if (null != activity) {
                    activity.showShort(R.string.x_learn_again);
                }
            }

            @Override
            public void onReceive(Packet packet) {
                byte[] data = packet.data;
                // Byte 3 selects the handling: 0x05 restarts, 0x68 only prompts, a checked 0x06
                // carries learned data, and any other value is ignored.
                int cmd = data[3] & 0xFF;

                if (cmd == 0x05) {
                    // Restarting resends the enable command under a freshly installed listener.
                    startLearnRf(type);
                    FixByLearnRfActivity activity = getV();
                    if (null != activity) {
                        activity.showShort(R.string.x_learn_again);
                    }
                    return;
                }

                if (cmd == 0x68) {
                    FixByLearnRfActivity activity = getV();
                    if (null != activity) {
                        activity.showShort(R.string.x_learn_again);
                    }
                    return;
                }

                // Frames that fail HexUtils.check are dropped without being buffered.
                if (cmd == 0x06 && HexUtils.check(data)) {
                    receivedPackets.add(packet); // 将接收到的帧保存到列表中
                    int sn = data[4]; // 提取SN
                    // Example: a first frame with 1 at offsets 5 and 6, byte 7 equal to 3 and 3 at
                    // offsets 8 and 9 sets both expected values to 3. Frames numbered 2 and 3
                    // follow, and the one numbered 3 whose byte 4 is 3 triggers parsing of all
                    // three buffered frames.
                    int totalFrames = HexUtils.bytes2Int(data, 5, 2); // 提取帧序号

                    // 如果是第一帧，提取预期索引和预期的总帧数
                    if (totalFrames == 1) {
                        expectedIndex = data[7];
                        expectedCount = HexUtils.bytes2Int(data, 8, 2);
                    }

                    // 检查是否收到了预期索引并满足总帧数
                    if (sn == expectedIndex && totalFrames == expectedCount) {
                        // 解析接收到的数据包
                        List<KeyBean> keyBeans = new KeyPacketParser2().parse433Keys(receivedPackets);
                        // Parsing covers every buffered frame, but only the first parsed key is
                        // used; a null or empty result, or a first key without b433 data, restarts
                        // learning.
                        if (null != keyBeans && keyBeans.size() >= 1) {
                            KeyBean keyBean = keyBeans.get(0);
                            if (null == keyBean.b433 || keyBean.b433.length < 1) {
                                startLearnRf(type);
                                FixByLearnRfActivity activity = getV();
                                if (null != activity) {
                                    activity.showShort(R.string.x_learn_again);
                                }
                                return;
                            }
                            // Type 0 tags the key with RemoteConfig.typeSetup and any other type
                            // with RemoteConfig.typeHome, both as format text and as code_type.
                            if (type == 0) {
                                keyBean.format = RemoteConfig.typeSetup + "";
                                keyBean.code_type = RemoteConfig.typeSetup;
                            } else {
                                keyBean.format = RemoteConfig.typeHome + "";
                                keyBean.code_type = RemoteConfig.typeHome;
                            }
                            FixByLearnRfActivity activity = getV();
                            if (null != activity) {
                                // Learning does not store the key itself; sending it to the device
                                // is saveLearnedKey's job.
                                activity.submitKey(keyBean);
                            }
                        } else {
                            startLearnRf(type);
                            FixByLearnRfActivity activity = getV();
                            if (null != activity) {
                                activity.showShort(R.string.x_learn_again);
                            }
                        }
                    }
                }
            }
        }).sendFrames(new SystemCommandBuilder().buildSetFlagEnabled(type));
    }

    public void saveLearnedKey(final int type,KeyBean keyBean) {
        // The key is wrapped in a list because the frame builder takes a list; an empty frame list
        // means nothing can be sent, so learning restarts instead.
        List<KeyBean> keyBeans = new ArrayList<>();
        keyBeans.add(keyBean);
        List<byte[]> frames = new KeyDataPacketBuilder2().buildKeyDataFrames(keyBeans);
        if (frames.size() < 1) {
            startLearnRf(type);
            getV().showShort(R.string.x_learn_again);
            return;
        }
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onFail(int state) {
                super.onFail(state);
                // A send failure discards the learned key and starts a new learning session.
                startLearnRf(type);
                FixByLearnRfActivity activity = getV();
                if (null != activity) {
                    activity.showShort(R.string.x_learn_again);
                }
            }

            @Override
            public void onReceive(Packet packet) {
                // Any reply counts as success because its content is not inspected; the refresh
                // event is posted only while the view is attached.
                super.onReceive(packet);
                FixByLearnRfActivity activity = getV();
                if (null != activity) {
                    activity.onLearnSuccess();
                    EventBus.getDefault().post(new UpdateControlBean());
                }
            }
        }).sendFrames(frames);
    }

}

/*
 * Runs one learn session for a key over the shared SocketManager connection. onViewCreated sizes
 * the dialog, fills the two tip texts and calls startLearning, which installs a packet listener
 * and sends the frame built by buildCommand4. Packets whose command byte is 6 and that pass
 * HexUtils.check are collected until the completing packet arrives, and then KeyKeyPacketParser2
 * is replaced by KeyPacketParser2 parsing the whole list. The first parsed key goes to the
 * listener and the dialog closes. If the dialog is destroyed before a key is learned,
 * onDestroyView calls stopLearning, which sends the buildCommand5 frame.
 */
package www.romateck.com.x.ui.activity.device.edit.key;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import hub.RemoteConfig;

import app.parse.KeyPacketParser2;

import app.protocol.command.SystemCommandBuilder;

import app.protocol.Packet;

import app.tcp.SocketManager;


import app.im.ToastUtils;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.utils.HexUtils;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;

/**
 * 学习码
 */
public class LearnDialog extends DialogFragment {

    private TextView tipView;
    private TextView tip2View;

    /**
     * Becomes true only after a key has been parsed, and it decides whether onDestroyView sends
     * the stop frame.
     */
    private boolean learned = false;
    private KeyBean keyBean;

    /**
     * 有可能是多个包，所以都要保存一下
     */
    private List<Packet> packets;
    /**
     * Both are taken from the packet numbered 1. Byte 7 gives the group number, and bytes 8 and 9
     * give the packet number that the completing packet must carry.
     */
    private int packetCount = 0;
    private int packetIndex = 0;

    public void startLearning() {
        // Each start clears the list and the counters, so a restart after a failure drops any
        // partial packets and replaces the socket listener.
        packets = new ArrayList<>();
        packetCount = 0;
        packetIndex = 0;
        SocketManager.getInstance()
                .setListener(new DefaultTcpListener() {
                    @Override
                    public void onFail(int currentState) {
                        super.onFail(currentState);
                        ToastUtils.show(R.string.x_learn_again);
                    }

                    @Override
                    public void onReceive(Packet p) {
                        byte[] data = p.data;
                        // Byte 3 is masked with 255 so it reads as 0 to 255. Value 5 restarts
                        // learning, 104 only shows a retry toast, and 6 with a passing check is
                        // collected for parsing.
                        int mainCmd = data[3] & 255;
                        if (mainCmd == 5) {
                            startLearning();
                            ToastUtils.show(R.string.x_learn_again);
                        } else if (mainCmd == 104) {
                            ToastUtils.show(R.string.x_learn_again);
                        } else if (mainCmd == 6 && HexUtils.check(data)) {
                            packets.add(p);
                            int groupNumber = data[4];
                            // The packet's number is a two-byte value read from offset 5, while
                            // its group number is the single byte at offset 4.
                            int number = HexUtils.bytes2Int(data, 5, 2);
                            //仅在第一包时读取
                            if (number == 1) {
                                packetCount = data[7];
                                packetIndex = HexUtils.bytes2Int(data, 8, 2);
                            }
                            // For example, if packet 1 has byte 7 equal to 1 and bytes 8 and 9
                            // giving 3, parsing starts when a packet with group 1 and number 3
                            // arrives. The packets are parsed in the order they were received.
                            if (groupNumber == packetCount && number == packetIndex) {
                                for (Packet item : packets) {
                                    new StringBuilder().append("获取：").append(HexUtils.toHex(item.data));
                                }
                                List<KeyBean> ks = new KeyPacketParser2().parseKeys(packets);
                                //解析失败重新学
                                if (ks == null || ks.size() < 1) {
                                    startLearning();
                                    ToastUtils.show(R.string.x_learn_again);
                                } else {
                                    if (ks.size() > 0) {
                                        learned = true;
                                        KeyBean key = ks.get(0);
                                        new StringBuilder().append("获取：").append(key.pulse);
                                        if (listener != null) {
                                            // The fid, keyID and name come from the target key,
                                            // and format is set to typeRemote as text. This is
                                            // done only when a listener is set, while dismiss runs
                                            // either way.
                                            key.fid = keyBean.fid;
                                            key.keyID = keyBean.keyID;
                                            key.keyname = keyBean.keyname;
                                            key.format = RemoteConfig.typeRemote + "";
                                            listener.onLearned(key);
                                        }
                                        // learned is already true here, so onDestroyView does not
                                        // send the stop frame.
                                        dismiss();
                                    }
                                }
                            }
                        }
                    }
                })
                .sendFrames(new SystemCommandBuilder().buildCommand4());
        //发送学习码指令
    }

    /**
     * Clears the listener first, so a packet arriving later cannot deliver a result. The socket
     * connection is reset on the first packet received after the stop frame.
     */
    public void stopLearning() {
        listener = null;
        SocketManager.getInstance()
                .setListener(new DefaultTcpListener() {
                    @Override
                    public void onReceive(Packet p) {
                        super.onReceive(p);
                        SocketManager.getInstance().reset();
                    }
                })
                .sendFrames(new SystemCommandBuilder().buildCommand5());
        //发送停止指令
    }

    public LearnDialog setKeyBean(KeyBean keyBean) {
        this.keyBean = keyBean;
        return this;
    }

    public LearnDialog setListener(OnLearnListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Can also be set directly because it is public; stopLearning sets it back to null.
     */
    public OnLearnListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.x_dialog_learn, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Any close before a key is parsed, whether through the dismiss icon or another route,
        // sends the stop frame.
        if (!learned) {
            stopLearning();
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WindowManager windowManager = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = windowManager.getDefaultDisplay(); // 为获取屏幕宽、高
        // Width is 90% of the default display width, so a 1080 px screen gives 972 px; the height
        // wraps the content.
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (d.getWidth() * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT));
        tipView = view.findViewById(R.id.tv_tip);
        tip2View = view.findViewById(R.id.tv_tip2);
        view.findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The key name is formatted into two HTML string resources only when a target key was set.
        if (this.keyBean != null) {
            String str = String.format(getString(R.string.xuexiduihuakuang0), keyBean.keyname);
            tipView.setText(Html.fromHtml(str));

            str = String.format(getString(R.string.xuexiduihuakuang1), keyBean.keyname);
            tip2View.setText(Html.fromHtml(str));
        }
        // Learning starts every time this view is created.
        startLearning();
    }

    public interface OnLearnListener {
        void onLearned(KeyBean key);
    }
}

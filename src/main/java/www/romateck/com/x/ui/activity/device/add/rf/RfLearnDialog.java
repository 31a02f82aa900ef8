/*
 * Runs one RF key learning session over the shared SocketManager connection while the dialog is on
 * screen. onViewCreated sizes the dialog and calls startLearn, which installs a TCP listener and
 * sends the enable frames for codeType. Incoming frames with function 6 are collected until the
 * frame that ends the sequence arrives, and are then parsed into a KeyBean. A parsed key with 433
 * data goes to OnLearnedListener with the target's ids and name copied in; otherwise learning
 * restarts. If the view is destroyed without success, cancelLearn sends the disable frames
 * instead.
 */
package www.romateck.com.x.ui.activity.device.add.rf;

import android.annotation.SuppressLint;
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

import app.tcp.SocketManager;

import app.protocol.Packet;

import app.im.ToastUtils;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.x.utils.HexUtils;

public class RfLearnDialog extends DialogFragment {
    private TextView tipView2;
    private TextView tipView;

    /**
     * Receives the learned key at most once, because the reference is cleared right after the
     * call.
     */
    public static interface OnLearnedListener {
        void onLearned(KeyBean key);
    }

    /**
     * Selects the learning mode sent with the enable and disable frames and the code type stamped
     * on the result: 0 maps to RemoteConfig.typeSetup, any other value to typeHome.
     */
    private int codeType = 0;

    /**
     * Clearing the listener first keeps a frame still in flight from delivering a key. The
     * temporary TCP listener resets the SocketManager as soon as the next packet arrives after the
     * disable frames go out.
     */
    public void cancelLearn() {
        listener = null;
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                SocketManager.getInstance().reset();
            }
        }).sendFrames(new SystemCommandBuilder().buildSetFlagDisabled(codeType));
    }

    /**
     * Also called from inside its own listener to restart. Resetting the collected packets and the
     * expected markers discards a partial or unusable sequence before the enable frames are sent
     * again.
     */
    public void startLearn() {
        learnedPackets = new ArrayList<>();
        expectedFlag = 0;
        expectedIndex = 0;
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onFail(int type) {
                super.onFail(type);
                ToastUtils.showShort(R.string.x_learn_again);
            }

            @Override
            public void onReceive(Packet packet) {
                byte[] data = packet.data;
                // Byte 3 holds the function code: 5 restarts learning, 104 only shows the retry
                // toast, 6 carries learned data, and other values are ignored.
                int function = data[3] & 0xff;
                switch (function) {
                    case 5: {
                        startLearn();
                        ToastUtils.showShort(R.string.x_learn_again);
                        break;
                    }
                    case 104: {
                        ToastUtils.showShort(R.string.x_learn_again);
                        break;
                    }
                    case 6: {// 接收
                        // Frames that fail HexUtils.check are dropped without a restart, so the
                        // sequence can still complete from later valid frames.
                        if (HexUtils.check(data)) {
                            learnedPackets.add(packet);
                            byte flag = data[4];
                            // Bytes 5-6 give this frame's index. Frame 1 also announces the end of
                            // the sequence: the flag of the last frame at byte 7 and its index at
                            // bytes 8-9. For example, if frame 1 carries 3 at bytes 8-9, parsing
                            // waits for a frame with index 3 and the announced flag, by which time
                            // frames 1 to 3 are in learnedPackets.
                            int index = HexUtils.bytes2Int(data, 5, 2);
                            if (index == 1) {
                                expectedFlag = data[7];
                                expectedIndex = HexUtils.bytes2Int(data, 8, 2);
                            }
                            if (flag == expectedFlag && index == expectedIndex) {
                                // All collected packets are parsed together; only the first key is
                                // used, and it counts as learned only if it holds 433 data.
                                List<KeyBean> keys = new KeyPacketParser2().parse433Keys(learnedPackets);
                                if (keys != null && keys.size() >= 1) {
                                    KeyBean key = keys.get(0);
                                    if (key.b433 == null || key.b433.length < 1) {
                                        startLearn();
                                        ToastUtils.showShort(R.string.x_learn_again);
                                    } else {
                                        // Set before dismiss so that onDestroyView skips
                                        // cancelLearn for a session that has already finished.
                                        learnSuccess=true;
                                        ToastUtils.showShort(R.string.x_success);
                                        // Without a listener or a target, the key is dropped but
                                        // the dialog still closes. The learned code keeps its own
                                        // data, while fid, keyID and keyname come from the target
                                        // passed to setTarget.
                                        if (listener != null && keyBean != null) {
                                            key.fid = keyBean.fid;
                                            key.keyID = keyBean.keyID;
                                            key.keyname = keyBean.keyname;
                                            if (codeType == 0) {
                                                key.format = "" + RemoteConfig.typeSetup;
                                                key.code_type = RemoteConfig.typeSetup;
                                            } else {
                                                key.format = "" + RemoteConfig.typeHome;
                                                key.code_type = RemoteConfig.typeHome;
                                            }
                                            listener.onLearned(key);
                                            listener = null;
                                        }
                                        dismiss();
                                    }
                                } else {
                                    startLearn();
                                    ToastUtils.showShort(R.string.x_learn_again);
                                }
                            }
                        }
                    }
                }
            }
        }).sendFrames(new SystemCommandBuilder().buildSetFlagEnabled(codeType));
    }

    /**
     * Frames of the current attempt in arrival order; each startLearn creates a new list.
     */
    private List<Packet> learnedPackets;
    /**
     * Flag and index of the frame that ends the sequence, taken from frame 1; both stay 0 until
     * that frame arrives.
     */
    private int expectedFlag = 0;
    private int expectedIndex = 0;
    private KeyBean keyBean;
    /**
     * Public field; it is cleared after a successful callback and by cancelLearn.
     */
    public OnLearnedListener listener;
    private boolean learnSuccess=false;

    /**
     * Must be called before the view is created, because onViewCreated reads keyBean for the tips
     * and startLearn sends codeType right away.
     */
    public RfLearnDialog setTarget(KeyBean keyBean, int codeType) {
        this.codeType = codeType;
        this.keyBean = keyBean;
        return this;
    }

    public RfLearnDialog setListener(OnLearnedListener listener) {
        this.listener = listener;
        return this;
    }

    public RfLearnDialog() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.x_dialog_learn_rf, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Any close without a learned key, such as the dismiss button, ends the session on the
        // hub.
        if (!learnSuccess) cancelLearn();
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // The width is 90 percent of the display width, for example 972 px on a 1080 px screen,
        // and the height wraps the content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.9), FrameLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        tipView = view.findViewById(R.id.tv_tip);
        tipView2 = view.findViewById(R.id.tv_tip2);
        view.findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // With no target, the tip views keep their layout text, but learning still starts.
        if (keyBean != null) {
            String str = String.format(getString(R.string.xuexiduihuakuang0), keyBean.keyname);
            tipView.setText(Html.fromHtml(str));
            String str2 = String.format(getString(R.string.rf_learn_tip3));
            tipView2.setText(str2);
        }
        // Learning begins as soon as the view is set up, so frames can arrive while the dialog is
        // showing.
        startLearn();
    }
}

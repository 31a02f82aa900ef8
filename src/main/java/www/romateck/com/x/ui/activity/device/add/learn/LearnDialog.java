/*
 * Runs one learning session for a single key through the SocketManager singleton. startLearn
 * installs a listener and sends the start frames. Command-6 packets that pass HexUtils.check are
 * collected until the one matching the announced last key index and segment arrives, and then the
 * whole set is parsed. A parsed key with a long enough pulse takes on the identity of the key
 * given to setKeyBean, is handed once to the result listener, and the dialog dismisses itself. Any
 * dismissal without a result calls stopLearn, which installs a new listener and sends the stop
 * frames.
 */
package www.romateck.com.x.ui.activity.device.add.learn;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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

import app.protocol.Packet;

import app.parse.KeyPacketParser2;

import app.protocol.command.SystemCommandBuilder;

import app.tcp.SocketManager;

import hub.RemoteConfig;

import app.im.ToastUtils;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.x.utils.HexUtils;

public class LearnDialog extends DialogFragment {

    /**
     * Set only after a successful result; onDestroyView checks it to decide whether stopLearn is
     * needed.
     */
    private boolean learned = false;

    private List<Packet> receivedPackets;

    private int expectedKeyIndex = 0;

    private int expectedSegment = 0;

    private TextView tipView;

    private TextView tipView2;

    private KeyBean keyBean;

    /**
     * Also called from inside its own listener to restart after a failed parse or a too-short
     * pulse. Each restart discards the collected packets and resends the start frames.
     */
    public void startLearn() {
        receivedPackets = new ArrayList<>();
        expectedKeyIndex = 0;
        expectedSegment = 0;

        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onFail(int code) {
                super.onFail(code);
                ToastUtils.show(R.string.x_learn_again);
            }

            @Override
            public void onReceive(Packet packet) {
                byte[] data = packet.data;
                // Masked with 0xFF so the command byte reads as 0 to 255; the key index at data[4]
                // and data[7] is cast without masking.
                int cmd = data[3] & 0xFF;

                if(cmd == 5) {
                    startLearn();
                    ToastUtils.show(R.string.x_learn_again);
                    return;
                }

                if(cmd == 104) {
                    ToastUtils.show(R.string.x_learn_again);
                    return;
                }

                if (cmd == 6 && HexUtils.check(data)) {
                    // Added before the end check so the final segment is included in what
                    // parseKeys receives.
                    receivedPackets.add(packet);
                    int kIndex = (int) data[4];
                    int seq = HexUtils.bytes2Int(data, 5, 2);
                    // The first segment announces the index and segment number of the last one
                    if (seq == 1) {
                        expectedKeyIndex = (int) data[7];
                        expectedSegment = HexUtils.bytes2Int(data, 8, 2);
                    }
                    // Until a first segment arrives, both expected values are still 0 from the
                    // reset. For example, after segment 1 announces index 2 and last segment 3,
                    // parsing waits for a packet with index 2 and segment 3.
                    if (kIndex == expectedKeyIndex && seq == expectedSegment) {
                        KeyPacketParser2 pp = new KeyPacketParser2();
                        List<KeyBean> keyBeans = pp.parseKeys(receivedPackets);
                        if(keyBeans == null || keyBeans.size() < 1) {
                            startLearn();
                            ToastUtils.show(R.string.x_learn_again);
                            return;
                        }
                        KeyBean keyBean1 = keyBeans.get(0);
                        String pluse = keyBean1.pulse;
                        // Requires at least ten comma-separated values; "100,200,300" splits into
                        // three and triggers a restart.
                        if(TextUtils.isEmpty(pluse) || pluse.split(",").length < 10) {
                            startLearn();
                            ToastUtils.show(R.string.x_learn_again);
                            return;
                        }

                        if (keyBeans.size() > 0) {
                            learned = true;
                            if (resultListener != null && keyBean != null) {
                                // Keeps the learned signal but takes fid, keyID and keyname from
                                // the key being learned, so the caller receives it under that
                                // key's identity.
                                keyBean1.fid = keyBean.fid;
                                keyBean1.keyID = keyBean.keyID;
                                keyBean1.keyname = keyBean.keyname;
                                keyBean1.format = "" + RemoteConfig.typeRemote;

                                resultListener.onLearned(keyBean1);
                                // Cleared so the listener fires only once per dialog, even if more
                                // matching packets arrive.
                                resultListener = null;
                            }

                            // Dismisses even when no listener or key bean was set; learned is
                            // already true, so onDestroyView skips stopLearn.
                            LearnDialog.this.dismiss();
                        }
                    }
                }
            }
        }).sendFrames(new SystemCommandBuilder().buildCommand4());
    }

    /**
     * The temporary listener resets the socket manager on the next packet after the stop frames.
     * Clearing resultListener first keeps a late result from reaching the caller.
     */
    public void stopLearn() {
        resultListener = null;
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                SocketManager.getInstance().reset();
            }
        }).sendFrames(new SystemCommandBuilder().buildCommand5());
    }

    public LearnDialog setKeyBean(KeyBean keyBean) {
        this.keyBean = keyBean;
        return this;
    }

    public static interface ResultListener {
        void onLearned(KeyBean keyBean);
    }

    public ResultListener resultListener;

    public LearnDialog setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.x_dialog_learn, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(!learned) {
            stopLearn();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Ninety percent of the display width, for example 972 pixels on a 1080-pixel-wide
        // display; the height follows the content.
        ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.90), ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);

        tipView = view.findViewById(R.id.tv_tip);
        tipView2 = view.findViewById(R.id.tv_tip2);
        view.findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Both tip texts are HTML format strings filled with the key name; without a key bean the
        // layout's own text stays.
        if (keyBean != null) {
            String text = String.format(getString(R.string.xuexiduihuakuang0), keyBean.keyname);
            tipView.setText(Html.fromHtml(text));
            String text2 = String.format(getString(R.string.xuexiduihuakuang1), keyBean.keyname);
            tipView2.setText(Html.fromHtml(text2));
        }

        startLearn();
    }
}

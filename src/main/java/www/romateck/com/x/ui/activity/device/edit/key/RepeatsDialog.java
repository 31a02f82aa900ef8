/*
 * Lets the user pick one of four repeat options (indexes 0 to 3) for a KeyBean and sends the
 * choice to the device over TCP. The caller sets the dialog up with withKey, and optionally
 * withListener, before it is shown. onViewCreated then binds the four option images, labels the
 * key and paints the first highlight. Each option click highlights that option and sends its index
 * through sendRepeats at once; the socket callbacks show a toast and, on a reply, dismiss the
 * dialog and notify RepeatSelectListener. The confirm button sends the current highlight with key
 * id 255 instead of the key's own id.
 */
package www.romateck.com.x.ui.activity.device.edit.key;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.List;

import app.protocol.Packet;
import app.protocol.command.TripleBytePacketBuilder;

import app.tcp.SocketManager;

import app.im.ToastUtils;

import www.romateck.com.socket.tcp.listener.LoadingTcpListener;
import www.romateck.com.x.R;
import www.romateck.com.x.bean.KeyBean;

public class RepeatsDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Key being configured. It must be set through withKey before the view is created, because
     * onViewCreated and onClick read its fields.
     */
    private KeyBean key;
    /**
     * Option index currently shown as selected. withKey seeds it, highlightOption updates it, and
     * the confirm button sends it.
     */
    private int highlightedIndex = 0;

    private ImageView iv_0;
    private ImageView iv_1;
    private ImageView iv_2;
    private ImageView iv_3;
    /**
     * Told of the chosen index only after the device replies; it may stay null.
     */
    public RepeatsDialog.RepeatSelectListener listener;

    /**
     * Sends option index for the given device and key; the dialog closes and the listener is told
     * only once a reply packet arrives, never on failure.
     */
    public void sendRepeats(final int index, int device_id, int key_id) {
        // Builds the frames from device id, key id and index; for example, option 2 for key 7 on
        // device 5 becomes buildTripleFrame(5, 7, 2).
        List frames = new TripleBytePacketBuilder()
                .buildTripleFrame(device_id, key_id, index);
        // The callbacks are registered on the shared SocketManager before sendFrames, so they are
        // in place when the reply comes back.
        SocketManager.getInstance()
                .setListener(new LoadingTcpListener(getActivity()) {
                    @Override
                    public void onFail(int code) {
                        super.onFail(code);
                        ToastUtils.show(R.string.x_fail);
                    }

                    @Override
                    public void onReceive(Packet packet) {
                        super.onReceive(packet);
                        ToastUtils.show(R.string.x_success);
                        // Dismisses before notifying the listener. The index reported is the one
                        // captured when the send was made, not highlightedIndex at reply time.
                        dismiss();
                        if (listener != null)
                            listener.onRepeatSelected(key, index);
                    }
                })
                .sendFrames(frames);
    }

    /**
     * Stores the key and the option to highlight first, and returns this so the call can chain
     * with withListener.
     */
    public  RepeatsDialog withKey(KeyBean key,int state) {
        this.key = key;
        this.highlightedIndex = state;
        return this;
    }

    public RepeatsDialog withListener(RepeatSelectListener l) {
        this.listener = l;
        return this;
    }


    public void sendRepeatsForKey(KeyBean key,int state) {
        sendRepeats(state, key.deviceID, key.keyID);
    }


    /**
     * Stores i and paints that option blue and the other three grey. An i outside 0 to 3 is stored
     * but leaves the colours unchanged.
     */
    public  void highlightOption(int i) {
        highlightedIndex = i;
        if (i == 0) {
            iv_0.setBackgroundColor(Color.parseColor("#4CAAE9"));
            iv_1.setBackgroundColor(Color.parseColor("#DFDBDB"));
            iv_2.setBackgroundColor(Color.parseColor("#DFDBDB"));
            iv_3.setBackgroundColor(Color.parseColor("#DFDBDB"));
        } else if (i == 1) {
            iv_0.setBackgroundColor(Color.parseColor("#DFDBDB"));
            iv_1.setBackgroundColor(Color.parseColor("#4CAAE9"));
            iv_2.setBackgroundColor(Color.parseColor("#DFDBDB"));
            iv_3.setBackgroundColor(Color.parseColor("#DFDBDB"));
        } else if (i == 2) {
            iv_0.setBackgroundColor(Color.parseColor("#DFDBDB"));
            iv_1.setBackgroundColor(Color.parseColor("#DFDBDB"));
            iv_2.setBackgroundColor(Color.parseColor("#4CAAE9"));
            iv_3.setBackgroundColor(Color.parseColor("#DFDBDB"));
        } else if (i == 3) {
            iv_0.setBackgroundColor(Color.parseColor("#DFDBDB"));
            iv_1.setBackgroundColor(Color.parseColor("#DFDBDB"));
            iv_2.setBackgroundColor(Color.parseColor("#DFDBDB"));
            iv_3.setBackgroundColor(Color.parseColor("#4CAAE9"));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Restore behaves exactly like tapping option 0.
        if (id == R.id.btn_restore) {
            highlightOption(0);
            sendRepeatsForKey(key,0);
        } else if (id == R.id.iv_0) {
            highlightOption(0);
            sendRepeatsForKey(key,0);
        } else if (id == R.id.iv_1) {
            highlightOption(1);
            sendRepeatsForKey(key,1);
        } else if (id == R.id.iv_2) {
            highlightOption(2);
            sendRepeatsForKey(key,2);
        } else if (id == R.id.iv_3) {
            highlightOption(3);
            sendRepeatsForKey(key,3);
        } else if (id == R.id.btn_quding) {
            highlightOption(highlightedIndex);
            sendRepeats(highlightedIndex, key.deviceID, 255);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutID = R.layout.dialog_key_repeats;
        View view = inflater.inflate(layoutID, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sizes the dialog's root view to 90% of the default display width, for example 972 px on
        // a 1080 px wide display, with its height wrapping the content.
        Display d = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (d.getWidth() * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT));
        iv_0 = view.findViewById(R.id.iv_0);
        iv_1 = view.findViewById(R.id.iv_1);
        iv_2 = view.findViewById(R.id.iv_2);
        iv_3 = view.findViewById(R.id.iv_3);
        TextView tv_name = view.findViewById(R.id.tv_name);
        tv_name.setText(key.keyname);
        view.findViewById(R.id.btn_restore).setOnClickListener(this);
        view.findViewById(R.id.iv_0).setOnClickListener(this);
        view.findViewById(R.id.iv_1).setOnClickListener(this);
        view.findViewById(R.id.iv_2).setOnClickListener(this);
        view.findViewById(R.id.iv_3).setOnClickListener(this);
        view.findViewById(R.id.btn_quding).setOnClickListener(this);
        view.findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Applies the highlight passed to withKey now that the option views exist; highlightOption
        // needs iv_0 to iv_3 to be assigned first.
        highlightOption(highlightedIndex);
    }

    /**
     * Callback for a successful send, receiving the dialog's key and the index that was sent.
     */
    public interface RepeatSelectListener {
        public void onRepeatSelected(KeyBean keyBean, int index);
    }
}

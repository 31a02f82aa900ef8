/*
 * Shows a dialog that walks the user through candidate fixed codes for one key. When its view is
 * created, it posts the brand, type and fid given to setParams to a server filter, stores the
 * returned TestKeyBean list, and shows the position as "n/total". The last and next arrows move a
 * shared index. Testing sends the current code as packets built by IrCodePacketBuilder and opens a
 * confirm popup. Confirming reports the key through FixCallback.onKeyConfirmed after a second
 * prompt, and rejecting steps to the next candidate or, after the last, closes and reports
 * onKeyRejected.
 */
package www.romateck.com.x.ui.activity.device.edit.key;

import json.JsonUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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

import http.HttpResponse;

import app.protocol.command.IrCodePacketBuilder;

import app.tcp.SocketManager;

import app.protocol.Packet;

import app.im.IrTestSession;
import app.im.ToastUtils;

import app.logging.Logger;

import http.HttpClient;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.TestKeyBean;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.thl.mvp.base.HttpDialogCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.dialog.CustomAlertDialog;

public class FixKeyDialog extends DialogFragment implements View.OnClickListener {

    private String brandName;
    private String title;
    private int etypeId;
    private int fid;
    private boolean allowUpdate = false;
    private TextView tvName;
    private TextView tvNum;
    private ImageView btnNext;
    private ImageView btnLast;
    /**
     * Candidates fetched by loadTestKeys; null until the first non-empty response.
     */
    private List<TestKeyBean> testKeys;
    /**
     * Position in testKeys, shared by the arrows, the counter text, testing and the confirm popup.
     */
    private int index = 0;
    private FixCallback callback;

    /**
     * Prompt the user to confirm the fixed-code attempt for the given key.
     */
    private void showFixDialog(TestKeyBean keyBean) {

        // The popup is anchored at the key name. Confirming dismisses this dialog first and then
        // asks again in a dialog on the activity; only that dialog's positive button reaches
        // onKeyConfirmed.
        ConfirmPopup.newInstance().setContext(getActivity()).apply().setListener(new ConfirmPopup.ConfirmListener() {
            @Override
            public void onConfirm() {
                dismiss();

                new CustomAlertDialog(getActivity()).initView().setMessage(getString(R.string.fixkey_tip))
                        .setNegativeButton(getString(R.string.x_cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        })
                        .setPositiveButton(getString(R.string.x_confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (callback != null)
                                    callback.onKeyConfirmed(keyBean);
                            }
                        }).show();
            }

            @Override
            public void onCancel() {
                // Rejecting a candidate moves to the next one. With 3 keys, index 1 becomes 2,
                // while at index 2 the dialog closes and reports onKeyRejected for that key.
                int listSize = testKeys != null ? testKeys.size() : 0;
                if (listSize > index + 1) {
                    index++;
                    showCurrentKey();
                } else {
                    dismiss();
                    if (callback != null)
                        callback.onKeyRejected(keyBean);
                }
            }
        }).showAtAnchor(tvName);

    }

    /**
     * Send the highlighted test key to the connected device.
     */
    private void testCurrentKey() {
        // The key press vibrates before the guards, even when there is no key to send.
        IrTestSession.vibrate2();
        if (null == testKeys) return;
        if (testKeys.size() <= index) return;
        TestKeyBean keyBean = testKeys.get(index);
        Logger.d(keyBean.toString());
        KeyBean keyBean1 = new KeyBean();
        keyBean1.fre = keyBean.fre;
        // fid arrives as a string; a non-numeric value throws NumberFormatException here.
        keyBean1.fid = Integer.parseInt(keyBean.fid);
        keyBean1.pulse = keyBean.pulse;
        sendKey(keyBean1);

        // The popup opens right after sending, without waiting for the device's reply.
        showFixDialog(keyBean);
    }

    /**
     * Update the UI with the currently selected test key information.
     */
    private void showCurrentKey() {
        if (null == testKeys) return;
        if (testKeys.size() < 1) return;
        // The counter is one-based. With 3 keys, index 0 shows "1/3" with the last arrow hidden,
        // and index 2 shows "3/3" with the next arrow hidden; a single key hides both. INVISIBLE
        // keeps the arrows' space in the layout.
        tvNum.setText((index + 1) + "/" + testKeys.size());
        btnLast.setVisibility(View.VISIBLE);
        btnNext.setVisibility(View.VISIBLE);
        if (index == 0) {
            btnLast.setVisibility(View.INVISIBLE);
        }
        if (index == testKeys.size() - 1) {
            btnNext.setVisibility(View.INVISIBLE);
        }
    }

    public void loadTestKeys(Activity activity, String brandName, String etypeId, String fid) {

        // Posts the brand, type and fid to the filter endpoint. A non-empty list replaces testKeys
        // and restarts at index 0; an empty body or empty list leaves the current state unchanged.
        HttpClient.post(Urls.FILTERFIXCODE).tag(this)
                .params("brandName", brandName).params("etype_id", etypeId).params("fid", fid)
                .execute(new HttpDialogCallback(activity) {
                    @Override
                    public void success(HttpResponse<String> response) {

                        String body = response.body();
                        if (TextUtils.isEmpty(body))
                            return;
                        List<TestKeyBean> list = JsonUtils.parseList(body, TestKeyBean.class);
                        if (null == list || list.size() <= 0) return;
                        testKeys = list;
                        index = 0;
                        showCurrentKey();
                    }

                    @Override
                    public void error(HttpResponse<String> response) {

                        // A failed request only shows a toast.
                        ToastUtils.show(R.string.x_fail);
                    }
                });
    }

    public interface FixCallback {
        void onKeyConfirmed(TestKeyBean keyBean);

        void onKeyRejected(TestKeyBean keyBean);
    }

    /**
     * Must be called before the dialog's view is created, since onViewCreated reads the title,
     * brand, type and fid.
     */
    public FixKeyDialog setParams(String brandName, String title, int etypeId, int fid) {
        this.brandName = brandName;
        this.title = title;
        this.etypeId = etypeId;
        this.fid = fid;
        return this;
    }

    public void sendKey(KeyBean keyBean) {
        // Replaces the socket's shared listener; a reply shows a toast and a failure shows
        // nothing.
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);

                ToastUtils.show(R.string.x_send_ir_successfully);
            }

            @Override
            public void onFail(int error) {
                super.onFail(error);

            }
        }).sendFrames(new IrCodePacketBuilder().buildIrCodePackets(keyBean));

    }

    /**
     * Both outcomes go only to this callback; with none set, the user's choice is dropped.
     */
    public FixKeyDialog setCallback(FixCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_last) {
            // Steps back only while index is above 0.
            if (index > 0 && null != testKeys && testKeys.size() >= index) {
                index--;
                showCurrentKey();
            }
        } else if (id == R.id.tv_next) {
            // Steps forward only while a later candidate exists.
            if (null != testKeys && testKeys.size() > index + 1) {
                index++;
                showCurrentKey();
            }
        } else if (id == R.id.llt_test) {
            testCurrentKey();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fix_key, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // The dialog is 90% of the display width, truncated: a 1080-pixel display gives 972.
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.9), FrameLayout.LayoutParams.WRAP_CONTENT));
        btnLast = view.findViewById(R.id.tv_last);
        btnNext = view.findViewById(R.id.tv_next);
        tvName = view.findViewById(R.id.tv_name);
        tvNum = view.findViewById(R.id.tv_num);
        View testView = view.findViewById(R.id.llt_test);
        btnLast.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        testView.setOnClickListener(this);
        tvName.setText(title);
        view.findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The numeric params are sent as strings, and loading starts each time the view is
        // created.
        loadTestKeys(getActivity(), brandName, "" + etypeId, "" + fid);
    }
}

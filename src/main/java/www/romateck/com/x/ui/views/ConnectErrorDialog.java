/*
 * Shows a dialog for entering an IPv4 address by hand, pre-filled with the device's local address
 * from TcpUtils, and gives the listener the four parsed parts as a byte array when the user
 * confirms. The input must be non-empty and pass isIp before it is converted, and the dialog
 * closes only after the listener has been called.
 */
package www.romateck.com.x.ui.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.tcp.TcpUtils;

import app.im.ToastUtils;

import www.romateck.com.x.R;

public class ConnectErrorDialog {

    private Activity mActivity;
    private Dialog dialog;
    private EditText et_ip;
    private OnListener mListener;

    public ConnectErrorDialog(Activity mActivity) {
        this.mActivity = mActivity;
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_connect, null);
        view.setBackgroundResource(0);
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext(), R.style.AlertDialogStyle);
        builder.setView(view);
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        et_ip = view.findViewById(R.id.et_ip);
        view.findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.btn_activate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order, first for empty text and then for shape; each failure shows
                // its own toast and keeps the dialog open.
                String ip = et_ip.getText().toString();
                if (TextUtils.isEmpty(ip)) {
                    ToastUtils.showRes(R.string.please_enter_the_ip_address);
                    return;
                }
                if (!isIp(ip)) {
                    ToastUtils.showRes(R.string.please_enter_the_correct_ip_address);
                    return;
                }
                // With no listener set, nothing is parsed and the dialog stays open.
                if (mListener != null) {
                    byte[] rid = new byte[4];
                    String[] split = ip.split("\\.");
                    rid[0] = (byte) Integer.parseInt(split[0]);
                    rid[1] = (byte) Integer.parseInt(split[1]);
                    rid[2] = (byte) Integer.parseInt(split[2]);
                    rid[3] = (byte) Integer.parseInt(split[3]);
                    mListener.ip(rid);
                    dismiss();
                }
            }
        });
        // Formats the local address back to dotted text, where & 0xFF turns each signed byte into
        // 0..255, so -64 becomes 192.
        byte[] localIp = TcpUtils.getLocalIp(mActivity);
        if (localIp != null) {
            StringBuffer sb = new StringBuffer();
            for (byte isb : localIp) {
                sb.append(isb & 0xFF).append(".");
            }
            String ipsel = sb.toString();
            // Drops the trailing dot appended after the last part.
            ipsel = ipsel.substring(0, ipsel.length() - 1);
            et_ip.setText(ipsel);
        }
    }

    public void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public boolean isIp(String ip) {
        String[] split = ip.split("\\.");
        if (split == null || split.length != 4)
            return false;
        // 每一段都必须是数字
        for (String part : split) {
            try {
                Integer.parseInt(part);
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns this so setting the listener can be chained before show().
     */
    public ConnectErrorDialog setOnListener(OnListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Shows the dialog only when it is not already showing; exceptions are printed and ignored.
     */
    public void show() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Receives the entered address as four bytes in the order they were typed.
     */
    public interface OnListener {
        void ip(byte[] ip);
    }
}

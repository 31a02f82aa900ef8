/*
 * Shows a bottom-sheet keypad of twelve TextView keys and sends a trigger frame for the key
 * pressed. setKeys stores the available KeyBean list and recolours the keys: each starts with the
 * #DCD8D8 background, and any key whose fid appears in the list turns white. A click maps the view
 * id to a fid using the same fid table, looks up the matching KeyBean, and passes its deviceID and
 * keyID to sendKey. sendKey vibrates, then sends the frame through the shared SocketManager. A
 * press before setKeys, or on a key with no matching entry, sends nothing.
 */
package app.remote.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import app.protocol.command.TriggerKeyCommandBuilder;
import app.protocol.Packet;
import app.tcp.SocketManager;
import app.im.IrTestSession;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.thl.com.utils.ClickUtils;

/**
 * One onClick serves all twelve keys and tells them apart by view id.
 */
public class NumberPadDialog implements View.OnClickListener {
    private BottomSheetDialog dialog;
    /**
     * Stays null until setKeys is called; onClick checks for that before looking anything up.
     */
    private List<KeyBean> keys;
    private TextView key1,key2,key3,key4,key5,key6,key7,key8,key9,key0,keyE,keyKang;

    public NumberPadDialog(Context context){
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_shuzi,null);
        dialog = new BottomSheetDialog(context,R.style.CustomBottomSheetDialogTheme);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Pins the sheet to the bottom-left corner with zero x and y offsets.
        window.setGravity(Gravity.BOTTOM|Gravity.LEFT);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 0;
        window.setAttributes(layoutParams);
        view.findViewById(R.id.v_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        key1 = (TextView) view.findViewById(R.id.tv_1);
        key2 = (TextView) view.findViewById(R.id.tv_2);
        key3 = (TextView) view.findViewById(R.id.tv_3);
        key4 = (TextView) view.findViewById(R.id.tv_4);
        key5 = (TextView) view.findViewById(R.id.tv_5);
        key6 = (TextView) view.findViewById(R.id.tv_6);
        key7 = (TextView) view.findViewById(R.id.tv_7);
        key8 = (TextView) view.findViewById(R.id.tv_8);
        key9 = (TextView) view.findViewById(R.id.tv_9);
        keyKang = (TextView) view.findViewById(R.id.tv_kang);
        key0 = (TextView) view.findViewById(R.id.tv_0);
        keyE = (TextView) view.findViewById(R.id.tv_e);
        // All twelve keys use the scaling click helper with this dialog as the listener; the
        // cancel view above uses a plain listener instead.
        ClickUtils.clickWithScale(key1,this);
        ClickUtils.clickWithScale(key2,this);
        ClickUtils.clickWithScale(key3,this);
        ClickUtils.clickWithScale(key4,this);
        ClickUtils.clickWithScale(key5,this);
        ClickUtils.clickWithScale(key6,this);
        ClickUtils.clickWithScale(key7,this);
        ClickUtils.clickWithScale(key8,this);
        ClickUtils.clickWithScale(key9,this);
        ClickUtils.clickWithScale(keyKang,this);
        ClickUtils.clickWithScale(key0,this);
        ClickUtils.clickWithScale(keyE,this);
    }

    public void dismiss(){
        // No isShowing check is made here; dismiss is passed straight to the dialog.
        if (dialog!=null){
            dialog.dismiss();
        }
    }

    /**
     * Each press replaces the listener on the shared SocketManager before the frame is
     * sent, so the last dialog to send owns the callbacks.
     */
    public void sendKey(int deviceID,int keyID){
        IrTestSession.vibrate2();
        // Both overrides only call super, so results are handled exactly as DefaultTcpListener
        // handles them.
        SocketManager.getInstance()
                .setListener(new DefaultTcpListener() {
                    @Override
                    public void onFail(int reason) {
                        super.onFail(reason);
                    }

                    @Override
                    public void onReceive(Packet response) {
                        super.onReceive(response);
                    }
                }).sendFrames(new TriggerKeyCommandBuilder().buildFrameWithIds(deviceID,keyID));
    }

    /**
     * Expects a non-null list and keeps the reference itself, so later changes to the caller's
     * list also change what onClick can find.
     */
    public NumberPadDialog setKeys(List<KeyBean> keys){
        this.keys = keys;
        // Every key is reset first, so a key that was white after an earlier call loses its
        // highlight when its fid is missing from the new list.
        key0.setBackgroundColor(Color.parseColor("#DCD8D8"));
        key1.setBackgroundColor(Color.parseColor("#DCD8D8"));
        key2.setBackgroundColor(Color.parseColor("#DCD8D8"));
        key3.setBackgroundColor(Color.parseColor("#DCD8D8"));
        key4.setBackgroundColor(Color.parseColor("#DCD8D8"));
        key5.setBackgroundColor(Color.parseColor("#DCD8D8"));
        key6.setBackgroundColor(Color.parseColor("#DCD8D8"));
        key7.setBackgroundColor(Color.parseColor("#DCD8D8"));
        key8.setBackgroundColor(Color.parseColor("#DCD8D8"));
        key9.setBackgroundColor(Color.parseColor("#DCD8D8"));
        keyKang.setBackgroundColor(Color.parseColor("#DCD8D8"));
        keyE.setBackgroundColor(Color.parseColor("#DCD8D8"));
        // These fids must match the table in onClick. A fid outside the twelve changes no colour.
        // For example, a list with fids 61 and 56 turns key1 and key0 white and leaves the other
        // ten on #DCD8D8.
        for (KeyBean keyBean:keys){
            if (keyBean.fid==61){
                key1.setBackgroundColor(Color.parseColor("#ffffff"));
            }else if (keyBean.fid==66){
                key2.setBackgroundColor(Color.parseColor("#ffffff"));
            }else if (keyBean.fid==71){
                key3.setBackgroundColor(Color.parseColor("#ffffff"));
            }else if (keyBean.fid==76){
                key4.setBackgroundColor(Color.parseColor("#ffffff"));
            }else if (keyBean.fid==81){
                key5.setBackgroundColor(Color.parseColor("#ffffff"));
            }else if (keyBean.fid==86){
                key6.setBackgroundColor(Color.parseColor("#ffffff"));
            }else if (keyBean.fid==91){
                key7.setBackgroundColor(Color.parseColor("#ffffff"));
            }else if (keyBean.fid==96){
                key8.setBackgroundColor(Color.parseColor("#ffffff"));
            }else if (keyBean.fid==101){
                key9.setBackgroundColor(Color.parseColor("#ffffff"));
            }else if (keyBean.fid==9462){
                keyKang.setBackgroundColor(Color.parseColor("#ffffff"));
            }else if (keyBean.fid==56){
                key0.setBackgroundColor(Color.parseColor("#ffffff"));
            }else if (keyBean.fid==2682){
                keyE.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
        return this;
    }

    public void show(){
        if (dialog!=null){
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // If the view id matches none of the twelve keys, fid stays 0.
        int fid = 0;
        if (v.getId()==R.id.tv_0){
            fid = 56;
        }else if (v.getId()==R.id.tv_1){
            fid = 61;
        }else if (v.getId()==R.id.tv_2){
            fid = 66;
        }else if (v.getId()==R.id.tv_3){
            fid = 71;
        }else if (v.getId()==R.id.tv_4){
            fid = 76;
        }else if (v.getId()==R.id.tv_5){
            fid = 81;
        }else if (v.getId()==R.id.tv_6){
            fid = 86;
        }else if (v.getId()==R.id.tv_7){
            fid = 91;
        }else if (v.getId()==R.id.tv_8){
            fid = 96;
        }else if (v.getId()==R.id.tv_9){
            fid = 101;
        }else if (v.getId()==R.id.tv_kang){
            fid = 9462;
        }else if (v.getId()==R.id.tv_e){
            fid = 2682;
        }
        KeyBean selectedKey = null;
        // The loop does not stop at the first hit, so with duplicate fids the last entry wins. For
        // example, with two entries for fid 66, the second entry's deviceID and keyID are sent.
        if (keys!=null&&keys.size()>0){
            for (KeyBean keyBean:keys){
                if (keyBean.fid==fid){
                    selectedKey = keyBean;
                }
            }
        }
        // With no match there is no vibration and no frame, because sendKey is never reached.
        if (selectedKey!=null){
            sendKey(selectedKey.deviceID,selectedKey.keyID);
        }
    }
}

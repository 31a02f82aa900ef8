/*
 * Shows a bottom sheet that lists remote keys by name in a three-column grid. Tapping a key sends
 * a trigger frame built from its deviceID and keyID through the shared SocketManager. The dialog
 * creates one ArrayList in the constructor and hands it to KeyAdapter. setKeys refills that same
 * list, notifies the adapter, and switches the StateLayoutManager between the content and empty
 * views. The usual order is construct, setKeys, then show.
 */
package app.remote.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import app.protocol.command.TriggerKeyCommandBuilder;
import app.protocol.Packet;
import view.state.StateLayoutManager;
import app.tcp.SocketManager;
import app.im.IrTestSession;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class RemoteKeyDialog {
    private BottomSheetDialog dialog;
    private RecyclerView recyclerView;
    private KeyAdapter adapter;
    /**
     * This is the same instance the adapter holds, so it is changed in place and never reassigned;
     * a new list would not reach the adapter.
     */
    private List<KeyBean> keys;
    private StateLayoutManager stateView;

    public RemoteKeyDialog(Context context){
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_control,null);
        dialog = new BottomSheetDialog(context,R.style.CustomBottomSheetDialogTheme);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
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
        // Created before adapter.setData so the adapter and the dialog share one list.
        keys = new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        adapter = new KeyAdapter(context);
        adapter.setData(keys);
        recyclerView.setHasFixedSize(true);
        // Three columns per row; for example, 7 keys fill rows of 3, 3 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(context,3));
        recyclerView.setAdapter(adapter);

        final View stateLayoutView = view.findViewById(R.id.v_state);
        stateView = StateLayoutManager.create(context).wrap(stateLayoutView).build();
        // Until setKeys runs, the content view shows an empty grid.
        stateView.showContent();
    }

    public void dismiss(){
        if (dialog!=null){
            dialog.dismiss();
        }
    }

    /**
     * Every press installs a fresh listener on the shared SocketManager before sending, so
     * it replaces whatever listener another screen set last.
     */
    public void sendKey(int deviceID,int keyID){
        // The press vibrates before the frame is sent, even when sending later fails.
        IrTestSession.vibrate2();
        // Both overrides only call super, so responses and failures are handled as
        // DefaultTcpListener does.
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
     * Expects a non-null list. Its items are copied into the dialog's own list, so later changes
     * to the caller's list do not show up in the grid.
     */
    public RemoteKeyDialog setKeys(List<KeyBean> keys){
        // A non-empty list shows the content; an empty list switches to the empty view.
        if (keys.size()>0) {
            stateView.showContent();
        }else{
            stateView.showEmpty();
        }
        // Clearing and refilling in place keeps the adapter's reference valid, and
        // notifyDataSetChanged then rebinds the whole grid.
        this.keys.clear();
        this.keys.addAll(keys);
        adapter.notifyDataSetChanged();
        return this;
    }

    public void show(){
        if (dialog!=null){
            dialog.show();
        }
    }


    /**
     * A non-static inner class, so bindData can call the enclosing dialog's sendKey.
     */
    private class KeyAdapter extends SingleAdapter<KeyBean> {

        public KeyAdapter(Context context) {
            super(context, R.layout.x_item_remote_key);
        }

        @Override
        protected void bindData(SuperViewHolder holder, final KeyBean item, int position) {
            final TextView name = (TextView) holder.findView(R.id.tv_name);
            name.setText(item.keyname);
            // The click listener is set again on every bind and captures the current item, so a
            // recycled row sends the key it now shows.
            ClickUtils.click(holder.getItemView(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendKey(item.deviceID,item.keyID);
                }
            });
        }
    }

}

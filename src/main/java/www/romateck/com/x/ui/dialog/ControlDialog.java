/*
 * Shows a bottom sheet that lists remote keys in a three-column grid, and sends a key-trigger
 * frame over the shared TCP socket when a key is tapped. The constructor builds the dialog, the
 * grid, the adapter and the state layout. setKeys refills the list held by the adapter, switches
 * between the content and empty views, and refreshes the grid. A tap reaches sendKey through
 * RemoteFunAdpter, which vibrates, sets a listener on the SocketManager singleton and sends a
 * frame built from the key's device and key ids.
 */
package www.romateck.com.x.ui.dialog;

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

import app.tcp.SocketManager;

import app.im.IrTestSession;

import view.state.StateLayoutManager;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class ControlDialog {
    private RemoteFunAdpter adapter;
    private BottomSheetDialog dialog;
    /**
     * Handed to the adapter in the constructor. setKeys clears and refills this same list, then
     * calls notifyDataSetChanged.
     */
    private List<KeyBean> keyList;
    private RecyclerView recyclerView;
    /**
     * Switches the v_state container between the content and empty views. The constructor starts
     * it on content.
     */
    private StateLayoutManager stateManager;

    /**
     * An inner, non-static class, so its click handler can call the enclosing dialog's sendKey.
     */
    public class RemoteFunAdpter extends SingleAdapter<KeyBean> {
        @Override
        protected void bindData(SuperViewHolder superViewHolder, final KeyBean keyBean, int i) {
            ((TextView) superViewHolder.findView(R.id.tv_name)).setText(keyBean.keyname);
            // Each bound row captures its own KeyBean, so a tap sends that key's deviceID and
            // keyID.
            ClickUtils.click(superViewHolder.getItemView(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendKey(keyBean.deviceID, keyBean.keyID);
                }
            });
        }

        public RemoteFunAdpter(Context context) {
            // Each grid cell is inflated from x_item_remote_key.
            super(context, R.layout.x_item_remote_key);
        }
    }

    public ControlDialog(Context context) {
        // Inflated with a null parent because the view is then set as the dialog's content.
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_control, null);
        this.dialog = new BottomSheetDialog(context, R.style.CustomBottomSheetDialogTheme);
        this.dialog.setContentView(inflate);
        final Window window = this.dialog.getWindow();
        // The sheet sits at the bottom-left corner, and the x and y offsets of 0 keep it flush
        // against that corner.
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        attributes.y = 0;
        window.setAttributes(attributes);
        inflate.findViewById(R.id.v_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        this.keyList = new ArrayList();
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerview);
        this.adapter = new RemoteFunAdpter(context);
        this.adapter.setData(this.keyList);
        // Tells RecyclerView that adapter changes do not alter its own size.
        this.recyclerView.setHasFixedSize(true);
        // With three columns, 7 keys fill rows of 3, 3 and 1 cells.
        this.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        this.recyclerView.setAdapter(this.adapter);
        this.stateManager = StateLayoutManager.create(context).setContainer(inflate.findViewById(R.id.v_state)).build();
        this.stateManager.showContent();
    }

    /**
     * Called from the v_cancel view and by callers. It does nothing if dialog is null.
     */
    public void dismiss() {
        BottomSheetDialog bottomSheetDialog = this.dialog;
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * Takes the device id first and the key id second, matching TriggerKeyCommandBuilder.buildFrameWithIds. The
     * StringBuilder text is built but never used.
     */
    public void sendKey(int deviceID, int keyID) {
        StringBuilder sb = new StringBuilder();
        sb.append("device:");
        sb.append(deviceID);
        sb.append("----keyID:");
        sb.append(keyID);
        IrTestSession.vibrate2();
        // Installs a fresh listener on the shared SocketManager singleton for every key press. Both
        // callbacks only defer to the base DefaultTcpListener behaviour.
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onFail(int i) {
                super.onFail(i);
            }

            @Override
            public void onReceive(Packet message) {
                super.onReceive(message);
            }
        }).sendFrames(new TriggerKeyCommandBuilder().buildFrameWithIds(deviceID, keyID));
    }

    /**
     * Returns this so calls can chain, as in new ControlDialog(ctx).setKeys(keys).show(). A null
     * list throws NullPointerException at the loop, and an empty list shows the empty view.
     */
    public ControlDialog setKeys(List<KeyBean> list) {
        for (KeyBean bean : list) {
            bean.toString();
        }
        if (list.size() > 0) {
            this.stateManager.showContent();
        } else {
            this.stateManager.showEmpty();
        }
        // Clearing and then adding replaces every row. Duplicate beans in the input appear as
        // duplicate cells.
        this.keyList.clear();
        this.keyList.addAll(list);
        this.adapter.notifyDataSetChanged();
        return this;
    }

    /**
     * The dialog is built in the constructor, so show can be called any time after construction.
     */
    public void show() {
        BottomSheetDialog bottomSheetDialog = this.dialog;
        if (bottomSheetDialog != null) {
            bottomSheetDialog.show();
        }
    }
}

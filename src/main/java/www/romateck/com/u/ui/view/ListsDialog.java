/*
 * Shows a list of BLE devices in a dialog and reports the one the user picks. init must run first,
 * because it inflates the layout, wires the RecyclerView to a DeviceAdapter and creates the
 * Dialog. show, dismiss and clearDatas check for null and do nothing before init, but
 * setCancelable does not check. Each addData call opens the dialog if it is hidden and appends the
 * device. A row's connect action goes through the adapter's ConnectListener, closes the dialog and
 * forwards the device, while the exit icon is passed to ClickListener.
 */
package www.romateck.com.u.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import www.clj.fastble.data.BleDevice;
import www.romateck.com.u.R;
import www.romateck.com.u.ui.adapter.DeviceAdapter;

public class ListsDialog {

    private RecyclerView rlvDatas;
    private Context context;
    private Dialog dialog;
    private BleConnectListener mBleConnectListener;
    private ClickListener mClickListener;
    private DeviceAdapter adapter;

    public ListsDialog(Context context){
        this.context = context;
    }

    /**
     * Returns this so the setters can be chained after it, as in new
     * ListsDialog(ctx).init().setBleConnectListener(l).
     */
    public ListsDialog init(){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_list,null);
        rlvDatas = view.findViewById(R.id.rlv_device);
        rlvDatas.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DeviceAdapter(context, R.layout.item_buletools);
        adapter.setConnectListener(new DeviceAdapter.ConnectListener() {
            @Override
            public void connect(BleDevice device) {
                // With no connect listener set, a tap is ignored and the dialog stays open.
                if(mBleConnectListener != null) {
                    // Closes the dialog before forwarding, so it is already gone when the listener
                    // starts work on the chosen device.
                    dismiss();
                    mBleConnectListener.connect(device);
                }
            }
        });
        rlvDatas.setAdapter(adapter);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        view.findViewById(R.id.iv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mClickListener != null) mClickListener.onExitClick(v);
            }
        });
        return this;
    }

    public void show(){
        // The isShowing check makes repeated calls harmless, which matters because addData calls
        // this for every device.
        if(dialog != null && !dialog.isShowing()) dialog.show();
    }

    public void dismiss(){
        if(dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    public ListsDialog setBleConnectListener(BleConnectListener bleConnectListener) {
        this.mBleConnectListener = bleConnectListener;
        return this;
    }

    /**
     * Wraps the single device in a one-item list for the adapter. Nothing here filters repeats, so
     * a device reported twice is appended twice unless the adapter drops it.
     */
    public void addData(BleDevice datas) {
        show();
        if(adapter != null){
            adapter.addData(java.util.Collections.singletonList(datas));
        }
    }

    public ListsDialog setCancelable(boolean cancelable) {
        // Must come after init, since the dialog is created there.
        dialog.setCancelable(cancelable);
        return this;
    }

    public ListsDialog setClickListener(ClickListener clickListener) {
        this.mClickListener = clickListener;
        return this;
    }

    public interface BleConnectListener {
        void connect(BleDevice bleDevice);
    }

    public interface ClickListener{
        void onExitClick(View view);
    }

    public void clearDatas() {
        if(adapter != null){
            adapter.clearDatas();
        }
    }
}

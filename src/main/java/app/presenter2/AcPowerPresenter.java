/*
 * Queries each device's power mode one at a time over the shared socket, then hands the filled
 * list to the activity. loadPowerModes resets the shared index and shows a loading dialog.
 * queryNextPowerMode sends one query per device, and its listener's reply or failure calls it
 * again, so the requests run strictly in sequence. When the index passes the end of the list, the
 * dialog is dismissed and the list is shown.
 */
package app.presenter2;

import android.app.Activity;

import java.util.ArrayList;

import app.protocol.command.DeviceCommandBuilder;
import app.parse.ValueParser;
import app.protocol.Packet;
import app.tcp.SocketManager;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.x.ui.activity.ac.AcPowerActivity;
import www.thl.mvp.base.LoadingDialog;
import www.thl.mvp.mvp.BasePresenter;

public class AcPowerPresenter
        extends BasePresenter<AcPowerActivity>
{
    private LoadingDialog loadingDialog;


    /**
     * Each step sets a new listener and sends one frame; both callbacks re-enter this method,
     * which is what moves the chain forward.
     */
    private void queryNextPowerMode(final ArrayList<DeviceBean> devices)
    {
        // With an empty list this branch runs at once, so the dialog closes and the empty list is
        // shown.
        if (index >= devices.size())
        {//全部加载完
            loadingDialog.dismiss();
            AcPowerActivity acPowerActivity = getV();
            if (acPowerActivity == null)
            {
                return;
            }
            acPowerActivity.showDevices(devices);
            return;
        }

        final DeviceBean device = devices.get(index);
        // The index is advanced before sending, so the callback for this device moves straight on
        // to the next one.
        index++;
        SocketManager.getInstance().setListener(new DefaultTcpListener()
        {
            @Override
            public void onFail(int error)
            {
                super.onFail(error);
                // A failed query leaves -1 as the device's mode and the chain continues rather
                // than stopping.
                device.powerMode = -1;
                queryNextPowerMode(devices);
            }

            @Override
            public void onReceive(Packet packet)
            {
                super.onReceive(packet);
                Integer powerMode = new ValueParser().parseValue(packet);
                device.powerMode = powerMode;
                queryNextPowerMode(devices);
            }
        }).sendFrames(new DeviceCommandBuilder().buildDeviceCommand64(device.deviceID));
    }

    /**
     * Position of the next device to query; loadPowerModes resets it to 0 at the start of each
     * load.
     */
    public int index=0;
    public void loadPowerModes(Activity activity, ArrayList<DeviceBean> devices)
    {
        index=0;
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        queryNextPowerMode(devices);
    }
}

/*
 * Loads the device list of a given type for an input-help screen and hands it to the view, or
 * shows a failure toast when the query fails.
 */
package app.presenter2;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.parse.DeviceListParser;
import app.protocol.Packet;
import app.protocol.command.DeviceQueryCommand;
import app.tcp.SocketManager;

import www.romateck.com.socket.tcp.listener.PacketDialogListener;
import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.ui.activity.ac.help.AcInputHelpActivity;
import www.thl.mvp.mvp.BasePresenter;

public class AcInputHelpPresenter extends BasePresenter<AcInputHelpActivity> {
    public void loadInputHelp(Activity activity, int type) {
        SocketManager.getInstance().setListener(new PacketDialogListener(activity) {

            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);
                List<DeviceBean> deviceBeans = new DeviceListParser().parse(packets);
                AcInputHelpActivity mActivity = getV();
                // The cast requires the parser's result to be an ArrayList at runtime, since
                // showDevices takes that type; any other List would throw ClassCastException.
                if (mActivity != null) mActivity.showDevices((ArrayList<DeviceBean>) deviceBeans);
            }

            @Override
            public void onFail(int faultCode) {
                super.onFail(faultCode);
                AcInputHelpActivity mActivity = getV();
                if (mActivity != null) mActivity.showShort(R.string.x_fail);
            }
        }).sendFrames(new DeviceQueryCommand().buildQueryFrames(type));
    }
}

package www.romateck.com.x.ui.activity.net;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes system Bluetooth state changes on to a BleStateListener.
 */
public class BleBroadcastReceiver extends BroadcastReceiver {
    private BleStateListener stateListener;

    public void setStateListener(BleStateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (stateListener == null || !BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
            case BluetoothAdapter.STATE_OFF:
                stateListener.stateOff();
                break;
            case BluetoothAdapter.STATE_ON:
                stateListener.stateOn();
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                stateListener.stateTurningOff();
                break;
            case BluetoothAdapter.STATE_TURNING_ON:
                stateListener.stateTurningOn();
                break;
        }
    }

    public interface BleStateListener {
        void stateOff();

        void stateOn();

        void stateTurningOff();

        void stateTurningOn();
    }
}

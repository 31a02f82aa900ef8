/*
 * Relays Bluetooth adapter state broadcasts to at most one listener by mapping the EXTRA_STATE
 * value to one of four callbacks.
 */
package www.romateck.com.u;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes the adapter's state changes (ACTION_STATE_CHANGED) to one listener (the U link service and
 * the X Wi-Fi setup scan).
 */
public class BluetoothListenerReceiver extends BroadcastReceiver {

    public interface StateListener {
        void stateOn();

        void stateOff();

        void stateTurningOn();

        void stateTurningOff();
    }

    /**
     * Only one listener is held. Setting another replaces it, and setting null makes the receiver
     * ignore every broadcast.
     */
    private StateListener stateListener;

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions, and broadcasts that arrive before a listener is set, are dropped.
        if (stateListener == null || !BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        // A missing extra falls back to ERROR, which matches no case, so no callback runs.
        switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
            case BluetoothAdapter.STATE_ON:
                stateListener.stateOn();
                break;
            case BluetoothAdapter.STATE_OFF:
                stateListener.stateOff();
                break;
            case BluetoothAdapter.STATE_TURNING_ON:
                stateListener.stateTurningOn();
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                stateListener.stateTurningOff();
                break;
        }
    }
}

/*
 * Adds a Bluetooth device through the whole add flow, using the first brand, then reads what the
 * remote stored and reconnects to check the home list. The remote's records are checked right
 * after the tip screen's right menu; the home list only after reconnecting.
 */
package www.romateck.com.u.ui.activity.add.bt;

import static org.junit.Assert.assertEquals;
import static www.romateck.com.u.USession.row;
import static www.romateck.com.u.USession.waitFor;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.romateck.com.u.R;
import www.romateck.com.u.USession;
import www.romateck.com.u.ui.activity.MainActivity;
import www.romateck.com.u.ui.activity.add.ir.SelectDeviceTypeActivity;

/**
 * Home -> add -> Bluetooth -> brand -> name -> create: the remote keeps the new Bluetooth device
 * and its key codes, the pairing tip sends the user back to connect, and the home screen lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class AddBluetoothDeviceTest {

    @Rule
    public final USession u = new USession();

    @Test
    public void theNewBluetoothDeviceIsOnTheRemoteAndHome() {
        MainActivity main = u.connectToHome();
        main.findViewById(R.id.iv_add).performClick();
        SelectDeviceTypeActivity type = u.open(main, SelectDeviceTypeActivity.class);
        type.findViewById(R.id.v_bt).performClick();
        SelectBtActivity brands = u.open(type, SelectBtActivity.class);
        // Row 0 is the first brand listed.
        row(brands.findViewById(R.id.recyclerview), 0).performClick();
        BRemoteAddActivity add = u.open(brands, BRemoteAddActivity.class);
        add.findViewById(R.id.btn_next).performClick();
        BRemoteCreateActivity create = u.open(add, BRemoteCreateActivity.class);
        create.findViewById(R.id.tv_menu).performClick();
        BRemoteOtherTipActivity tip = u.open(create, BRemoteOtherTipActivity.class);
        tip.findViewById(R.id.tv_right_menu).performClick();
        // Index 2 is the third device record, the one this flow created.
        byte[] added = u.remote.devices.get(2);
        // Bytes 4 and 7 of the new record both hold 3.
        assertEquals(3, added[4]);
        assertEquals(3, added[7]);
        // The key codes end up as exactly one record under 0x15.
        assertEquals(1, u.remote.keys.get(0x15).size());
        // The tip sends the user back to connect, so reconnecting is what refills
        // MainActivity.deviceList.
        u.reconnect(tip);
        // deviceList is static, so it is read without a screen.
        assertEquals("Acme", MainActivity.deviceList.get(2).name);
    }
}

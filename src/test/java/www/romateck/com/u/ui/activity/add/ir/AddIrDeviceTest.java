/*
 * Adds an IR device by searching: second brand, second model, then the code check, where a tap on
 * the power key must reach the remote before the test moves on. After the finish button it returns
 * home and checks the key records the remote kept and the home list. The frame count taken before
 * the tap makes only frames sent after it count.
 */
package www.romateck.com.u.ui.activity.add.ir;

import static org.junit.Assert.assertEquals;
import static www.romateck.com.u.USession.row;
import static www.romateck.com.u.USession.waitFor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.romateck.com.u.R;
import www.romateck.com.u.USession;
import www.romateck.com.u.ui.activity.MainActivity;

/**
 * Home -> add -> IR -> search -> brand -> model -> code check (a key fired) -> name -> codes
 * written -> done: the remote keeps the device and its keys, and the home screen lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class AddIrDeviceTest {

    @Rule
    public final USession u = new USession();

    @Test
    public void theNewIrDeviceIsOnTheRemoteAndHome() {
        MainActivity main = u.connectToHome();
        main.findViewById(R.id.iv_add).performClick();
        SelectDeviceTypeActivity type = u.open(main, SelectDeviceTypeActivity.class);
        type.findViewById(R.id.v_ir).performClick();
        SelectDeviceMethodActivity method = u.open(type, SelectDeviceMethodActivity.class);
        method.findViewById(R.id.v_searching).performClick();
        SelectBrandActivity brands = u.open(method, SelectBrandActivity.class);
        row(brands.findViewById(R.id.recyclerview), 1).performClick();
        SelectModelActivity models = u.open(brands, SelectModelActivity.class);
        row(models.findViewById(R.id.recyclerview), 1).performClick();
        IrCheckCodeActivity check = u.open(models, IrCheckCodeActivity.class);
        // The power marker getting a background is the sign the check screen is ready for a tap.
        waitFor(() -> check.findViewById(R.id.iv_power_c).getBackground() != null);
        // Frames already written, for example during connect, are skipped by counting them first.
        int frames = u.remote.written.size();
        check.findViewById(R.id.iv_power).performClick();
        // A frame counts when its byte 3 is 0x0F; the length check keeps short frames from
        // throwing.
        waitFor(() -> u.remote.written.stream().skip(frames).anyMatch(f -> f.length > 3 && f[3] == 0x0F));
        check.findViewById(R.id.tv_menu).performClick();
        IrFillDeviceMsgActivity fill = u.open(check, IrFillDeviceMsgActivity.class);
        fill.findViewById(R.id.btn_next).performClick();
        IrSynCodeMsgActivity sync = u.open(fill, IrSynCodeMsgActivity.class);
        // The sync screen opens the complete screen by itself; no tap is needed between them.
        IrAddCompleteActivity done = u.open(sync, IrAddCompleteActivity.class);
        done.findViewById(R.id.btn_commit).performClick();
        u.back(main);

        // Two key records under 0x0D have byte 3 equal to 3.
        assertEquals(2, u.remote.keys.get(0x0D).stream().filter(k -> k[3] == 3).count());
        // The home list fills in again after going back, so its size is waited for instead of read
        // at once.
        waitFor(() -> MainActivity.deviceList.size() == 3);
        assertEquals("Acme", MainActivity.deviceList.get(2).name);
    }
}

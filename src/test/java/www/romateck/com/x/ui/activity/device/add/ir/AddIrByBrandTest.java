/*
 * Follows the IR path by brand and model through the shared AddFlow, tapping each list row by its
 * text with Rows. Each screen is taken from the one before it, so the taps must follow the screens
 * in the order they appear, from type to method, brand, model, check and naming.
 */
package www.romateck.com.x.ui.activity.device.add.ir;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.romateck.com.x.R;
import www.romateck.com.x.XSession;
import www.romateck.com.x.ui.activity.device.add.AddFlow;
import www.romateck.com.x.ui.activity.device.add.Rows;
import www.romateck.com.x.ui.activity.device.add.SelectDeviceTypeActivity;

/**
 * Device tab -> add -> IR -> search by brand -> Acme -> model A-100 -> command list (POWER tested)
 * -> name -> the codes are written to the hub -> done: the hub holds the device, the tab lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class AddIrByBrandTest {
    @Rule
    public final XSession x = new XSession();
    private final AddFlow flow = new AddFlow(x);

    @Test(timeout = 120000)
    public void addsTvByBrandAndModel() {
        SelectDeviceTypeActivity type = flow.openAdd();
        type.findViewById(R.id.v_ir).performClick();
        SelectDeviceMethodActivity method = x.open(type, SelectDeviceMethodActivity.class);
        method.findViewById(R.id.v_searching).performClick();
        SelectBrandActivity brands = x.open(method, SelectBrandActivity.class);
        Rows.click(brands.findViewById(R.id.recyclerview), "Acme");
        SelectModelActivity models = x.open(brands, SelectModelActivity.class);
        Rows.click(models.findViewById(R.id.recyclerview), "A-100");
        IrCheckCodeActivity check = x.open(models, IrCheckCodeActivity.class);
        // Tapping POWER on the check screen tests that key before tv_menu moves on to the naming
        // form.
        Rows.click(check.findViewById(R.id.recyclerview), "POWER");
        check.findViewById(R.id.tv_menu).performClick();
        flow.nameAndSync(x.open(check, IrFillDeviceMsgActivity.class), "LivingTV");
        // Waits until the tab lists LivingTV and checks that the hub holds one device with keys.
        flow.assertAdded("LivingTV");
    }
}

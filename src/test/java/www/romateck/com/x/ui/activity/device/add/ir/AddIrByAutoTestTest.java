/*
 * Walks the IR brand search to the model screen, takes the no-model path, and runs the one-key
 * auto test for a TV. openAutoTest returns the key screen with the Power key shown and the first
 * tip closed. sendTestKey then sends the key and waits for the yes/no question. One test answers
 * yes and finishes the add through the check screen. The other answers no twice and expects
 * brand-not-found, so the flow offers two candidates here.
 */
package www.romateck.com.x.ui.activity.device.add.ir;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static www.romateck.com.u.USession.loaded;
import static www.romateck.com.u.USession.shown;
import static www.romateck.com.u.USession.waitFor;

import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.romateck.com.x.R;
import www.romateck.com.x.XSession;
import www.romateck.com.x.ui.activity.device.add.AddFlow;
import www.romateck.com.x.ui.activity.device.add.Rows;

/**
 * The brand's model is not listed -> one-key auto test: the test keys of each candidate remote are
 * sent to the hub and the user says whether the device reacts. A yes adds the matched code set; a
 * no for every candidate ends on the "brand not found" screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AddIrByAutoTestTest {
    @Rule
    public final XSession x = new XSession();
    private final AddFlow flow = new AddFlow(x);

    private IrTestKeyActivity openAutoTest() {
        www.romateck.com.x.ui.activity.device.add.SelectDeviceTypeActivity add = flow.openAdd();
        add.findViewById(R.id.v_ir).performClick();
        SelectDeviceMethodActivity method = x.open(add, SelectDeviceMethodActivity.class);
        method.findViewById(R.id.v_searching).performClick();
        SelectBrandActivity brands = x.open(method, SelectBrandActivity.class);
        Rows.click(brands.findViewById(R.id.recyclerview), "Acme");
        // The model screen must finish loading before its no-model link is tapped.
        SelectModelActivity models = loaded(x.open(brands, SelectModelActivity.class));
        models.findViewById(R.id.tv_no_model).performClick();
        NModelActivity noModel = x.open(models, NModelActivity.class);
        noModel.findViewById(R.id.start_testing).performClick();
        IrTestChooseTypeActivity types = x.open(noModel, IrTestChooseTypeActivity.class);
        Rows.click(types.findViewById(R.id.recyclerview), "TV");
        IrTestTipActivity tip = x.open(types, IrTestTipActivity.class);
        tip.findViewById(R.id.btn_next).performClick();
        IrTestKeyActivity test = x.open(tip, IrTestKeyActivity.class);
        // The first candidate is ready once the key name reads Power; its tip dialog appears after
        // that, and okTip waits for it and closes it.
        waitFor(() -> "Power".contentEquals(((TextView) test.findViewById(R.id.tv_name)).getText()));
        okTip();
        return test;
    }

    /** Each candidate's test keys come with a tip; the user closes it. */
    private void okTip() {
        // shown returns null until a dialog with that button is on screen, so the wait comes
        // before the click.
        waitFor(() -> shown(R.id.btn_pos) != null);
        shown(R.id.btn_pos).performClick();
    }

    /** Sends the test key (a second press waits out the double-tap guard) and waits for the question. */
    private void sendTestKey(IrTestKeyActivity test) {
        // The 2 s clock advance runs before every press, the first included, so both presses in
        // the no-reaction test meet the same timing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        test.findViewById(R.id.btn_key).performClick();
        waitFor(() -> shown(R.id.btn_neg) != null);
    }

    @Test(timeout = 120000)
    public void addsTheCodeSetTheDeviceReactsTo() {
        IrTestKeyActivity test = openAutoTest();
        sendTestKey(test);
        // the tested key's code went out through the hub: 4 pulses of 4 bytes
        assertEquals(16, x.hub.sentCodes.get(0)[13]);
        // The positive answer says the device reacted, so the matched code set goes on to the
        // check screen.
        shown(R.id.btn_pos).performClick();
        IrCheckCodeActivity check = loaded(x.open(test, IrCheckCodeActivity.class));
        // tv_menu on the check screen moves on to the naming form.
        check.findViewById(R.id.tv_menu).performClick();
        flow.nameAndSync(x.open(check, IrFillDeviceMsgActivity.class), "Acme");
        flow.assertAdded("Acme");
    }

    @Test(timeout = 120000)
    public void noReactionToAnyCandidateEndsOnBrandNotFound() {
        IrTestKeyActivity test = openAutoTest();
        sendTestKey(test);
        // First no: the second candidate's tip opens and must be closed before its key is sent.
        shown(R.id.btn_neg).performClick();
        okTip();
        sendTestKey(test);
        shown(R.id.btn_neg).performClick();
        // The check here is that brand-not-found is the screen reached after the second no.
        x.open(test, NBrandActivity.class);
    }
}

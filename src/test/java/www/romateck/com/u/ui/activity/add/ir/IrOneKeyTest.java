/*
 * Adds an IR device by one-key test instead of by model: from the loaded model list's no-model
 * link through the type and tip screens to the key screen. The first candidate's power key is sent
 * and refused with the negative answer; the second is accepted with the positive one, which opens
 * the code check with that candidate's model. From there it takes the same naming, sync and finish
 * steps as the search flow and checks the remote's key records and the home list.
 */
package www.romateck.com.u.ui.activity.add.ir;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static www.romateck.com.u.USession.loaded;
import static www.romateck.com.u.USession.row;
import static www.romateck.com.u.USession.waitFor;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import www.romateck.com.u.R;
import www.romateck.com.u.USession;
import www.romateck.com.u.bean.ModelBean;
import www.romateck.com.u.ui.activity.MainActivity;

/**
 * Adding an IR device by one-key test, from the loaded model list's "no model" link and its test
 * offer: the tip screen reads the brand's remote ids from the IR database, the key screen fires
 * each candidate's power key, and the one that works goes on through the code check to the remote
 * and the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class IrOneKeyTest {

    @Rule
    public final USession u = new USession();

    @Test
    public void theKeyThatWorksAddsItsCode() {
        MainActivity main = u.connectToHome();
        main.findViewById(R.id.iv_add).performClick();
        SelectDeviceTypeActivity type = u.open(main, SelectDeviceTypeActivity.class);
        type.findViewById(R.id.v_ir).performClick();
        SelectDeviceMethodActivity method = u.open(type, SelectDeviceMethodActivity.class);
        method.findViewById(R.id.v_searching).performClick();
        SelectBrandActivity brands = u.open(method, SelectBrandActivity.class);
        row(brands.findViewById(R.id.recyclerview), 1).performClick();
        SelectModelActivity models = loaded(u.open(brands, SelectModelActivity.class));
        models.findViewById(R.id.tv_no_model).performClick();
        NModelActivity noModel = u.open(models, NModelActivity.class);
        noModel.findViewById(R.id.v_xiujianfa).performClick();
        IrTestChooseTypeActivity types = u.open(noModel, IrTestChooseTypeActivity.class);
        // Row 0 is the first device type offered.
        row(types.findViewById(R.id.recyclerview), 0).performClick();
        IrTestTipActivity tip = u.open(types, IrTestTipActivity.class);
        tip.findViewById(R.id.btn_next).performClick();
        IrTestKeyActivity keys = u.open(tip, IrTestKeyActivity.class);
        TextView name = keys.findViewById(R.id.tv_name);
        // The name reading Power shows the first candidate is ready; contentEquals compares with
        // the view's CharSequence without converting it.
        waitFor(() -> "Power".contentEquals(name.getText()));
        // Counting the frames first keeps earlier ones out of the check.
        int frames = u.remote.written.size();
        keys.findViewById(R.id.btn_key).performClick();
        // the candidate's pulses reach the remote (0x0F)
        waitFor(() -> u.remote.written.stream().skip(frames).anyMatch(f -> f.length > 3 && f[3] == 0x0F));
        // The negative answer moves the key screen on to the next candidate.
        answer(R.id.btn_neg);
        // The second candidate's frames are not waited for; the dialog wait inside answer covers
        // this tap.
        keys.findViewById(R.id.btn_key).performClick();
        answer(R.id.btn_pos);
        IrCheckCodeActivity check = u.open(keys, IrCheckCodeActivity.class);
        // 1002 is the code id of the candidate accepted on the second tap.
        assertEquals("1002", ((ModelBean) check.getIntent().getSerializableExtra("ModelBean")).ecode_id);
        check.findViewById(R.id.tv_menu).performClick();
        IrFillDeviceMsgActivity fill = u.open(check, IrFillDeviceMsgActivity.class);
        fill.findViewById(R.id.btn_next).performClick();
        IrSynCodeMsgActivity sync = u.open(fill, IrSynCodeMsgActivity.class);
        // The sync screen opens the complete screen itself; its commit button ends the flow.
        u.open(sync, IrAddCompleteActivity.class).findViewById(R.id.btn_commit).performClick();
        u.back(main);

        // As in the search flow, two records under 0x0D have byte 3 equal to 3.
        assertEquals(2, u.remote.keys.get(0x0D).stream().filter(k -> k[3] == 3).count());
        waitFor(() -> MainActivity.deviceList.size() == 3);
        assertEquals("Acme", MainActivity.deviceList.get(2).name);
    }

    /** Taps a button of the last confirm dialog on screen. */
    private static void answer(int button) {
        // Waits for a showing dialog, not just the latest one, because after the first answer the
        // dismissed dialog stays the latest until the next one comes up.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        // past the key button's double-tap window
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}

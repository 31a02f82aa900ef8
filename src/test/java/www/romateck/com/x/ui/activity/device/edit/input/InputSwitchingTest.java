package www.romateck.com.x.ui.activity.device.edit.input;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.romateck.com.u.USession.loaded;
import static www.romateck.com.u.USession.shown;
import static www.romateck.com.u.USession.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.protocol.command.KeyDataPacketBuilder2;
import www.romateck.com.x.R;
import www.romateck.com.x.XMainActivity;
import www.romateck.com.x.XSession;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.ui.activity.ChooseInputActivity;
import www.romateck.com.x.ui.activity.ChooseKeyOnLineActivity;
import www.romateck.com.x.ui.activity.device.add.Rows;
import www.romateck.com.x.ui.activity.device.edit.DeviceEditActivity;
import www.romateck.com.x.ui.activity.device.edit.UpdateDeviceMsgTest;
import www.thl.mvp.base.XActivityTack;

/**
 * Device -> edit menu -> input -> source configuration -> configure -> other ways -> up and down
 * keys -> the keys, two named inputs and the one the device starts on: the hub keeps the mode,
 * inputs and keys (0x46) and the input the device is on (0x50), and the input screen reads the two
 * inputs back.
 */
@RunWith(RobolectricTestRunner.class)
public class InputSwitchingTest {
    @Rule
    public final XSession x = new XSession();
    private DeviceEditActivity edit;

    @Test(timeout = 120000)
    public void upDownInputsAreKeptOnTheHub() {
        String[] roles = {"LIST", "DOWN", "UP", "OK"};
        hubHasKeys(roles);
        InputModeOneActivity mode = openModes();
        mode.findViewById(R.id.llt_choose1).performClick();
        mode.findViewById(R.id.btn_next).performClick();
        InputModeTwoActivity two = x.open(mode, InputModeTwoActivity.class);
        two.findViewById(R.id.llt_choose).performClick();
        two.findViewById(R.id.btn_next).performClick();

        InputListUpDownActivity upDown = x.open(two, InputListUpDownActivity.class);
        int[] slots = {R.id.llt_input, R.id.llt_input2, R.id.llt_input3, R.id.llt_input4};
        for (int i = 0; i < slots.length; i++) {
            upDown.findViewById(slots[i]).performClick();
            ChooseKeyOnLineActivity keys = x.open(upDown, ChooseKeyOnLineActivity.class);
            Rows.click(keys.findViewById(R.id.recyclerview), roles[i]);
            result(keys, upDown);
        }
        upDown.findViewById(R.id.btn_next).performClick();

        SetInputListActivity list = x.open(upDown, SetInputListActivity.class);
        for (String name : new String[]{"HDMI 1", "HDMI 2"}) {
            list.findViewById(R.id.btn_add_btn).performClick();
            ((EditText) shown(R.id.et_msg)).setText(name);
            shown(R.id.btn_pos).performClick();
        }
        list.findViewById(R.id.btn_quding).performClick();

        AskInputStateActivity ask = x.open(list, AskInputStateActivity.class);
        ask.findViewById(R.id.rbn_reset).performClick();
        ask.findViewById(R.id.rbn_reset2).performClick();
        ask.findViewById(R.id.tv_input_position).performClick();
        ChooseInputPositonActivity position = x.open(ask, ChooseInputPositonActivity.class);
        Rows.click(position.findViewById(R.id.recyclerview), "HDMI 2");
        result(position, ask);
        ask.findViewById(R.id.btn_next).performClick();
        InputCompleteActivity complete = x.open(ask, InputCompleteActivity.class);
        complete.findViewById(R.id.btn_commit).performClick();

        // mode 3 (up/down), two inputs of 48 bytes, then the list, up, down and OK keys (9 bytes)
        byte[] config = x.hub.inputs.get(1);
        assertEquals(3, config[4]);
        assertEquals(2, config[5]);
        int at = 8 + 2 * 48;
        assertArrayEquals(new byte[]{6, 8, 7, 9},
                new byte[]{config[at], config[at + 9], config[at + 18], config[at + 27]});
        assertEquals(2, (int) x.hub.inputPositions.get(1));
        assertListed("HDMI 2");
    }

    /**
     * Direct switching, the other branch of the mode screen: the device's own HDMI key, suggested
     * and chosen, is written to the hub as its input list (0x46, mode 1) without a list key or
     * position, and the input screen reads it back.
     */
    @Test(timeout = 120000)
    public void directInputKeysAreKeptOnTheHub() {
        hubHasKeys("HDMI 1");
        InputModeOneActivity mode = openModes();
        mode.findViewById(R.id.llt_choose).performClick();
        mode.findViewById(R.id.btn_next).performClick();
        InputChooseKeysActivity choose = x.open(mode, InputChooseKeysActivity.class);
        choose.findViewById(R.id.btn_quding).performClick();
        InputDirectActivity direct = x.open(choose, InputDirectActivity.class);
        direct.findViewById(R.id.btn_quding).performClick();
        x.open(direct, InputCompleteActivity.class).findViewById(R.id.btn_commit).performClick();

        // mode 1 (direct), one input: the HDMI key
        byte[] config = x.hub.inputs.get(1);
        assertEquals(1, config[4]);
        assertEquals(1, config[5]);
        assertEquals(6, config[8]);
        assertNull(x.hub.inputPositions.get(1));
        assertListed("HDMI 1");
    }

    /**
     * Number keys, opened again with the list key, confirm key and digits saved before: Next is
     * on at once.
     */
    @Test(timeout = 120000)
    public void savedNumberKeysReopenWithNextOn() {
        ArrayList<KeyBean> keys = new ArrayList<>(), commandKeys = new ArrayList<>(), numKeys = new ArrayList<>();
        for (String name : new String[]{"LIST", "OK", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"}) {
            KeyBean key = new KeyBean();
            key.deviceID = 1;
            key.keyID = 6 + keys.size();
            key.keyname = name;
            keys.add(key);
            (keys.size() > 2 ? numKeys : commandKeys).add(key);
        }
        commandKeys.get(0).keyType = "input_list";
        commandKeys.get(1).keyType = "input_confirm";
        Intent intent = new Intent(x.app, InputListNumActivity.class).putExtra("type", 5)
                .putExtra("DeviceBean", XSession.device(1, "TV", 1)).putExtra("keys", keys)
                .putExtra("inputKeys", new ArrayList<KeyBean>()).putExtra("commandKeys", commandKeys)
                .putExtra("numKeys", numKeys);
        InputListNumActivity num = x.start(Robolectric.buildActivity(InputListNumActivity.class, intent).setup()).get();
        assertTrue(num.findViewById(R.id.btn_next).isClickable());
    }

    /** Learned keys of the TV on the hub, ids from 6, besides its VOL+ (5). */
    private void hubHasKeys(String... names) {
        List<KeyBean> keys = new ArrayList<>();
        for (String name : names) {
            KeyBean key = new KeyBean();
            key.deviceID = 1;
            key.keyID = 6 + keys.size();
            key.keyname = name;
            key.fid = 20 + keys.size();
            key.b433 = new byte[]{1, 2, 3};
            keys.add(key);
        }
        x.hub.take(new KeyDataPacketBuilder2().buildKeyDataFrames(keys));
    }

    /** Edit menu -> input -> source configuration -> configure: the mode screen. */
    private InputModeOneActivity openModes() {
        edit = UpdateDeviceMsgTest.openEdit(x);
        pauseMain();
        edit.findViewById(R.id.ll_set_input).performClick();
        ChooseInputActivity inputs = loaded(x.open(edit, ChooseInputActivity.class));
        inputs.findViewById(R.id.tv_menu).performClick();
        SourceConfigurationActivity source = loaded(x.open(inputs, SourceConfigurationActivity.class));
        source.findViewById(R.id.llt_choose).performClick();
        source.findViewById(R.id.btn_ok).performClick();
        return x.open(source, InputModeOneActivity.class);
    }

    /** A moment later, back on the edit menu, the input screen opened again lists the input. */
    private void assertListed(String input) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        edit.findViewById(R.id.ll_set_input).performClick();
        Rows.row(x.open(edit, ChooseInputActivity.class).findViewById(R.id.recyclerview), input);
    }

    /**
     * The main screen pauses under the screens above it, as on a phone (XSession.open leaves it
     * resumed), so that it reads its lists on return rather than in the middle of this flow.
     */
    private static void pauseMain() {
        Activity main = XActivityTack.tack.activityList.stream()
                .filter(a -> a instanceof XMainActivity).reduce((a, b) -> b).get();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
    }

    /** The finished screen {@code child} hands its result to {@code parent}. */
    private static void result(Activity child, Activity parent) {
        waitFor(child::isFinishing);
        Intent data = shadowOf(child).getResultIntent();
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), data);
    }
}

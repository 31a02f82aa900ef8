package www.romateck.com.x.ui.activity.device.edit.wifi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static www.romateck.com.u.USession.waitFor;

import android.view.ViewGroup;
import android.widget.EditText;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.protocol.command.KeyListEncoder;
import hub.RemoteConfig;
import www.romateck.com.x.R;
import www.romateck.com.x.XSession;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.WifiKeyBean;
import www.romateck.com.x.ui.activity.device.DeviceControlActivity;
import www.romateck.com.x.ui.activity.device.DeviceControlTest;
import www.romateck.com.x.ui.activity.device.add.Rows;
import www.romateck.com.x.ui.activity.device.edit.DeviceEditActivity;
import www.romateck.com.x.utils.HexUtils;

/**
 * Wi-Fi device -> edit menu -> IP commands -> a command's edit menu -> edit: its new name and
 * address are kept on the hub (0x0E) and listed as the hub gives them back.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiKeyListTest {
    @Rule
    public final XSession x = new XSession();

    @Test(timeout = 90000)
    public void anEditedCommandIsKeptOnTheHub() {
        // a Wi-Fi device (sign 3) with an HTTP command, as the hub holds them
        DeviceBean lamp = XSession.device(1, "Lamp", 16);
        lamp.sign = 3;
        DeviceControlActivity control = DeviceControlTest.openTv(x, lamp);
        WifiKeyBean on = WifiKeyBean.analysis("GET /on HTTP/1.1\r\nHost: 127.0.0.1:8060\r\n\r\n");
        KeyBean key = new KeyBean();
        key.deviceID = 1;
        key.keyID = 1;
        key.keyname = "Light on";
        key.pulse = on.getCodeMsg();
        key.ip = on.ip;
        key.port = on.port;
        key.code_type = RemoteConfig.typeSystem;
        x.hub.take(new KeyListEncoder().encode(Collections.singletonList(key)));

        control.findViewById(R.id.iv_more).performClick();
        DeviceEditActivity edit = x.open(control, DeviceEditActivity.class);
        edit.findViewById(R.id.cv_wifi).performClick();

        WifiKeyListActivity list = x.open(edit, WifiKeyListActivity.class);
        ViewGroup rows = list.findViewById(R.id.recyclerview);
        Rows.row(rows, "Light on").findViewById(R.id.v_edit).performClick();
        shadowOf(x.app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_edit).performClick();
        WifiKeyMsgActivity msg = x.open(list, WifiKeyMsgActivity.class);
        ((EditText) msg.findViewById(R.id.et_name)).setText("Light off");
        ((EditText) msg.findViewById(R.id.et_url)).setText("http://127.0.0.1:8060/off");
        msg.findViewById(R.id.btn_next).performClick();
        waitFor(msg::isFinishing);
        shadowOf(list).receiveResult(msg.getIntent(), shadowOf(msg).getResultCode(), null);

        Rows.row(rows, "http://127.0.0.1:8060/off");
        byte[] rec = x.hub.keys.get("1:1");
        assertEquals("Light off", HexUtils.uformat(Arrays.copyOfRange(rec, 12, 72)).trim());
    }
}

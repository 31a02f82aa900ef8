/*
 * Lets each button of one activity's remote be bound to a device key. bindUI reads the activity,
 * wires every button to onClick and asks the presenter for the remote info, which comes back
 * through setDevices and setKeys. setKeys recolours each button by whether a binding exists for
 * its key. A tap looks up or builds the binding and opens the key screen with request 1001; on
 * return the key map is reloaded, which reaches setKeys again. BUTTON_IDS and KEY_CODES are
 * parallel arrays, so index i of one belongs with index i of the other.
 */
package www.romateck.com.x.ui.activity.ac.edit;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.navigation.ActivityNavigator;
import app.presenter2.AcSetRemotePresenter;

import hub.KeyCodes;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyToKeyBean;
import www.romateck.com.x.ui.activity.TActivity;

/**
 * The remote's buttons for one activity (the "DeviceBean" extra): a bound button shows the
 * unhighlight background; a tap opens AcKeyMsgActivity to bind it to a key of the activity's
 * devices.
 */
public class AcSetRemoteActivity extends TActivity<AcSetRemotePresenter> implements View.OnClickListener {

    /** Button views and the raw key code each one stands for. */
    private static final int[] BUTTON_IDS = {R.id.iv_shang, R.id.iv_xia, R.id.iv_zuo, R.id.iv_you, R.id.iv_ok,
            R.id.iv_fanhui, R.id.iv_caidan, R.id.iv_zhuye, R.id.iv_jingyin, R.id.iv_yingliangjia,
            R.id.iv_yingliangjian, R.id.iv_pindaojia, R.id.iv_pindaojian, R.id.iv_kuaijin, R.id.iv_kuaitui,
            R.id.iv_zantingbofang, R.id.iv_hong, R.id.iv_lv, R.id.iv_huang, R.id.iv_lan};
    /**
     * Must keep the same length and order as BUTTON_IDS. Each entry is encoded with
     * KeyCodes.encodeKeyId before it is compared with a binding's keyID.
     */
    private static final int[] KEY_CODES = {4, 8, 5, 7, 6, 9, 11, 10, 14, 12, 15, 13, 16, 19, 17, 18, 20, 21, 22, 23};

    private DeviceBean device;
    /**
     * Empty until the presenter calls setDevices; a tap before then passes an empty list on.
     */
    private ArrayList<DeviceBean> devices = new ArrayList<>();
    /**
     * Holds the list as given, not a copy, so findKey searches the bindings the presenter last
     * delivered.
     */
    private List<KeyToKeyBean> keys = new ArrayList<>();

    @Override
    public AcSetRemotePresenter newP() {
        return new AcSetRemotePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_device_remote_set;
    }

    @Override
    public void bindUI(View rootView) {
        // Assumes the extra is present, since the next line reads its name straight away.
        device = (DeviceBean) getIntent().getSerializableExtra("DeviceBean");
        setMTitle(device.name);
        for (int id : BUTTON_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        getP().loadRemoteInfo(this, device);
    }

    public void setDevices(List<DeviceBean> deviceBeans) {
        devices = new ArrayList<>(deviceBeans);
    }

    public void setKeys(List<KeyToKeyBean> keyToKeyBeans) {
        keys = keyToKeyBeans;
        for (int i = 0; i < BUTTON_IDS.length; i++) {
            ImageView view = findViewById(BUTTON_IDS[i]);
            // A button counts as bound when any binding in keys has the encoded id of its paired
            // key code.
            boolean bound = findKey(KeyCodes.encodeKeyId(KEY_CODES[i])) != null;
            view.setBackgroundResource(bound ? R.drawable.x_oval_unhighlight : R.drawable.x_oval_highlight);
        }
    }

    /**
     * Linear scan that returns the first binding with this keyID, or null when keys is empty or
     * holds none.
     */
    private KeyToKeyBean findKey(int keyID) {
        for (KeyToKeyBean bean : keys) {
            if (bean.keyID == keyID) {
                return bean;
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any outcome of the key screen, a cancel included, reloads the key map so the button
        // backgrounds follow the hub.
        if (requestCode == 1001) {
            getP().loadKeyMap(this, device);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the index whose id matches the clicked view goes on to open the key screen.
        for (int i = 0; i < BUTTON_IDS.length; i++) {
            if (v.getId() != BUTTON_IDS[i]) {
                continue;
            }
            int keyID = KeyCodes.encodeKeyId(KEY_CODES[i]);
            KeyToKeyBean keyToKey = findKey(keyID);
            // An unbound button gets a fresh binding with only the device and key set, so the next
            // screen starts from an empty entry.
            if (keyToKey == null) {
                keyToKey = new KeyToKeyBean();
                keyToKey.deviceID = device.deviceID;
                keyToKey.keyID = keyID;
            }
            ActivityNavigator.with(this)
                    .putExtra("DeviceBean", device)
                    .putExtra("KeyToKeyBean", keyToKey)
                    .putExtra("DeviceBeans", devices)
                    .putInt("keyID", keyID)
                    .forResult(1001)
                    .to(AcKeyMsgActivity.class)
                    .start();
        }
    }
}

/*
 * Opens the Bluetooth create screen straight from an intent, with a brand, a model and an empty
 * key list, on a remote flagged as full, and checks the refusal shown and that nothing was stored.
 */
package www.romateck.com.u.ui.activity.add.bt;

import static org.junit.Assert.assertEquals;
import static www.romateck.com.u.USession.shown;
import static www.romateck.com.u.USession.waitFor;

import android.content.Intent;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.romateck.com.u.R;
import www.romateck.com.u.USession;
import www.romateck.com.u.bean.BrandBean;
import www.romateck.com.u.bean.ModelBean;

/** A remote whose device storage is full answers the create with error 13: the screen says so. */
@RunWith(RobolectricTestRunner.class)
public class StorageFullTest {

    @Rule
    public final USession u = new USession();

    @Test
    public void aFullRemoteRefusesTheNewDevice() {
        u.connectToHome();
        // Set once the home screen is up, so only the create meets the full storage.
        u.remote.full = true;
        BrandBean brand = new BrandBean();
        brand.brand_name = "Acme";
        ModelBean model = new ModelBean("401");
        model.secode_id = "401";
        // The key list is empty; the refusal comes from the remote, not from the keys.
        BRemoteCreateActivity create = u.open(BRemoteCreateActivity.class, new Intent().putExtra("name", "Acme")
                .putExtra("BrandBean", brand).putExtra("ModelBean", model).putExtra("KeyBeans", new ArrayList<>()));
        create.findViewById(R.id.tv_menu).performClick();
        // The tip dialog shows up only after the remote's error answer is back.
        waitFor(() -> shown(R.id.tv_tip) != null);
        assertEquals(create.getString(R.string.the_device_storage_is_full_and_cannot_be_added_please_delete_any_excess_or_duplicate_devices_to_free_up_memory_before_adding_more),
                ((TextView) shown(R.id.tv_tip)).getText().toString());
        // Still two devices: the refused create stored nothing.
        assertEquals(2, u.remote.devices.size());
    }
}

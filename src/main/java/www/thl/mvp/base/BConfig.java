/*
 * Holds static session values shared across screens, and opens the after-sales screen by class
 * name.
 */
package www.thl.mvp.base;

import android.app.Activity;
import android.content.Intent;

/**
 * The signed-in account and the device in use, as the support and feedback pages show them.
 */
public class BConfig {
    public static String account;
    public static String device_id;
    public static String device_name;

    /** Screen of the after-sales feedback form. */
    private static final String AFTER_SALES = "www.romateck.com.u.ui.activity.sales.AfterSalesActivity";

    public static void toAfterSales(Activity activity) {
        // Starts that screen by class name within the caller's package, so this class needs no
        // reference to it.
        activity.startActivity(new Intent().setClassName(activity, AFTER_SALES));
    }
}

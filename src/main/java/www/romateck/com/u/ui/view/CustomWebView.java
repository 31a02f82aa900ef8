/*
 * A WebView whose three constructors each pass their context through getFixedContext before
 * handing it to the platform superclass.
 */
package www.romateck.com.u.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustomWebView extends WebView {
    public CustomWebView(Context context) {
        super(getFixedContext(context));
    }

    /**
     * Returns the given context unchanged, so every constructor gives WebView the caller's own
     * context; editing this one method changes all three.
     */
    public static Context getFixedContext(Context ctx) {
        return ctx;
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int detStyleAttr) {
        super(getFixedContext(context), attrs, detStyleAttr);
    }
}

/*
 * Source-only annotation whose int constants, CENTER through ALIGN_BOTTOM, give five vertical
 * placement codes numbered 0 to 4.
 */
package www.romateck.com.u.ui.view.popup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface YGravity {
    int CENTER = 0;
    int ABOVE = 1;
    int BELOW = 2;
    int ALIGN_TOP = 3;
    int ALIGN_BOTTOM = 4;
}

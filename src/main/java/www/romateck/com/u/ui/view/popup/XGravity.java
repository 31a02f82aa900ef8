/*
 * Source-only annotation whose int constants, CENTER through ALIGN_RIGHT, give five horizontal
 * placement codes numbered 0 to 4.
 */
package www.romateck.com.u.ui.view.popup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface XGravity {
    int CENTER = 0;
    int LEFT = 1;
    int RIGHT = 2;
    int ALIGN_LEFT = 3;
    int ALIGN_RIGHT = 4;
}

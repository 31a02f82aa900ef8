// Stands in for the Android SDK platform's androidx.annotation.RecentlyNonNull (a hidden annotation of
// android.jar that no registry serves): the Play-services files mark their members with it.
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}

/*
 * Static helpers for null-aware equality, varargs hashing and toString building. ToStringHelper
 * collects "name=value" strings in call order and joins them in braces after the instance's simple
 * class name.
 */
package certdata;

import com.google.android.gms.common.internal.Preconditions;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Objects {
  @RecentlyNonNull
  public static boolean equal(@Nullable Object paramObject1, @Nullable Object paramObject2) {
    // True for the same reference, including two nulls; otherwise a null first argument gives
    // false, and a non-null one defers to its equals.
    return (paramObject1 == paramObject2 || (paramObject1 != null && paramObject1.equals(paramObject2)));
  }

  @RecentlyNonNull
  public static int hash(@RecentlyNonNull Object... paramVarArgs) {
    // Arrays.hashCode over the varargs array, so argument order changes the result and null
    // elements count as 0.
    return Arrays.hashCode(paramVarArgs);
  }

  @RecentlyNonNull
  public static ToStringHelper toStringHelper(@RecentlyNonNull Object paramObject) {
    return new ToStringHelper(paramObject);
  }

  public static final class ToStringHelper {
    private final Object instance;
    private final List<String> entries;

    private ToStringHelper(Object paramObject) {
      this.instance = Preconditions.checkNotNull(paramObject);
      this.entries = new ArrayList<>();
    }

    @RecentlyNonNull
    public final ToStringHelper add(@RecentlyNonNull String paramString, @Nullable Object paramObject) {
      List<String> list = this.entries;
      String name = Preconditions.checkNotNull(paramString);
      // A null value becomes the text "null"; only the name must be non-null.
      String value = String.valueOf(paramObject);
      // Exact capacity: name length, plus one for '=', plus value length.
      StringBuilder stringBuilder = new StringBuilder(String.valueOf(name).length() + 1 + value.length());
      stringBuilder.append(name);
      stringBuilder.append("=");
      stringBuilder.append(value);
      list.add(stringBuilder.toString());
      return this;
    }

    @Override
    @RecentlyNonNull
    public final String toString() {
      StringBuilder stringBuilder = new StringBuilder(100);
      stringBuilder.append(this.instance.getClass().getSimpleName());
      stringBuilder.append('{');
      int i = this.entries.size();
      for (int b = 0; b < i; b++) {
        stringBuilder.append(this.entries.get(b));
        // Separators go only between entries, so entries a=1 and b=2 on a Foo give Foo{a=1, b=2},
        // and no entries give Foo{}.
        if (b < i - 1)
          stringBuilder.append(", ");
      }
      stringBuilder.append('}');
      return stringBuilder.toString();
    }
  }
}

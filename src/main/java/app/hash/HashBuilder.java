/*
 * Builds a hash code by folding each added value into a running int as hash times 31 plus that
 * value's hash, starting from 1; calls chain, and their order changes the result.
 */
package app.hash;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;

public class HashBuilder {

    private static int PRIME = 31;

    private int hash = 1;


    @RecentlyNonNull
    public HashBuilder addObject(@Nullable Object object) {
        // Example: starting from 1, addObject(null) gives 31, then addBoolean(true) gives 31*31+1
        // = 962; int overflow wraps silently.
        hash = PRIME * this.hash + ((object == null) ? 0 : object.hashCode());
        return this;
    }

    @RecentlyNonNull
    public int getHash() {
        return hash;
    }

    @RecentlyNonNull
    public final HashBuilder addBoolean(@RecentlyNonNull boolean z) {
        this.hash = PRIME * this.hash + (z ? 1 : 0);
        return this;
    }


}

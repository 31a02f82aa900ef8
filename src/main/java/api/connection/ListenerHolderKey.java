/*
 * Key identifying a listener object by reference together with a string id.
 */
package api.connection;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;

public final class ListenerHolderKey<L>
{

    private L listener;
    private String listenerId;

    public ListenerHolderKey(L listener, String listenerId)
    {
        this.listener = listener;
        this.listenerId = listenerId;
    }

    @Override
    @RecentlyNonNull
    public final boolean equals(@Nullable Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof ListenerHolderKey))
        {
            return false;
        } else
        {
            ListenerHolderKey other = (ListenerHolderKey)obj;
            // Listeners match only when they are the same object, not merely equal; listenerId
            // must be non-null, since equals and hashCode both call into it.
            return listener == other.listener && listenerId.equals(other.listenerId);
        }
    }

    @Override
    @RecentlyNonNull
    public final int hashCode()
    {
        // identityHashCode pairs with the == test in equals, so equal keys always hash alike.
        return System.identityHashCode(listener) * 31 + listenerId.hashCode();
    }
}

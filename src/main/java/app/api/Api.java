/*
 * Describes an API as a name paired with a client builder and a client key, and declares the
 * option, client and key types they share. The constructor's type parameter C binds the builder
 * and key to the same Client type. After construction the fields hold only wildcards, so that link
 * is checked at construction alone. Clients come from ClientBuilder, whose buildClient throws
 * until a subclass overrides it and whose legacy entry point forwards to it. The ApiOptions
 * sub-interfaces give the client being built either a sign-in account or a plain account.
 */
package app.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import api.connection.ConnectionCallbacks;
import api.connection.OnConnectionFailedListener;

import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;

import java.util.Set;

/**
 * @param <O> api options
 */
public final class Api<O extends Api.ApiOptions> {


    /**
     * Stored with a wildcard client type because only the constructor knows C.
     */
    private final ClientBuilder<?, O> clientBuilder;

    private final ClientKey<?> clientKey;

    private final String name;

    @RecentlyNonNull
    public final ClientBuilder<?, O> getClientBuilder() {
        return this.clientBuilder;
    }

    /**
     * Returned through its base type, so callers see the key only as a ClientKeyBase.
     */
    @RecentlyNonNull
    public final ClientKeyBase<?> getClientKey() {
        return this.clientKey;
    }

    @RecentlyNonNull
    public final String getName() {
        return this.name;
    }

    public <C extends Api.Client> Api(@RecentlyNonNull String name,
                                      @RecentlyNonNull ClientBuilder<C, O> clientBuilder,
                                      @RecentlyNonNull ClientKey<C> clientkey
    ) {

        // Only the builder and key are checked; a null name is stored as is and later returned by
        // getName.
        Preconditions.checkNotNull(clientBuilder, "Cannot construct an Api with a null ClientBuilder");
        Preconditions.checkNotNull(clientkey, "Cannot construct an Api with a null ClientKey");
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientkey;
    }

    public static class ClientBuilder<T extends Client, O> extends ApiBase<T, O> {
        /**
         * Forwards to buildClient, so it throws too unless buildClient is overridden. The
         * failed-listener argument fills the callbacks slot and the callbacks argument fills the
         * listener slot. This compiles because ApiClient.ConnectionFailedListener extends
         * ConnectionCallbacks, and ApiClient.ConnectionCallbacks extends
         * OnConnectionFailedListener.
         */
        @Deprecated
        @RecentlyNonNull
        public T buildClientLegacy(@RecentlyNonNull Context paramContext, @RecentlyNonNull Looper paramLooper, @RecentlyNonNull ClientSettings paramClientSettings, @RecentlyNonNull O paramO, @RecentlyNonNull ApiClient.ConnectionFailedListener paramConnectionFailedListener, @RecentlyNonNull ApiClient.ConnectionCallbacks paramConnectionCallbacks) {
            return buildClient(paramContext, paramLooper, paramClientSettings, paramO, paramConnectionFailedListener, paramConnectionCallbacks);
        }

        /**
         * Subclasses must override this; the base version always throws
         * UnsupportedOperationException.
         */
        @RecentlyNonNull
        public T buildClient(@RecentlyNonNull Context param1Context, @RecentlyNonNull Looper param1Looper, @RecentlyNonNull ClientSettings param1ClientSettings, @RecentlyNonNull O param1O, @RecentlyNonNull ConnectionCallbacks param1ConnectionCallbacks, @RecentlyNonNull OnConnectionFailedListener param1OnConnectionFailedListener) {
            throw new UnsupportedOperationException("buildClient must be implemented");
        }
    }

    /**
     * Has no members; it only fixes the bound that T extends ClientMarker, which ClientBuilder
     * inherits.
     */
    public static class ApiBase<T extends ClientMarker, O> {
    }

    public interface ApiOptions {
        interface SignInApiOptions extends ApiOptions {
            @RecentlyNonNull
            GoogleSignInAccount getSignInAccount();
        }

        interface AccountApiOptions extends ApiOptions {
            @RecentlyNonNull
            Account getAccount();
        }
    }


    /**
     * ClientKey narrows the bound to a full Client, while ClientKeyBase accepts any ClientMarker.
     */
    public static final class ClientKey<C extends Client> extends ClientKeyBase<C> {
    }

    public static class ClientKeyBase<C extends ClientMarker> {
    }

    public interface Client extends ClientMarker {
        @RecentlyNonNull
        boolean isConnected();


        @NonNull
        Set<Scope> getScopes();

        void getRemoteService(@Nullable com.google.android.gms.common.internal.OooO_2 param1Accessor,
                @Nullable Set<Scope> param1Set);

        void disconnect(@RecentlyNonNull String param1String);

        @RecentlyNonNull
        boolean isConnecting();

        void setConnectionCallbacks(@RecentlyNonNull com.google.android.gms.common.internal.OooO0O0_2.OooO0OO_2 param1Callbacks);

        @RecentlyNonNull
        String getEndpointPackageName();

        void invalidate();

        void setOnConnectionFailedListener(@RecentlyNonNull com.google.android.gms.common.internal.OooO0O0_2.OooO_2 param1Callbacks);

        @RecentlyNonNull
        boolean requiresSignIn();

        @RecentlyNonNull
        int getMinApkVersion();

        @RecentlyNonNull
        Feature[] getRequiredFeatures();

        @RecentlyNullable
        String getAttributionTag();

        @RecentlyNonNull
        boolean requiresGooglePlayServices();
    }


    /**
     * Empty marker; ApiBase and ClientKeyBase bound their type parameter by it, so a type can be
     * used there without implementing Client.
     */
    public interface ClientMarker {
    }
}

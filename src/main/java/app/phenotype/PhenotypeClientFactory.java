/*
 * Client builder that the Api layer calls to create a PhenotypeClient from a context, a looper,
 * client settings and the two connection listeners.
 */
package app.phenotype;

import app.api.Api;
import app.api.ApiClient;

import com.google.android.gms.common.internal.ClientSettings;

import phenotype.PhenotypeClient;

import android.content.Context;
import android.os.Looper;

final class PhenotypeClientFactory extends Api.ClientBuilder {
    PhenotypeClientFactory() {
    }

    /**
     * The failure listener is passed to PhenotypeClient before the connection callbacks, the
     * reverse of their order in this signature.
     */
    @Override
    public final Api.Client buildClientLegacy(Context context, Looper looper, ClientSettings clientSettings, Object obj, ApiClient.ConnectionFailedListener connectionFailedListener, ApiClient.ConnectionCallbacks connectionCallbacks) {
        return new PhenotypeClient(context, looper, clientSettings, connectionFailedListener, connectionCallbacks);
    }
}

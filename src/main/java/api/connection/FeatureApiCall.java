/*
 * Abstract ApiTask that also reports, for a given client session, which features it requires
 * (possibly null) and whether it applies.
 */
package api.connection;

import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;

public abstract class FeatureApiCall extends ApiTask
{

    public FeatureApiCall(int i)
    {
        super(i);
    }

    @Nullable
    public abstract Feature[] getFeatures(ApiManager.ClientSession<?> clientsession);

    public abstract boolean isApplicable(ApiManager.ClientSession<?> clientsession);
}

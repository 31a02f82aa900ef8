/*
 * Identifies an API together with its optional options so it can serve as a map key: instances
 * come only from create, and equality and the hash both depend on the api and options pair.
 */
package api.connection;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;

import app.api.Api;
import certdata.Objects;

public final class ApiKey<O extends Api.ApiOptions>
{

    private final Api<O> api;
    private final int hash;
    private final boolean resolved;
    @Nullable
    private final O options;

    private ApiKey(Api<O> api1, @Nullable O apioptions)
    {
        resolved = false;
        // Computed once from the same pair that equals compares; both fields are final, so the
        // stored hash stays consistent with equals.
        hash = Objects.hash(api1, apioptions);
        api = api1;
        options = apioptions;
    }

    @RecentlyNonNull
    public static <O extends Api.ApiOptions> ApiKey<O> create(@RecentlyNonNull Api<O> api1, @Nullable O apioptions)
    {
        return new ApiKey<>(api1, apioptions);
    }

    @RecentlyNonNull
    public final String getApiName()
    {
        return api.getName();
    }

    @Override
    @RecentlyNonNull
    public final boolean equals(@Nullable Object obj)
    {
        // A null argument returns false; other ApiKeys match when both the api and the options
        // compare equal, so two keys for one api with different options are different keys.
        if (obj != null)
        {
            if (obj == this)
            {
                return true;
            }
            if (obj instanceof ApiKey)
            {
                ApiKey apikey = (ApiKey)obj;
                return Objects.equal(api, apikey.api) && Objects.equal(options, apikey.options);
            }
        }
        return false;
    }

    @Override
    @RecentlyNonNull
    public final int hashCode()
    {
        return hash;
    }
}

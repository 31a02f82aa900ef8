/*
 * Pairs an ApiKey with a Boolean completion source for a feature check; the shown constructor sets
 * neither, so both getters return null until the fields are assigned.
 */
package api.connection;

import tasks.TaskCompletionSource;

final class FeatureCheckState
{

    private ApiKey<?> apiKey;
    private TaskCompletionSource<Boolean> completionSource;

    FeatureCheckState()
    {
    }

    public final ApiKey<?> getApiKey()
    {
        return apiKey;
    }

    public final TaskCompletionSource<Boolean> getCompletionSource()
    {
        return completionSource;
    }
}

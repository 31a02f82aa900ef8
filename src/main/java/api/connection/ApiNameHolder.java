/*
 * ApiClient subclass that keeps a name string given at construction.
 */
package api.connection;

import app.api.ApiClient;

public class ApiNameHolder extends ApiClient
{

    private final String name;

    public ApiNameHolder(String s)
    {
        name = s;
    }
}

/*
 * Stateless class with only a no-argument constructor and no options.
 */
package api.connection;

public class ApiOptionsNone
{

    public ApiOptionsNone()
    {
    }
}

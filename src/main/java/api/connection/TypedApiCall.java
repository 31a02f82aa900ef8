/*
 * Empty abstract base typed by client and result type, with no members.
 */
package api.connection;

import app.api.Api;

public abstract class TypedApiCall<A extends Api.Client, ResultT>
{

    public TypedApiCall()
    {
    }
}

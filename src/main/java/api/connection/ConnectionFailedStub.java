/*
 * Implements StubContract with no state or behavior of its own.
 */
package api.connection;

public class ConnectionFailedStub
    implements StubContract
{

    public ConnectionFailedStub()
    {
    }
}

package api.connection;

/**
 * Marker that ConnectionFailedStub implements; it declares no members.
 */
public interface StubContract {
}

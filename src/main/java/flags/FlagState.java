package flags;

/**
 * Holds whether the provider is initialized and which provider is in use; both start unset.
 */
public final class FlagState {

    private boolean initialized = false;
    private FlagProvider provider = null;

    /**
     * Create a new instance.
     */
    public FlagState() {

    }
}

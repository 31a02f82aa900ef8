/*
 * Holds one process-wide FlagManager, built when the class initializes, which owns a flag registry
 * and a flag state. getRegistry reaches the registry through that instance.
 */
package flags;

public final class FlagManager {

    private static FlagManager instance;

    private final FlagRegistry registry;
    private final FlagState state;

    static {
        final FlagManager manager = new FlagManager();
        // The write here and the read in getInstance lock the same class object.
        synchronized (FlagManager.class) {
            instance = manager;
        }
    }

    private FlagManager() {
        registry = new FlagRegistry();
        state = new FlagState();
    }

    /**
     * Return the flag registry.
     * 
     * @return flag registry.
     */
    public static FlagRegistry getRegistry() {

        return getInstance().registry;
    }

    private static FlagManager getInstance() {

        synchronized (FlagManager.class) {
            return instance;
        }
    }
}

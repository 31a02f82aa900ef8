package flags;

/**
 * @param <T> flag type.
 */
@Deprecated
public abstract class FlagValue<T> {

    private final T defaultValue;
    private final int flagId;
    private final String flagName;

    /**
     * Construction registers the flag with the global registry, so merely creating a flag keeps it
     * referenced for the life of the process.
     */
    private FlagValue(final int id, final String name, final T value) {

        this.flagId = id;
        this.flagName = name;
        this.defaultValue = value;

        // Register a flag.
        FlagManager.getRegistry().register(this);
    }

    /**
     * Create a new boolean flag.
     *
     * @param id flag id.
     * @param name flag name.
     * @param defaultValue default value.
     * @return boolean flag.
     */
    @Deprecated
    public static FlagValue.BooleanFlagValue create(final int id, final String name, final Boolean defaultValue) {

        // Each call builds and registers a new flag; calling twice with the same id registers two
        // entries.
        return new FlagValue.BooleanFlagValue(id, name, defaultValue);
    }

    @Deprecated
    public static class BooleanFlagValue extends FlagValue<Boolean> {

        /**
         * Create a new instance.
         *
         * @param id flag id.
         * @param name flag name.
         * @param defaultValue default value.
         *
         */
        public BooleanFlagValue(final int id, final String name, final Boolean defaultValue) {
            super(id, name, defaultValue);
        }
    }
}

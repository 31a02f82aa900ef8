package flags;

import java.util.ArrayList;
import java.util.Collection;

public class FlagRegistry {

    /**
     * Every constructed flag value lands here, so this list grows for each flag created and is
     * never cleared.
     */
    private final Collection<FlagValue<?>> values = new ArrayList<>();
    private final Collection<Object> objects = new ArrayList<>();
    private final Collection<Object> entries = new ArrayList<>();

    /**
     * Create a new instance.
     */
    public FlagRegistry() {

    }

    /**
     * Register a flag.
     * 
     * @param flagValue flag value.
     */
    public final void register(final FlagValue<?> flagValue) {
        values.add(flagValue);
    }
}

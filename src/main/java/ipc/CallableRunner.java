/*
 * Utility class that cannot be instantiated; run calls the callable synchronously and adds no
 * threading or catching.
 */
package ipc;

import java.util.concurrent.Callable;

/**
 * Runs a callable on the calling thread and hands back its result; its exception passes to the
 * caller.
 */
public final class CallableRunner {

    private CallableRunner() {
    }

    public static <T> T run(Callable<T> callable) throws Exception {
        return callable.call();
    }
}

package common;

/** Stands in for the app's analytics service (not rebuilt here): it records nothing. */
public class AnalyticsHelper {

    public static void init() {
    }
}

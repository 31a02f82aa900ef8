/*
 * The static i(String) logging entry point has an empty body, so every call returns with no
 * output.
 */
package www.lcodecore.tkrefreshlayout.utils;

/**
 * <pre>
 * 简单的log工具类，目前不输出任何日志
 * </pre>
 */
public class LogUtil {
    private static final boolean DEBUG = false;

    public static void i(String msg) {
    }
}

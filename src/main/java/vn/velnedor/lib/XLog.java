/*
 * Offers tagged and untagged debug, info, error, verbose and warning calls plus printStackTrace,
 * so callers such as DeviceInfo compile and run while nothing is output.
 */
package vn.velnedor.lib;

// Logging is disabled in this build; all methods are no-ops.
public class XLog {
    /**
     * The simple class name, XLog.
     */
    public static final String TAG = XLog.class.getSimpleName();

    public static void d(String msg) {
    }
    public static void d(String tag, String msg) {
    }

    public static void i(String msg) {
    }
    public static void i(String tag, String msg) {
    }

    public static void e(String msg) {
    }
    public static void e(String tag, String msg) {
    }
    public static void v(String msg) {
    }
    public static void v(String tag, String msg) {
    }

    public static void w(String msg) {
    }
    public static void w(String tag, String msg) {
    }

    public static void printStackTrace(Exception e) {
    }

}

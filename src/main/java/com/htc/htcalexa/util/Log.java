/*
 * Wraps android.util.Log and puts "[HTCALEXA]" in front of every tag, so a call with tag
 * TutorialActivity logs under "[HTCALEXA]TutorialActivity". Each method passes its message
 * straight to the platform logger at its own level.
 */
package com.htc.htcalexa.util;

public class Log {
    private static final String KEY_LOG_LEVEL = "alexa_log_level";
    private static final String TAG_PREFIX = "[HTCALEXA]";
    private static final boolean LOGGABLE = android.util.Log.isLoggable(KEY_LOG_LEVEL, android.util.Log.DEBUG);

    public static final boolean DEBUG = false;

    /**
     * No level check runs first, so debug messages are always passed on to the platform logger.
     */
    public static void d(String tag, String msg) {
        android.util.Log.d(TAG_PREFIX + tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(TAG_PREFIX + tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(TAG_PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(TAG_PREFIX + tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        android.util.Log.e(TAG_PREFIX + tag, msg, tr);
    }
}

/*
 * Writes five debug log lines describing the code that called logCaller: its file, class, method
 * and line number, and then the given content.
 */
package com.garnevel.house.common.utils;

import android.util.Log;

/**
 * debug log
 */
public class DebugLog {

    public static void logCaller(String content) {
        Log.d("【FileName】", getCallerFileName());
        Log.d("【ClassName】", getCallerClassName());
        Log.d("【MethodName】", getCallerMethodName());
        Log.d("【LineNumber】", getCallerLineNumber());
        Log.d("【Content】", content);
    }

    /**
     * The fixed index 4 only lands on logCaller's caller when these helpers are reached through
     * logCaller; calling them from elsewhere reads a different frame.
     */
    private static String getCallerFileName() {
        return Thread.currentThread().getStackTrace()[4].getFileName();
    }

    private static String getCallerClassName() {
        return Thread.currentThread().getStackTrace()[4].getClassName();
    }

    private static String getCallerMethodName() {
        return Thread.currentThread().getStackTrace()[4].getMethodName();
    }

    private static String getCallerLineNumber() {
        return String.valueOf(Thread.currentThread().getStackTrace()[4].getLineNumber());
    }

}

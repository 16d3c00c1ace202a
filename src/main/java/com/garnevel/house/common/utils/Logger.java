/*
 * Prints tagged messages to Logcat, prefixed with the calling thread and source position, and can
 * append them to one file per day. Every public entry point funnels into logError at level 'e' and
 * then into printLog, which does nothing until the public enabled flag is set true. Levels are
 * filtered against logLevel, and when writeToFile is on, each line is passed to the synchronized
 * writeLog.
 */
package com.garnevel.house.common.utils;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger {

    // 设置是否写log文件，默认不写
    private static Boolean writeToFile = false;
    private static String tag = "Mental";  //默认Tag
    /**
     * 'v' is the widest setting: printLog lets each level through when logLevel is 'v'.
     */
    private static char logLevel = 'v';//默认输出最多的日志也就是输出开发者模式下Verbose的内容
    public static Boolean enabled = false;
    private static int maxFileCount = 7;
    /**
     * SimpleDateFormat instances are not thread-safe; both are used only inside the synchronized
     * writeLog, which serializes access to them.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static String logDirectory;
    private static String logFilePrefix;

    /**
     * Adds the caller prefix from getCallerInfo, or returns the message unchanged when no caller
     * frame is found.
     */
    private static String buildMessage(String msg) {
        String caller = getCallerInfo();

        if (caller != null)
            return caller + " - " + msg;
        else
            return msg;
    }

    public static void logDefault(Object object) {
        logWithTag(tag, object);
    }

    /**
     * Always logs at error level, since it calls logError with no Throwable.
     */
    public static void logWithTag(String tag, Object object) {
        logError(tag, object, null);
    }

    public static void logError(String tag, Object object, Throwable tr) {
        // A null object is dropped silently rather than printed as the text null.
        if (object == null) {
            return;
        }
        String content = object.toString();
        printLog(tag, content, tr, 'e');
    }

    /**
     * Walks the stack from the top, skipping native frames, Thread frames and any frame from
     * Logger.java, and formats the first remaining one, e.g. [main(2): MainActivity.java:42].
     */
    private static String getCallerInfo() {
        final StackTraceElement[] stackTrace = Thread.currentThread()
                .getStackTrace();
        if (stackTrace == null) {
            return null;
        }

        for (final StackTraceElement element : stackTrace) {
            if (element.isNativeMethod()) {
                continue;
            }

            if (element.getClassName().equals(Thread.class.getName())) {
                continue;
            }

            if (element.getFileName().equals("Logger.java")) {
                continue;
            }

            return "[" + Thread.currentThread().getName() + "("
                    + Thread.currentThread().getId() + "): "
                    + element.getFileName() + ":" + element.getLineNumber() + "]";
        }

        return null;
    }

    private static void printLog(String TAG, String msg, Throwable tr, char level) {
        if (null == TAG && null == msg && null == tr) {
            return; //异常
        }
        if (!enabled) {
            return; //未启用
        }
        if ('e' == level && ('e' == logLevel || 'v' == logLevel)) {
            Log.e(TAG, buildMessage(msg), tr);
        } else if ('w' == level && ('w' == logLevel || 'v' == logLevel)) {
            Log.w(TAG, buildMessage(msg), tr);
        } else if ('d' == level && ('d' == logLevel || 'v' == logLevel)) {
            Log.d(TAG, buildMessage(msg), tr);
        } else if ('i' == level && ('d' == logLevel || 'v' == logLevel)) {
            Log.i(TAG, buildMessage(msg), tr);
        } else {
            Log.v(TAG, buildMessage(msg), tr);
        }
        if (writeToFile) {
            String event = String.valueOf(level);
            String info = msg + tr == null ? "" : "\n" + Log.getStackTraceString(tr);
            writeLog(event, TAG, info);
        }
    }


    /**
     * Each call opens the file in append mode, writes one line and closes it. The file name is
     * logFilePrefix followed by the day as yyyy-MM-dd, so lines roll into a new file each day. A
     * failed write is printed and dropped.
     */
    private static synchronized void writeLog(String level, String tag, String text) {
        Date nowtime = new Date();
        String date = dateFormat.format(nowtime);
        String dateString = timeFormat.format(nowtime);
        String log = dateString + ":" + level + ":" + tag + ":" + text;// 日志输出格式
        File dir = new File(logDirectory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(logDirectory, logFilePrefix + date);
        try {
            FileWriter filerWriter = new FileWriter(file, true);//后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
            BufferedWriter bufWriter = new BufferedWriter(filerWriter);
            bufWriter.write(log);
            bufWriter.newLine();
            bufWriter.close();
            filerWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}

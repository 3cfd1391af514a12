/*
 * Sends log text to one shared static listener when one is set. Each message is tagged with the
 * calling file and method, and is passed along with a filtered stack trace. With no listener,
 * log() builds neither string.
 */
package com.welmelix.widevinelibrary;

import android.util.Log;

class WelmelixLog {

    private static WelmelixLoggingListener mLoggingListener;

    /**
     * Rebuilds the current stack trace under a "WelmelixLog" header line, keeping only lines that
     * contain "com.welmelix." and dropping the frames of this class.
     */
    private static String getStackTrace() {
        StringBuilder sb = new StringBuilder();
        // The first line of the printed trace is the exception header, which lacks the package
        // prefix, so the filter below clears it as well.
        String[] stackTrace = Log.getStackTraceString(new Exception()).split(System.getProperty("line.separator"));
        for (int i = 0; i < stackTrace.length; i++) {
            if (!stackTrace[i].contains("com.welmelix.") || stackTrace[i].contains(".WelmelixLog.")){
                stackTrace[i] = "";
            }
        }
        StringBuilder tempTrace = new StringBuilder("");
        for (String myLine: stackTrace) {
            if(!myLine.equals("")){
                tempTrace.append(myLine).append(System.getProperty("line.separator"));
            }
        }
        sb.append("WelmelixLog").append("\n").append(tempTrace.toString());
        return sb.toString();
    }

    public static final void log(String text) {
        // The field is read once into a local, so a concurrent setLoggingListener(null) between
        // the check and the call cannot cause a null dereference.
        WelmelixLoggingListener loggingListener = mLoggingListener;
        if (loggingListener != null) {
            loggingListener.log(makeLogBody(text), getStackTrace());
        }
    }

    private static String makeLogBody(String body) {
        StringBuilder sb = new StringBuilder();
        StackTraceElement[] stackTraceList = Thread.currentThread().getStackTrace();
        // index 4 is the caller of log()
        StackTraceElement stackTrace = stackTraceList[4];
        // For example, a call to log("ready") from start() in Player.java yields "[Player::start]
        // ready".
        sb.append("[")
                .append(stackTrace.getFileName().replace(".java", ""))
                .append("::")
                .append((stackTrace.getMethodName()))
                .append("] ").append(body);
        return sb.toString();
    }

    public static final void setLoggingListener(WelmelixLoggingListener loggingListener) {
        // Both branches store the argument, so passing null switches logging off.
        if (loggingListener != null){
            mLoggingListener  = loggingListener;
        } else {
            mLoggingListener = null;
        }
    }

    public WelmelixLog() {}
}

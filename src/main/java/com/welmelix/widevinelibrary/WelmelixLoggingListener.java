package com.welmelix.widevinelibrary;

/**
 * Receives WelmelixLog's lines: the "[File::method] text" body and the library's stack trace.
 */
public interface WelmelixLoggingListener {
    void log(String body, String stackTrace);
}

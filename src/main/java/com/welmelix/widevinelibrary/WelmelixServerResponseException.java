/*
 * Checked exception that holds a message or a cause and, when built with the two-argument
 * constructor, a numeric error code.
 */
package com.welmelix.widevinelibrary;

public class WelmelixServerResponseException extends Exception {
    private static final long serialVersionUID = 271059424697898199L;
    /**
     * Stays 0 unless the int constructor sets it; the field is public, so callers can also write
     * it directly.
     */
    public int errorCode;

    public WelmelixServerResponseException(String msg){
        super(msg);
    }

    public WelmelixServerResponseException(int errorCode, String msg){
        super(msg);
        this.errorCode = errorCode;
    }

    public WelmelixServerResponseException(Throwable ex){
        super(ex);
    }

    public int getErrorCode(){
        return errorCode;
    }
}

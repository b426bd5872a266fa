/*
 * Checked exception carrying a message and an optional int code, which defaults to 0.
 */
package com.calvira.sdk.exception;

public class BaseXJException extends Exception {
    private int code;

    public BaseXJException(String msg) {
        super(msg);
    }

    public BaseXJException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public String getSimpleMsg() {
        return getMessage();
    }
}

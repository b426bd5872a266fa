/*
 * One-method callback that hands a text string to its listener.
 */
package com.calvira.sdk.callback;

public interface EditCallBack {
    void edit(String text);
}

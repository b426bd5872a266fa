/*
 * Callback that reports an action's result as a code and untyped data.
 */
package com.calvira.sdk.callback;

public interface ActionCallBack {
    void onActionResult(String actionCode, Object data);
}

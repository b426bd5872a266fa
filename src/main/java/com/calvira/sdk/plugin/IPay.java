package com.calvira.sdk.plugin;

/**
 * A payment channel started for an order.
 */
public interface IPay {
    void execute();
}

/*
 * String constants naming three build environments: release, test and dev.
 */
package com.calvira.sdk.constant;

public class XJConfig {
    public static final String RELEASE = "release";
    public static final String TEST = "test";
    public static final String DEV = "dev";
}

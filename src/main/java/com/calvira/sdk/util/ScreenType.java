/*
 * Re-exports the platform's portrait and landscape activity orientation constants under SDK names.
 */
package com.calvira.sdk.util;

import android.content.pm.ActivityInfo;

public class ScreenType {
    public static final int SCREEN_PORTRAIT = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    public static final int SCREEN_LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
}

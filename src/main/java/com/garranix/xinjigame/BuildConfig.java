package com.garranix.xinjigame;

public final class BuildConfig {

    public static final boolean DEBUG = false;
}

/*
 * Exposes the package's custom C2D_MESSAGE permission name as a constant.
 */
package com.garranix.xinjigame;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "com.garranix.xinjigame.permission.C2D_MESSAGE";
    }
}

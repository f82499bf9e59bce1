/*
 * Exposes the app's C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.seltetix.awtech30.waterindicator;

public final class Manifest {
    public  static final class permission {
        public final static String C2D_MESSAGE = "com.seltetix.awtech30.waterindicator.permission.C2D_MESSAGE";
    }
}

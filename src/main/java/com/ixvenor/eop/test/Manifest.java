/*
 * Holds one custom permission name as a constant for code to reference.
 */
package com.ixvenor.eop.test;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.peldetor.im.permission.MIPUSH_RECEIVE";
    }
}

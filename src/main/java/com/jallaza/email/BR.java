package com.jallaza.email;

/**
 * The ids of the properties this module's data-binding expressions use.
 */
public class BR {
    public static final int _all = 0;
    public static final int model = 1;
}

package com.peldetor.clock_in.activity

/**
 * Request code for an activity started for result; it must not clash with other request codes
 * handled by the same caller.
 */
const val WEEKDAY_RESQUEST_CODE = 10001

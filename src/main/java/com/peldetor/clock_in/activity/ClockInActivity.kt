package com.peldetor.clock_in.activity

/**
 * File-private, so other files can declare their own TAG without a clash.
 */
private const val TAG = "ClockInActivity"

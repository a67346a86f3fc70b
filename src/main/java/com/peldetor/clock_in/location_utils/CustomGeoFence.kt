/*
 * Holds one clock-in result: the location's longitude and latitude as strings plus the fence's
 * custom id.
 */
package com.peldetor.clock_in.location_utils

data class CustomGeoFence(
    val longitude: String,
    val latitude: String,
    val customId: String
)

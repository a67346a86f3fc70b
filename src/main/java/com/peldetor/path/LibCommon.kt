/*
 * Holds only two map screen paths as companion constants, with no Postcard builders.
 */
package com.peldetor.path

class LibCommon {

    companion object{
        const val activity_peldetorMap : String = "/common/PeldetorMapActivity"

        const val activity_peldetorDetailMap : String = "/common/PeldetorDetailMapActivity"
    }
}

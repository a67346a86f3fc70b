/*
 * Response envelope of code, message and data, where data holds an employee number and name plus
 * an optional pass record.
 */
package com.peldetor.clock_in.network.bean

data class HeatUserInfo(
    val code: String,
    val `data`: DataBean,
    val message: String
) {
    /**
     * Only passEmpl may be null, so callers must check it before reading the pass fields.
     */
    data class DataBean(
        val passEmpl: PassEmplBean?,
        val emplNo: String,
        val emplName: String
    ) {
        data class PassEmplBean(
            val id: String,
            val emplNo: String,
            val emplName: String,
            val companyName: String,
            val nationalId: String,
            val sex: String,
            val applicationDateStr: String,
            val place: String,
            val imgPath: String,
            val templatePath: String
        )
    }
}

/*
 * Holds members split into signed-in and not-signed-in lists, with counts stored as fields
 * separate from the lists.
 */
package com.peldetor.lib_meetingroom.model

data class SignInMembersModel(
    val noSignInCount: Int = 0,
    val noSignInList: List<MemberInfo> = emptyList(),
    val signedInCount: Int = 0,
    val signedInList: List<MemberInfo> = emptyList(),
) {
    /**
     * signFlag and isFinish are var, so they can change after construction.
     */
    data class MemberInfo(
        val avatar: String = "",
        val count: Int = 0,
        var signFlag: Int = 0,
        val signTime: Long = 0,
        //用户id
        val userId: Long = 0,
        val userName: String = "",
        var isFinish: Boolean = false
    )


}

/*
 * Copies each mark count it is invoked with into the owner's view model markCount.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage

/**更新标记数量*/
internal class MarkCountUpdater(val owner: StartImCallback) :(Int)->Unit{
    override fun invoke(count: Int) {
        owner.vm.markCount.value = count
    }
}

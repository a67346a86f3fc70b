package com.peldetor.fmeeting.app.flutter

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.idlefish.flutterboost.containers.FlutterFragment
import com.peldetor.common.meeting.GlobalMeetingSetting
import com.peldetor.fmeeting.MeetingMethodImpl
import com.peldetor.fmeeting.app.flutter.event.Native2FlutterMessage
import com.peldetor.fmeeting.common.MemberMonitor
import com.peldetor.lib_flutter_router.FlutterInitHelper
import com.peldetor.path.LibMeeting
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Hosts one Flutter meeting page (lobby, members, permissions…) named by the "path" extra. The
 * room code, host and auto-join flag it was opened with are read back by the Flutter page through
 * the meeting channel.
 */
@Route(path = LibMeeting.activity_flutterContainer)
class FlutterContainerActivity : AppCompatActivity(), IFlutterInfo {

    override var roomCode: String = ""
        private set
    override var hostId: String = ""
        private set
    override var isAutoJoin: Boolean = false
        private set
    private var members: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        roomCode = intent.getStringExtra("roomCode") ?: ""
        hostId = intent.getStringExtra("hostId") ?: ""
        isAutoJoin = intent.getBooleanExtra("isAutoJoin", false)
        val path = intent.getStringExtra("path") ?: ""
        if (savedInstanceState == null) {
            val params = hashMapOf<String, Any>("roomCode" to roomCode, "hostId" to hostId, "isAutoJoin" to isAutoJoin)
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, FlutterFragment.withNewEngine().url(path).params(params).build())
                .commit()
        }
    }

    override fun clearRoomCode() {
        roomCode = ""
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        // members joining or leaving, or their microphone or camera changing: the page in view pulls its member list again
        members = MemberMonitor.getInstance().observable.observeOn(AndroidSchedulers.mainThread())
            .subscribe { FlutterInitHelper.invokeFlutterMethod(MeetingMethodImpl.membersListChanged, null) }
    }

    /**
     * The start time picked in the picker a booking page asked for goes back to the page in view; a new host is the
     * role the member page's list gives (meeting/members), which it pulls again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNativeMessage(message: Native2FlutterMessage) {
        if (message.type == Native2FlutterMessage.MEETING_TIME) {
            FlutterInitHelper.invokeFlutterMethod(MeetingMethodImpl.blockSelectedTime, message.bundle?.getString("meetingTime"))
        } else if (message.type == Native2FlutterMessage.CHANGE_HOST) {
            hostId = message.bundle?.getString("hostId") ?: hostId
            FlutterInitHelper.invokeFlutterMethod(MeetingMethodImpl.membersListChanged, null)
        }
    }

    override fun onRestart() {
        super.onRestart()
        GlobalMeetingSetting.getInstance().setFlutterRestart(true)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        members?.dispose()
        GlobalMeetingSetting.getInstance().setFlutterRestart(false)
    }
}

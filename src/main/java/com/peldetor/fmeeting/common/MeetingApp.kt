/*
 * Tracks app activities through lifecycle callbacks, which fire only once this object is
 * registered with the Application. It records the task ids of the meeting and main activities.
 * While a meeting activity is alive it relays logout events into the kick-off signal, and when a
 * Flutter page resumes it can bring the meeting page back. It also owns a process-wide
 * ViewModelStore, so ViewModels scoped to it outlive any single activity.
 */
package com.peldetor.fmeeting.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.briroza.platform.common.module.relationship.activity.UserDetailActivity
import com.briroza.platform.framework.utils.XLog
import com.peldetor.common.AppManager
import com.peldetor.common.meeting.GlobalMeetingSetting
import com.peldetor.fmeeting.app.flutter.FlutterContainerActivity
import com.peldetor.fmeeting.app.meeting.ui.meetingpage.MeetingActivity
import com.peldetor.fmeeting.app.service.FloatWindow
import com.peldetor.im.kick.LogoutMonitor
import com.peldetor.lib_flutter_router.FlutterPageActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * @Title MeetingApp
 * @Package com.peldetor.fmeeting.common
 */
object MeetingApp : Application.ActivityLifecycleCallbacks,
    ViewModelStoreOwner {

    /**
     * -1 means no meeting activity is alive; set on start, reset on destroy, and checked by
     * toMeetingPage.
     */
    var meetingActivityTaskId = -1//会议的
    var mainActivityTaskId = -1//主页的

    private val store: ViewModelStore by lazy { ViewModelStore() }
    override fun getViewModelStore(): ViewModelStore = store

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {
        if (activity is MeetingActivity) {
            meetingActivityTaskId = activity.taskId
            // Runs on every start of the meeting activity; startListen disposes any earlier
            // subscription first, so at most one is active.
            startListen()
        }
        // The main activity is matched by its class name string, so renaming that class silently
        // stops this update.
        if (activity.javaClass.name == "com.ixvenor.eop.ui.main.MainActivity") {
            mainActivityTaskId = activity.taskId
        }
        // Called for every started activity, not only the meeting page.
        MeetingActivity.checkState(activity)

    }

    override fun onActivityResumed(activity: Activity?) {
        activity?.run {
            if (activity is FlutterPageActivity || activity is FlutterContainerActivity) {
                toMeetingPage(activity)
            }
        }
    }

    /**
     * 返回会议页面
     */
    private fun toMeetingPage(activity: Activity) {
        // All four must hold: a meeting activity is alive, not in window mode, the meeting was not
        // ended by finish, and the Flutter restart flag is set.
        if (meetingActivityTaskId != -1
            && !GlobalMeetingSetting.getInstance().windowMode
            && !MeetingSetting.getInstance().isEndByFinish
            && GlobalMeetingSetting.getInstance().isFlutterRestart
        ) {
            MeetingActivity.startInStack(activity)
        }
    }

    override fun onActivityPaused(activity: Activity?) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is MeetingActivity) {
            meetingActivityTaskId = -1
            // Logout listening stops once the meeting page is gone, so kick-off is only signalled
            // during a meeting.
            loginDispose?.dispose()
            loginDispose = null
        }

        // Exceptions here are caught and logged so the destroy callback cannot crash the app.
        try {
            if (activity is UserDetailActivity) {
                // Checked after UserDetailActivity is destroyed: if a FlutterContainerActivity is
                // now on top, the float window service is stopped.
                val lastActivity: Activity? = AppManager.getInstance().topActivity
                if (lastActivity is FlutterContainerActivity) {
                    FloatWindow.stopService(activity)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            XLog.d("onActivityDestroyed", "崩了")
        }
    }


    private var loginDispose: Disposable? = null

    private fun startListen() {
        loginDispose?.dispose()
        // throttleFirst passes only the first event in each 2-second window; events at 0 s, 1 s
        // and 2.5 s give 0 s and 2.5 s.
        loginDispose =
            LogoutMonitor.getInstance().dataMonitor.observeOn(AndroidSchedulers.mainThread()).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe({
                    // Null items are ignored.
                    it ?: return@subscribe
                    // Setting value must happen on the main thread, which the earlier observeOn
                    // ensures.
                    GlobalMeetingSetting.getInstance().kickOff.value = Unit
                }, {
                    XLog.e(it)
                })
    }
}

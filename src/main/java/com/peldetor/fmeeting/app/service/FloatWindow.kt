/*
 * Shows a draggable overlay window that hosts either the current shared view or the user's own
 * avatar and local video. onStartCommand turns the global window-mode flag on and calls
 * createWindow. createWindow builds the layout params, and createView inflates the view, registers
 * the share-info observer and fills the content. The view is then added to the WindowManager. Each
 * share-info change refills the container through inflateView, and onDestroy undoes all of this:
 * it clears the flag, removes the view and unregisters the observer.
 */
package com.peldetor.fmeeting.app.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.lifecycle.Observer

import com.briroza.platform.framework.helper.MFImageHelper
import com.briroza.platform.framework.utils.ScreenUtils
import com.briroza.platform.framework.utils.XLog
import com.peldetor.common.meeting.GlobalMeetingSetting
import com.peldetor.fmeeting.R
import com.peldetor.fmeeting.app.meeting.any.MeetingAnyDelegate
import com.peldetor.fmeeting.app.meeting.any.MemberManager
import com.peldetor.fmeeting.app.meeting.ui.meetingpage.MeetingActivity
import com.peldetor.fmeeting.common.MeetingSetting
import com.peldetor.fmeeting.common.ShareInfo
import com.peldetor.fmeeting.utils.launch
import com.peldetor.fmeeting.utils.widget.WhiteBoardWebView

import kotlinx.coroutines.delay

class FloatWindow : Service() {
    /**
     * Lazy, so the system service is looked up on first use, after the Service context is
     * attached.
     */
    private val windowManager: WindowManager by lazy {
        getSystemService(Service.WINDOW_SERVICE) as WindowManager
    }

    /**
     * Set by createView and cleared by removeView; the observer and removeView use it to tell
     * whether the overlay exists.
     */
    private var floatView: View? = null

    /**
     * Refills the container on every share-info change, but only while the overlay exists, so a
     * change after removal does nothing.
     */
    private val shareInfoObserver: Observer<ShareInfo> = Observer {
        if (floatView != null) {
            inflateView()
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        GlobalMeetingSetting.getInstance().setWindowMode(true)
        this.createWindow()
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Undoes onStartCommand in reverse: window-mode flag off, overlay detached, then the observer
     * from createView removed.
     */
    override fun onDestroy() {
        XLog.e(TAG, "onDestroy")
        GlobalMeetingSetting.getInstance().setWindowMode(false)
        removeView()
        MeetingSetting.getInstance().shareInfo.removeObserver(shareInfoObserver)
    }

    /**
     * Gives a whiteboard share view back its consume ability, which inflateView turned off while
     * it was hosted here; any exception from removal is swallowed.
     */
    private fun removeView() {
        if (floatView != null) {
            try {
                val shareView = GlobalMeetingSetting.getInstance().savedShareView
                if (shareView is WhiteBoardWebView)
                    shareView.canConsume = true
                windowManager.removeView(floatView)
                floatView = null
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Moves the overlay by changing the shared layout params with raw screen coordinates, so
     * deltas do not depend on the view's own position.
     */
    private class FloatingOnTouchListener(
        val layoutParams: WindowManager.LayoutParams,
        val windowManager: WindowManager
    ) : View.OnTouchListener {

        /**
         * The previous raw position, updated on every move, so each move applies only the step
         * since the last event.
         */
        private var downX = 0
        private var downY = 0

        /**
         * 用来区分点击和拖动。
         */
        private var tempX = 0
        private var tempY = 0

        /**
         * On ACTION_UP, returns true when the finger moved more than 10 px on either axis from the
         * down point. Down at x 100 and up at 105 gives false; up at 115 gives true. Down and move
         * always return false.
         */
        override fun onTouch(view: View?, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX.toInt()
                    tempX = event.rawX.toInt()
                    downY = event.rawY.toInt()
                    tempY = event.rawY.toInt()
                }
                MotionEvent.ACTION_MOVE -> {
                    val x = event.rawX.toInt()
                    val y = event.rawY.toInt()
                    val deltaX = x - downX
                    val deltaY = y - downY
                    updatePosition(view, deltaX, deltaY)
                    downX = x
                    downY = y
                }
                MotionEvent.ACTION_UP -> {
                    return (Math.abs(event.rawX - tempX) > 10f
                            || Math.abs(event.rawY - tempY) > 10f)
                }
            }
            return false
        }

        /**
         * With RIGHT gravity, x is the distance from the right edge. A finger moving 20 px right
         * gives deltaX 20, so x drops by 20 and the window follows the finger. With TOP gravity, y
         * grows downward, so deltaY is added.
         */
        private fun updatePosition(view: View?, deltaX: Int, deltaY: Int) {
            // 窗口靠右对齐，x 向左增长
            layoutParams.x -= deltaX
            layoutParams.y += deltaY
            windowManager.updateViewLayout(view, layoutParams)
        }
    }

    private fun createWindow() {
        var layoutParams = WindowManager.LayoutParams()
        // TYPE_APPLICATION_OVERLAY is used from Android O on; older versions use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE
        }

        //WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL 和 WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE 这两个标识都表示：点击非主界面不接收
        layoutParams.flags =
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        layoutParams.format = PixelFormat.RGBA_8888
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        // x and y are offsets from the top-right corner, so the window starts 30 dp in from each
        // edge.
        layoutParams.gravity = Gravity.RIGHT or Gravity.TOP
        layoutParams.x = ScreenUtils.dp2px(this, 30f)
        layoutParams.y = ScreenUtils.dp2px(this, 30f)

        // If createView calls stopSelf, this method still goes on to addView; the view is removed
        // later in onDestroy.
        createView(this, layoutParams, windowManager)

        windowManager.addView(floatView, layoutParams)
    }

    private fun createView(
        context: Context,
        layoutParams: WindowManager.LayoutParams,
        windowManager: WindowManager
    ) {
        floatView = View.inflate(context, R.layout.window_meeting, null)
        // The click listener that opens the meeting activity is attached only after a 1000 ms
        // delay.
        launch({
            delay(1000)
            floatView?.setOnClickListener {
                MeetingActivity.startInStack(context)
            }
        })

        // observeForever has no lifecycle owner, so the matching removeObserver in onDestroy is
        // needed.
        MeetingSetting.getInstance().shareInfo.observeForever(shareInfoObserver)

        if (MeetingSetting.getInstance().floatInfo == null) {
            stopSelf()
        } else {
            inflateView()
        }

        // Gets the same layoutParams object that addView receives, so drag updates move this
        // window.
        floatView?.setOnTouchListener(FloatingOnTouchListener(layoutParams, windowManager))
    }

    /**
     * Clears the container first, so repeated calls from the observer replace the content instead
     * of stacking it.
     */
    private fun inflateView() {
        floatView?.let {
            val container = it.findViewById<FrameLayout>(R.id.window_videoContainer)
            container.removeAllViews()

            val view = GlobalMeetingSetting.getInstance().savedShareView
            // A view can have only one parent, so the saved share view is detached from its
            // current parent before being added here.
            if (view != null && MeetingSetting.getInstance().shareInfo.value != null) {
                if (view is WhiteBoardWebView)
                    // Stays off until removeView sets it back to true.
                    view.canConsume = false

                val videoShareContainer =
                    floatView!!.findViewById<FrameLayout>(R.id.window_videoContainer)
                if (view.parent != null) {
                    (view.parent as ViewGroup).removeView(view)
                }
                videoShareContainer.addView(view)
            } else {
                // Without a share, shows the user's avatar and local video; MemberManager.me!!
                // throws if no member is set.
                MemberManager.me!!.getInfo {
                    MFImageHelper.setImageView(
                        avatar,
                        floatView?.findViewById<ImageView>(R.id.window_head),
                        R.drawable.default_avatar_icon
                    )
                }
                val videoCanvas = MemberManager.me!!.getVideoCanvas(floatView!!.context, false)
                // The safe calls skip the setupLocalVideo call when there is no delegate instance
                // or no engine, but the canvas view is still added.
                MeetingAnyDelegate.instance?.rtcEngine?.setupLocalVideo(videoCanvas)
                val videoView = videoCanvas.view

                val videoShareContainer =
                    floatView!!.findViewById<FrameLayout>(R.id.window_videoContainer)
                videoShareContainer.addView(videoView)
            }
        }
    }

    companion object {
        private const val TAG = "==>FloatWindow"

        fun startService(context: Context) {
            XLog.i(TAG, "startService()")
            context.startService(Intent(context, FloatWindow::class.java))
        }

        /**
         * Stopping the service leads to onDestroy, which removes the overlay.
         */
        fun stopService(context: Context) {
            XLog.i(TAG, "stopService()")
            context.stopService(Intent(context, FloatWindow::class.java))
        }
    }
}

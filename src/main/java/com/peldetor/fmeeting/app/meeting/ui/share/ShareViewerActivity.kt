/*
 * Shows a shared content view full-screen in landscape on top of the meeting. It moves the view
 * stored in GlobalMeetingSetting.savedShareView out of its old parent and into
 * share_container_hor. onMVVMCreated sets the orientation, moves the view in, wires the clicks and
 * subscribes to the shared MeetingVM and to global settings. Those subscriptions close the screen
 * when the meeting ends, when the user is kicked off or when the share info is lost. A tap toggles
 * the control overlay, which hides itself after a delay. finish() sets the result and gives a
 * WebView back its original size.
 */
package com.peldetor.fmeeting.app.meeting.ui.share

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModelStore

import com.zalsator.lib_commonkt.base.BaseMVVMActivity
import com.zalsator.lib_commonkt.observeLife
import com.lxj.xpopup.XPopup
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.utils.XLog
import com.peldetor.common.meeting.GlobalMeetingSetting
import com.peldetor.fmeeting.R
import com.peldetor.fmeeting.app.meeting.any.MeetingAnyDelegate
import com.peldetor.fmeeting.app.meeting.any.MemberManager
import com.peldetor.fmeeting.app.meeting.ui.meetingpage.MeetingVM
import com.peldetor.fmeeting.app.service.FloatWindow
import com.peldetor.fmeeting.common.ActivityType
import com.peldetor.fmeeting.common.FinishInfo
import com.peldetor.fmeeting.common.MeetingApp
import com.peldetor.fmeeting.common.MeetingSetting
import com.peldetor.fmeeting.common.ShareInfo
import com.peldetor.fmeeting.databinding.ActivityShareViewerBinding
import com.peldetor.fmeeting.net.MeetingService
import com.peldetor.fmeeting.utils.SensorHelper
import com.peldetor.fmeeting.utils.await
import com.peldetor.fmeeting.utils.cancelJob
import com.peldetor.fmeeting.utils.launch
import com.peldetor.fmeeting.utils.widget.MeetingQuitDialog
import com.peldetor.util.aspect.CanDoubleClick

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

import org.ar.rtc.RtcEngine

/**
 * 分享内容展示界面
 */
class ShareViewerActivity : BaseMVVMActivity<ActivityShareViewerBinding, MeetingVM>() {

  companion object {

    /**
     * 动态请求分享页面
     */
    const val REQUEST_CODE_SHARE = 99

    /**
     * 是否需要结束
     */
    const val NEED_FINISH = "need_finish"

    /**
     * 按键显隐控制的延迟
     */
    const val DELAY_DISMISS_TIME = 3000L

    /**
     * 保存WebView的宽高的Key
     */
    const val SAVED_WIDTH = "save_width"
    const val SAVED_HEIGHT = "save_height"


    const val ROTATION = "rotation"

    /**
     * The default of 3 maps to SCREEN_ORIENTATION_LANDSCAPE in setOrientation, and the caller gets
     * the outcome back under REQUEST_CODE_SHARE.
     */
    fun start(activity: Activity, rotation: Int = 3) {
      val intent = Intent(activity, ShareViewerActivity::class.java)

      intent.putExtra(ROTATION, rotation)
      activity.startActivityForResult(intent, REQUEST_CODE_SHARE)
    }

  }

  private var quitDialog: MeetingQuitDialog? = null

  private var isMiddleClick = false

  /**
   * vm is resolved from MeetingApp.viewModelStore rather than this activity's own store, so its
   * LiveData values outlive this activity.
   */
  override fun getVMStore(): ViewModelStore {
    return MeetingApp.viewModelStore
  }

  override fun onCreate(savedInstanceState: Bundle?) {


    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

    super.onCreate(savedInstanceState)

    // After recreation the saved size is the WebView's original one, and restoring it here stops
    // addShareView from recording the already MATCH_PARENT params as the originals.
    if (savedInstanceState != null) {
      oldWebViewLP = ViewGroup.LayoutParams(
              savedInstanceState.getInt(SAVED_WIDTH),
              savedInstanceState.getInt(SAVED_HEIGHT)
      )
    }

  }

  override fun onMVVMCreated() {
    // A missing extra falls back to 1, which is reverse landscape, while start() defaults to 3.
    val rotation = intent.getIntExtra(ROTATION, 1)

    setOrientation(rotation)
    addShareView()
    addListener()
    initLiveData()
  }

  /**
   * 设置屏幕方向
   */
  private fun setOrientation(rotation: Int) {

    // Only 1 and 3 set an orientation, and any other value leaves requestedOrientation unchanged.
    if (rotation == 1) {
      requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
    } else if (rotation == 3) {
      requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

  }

  override fun onStart() {
    super.onStart()
    startSensor()
  }

  private fun startSensor() {

    sensorHelper.setOnOrientationChangedCallBack(object : SensorHelper.OnOrientationChangedCallBack {

      override fun changeToVertical(rotation: Int) {
        XLog.d("传感器监听", "changeToVertical---Share")
        // Going upright closes the screen only once the sensor has reported horizontal at least
        // once, so opening the screen while the device is still upright does not finish it at
        // once.
        if (sensorChangeToHorizontal) {
          finish()
        }
      }

      override fun changeToHorizontal(rotation: Int) {
        XLog.d("传感器监听", "changeToHorizontal---Share")
        sensorChangeToHorizontal = true
        setOrientation(rotation)
      }

    })

    sensorHelper.enable()

  }

  private val sensorHelper by lazy { SensorHelper(this) }


  /**
   * Set by the sensor callback and never cleared for the life of the activity.
   */
  private var sensorChangeToHorizontal: Boolean = false

  override fun onStop() {
    super.onStop()
    //不在会议界面停止传感器监听
    finishSensor()
  }

  private fun finishSensor() {
    sensorHelper.disable()
  }

  private fun initLiveData() {

    // 会议结束通知
    Transformations.distinctUntilChanged(vm.finish).observeLife(this) { info ->
      ToastUtils.showToast(info.data)
      // The engine is destroyed only when the delegate reports it as available, and the screen
      // closes either way.
      if (MeetingAnyDelegate.checkAvailable()) {
        RtcEngine.destroy()
      }
      finish()
    }

    // Resetting the value before observing keeps a leftover SHARE_VIEW_PAGE in the shared VM from
    // opening the dialog as soon as the observer attaches.
    vm.showQuitDialog.value = ActivityType.NONE
    vm.showQuitDialog.observe(this) {
      if (it == ActivityType.SHARE_VIEW_PAGE) {
        XPopup.Builder(this).hasStatusBar(false).asCustom(getQuitDialog()).show()
      }
    }

    // 主持人通知
    vm.onHostChanged.observeLife(this) {
      val userId = MemberManager.me?.userId
      // it.second is compared with the local user id, so when this user becomes host with audio
      // off, audio is switched on.
      if (it.second == userId && vm.mAudioEnable.value == false) {
        vm.mAudioEnable.value = true
      }
    }

    showControlUI.observe(this) {
      if (it) {
        showUi()
      } else {
        hideUi()
      }
    }

    MeetingSetting.getInstance()
            .shareInfo.observe(this) { shareViewPair: ShareInfo? ->
              if (shareViewPair == null) {
                // Losing the share info reports RESULT_CANCELED instead of the default RESULT_OK.
                resultCode = RESULT_CANCELED
                finish()
              }
            }

    GlobalMeetingSetting.getInstance()
      .kickOff.observeLife(this) {
        finish()
      }
  }

  private var resultCode: Int = RESULT_OK

  /**
   * Builds one dialog lazily and reuses it, and its click handlers are attached only after the
   * dialog's onCreated emits.
   */
  private fun getQuitDialog(): MeetingQuitDialog {
    if (quitDialog == null) {
      quitDialog = MeetingQuitDialog(this).apply {
        onCreated.observe(this@ShareViewerActivity) {
          setMiddleClick {
            // The flag makes finish() add NEED_FINISH=true to the result intent.
            isMiddleClick = true
            finish()
          }

          setQuitCLick {

            // vm.roomCode.value must be non-null and numeric, or the !! or toInt throws. A failed
            // response shows its message and stops. On success the channel's overMeeting callback
            // posts FinishInfo, which the finish observer turns into finish().
            launch({
              val res = ServiceFactory.create(MeetingService::class.java)
                      .changeMeetingStatus(vm.roomCode.value!!.toInt(), 2).await()
              if (!res.isSuccess) return@launch ToastUtils.showToast(res.message)

              MeetingAnyDelegate.instance?.channel?.overMeeting {
                vm.finish.postValue(FinishInfo())
              }
            })

          }
        }
      }
    }
    return quitDialog!!
  }

  private fun addShareView() {

    val shareContent: View? = GlobalMeetingSetting.getInstance().savedShareView

    // With no saved view the container stays empty.
    if (shareContent != null) {
      //移除原来的父布局
      if (shareContent.parent != null) {
        val parent = shareContent.parent as ViewGroup
        parent.removeView(shareContent)
      }

      //Webview需要重新设定宽高，不然无法全屏
      if (shareContent is WebView) {
        // The original size is captured only once, so a second call does not overwrite it with
        // MATCH_PARENT.
        if (oldWebViewLP == null) {
          oldWebViewLP = ViewGroup.LayoutParams(shareContent.layoutParams)
        }
        shareContent.layoutParams = shareContent.layoutParams.apply {
          height = ViewGroup.LayoutParams.MATCH_PARENT
          width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        findViewById<FrameLayout>(R.id.share_container_hor).layoutParams =
                findViewById<FrameLayout>(R.id.share_container_hor).layoutParams.apply {
                  height = ViewGroup.LayoutParams.MATCH_PARENT
                  width = ViewGroup.LayoutParams.MATCH_PARENT
                }
      }

      findViewById<FrameLayout>(R.id.share_container_hor).addView(shareContent)

    }

  }

  /**
   * WebView的宽高被设置为MATCH_PARENT，这里保存原来的宽高，结束时恢复
   */
  private var oldWebViewLP: ViewGroup.LayoutParams? = null

  /**
   * Saved only while an original WebView size is held, because finish() sets it back to null.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    oldWebViewLP?.let {
      outState.putInt(SAVED_WIDTH, it.width)
      outState.putInt(SAVED_HEIGHT, it.height)
    }
  }

  override fun finish() {
    if (isMiddleClick) {
      setResult(resultCode, intent.putExtra(NEED_FINISH, true))
    } else {
      setResult(resultCode)
    }

    // The first child is the view that addShareView added.
    val shareContent = findViewById<FrameLayout>(R.id.share_container_hor).getChildAt(0)
    if (shareContent is WebView && oldWebViewLP != null) {
      // For example, a WebView that was 600×400 goes back to 600×400, so its previous parent gets
      // it at its old size.
      shareContent.layoutParams = shareContent.layoutParams.apply {
        height = oldWebViewLP!!.height
        width = oldWebViewLP!!.width
      }
      oldWebViewLP = null
    }
    super.finish()
  }

  private fun addListener() {
    findViewById<ImageView>(R.id.share_quit).setOnClickListener { onBackPressed() }
    findViewById<FrameLayout>(R.id.share_container_hor).setOnClickListener @CanDoubleClick {
      // A null value counts as hidden, so the first toggle from null shows the controls.
      showControlUI.value = !(showControlUI.value == true)
    }
  }

  private var hideUiJob: Job? = null
  private val showControlUI: MutableLiveData<Boolean> = MutableLiveData(true)

  private fun showUi() {
    findViewById<MotionLayout>(R.id.control_ui).transitionToEnd()

    // 延迟后自动隐藏控制按钮
    hideUiJob = launch({
      delay(DELAY_DISMISS_TIME)
      showControlUI.value = false
    })
  }

  private fun hideUi() {
    // Cancelling the job means an earlier timer cannot fire after a manual hide.
    cancelJob(hideUiJob)

    findViewById<MotionLayout>(R.id.control_ui).transitionToStart()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Cancels any pending auto-hide so it cannot run after the activity is destroyed.
    cancelJob(hideUiJob)
    FloatWindow.stopService(this)
  }

}

/*
 * Screen for managing check-in for one meeting schedule: the check-in switch, the outside check-in
 * switch, start and end check-in time settings, a signed-in count and a QR code. On create,
 * ARouter injection fills scheduleId and the times, then views and observers are set up and the
 * view model is asked for the current settings, which setData copies into fields and views. Every
 * change goes through changeSignIn, which sends the full settings and updates local state only in
 * its success callback. The QR bitmap is shown sharp while check-in is on and blurred while it is
 * off.
 */
package com.peldetor.lib_meetingroom.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.zalsator.lib_commonkt.base.BaseMVVMActivity
import com.zalsator.lib_commonkt.launch
import com.zalsator.lib_commonkt.view.CommonToolBar
import com.briroza.platform.common.imagepick.preview.ImagePreActivity
import com.briroza.platform.common.utils.media.BitmapUtil
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog
import com.peldetor.lib_meetingroom.R
import com.peldetor.lib_meetingroom.databinding.ActMeetingRoomSignInBinding
import com.peldetor.lib_meetingroom.model.SignEndTimeType
import com.peldetor.lib_meetingroom.model.SignInManagerInfoModel
import com.peldetor.lib_meetingroom.model.SignStartTimeType
import com.peldetor.lib_meetingroom.vm.MeetingRoomSignInVM
import com.peldetor.lib_meetingroom.vm.SignInDetailVM
import com.peldetor.path.LibMeetingRoom
import com.peldetor.util.QRCodeUtils
import com.peldetor.util.eventbus.EventBusUtil
import com.peldetor.util.eventbus.EventMessage
import commondialog.CommonDialogUtil
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.io.File
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 会议室签到管理
 */
@Route(path = LibMeetingRoom.activity_meeting_room_sign_in)
class MeetingRoomSignInActivity : BaseMVVMActivity<ActMeetingRoomSignInBinding, MeetingRoomSignInVM>() {
    /**
     * Set from the "schedule_id" extra and sent with every settings request; initLiveData requires
     * it to be non-null.
     */
    @JvmField
    var scheduleId: String? = null
    /**
     * Keeps 0 if the "start_time" extra is absent; endTime minus startTime is passed to the
     * end-time picker.
     */
    @JvmField
    var startTime: Long? = 0

    @JvmField
    var endTime: Long? = 0
    /**
     * Path of the QR image saved on the first preview tap; later taps reuse it, and onDestroy
     * deletes the file.
     */
    var qrPath: String? = null

    // 签入开关
    var signInSwitch: Boolean = false

    // 外部签入开关
    var allowJoinInSwitch: Boolean = false

    // 当前开始签入时间设置
    var startSignInType: Int  = SignStartTimeType.BEFORE_START_OK.ordinal

    // 当前结束签入时间设置
    var endSignInType: Int  = SignEndTimeType.BEFORE_END_OK.ordinal

    /**
     * Null until ivQrCode has been laid out, so changeLoadQr does nothing before then; recycled in
     * onDestroy.
     */
    private var qrBitmap: Bitmap? = null

    /**
     * Indexed by the signStartTime ordinal the server returns, so that value must be a valid index
     * into SignStartTimeType.
     */
    private val startTypeList by lazy {
        SignStartTimeType.values()
    }

    /**
     * Indexed by signEndTime in the same way.
     */
    private val endTypeList by lazy {
        SignEndTimeType.values()
    }

    /**
     * Injection must come first so scheduleId and the times are set before the views, observers
     * and request use them.
     */
    override fun onMVVMCreated() {
        ARouter.getInstance().inject(this)
        initView()
        initLiveData()
        vm.requestSignInInfo(scheduleId)
    }

    private fun initLiveData() {
        // 签入详情
        ViewModelProvider(this).get(SignInDetailVM::class.java)
            .let {
                it.getSignInMembers(scheduleId!!, false)
                it.membersData.observe(this) { data ->
                    data?.let {
                        // Shows signed-in over total; for example, 3 signed in and 2 not gives
                        // "3/5".
                        bindViews.tvSignInDetail.text = "${it.signedInCount}/${it.signedInCount + it.noSignInCount}"
                    }
                }
            }

        // 获取会议室签入信息
        vm.signInInfoData.observe(this) {
            setData(it)
        }
    }

    private fun initView() {
        initToolBar()
        // 输入开始签入时间点
        bindViews.rlStartSignInTime.setOnClickListener {
            // If check-in is off, the dialog asks first; changeSignIn later sends signFlag true,
            // so picking a time also turns check-in on.
            showOpenSignDialog {
                LibMeetingRoom.goSignInTimeCheckActivity()
                    .withBoolean("isStart", true)
                    .withInt("startType", startSignInType)
                    .withInt("endType", endSignInType)
                    .navigation(this, 10)
            }
        }

        // 输入结束签入时间点
        bindViews.rlEndSignInTime.setOnClickListener {
            showOpenSignDialog {
                LibMeetingRoom.goSignInTimeCheckActivity()
                    .withBoolean("isStart", false)
                    .withInt("startType", startSignInType)
                    .withInt("endType", endSignInType)
                    .withLong("meetingRoomTime", endTime!! - startTime!!)
                    .navigation(this, 11)
            }
        }

        // 签入详情
        bindViews.rlSignInDetail.setOnClickListener {
            LibMeetingRoom.goSignInDetailActivity(scheduleId, endTime!!).navigation()
        }

        // 签入开关
        bindViews.toggleSignIn.setCanToggle(false)
        bindViews.toggleSignIn.setmOnClickListener {
            changeSignIn(isClickSignSwitch = true) {}
        }

        // 允许外部签入开关
        bindViews.toggleAllowJoinIn.setCanToggle(false)
        bindViews.toggleAllowJoinIn.setmOnClickListener {
            // The requested state is the opposite of what the switch shows now.
            val outerSignFlag = !bindViews.toggleAllowJoinIn.getSwitchState()
            showOpenSignDialog {
                changeSignIn(
                    isClickSignSwitch = false,
                    outerSignFlag
                ) {
                    allowJoinInSwitch = outerSignFlag
                    bindViews.toggleAllowJoinIn.onClickToggle()
                }
            }
        }

        bindViews.tvStartSignInTime.text = SignStartTimeType.BEFORE_START_OK.des
        bindViews.tvEndSignInTime.text = SignEndTimeType.BEFORE_END_OK.des
        bindViews.tvSignInDetail.text = "0/0"
    }

    private fun setData(data: SignInManagerInfoModel?) {
        data?.let {
            startSignInType = it.signStartTime
            endSignInType = it.signEndTime
            // The server sends 1 for on; any other value counts as off.
            signInSwitch = it.signSwitch == 1
            allowJoinInSwitch = it.outerSignFlag == 1

            bindViews.tvStartSignInTime.text = startTypeList[startSignInType].des
            bindViews.tvEndSignInTime.text = endTypeList[endSignInType].des
            // After 300 ms the switches are only turned on, never off, so their state depends on
            // them starting off.
            launch({
                delay(300)
                if (signInSwitch) {
                    bindViews.toggleSignIn.toggleOn()
                }
            })
            launch({
                delay(300)
                if (allowJoinInSwitch) {
                    bindViews.toggleAllowJoinIn.toggleOn()
                }
            })
            // An empty url leaves the QR container's visibility unchanged, and no bitmap is made.
            if (it.url.isNotEmpty()) {
                bindViews.clQrContainer.visibility = View.VISIBLE
                initQrCode(it.url)
            }
        }
    }

    // 请求签入开关和外部签入开关
    private fun changeSignIn(
        isClickSignSwitch: Boolean,
        outerSignFlag: Boolean = allowJoinInSwitch,
        startType: Int = startSignInType,
        endType: Int = endSignInType,
        success: () -> Unit
    ) {
        // 如果是点击，则以switch为准，关闭则修改为true, 打开则为false
        val signFlag = if (isClickSignSwitch) {
            if (bindViews.toggleSignIn.getSwitchState()) {
                false
            } else {
                true
            }
        } else true
        vm.setSignInInfo(
            scheduleId,
            signFlag,
            outerSignFlag,
            startType,
            endType
        ) {
            // success runs before signInSwitch is updated, so callbacks still see the old value.
            success()
            // Only a real change posts event 20001, flips the switch and swaps the QR between
            // sharp and blurred; for example, going from false to true does all three.
            if (signInSwitch != signFlag) {
                EventBusUtil.sendMessage(EventMessage<Any>(20001))
                bindViews.toggleSignIn.onClickToggle()
                changeLoadQr(signFlag)
            }
            signInSwitch = signFlag
        }
    }

    fun showOpenSignDialog(confirm: () -> Unit) {
        // When check-in is already on, the action runs at once; otherwise it runs only if the
        // dialog is confirmed.
        if (signInSwitch) {
            confirm()
        } else {
            PeldetorAlertDialog.Builder(this)
                .setContent(getString(R.string.need_open_sign_switch_first))
                .setConfirmListener { _, _ ->
                    confirm()
                }.create()
                .show()
        }
    }

    private fun initQrCode(url: String) {
        // post defers the work until after layout, so the bitmap matches the view's measured size.
        bindViews.ivQrCode.post {
            qrBitmap = QRCodeUtils.getQRCodeBitmapByWH(url, bindViews.ivQrCode.measuredWidth, bindViews.ivQrCode.measuredHeight)
            changeLoadQr(signInSwitch)
        }

        bindViews.ivQrCode.setOnClickListener {
            // Preview is offered only while check-in is on, because the image is blurred
            // otherwise.
            if (!signInSwitch) {
                return@setOnClickListener
            }
            if (qrPath != null) {
                ImagePreActivity.start(qrPath)
            } else {
                if (bindViews.ivQrCode.drawable != null) {
                    CommonDialogUtil.createLoadingDialog(this@MeetingRoomSignInActivity, true)
                    val image: ImageView = bindViews.ivQrCode
                    // The drawable is read and saved on the IO dispatcher; the loading dialog
                    // closes and the preview opens back on Main.
                    launch({
                        val bitmap = BitmapUtil.getBitmap(image.drawable)
                        qrPath = BitmapUtil.saveBitmapToSDCard(bitmap, true)
                        withContext(Dispatchers.Main) {
                            CommonDialogUtil.closeLoadingDialog(this@MeetingRoomSignInActivity)
                            ImagePreActivity.start(qrPath)
                        }
                    }, context = Dispatchers.IO)
                }
            }
        }
    }

    /**
     * The parameter shadows the field, so callers can show the state they are about to set.
     */
    private fun changeLoadQr(signInSwitch: Boolean) {
        qrBitmap?.let {
            if (signInSwitch) {
                bindViews.ivQrCode.setImageBitmap(it)
            } else {
                // Glide blurs a copy into the view, while the sharp bitmap stays in qrBitmap for
                // when check-in turns on.
                Glide.with(this@MeetingRoomSignInActivity)
                    .load(qrBitmap)
                    .transform(BlurTransformation())
                    .into(bindViews.ivQrCode)
            }
        }
    }

    private fun initToolBar() {
        setToolBar(CommonToolBar::class.java).let {
            it.setTitle(getString(R.string.meeting_room_sign_in))
            it.setBackAction {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the image saved for preview, then frees the generated bitmap.
        if (!qrPath.isNullOrEmpty()) {
            val file = File(qrPath)
            if (file.exists())
                file.delete()
        }
        qrBitmap?.recycle()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Codes 10 and 11 match the start and end time picker launches; other results are ignored.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                10 -> {
                    // The picked type is sent first; the field and label, taken from the picker's
                    // "str" text, change only after the server accepts.
                    val checkStartType = data!!.getIntExtra("type", SignStartTimeType.BEFORE_START_OK.ordinal)
                    changeSignIn(
                        isClickSignSwitch = false,
                        startType = checkStartType
                    ) {
                        startSignInType = checkStartType
                        bindViews.tvStartSignInTime.text = data.getStringExtra("str")
                    }
                }
                11 -> {
                    // Same flow as the start type, using the end-type default.
                    val checkEndType = data!!.getIntExtra("type", SignEndTimeType.BEFORE_END_OK.ordinal)
                    changeSignIn(
                        isClickSignSwitch = false,
                        endType = checkEndType
                    ) {
                        endSignInType = checkEndType
                        bindViews.tvEndSignInTime.text = data.getStringExtra("str")
                    }
                }
            }
        }
    }
}

/*
 * Represents one meeting participant as a list item keyed by userId, holding display info, mute
 * and open flags, and recent network quality samples. getVideoCanvas builds a renderer view and
 * remembers the newest canvas so release can detach and free that view. getInfo fills in the name
 * and avatar, first from the local user store and then from the meeting service for anything still
 * empty, then runs the callback. Equality and hashing use only userId, so copies with different
 * flags still match in collections.
 */
package com.peldetor.fmeeting.app.meeting.any

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.briroza.platform.common.utils.PetNameUtils
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.peldetor.fmeeting.net.MeetingService
import com.peldetor.fmeeting.utils.await
import com.peldetor.fmeeting.utils.launch
import com.peldetor.im.user.UserManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.ar.rtc.RtcEngine
import org.ar.rtc.video.VideoCanvas
import java.util.LinkedList

/** 会议成员信息 */
class AnyRtcMember private constructor(
    /** 用户ID, 以 "share" 开头表示共享画面 */
    val userId: String,
) : MultiItemEntity {
    /** 用户姓名 */
    var name: String? = null

    /** 用户头像 */
    var avatar: String? = null

    /** 是否被禁音频 / 视频 */
    var isMuteAudio = false
    var isMuteVideo = false

    /** 是否开启音频 / 视频 / 扬声器 */
    var isAudioOpen = false
    var isVideoOpen = false
    var isSpeakOpen = false

    /** 是否举手 */
    var isHandsUp = false

    /** 网络状态 */
    var netState = false
    /**
     * Recent send and receive quality samples; this class neither fills nor trims these lists.
     */
    var netTxQualityRecent = LinkedList<Int>()
    var netRxQualityRecent = LinkedList<Int>()

    /**
     * Only the canvas from the latest getVideoCanvas call is kept for release.
     */
    private var canvas: VideoCanvas? = null

    /**
     * Each call makes a new renderer view, for example userId "share1" gives mode 2 whatever
     * isZoom is, while "u1" gives mode 1 unless zoomed.
     */
    fun getVideoCanvas(context: Context, isZoom: Boolean): VideoCanvas {
        val view = RtcEngine.CreateRendererView(context)
        // 共享画面或放大显示时使用渲染模式 2, 否则使用 1
        val renderMode = if (userId.startsWith("share")) {
            2
        } else {
            if (isZoom) 2 else 1
        }
        return VideoCanvas(view, renderMode, userId).also {
            canvas = it
        }
    }

    /**
     * Safe to call when no canvas exists, since the null-safe apply skips straight to clearing.
     */
    fun release() {
        canvas?.apply {
            // The view is removed from its parent while it is attached, and is always released. The
            // canvas reference is cleared either way.
            if (view != null) {
                if (view.parent != null) {
                    (view.parent as ViewGroup).removeView(view)
                }
                view.release()
            }
        }
        canvas = null
    }

    /**
     * holdInfo runs with this member as receiver, at once if a name or avatar is already set,
     * otherwise after the lookups finish.
     */
    fun getInfo(holdInfo: AnyRtcMember.() -> Unit) {
        val getInfoByNet = {
            launch({
                val response = ServiceFactory.create(MeetingService::class.java).findUser(userId).await()
                response.data?.let {
                    // Server values only fill fields that are still empty, so local results are
                    // never overwritten.
                    if (name.isNullOrEmpty()) {
                        name = PetNameUtils.showName(it.petName, it.userName)
                    }
                    if (avatar.isNullOrEmpty()) {
                        avatar = it.avatar
                    }
                } ?: run {
                    if (name.isNullOrEmpty()) {
                        name = userId
                    }
                }
                holdInfo()
            })
        }
        // A lookup starts only when both fields are empty; one filled field is enough to skip it.
        if (avatar.isNullOrEmpty() && name.isNullOrEmpty()) {
            // DB user
            UserManager.getInstance().getUserAsy(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Local store values replace both fields, and if either comes back empty the
                    // network lookup fills the gap.
                    name = PetNameUtils.showName(it.petName, it.displayName)
                    avatar = it.avatar
                    // server user
                    if (name.isNullOrEmpty() || avatar.isNullOrEmpty()) {
                        getInfoByNet()
                    } else {
                        holdInfo()
                    }
                }, {
                    // A failed local lookup falls through to the network path.
                    getInfoByNet()
                })
        } else {
            holdInfo()
        }
    }

    override fun toString(): String {
        return "userId:$userId,name:$name,avatar:$avatar,\n" +
                "audio:${isAudioOpen},video:${isVideoOpen}"
    }

    /**
     * Two members are equal exactly when their userId values match, which hashCode mirrors.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is AnyRtcMember) {
            userId == other.userId
        } else {
            false
        }
    }

    override fun hashCode(): Int = userId.hashCode()

    object Factory {
        // Every flag starts false.
        fun create(userId: String): AnyRtcMember {
            return create(userId, isMuteAudio = false, isMuteVideo = false, isOpenAudio = false, isOpenVideo = false, isSpeakOpen = false)
        }

        fun create(userId: String, isMuteAudio: Boolean, isMuteVideo: Boolean, isOpenAudio: Boolean, isOpenVideo: Boolean, isSpeakOpen: Boolean): AnyRtcMember {
            return AnyRtcMember(userId).apply {
                this.isMuteAudio = isMuteAudio
                this.isMuteVideo = isMuteVideo
                this.isAudioOpen = isOpenAudio
                this.isVideoOpen = isOpenVideo
                this.isSpeakOpen = isSpeakOpen
            }
        }
    }

    /**
     * Every member uses the same list item view type.
     */
    override fun getItemType(): Int = 0
}

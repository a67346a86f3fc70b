/*
 * Provides shared helpers for chat views: a text width cap, the logged-in user's info and a user
 * lookup. findUser answers from the UserManager cache when it can. Otherwise it starts an async
 * query and returns its Disposable for the caller to dispose; a null return means nothing is
 * pending.
 */
package com.peldetor.fmeeting.app.meeting.chat.view.base

import android.text.TextUtils
import android.widget.TextView
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.common.module.user.entities.UserInfo
import com.briroza.platform.common.utils.TbRxUtils
import com.briroza.platform.framework.utils.ScreenUtils
import com.briroza.platform.framework.utils.XLog
import com.peldetor.im.user.UserManager
import io.reactivex.disposables.Disposable

interface ICommonAbility {
    fun TextView.setMaxSize() {
        // The cap is screen width minus 128dp, e.g. 1080px at 3x density gives 1080 - 384 = 696px.
        maxWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 128f)
    }

    fun getSelfInfo(): UserInfo = CommonHelper.getLoginConfig().getmUserInfo()

    fun findUser(userId: String?, holdUser: (UserInfo) -> Unit, onError: ((Throwable) -> Unit)? = null)
            : Disposable? {
        if (TextUtils.isEmpty(userId)) {
            onError?.invoke(NullPointerException())
            return null
        }
        val user = UserManager.getInstance().getUser(userId)
        if (user != null) {
            holdUser.invoke(user)
            return null
        }
        return UserManager.getInstance().getUserAsy(userId)
            .compose(TbRxUtils.singleSchedulers(userId))
            .subscribe({
                // A null async result is reported as an error, not passed to holdUser.
                if (it == null) onError?.invoke(NullPointerException())
                else holdUser.invoke(it)
            }, {
                XLog.e("==>Meeting", "queryUser err:$it")
                onError?.invoke(it)
            })
    }
}

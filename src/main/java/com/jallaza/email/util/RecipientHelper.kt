/*
 * Turns cached user records into mail Recipients, either for one address or for a list of employee
 * ids. Both public methods wrap the lookup in an RxJava Single that runs on the io scheduler and
 * delivers on the Android main thread. Both go through getRecipient, so the same empty-address
 * rules apply to each. The class is a lazily created singleton reached through getInstance.
 */
package com.jallaza.email.util

import android.text.TextUtils
import com.jallaza.base.data.cache.CacheUserDataSource
import com.jallaza.email.data.bean.EmailAddress
import com.jallaza.email.data.bean.Recipient
import com.briroza.platform.common.module.user.entities.UserInfo
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RecipientHelper private constructor() {

    /**
     * Emits an error instead of a value when getRecipient returns null, which happens for a cached
     * user with an empty email, or for no cached user and a null or empty mail.
     */
    fun getRecipientFromMail(
        mail: String?
    ): Single<Recipient> {
        return Single.create(SingleOnSubscribe<Recipient> { emitter ->
            val userInfo = CacheUserDataSource.getInstance()
                .getUserInfoByMail(mail)
            val recipient = getRecipient(userInfo, mail)
            if (recipient != null) {
                emitter.onSuccess(recipient)
            } else {
                emitter.onError(Exception("Recipient is null"))
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Never signals an error of its own: a null or empty id list yields an empty list.
     */
    fun getRecipientListFromEmpIds(
        empIds: ArrayList<String>?
    ): Single<List<Recipient>> {
        return Single.create(object : SingleOnSubscribe<List<Recipient>> {
            override fun subscribe(emitter: SingleEmitter<List<Recipient>>) {
                val recipientList = getRecipientList(empIds)
                emitter.onSuccess(recipientList)
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Keeps input order and drops ids that have no user info or whose user has an empty email; a
     * repeated id adds the same recipient twice.
     */
    private fun getRecipientList(empIds: ArrayList<String>?): List<Recipient> {
        val list = arrayListOf<Recipient>()
        if (empIds != null && !empIds.isEmpty()) {

            for (empId in empIds) {
                val recipient = getRecipient(
                    CacheUserDataSource.getInstance()
                        .getUserInfoByEmpId(empId), null
                )
                if (recipient != null) list.add(recipient)
            }
        }
        return list
    }

    // 有用户信息时用其邮箱和显示名，否则用邮件地址本身作为显示名
    private fun getRecipient(userInfo: UserInfo?, mail: String?): Recipient? {
        var recipient: Recipient? = null
        if (userInfo != null) {
            // This local shadows the parameter, so when user info exists the passed mail plays no
            // part.
            val mail = userInfo?.email
            val uniqueId = mail
            val name = userInfo?.displayName
            // An empty user email gives null even though the user is known.
            if (!TextUtils.isEmpty(uniqueId)) {
                val address = EmailAddress(name, uniqueId)
                recipient = Recipient(address)
            }
        } else {
            if (!TextUtils.isEmpty(mail)) {
                val address = EmailAddress(mail, mail)
                recipient = Recipient(address)
            }
        }
        return recipient
    }

    companion object {
        private var instance: RecipientHelper? = null
            private set(value) {
                field = value
            }

        fun getInstance(): RecipientHelper? {
            if (instance == null) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                synchronized(RecipientHelper::class.java) {
                    if (instance == null) {
                        instance = RecipientHelper()
                    }
                }
            }
            return instance
        }
    }
}

/*
 * Drives the email detail screen: it takes a MailMessage, records its id, uuid and folder id,
 * marks it read, and pushes the subject, sender, recipients, date, meeting or shared-calendar
 * state, HTML body and attachments to the view. The fields mMessageId, uid and mFullName are set
 * by dealMessageModel and then read by setRead, delete, respondAppointment and the attachment
 * downloads, so a message must be dealt with before those run. Navigation is a loop:
 * setNextBtn/setPreBtn look up neighbours in the background, nextMail/preMail fetch the chosen
 * neighbour through getRemoteMessage, which stores it with insertData, which calls
 * dealMessageModel again. register must come first because it creates the disposable containers
 * that most subscriptions are added to and that unregister clears.
 */
package com.jallaza.email.ui.content

import android.annotation.SuppressLint
import android.app.Activity
import com.jallaza.email.R
import com.jallaza.email.constant.Filter
import com.jallaza.email.constant.util.MailUtil
import com.jallaza.email.data.bean.Recipient
import com.jallaza.email.data.model.ews.Attachment
import com.jallaza.email.data.model.ews.MailMessage
import com.jallaza.email.http.userCase.MailUserCase
import com.jallaza.email.ui.content.ContentEmailPresenter.ContentEmailView
import com.jallaza.email.ui.manager.MailManager
import com.jallaza.email.util.AttachmentUtil
import com.jallaza.imsdk.util.RxUtils
import com.briroza.platform.common.file.ChatFileTypeUtil
import com.briroza.platform.common.filepreview.FileConstant
import com.briroza.platform.common.imagepick.preview.ImagePreActivity
import com.briroza.platform.common.module.relationship.entity.UserAbstractBean
import com.briroza.platform.common.utils.NetworkHttpManager
import com.briroza.platform.framework.core.okhttp.BaseResponse
import com.briroza.platform.framework.utils.DateUtils
import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.utils.XLog
import com.peldetor.router.FilePreViewRouter
import commondialog.CommonDialogUtil
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

/**
 * CheckResult is suppressed because some subscribe results, as in setRead and
 * downloadSharingMetadata, are dropped instead of being kept in a container.
 */
@SuppressLint("CheckResult")
class ContentEmailPresenterImp : ContentEmailPresenter {
    /**
     * Set in register; most methods dereference it with !!, so calling them before register throws
     * a NullPointerException.
     */
    internal var mView: ContentEmailView? = null
    /**
     * Holds the subscriptions that must stop reaching the view once the screen goes, including
     * inline and outside attachment downloads; cleared in unregister.
     */
    private var compositeDisposable: CompositeDisposable? = null
    private var downloadDisposable: CompositeDisposable? = null
    /**
     * Folder id of the current message, passed as the folder argument of downloadSingleAttachment;
     * null when the message has no folderModel.
     */
    private var mFullName: String? = null
    /**
     * Taken from MailMessage.uuid; passed alongside mMessageId to setStateSeen, deleteMessages and
     * the attachment downloads.
     */
    private var uid: String? = null
    /**
     * 消息Id
     */
    internal var mMessageId: String? = null
    /**
     * dealContentEmail reads the appointment and shared-calendar flags from this field rather than
     * from its argument, so insertData assigns it before re-rendering.
     */
    internal var mailMessageModel: MailMessage? = null
    /**
     * Filled by setPreBtn; null means there is no earlier message, and preMail then does nothing.
     */
    internal var preModel: MailMessage? = null
    /**
     * Filled by setNextBtn; null means there is no later message, and nextMail then does nothing.
     */
    internal var nextModel: MailMessage? = null
    private var htmlBody: String? = null
    private var inlineAttachmentVOList: List<Attachment>? = null
    /**
     * Each call creates new containers, replacing any from an earlier register without clearing
     * them.
     */
    override fun register(view: ContentEmailView) {
        mView = view
        compositeDisposable = CompositeDisposable()
        downloadDisposable = CompositeDisposable()
    }

    /**
     * clear disposes the subscriptions but keeps the containers usable, so the presenter can
     * subscribe again afterwards; throws if register was never called.
     */
    override fun unregister(view: ContentEmailView) {
        compositeDisposable!!.clear()
        downloadDisposable!!.clear()
    }
    override fun getIdentityRecordDataByEmail(email: String) {
        mView!!.showDialog()
        // The !! throws at once if the use case returns no Single, before the dialog can be
        // dismissed.
        val identityRecordDataByEmail = MailUserCase.getIdentityRecordDataByEmail(email)
        val respAppoint = identityRecordDataByEmail!!.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ baseResponse: BaseResponse<UserAbstractBean> ->
                    mView!!.dismiss()
                    // A failed response, a successful one without data, and an error all end in
                    // the same toast; only a found user opens the details screen.
                    if (baseResponse.isSussess) {
                        if (baseResponse.data != null) {
                            mView!!.toUserDetails(baseResponse.data!!.userId)
                        } else {
                            ToastUtils.showToast(mView!!.getViewContext().getString(R.string.contentemail_avatar_no))
                        }
                    } else {
                        ToastUtils.showToast(mView!!.getViewContext().getString(R.string.contentemail_avatar_no))
                    }
                }) { throwable: Throwable? ->
                    mView!!.dismiss()
                    ToastUtils.showToast(mView!!.getViewContext().getString(R.string.contentemail_avatar_no))
                    XLog.i(TAG, "[respondAppointment]$throwable")
                }
        compositeDisposable!!.add(respAppoint)
    }

    /**
     * A null message is ignored. The ids are copied into fields first because setRead and
     * dealContentEmail both read those fields rather than the argument.
     */
    override fun dealMessageModel(mailMessageModel: MailMessage?) {
        if (mailMessageModel == null) {
            return
        }
        mMessageId = mailMessageModel.id
        uid = mailMessageModel.uuid
        val folderModel = mailMessageModel.folderModel
        mFullName = folderModel?.id
        // setRead runs on a background coroutine and reads mMessageId and uid when it runs, not
        // when it is launched.
        GlobalScope.launch {
            setRead()
        }
        dealContentEmail(mailMessageModel, false)
    }

    /**
     * 设置该消息为已读
     */
    override fun setRead() {
        // A one-element list is built because both the local data source and mailReceive take
        // batches of ids.
        val messageIds: MutableList<String> = ArrayList()
        messageIds.add(mMessageId!!)
        // The local store is marked read before the server call, so the list reflects the change
        // even if the server call fails. The account's own service marks it (IMAP or the company
        // mailbox), as the list does.
        MailUserCase.emailDataSource.setRead(true, messageIds.toTypedArray())
        // Fire-and-forget: errors are only logged, and the subscription is not kept, so unregister
        // does not cancel it.
        MailManager.instance.mailReceive.setStateSeen(messageIds, listOf(uid!!), true, false)
                .subscribeOn(Schedulers.io()).subscribe({}, { XLog.i(TAG, "[setRead] err:$it") })
    }

    /**
     * Same lookup as getIdentityRecordDataByEmail, but when no user is found or the request fails
     * the view offers to copy the address instead of showing a toast.
     */
    override fun clickRecipient(email: String) {
        mView!!.showDialog()
        val identityRecordDataByEmail = MailUserCase.getIdentityRecordDataByEmail(email)
        val respAppoint = identityRecordDataByEmail!!.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ baseResponse: BaseResponse<UserAbstractBean> ->
                    mView!!.dismiss()
                    if (baseResponse.isSussess) {
                        if (baseResponse.data != null) {
                            mView!!.toUserDetails(baseResponse.data!!.userId)
                        } else {
                            mView!!.showEmailClipboardDialog(email)
                        }
                    } else {
                        mView!!.showEmailClipboardDialog(email)
                    }
                }) { throwable: Throwable? ->
                    mView!!.dismiss()
                    mView!!.showEmailClipboardDialog(email)
                    XLog.i(TAG, "[respondAppointment]$throwable")
                }
        compositeDisposable!!.add(respAppoint)
    }

    /**
     * responseType is passed unchanged to the use case, which reports success through the emitter.
     * Results are observed on the io thread, so finishView is called off the main thread.
     */
    override fun respondAppointment(responseType: Int) {
        val responseShardSingle = Single.create { emitter: SingleEmitter<Boolean> ->
            MailUserCase.respondAppointment(
                    mMessageId,
                    responseType,
                    emitter
            )
        }
        val respAppoint = responseShardSingle.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ aBoolean: Boolean? ->
                    if (aBoolean!! && mMessageId != null) {
                        MailUserCase.emailDataSource.updateAppointmentResponse(mMessageId!!, responseType)
                        MailUserCase.emailDataSource.deleteMessageById(mMessageId!!)
                        mView!!.finishView()
                    }
                }) { throwable: Throwable? ->
                    XLog.e(
                            TAG,
                            "[respondAppointment] err:$throwable"
                    )
                }
        compositeDisposable!!.add(respAppoint)
    }

    /**
     * The view is cast to Activity for the loading dialog and strings, so it must be one; the
     * mailbox comes from the sender of mailMessageModel, which must be set.
     */
    override fun responseShardCalendar(permissionLevel: Int) {
        CommonDialogUtil.createLoadingDialog(mView as Activity?, true)
        val mailbox = mailMessageModel!!.sender_2!!.address
        val responseShardSingle = Single.create { emitter: SingleEmitter<Boolean> ->
            MailUserCase.responseShrdClndr(
                    mailbox, permissionLevel, emitter
            )
        }
        val respAppoint = responseShardSingle.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ aBoolean: Boolean? ->
                    XLog.i(TAG, "[responseShardCalendar] $aBoolean")
                    // On any result the toast text follows the boolean (true gives succeed, false
                    // gives failed), the loading dialog closes and the screen finishes; on an
                    // error only the failed toast and closing happen and the screen stays.
                    if (mView != null) {
                        ToastUtils.showTextCenterToast(
                                (mView as Activity?)!!.getString(
                                        if (aBoolean!!) R.string.shared_response_succeed else R.string.shared_response_failed
                                )
                        )
                        CommonDialogUtil.closeLoadingDialog(mView as Activity?)
                        mView!!.finishView()
                    }
                }) { throwable: Throwable? ->
                    XLog.e(
                            TAG,
                            "[responseShardCalendar] err:$throwable"
                    )
                    if (mView != null) {
                        ToastUtils.showTextCenterToast(
                                (mView as Activity?)!!.getString(R.string.shared_response_failed)
                        )
                        CommonDialogUtil.closeLoadingDialog(mView as Activity?)
                    }
                }
        compositeDisposable!!.add(respAppoint)
    }

    /**
     * A null message is a no-op. Neighbour lookups start first and finish asynchronously, then the
     * view is reset with the current id before the header fields are shown.
     */
    override fun dealContentEmail(mailMessage: MailMessage?, refresh: Boolean) {
        if (mailMessage != null) {
            setNextBtn()
            setPreBtn()
            mView!!.reset(mMessageId)
            mView!!.showSubject(mailMessage.subject)
            // sender_2 must be non-null here; the !! throws otherwise.
            mView!!.showAvatar(Recipient(mailMessage.sender_2!!), mailMessage.userInfo?.empId)
            mView!!.showSender(Recipient(mailMessage.sender_2!!))
            mView!!.saveRecipients(mailMessage.to_2, mailMessage.cc_2)
            mView!!.showDate(DateUtils.date2Str(mailMessage.sentDate))
            // A meeting shows the appointment; otherwise a meeting-response type shows it with the
            // sender's name; other mail shows neither.
            if (mailMessage.isMeeting) {
                mView!!.showMeeting(mailMessageModel!!.appointment)
            } else if (MailUtil.isMeetingResponse(mailMessage.responseType)) {
                mView!!.showMeetingResponse(
                        mailMessageModel!!.appointment,
                        if (mailMessage.sender_2 == null) null else mailMessage.sender_2!!.name
                )
            }
            // Shown only when the message is a shared calendar and calendarFlag is 1;
            // downloadSharingMetadata sets 1 when the metadata contains "<Request>" and 2
            // otherwise.
            mView!!.showSharedCalendar(
                    mailMessageModel!!.isSharedCalendar && mailMessageModel!!.calendarFlag == 1
            )
            // The body is rendered first with the inline list; getInlineAttachment then downloads
            // missing images and asks the view to refresh each one.
            htmlBody = mailMessage.getDisplayHtmlBody(mailMessage.id)
            inlineAttachmentVOList = mailMessage.inLineAttachmentList
            mView!!.showHtmlBody(htmlBody, inlineAttachmentVOList, refresh)
            getInlineAttachment(inlineAttachmentVOList)
            val outLineAttachmentList = mailMessage.outLineAttachmentList
            // The list must be non-null; an empty one shows no attachment area.
            if (outLineAttachmentList!!.isNotEmpty()) {
                mView!!.showOutAttachment(outLineAttachmentList)
            }
        }
    }

    // 去除首尾空白并转小写，按 "[:]" 分割，超过两段时只保留前两段
    private fun transforData(originData: String): String {
        var startIndex = 0
        var endIndex = originData.length - 1
        var startFlag = false
        var endFlag = false
        while (startIndex <= endIndex) {
            val c =
                    if (!startFlag) originData[startIndex] else originData[endIndex]
            if (!startFlag) {
                if (c.code <= ' '.code) {
                    startIndex++
                } else {
                    startFlag = true
                }
            } else {
                if (c.code <= ' '.code) {
                    endIndex--
                } else {
                    endFlag = true
                }
            }
            if (startFlag && endFlag) {
                break
            }
        }
        val result = originData.subSequence(startIndex, endIndex + 1).toString()
                .lowercase(Locale.getDefault())
        val strings = result.split("[:]").toTypedArray()
        return if (strings.size > 2) strings[0] + ":" + strings[1] else originData
    }

    /**
     * 下载本地不存在的内嵌附件，下载完成后刷新正文
     * @param inlineAttachmentVOList
     */
    private fun getInlineAttachment(inlineAttachmentVOList: List<Attachment>?) {
        // Each inline attachment's path is built from its name and id under the inline directory;
        // files that already exist are skipped, so only missing ones are downloaded.
        if (inlineAttachmentVOList.isNullOrEmpty()) {
            return
        }
        for (inlineAttachmentVO in inlineAttachmentVOList) {
            val id = inlineAttachmentVO.id
            val fileName = AttachmentUtil.getAttachmentFileName(inlineAttachmentVO.name!!, id!!)
            val inLineAttachment = File(AttachmentUtil.getInAttachmentDirPath(id), fileName)
            if (inLineAttachment.exists()) {
                continue
            }

            // checkNetwork only shows a toast; the download is still attempted when offline.
            checkNetwork()

            // This local disposable shadows the field of the same name; it is added to
            // compositeDisposable below. The first and last arguments are true for inline
            // attachments and false in loadOutAttachment.
            val downloadDisposable = MailManager.instance.mailReceive.downloadSingleAttachment(true,
                    inlineAttachmentVO.name,
                    id,
                    mFullName,
                    uid,
                    true).compose(RxUtils.singleSchedulers())
                    .subscribe({ b: Boolean? ->
                        XLog.d(TAG, "responseBodyMailResponse.file=" + inLineAttachment.name)
                                mView?.dismiss()
                                // The boolean result is ignored; the refresh happens only if the
                                // file now exists on disk.
                                if (inLineAttachment.exists() && inlineAttachmentVOList.contains(inlineAttachmentVO)) {
                                    mView?.refreshHtmlBody(inlineAttachmentVO)
                                }
                            }) { throwable: Throwable? ->
                    mView?.dismiss()
                    XLog.e(TAG, throwable?.message)
                }
            compositeDisposable?.add(downloadDisposable)
        }
    }

    /**
     * 外部附件点击下载后打开
     * @param outAttachmentVO
     */
    override fun loadOutAttachment(outAttachmentVO: Attachment) {
        // A null name or id becomes an empty string when building the path; a file already on disk
        // opens directly without any network call.
        val id = outAttachmentVO.id
        val fileName = AttachmentUtil.getAttachmentFileName(outAttachmentVO.name ?: "", id ?: "")
        val mime = outAttachmentVO.mimeType
        val outLineAttachment = File(AttachmentUtil.getOutAttachmentDirPath(id ?: ""), fileName)
        if (outLineAttachment.exists()) {
            getAttachmentIntent(outLineAttachment, mime)
            return
        }
        // The dialog is shown only when a download is needed, and dismissed in every callback.
        mView!!.showDialog()

        checkNetwork()

        val downloadDisposable = MailManager.instance.mailReceive.downloadSingleAttachment(false,
                outAttachmentVO.name,
                id,
                mFullName,
                uid,
                false).compose(RxUtils.singleSchedulers())
                .subscribe({ b: Boolean? ->
                    mView?.dismiss()
                    // Opening needs both a true result and the file present on disk; either
                    // failing shows download_fail.
                    if (b!!) {
                        XLog.d(TAG, "responseBodyMailResponseOut.file=" + outLineAttachment.name)
                        if (outLineAttachment.exists()) {
                            getAttachmentIntent(outLineAttachment, mime)
                        } else {
                            mView!!.showToast(R.string.download_fail)
                        }
                    } else {
                        mView!!.showToast(R.string.download_fail)
                    }
                }) { throwable: Throwable? ->
                    mView?.dismiss()
                    XLog.e(TAG, throwable?.message)
                    mView?.showToast(R.string.download_fail)
                }
        compositeDisposable?.add(downloadDisposable)
    }

    /**
     * Files AttachmentUtil reports as openable go to the file preview; otherwise image or video
     * suffixes open in ImagePreActivity; anything else gets an unsupported-format toast.
     */
    override fun getAttachmentIntent(file: File, mime: String?) {
        // Locale.ROOT keeps the lowercasing independent of the device language, e.g. a Turkish
        // locale would otherwise turn "I" into a dotless i.
        val fileType = ChatFileTypeUtil.getFileSuffix(file.path).lowercase(Locale.ROOT)
        if (AttachmentUtil.getAttachmentOpenAble(file.name)) {
            FilePreViewRouter.skipFilePreview(file.absolutePath, file.name)
        } else if (FileConstant.IMAGE_SUPPORT_TYPE.contains(fileType) || FileConstant.VEDIO_SUPPORT_TYPE.contains(
                        fileType
                )) {
            //加载附件
            ImagePreActivity.start(file.absolutePath)
        } else {
            ToastUtils.showToast(
                    mView!!.getViewContext().getString(com.briroza.platform.common.R.string.no_support_file_format)
            )
        }
    }

    /**
     * The lookup runs on GlobalScope; if it throws, nextModel keeps its previous value, and the
     * button visibility is then set on the main thread from whatever it holds.
     */
    override fun setNextBtn() {
        GlobalScope.launch {
            try {
                nextModel = MailUserCase.emailDataSource.getNextMessage(mMessageId)
            } catch (e: Exception) {
                e.printStackTrace()
                XLog.e("ContentEmailPresenterImp setNextBtn getNextMessage error")
            }

            MainScope().launch {
                if (nextModel == null) {
                    mView!!.showNextView(false)
                } else {
                    mView!!.showNextView(true)
                }
            }
        }
    }

    /**
     * Mirrors setNextBtn for the previous message, keeping preModel's old value if the lookup
     * throws.
     */
    override fun setPreBtn() {
        GlobalScope.launch {
            try {
                preModel = MailUserCase.emailDataSource.getPreviousMessage(mMessageId)
            } catch (e: Exception) {
                e.printStackTrace()
                XLog.e("ContentEmailPresenterImp setPreBtn getPreviousMessage error")
            }

            MainScope().launch {
                if (preModel == null) {
                    mView!!.showPreviousView(false)
                } else {
                    mView!!.showPreviousView(true)
                }
            }
        }
    }

    /**
     * mailMessageModel becomes nextModel even when that is null; only a non-null neighbour
     * triggers a fetch of its details.
     */
    override fun nextMail() {
        MainScope().launch {
            mailMessageModel = nextModel
            mailMessageModel?.let {
                getRemoteMessage(it.id)
            }
        }
    }

    override fun preMail() {
        MainScope().launch {
            mailMessageModel = preModel
            mailMessageModel?.let {
                getRemoteMessage(it.id)
            }
        }
    }

    /**
     * The server delete is requested through mailReceive with Filter.folderId, its return value
     * unused; the local row is removed in the background and the screen closes at once without
     * waiting for either.
     */
    override fun delete() {
        val remoteIds: MutableList<String> = ArrayList()
        remoteIds.add(mMessageId!!)
        val uuid: MutableList<String> = ArrayList()
        uuid.add(uid!!)
        MailManager.instance.mailReceive.deleteMessages(remoteIds, uuid, Filter.folderId)
        GlobalScope.launch {
            MailUserCase.emailDataSource.deleteMessageById(mMessageId!!)
        }
        mView!!.finishView()
    }

    /**
     * A fetched message is stored through insertData, which re-renders it; null or an error shows
     * the error state. Shared-calendar items take a detour through downloadSharingMetadata first.
     */
    override fun getRemoteMessage(messageId: String?) {
        mView!!.showDialog()
        val disposable =
                MailManager.instance.mailReceive.getMessageDetail(messageId).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ message: MailMessage? ->
                            mView!!.dismiss()
                            XLog.d(TAG, message.toString())
                            if (message != null) {
                                // Only for "IPM.Sharing" items, the first attachment of the
                                // sharing-metadata type is downloaded to set calendarFlag before
                                // storing.
                                if ("IPM.Sharing" == message.itemClass) {
                                    //说明是共享日历，
                                    val attachments = message.attachments
                                    if (attachments != null && !attachments.isEmpty()) {
                                        for (attachment in attachments) {
                                            if ("application/x-sharing-metadata-xml" == attachment!!.type) {
                                                downloadSharingMetadata(message, attachment.id)
                                                // Returning here skips showEmailError(false) and the
                                                // direct insert; downloadSharingMetadata inserts the
                                                // message once the flag is known.
                                                return@subscribe
                                            }
                                        }
                                    }
                                }
                                mView!!.showEmailError(false)
                                insertData(message)
                            } else {
                                mView!!.showEmailError(true)
                            }
                        }) { throwable: Throwable? ->
                    mView!!.dismiss()
                    mView!!.showEmailError(true)
                    XLog.e(TAG, throwable?.message)
                }
        compositeDisposable!!.add(disposable)
    }

    ////////////////////////////////////////处理共享日历邮件////////////////////////////////////////
    private fun downloadSharingMetadata(itemBean: MailMessage, dataId: String?) {
        val single = ContentEmailUserCase.downloadAttachment(dataId)
        single!!.subscribeOn(Schedulers.io())
                .subscribe({ o: ResponseBody ->
                    o.use {
                        // use closes the response body after it has been read fully into a string.
                        itemBean.calendarFlag = if (o.string().contains("<Request>")) 1 else 2
                        insertData(itemBean)
                    }
                }) { throwable: Throwable ->
                    XLog.e(
                            TAG,
                            "downloadSharingMetadata err : $throwable"
                    )
                }
    }

    /**
     * The message is stored and assigned to mailMessageModel on a background coroutine before
     * dealMessageModel runs on the main thread, so dealContentEmail sees the new model.
     */
    override fun insertData(itemBean: MailMessage) {
        GlobalScope.launch {
            MailUserCase.emailDataSource.messageDao.insertMessage(itemBean)
            mailMessageModel = itemBean
            MainScope().launch {
                dealMessageModel(itemBean)
            }
        }
    }

    /**
     * Only warns the user; callers carry on with their requests either way.
     */
    override fun checkNetwork() {
        if (!NetworkHttpManager.isNetworkConnected(mView!!.getViewContext())) {
            mView!!.showToast(R.string.network_error)
        }
    }

    companion object {
        private const val TAG = "ContentEmailPresenterIm"
    }
}

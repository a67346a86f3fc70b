/*
 * Runs the compose-mail screen for new mail, replies, forwards and edited drafts. dealIntent reads
 * the launch mode into type and operate, pre-fills recipients and the signature, and then always
 * loads a server-side message through initRemoteEmail. That message is stored in
 * originEmailContent, and attachment upload, attachment delete, send and draft save all depend on
 * it, so they only work after it arrives. outAttachmentVOList is shared state: it holds the
 * attachments the view shows and the ones that get sent, and uploads, downloads and deletes all
 * change it. register must run before anything else, because it creates the disposable container
 * and the list. For the modes whose body comes from a web view, dealEditedEmail only stores the
 * inputs, and onReceiveEventBus finishes the send.
 */
package com.jallaza.email.ui.sendmail

import android.content.Intent
import android.text.TextUtils

import com.jallaza.email.R
import com.jallaza.email.constant.Filter
import com.jallaza.email.constant.util.MailUtil
import com.jallaza.email.data.ThridPartMailConfigManager
import com.jallaza.email.data.bean.EmailAddress
import com.jallaza.email.data.bean.JavaScriptLocalBean
import com.jallaza.email.data.bean.Recipient
import com.jallaza.email.data.model.ews.Attachment
import com.jallaza.email.data.model.ews.MailMessage
import com.jallaza.email.http.bean.response.AttachmentModelBean
import com.jallaza.email.http.userCase.MailUserCase
import com.jallaza.email.ui.manager.MailManager
import com.jallaza.email.ui.manager.send.SMTPMailMailServiceImp
import com.jallaza.email.ui.sign.EmailSignUserCase
import com.jallaza.email.util.AttachmentUtil
import com.jallaza.email.util.RecipientHelper
import com.jallaza.imsdk.util.RxUtils
import com.briroza.platform.common.file.ChatFileTypeUtil
import com.briroza.platform.common.filepreview.FileConstant
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.common.imagepick.preview.ImagePreActivity
import com.briroza.platform.common.module.relationship.entity.UserDetailIBean
import com.briroza.platform.common.module.relationship.remote.UserDetailUserCase
import com.briroza.platform.common.module.selector.data.SearchUserPage
import com.briroza.platform.common.module.selector.data.UserVO
import com.briroza.platform.common.utils.NetworkHttpManager
import com.briroza.platform.framework.core.okhttp.BaseResponse
import com.briroza.platform.framework.core.okhttp.MailResponse
import com.briroza.platform.framework.utils.JsonUtils
import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.utils.XLog
import com.peldetor.router.FilePreViewRouter
import com.peldetor.util.eventbus.EventBusUtil
import com.peldetor.util.eventbus.EventMessage

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.io.File
import java.util.Locale

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SendEmailPresenterImpl : SendEmailPresenter {
  private var mView: SendEmailPresenter.SendMailView? = null
  /**
   * Created in register and cleared in unregister. Every Rx subscription in this presenter is
   * added here so that leaving the screen cancels the ones still pending.
   */
  private var compositeDisposable: CompositeDisposable? = null
  /**
   * Launch mode read from the intent. It is compared against the same hex constants everywhere
   * else, so a new mode has to be handled in each of those checks.
   */
  private var type = 0
  /**
   * Message id passed to initRemoteEmail and, with a non-null assertion, to setRead and to
   * deleteMessageById, so those two steps need the intent to carry it.
   */
  private var mOriginMessageId: String? = null
  /**
   * Stays null until initRemoteEmail succeeds. Upload, delete, dealEditedEmail and
   * deleteTemporaryDraft check it and do nothing useful while it is null.
   */
  private var originEmailContent: MailMessage? = null
  /**
   * Created only for types 0x1bc, 0x22b, 0xde and 0x14d in initRemoteMailView. For every other
   * type, showBody receives null.
   */
  private var javaScriptLocalBean: JavaScriptLocalBean? = null

  /**
   * Paging state for searchStaffList. A fresh search resets it to page 1 with hasNext true, and
   * each response moves it forward.
   */
  var pageSize = 1
  var hasNext = false

  /**
   * Attachments shown on the screen and handed to sendEmail and saveDraft. When the remote message
   * has attachments, this becomes that same list object, so later adds and removes change the
   * message's list as well.
   */
  private var outAttachmentVOList: MutableList<Attachment>? = null
  var edit: String? = null
  /**
   * Derived from type in dealIntent and sent to initRemoteEmail and sendEmail. An unrecognised
   * type keeps the initial value 0.
   */
  private var operate = 0

  /**
   * Folder id and uuid of the loaded message. Every attachment download call needs both.
   */
  private var mFullName: String? = null
  private var uid: String? = null
  /**
   * Must be called before dealIntent and the other calls, because they dereference
   * compositeDisposable and outAttachmentVOList with !!. The EventBus registration is what lets
   * onReceiveEventBus receive the editor's html.
   */
  override fun register(view: SendEmailPresenter.SendMailView) {
    mView = view
    compositeDisposable = CompositeDisposable()
    outAttachmentVOList = ArrayList()
    EventBusUtil.register(this)
  }

  /**
   * Clearing disposes every pending request, so their callbacks no longer reach the view. The
   * container itself stays usable.
   */
  override fun unregister(view: SendEmailPresenter.SendMailView) {
    compositeDisposable!!.clear()
    EventBusUtil.unRegister(this)
  }

  /**
   * Maps the launch type to operate and a title, then pre-fills recipients for the compose types.
   * A missing TYPE extra falls back to 0x6f. For example, type 0x1bc gives operate 3 and the
   * forward title, with no recipients pre-filled. Every path ends by loading the remote message.
   */
  override fun dealIntent(intent: Intent) {
    type = intent.getIntExtra(SendEmailActivity.TYPE, 0x0000006f)
    mOriginMessageId = intent.getStringExtra(SendEmailActivity.MESSAGE_ID)
    if (type == 0x0000006f) {
      operate = 0x00000000
      mView!!.showTitle(R.string.write_email)
      val recipientStr = intent.getStringExtra(SendEmailActivity.RECIPIENT_MAIL)
      if (!TextUtils.isEmpty(recipientStr)) {
        // The address is lowercased before the lookup, so mixed-case input resolves the same way
        // as lowercase input.
        val recipientStrLower = recipientStr!!.lowercase(Locale.getDefault())
        getTargetRecipient(recipientStrLower)
      }
    } else if (type == 0x0000029a) {
      operate = 0x00000000
      mView!!.showTitle(R.string.write_email)
      val empIdList = intent.getStringArrayListExtra(SendEmailActivity.MESSAGE_EMPIDS)
      getTargetRecipientList(empIdList)
    } else if (type == 0x000000de) {
      operate = 0x00000001
      mView!!.showTitle(R.string.reply_email)
    } else if (type == 0x0000014d) {
      operate = 0x00000002
      mView!!.showTitle(R.string.reply_email)
    } else if (type == 0x000001bc) {
      operate = 0x00000003
      mView!!.showTitle(R.string.forward_email)
    } else if (type == 0x0000022b) {
      operate = 0x00000004
      mView!!.showTitle(R.string.write_email)
    } else if (type == 0x00000309) {
      operate = 0x00000000
      mView!!.showTitle(R.string.write_email)
      val emplIdList = intent.getStringArrayListExtra(SendEmailActivity.MESSAGE_EMPIDS)
      getRecipientListByEmpIds(emplIdList)
    } else if (type == 0x00000378) {
      operate = 0x00000000
      mView!!.showTitle(R.string.write_email)
      val mailAccount = intent.getStringArrayListExtra(SendEmailActivity.MAIL_ACCOUNTS)
      genRecipients(mailAccount)
    }
    // With no body extra, the editor shows just the signature. needSaveDraft later relies on
    // exactly this value to decide whether anything was typed.
    val sign = emailSign
    val httpBody = intent.getStringExtra(SendEmailActivity.MESSAGE_CONTENT)
    // Type 0x22b skips this step because its body comes from the remote message through showBody.
    if (type != 0x0000022b) {
      if (!TextUtils.isEmpty(httpBody)) {
        mView!!.showContent(httpBody + sign)
      } else {
        mView!!.showContent(sign)
      }
    }
    initRemoteEmail()
  }

  /**
   * Expects name at index 0 and address at index 1. An empty name falls back to the address, so an
   * empty name with a non-empty address produces a recipient whose display name is the address
   * itself.
   */
  private fun genRecipients(mailaccout: java.util.ArrayList<String>?) {
    if (!mailaccout.isNullOrEmpty()) {
      val recipientList = ArrayList<Recipient>()
      var name: String? = mailaccout[0]
      val email = mailaccout[1]
      if (name.isNullOrEmpty()) {
        name = email
      }
      if (!TextUtils.isEmpty(email)) {
        val emailAddress = EmailAddress(name, email)
        val properRecipient = Recipient(emailAddress)
        recipientList.add(properRecipient)
      }
      // At most one recipient can be built here. The list only exists so the result can be spread
      // into addRecipient's vararg.
      if (recipientList.size > 0) {
        val properRecipients = recipientList.toTypedArray()
        mView!!.focusOnTheme()
        mView!!.addRecipient(*properRecipients)
      }
    }
  }

  /**
   * Resolves employee ids through RecipientHelper and adds every resolved recipient at once. An
   * empty result adds nothing, and errors are only logged.
   */
  fun getTargetRecipientList(empIds: java.util.ArrayList<String>?) {
    if (empIds != null && !empIds.isEmpty()) {
      val disposable = RecipientHelper.getInstance()!!
        .getRecipientListFromEmpIds(empIds)
        .subscribe(
          Consumer { recipientList: List<Recipient> ->
            if (!recipientList.isEmpty()) {
              val properRecipients = recipientList.toTypedArray()
              mView!!.focusOnTheme()
              mView!!.addRecipient(*properRecipients)
            }
          }
        ) { throwable: Throwable -> XLog.w(TAG, throwable.message) }
      compositeDisposable!!.add(disposable)
    }
  }

  /**
   * Fetches user details on the io scheduler and handles the result on the main thread. Only users
   * with a non-empty email become recipients, and their displayName, which may be null, is used as
   * the alias. An unsuccessful response is dropped without any message to the user.
   */
  private fun getRecipientListByEmpIds(empIds: java.util.ArrayList<String>?) {
    if (empIds != null && !empIds.isEmpty()) {
      val disposable = UserDetailUserCase().getUserListByEmpNos(empIds)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          { response: BaseResponse<List<UserDetailIBean>> ->
            if (response.isSussess) {
              val recipientList = ArrayList<Recipient>()
              XLog.i("getRecipientListFromNet", "success")
              val userDetailModels = response.data
              if (userDetailModels != null && !userDetailModels.isEmpty()) {
                for (userDetailModel in userDetailModels) {
                  if (userDetailModel != null) {
                    val email = userDetailModel.email
                    var alias = userDetailModel.displayName
                    if (!TextUtils.isEmpty(email)) {
                      val emailAddress = EmailAddress(alias, email)
                      val recipient = Recipient(emailAddress)
                      recipientList.add(recipient)
                    }
                  }
                }
                if (recipientList.size > 0) {
                  val properRecipients = recipientList.toTypedArray()
                  mView!!.focusOnTheme()
                  mView!!.addRecipient(*properRecipients)
                }
              }
            }
          }
        ) { throwable: Throwable? -> XLog.i("getRecipientListFromNet", "error") }
      compositeDisposable!!.add(disposable)
    }
  }

  /**
   * Looks up a single address. The view focuses the subject field before adding the recipient.
   */
  override fun getTargetRecipient(mailbox: String) {
    val disposable = RecipientHelper.getInstance()!!.getRecipientFromMail(mailbox)
      .subscribe(
        Consumer { recipient: Recipient ->
          mView!!.focusOnTheme()
          mView!!.addRecipient(recipient)
        }
      ) { throwable: Throwable -> XLog.w(TAG, throwable.message) }
    compositeDisposable!!.add(disposable)
  }

  /**
   * Recomputed on every read, including each call to needSaveDraft. It uses the chosen third-party
   * account, or the default mail account if none is chosen. With no stored signature, it formats
   * send_mail_content with the user's display name, using an empty name when that is null. A
   * stored signature is returned with three leading newlines.
   */
  val emailSign: String
    get() {
      val context = mView!!.getViewContext()
      val mail = ThridPartMailConfigManager.getChooseEmailAccount() ?: CommonHelper.getMail()
      val emailSign = EmailSignUserCase.readSign(context, mail)
      return if (TextUtils.isEmpty(emailSign)) {
        val loginConfig = CommonHelper.getLoginConfig()
        val userInfo = loginConfig.getmUserInfo()
        var name = userInfo.displayName
        if (null == name) {
          name = ""
        }
        val signFormat = mView!!.getViewContext().getString(R.string.send_mail_content)
        String.format(signFormat, name)
      } else {
        "\n\n\n$emailSign"
      }
    }

  /**
   * Fills the view only when needTransformMail(type) is true; otherwise the screen stays as
   * dealIntent left it. The message is marked read, converted for display, and its to and cc JSON
   * is parsed into address lists. uid and the folder id come from the original message, not the
   * converted one.
   */
  private fun initRemoteMailView(EWSMailMessage: MailMessage?) {
    if (EWSMailMessage == null) return
    var properEmail: MailMessage? = null
    val needTransform = SendEmailUserCase.needTransformMail(type)
    if (needTransform) {
      properEmail = EWSMailMessage
    }
    if (properEmail != null) {
      setRead()
      properEmail = MailManager.instance.mailSend.transformMailToDisplay(type, properEmail)
      val attachmentList = properEmail.attachments
      // The attachment list is replaced here, so any attachment added before the remote message
      // loaded is dropped.
      if (attachmentList == null) {
        outAttachmentVOList = java.util.ArrayList()
      } else {
        outAttachmentVOList = attachmentList
      }
      val subject = properEmail.subject
      // Inline attachments are a subset of the same attachments and remain in outAttachmentVOList
      // too.
      val inlineAttachmentList = if (properEmail.attachments == null) {
        null
      } else { properEmail.attachments!!.filter { it.inline } }
      val emailAddressVOList = JsonUtils.listFromJson(properEmail.to, EmailAddress::class.java)
      val ccIdsVOList = JsonUtils.listFromJson(properEmail.cc, EmailAddress::class.java)

      mView!!.showSubject(subject)
      mView!!.showTo(emailAddressVOList)
      mView!!.showCC(ccIdsVOList)
      uid = EWSMailMessage.uuid
      val folderModel = EWSMailMessage.folderModel
      mFullName = folderModel?.id
      if (!emailAddressVOList.isNullOrEmpty()) {
        mView!!.focusOnTheme()
      }
      // For the two forward-style types, the SMTP sender needs local copies of the attachments.
      // Reading allOutAttachment finds or downloads them before the list is shown; other senders
      // show the list directly.
      if (type == 0x000001bc) {
        javaScriptLocalBean = JavaScriptLocalBean()
        if (MailManager.instance.mailSend is SMTPMailMailServiceImp) {
          allOutAttachment
        } else {
          mView!!.showOutAttachment(outAttachmentVOList)
        }
      } else if (type == 0x0000022b) {
        // Type 0x22b hides the edit area and shows the attachments the same way as type 0x1bc.
        mView!!.hideEdit()
        javaScriptLocalBean = JavaScriptLocalBean()
        if (MailManager.instance.mailSend is SMTPMailMailServiceImp) {
          allOutAttachment
        } else {
          mView!!.showOutAttachment(outAttachmentVOList)
        }
      } else if (type == 0x000000de || type == 0x0000014d) {
        javaScriptLocalBean = JavaScriptLocalBean()
      }
      // The body is shown for every type that reaches this point. Inline images may load
      // afterwards.
      getInlineAttachment(properEmail.body, inlineAttachmentList)
    }
  }

  /**
   * A Unit-typed property whose getter does the work, so every read runs it again. Each
   * attachment's expected file in the out-attachment directory is keyed by its id, and localPath
   * is set wherever that file exists. If any file is missing, a single downloadAllAttachment call
   * fetches them all, and the scan is repeated on success.
   */
  private val allOutAttachment: Unit
    get() {
      if (outAttachmentVOList.isNullOrEmpty()) {
        return
      }
      val attachmentVOList = outAttachmentVOList
      val notDownloadFileList = java.util.ArrayList<Attachment>()
      for (attachmentModelBean in attachmentVOList!!) {
        // Prefixing "" turns the id into text; a null id becomes the text "null" rather than
        // throwing.
        val attachId = "" + attachmentModelBean.id
        val attachName = AttachmentUtil.getAttachmentFileName(attachmentModelBean.name!!, attachId)
        val file = File(AttachmentUtil.getOutAttachmentDirPath(attachId), attachName)
        if (file.exists()) {
          attachmentModelBean.localPath = file.absolutePath
        }
        if (!file.exists()) {
          notDownloadFileList.add(attachmentModelBean)
        }
      }
      if (notDownloadFileList.isEmpty()) {
         mView!!.showOutAttachment(outAttachmentVOList)
      } else {
        mView?.showDialog()
        val disposable = MailManager.instance
          .mailReceive
          .downloadAllAttachment(
            false,
            originEmailContent?.id, mFullName, uid
          )
          .compose(RxUtils.singleSchedulers())
          .subscribe({ responseBody: Boolean ->
            mView?.dismiss()
            // A false result means the download did not complete, so no localPath is set and the
            // list is not shown.
            if (responseBody) {
              for (bodyModel in outAttachmentVOList!!) {
                val attachId = "" + bodyModel.id
                val attachName = AttachmentUtil.getAttachmentFileName(bodyModel.name!!, attachId)
                val file = File(AttachmentUtil.getOutAttachmentDirPath(attachId), attachName)
                if (file.exists()) {
                  bodyModel.localPath = file.absolutePath
                }
              }
              mView!!.showOutAttachment(outAttachmentVOList)
            } else {
              mView!!.showToast(R.string.download_fail)
            }
          }) { throwable: Throwable ->
            mView?.dismiss()
            XLog.e(TAG, throwable.message)
            mView?.showToast(R.string.download_fail)
          }
        compositeDisposable?.add(disposable)
      }
    }

  /**
   * The body is shown at once with false and redrawn with true after each missing inline file
   * arrives. For example, three inline attachments with two missing produce the first draw plus up
   * to two redraws. Files are looked up in the in-attachment directory, not the out-attachment
   * one.
   */
  fun getInlineAttachment(htmlBody: String?, inlineAttachments: List<Attachment>?) {
    mView!!.showBody(htmlBody, inlineAttachments, javaScriptLocalBean, false)
    if (inlineAttachments.isNullOrEmpty()) {
      return
    }
    for (inlineAttachmentModel in inlineAttachments!!) {
      val attachId = "" + inlineAttachmentModel.id
      val attachName = AttachmentUtil.getAttachmentFileName(inlineAttachmentModel.name!!, attachId)
      val file = File(AttachmentUtil.getInAttachmentDirPath(attachId), attachName)
      if (!file.exists()) {
        // checkNetwork only shows a toast. The download is still attempted when offline.
        checkNetwork()
        val disposable = MailManager.instance
          .mailReceive
          .downloadSingleAttachment(
            true,
            inlineAttachmentModel.name, attachId, mFullName, uid, true
          )
          .compose(RxUtils.singleSchedulers())
          .subscribe({ responseBody: Boolean ->
            XLog.d(TAG, "responseBodyMailResponse.file=" + file.name)
            mView?.dismiss()
            if (file.exists()) {
              mView?.showBody(htmlBody, inlineAttachments, javaScriptLocalBean, true)
            }
          }) { throwable: Throwable ->
            mView?.dismiss()
            XLog.e(TAG, throwable.message)
          }
        compositeDisposable?.add(disposable)
      }
    }
  }

  /**
   * uploadAttachment reads files[0], so the list must not be empty. The dialog shown here is
   * dismissed by the last step of the upload chain.
   */
  override fun addAttachmentFile(voList: List<File>) {
    mView!!.showDialog()
    uploadAttachment(voList, 0x00000000)
  }

  /**
   * Opens the file at localPath if it exists. Otherwise it tries the computed path in the
   * out-attachment directory, and only when that file is also missing does it download and then
   * open the file.
   */
  override fun loadOutAttachment(outAttachment: Attachment) {
    val localPath = outAttachment.localPath
    if (!TextUtils.isEmpty(localPath) && File(localPath).exists()) {
      val file = File(localPath)
      getAttachmentIntent(file)
    } else {
      val attachId = "" + outAttachment.id
      val attachName = AttachmentUtil.getAttachmentFileName(outAttachment.name!!, attachId)
      val file = File(AttachmentUtil.getOutAttachmentDirPath(attachId), attachName)
      if (!file.exists()) {
        mView!!.showDialog()
        checkNetwork()
        val disposable = MailManager.instance
          .mailReceive
          .downloadSingleAttachment(
            false,
            outAttachment.name, attachId, mFullName, uid, false
          )
          .compose(RxUtils.singleSchedulers())
          .subscribe({ responseBody: Boolean ->
            mView?.dismiss()
            if (responseBody) {
              XLog.d(TAG, "responseBodyMailResponseOut.file=" + file.name)
              if (file.exists()) {
                getAttachmentIntent(file)
              } else {
                mView!!.showToast(R.string.download_fail)
              }
            } else {
              mView!!.showToast(R.string.download_fail)
            }
          }) { throwable: Throwable ->
            mView?.dismiss()
            XLog.e(TAG, throwable.message)
            mView?.showToast(R.string.download_fail)
          }
        compositeDisposable?.add(disposable)
      } else {
        getAttachmentIntent(file)
      }
    }
  }

  /**
   * Checks run in order. A file the previewer can open by name goes to the file preview.
   * Otherwise, a suffix that is neither an image nor a video type gets an unsupported-format
   * toast. Images and videos both open in ImagePreActivity.
   */
  fun getAttachmentIntent(file: File) {
    val attachType = ChatFileTypeUtil.getFileSuffix(file.path).lowercase(Locale.getDefault())
    if (AttachmentUtil.getAttachmentOpenAble(file.name)) {
      FilePreViewRouter.skipFilePreview(file.absolutePath, file.name)
    } else if (!FileConstant.IMAGE_SUPPORT_TYPE.contains(attachType) &&
      !FileConstant.VEDIO_SUPPORT_TYPE.contains(attachType)
    ) {
      ToastUtils.showToast(
        mView!!.getViewContext().getString(
          com.briroza.platform.common.R.string.no_support_file_format
        )
      )
    } else {
      ImagePreActivity.start(file.absolutePath)
    }
  }

  /**
   * If anything is worth keeping, the view asks the user. Otherwise the server-side draft is
   * deleted and the screen closes.
   */
  override fun dealBackAction(
    objects: List<Recipient>,
    etCCObjects: List<Recipient>,
    subject: String?,
    characters: String
  ) {
    val needSaveDraft = needSaveDraft(objects, etCCObjects, subject, characters)
    if (needSaveDraft) {
      mView!!.showContentDialog()
    } else {
      deleteTemporaryDraft()
      mView!!.finishActivity()
    }
  }

  /**
   * Only types 0x6f and 0x29a can return false, and every other type always asks. For them it
   * returns false only when there are no recipients, no cc, an empty subject, no attachments, and
   * the editor text equals emailSign exactly. Any edit to the signature therefore counts as
   * content.
   */
  fun needSaveDraft(
    objects: List<Recipient>,
    etCCObjects: List<Recipient>,
    subject: String?,
    characters: String
  ): Boolean {
    var saveDraft = true
    if ((type == 0x0000006f || type == 0x0000029a) && objects.isEmpty() && etCCObjects.isEmpty() && TextUtils.isEmpty(
        subject
      ) &&
      characters == emailSign && outAttachmentVOList!!.isEmpty()
    ) {
      saveDraft = false
    }
    return saveDraft
  }

  /**
   * Deduplicates by address text before adding. The shown name is the token's displayName, or
   * adName when that is empty. A null address or name becomes the text "null" through the ""
   * prefix.
   */
  override fun addToken(emailAddressVOList: MutableList<EmailAddress>, token: Recipient) {
    val mailAddress = "" + token.email
    val alias = token.displayName
    var showName = if (alias.isNullOrEmpty()) token.adName else alias
    showName = "" + showName
    for (emailAddressVO in emailAddressVOList) {
      val address = "" + emailAddressVO.address
      if (address == mailAddress) {
        return
      }
    }
    val emailAddressVO = EmailAddress()
    emailAddressVO.displayName = showName
    emailAddressVO.address = mailAddress
    emailAddressVO.name = showName
    emailAddressVO.mailbox = mailAddress
    emailAddressVOList.add(emailAddressVO)
  }

  /**
   * Scans from the end and removes only the last entry whose address matches the token's
   * emailAddress address.
   */
  override fun removeToken(emailAddressList: MutableList<EmailAddress>, token: Recipient) {
    var i = emailAddressList.size
    while (--i >= 0) {
      val temp = emailAddressList[i].address
      if (temp == token.emailAddress?.address) {
        emailAddressList.removeAt(i)
        break
      }
    }
  }

  /**
   * Removes the server-side message that initRemoteEmail prepared, except for type 0x22b, which
   * keeps its original. The result of the delete call is not used.
   */
  override fun deleteTemporaryDraft() {
    checkNetwork()
    if (originEmailContent != null && 0x0000022b != type) {
      val messageIds: MutableList<String> = java.util.ArrayList()
      messageIds.add(originEmailContent!!.id!!)
      MailUserCase.delete(messageIds, Filter.getFolderId())
    }
  }

  /**
   * Finds the first attachment whose localPath equals path. It is removed from the list only after
   * the server confirms the delete in deleteAttachment.
   */
  override fun removeOutAttachments(path: String) {
    if (TextUtils.isEmpty(path)) return
    if (outAttachmentVOList != null) {
      for (outAttachmentVO in outAttachmentVOList!!) {
        if (path == outAttachmentVO.localPath) {
          deleteAttachment(outAttachmentVO)
          return
        }
      }
    }
  }

  /**
   * For types 0x22b, 0x1bc, 0x14d and 0xde, the arguments are stored and the view is asked for its
   * html; the send finishes later in onReceiveEventBus. Other types assemble the message with an
   * empty html body and send or save it immediately. Any exception is only logged.
   */
  override fun dealEditedEmail(
    subject: String?,
    toAddressList: List<EmailAddress>?,
    ccAddressList: List<EmailAddress>?,
    edit: String?,
    isSend: Boolean
  ) {
    try {
      var assembleEmail: MailMessage? = null
      if (originEmailContent == null) {
        showErrorToast()
        return
      }
      if (type == 0x0000022b || type == 0x0000001bc || type == 0x0000014d || type == 0x000000de) {
        // the html body is read from the web view; sending continues in onReceiveEventBus
        this.subject = subject
        this.toAddressList = toAddressList
        this.ccAddressList = ccAddressList
        this.edit = edit
        this.isSend = isSend
        mView!!.loadWebView()
      } else {
        assembleEmail =
          SendEmailUserCase.assembleEmailData(
            type,
            subject,
            "",
            edit,
            originEmailContent,
            toAddressList,
            ccAddressList
          )
        sendMail(isSend, assembleEmail)
      }
    } catch (e: Exception) {
      XLog.e("send email error : $e")
    }
  }

  /**
   * Types 0xde and 0x14d use the reply wording; every other type uses the send wording.
   */
  private fun showErrorToast() {
    if (type == 0x000000de || type == 0x0000014d) {
      mView!!.showToast(R.string.reply_mail_failed)
    } else {
      mView!!.showToast(R.string.send_mail_failed)
    }
  }

  private fun showSuccessToast() {
    if (type == 0x000000de || type == 0x0000014d) {
      mView!!.showToast(R.string.reply_mail_success)
    } else {
      mView!!.showToast(R.string.send_mail_success)
    }
  }

  /**
   * Inputs stored by dealEditedEmail and read back in onReceiveEventBus. A second call before the
   * html arrives overwrites them.
   */
  var toAddressList: List<EmailAddress>? = null
  var ccAddressList: List<EmailAddress>? = null
  var subject: String? = null
  var isSend = false

  /**
   * The dialog is shown before branching. A null assembled message dismisses it and shows the
   * null_email error.
   */
  private fun sendMail(isSend: Boolean, assembleEmail: MailMessage?) {
    mView!!.showDialog()
    if (assembleEmail != null) {
      if (isSend) {
        sendEmail(assembleEmail)
      } else {
        saveDraft(assembleEmail)
      }
    } else {
      mView!!.dismiss()
      mView!!.showError(mView!!.getViewContext().getString(R.string.null_email))
    }
  }

  /**
   * Any failure, an unsuccessful response, or null data shows an error and closes the screen. On
   * success, originEmailContent is set before the view is filled, so allOutAttachment can read its
   * id.
   */
  private fun initRemoteEmail() {
    checkNetwork()
    mView!!.showDialog()
    val disposable = MailManager.instance
      .mailSend
      .initRemoteEmail(operate, mOriginMessageId)
      .subscribeOn(io.reactivex.schedulers.Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        { emailContentModelMailResponse: MailResponse<MailMessage> ->
          mView!!.dismiss()
          if (emailContentModelMailResponse.isSuccess) {
            if (emailContentModelMailResponse.data != null) {
              originEmailContent = emailContentModelMailResponse.data
              initRemoteMailView(emailContentModelMailResponse.data)
            } else {
              mView!!.showToast(R.string.remote_init_error)
              mView!!.finishActivity()
            }
          } else {
            mView!!.showToast(R.string.remote_init_error)
            mView!!.finishActivity()
          }
        }
      ) { throwable: Throwable ->
        mView!!.dismiss()
        mView!!.showToast(R.string.remote_init_error)
        mView!!.finishActivity()
        XLog.e(TAG, throwable.message)
      }
    compositeDisposable!!.add(disposable)
  }

  /**
   * Uploads one file per request and recurses on completion, whether the upload succeeded or
   * failed. For example, three files go index 0, then 1, then 2, after which the dialog is
   * dismissed and the list is shown. Only the first bean in each response is used, and index must
   * be within files.
   */
  fun uploadAttachment(files: List<File>, index: Int) {
    if (originEmailContent != null) {
      val file = files[index]
      val disposable = MailManager.instance
        .mailSend
        .uploadAttachment(originEmailContent!!.id, file)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          { response: MailResponse<List<AttachmentModelBean>> ->
            XLog.d(TAG, "uploadAttachment=$response")
            if (response.isSuccess()) {
              val attachFiles = response.data
              if (!attachFiles.isNullOrEmpty()) {
                val attachmentModelBean = attachFiles[0]
                if (attachmentModelBean != null) {
                  val ewsAttachmentModelBean = Attachment()
                  // The converted attachment gets the local file's path and size, so it can be
                  // opened and removed by path later.
                  val result =
                    MailUtil.attachmentParamBean2EWSAttachmentModel(attachmentModelBean, ewsAttachmentModelBean)
                  result.localPath = file.absolutePath
                  result.size = file.length()
                  outAttachmentVOList!!.add(result)
                }
              } else {
                mView!!.showToast(R.string.upload_file_error)
              }
            } else {
              mView!!.showToast(R.string.upload_file_error)
            }
            if (index < files.size - 1) {
              uploadAttachment(files, index + 1)
            } else {
              mView!!.dismiss()
              mView!!.showOutAttachment(outAttachmentVOList)
            }
          }
        ) { throwable: Throwable ->
          mView!!.showToast(R.string.network_error)
          XLog.e(TAG, throwable.message)
          if (index < files.size - 1) {
            uploadAttachment(files, index + 1)
          } else {
            mView!!.dismiss()
            mView!!.showOutAttachment(outAttachmentVOList)
          }
        }
      compositeDisposable!!.add(disposable)
    } else {
      mView!!.dismiss()
      XLog.e("SendEmailPresenterImpl uploadAttachment", "originEmailContent == null")
    }
  }

  /**
   * The server delete happens first. The attachment leaves the list only when the server returns
   * true.
   */
  override fun deleteAttachment(outAttachment: Attachment) {
    mView!!.showDialog()
    if (originEmailContent != null) {
      val disposable = MailManager.instance
        .mailSend
        .deleteAttachment(originEmailContent?.id, outAttachment.id)
        .subscribe(
          { responseBody: Boolean ->
            mView!!.dismiss()
            if (responseBody) {
              removeOutAttachment(outAttachment)
            } else {
              XLog.e(TAG, "delete attachment fail")
              mView!!.showError("delete attachment fail")
            }
          }
        ) { throwable: Throwable ->
          mView!!.dismiss()
          mView!!.showToast(R.string.network_error)
          XLog.e(TAG, throwable)
        }
      compositeDisposable!!.add(disposable)
    } else {
      mView!!.dismiss()
      XLog.e("SendEmailPresenterImpl deleteAttachment", "originEmailContent == null")
    }
  }

  fun removeOutAttachment(outAttachmentVO: Attachment) {
    outAttachmentVOList!!.remove(outAttachmentVO)
    mView!!.showOutAttachment(outAttachmentVOList)
  }

  /**
   * For type 0x22b, a successful send also deletes the original message from local storage and
   * through mailReceive. Uses of mOriginMessageId and originEmailContent here assume both are
   * non-null.
   */
  private fun sendEmail(assembleEmail: MailMessage) {
    val disposable = MailManager.instance
      .mailSend
      .sendEmail(operate, assembleEmail, outAttachmentVOList)
      .subscribeOn(io.reactivex.schedulers.Schedulers.io())
      .subscribe(
        { responseBody: Boolean ->
          mView!!.dismiss()
          if (responseBody) {
            if (type == 0x0000022b) {
              MailUserCase.emailDataSource.deleteMessageById(mOriginMessageId!!)
              val mailManager = MailManager.instance
              mailManager.mailReceive.deleteMessages(
                null,
                listOf(originEmailContent!!.uuid),
                Filter.getFolderId(), false
              )
            }
            showSuccessToast()
            mView!!.finishActivity()
          } else {
            showErrorToast()
          }
        }
      ) { throwable: Throwable ->
        XLog.e(TAG, throwable.message)
        mView!!.dismiss()
        showErrorToast()
      }
    compositeDisposable!!.add(disposable)
  }

  /**
   * isAddMore false resets paging to page 1 before the request. A load-more after the last page
   * returns without a request. The type parameter hides the field: CC_USER fills the cc list, and
   * any other value fills the recipient list.
   */
  override fun searchStaffList(searchName: String?, isAddMore: Boolean?, type: Int) {
    if (!isAddMore!!) {
      pageSize = 0x00000001
      hasNext = true
    }
    if (!hasNext) return
    val disposable = SendEmailUserCase.searchStaffList(
      "" + CommonHelper.getCropId(),
      searchName,
      pageSize,
      EMAIL_SEARCH_ROWS
    )
      .subscribeOn(io.reactivex.schedulers.Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        { stringMailResponse: BaseResponse<SearchUserPage> ->
          if (stringMailResponse.data != null &&
            stringMailResponse.data!!.userList != null &&
            !stringMailResponse.data!!.userList.isEmpty()
          ) {
            val recipientList = stringMailResponse.data!!.userList
            val staffVOList = java.util.ArrayList<UserVO>()
            for (recipientBean in recipientList) {
              val staffVO = UserVO()
              staffVO.avatar = recipientBean.avatar
              staffVO.userId = recipientBean.userId
              staffVO.adName = recipientBean.userName
              staffVO.email = recipientBean.email
              staffVO.imNo = recipientBean.imNo
              staffVO.comName = recipientBean.comName
              staffVO.position = recipientBean.position
              staffVOList.add(staffVO)
            }
            if (type == CC_USER) {
              if (!isAddMore) {
                mView!!.refreshCC(staffVOList)
              } else {
                mView!!.addCC(staffVOList)
              }
            } else {
              if (!isAddMore) {
                mView!!.refreshRecipients(staffVOList)
              } else {
                mView!!.addRecipients(staffVOList)
              }
            }
            // For example, if page 1 returns hasNextPage true with nextPage 2, the next load-more
            // asks for page 2. An empty result leaves hasNext unchanged and passes an empty list
            // to the view, which clears it on a refresh.
            hasNext = stringMailResponse.data!!.isHasNextPage
                   if (stringMailResponse.data!!.isHasNextPage) {
              pageSize = stringMailResponse.data!!.nextPage
            }
          } else {
            if (type == CC_USER) {
              if (!isAddMore) {
                mView!!.refreshCC(java.util.ArrayList())
              } else {
                mView!!.addCC(java.util.ArrayList())
              }
            } else {
              if (!isAddMore) {
                mView!!.refreshRecipients(java.util.ArrayList())
              } else {
                mView!!.addRecipients(java.util.ArrayList())
              }
            }
          }
          mView!!.dismiss()
        }
      ) { throwable: Throwable ->
        mView!!.dismiss()
        XLog.e(TAG, throwable.message)
      }
    compositeDisposable!!.add(disposable)
  }

  /**
   * Saves with the current attachments. It handles type 0x22b and closes the screen the same way
   * as sendEmail, using the draft toasts.
   */
  private fun saveDraft(assembleEmail: MailMessage) {
    MailManager.instance
      .mailSend
      .saveDraft(assembleEmail, true, outAttachmentVOList)
      .subscribeOn(io.reactivex.schedulers.Schedulers.io())
      .subscribe(
        { responseBody: Boolean ->
          XLog.i(TAG, "saveDraft=$assembleEmail")
          mView!!.dismiss()
          if (responseBody) {
            if (type == 0x0000022b) {
              MailUserCase.emailDataSource.deleteMessageById(mOriginMessageId!!)
              val mailManager = MailManager.instance
              mailManager.mailReceive.deleteMessages(
                null,
                listOf(originEmailContent!!.uuid),
                Filter.getFolderId(), false
              )
            }
            mView!!.showToast(R.string.draft_save_success)
            mView!!.finishActivity()
          } else {
            mView!!.showToast(R.string.draft_save_failed)
          }
        }
      ) { throwable: Throwable ->
        mView!!.dismiss()
        mView!!.showToast(R.string.draft_save_failed)
        XLog.e(TAG, throwable.message)
      }.let { compositeDisposable!!.add(it) }
  }

  /**
   * Only warns the user. Callers go on with their requests even when offline.
   */
  fun checkNetwork() {
    if (!NetworkHttpManager.isNetworkConnected(mView!!.getViewContext())) {
      mView!!.showToast(com.briroza.platform.common.R.string.network_error)
    }
  }

  /**
   * Marks the message read locally in a GlobalScope coroutine and on the server through batchRead.
   * mOriginMessageId must be non-null.
   */
  fun setRead() {
    val ids: MutableList<String> = java.util.ArrayList()
    ids.add(mOriginMessageId!!)
    GlobalScope.launch { MailUserCase.emailDataSource.setRead(true, ids.toTypedArray()) }
    MailUserCase.batchRead(ids, true)
  }

  /**
   * Runs on the main thread for every posted event. Only code 40000 triggers a send, using the
   * inputs that dealEditedEmail stored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onReceiveEventBus(message: EventMessage<*>?) {
    // 40000 carries the html content of the editor
    if (message != null && message.code == 40000) {
      val htmlBody = "<html>" + message.data + "</html>"
      val assembleEmail = SendEmailUserCase.assembleEmailData(
        type, subject, htmlBody, edit,
        originEmailContent, toAddressList, ccAddressList
      )
      sendMail(isSend, assembleEmail)
    }
  }

  companion object {
    private const val TAG = "SendEmailPresenterImpl"
    /**
     * Number of users requested per search page, which is 20.
     */
    private const val EMAIL_SEARCH_ROWS = 0x00000014

    /**
     * Value of searchStaffList's type that routes results to the cc list. Any other value goes to
     * the recipient list.
     */
    val CC_USER = 0x00000001
    val RECIPIENT_USER = 0x00000002
  }
}

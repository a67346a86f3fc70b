/*
 * Runs the screen for writing or resuming an email: To and CC recipients as tokens, a subject, a
 * plain-text body, file attachments, and optionally an earlier message shown in a web view below
 * the editor. The activity is the view for a presenter: user actions go to mPresenter, and the
 * presenter calls back through the SendMailView overrides to fill fields, list staff search
 * results, add attachments, show dialogs or close the screen. Startup runs initView, then
 * initStatus0, then a mail connection check; initData, which hands the launching intent to the
 * presenter, is called directly only when the connection state already equals 2. Recipient tokens
 * are mirrored into two EmailAddress lists, and those lists are what the presenter receives when
 * sending or saving a draft. The contact selector, image pickers, camera and file chooser all
 * return through onActivityResult, where files of at most MAX_PHOTO_SIZE bytes are passed to the
 * presenter as attachments.
 */
package com.jallaza.email.ui.sendmail

import com.alibaba.android.arouter.facade.annotation.Route
import com.peldetor.path.LibEmail2
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Pair
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jallaza.base.BaseActivity
import com.jallaza.email.R
import com.jallaza.email.data.ThridPartMailConfigManager
import com.jallaza.email.data.bean.EmailAddress
import com.jallaza.email.data.bean.JavaScriptLocalBean
import com.jallaza.email.data.bean.Recipient
import com.jallaza.email.data.model.ews.Attachment
import com.jallaza.email.ui.manager.MailManager
import com.jallaza.email.util.AndroidBug5497Workaround
import com.jallaza.email.view.EolConvertingEditText
import com.jallaza.email.view.MaxHeightLayoutManager
import com.jallaza.email.view.MessageContainerView
import com.jallaza.email.view.RecipientSelectView
import com.jallaza.email.view.adapter.AttachmentAdapter
import com.jallaza.email.view.adapter.UserInfoAdapter
import com.jallaza.email.view.webview.MessageWebView
import com.briroza.platform.common.application.BaseApplication
import com.briroza.platform.common.constants.FileConfig
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.common.imagepick.ImagePickManager
import com.briroza.platform.common.imagepick.ImagePickOption
import com.briroza.platform.common.imagepick.model.MediaInfo
import com.briroza.platform.common.module.selector.data.SelectUser
import com.briroza.platform.common.module.selector.data.Selector
import com.briroza.platform.common.module.selector.data.UserVO
import com.briroza.platform.common.module.selector.domain.SelectManager
import com.briroza.platform.common.utils.DynamicPermissionHelper
import com.briroza.platform.common.utils.KeyboardUtils
import com.briroza.platform.framework.function.Action
import com.briroza.platform.framework.utils.FileUtils
import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.utils.XLog
import com.briroza.platform.framework.widget.WaterMarkView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tokenautocomplete.TokenCompleteTextView
import commondialog.CommonDialog
import commondialog.CommonDialogUtil
import commondialog.IDialog
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Registered under a router path, so it can be opened by that path as well as through the
 * companion start methods, which all set TYPE.
 */
@Route(path = LibEmail2.activity_sendEmail)
class SendEmailActivity : BaseActivity<SendEmailPresenter>(),
    SendEmailPresenter.SendMailView {
    /**
     * Created once with the activity; initPresenter returns this same instance, so every
     * mPresenter call in this class goes to one object.
     */
    private var sendEmailPresenterImpl: SendEmailPresenterImpl = SendEmailPresenterImpl()
    lateinit var rvRecipients: RecyclerView
    lateinit var etRecipients: RecipientSelectView
    lateinit var rvCC: RecyclerView
    /**
     * Mirror of the To tokens, updated by the presenter's addToken and removeToken from the token
     * listener; this list, not the view's tokens, is passed on send and on draft save.
     */
    private var toEmailAddressVOList: MutableList<EmailAddress> = ArrayList()
    /**
     * Mirror of the CC tokens, kept the same way as the To list through the CC token listener.
     */
    private var ccEmailAddressVOList: MutableList<EmailAddress> = ArrayList()
    lateinit var etSubject: EditText
    /**
     * Plain-text body; getCharacters() supplies the body text whenever the email is sent or saved
     * as a draft.
     */
    internal var messageContent: EolConvertingEditText? = null
    lateinit var glAttachments: RecyclerView
    lateinit var etCC: RecipientSelectView
    private var vWatermark: WaterMarkView? = null

    /**
     * Set by the first non-refresh showBody call, so a later refresh call reuses this container
     * instead of inflating another.
     */
    private var mWebContainerView: MessageContainerView? = null
    private var llMessageContainers: LinearLayout? = null

    private var rvRecipientsAdapter: UserInfoAdapter? = null
    private var rvCCAdapter: UserInfoAdapter? = null
    private var adapter: AttachmentAdapter? = null //附件的Adapter
    /**
     * JavaScript URL run in the quoted-message web view; it passes the innerHTML of the page's
     * html element to showSource on the object registered as java_bean.
     */
    private val JAVASCRIPT_INNER_HTML =
        "javascript:window.java_bean.showSource(document.getElementsByTagName('html')[0].innerHTML);"
    private var tvTitle: TextView? =null
    private var tvCurrentMail: TextView? = null
    /**
     * Job of the connection check, kept so onDestroy can cancel it if the screen closes before the
     * check ends.
     */
    private var mailCheckJob: Job? = null

    /*=================================open method===========================*/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //屏幕防截屏
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        setContentView(R.layout.activity_send_email)
        // Views are bound before the connection check, because initData, which can run from that
        // check, lets the presenter write into these views.
        initView()
        initStatus0()
        checkMailConnect()
    }

    /**
     * 检测邮箱链接
     */
    private fun checkMailConnect() {
        // A connection state of 2 is the only value that skips the check and goes straight to
        // initData.
        if (MailManager.instance.getConnectState() != 2) {
            val emailList = ThridPartMailConfigManager.getThridPartEmailList()
            if (emailList.isNotEmpty()) {
                var chooseEmailAccount = ThridPartMailConfigManager.getChooseEmailAccount()
                // Account choice: when the first account's flag is false, the saved chosen account
                // is used, falling back to the first account's address if nothing is saved; when
                // the flag is true, the first account is always used.
                if (!emailList[0].isGeely) {
                    if (chooseEmailAccount.isNullOrEmpty()) {
                        chooseEmailAccount = emailList[0].userEmail
                    }
                } else {
                    chooseEmailAccount = emailList[0].userEmail
                }
                // Falls back to the first account when no configured entry matches the chosen
                // address, e.g. a saved address that is not in the list.
                val config = emailList.find {
                    it.userEmail == chooseEmailAccount
                } ?: emailList[0]
                // Loading dialog is opened before the check starts; this call passes true, while
                // showDialog passes false.
                CommonDialogUtil.createLoadingDialog(this@SendEmailActivity, true)
                // GlobalScope is not tied to this activity's lifecycle, so the job is stored and
                // cancelled in onDestroy.
                mailCheckJob = GlobalScope.launch {
                    this@SendEmailActivity.checkMailConnect(
                        config
                    )
                }
            }
        } else {
            initData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mailCheckJob?.cancel()
        // Removing the child views and calling removeWebView lets the quoted-message web view go
        // together with the screen.
        llMessageContainers!!.removeAllViews()
        mWebContainerView?.removeWebView()
    }

    private fun initView() {
        tvTitle = findViewById(R.id.tv_title)
        tvCurrentMail = findViewById(R.id.tv_current_mail)
        // Shows the saved chosen account; this can differ from the account checked in
        // checkMailConnect when nothing was saved or the first account's flag forces the first
        // entry.
        tvCurrentMail?.setText(ThridPartMailConfigManager.getChooseEmailAccount())

        etSubject = findViewById(R.id.edit_subject)
        messageContent = findViewById(R.id.message_content)
        glAttachments = findViewById(R.id.gl_attachments)
        vWatermark = findViewById(R.id.send_mail_water)
        llMessageContainers = findViewById(R.id.message_containers)
        findViewById<View>(R.id.img_add_cc).setOnClickListener { selectCC() }

        findViewById<View>(R.id.img_add_receiver)
            .setOnClickListener { selectReceiver() }

        findViewById<View>(R.id.img_add_attachment)
            .setOnClickListener { addAttachment() }

        findViewById<TextView>(R.id.left_text)
            .setOnClickListener { onBackPressed() }

        findViewById<TextView>(R.id.right_text)
            .setOnClickListener { topbarClickSend() }

        // The attachment list's layout manager is given DEFAULT_COUNT (3).
        var maxHeightLayoutManager = MaxHeightLayoutManager(this, DEFAULT_COUNT)
        glAttachments.setLayoutManager(maxHeightLayoutManager)
        // The adapter receives mPresenter, so actions on attachment rows go to the same presenter
        // as the rest of the screen.
        adapter = AttachmentAdapter(this, mPresenter)
        glAttachments.setAdapter(adapter)

        initWaterText()
        initRV()
    }

    private fun initWaterText() {
        // Watermark text is the display name, then a space and the employee number, e.g. name
        // "Lee" and number "123" give "Lee 123"; with no display name it becomes " 123", and with
        // no user info it stays empty.
        var stringBuilder: StringBuilder = java.lang.StringBuilder("")
        if (CommonHelper.getLoginConfig().getmUserInfo() != null) {
            if (!TextUtils.isEmpty(CommonHelper.getLoginConfig().getmUserInfo().displayName)) {
                stringBuilder.append(CommonHelper.getLoginConfig().getmUserInfo().displayName)
            }
            if (!TextUtils.isEmpty(CommonHelper.getEmpNo())) {
                stringBuilder.append(" ").append(CommonHelper.getEmpNo())
            }
        }
        vWatermark!!.setWaterString(stringBuilder.toString())

    }

    private fun initRV() {
        etRecipients = findViewById(R.id.edit_recipients)
        rvRecipients = findViewById(R.id.rv_recipients)
        // Posted, so focus is requested after the current onCreate work has finished rather than
        // during view setup.
        etRecipients.post {
            etRecipients.requestFocus()
        }
        etCC = findViewById(R.id.edit_cc)
        rvCC = findViewById(R.id.rv_cc)

        // 收件人
        etRecipients.setInfos(this)
        // After every add or remove the send button is enabled when either field still holds a
        // token, e.g. removing the last To token while CC has one keeps it enabled.
        etRecipients.setTokenListener(object : TokenCompleteTextView.TokenListener<Recipient> {
            override fun onTokenAdded(token: Recipient?) {
                mPresenter!!.addToken(toEmailAddressVOList, token!!)
                showSendBtn(etRecipients.objects.size != 0 || etCC.objects.size != 0)
            }

            override fun onTokenRemoved(token: Recipient?) {
                mPresenter!!.removeToken(toEmailAddressVOList, token!!)
                showSendBtn(etRecipients.objects.size != 0 || etCC.objects.size != 0)

            }
        })

        rvRecipients.setLayoutManager(LinearLayoutManager(this))
        rvRecipientsAdapter = UserInfoAdapter(ArrayList())
        rvRecipientsAdapter!!.bindToRecyclerView(rvRecipients)


        // Each text change stores the typed text in the adapter as searchText, which the item
        // click and the load-more scroll later reuse.
        etRecipients.onTextChangeListener = RecipientSelectView.OnTextChangeListener { text ->
            rvRecipientsAdapter!!.searchText = text
            showRecipientsPopup(text)
        }
        // Picking a suggestion builds a token from the user's email and adName, clears and hides
        // the list, and strips the typed search text out of the field.
        rvRecipientsAdapter!!.setOnItemClickListener({ adapter, view, position ->
            val data = adapter.data[position] as UserVO
            val emailAddress = Recipient(data.email, data.adName)
            rvRecipientsAdapter!!.setNewData(ArrayList())
            rvRecipients.visibility = View.GONE
            //移除输入框的文字
            val stringBuilder = etRecipients.text
            // Deletes the last searchText.length characters, e.g. field text "ab, zh" with
            // searchText "zh" loses the final "zh", leaving "ab, " before the token is added.
            stringBuilder.replace(
                stringBuilder.length - rvRecipientsAdapter!!.searchText!!.length,
                stringBuilder.length, ""
            )
            // A user without an email only produces a toast and no token, though the list and
            // typed text have already been cleared.
            if (!TextUtils.isEmpty(emailAddress.email)) {
                addRecipient(emailAddress)
            } else {
                ToastUtils.showToast(R.string.user_no_email)
            }
        })

        // 抄送
        etCC.setInfos(this)
        // CC tokens update ccEmailAddressVOList and apply the same send-button rule as the To
        // field.
        etCC.setTokenListener(object : TokenCompleteTextView.TokenListener<Recipient> {
            override fun onTokenAdded(token: Recipient?) {
                mPresenter!!.addToken(ccEmailAddressVOList, token!!)
                showSendBtn(etRecipients.objects.size != 0 || etCC.objects.size != 0)
            }

            override fun onTokenRemoved(token: Recipient?) {
                mPresenter!!.removeToken(ccEmailAddressVOList, token!!)
                showSendBtn(etRecipients.objects.size != 0 || etCC.objects.size != 0)
            }
        })
        // Touching the To field hides the CC suggestion list; returning false lets the field still
        // handle the touch normally.
        etRecipients.setOnTouchListener { v, event ->
            rvCC.visibility = View.GONE
            false
        }
        // Load-more for To suggestions: when scrolling stops at the end, it searches again with
        // the stored text and true as the second argument, where typing passes false.
        rvRecipients.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var lastVisibleItem = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // With 20 items and last visible position 19, 19 + 1 >= 20 and the next search is
                // requested; stopping at position 15 requests nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 >= rvRecipientsAdapter!!.itemCount && rvRecipientsAdapter != null) {
                    mPresenter!!.searchStaffList(
                        rvRecipientsAdapter!!.searchText, true,
                        SendEmailPresenterImpl.RECIPIENT_USER
                    )
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager

                // 记录最后一个可见条目的位置，用于判断是否滑动到底部
                if (layoutManager != null) {
                    // Recorded on every scroll, so onScrollStateChanged sees the last position
                    // reached before the list came to rest.
                    val lastItemVisibleFully = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    lastVisibleItem = lastItemVisibleFully
                }
            }
        })
        // CC text changes store searchText in the CC adapter and open the CC suggestion path.
        etCC.onTextChangeListener = RecipientSelectView.OnTextChangeListener { text ->
            rvCCAdapter!!.searchText = text
            showCCPop(text)
        }
        // Touching the CC field hides the To suggestion list; returning false keeps normal
        // text-field handling.
        etCC.setOnTouchListener { v, event ->
            rvRecipients.visibility = View.GONE
            false
        }
        rvCC.setLayoutManager(LinearLayoutManager(this))
        rvCCAdapter = UserInfoAdapter(ArrayList())
        rvCCAdapter!!.bindToRecyclerView(rvCC)
        // Same flow as the To suggestions, but the chosen user becomes a CC token.
        rvCCAdapter!!.setOnItemClickListener({ adapter, view, position ->
            val data = adapter.data[position] as UserVO
            val emailAddress = Recipient(data.email, data.adName)
            rvCCAdapter!!.setNewData(ArrayList())
            rvCC.visibility = View.GONE
            //移除输入框的文字
            val stringBuilder = etCC.text
            stringBuilder.replace(
                stringBuilder.length - rvCCAdapter!!.searchText!!.length,
                stringBuilder.length, ""
            )
            if (!TextUtils.isEmpty(emailAddress.email)) {
                addCC(emailAddress)
            } else {
                ToastUtils.showToast(R.string.user_no_email)
            }
        })
    }

    /**
     * The presenter reads the launching intent, whose TYPE and other extras come from the
     * companion start methods.
     */
    fun initData() {
        val intent = getIntent()
        mPresenter!!.dealIntent(intent)
    }

    /**
     * Returns the instance created at field initialization, the same object on every call.
     */
    override fun initPresenter(): SendEmailPresenter {
        return sendEmailPresenterImpl
    }
    /*=============================== 实现view接口 =============================================*/

    override fun showTitle(res: Int) {
        tvTitle?.setText(resources.getText(res))
    }

    override fun hideEdit() {
        messageContent!!.setVisibility(View.GONE)
    }

    override fun fixBug() {
        AndroidBug5497Workaround.assistActivity(this)
    }

    override fun showSubject(subject: String?) {
        etSubject.setText(subject)
    }

    override fun addRecipient(vararg recipient: Recipient) {
        etRecipients.addRecipients(*recipient)
    }

    fun addCC(recipient: Recipient) {
        etCC.addRecipients(recipient)
    }

    override fun showContent(content: String?) {
        messageContent!!.setText(content)

    }

    /**
     * Shows the earlier message: the first call inflates a MessageContainerView, fills it with the
     * content and inline attachments, and adds it to the container; calls with refresh set only
     * refresh that view.
     */
    override fun showBody(
        content: String?,
        inlineAttachmentVOList: List<Attachment>?,
        javaScriptLocalBean: JavaScriptLocalBean?,
        refresh: Boolean
    ) {
        // Null or empty content changes nothing, including on a refresh call.
        if (!TextUtils.isEmpty(content)) {
            if (!refresh) {
                mWebContainerView = LayoutInflater.from(this)
                    .inflate(R.layout.message_container_layout, llMessageContainers, false) as MessageContainerView
                mWebContainerView?.let {
                    it.displayMessageViewContainer(
                        content,
                        inlineAttachmentVOList ?: java.util.ArrayList(), javaScriptLocalBean, false, ""
                    )
                    llMessageContainers!!.addView(it)
                    it.refreshMessageViewContainer()
                }
            } else {
                // The refresh path depends on mWebContainerView having been set by an earlier
                // non-refresh call.
                mWebContainerView!!.refreshMessageViewContainer()
            }
        }
    }

    override fun showTo(toList: MutableList<EmailAddress?>?) {
        toList?.let {
            // Replaces the mirror list with a new copy without null entries before tokens are
            // shown; a null list leaves both the mirror and the field unchanged.
            toEmailAddressVOList = ArrayList(it.filterNotNull())
            showDisplayNames(etRecipients, toEmailAddressVOList)
        }

    }

    override fun showCC(ccList: MutableList<EmailAddress?>?) {
        ccList?.let {
            // Same handling as showTo, for the CC field and its mirror list.
            ccEmailAddressVOList = ArrayList(it.filterNotNull())
            showDisplayNames(etCC, ccEmailAddressVOList)
        }
    }

    /**
     * Turns each EmailAddress into a Recipient and adds them all to the given field in one call,
     * in list order.
     */
    private fun showDisplayNames(view: RecipientSelectView, emailAddressVOList: MutableList<EmailAddress>) {
        val size = emailAddressVOList.size
        val recipients = arrayOfNulls<Recipient>(size).toMutableList()
        for (i in 0 until size) {
            val emailVO = emailAddressVOList[i]
            recipients[i] = Recipient(emailVO)
        }
        // Every slot was filled by the loop, so no null entry reaches addRecipients through this
        // cast.
        view.addRecipients(*(recipients as MutableList<Recipient>).toTypedArray())

    }

    override fun showOutAttachment(outAttachmentVOList: List<Attachment>?) {
        var dataList: List<Attachment>? = null
        outAttachmentVOList?.let {
             // Keeps only non-inline attachments; inline ones belong to the message body and are
             // given to showBody instead.
             dataList = it.filter { !it?.inline!! }
        }
        // When the given list is null, null is passed to setData.
        adapter!!.setData(dataList)
    }

    /**
     * 设置发送按钮是否可用
     */
    fun showSendBtn(enable: Boolean) {
        // The send button is the top bar's right text; its enabled state is driven by the token
        // listeners.
        val rightText = findViewById<TextView>(R.id.right_text)
        rightText.setEnabled(enable)
    }

    /*=============================== 交互  =============================================*/

    /**
     * 选择联系人 收件人
     */
    internal fun selectReceiver() {
        // The selector result returns through onActivityResult under REQUEST_ORG_FOR_RECEIVER,
        // where the chosen users become To tokens.
        val selector = Selector.Builder()
            .setTitle(getString(R.string.mail_select_title))
            .build()
        selector.select(this, REQUEST_ORG_FOR_RECEIVER)

    }

    /**
     * 选择联系人 抄送人
     */
    internal fun selectCC() {
        // Same selector, but the result code REQUEST_ORG_FOR_CC makes onActivityResult add the
        // users as CC tokens.
        val selector = Selector.Builder()
            .setTitle(getString(R.string.mail_select_title))
            .build()
        selector.select(this, REQUEST_ORG_FOR_CC)
    }

    private fun showRecipientsPopup(text: String) {
        // Hiding the CC list first keeps at most one suggestion list visible.
        rvCC.visibility = View.GONE
        // Empty text clears and hides the list without searching; any other text searches with
        // false as the second argument and shows the list.
        if (TextUtils.isEmpty(text)) {
            rvRecipientsAdapter!!.setNewData(ArrayList())
            rvRecipients.visibility = View.GONE
        } else {
            mPresenter!!.searchStaffList(
                text, false,
                SendEmailPresenterImpl.RECIPIENT_USER
            )
            rvRecipients.visibility = View.VISIBLE
        }
    }

    private fun showCCPop(text: String) {
        rvRecipients.visibility = View.GONE
        if (TextUtils.isEmpty(text)) {
            rvCCAdapter!!.setNewData(ArrayList())
            rvCC.visibility = View.GONE
        } else {
            mPresenter!!.searchStaffList(
                text,
                false, SendEmailPresenterImpl.CC_USER
            )
            rvCC.visibility = View.VISIBLE
        }

    }

    /**
     * 需要先判断权限
     */
    override fun addAttachment() {
        // Without storage permission this tap only requests it (request code 1); the sheet opens
        // on a later tap once the permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
        } else {
            // Sheet positions follow the addSheet order: 0 camera, 1 album, 2 video, 3 any file,
            // matching the cases in clickAattachmentEvent.
            CommonDialog.Builder(this)
                .setTitle(getString(R.string.add_attachment))
                .addSheet(R.string.add_attachment_take_photo, R.drawable.send_camera)
                .addSheet(R.string.add_attachment_from_album, R.drawable.send_photot)
                .addSheet(R.string.add_attachment_from_vedio, R.drawable.send_vedio)
                .addSheet(R.string.add_attachment_from_all, R.drawable.attachment)
                .createGridBottomLayout()
                .setBottomSheetListener { which -> clickAattachmentEvent(which) }
                .show()
        }

    }

    /**
     * Replaces the CC suggestions, while addCC(users) appends to them.
     */
    override fun refreshCC(users: List<UserVO>) {
        rvCC.visibility = View.VISIBLE
        rvCCAdapter!!.setNewData(users)

    }

    /**
     * Replaces the To suggestions, while addRecipients appends to them.
     */
    override fun refreshRecipients(users: List<UserVO>) {
        rvRecipients.visibility = View.VISIBLE
        rvRecipientsAdapter!!.setNewData(users)

    }

    override fun addCC(users: List<UserVO>) {
        rvCC.visibility = View.VISIBLE
        rvCCAdapter!!.addData(users)
    }

    override fun addRecipients(users: List<UserVO>) {
        rvRecipients.visibility = View.VISIBLE
        rvRecipientsAdapter!!.addData(users)
    }

    private fun clickAattachmentEvent(which: Int) {
        when (which) {
            0 -> {
                // Camera goes through the permission helper with code 1; takePic runs only once
                // permissions are granted and returns under CAMERA_RESULTCODE.
                val rxPermissionsCheck =
                    DynamicPermissionHelper.getInstance()
                        .request(this, 1)
                        .permissionsGranted(Action { takePic(this@SendEmailActivity, CAMERA_RESULTCODE) })
                rxPermissionsCheck.apply()
            }
            1 -> {
                // Album picker with media type 1 and MAX_PHOTO_SIZE as maximum length; its result
                // comes back under PICK_IMAGE as a list of MediaInfo.
                val defaultimageOption = ImagePickOption.Builder()
                    .setMediaType(1)
                    .setMaxLength(MAX_PHOTO_SIZE.toLong()).setOrig(false).setNeedEdit(false)
                    .create()
                DynamicPermissionHelper.getInstance().requestPermissions(this,
                    2,
                    Action {
                        ImagePickManager.getInstance().openImage(this@SendEmailActivity, defaultimageOption, PICK_IMAGE)
                    }, null)
            }

            2 -> {
                // Single-select picker with media type 2; its result comes back under
                // PICKER_IMAGE_PREVIEW as one MediaInfo.
                val allimageOption = ImagePickOption.Builder()
                    .setMediaType(2)
                    .setMultiSelect(false).create()
                DynamicPermissionHelper.getInstance().requestPermissions(this,
                    2,
                    Action {
                        ImagePickManager.getInstance()
                            .openImage(this@SendEmailActivity, allimageOption, PICKER_IMAGE_PREVIEW)
                    }, null)
            }
            3 -> addAttachmentFromFile()
        }
    }

    private fun addAttachmentFromFile() {
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks only for documents that can be opened as
        // a stream; the URI returns under REQUEST_PICK_ATTACHMENT.
        val intent: Intent = Intent(Intent.ACTION_GET_CONTENT) //ACTION_GET_CONTENT
        intent.setType("*/*") //无类型限制
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(intent, REQUEST_PICK_ATTACHMENT)
    }

    /**
     * 点击了发送按钮
     */
    internal fun topbarClickSend() {
        // Incomplete recipient text stops sending; an empty subject opens a confirm dialog;
        // otherwise the email goes to the presenter.
        if (checkEmailAddress()) {
            if (TextUtils.isEmpty(etSubject.getText().toString())) {
                showNoSubjectAlert()
            } else {
                // The final true marks a send, while the draft dialog passes false with the same
                // arguments.
                mPresenter!!.dealEditedEmail(
                    etSubject.getText().toString(),
                    toEmailAddressVOList, ccEmailAddressVOList,
                    messageContent!!.getCharacters(), true
                )
            }
        }
    }

    /**
     * 检查收件人地址是否输入正确
     */
    private fun checkEmailAddress(): Boolean {
        // Uncompleted text means typed characters that were never turned into a token, and it
        // blocks sending with a field-specific toast.
        if (etRecipients.hasUncompletedText()) {
            Toast.makeText(
                this@SendEmailActivity, R.string.compose_error_incomplete_recipient,
                Toast.LENGTH_LONG
            ).show()
            return false
        }
        if (etCC.hasUncompletedText()) {
            Toast.makeText(
                this@SendEmailActivity, R.string.cc_compose_error_incomplete_recipient,
                Toast.LENGTH_LONG
            ).show()
            return false
        }
        return true
    }

    /**
     * 加载邮件webView
     */
    override fun loadWebView() {
        // Only the first child of the container is used, which is the one added by showBody.
        val messageContainerView: MessageContainerView? = llMessageContainers!!.getChildAt(0) as MessageContainerView?
        messageContainerView?.let {
            val messageWebView: MessageWebView? = it.messageContentView
            messageWebView?.let { webView ->
                webView.loadUrl(JAVASCRIPT_INNER_HTML)
                SensorsDataAutoTrackHelper.loadUrl2(webView, JAVASCRIPT_INNER_HTML)
            }
        }

    }

    override fun openOutAttachment(intent: Intent?) {
        startActivity(intent)
    }

    /**
     * 选取联系人、附件、图片等的返回结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, such as a cancelled picker, is ignored for every
        // request code.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == REQUEST_ORG_FOR_CC || requestCode == REQUEST_ORG_FOR_RECEIVER) {
            // Selections are read from SelectManager rather than from the result intent.
            val set = SelectManager.getSelects()

           set.forEach { selectUser: SelectUser ->
                selectUser.email?.let {
                    // Users with a null or blank email are skipped without a message, unlike a
                    // suggestion click, which shows a toast.
                    if (!it.isBlank()) {
                        val emailAddress =
                            Recipient(selectUser.email, selectUser.displayName)
                        emailAddress.department = selectUser.department
                        emailAddress.adName = selectUser.adName
                        if (requestCode == REQUEST_ORG_FOR_CC) {
                            addCC(emailAddress)
                        } else {
                            addRecipient(emailAddress)
                        }
                    }
                }

            }

            // Clears the shared selection after reading, so the next selector call starts empty.
            SelectManager.release()
        } else if (requestCode == REQUEST_PICK_ATTACHMENT) {//选择附件
            val dataFile = data!!.data
            var realPathFromUri: String? = null
            if (dataFile != null) {
                try {
                    // A failed path lookup is only logged; realPathFromUri then stays null and the
                    // failure toast is shown.
                    realPathFromUri = FileUtils.getFilePathFromURI(this, dataFile)
                } catch (e: java.lang.Exception) {
                    XLog.e(TAG, e)
                }
                if (realPathFromUri != null) {
                    // On API 24 and up the file comes from the URI through uriToFileApiQ; below
                    // that it is opened from the resolved path.
                    val file =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) FileUtils.uriToFileApiQ(dataFile, this) else File(
                            realPathFromUri
                        )
                    val fileList = mutableListOf<File>()
                    // A file that does not exist is dropped without any message.
                    if (file.exists()) {
                        // The limit is inclusive: 31457280 bytes is accepted, 31457281 bytes shows
                        // the attachment_max error.
                        if (file.length() <= MAX_PHOTO_SIZE) {
                            fileList.add(file)
                            mPresenter!!.addAttachmentFile(fileList)
                        } else {
                            val errorString = getString(R.string.attachment_max)
                            showError(errorString)
                        }
                    }
                } else {
                    ToastUtils.showToast("文件打开失败")
                }
            }
        } else if (requestCode == CAMERA_RESULTCODE) {//拍照结果
            // The camera wrote to the fixed temp path, so the photo is copied to a cache file
            // named by the current time to keep each capture distinct.
            val source: String = FileConfig.getTempPicturePath()
            val to: String =
                File(FileConfig.getCachePicturePath(), System.currentTimeMillis().toString() + ".jpg").getAbsolutePath()
            val copySuc = FileUtils.copyFile(source, to)
            // The temp file is deleted whether or not the copy succeeded.
            File(source).delete()
            if (copySuc) {
                val fileList = mutableListOf<File>()
                val file = File(to)
                if (file.exists()) {
                    fileList.add(file)
                    mPresenter!!.addAttachmentFile(fileList)
                }
            }
        } else if (requestCode == PICK_IMAGE) {
            if (data != null) {
                // Reads the list under "multi_media_list"; oversized files each show an error, and
                // the remaining ones are still attached.
                val mediaInfoList = data.getParcelableArrayListExtra<MediaInfo>("multi_media_list")
                if (mediaInfoList != null && !mediaInfoList.isEmpty()) {
                    val fileList = mutableListOf<File>()
                    for (mediaInfo in mediaInfoList) {
                        val file = java.io.File(mediaInfo.absolutePath)
                        if (file.exists()) {
                            if (file.length() <= MAX_PHOTO_SIZE) {
                                fileList.add(file)
                            } else {
                                val errorString: String = getString(R.string.attachment_max)
                                showError(errorString)
                            }
                        }
                    }
                    // The presenter is called only when at least one file passed the checks.
                    if (fileList.isNotEmpty()) {
                        mPresenter!!.addAttachmentFile(fileList)
                    }
                }
            }
        } else if (requestCode == PICKER_IMAGE_PREVIEW) {
            if (data != null) {
                // Reads one MediaInfo under "single_media" and returns early if it is missing.
                val mediaInfoRet = data.getParcelableExtra<MediaInfo?>("single_media") ?: return
                val fileList = mutableListOf<File>()
                val file: File = File(mediaInfoRet.absolutePath)
                if (file.exists()) {
                    if (file.length() <= MAX_PHOTO_SIZE) {
                        fileList.add(file)
                    } else {
                        val errorString: String = getString(R.string.attachment_max)
                        showError(errorString)
                    }
                }
                if (fileList.size > 0) {
                    mPresenter!!.addAttachmentFile(fileList)
                }
            }
        } else if (requestCode == PREVIEW_RESULTCODE) {//预览页返回
            // The preview screen returns the path of the attachment to remove.
            val path: String? = data!!.getStringExtra("path")
            mPresenter!!.removeOutAttachments(path!!)
        }
    }

    override fun showToast(resId: Int) {
        ToastUtils.showToast(getString(resId))
    }

    override fun showDialog() {
        // Wrapped in runOnUiThread so it can be called from any thread; dismiss does the same.
        runOnUiThread(Runnable { CommonDialogUtil.createLoadingDialog(this@SendEmailActivity, false) })

    }

    override fun dismiss() {
        runOnUiThread(Runnable { CommonDialogUtil.closeLoadingDialog(this@SendEmailActivity) })

    }

    override fun getViewContext(): Context {
        return this
    }

    override fun focusOnTheme() {
        // Puts the cursor after the last subject character before focusing the field.
        etSubject.setSelection(etSubject.getText().length)
        etSubject.requestFocus()
    }

    /**
     * Attaches the selected media that exist and are within MAX_PHOTO_SIZE, skipping entries with
     * an empty path and showing an error for each oversized one.
     */
    override fun handleSelectsPhotos(pair: Pair<MutableList<MediaInfo>, Boolean>) {
        val fileList = mutableListOf<File>()
        pair.first.forEach { iMedia ->
            val path: String = iMedia.absolutePath
            if (!TextUtils.isEmpty(path)) {
                val file = File(path)
                if (file.exists()) {
                    if (file.length() <= MAX_PHOTO_SIZE) {
                        fileList.add(file)
                    } else {
                        val errorString: String = getString(R.string.attachment_max)
                        showError(errorString)
                    }
                }
            }
        }
        if (fileList.size > 0) {
            mPresenter!!.addAttachmentFile(fileList)
        }

    }

    override fun showError(message: String) {
        // Posted to the UI thread, so the presenter may report errors from background work.
        runOnUiThread { ToastUtils.showToast(message) }
    }

    companion object {
        val TAG = "SendEmailActivity"
        val MESSAGE_ID = "messageId"
        val UUID = "uuid"
        val TYPE = "type"
        val RECIPIENT_MAIL = "recipientMail"
        /**
         * Byte limit used by every attachment path in this class and passed to the album picker as
         * its maximum length.
         */
        val MAX_PHOTO_SIZE: Int =
            31457280 // File.length() is a long number, in bytes. 31457280 byte. = 30MB.

        val MESSAGE_CONTENT = "messageContent"
        val MESSAGE_EMPIDS = "messageEmpIds"
        val MAIL_ACCOUNTS = "mailAccounts"

        val DEFAULT_COUNT = 3
        /**
         * Request codes must stay distinct, because onActivityResult picks its branch by this
         * value alone.
         */
        val PICK_IMAGE = 4 //选取图片后的返回码
        val PICKER_IMAGE_PREVIEW = 5
        private val CAMERA_RESULTCODE = 23 //拍照后的result
        private val PREVIEW_RESULTCODE = 22 //附件预览页返回
        private val REQUEST_ORG_FOR_RECEIVER = 7
        private val REQUEST_ORG_FOR_CC = 8 //组织架构结果码
        private val REQUEST_PICK_ATTACHMENT = 9 //选取附件结果码

        /**
         * TYPE 666 carries preset body content and a list of employee IDs for the presenter to
         * read.
         */
        fun startActivity(context: Context, content: String?, empIds: ArrayList<String?>?) {
            val intent = Intent(context, SendEmailActivity::class.java)
            intent.putExtra(TYPE, 666)
            intent.putExtra(MESSAGE_CONTENT, content)
            intent.putStringArrayListExtra(MESSAGE_EMPIDS, empIds)
            context.startActivity(intent)
        }

        /**
         * Caller passes both the TYPE and the message ID.
         */
        fun startActivity(context: Context, messageId: String?, type: Int) {
            val intent = Intent(context, SendEmailActivity::class.java)
            intent.putExtra(MESSAGE_ID, messageId)
            intent.putExtra(TYPE, type)
            context.startActivity(intent)
        }

        /**
         * TYPE 555 carries a message ID and a UUID together.
         */
        fun startActivityFromDraft(context: Context, messageId: String?, uuid: String?) {
            val intent = Intent(context, SendEmailActivity::class.java)
            intent.putExtra(MESSAGE_ID, messageId)
            intent.putExtra(UUID, uuid)
            intent.putExtra(TYPE, 555)
            context.startActivity(intent)
        }

        /**
         * TYPE 111 with a recipient address; the plain startActivity below uses the same TYPE
         * without one.
         */
        fun startActivityWithRecipient(context: Context, recipientMail: String?) {
            val intent = Intent(context, SendEmailActivity::class.java)
            intent.putExtra(RECIPIENT_MAIL, recipientMail)
            intent.putExtra(TYPE, 111)
            context.startActivity(intent)
        }

        fun startActivity(context: Context) {
            val intent = Intent(context, SendEmailActivity::class.java)
            intent.putExtra(TYPE, 111)
            context.startActivity(intent)
        }
    }

    private fun showNoSubjectAlert() {
        CommonDialogUtil.createEmailDialog(this,
            R.string.empty_subject_alert,
            R.string.confirm, object : IDialog.OnClickListener {
                override fun onClick(dialog: IDialog) {
                    // Confirming sends with the email_nosubject string as the subject instead of
                    // leaving it empty.
                    mPresenter!!.dealEditedEmail(
                        getString(R.string.email_nosubject), toEmailAddressVOList, ccEmailAddressVOList,
                        messageContent!!.getCharacters(), true
                    )
                    dialog.dismiss()
                }
            }, R.string.cancel, object : IDialog.OnClickListener {
                override fun onClick(dialog: IDialog) {
                    dialog.dismiss()
                }
            })
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            //获得当前得到焦点的View
            val v = getCurrentFocus()
            // KeyboardUtils decides from the focused view and the touch whether to hide the
            // keyboard; the event is still dispatched normally either way.
            if (v != null && KeyboardUtils.isShouldHideKeyboard(v, ev)) {
                KeyboardUtils.hideKeyboard(this, v.windowToken)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 拦截物理按键
     */
    override fun onBackPressed() {
        // Back does not call super; the presenter gets the current tokens and text, and the screen
        // closes only through finishActivity or the discard button.
        mPresenter!!.dealBackAction(
            etRecipients.objects,
            etCC.objects,
            etSubject.text.toString(),
            messageContent!!.text.toString()
        )
    }

    override fun showContentDialog() {
        CommonDialogUtil.createEmailDialog(this,
            R.string.save_or_discard_draft_message_dlg_title,
            R.string.mail_storage_draft,
            object : IDialog.OnClickListener {
                override fun onClick(iDialog: IDialog?) {
                    // Saves a draft by calling dealEditedEmail with false as the last argument.
                    mPresenter!!.dealEditedEmail(
                        etSubject.getText().toString(),
                        toEmailAddressVOList,
                        ccEmailAddressVOList,
                        messageContent!!.getCharacters(),
                        false
                    )
                    iDialog!!.dismiss()
                }
            }, R.string.mail_give_up_saving,
            object : IDialog.OnClickListener {
                override fun onClick(iDialog: IDialog?) {
                    //先删除临时草稿箱
                    mPresenter!!.deleteTemporaryDraft()
                    iDialog!!.dismiss()
                    // Finishes directly after the temporary draft is removed, without going back
                    // through the presenter.
                    finish()
                }
            })
    }

    override fun finishActivity() {
        finish()
    }

    /**
     * Does nothing for a null activity and shows a toast instead of opening the camera when
     * external storage is not mounted.
     */
    fun takePic(context: Activity?, requestCode: Int) {
        if (context == null) {
            return
        }
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            ToastUtils.showToast(
                context.getString(com.briroza.platform.common.R.string.ysf_audio_record_sdcard_not_exist_error)
            )
            return
        }
        // The camera writes the full photo to the URI in EXTRA_OUTPUT, which onActivityResult
        // later reads back from the same temp path.
        val captureIntent = Intent("android.media.action.IMAGE_CAPTURE")
        captureIntent.putExtra(
            MediaStore.EXTRA_OUTPUT,
            getTempPictureUri()
        ) // set the image file name
        context.startActivityForResult(captureIntent, requestCode)
    }

    fun getTempPictureUri(): Uri {
        var fileUri: Uri? = null
        val file = File(FileConfig.getTempPicturePath())
        fileUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                BaseApplication.getInstance(),
                BaseApplication.getInstance().packageName + ".provider",
                file
            )
        } else Uri.fromFile(file)
        return fileUri
    }
}

/*
 * Shows one email's detail screen. It reads a message id from the launching Intent, asks the
 * presenter to load that message, and renders what the presenter sends back through the view
 * callbacks: subject, sender avatar, To/CC chips, date, HTML body, attachments, and the meeting
 * and shared-calendar panels. Moving to the next or previous mail first calls clear() to empty the
 * views, then lets the presenter load the neighbour. To and CC addresses are stored by
 * saveRecipients and bound to their lists only when the detail section is expanded. Reply,
 * reply-all and forward pass the current message id to SendEmailActivity, and delete asks for
 * confirmation before calling the presenter.
 */
package com.jallaza.email.ui.content

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.jallaza.base.BaseActivity
import com.jallaza.base.TopBar
import com.jallaza.email.R
import com.jallaza.email.constant.util.MailUtil
import com.jallaza.email.data.ThridPartMailConfigManager
import com.jallaza.email.data.bean.EmailAddress
import com.jallaza.email.data.bean.Recipient
import com.jallaza.email.data.model.ews.Appointment
import com.jallaza.email.data.model.ews.Attachment
import com.jallaza.email.ui.sendmail.SendEmailActivity
import com.jallaza.email.util.AttachmentUtil
import com.jallaza.email.util.ClipboardManager
import com.jallaza.email.view.MessageContainerView
import com.jallaza.email.view.adapter.RecipientReceiveAdapter
import com.google.android.flexbox.FlexboxLayoutManager
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.common.imagepick.view.MaxHeightRecyclerView
import com.briroza.platform.common.module.relationship.activity.UserDetailManager
import com.briroza.platform.common.utils.EmailUtils
import com.briroza.platform.common.utils.ForumDecoration
import com.briroza.platform.framework.utils.FileUtils
import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.utils.dialog.DialogUtils
import com.briroza.platform.framework.view.dialog.ConfirmDialog
import com.briroza.platform.framework.widget.WaterMarkView
import com.ruffian.library.widget.RFrameLayout
import com.peldetor.util.aspect.CanDoubleClick

import commondialog.CommonDialogUtil
import commondialog.IDialog

/**
 * @desc :邮件详情
 */
class ContentEmailActivity : BaseActivity<ContentEmailPresenter>(), ContentEmailPresenter.ContentEmailView {

    /**
     * MESSAGE_ID is the extra key that startActivity writes and initData reads back, so the two
     * must use the same constant.
     */
    companion object {
        private const val MESSAGE_ID = "messageID"
        val TAG = ContentEmailActivity::class.java.simpleName

        /**
         * The context is forced non-null with !!, so a null context throws a NullPointerException
         * before anything starts. A null messageID is stored as is and later reaches the presenter
         * as null.
         */
        fun startActivity(context: Context?, messageID: String?) {
            val intent = Intent(context, ContentEmailActivity::class.java)
            intent.putExtra(MESSAGE_ID, messageID)
            context!!.startActivity(intent)
        }
    }

    lateinit var mTopBar: TopBar
    /**
     * Set from the Intent in initData and replaced by reset when the presenter moves to another
     * mail. Reply, forward and the retry button read it, so they act on the mail currently shown.
     */
    private var messageId: String? = null
    /**
     * Created by the first showHtmlBody call with refresh false. refreshHtmlBody, and showHtmlBody
     * with refresh true, use it through !!, so they must come after that first call.
     */
    private var webviewLayout: MessageContainerView? = null//邮件web容器
    /**
     * initPresenter assigns this object to mPresenter, so mPresenter and this field are the same
     * presenter.
     */
    private var contentEmailPresenterImp : ContentEmailPresenterImp = ContentEmailPresenterImp()

    /**
     * Only showMeeting sets this, to true. showHtmlBody passes it to EmailUtils.getMeetingID, so
     * it affects the body only if showMeeting ran first.
     */
    private var isMeeting = false
    /**
     * Read by expandOrFoldDetail before it binds the saved To/CC lists. reset sets it back to
     * false for each new mail.
     */
    private var isRecipientExpand = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE) //防止截屏
        setContentView(R.layout.activity_content_email)
        // initView must run before initData, because initData starts the load, and the callbacks
        // that follow use the views and adapters that initView wires up.
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The message container is removed from its FrameLayout first, and only then is
        // removeWebView called on the container that was detached.
        findViewById<FrameLayout>(R.id.message_containers).removeAllViews()
        webviewLayout?.removeWebView()
    }

    private fun initView() {
        initTopBar(this)
        // Tapping the detail row toggles the expanded To/CC section. The toggle depends on the
        // current visibility of expand_content.
        findViewById<LinearLayout>(R.id.ll_detail).setOnClickListener @CanDoubleClick {
            expandOrFoldDetail()
        }

        // The chips wrap onto new lines through a FlexboxLayoutManager. recipientListAdapter is
        // declared further down, but property initializers run in the constructor, so it already
        // exists when onCreate gets here.
        val mRecipientManager = FlexboxLayoutManager(this)
        // A child click on a chip passes that recipient's email to the presenter. A recipient
        // whose email is null is ignored.
        recipientListAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, _, position ->
            (adapter.data[position] as Recipient).email?.let {
                mPresenter.clickRecipient(it)
            }
        }
        findViewById<MaxHeightRecyclerView>(R.id.rl_recipients).layoutManager = mRecipientManager
        findViewById<MaxHeightRecyclerView>(R.id.rl_recipients).adapter = recipientListAdapter

        // The CC list is wired the same way as the To list, but uses its own adapter and layout
        // manager.
        val mCCManager = FlexboxLayoutManager(this)
        cCListAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, _, position ->
            (adapter.data[position] as Recipient).email?.let {
                mPresenter.clickRecipient(it)
            }
        }
        findViewById<MaxHeightRecyclerView>(R.id.rl_cc).layoutManager = mCCManager
        findViewById<MaxHeightRecyclerView>(R.id.rl_cc).adapter = cCListAdapter

        // The retry control on the error view reloads the same messageId that failed.
        findViewById<TextView>(R.id.empty_refresh).setOnClickListener { mPresenter!!.getRemoteMessage(messageId) }

        findViewById<TextView>(R.id.reply_all).setOnClickListener { replyAll() }
        findViewById<TextView>(R.id.reply).setOnClickListener { reply() }
        findViewById<TextView>(R.id.forward).setOnClickListener { forward() }
        findViewById<TextView>(R.id.delete).setOnClickListener { delete() }

        initWaterText()
    }

    /**
     * Binds each outgoing attachment to an item showing its name, type icon and formatted size.
     * The adapter holds the caller's list by reference, and the remove listener receives this
     * adapter along with the attachment.
     */
    inner class AttachmentAdapter(
        val outAttachmentVOList: MutableList<Attachment>
    ) : RecyclerView.Adapter<VH>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.attachment_item_layout, parent, false)
            return VH(view)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            outAttachmentVOList[position].run {
                with(holder.itemView) {
                    findViewById<TextView>(R.id.file_name).text = name
                    AttachmentUtil.setAttachmentType(findViewById(R.id.file_icon), name)
                    findViewById<TextView>(R.id.file_size).text =
                        FileUtils.formatFileSize(size)
                    //没有id的附件显示删除按钮
                    if (TextUtils.isEmpty(this@run.id)) {
                        // The item's own click is cleared, so an attachment without an id cannot
                        // be opened. Views are recycled, so the else branch has to hide the delete
                        // button and set the item click again.
                        setOnClickListener(null)
                        findViewById<View>(R.id.attachment_del).apply {
                            visibility = View.VISIBLE
                            setOnClickListener(AttachmentRemoveClickListener(this@AttachmentAdapter, this@run))
                        }
                    } else {
                        findViewById<View>(R.id.attachment_del).visibility = View.GONE
                        setOnClickListener(AttachmentDownloadClickListener(this@ContentEmailActivity, this@run))
                    }
                }
            }
        }

        override fun getItemCount() = outAttachmentVOList.size
    }

    /**
     * A bare holder with no cached views. itemView is forced non-null.
     */
    inner class VH(itemView: View?) : RecyclerView.ViewHolder(itemView!!)

    private fun initAttachment(outAttachmentVOList: MutableList<Attachment>) {
        /**
         * The list is shown only when it has attachments. An empty list hides it, returns here and keeps
         * the layout manager and adapter it already had.
         */
        findViewById<RecyclerView>(R.id.sv_attachments).visibility =
            if (outAttachmentVOList.isEmpty()) View.GONE else View.VISIBLE
        val context: Context = this
        if (outAttachmentVOList.isEmpty()) return
        /**
         * Every non-empty call sets a new horizontal LinearLayoutManager and a new adapter, so the
         * previous mail's attachments are replaced instead of appended.
         */
        findViewById<RecyclerView>(R.id.sv_attachments).layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        /**
         * This method runs again for each mail shown. The decoration is added only while none
         * exists, which keeps the item spacing from stacking up.
         */
        if (findViewById<RecyclerView>(R.id.sv_attachments).itemDecorationCount == 0)
            findViewById<RecyclerView>(R.id.sv_attachments).addItemDecoration(
                ForumDecoration(
                    context,
                    10,
                    5
                )
            );

        findViewById<RecyclerView>(R.id.sv_attachments).adapter = AttachmentAdapter(outAttachmentVOList)
    }

    private fun initTopBar(activity: Activity) {

        mTopBar = TopBar.inflate(activity)

        // The right image moves to the next mail and the sub image to the previous one.
        // showNextView and showPreviousView later replace these icons and listeners.
        mTopBar
            .leftImg(R.drawable.top_back_black, View.OnClickListener { finish() })
            .title(R.string.detail)
            .rightImg(R.drawable.next_mail, View.OnClickListener { showNextMail() })
            .rightSubImg(R.drawable.previous_mail, View.OnClickListener { showPreMail() })
            .hide(TopBar.BOTTOM_DIVER)
    }

    @Suppress("UnsafeCast")
    internal fun initData() {
        // A missing extra yields a null messageId, which is passed to getRemoteMessage unchanged.
        messageId = intent.getStringExtra(MESSAGE_ID)
        mPresenter.getRemoteMessage(messageId)
    }

    override fun initPresenter(): ContentEmailPresenter {
        mPresenter = contentEmailPresenterImp
        return mPresenter!!
    }

    /**
     * Both adapters are built at construction, before onCreate. The saved lists start empty and
     * become null when saveRecipients receives null.
     */
    private val recipientListAdapter = RecipientReceiveAdapter()
    private val cCListAdapter = RecipientReceiveAdapter()
    private var recipientList: MutableList<EmailAddress>? = mutableListOf()
    private var cCList: MutableList<EmailAddress>? = mutableListOf()

    /**
     * Called when another mail is loaded. It folds the detail section, shows the detail row again
     * (clear had made it INVISIBLE), resets the expand flag and empties the saved addresses, so
     * every mail starts folded.
     */
    override fun reset(messageId: String?) {
        this.messageId = messageId
        findViewById<ImageView>(R.id.iv_detail).setImageResource(R.drawable.detail_open);
        findViewById<LinearLayout>(R.id.ll_detail).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.expand_content).visibility = View.GONE
        isRecipientExpand = false
        recipientList?.clear()
        cCList?.clear()
    }

    override fun showNextView(show: Boolean) {
        // When disabled, the arrow switches to its grey icon with an empty listener, so taps do
        // nothing until show is true again.
        if (show) {
            mTopBar.rightImg(R.drawable.next_mail, View.OnClickListener { showNextMail() })
        } else {
            mTopBar.rightImg(R.drawable.next_mail_unclick, View.OnClickListener { })
        }
    }

    override fun showPreviousView(show: Boolean) {
        if (show) {
            mTopBar.rightSubImg(R.drawable.previous_mail, View.OnClickListener { showPreMail() })
        } else {
            mTopBar.rightSubImg(R.drawable.previous_mail_unclick, View.OnClickListener { })
        }
    }

    override fun showEmailClipboardDialog(email: String?) {
        DialogUtils.getInstants()
            .showConfirmDialog(this, resources.getString(R.string.copy_tip, email),
                object : ConfirmDialog.OnConfirmListener {
                    // Confirming copies the address with a fixed clip label. The ?. skips the copy
                    // when getInstance returns null.
                    override fun onSure() {
                        ClipboardManager.getInstance(this@ContentEmailActivity)
                            ?.setText("邮箱地址", email)
                    }

                    override fun onCancel() {
                    }
            })
    }

    override fun showSubject(subject: String?) {
        findViewById<TextView>(R.id.subject).text = subject
    }

    override fun showAvatar(recipient: Recipient, empId: String?) {
        // toString() turns a null email into the text "null" rather than throwing. That text is
        // then used for the avatar lookup and for the click.
        val email = recipient.email.toString()
        // A cached avatar is drawn directly. Otherwise queryAvatarIntent is asked to fetch one for
        // the same ImageView.
        if (MailUtil.cachedAvatar(email)) {
            MailUtil.showAvatar(
                email,
                findViewById(R.id.iv_avatar),
                this,
                recipient.displayName,
                MailUtil.DEFAULT_POSITION)
        } else {
            MailUtil.queryAvatarIntent(
                email,
                findViewById(R.id.iv_avatar),
                this,
                recipient.displayName,
                MailUtil.DEFAULT_POSITION)
        }

        findViewById<ImageView>(R.id.iv_avatar).setOnClickListener { mPresenter!!.clickRecipient(email) }
    }

    override fun showSender(sender: Recipient) {
        findViewById<TextView>(R.id.rc_sender).text = sender.displayName
    }

    override fun showTo(toList: List<EmailAddress>?) {
        // The section is hidden for a null or empty list. In that case showDisplayNames changes
        // nothing, so old chips stay in the adapter until clear() empties it.
        if (toList?.isNotEmpty() == true) {
            findViewById<LinearLayout>(R.id.linear_recipient).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.linear_recipient).visibility = View.GONE
        }
        showDisplayNames(recipientListAdapter, toList)
    }

    override fun showCC(ccList: List<EmailAddress>?) {
        // Unlike showTo, this binds the adapter only when the list is non-empty.
        if (ccList?.isNotEmpty() == true) {
            findViewById<LinearLayout>(R.id.linear_cc).visibility = View.VISIBLE
            showDisplayNames(cCListAdapter, ccList)
        } else {
            findViewById<LinearLayout>(R.id.linear_cc).visibility = View.GONE
        }
    }

    private fun showDisplayNames(adapter: RecipientReceiveAdapter, emailAddressVOList: List<EmailAddress>?) {
        // Wraps each address in a Recipient, keeping the order, and replaces the adapter's data.
        // For example, three addresses give indices 0..2 and three chips. A null or empty list
        // leaves the adapter untouched.
        emailAddressVOList?.run{
            if(isNotEmpty()){
                val recipients : MutableList<Recipient> = mutableListOf()
                with(indices){
                    for (j in this@with){
                        recipients.add(Recipient(this@run[j]))
                    }
                }
                adapter.setNewData(recipients as MutableList<Recipient?>)
            }
        }
    }

    override fun showDate(dateTimeSent: String?) {
        // A null or empty date leaves whatever text the view already had.
        if (!TextUtils.isEmpty(dateTimeSent)) {
            findViewById<TextView>(R.id.tv_date).text = dateTimeSent
        }
    }

    override fun showHtmlBody(
            htmlBody: String?,
            inlineAttachmentVOList: List<Attachment>?,
            refresh: Boolean
    ) {
        // A null or empty body returns before the container is created or changed.
        if (TextUtils.isEmpty(htmlBody)) return
        val meetingID = EmailUtils.getMeetingID(htmlBody, isMeeting)
        if (!refresh) {
            // The view is inflated against the FrameLayout with attachToRoot false, so it gets
            // that parent's layout params and is then added explicitly below. A missing
            // inline-attachment list is replaced with an empty list.
            webviewLayout = LayoutInflater.from(this).inflate(
                    R.layout.message_container_layout,
                    findViewById(R.id.message_containers), false) as MessageContainerView
            webviewLayout!!.displayMessageViewContainer(
                    htmlBody,
                    inlineAttachmentVOList ?: mutableListOf(),
                    null,
                    true,
                    meetingID)
            findViewById<FrameLayout>(R.id.message_containers).addView(webviewLayout)
        } else {
            // A refresh reuses the existing container, which clear() emptied but did not remove.
            webviewLayout!!.displayMessageViewContainer(
                    htmlBody,
                    inlineAttachmentVOList ?: mutableListOf(),
                    null,
                    true,
                    meetingID)
        }
    }

    override fun refreshHtmlBody(inlineAttachmentVO: Attachment?) {
        // The attachment argument is not used. The whole container is refreshed, and it must
        // already exist.
        webviewLayout!!.refreshMessageViewContainer()
    }

    override fun showOutAttachment(outAttachmentVOList: List<Attachment>?) {
        // A null list throws here because of !!. toMutableList gives the adapter its own copy of
        // the list.
        initAttachment(outAttachmentVOList!!.toMutableList())
    }

    override fun openOutAttachment(intent: Intent?) {
        startActivity(intent)
    }

    override fun clear() {
        // INVISIBLE keeps the detail row's space while the next mail loads. The To section stays
        // visible while CC, attachments and both meeting panels are hidden. The web content is
        // cleared, but the container is kept for reuse.
        findViewById<LinearLayout>(R.id.ll_detail).visibility = View.INVISIBLE
        cCListAdapter.setNewData(null)
        recipientListAdapter.setNewData(null)
        findViewById<LinearLayout>(R.id.linear_recipient).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.linear_cc).visibility = View.GONE
        findViewById<RecyclerView>(R.id.sv_attachments).visibility = View.GONE
        findViewById<View>(R.id.meeting_response).visibility = View.GONE
        findViewById<View>(R.id.meeting_content).visibility = View.GONE
        webviewLayout?.clearWebContent()
    }

    internal fun showNextMail() {
        // The old content is cleared before the presenter starts loading the neighbouring mail.
        clear()
        mPresenter!!.nextMail()
    }

    internal fun showPreMail() {
        clear()
        mPresenter!!.preMail()
    }

    private fun expandOrFoldDetail() {
        if (findViewById<LinearLayout>(R.id.expand_content).visibility == View.GONE) {
            findViewById<LinearLayout>(R.id.expand_content).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_detail).setImageResource(R.drawable.detail_close);
            // While the flag is false, expanding binds the saved To/CC lists. Folding only hides
            // the section and keeps the chips.
            if(!isRecipientExpand){
                showTo(recipientList)
                showCC(cCList)
            }
        } else {
            findViewById<LinearLayout>(R.id.expand_content).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_detail).setImageResource(R.drawable.detail_open);
        }
    }

    override fun showMeeting(appointment: Appointment?) {
        // A null appointment leaves the meeting panel and isMeeting as they were.
        if (appointment == null) return
        isMeeting = true;
        findViewById<View>(R.id.meeting_content).visibility = View.VISIBLE
        val meetingAddress: TextView = findViewById<View>(R.id.meeting_content).findViewById(R.id.meeting_addr)
        val meetingDate: TextView = findViewById<View>(R.id.meeting_content).findViewById(R.id.meeting_date)
        val opPanel: LinearLayout = findViewById<View>(R.id.meeting_content).findViewById(R.id.meeting_op_panel)
        val hintPanel: LinearLayout = findViewById<View>(R.id.meeting_content).findViewById(R.id.meeting_hint_panel)
        val hintIcon: ImageView = findViewById<View>(R.id.meeting_content).findViewById(R.id.meeting_hint_icon)
        val hintText: TextView = findViewById<View>(R.id.meeting_content).findViewById(R.id.meeting_hint_text)
        val acceptButton: View = findViewById<View>(R.id.meeting_content).findViewById(R.id.meeting_op_accept)
        val undeterminedButton: View = findViewById<View>(R.id.meeting_content).findViewById(R.id.meeting_op_undetermined)
        val refuseButton: View = findViewById<View>(R.id.meeting_content).findViewById(R.id.meeting_op_refuse)

        meetingAddress.text = appointment.location
        meetingDate.text = appointment.whenTime

        // A value of -1 shows the accept, undecided and refuse buttons. Otherwise a hint is shown:
        // 0, 1 and 2 set the accepted, undecided and refused icon and text. Any other value shows
        // the hint panel with its previous icon and text.
        if (appointment.responseType == -1) {
            opPanel.visibility = View.VISIBLE
            hintPanel.visibility = View.GONE
        } else {
            opPanel.visibility = View.GONE
            hintPanel.visibility = View.VISIBLE
            when (appointment.responseType) {
                0 -> {
                    hintIcon.setImageResource(R.drawable.meeting_accepted)
                    hintText.setText(R.string.meeting_hint_accepted)
                }
                1 -> {
                    hintIcon.setImageResource(R.drawable.meeting_undecided)
                    hintText.setText(R.string.meeting_hint_undecided)
                }
                2 -> {
                    hintIcon.setImageResource(R.drawable.meeting_refused)
                    hintText.setText(R.string.meeting_hint_refused)
                }
                else -> {

                }
            }
        }

        // The three button listeners are set whatever the response type is, including when the
        // buttons are hidden.
        acceptButton.setOnClickListener(MeetingResponse0ClickListener(this))
        undeterminedButton.setOnClickListener(MeetingResponse1ClickListener(this))
        refuseButton.setOnClickListener(MeetingResponse2ClickListener(this))

    }

    override fun showSharedCalendar(isSharedCalendar: Boolean) {
        if (isSharedCalendar) {
            // Once inflated, the stub leaves the hierarchy, so the allow and reject buttons are
            // looked up by their own ids.
            findViewById<ViewStub>(R.id.layout_shrdclndr).inflate()
            findViewById<RFrameLayout>(R.id.shrd_clndr_allow).setOnClickListener(SharedCalendarGrantClickListener(this))
            findViewById<RFrameLayout>(R.id.shrd_clndr_reject).setOnClickListener(SharedCalendarRevokeClickListener(this))
        }

        // Shared calendar shows its own respond view instead of the email operations.
        findViewById<LinearLayout>(R.id.layout_email_op).visibility = if (isSharedCalendar) View.GONE else View.VISIBLE
    }

    internal fun replyAll() {
        // Reply-all, reply and forward each pass the current messageId together with a different
        // fixed int to SendEmailActivity.
        SendEmailActivity.startActivity(this, messageId, 333);
    }

    internal fun reply() {
        SendEmailActivity.startActivity(this, messageId, 222);
    }

    internal fun forward() {
        SendEmailActivity.startActivity(this, messageId, 444);
    }

    internal fun delete() {
        showDeleteDialog()
    }

    private fun showDeleteDialog() {
        CommonDialogUtil.createDefaultDialog(this,
            R.string.dialog_confirm_delete_title,
            if (ThridPartMailConfigManager.chooseEmail?.isGeely == true) R.string.dialog_confirm_delete_geely_message
            else R.string.dialog_confirm_delete_message,
            R.string.confirm,
            object : IDialog.OnClickListener {
                // Confirming dismisses the dialog before the presenter deletes the mail.
                override fun onClick(dialog: IDialog) {
                    dialog.dismiss()
                    mPresenter!!.delete()
                }
            },
            R.string.cancel,
            IDialog.OnClickListener { dialog -> dialog.dismiss() },
            true,
            true)
    }

    override fun showDialog() {
        // No loading dialog is created once isDestroyed is true.
        if (!isDestroyed){
            CommonDialogUtil.createLoadingDialog(this, false)
        }
    }

    override fun dismiss() {
        CommonDialogUtil.closeLoadingDialog(this)
    }

    override fun toUserDetails(userId: String?) {
        UserDetailManager.start(this, userId)
    }

    override fun finishView() {
        finish()
    }


    override fun showToast(resId: Int) {
        ToastUtils.showToast(getString(resId))
    }

    @Suppress("ComplexMethod")
    override fun showEmailError(isShow: Boolean) {
        if (isShow) {
            //发生错误时显示错误提示，并关闭上下封按钮
            findViewById<LinearLayout>(R.id.ll_email_error).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_email_content).visibility = View.GONE
            showNextView(false)
            showPreviousView(false)
            findViewById<LinearLayout>(R.id.layout_email_op).alpha = 0.5f
            for (i in 0 until findViewById<LinearLayout>(R.id.layout_email_op).childCount) {
                findViewById<LinearLayout>(R.id.layout_email_op).getChildAt(i).isEnabled = false
            }
        } else {
            // Reverses the error state: full alpha, the bar and every child enabled again, and the
            // navigation arrows restored.
            findViewById<LinearLayout>(R.id.ll_email_content).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.layout_email_op).isEnabled = true
            findViewById<LinearLayout>(R.id.layout_email_op).alpha = 1f
            for (i in 0 until findViewById<LinearLayout>(R.id.layout_email_op).childCount) {
                findViewById<LinearLayout>(R.id.layout_email_op).getChildAt(i).isEnabled = true
            }
            findViewById<LinearLayout>(R.id.ll_email_error).visibility = View.GONE
            showNextView(true)
            showPreviousView(true)
        }
    }

    override fun getViewContext(): Context {
        return this
    }

    override fun saveRecipients(toList: List<EmailAddress>?, ccList: List<EmailAddress>?) {
        // Copies are stored, so later changes to the caller's lists do not show up here. A null
        // list sets the field to null, and expandOrFoldDetail then hides that section.
        recipientList = toList?.toMutableList()
        cCList = ccList?.toMutableList()
    }

    override fun showMeetingResponse(appointment: Appointment?, displayname: String?) {
        if (appointment == null) return
        findViewById<View?>(R.id.meeting_response).visibility = View.VISIBLE
        val meetingResponseDate = findViewById<View>(R.id.meeting_response).findViewById<TextView>(R.id.meeting_date_tv)
        val meetingResponseLocation = findViewById<View>(R.id.meeting_response).findViewById<TextView>(R.id.meeting_location_tv)
        val meetingDetaile = findViewById<View>(R.id.meeting_response).findViewById<TextView>(R.id.meeting_date_detail)

        // For example, a start of 10:00 and an end of 11:00 give "10:00 — 11:00".
        meetingResponseDate.text = "${appointment.start} — ${appointment.end}"
        meetingResponseLocation.text = appointment.location
        // getResponseType returns a format string that takes the display name. An unmapped type
        // gives "", so the detail text becomes empty.
        val displayContent: String = String.format(getResponseType(appointment.responseType), displayname)
        meetingDetaile.text = displayContent
    }

    private fun initWaterText() {
        // With displayName "Name" and employee number 1024 the watermark reads "Name 1024". With
        // no name it reads " 1024", and with no user info it stays empty.
        var waterText = ""
        if (null != CommonHelper.getLoginConfig().getmUserInfo()) {
            val user = CommonHelper.getLoginConfig().getmUserInfo()
            if (!TextUtils.isEmpty(user.displayName)) {
                waterText = user.displayName
            }
            if (!TextUtils.isEmpty(CommonHelper.getEmpNo())) {
                waterText = "$waterText ${CommonHelper.getEmpNo()}"
            }
        }
        findViewById<WaterMarkView>(R.id.mail_content_water).setWaterString(waterText)
    }

    private fun getResponseType(type: Int): String {
        var result = ""
        // Maps 2 to undetermined, 3 to accept and 4 to refuse. Any other value yields an empty
        // string.
        when (type) {
            2 -> result = getString(R.string.mail_meeting_response_undetermined)
            4 -> result = getString(R.string.mail_meeting_response_refuse)
            3 -> result = getString(R.string.mail_meeting_response_accept)
            else -> {
            }
        }
        return result
    }

    override fun showError(message: String) {
    }

}

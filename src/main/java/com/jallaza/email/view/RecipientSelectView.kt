/*
 * Turns typed addresses into Recipient tokens, and draws each token from an inflated item layout.
 * setInfos must be called with an activity: it attaches the adapter and starts a debounced watch
 * on text changes. A complete address is tokenized at once; otherwise the trimmed query goes to
 * onTextChangeListener. Tapping a token opens a confirm dialog that removes it. defaultObject
 * builds a token only from text that InternetAddress parses strictly, and the focus and collapse
 * overrides always pass true to the base class.
 */
package com.jallaza.email.view

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import com.jallaza.email.R
import com.jallaza.email.constant.util.MailUtil
import com.jallaza.email.data.bean.EmailAddress
import com.jallaza.email.data.bean.Recipient
import com.jallaza.email.view.adapter.RecipientAdapter
import com.jakewharton.rxbinding2.widget.RxTextView
import com.briroza.platform.framework.utils.XLog
import com.briroza.platform.framework.utils.dialog.DialogUtils
import com.briroza.platform.framework.view.dialog.ConfirmDialog
import com.tokenautocomplete.TokenCompleteTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import javax.mail.internet.AddressException
import javax.mail.internet.InternetAddress

class RecipientSelectView : TokenCompleteTextView<Recipient> {

    private var mContext: Context? = null
    private var activity: Activity? = null
    private var adapter: RecipientAdapter? = null
    /**
     * Called with the cleaned query after each debounced change that is not accepted as a mail
     * address, and only once setInfos has created the adapter.
     */
    var onTextChangeListener: OnTextChangeListener? = null

    /**
     * is attached
     */
    private var attachedToWindow = true

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initView(context)
    }

    private fun initView(context: Context) {
        this.mContext = context
        allowDuplicates(false)
        performBestGuess(true)
        // Suggestions are requested after a single typed character.
        threshold = 1
        setTextIsSelectable(true)
        isLongClickable = true
    }

    /***
     * init info
     *
     * @param activity
     */
    fun setInfos(activity: Activity) {
        this.activity = activity
        adapter = RecipientAdapter(activity)
        setAdapter(adapter)

        // Emits only after 500 ms without further changes, on the main thread, so a burst of
        // typing yields one callback.
        RxTextView.textChanges(this).debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<CharSequence> {
            override fun accept(charSequence: CharSequence) {
                val query = charSequence.toString().replace(",".toRegex(), "")
                val query_trim = query.trim { it <= ' ' }

                if (MailUtil.checkMail(query_trim)) {
                    performCompletion()
                } else if (adapter != null && onTextChangeListener != null) {
                    onTextChangeListener!!.onTextChange(query_trim)
                }
            }
        })
    }

    override fun getViewForObject(contact: Recipient?): View {
        val inflatedEntry = inflateLayout()
        // The holder is kept as the tag so bindObjectView can reach the name view without another
        // lookup.
        inflatedEntry.tag = RecipientTokenViewHolder(inflatedEntry)
        bindObjectView(contact, inflatedEntry)
        return inflatedEntry
    }

    /***
     * inflate layout
     *
     * @return
     */
    private fun inflateLayout(): View {
        // A null parent means the root's layout params are not applied to the token view.
        return LayoutInflater.from(context).inflate(R.layout.recipient_select_view_item, null, false)
    }

    /***
     * binding data
     *
     * @param recipient
     * @param itemView
     */
    private fun bindObjectView(recipient: Recipient?, itemView: View) {
        val holder: RecipientTokenViewHolder?
        holder = itemView.tag as RecipientTokenViewHolder
        // A null recipient throws here; buildSpanForObject returns early for null before reaching
        // this path.
        holder.vName.text = recipient!!.getDisplayNameOrEmpCname(context)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.actionMasked
        val content = text
        // The keyboard is requested on every touch action, before any token check.
        displayKeyboard()

        if (content != null) {

            if (action == MotionEvent.ACTION_UP) {
                // On finger lift the touch point is mapped to a character index. If a
                // RecipientTokenSpan covers that index, the first span's recipient opens the
                // delete dialog, and the event is consumed so the base class never sees it.
                val offset = getOffsetForPosition(event.x, event.y)
                if (offset != -1) {
                    val tokenSpans = content.getSpans(offset, offset, RecipientTokenSpan::class.java)
                    if (tokenSpans.isNotEmpty()) {
                        showDialog(tokenSpans[0].token)
                        return true
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

    override fun defaultObject(completionText: String): Recipient? {
        var address: InternetAddress? = null
        try {
            // Strict parsing; a failure is logged and leaves address null, so no token is created
            // from malformed text.
            address = InternetAddress(completionText, true)
        } catch (e: AddressException) {
            XLog.e(TAG, e)
        }

        if (address == null) {
            return null
        }

        val mailAddr = EmailAddress(completionText, completionText)
        val recipient = Recipient(mailAddr)
        return recipient
    }

    /***
     * Is Empty
     *
     * @return
     */
    fun isEmpty(): Boolean {
        return objects.isEmpty()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachedToWindow = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attachedToWindow = false
    }

    override fun onFocusChanged(hasFocus: Boolean, direction: Int, previous: Rect?) {
        // The base class always receives true, whatever the real focus, while the keyboard opens
        // only on a real focus gain.
        super.onFocusChanged(true, direction, previous)
        if (hasFocus) {
            displayKeyboard()
        }
    }

    /***
     * open KeyBoard
     */
    private fun displayKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun performCompletion() {
        // Completion uses only the typed text, not a selected suggestion; if defaultObject returns
        // null the text stays as typed.
        val completionText = currentCompletionText()
        var `object`: Recipient? = null

        `object` = defaultObject(completionText)

        if (`object` != null) {
            replaceText(convertSelectionToString(`object`))
        }
    }

    override fun performFiltering(text: CharSequence, start: Int, end: Int, keyCode: Int) {
        val query = text.subSequence(start, end).toString()
        val bundle = Bundle()
        bundle.putString(ARG_QUERY, query)
    }

    fun addRecipients(vararg recipients: Recipient) {
        for (recipient in recipients) {
            // Each recipient goes through addObject, so duplicates fall under
            // allowDuplicates(false).
            addObject(recipient)
        }
    }

    /***
     * click show recipient item dialog
     *
     * @param recipient
     */
    private fun showDialog(recipient: Recipient?) {
        // A detached view shows no dialog, since it has no window to anchor one.
        if (!attachedToWindow) {
            return
        }
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
        // Without an activity from setInfos, a tap only hides the keyboard.
        if (activity != null) {
            val name = recipient!!.getDisplayNameOrEmpCname(context)
            // A non-empty display name is appended straight after the prompt text; otherwise the
            // prompt stands alone.
            val content = if (!TextUtils.isEmpty(name)) {
                activity!!.resources.getString(R.string.dialog_delete_recipient) + name
            } else {
                activity!!.resources.getString(R.string.dialog_delete_recipient)
            }
            DialogUtils.getInstants().showConfirmDialog(
                    activity!!, activity!!.resources.getString(R.string.dialog_delete_recipient_title),
                    content,
                    object : ConfirmDialog.OnConfirmListener {
                        override fun onSure() {
                            // Confirming removes the tapped recipient; cancelling leaves the token
                            // in place.
                            removeObject(recipient)
                        }

                        override fun onCancel() {

                        }
                    })
        }
    }

    /***
     * has uncompleted
     *
     * @return
     */
    fun hasUncompletedText(): Boolean {
        val completionText = currentCompletionText()
        // Text counts as uncompleted unless it is empty or a placeholder: "bob" is uncompleted,
        // and "+3" is not.
        return !TextUtils.isEmpty(completionText) && !isPlaceholderText(completionText)
    }

    /***
     * span data
     *
     * @param obj
     * @return
     */
    override fun buildSpanForObject(obj: Recipient?): TokenImageSpan? {
        if (obj == null) {
            return null
        }
        val identity: View = getViewForObject(obj)
        // The token image width is capped at the widest text the field can show.
        return RecipientTokenSpan(identity, obj, maxTextWidth().toInt())
    }

    private inner class RecipientTokenSpan : TokenCompleteTextView<Recipient>.TokenImageSpan {

        val view: View

        constructor(view: View, user: Recipient, tokenWidth: Int) : super(view, user, tokenWidth) {
            this.view = view
        }
    }

    private class RecipientTokenViewHolder constructor(view: View) {
        public val vName: TextView = view.findViewById(R.id.name);
    }

    override fun performCollapse(hasFocus: Boolean) {
        // Always passes true, whatever focus is reported.
        super.performCollapse(true)
    }

    override fun setTokenListener(listener: TokenCompleteTextView.TokenListener<Recipient>) {
        super.setTokenListener(listener)
    }

    fun interface OnTextChangeListener {
        fun onTextChange(text: String)
    }

    companion object {

        private val ARG_QUERY = "query"
        private val TAG = "RecipientSelectView"

        private fun isPlaceholderText(currentCompletionText: String): Boolean {
            // True only for "+" followed by one or more digits: "+12" matches, while "+" or "+1a"
            // do not.
            return currentCompletionText.startsWith("+") && currentCompletionText.substring(1).matches("[0-9]+".toRegex())
        }
    }
}

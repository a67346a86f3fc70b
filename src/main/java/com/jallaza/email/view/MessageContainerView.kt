/*
 * Hosts a MessageWebView declared in its layout and loads one email's HTML into it.
 * onFinishInflate must run first: it finds and configures the web view.
 * displayMessageViewContainer then enables JavaScript, can bind a bridge object, installs a fresh
 * client built from the inline attachments and room id, and loads the HTML with a script-blocking
 * policy tag inserted at its start. The reload, destroy and blank methods act on that same view,
 * and each dereferences it with !!. SavedState writes three flags to a parcel, but restoring
 * applies only its super state.
 */
package com.jallaza.email.view

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.ContextMenu
import android.view.View
import android.widget.FrameLayout

import com.jallaza.email.R
import com.jallaza.email.data.bean.JavaScriptLocalBean
import com.jallaza.email.data.model.ews.Attachment
import com.jallaza.email.view.webview.MessageWebView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class MessageContainerView : FrameLayout, View.OnCreateContextMenuListener  {
    var messageContentView: MessageWebView? = null
        private set

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The layout must contain a MessageWebView with id message_content, or this cast fails;
        // every later method relies on the field being set here.
        messageContentView = findViewById(R.id.message_content) as MessageWebView
        messageContentView!!.configure()
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo) {
        // Calls View's one-argument onCreateContextMenu and ignores the target view and menu info.
        super.onCreateContextMenu(menu)
    }

    fun displayMessageViewContainer(
            emailContent: String?,
            inlineAttachmentVOList: List<Attachment>,
            javaScriptLocalBean: JavaScriptLocalBean?,
            canZoom: Boolean, roomId: String
    ) {
        val webSettings = messageContentView!!.settings
        webSettings.javaScriptEnabled = true
        // A null bean skips the binding, so page script sees no java_bean object.
        javaScriptLocalBean?.let { messageContentView!!.addJavascriptInterface(it, "java_bean") }

        // A new client is built on every display call and replaces any earlier one.
        val mailWebViewClient = MailWebViewClient.newInstance(inlineAttachmentVOList, roomId)
        messageContentView!!.webViewClient = mailWebViewClient
        // Passing true also clears cached files on disk, not only memory.
        messageContentView!!.clearCache(true)
        messageContentView!!.blockNetworkData(false)
        // The mail's own scripts, objects and frames are blocked by the policy put first in the
        // page (after a leading doctype, which keeps its mode). The app's javascript: URLs (image
        // sizing, showSource through java_bean) are not checked against it and still run.
        messageContentView!!.setHtmlContent(emailContent!!.replaceFirst(LEADING_DOCTYPE, "$1$SCRIPT_POLICY"), canZoom)
    }


    fun refreshMessageViewContainer() {
        messageContentView!!.reload()
    }

    fun removeWebView() {
        // Releases the web view, but the field still refers to it afterwards.
        messageContentView!!.destroy()
    }

    fun clearWebContent() {
        val webView = messageContentView!!
        webView.loadUrl("about:blank")
        SensorsDataAutoTrackHelper.loadUrl2(webView, "about:blank")
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // A state from another source goes straight to the parent; for a SavedState only its
        // superState is restored, and its flags are not applied.
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
    }


    companion object {
        /**
         * The doctype group is optional, so the pattern always matches at index 0 and replaceFirst
         * inserts the policy exactly once: "<!DOCTYPE html><p>x" becomes "<!DOCTYPE html><meta
         * ...><p>x", and "<p>x" becomes "<meta ...><p>x" because group 1 matched nothing.
         */
        private val LEADING_DOCTYPE = Regex("^(\\s*<!doctype[^>]*>)?", RegexOption.IGNORE_CASE)
        private const val SCRIPT_POLICY =
            "<meta http-equiv=\"Content-Security-Policy\" content=\"script-src 'none'; object-src 'none'; frame-src 'none'\">"
    }

    class SavedState private constructor(parcel: Parcel) : View.BaseSavedState(parcel) {
        var attachmentViewVisible: Boolean = false
        var hiddenAttachmentsVisible: Boolean = false
        var showingPictures: Boolean = false

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(if (attachmentViewVisible) 1 else 0)
            out.writeInt(if (hiddenAttachmentsVisible) 1 else 0)
            out.writeInt(if (showingPictures) 1 else 0)
        }

        /**
         * Reads the flags in the order writeToParcel writes them; changing one order without the
         * other shifts every flag, and any nonzero int reads as true.
         */
        init {
            attachmentViewVisible = parcel.readInt() != 0
            hiddenAttachmentsVisible = parcel.readInt() != 0
            showingPictures = parcel.readInt() != 0
        }
    }

}

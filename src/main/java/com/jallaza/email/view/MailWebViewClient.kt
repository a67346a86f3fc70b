/*
 * Handles link clicks and inline images for a mail body shown in a WebView. Clicks are sorted in
 * shouldOverrideUrlLoading: cid links stay in the WebView, mailto opens the compose screen, OA
 * document links and BPM hosts go to WebRouter, and anything else goes to an external browser
 * intent. Resource loads pass through LollipopWebViewClient.shouldInterceptRequest into the
 * protected Uri overload, which serves cid references from downloaded inline attachment files
 * matched by content id. Instances come only from newInstance, because the constructor is private
 * and the only concrete subclass is nested here.
 */
package com.jallaza.email.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Browser
import android.text.TextUtils
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.jallaza.base.route.WebRouter
import com.jallaza.email.data.model.ews.Attachment
import com.jallaza.email.ui.sendmail.SendEmailActivity
import com.jallaza.email.util.AttachmentUtil
import com.briroza.platform.framework.utils.XLog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.Locale

/**
 * 邮件详情
 */
abstract class MailWebViewClient private constructor(
    inlineAttachmentVOList: List<Attachment>?,
    roomId: String
) : WebViewClient() {

    /**
     * Inline attachments searched by content id; when null, no cid request is intercepted.
     */
    private var inlineAttachmentVOList: List<Attachment>?
    private var roomId: String

    protected abstract fun addActivityFlags(intent: Intent)

    /**
     * JavaScript is switched on before imgReset because the javascript: URLs it loads need it to
     * run.
     */
    override fun onPageFinished(view: WebView, url: String) {
        val webSettings = view.getSettings()
        webSettings.setJavaScriptEnabled(true)
        super.onPageFinished(view, url)
        imgReset(view)
    }

    /**
     * Runs a script that sets every img to max-width 100% and auto height, so wide inline images
     * shrink to the view width with their aspect ratio kept.
     */
    private fun imgReset(webView: WebView) {
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()")
        SensorsDataAutoTrackHelper.loadUrl2(
            webView,
            "javascript:(function(){" +
                    "var objs = document.getElementsByTagName('img'); " +
                    "for(var i=0;i<objs.length;i++)  " +
                    "{" +
                    "var img = objs[i];       " +
                    "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                    "}" +
                    "})()"
        )
    }

    /**
     * Checks run in order and the first match wins: cid, then mailto, then the OA host, then the
     * BPM hosts, then the external browser. Returning false lets the WebView load the URL itself;
     * true means the click was handled here.
     */
    override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
        //使用浏览器打开邮件链接
        val uri = Uri.parse(url)
        if (CID_SCHEME == uri.getScheme()) {
            //如果链接的scheme为cid
            return false
        }
        var result = false
        val context = webView.getContext()
        // The scheme-specific part is everything after mailto:, query included, and is passed on
        // as the recipient.
        if (MAIL_SCHEME == uri.getScheme()) {
            SendEmailActivity.startActivityWithRecipient(
                webView.getContext(),
                uri.getSchemeSpecificPart()
            )
            return true
        }

        // An OA link counts as a document when its last path segment is document.aspx, starts with
        // WopiFrame, or the whole URL ends with web=1 in any letter case; other OA links fall
        // through to the browser.
        if (GEELY_OA_HOST == uri.getHost()) {
            val pathSegment: String? = uri.getLastPathSegment()
            if (MAIL_DOC_FLAG == pathSegment) {
                WebRouter.toWebWithGeelyToken(uri.toString())
                return true
            } else if (pathSegment != null && pathSegment.startsWith(MAIL_DOC2_FLAG)) {
                WebRouter.toWebWithGeelyToken(uri.toString())
                return true
            } else if (url.lowercase(Locale.getDefault()).endsWith(MAIL_DOC3_FLAG)) {
                WebRouter.toWebWithGeelyToken(uri.toString())
                return true
            }
        } else if (BPM_HOST == uri.getHost() || BPM_TEST_HOST_FIRST == uri.getHost() || BPM_TEST_HOST_SECOND == uri.getHost() || BPM_TEST_HOST_THREE == uri.getHost() ||
            BPM_TEST_HOST_FOUR == uri.getHost() || BPM_TEST_HOST_FIVE == uri.getHost() || BPM_TEST_HOST_TEST == uri.getHost() || BPM_TEST_HOST_PRE == uri.getHost() || BPM_TEST_HOST_SIX == uri.getHost()
        ) {
            WebRouter.toWebWithGeelyToken(uri.toString())
            return true
        }

        // If no activity can handle the intent, the exception is caught and false is returned, so
        // the WebView loads the link itself.
        val browserViewIntent: Intent = createBrowserViewIntent(uri, context)
        addActivityFlags(browserViewIntent)
        try {
            context.startActivity(browserViewIntent)
            result = true
        } catch (e: ActivityNotFoundException) {
        }
        return result
    }

    /**
     * 处理Url
     *
     * @param uri
     * @param context
     * @return
     */
    private fun createBrowserViewIntent(uri: Uri, context: Context): Intent {
        // EXTRA_APPLICATION_ID tells the browser which app sent the link, and EXTRA_CREATE_NEW_TAB
        // asks for a new tab.
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName())
        intent.putExtra(Browser.EXTRA_CREATE_NEW_TAB, true)
        return intent
    }

    /**
     * Null lets the WebView load the resource normally, while a non-null response replaces it.
     * Remote http(s) and non-cid URLs pass through; a cid reference that cannot be served gets the
     * empty dummy response.
     */
    protected fun shouldInterceptRequest(webView: WebView?, uri: Uri): WebResourceResponse? {
        if (HTTP_SCHEME.equals(uri.getScheme(), ignoreCase = true)
            || HTTPS_SCHEME.equals(uri.getScheme(), ignoreCase = true)
        ) {
            // 远程资源不拦截
            return null
        }
        if (inlineAttachmentVOList == null) {
            return RESULT_DO_NOT_INTERCEPT
        }
        if (CID_SCHEME != uri.getScheme()) {
            return RESULT_DO_NOT_INTERCEPT
        }

        //通过content-id获取附件
        val contentId = uri.getSchemeSpecificPart()
        if (TextUtils.isEmpty(contentId)) {
            return RESULT_DUMMY_RESPONSE
        }
        // A missing name or id makes the !! throw, which the catch below turns into the dummy
        // response.
        val attachment = getAttachmentForContentId(contentId) ?: return RESULT_DUMMY_RESPONSE
        try {
            var fileInputStream: InputStream? = null
            val mimeType = attachment.mimeType
            val attachmentFileName: String = AttachmentUtil.getAttachmentFileName(
                attachment.name!!, attachment.id!!
            )
            val attachmentFile = File(
                AttachmentUtil.getInAttachmentDirPath(attachment.id),
                attachmentFileName
            )
            // If the file has not been downloaded, the response still goes out, with a null body.
            if (attachmentFile.exists()) {
                fileInputStream = FileInputStream(attachmentFile)
            }
            XLog.d("===WebResourceResponse=" + attachmentFile.getAbsolutePath())
            return WebResourceResponse(
                mimeType,
                null, fileInputStream
            )
        } catch (e: Exception) {
        }
        return RESULT_DUMMY_RESPONSE
    }

    /**
     * 通过cid对比获取附件
     *
     * @param cid
     * @return
     */
    private fun getAttachmentForContentId(cid: String): Attachment? {
        // Returns the first attachment whose cid contains the requested id as a substring, so a
        // stored cid such as <img1> matches the request id img1.
        for (attachment in inlineAttachmentVOList!!) {
            if (attachment.getCid().contains(cid)) {
                return attachment
            }
        }
        return null
    }

    companion object {
        private val TAG: String = MailWebViewClient::class.java.getSimpleName()
        private const val MAIL_SCHEME = "mailto"
        private const val CID_SCHEME = "cid"
        private const val HTTP_SCHEME = "http"
        private const val HTTPS_SCHEME = "https"
        private const val GEELY_OA_HOST = "oa.company.example"
        private const val SKYPE_HOST = "meet.company.example"
        private const val BPM_HOST = "bpm.company.example"
        private const val BPM_TEST_HOST_FIRST = "10.86.98.95"
        private const val BPM_TEST_HOST_SECOND = "10.86.94.66"
        private const val BPM_TEST_HOST_THREE = "10.86.94.67"
        private const val BPM_TEST_HOST_FOUR = "bpmk2.test.company.example"
        private const val BPM_TEST_HOST_FIVE = "10.190.233.33"
        private const val BPM_TEST_HOST_TEST = "bpm-test.test.company.example"
        private const val BPM_TEST_HOST_PRE = "bpm-pre.test.company.example"
        private const val BPM_TEST_HOST_SIX = "10.190.233.74"
        private const val MAIL_DOC_FLAG = "document.aspx"
        private const val MAIL_DOC2_FLAG = "WopiFrame"
        private const val MAIL_DOC3_FLAG = "web=1"
        private val RESULT_DO_NOT_INTERCEPT: WebResourceResponse? = null

        /**
         * A response with no MIME type, encoding or body, used to answer a cid request with
         * nothing.
         */
        private val RESULT_DUMMY_RESPONSE: WebResourceResponse?

        init {
            RESULT_DUMMY_RESPONSE = WebResourceResponse(null, null, null)
        }

        /**
         * The only way to get an instance, since the constructor is private.
         */
        fun newInstance(
            inlineAttachmentVOList: List<Attachment>,
            roomId: String
        ): WebViewClient {
            return LollipopWebViewClient(inlineAttachmentVOList, roomId)
        }
    }

    private class LollipopWebViewClient(
        inlineAttachmentVOList: List<Attachment>,
        roomId: String
    ) :
        MailWebViewClient(inlineAttachmentVOList, roomId) {
        /**
         * Overrides the WebResourceRequest form of shouldInterceptRequest and forwards only the
         * request URL to the Uri overload above.
         */
        override fun shouldInterceptRequest(
            webView: WebView,
            request: WebResourceRequest
        ): WebResourceResponse? {
            val uri: Uri = request.getUrl()
            return shouldInterceptRequest(webView, uri)
        }

        override fun addActivityFlags(intent: Intent) {
            // FLAG_ACTIVITY_NEW_DOCUMENT opens the browser intent as a separate task in recents.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        }
    }

    init {
        this.inlineAttachmentVOList = inlineAttachmentVOList
        this.roomId = roomId
    }
}

/*
 * Renders a file through a server-hosted preview page in an X5 WebView. It shares the activity's
 * PreViewViewModel: once the page finishes loading, the view model's filePreViewBean is pushed
 * into the page's JavaScript. The page reports back through the jsNativeInterface object, and its
 * errors become FAIL or NOT_NETWORK states that the activity observes. Instances are built through
 * newInstance, which carries the URL in the arguments Bundle.
 */
package com.peldetor.preview.file

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.briroza.platform.common.application.BaseApplication
import com.briroza.platform.common.constants.ServerConfig
import com.briroza.platform.common.oss.FilePreViewBean
import com.briroza.platform.framework.core.okhttp.BaseResponse
import com.briroza.platform.framework.utils.JsonUtils
import com.briroza.platform.framework.utils.XLog
import com.peldetor.preview.databinding.FragmentOssFilePreViewBinding
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import java.util.HashMap

private const val FILE_URL = "file_url"

class OssFilePreViewFragment : Fragment() {

    private var fileUrl: String? = null
    lateinit var binding: FragmentOssFilePreViewBinding
    private lateinit var preViewViewModel: PreViewViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            fileUrl = it.getString(FILE_URL)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentOssFilePreViewBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to requireActivity(), so this is the same view model instance that
        // FilePreViewActivity observes, not one private to the fragment.
        preViewViewModel = ViewModelProvider(requireActivity())[PreViewViewModel::class.java]
        initWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // Skips setup when the fragment is no longer attached to an activity.
        if (activity == null) {
            return
        }
        val webView: WebView = binding.webView
        val settings: WebSettings = webView.getSettings()
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        webView.setWebViewClient(object : WebViewClient() {
            // The bean is pushed only after the page has loaded, so the page's window.JSInterface
            // is present when ready() is called; if the bean is still null, preview does nothing.
            override fun onPageFinished(webView: WebView, url: String) {
                preview(preViewViewModel.filePreViewBean.value)
                super.onPageFinished(webView, url)
            }

            override fun onReceivedError(
                webView: WebView?,
                webResourceRequest: WebResourceRequest?,
                webResourceError: WebResourceError?
            ) {
                super.onReceivedError(webView, webResourceRequest, webResourceError)
            }
        })
        // The page reaches the PreViewJs methods under the name jsNativeInterface.
        webView.addJavascriptInterface(PreViewJs(), "jsNativeInterface")
        settings.domStorageEnabled = true
        webView.settings.setAppCacheMaxSize(1024 * 1024 * 40L) //40M
        val instance = BaseApplication.getInstance()
        val cacheDir = instance.cacheDir
        val absolutePath = cacheDir.absolutePath
        webView.settings.setAppCachePath(absolutePath)
        settings.allowFileAccess = false
        // The app cache is disabled and LOAD_NO_CACHE is set, so each preview fetches the page
        // fresh instead of reading it from cache.
        webView.settings.setAppCacheEnabled(false)
        //不使用缓存
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // The page URL comes from ServerConfig; the file itself is handed to the page later by
        // preview().
        val previewDoc = ServerConfig.getPreviewDoc()
        webView.loadUrl(previewDoc)
    }

    inner class PreViewJs {
        @JavascriptInterface
        fun previewCallback(msg: String?) {
            try {
                val response =
                    JsonUtils.fromJson(msg, BaseResponse::class.java)
                if (!response.isSussess) {
                    preViewViewModel.preViewState.value = PreViewViewModel.PreViewState.FAIL
                }
            } catch (e: Exception) {
                preViewViewModel.preViewState.value = PreViewViewModel.PreViewState.FAIL
                XLog.e(e)
            }
        }

        @JavascriptInterface
        fun netError() {
            preViewViewModel.preViewState.value = PreViewViewModel.PreViewState.NOT_NETWORK
        }
    }

    fun preview(bean: FilePreViewBean?) {
        if (bean == null) {
            return
        }
        // The URL and token go into a map with url and token keys, which Gson serialises to JSON.
        // The JSON is passed as a single-quoted string argument to window.JSInterface.ready, and
        // the evaluation result is ignored.
        val map: MutableMap<String, String> = HashMap()
        map["url"] = bean.previewUrl
        map["token"] = bean.accessToken
        val params = "javascript:window.JSInterface.ready('" + Gson().toJson(map) + "')"
        binding.webView.evaluateJavascript(params) {

        }
    }

    companion object {

        @JvmStatic
        fun newInstance(fileUrl: String?) = OssFilePreViewFragment()
            .apply {
                arguments = Bundle().apply {
                    putString(FILE_URL, fileUrl)
                }
            }

    }
}

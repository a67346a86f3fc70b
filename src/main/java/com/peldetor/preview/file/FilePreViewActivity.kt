/*
 * Shows a single file described by a FileInfo, either previewed inside the screen or offered for
 * download and opening. onCreate registers observers on a PreViewViewModel, then ossVerify starts
 * the flow. The view model's preViewState then leads to one of three outcomes: a preview, a
 * failure layout with the download button, or a no-network layout with a retry. On SUCCESS,
 * preView picks a renderer through previewType: an X5 fragment over the local file, or an OSS
 * fragment over an uploaded URL when X5 is not initialised or the file is DOTX. Every show method
 * ends in ckeckDownloadPermission, so the stored download rule overrides whatever visibility the
 * method just set.
 */
package com.peldetor.preview.file

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jallaza.base.BaseActivity
import com.jallaza.base.BasePresenter
import com.jallaza.base.TopBar
import com.briroza.platform.common.constants.Global
import com.briroza.platform.common.file.ChatFileTypeUtil
import com.briroza.platform.common.file.select.PickerUtil
import com.briroza.platform.common.filepreview.FileInfo
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.common.utils.FileOpenUtils
import com.briroza.platform.framework.function.Action
import com.briroza.platform.framework.helper.MFImageHelper
import com.briroza.platform.framework.helper.MFSPHelper
import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.utils.dialog.DialogUtils
import com.briroza.platform.framework.widget.WaterMarkView
import com.peldetor.preview.R
import com.peldetor.path.LibPreView
import com.peldetor.preview.databinding.ActivityFilePreViewBinding
import com.peldetor.provide.IFilePreViewProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.File

private const val MAX_LENGTH = 1024 * 1024 * 40 //40M

@Route(path = LibPreView.activity_filePreViewActivity)
class FilePreViewActivity : BaseActivity<BasePresenter<*>>(),
    CoroutineScope by MainScope() {

    lateinit var binding: ActivityFilePreViewBinding


    /**
     * It is read with !! in the open button, the size check, showOpen and X5PreView, so it must be
     * set before any of those paths run.
     */
    @JvmField
    var fileInfo: FileInfo? = null

    @JvmField
    var mFileIcon: Int = 0

    private val preViewViewModel: PreViewViewModel by viewModels()

    /**
     * When this is non-empty, initTopBar resolves an IFilePreViewProvider from this route to
     * supply the top bar's right button; when it is null or empty, the top bar stays plain.
     */
    @JvmField
    var filePreViewProviderPath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before the download rule, the top bar and the views read fileInfo,
        // mFileIcon or filePreViewProviderPath.
        ARouter.getInstance().inject(this)
        // A stored value of 0, which is also the default when nothing is stored, hides the
        // download, open and progress views in every show state.
        canDownloadFile = MFSPHelper.getInteger("download_file_rule", 0)
        binding = ActivityFilePreViewBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        //初始化top
        initTopBar()
        //先初始化View 后面状态改变时，改变状态机
        initView()


        //初始化水印
        initWaterText()

        // This is registered before the preview check so that downloads still report back when
        // preview is not allowed. true switches to the open button; false shows a toast and
        // restores the download button.
        preViewViewModel.downloadResult.observe(this) {
            if (it) {
                showOpen()
            } else {
                ToastUtils.showToast(R.string.forward_down_load_fail)
                showDownload()
            }
        }
        preViewViewModel.downloadProgress.observe(this) {
            binding.fileDownloadCircularProgress.setProgress(it)
        }

        // When previewing is not allowed, the screen goes straight to the failure layout with
        // download or open, and neither the preview observers nor ossVerify are set up.
        if (!CommonHelper.getCanPreviewFile()) {
            showPreFail()
            initDownload()
            return
        }

        preViewViewModel.preViewState.observe(this) {
            when (it) {
                PreViewViewModel.PreViewState.SUCCESS -> {
                    // Files of 40 MiB (41,943,040 bytes) or more are not previewed: posting FAIL
                    // re-enters this observer, which shows the failure layout and the download
                    // button. A 10 MiB file goes on to the web view and preView.
                    if (fileInfo!!.fileLength >= 40 * 1024 * 1024) {
                        preViewViewModel.preViewState.postValue(PreViewViewModel.PreViewState.FAIL)
                    } else {
                        showWebView()
                        preView()
                    }
                    DialogUtils.getInstants().dismiss()
                }

                PreViewViewModel.PreViewState.FAIL -> {
                    DialogUtils.getInstants().dismiss()
                    showPreFail()
                    initDownload()
                }

                // The empty layout's refresh button calls ossVerify again to retry.
                PreViewViewModel.PreViewState.NOT_NETWORK -> {
                    DialogUtils.getInstants().dismiss()
                    showNoNet()
                }

                else -> {
                }
            }
        }

        // preView or uploadOss sets this once a renderer is chosen; any other value leaves the
        // container unchanged.
        preViewViewModel.previewType.observe(this) {
            DialogUtils.getInstants().dismiss()
            if (it == PreViewViewModel.PreViewType.X5) {
                X5PreView()
            } else if (it == PreViewViewModel.PreViewType.OSS) {
                OssPreView()
            }
        }
        // Starts the flow; its outcome comes back through the preViewState observer above.
        ossVerify()
    }


    lateinit var emptyLayout: View
    lateinit var emptyRefresh: View

    /**
     * Binds the icon, file name and click listeners once; the show methods decide later which
     * views are visible.
     */
    private fun initView() {

        MFImageHelper.setImageView(mFileIcon, binding.preFileImg)

        emptyLayout = findViewById(R.id.empty_view)
        emptyRefresh = findViewById(R.id.empty_refresh)
        binding.fileOpen.setOnClickListener {
            FileOpenUtils.openFile(
                fileInfo!!.filePath, fileInfo!!.name, this@FilePreViewActivity
            )
        }
        binding.fileDownload.setOnClickListener {
            download()
        }
        binding.preFileName.text = fileInfo?.name


        emptyRefresh.setOnClickListener {
            ossVerify()
        }

    }

    private fun initDownload() {
        // Without a local path there is nothing to check or size, so the buttons are left as they
        // are.
        if (TextUtils.isEmpty(fileInfo?.filePath)) {
            return
        }
        // A file that already exists locally goes straight to the open button; otherwise the
        // download label shows the size, which PickerUtil formats from fileLength.
        if (File(fileInfo?.filePath!!).exists()) {
            showOpen()
        } else {
            binding.fileDownload.text =
                String.format(
                    getString(R.string.file_down_load),
                    PickerUtil.getFileSizeString(fileInfo?.fileLength!!)
                )
            showDownload()
        }
    }

    /**
     * Shows a loading dialog, which every preViewState branch and the previewType observer
     * dismiss, then asks the view model to verify the remote URL and local path.
     */
    fun ossVerify() {
        DialogUtils.getInstants().showLoadingDialog(this@FilePreViewActivity, "", false)
        preViewViewModel.ossVerify(fileInfo?.fileUrl, fileInfo?.filePath)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the provider created in initTopBar finish; cancel() then stops coroutines launched
        // in this activity's MainScope, such as the upload in uploadOss.
        preViewViewModel.filePreViewProvider?.finish()
        cancel()
    }

    /**
     * 不允许下载文件时隐藏下载、打开按钮和下载进度
     */
    var canDownloadFile = 0
    /**
     * Every show method calls this last, so with canDownloadFile at 0 the download, open and
     * progress views end up hidden whatever the caller just made visible.
     */
    private fun ckeckDownloadPermission() {
        if (canDownloadFile == 0) {
            binding.fileDownload.visibility = View.GONE
            binding.fileOpen.visibility = View.GONE
            binding.fileDownloadCircularProgress.visibility = View.GONE
        }
    }


    /**
     * 初始化 actionbar
     */
    private fun initTopBar() {

        var rightIcon: Int? = null
        // The defaults are no right icon and an action that closes the screen.
        var rightAction: Action = Action { finish() }
        if (!TextUtils.isEmpty(filePreViewProviderPath)) {
            val provider = ARouter.getInstance().build(filePreViewProviderPath)
                .navigation() as IFilePreViewProvider
            provider.setCurFileInfo(fileInfo)
            // The provider is kept on the view model so that onDestroy and onActivityResult reach
            // the same instance.
            preViewViewModel.filePreViewProvider = provider
            rightIcon = provider.getRightIcon()
            val tempAction = provider.getRightAction()
            if (tempAction != null) {
                rightAction = tempAction
            }
        }
        TopBar.inflate(this)
            .title(fileInfo?.name.toString())
            .leftImg(R.drawable.top_back_black) {
                onBackPressed()
            }
            .apply {
                // The right button appears only when the provider supplies an icon; its action
                // falls back to finish() when the provider returns none.
                rightIcon?.let {
                    rightImg(it) {
                        rightAction.run()
                    }
                }

            }

    }

    /**
     * Shows the progress ring reset to 0, then starts the download; the result returns through the
     * downloadResult observer registered in onCreate.
     */
    internal fun download() {
        showProgress()
        binding.fileDownloadCircularProgress.setProgress(0)

        fileInfo?.let {
            preViewViewModel.downFileLoad(
                it.fileId,
                it.fileUrl,
                it.filePath,
                it.name
            )
        }
    }

    private fun showProgress() {
        binding.fileDownload.visibility = View.GONE
        binding.fileOpen.visibility = View.GONE
        binding.fileDownloadCircularProgress.visibility = View.VISIBLE
        ckeckDownloadPermission()
    }

    fun showOpen() {
        binding.fileDownload.visibility = View.GONE
        binding.fileOpen.visibility = View.VISIBLE
        binding.fileDownloadCircularProgress.visibility = View.GONE
        binding.picWater.visibility = View.INVISIBLE
        // Names ending in apk, such as setup.apk, get the install label; the check is
        // case-sensitive, so SETUP.APK gets the open label.
        if (fileInfo!!.name.endsWith("apk")) {
            binding.fileOpen.text = getString(R.string.install_now)
        } else {
            binding.fileOpen.text = getString(R.string.file_go_to_open)
        }
        ckeckDownloadPermission()
    }

    private fun showDownload() {
        binding.fileDownload.visibility = View.VISIBLE
        binding.fileOpen.visibility = View.GONE
        binding.fileDownloadCircularProgress.visibility = View.GONE
        ckeckDownloadPermission()
    }

    private fun showWebView() {
        emptyLayout.visibility = View.GONE
        binding.preViewFailLayout.visibility = View.GONE
        binding.filePreviewView.visibility = View.VISIBLE
        ckeckDownloadPermission()
    }

    fun showNoNet() {
        emptyLayout.visibility = View.VISIBLE
        binding.preViewFailLayout.visibility = View.GONE
        binding.filePreviewView.visibility = View.GONE
        ckeckDownloadPermission()
    }

    fun showPreFail() {
        emptyLayout.visibility = View.GONE
        binding.preViewFailLayout.visibility = View.VISIBLE
        binding.filePreviewView.visibility = View.GONE
        ckeckDownloadPermission()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        preViewViewModel.filePreViewProvider?.onActivityResult(requestCode, resultCode, data)
    }

    private fun preView() {
        fileInfo?.apply {
            val filePathSuffix = ChatFileTypeUtil.getFileSuffix(this.filePath)
            val urlSuffix = ChatFileTypeUtil.getFileSuffix(this.fileUrl)
            // OSS rendering is used when the X5 core is not initialised or either the path or URL
            // suffix is DOTX. Otherwise X5 renders the local file, which is downloaded first if it
            // is missing or no path is known.
            if (!Global.isX5CoreInit() || filePathSuffix == "DOTX" || urlSuffix == "DOTX") {
                //上传到OSS 进行预览
                uploadOss()
            } else {
                if (!TextUtils.isEmpty(this.filePath)) {
                    val file = File(this.filePath)
                    if (!file.exists()) {
                        //下载
                        preViewViewModel.downPreViewFileLoad(
                            this.fileId,
                            this.fileUrl,
                            this.filePath,
                            this.name
                        )

                    } else {
                        // The file is already local, so X5 can render it without a download.
                        preViewViewModel.previewType.value = PreViewViewModel.PreViewType.X5
                        //显示预览
                    }
                } else {
                    //下载
                    preViewViewModel.downPreViewFileLoad(
                        this.fileId,
                        this.fileUrl,
                        this.filePath,
                        this.name
                    )
                }
            }
        }
    }

    fun uploadOss() {
        fileInfo?.apply {
            // Without a URL, the local file is first uploaded on a background coroutine. A
            // successful upload stores the returned URL in fileInfo and re-runs ossVerify, so the
            // next pass through preView reaches the else branch. A failed upload is reported as
            // NOT_NETWORK through postValue.
            if (this.fileUrl == null) {
                launch(Dispatchers.Default) {
                    preViewViewModel.uploadFile(this@apply.filePath) {
                        if (it.isSucc) {
                            this@apply.fileUrl = it.url
                            preViewViewModel.ossVerify(this@apply.fileUrl, this@apply.filePath)
                        } else {
                            preViewViewModel.preViewState.postValue(
                                PreViewViewModel.PreViewState.NOT_NETWORK
                            )
                        }
                    }
                }
            } else {
                // A URL already exists, so the OSS fragment can be shown directly.
                preViewViewModel.previewType.value = PreViewViewModel.PreViewType.OSS
            }
        }
    }

    fun OssPreView() {
        // Prefers the previewUrl from the view model's filePreViewBean and falls back to
        // fileInfo.fileUrl. commitAllowingStateLoss lets the swap go through even after the
        // activity state was saved.
        supportFragmentManager.beginTransaction().replace(
            R.id.file_preview_view,
            OssFilePreViewFragment.newInstance(
                (preViewViewModel.filePreViewBean.value?.previewUrl) ?: fileInfo?.fileUrl
            )
        ).commitAllowingStateLoss()

        val waterView = findViewById<WaterMarkView>(R.id.pic_water)
        waterView.visibility = View.INVISIBLE
    }

    /**
     * Renders from the local path and shows the watermark, whereas OssPreView hides it.
     */
    fun X5PreView() {
        supportFragmentManager.beginTransaction().replace(
            R.id.file_preview_view,
            X5FilePreviewFragment.newInstance(fileInfo!!.filePath)
        ).commitAllowingStateLoss()

        val waterView = findViewById<WaterMarkView>(R.id.pic_water)
        waterView.visibility = View.VISIBLE
    }

    /**
     * 水印(姓名、工号)
     */
    private fun initWaterText() {
        // The watermark is the display name, a space, then the employee number. For name Name and
        // number 123 it reads "Name 123"; with no name it starts with the space; without user info
        // it stays empty.
        var text = ""
        CommonHelper.getLoginConfig().getmUserInfo()?.let {
            if (!TextUtils.isEmpty(CommonHelper.getLoginConfig().getmUserInfo().displayName)) {
                text = CommonHelper.getLoginConfig().getmUserInfo().displayName
            }
            if (!TextUtils.isEmpty(CommonHelper.getEmpNo())) {
                text += " " + CommonHelper.getEmpNo()
            }
        }

        val waterView = findViewById<WaterMarkView>(R.id.pic_water)
        waterView.waterString = text
    }

    /**
     * invalidate makes the watermark redraw with the new color.
     */
    fun setWaterTextColor(color: Int) {
        val waterView = findViewById<WaterMarkView>(R.id.pic_water)
        waterView.exampleColor = color
        waterView.invalidate()
    }
}

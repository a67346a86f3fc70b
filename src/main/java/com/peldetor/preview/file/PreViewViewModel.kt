/*
 * Drives a file preview screen through LiveData. ossVerify asks OssUserCase whether a remote
 * document can be previewed and publishes SUCCESS, FAIL or NOT_NETWORK in preViewState. The two
 * download methods stream a file through filePreViewProvider: one reports which viewer to use
 * through previewType, the other reports progress and a one-shot result. filePreViewProvider must
 * be set before either download call, or both go straight to their fallback. Every subscription is
 * added to one CompositeDisposable, which onCleared disposes so no callback writes to LiveData
 * after the ViewModel is gone.
 */
package com.peldetor.preview.file

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.jallaza.oss.protocol.CompleteCallback
import com.briroza.platform.common.manager.UploadManager
import com.briroza.platform.common.oss.FilePreViewBean
import com.briroza.platform.common.oss.OssUserCase
import com.briroza.platform.common.utils.FileOpenUtils
import com.briroza.platform.common.utils.TbRxUtils
import com.briroza.platform.framework.utils.FileUtils
import com.briroza.platform.framework.utils.XLog
import com.peldetor.provide.IFilePreViewProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.io.File

class PreViewViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    enum class PreViewState {
        SUCCESS,
        NOT_NETWORK,
        FAIL
    }

    enum class PreViewType {
        OSS,
        X5
    }

    private val mOssUserCase: OssUserCase by lazy { OssUserCase() }

    var filePreViewProvider: IFilePreViewProvider? = null

    /**
     * Holds the preview data from a successful ossVerify; it is left untouched on failure.
     */
    var filePreViewBean: MutableLiveData<FilePreViewBean> = MutableLiveData()

    val preViewState: MutableLiveData<PreViewState> = MutableLiveData()

    var previewType = MutableLiveData<PreViewType>()

    var downloadProgress = MutableLiveData<Int>()

    /**
     * One-shot outcome of downFileLoad: true on completion, false on error or missing inputs; a
     * SingleLiveEvent, so an observer that attaches again does not see a result already consumed.
     */
    val downloadResult = SingleLiveEvent<Boolean>()

    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }

    fun ossVerify(url: String?, path: String?) {
        // With no URL nothing is queried: a non-empty local path counts as previewable, and with
        // neither the state is left unchanged.
        if (TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(path)) preViewState.value = PreViewState.SUCCESS
            return
        }
        mOssUserCase.previewDoc(url)
                .compose(TbRxUtils.singleSchedulers("PFPI-ossV"))
                .subscribe({
                    // The unsupported-type code is checked before isSussess, so it maps to FAIL
                    // whatever the success flag says.
                    if (it.code == UNKNOWN_FILE_TYPE) {// 不支持的文件类型
                        //设置文件为不支持预览文件
                        preViewState.value = PreViewState.FAIL

                        return@subscribe
                    }

                    if (it.isSussess) {
                        filePreViewBean.value = it.data
                        preViewState.value = PreViewState.SUCCESS
                    }else{
                        preViewState.value = PreViewState.FAIL
                    }
                },{
                    // Any stream error, not only a lost connection, is reported as NOT_NETWORK.
                    preViewState.value = PreViewState.NOT_NETWORK
                    XLog.e(it)
                }).run { mDisposables.add(this) }
    }

    fun downPreViewFileLoad(msgId: String?, url: String?, localPath: String?, name: String?) {
        // msgId, localPath and url must all be non-empty and a provider must be set; otherwise
        // control skips to the OSS fallback below.
        if (!TextUtils.isEmpty(msgId) && !TextUtils.isEmpty(localPath) && !TextUtils.isEmpty(url)) {
            filePreViewProvider?.apply {
                getDownLoadIProvider(msgId!!, url!!, localPath!!).observeOn(AndroidSchedulers.mainThread())
                        .subscribe({

                        }, {
                            // A failed download falls back to the server-side OSS preview;
                            // progress values are ignored in this method.
                            previewType.value = PreViewType.OSS
                        }, {
                            // Completion means the file is on disk, so the local X5 viewer is
                            // chosen, and the open is recorded under the given name or, when that
                            // is empty, under the name taken from localPath.
                            previewType.value = PreViewType.X5
                            if (TextUtils.isEmpty(name)) {
                                FileOpenUtils.addFileOptRecord(url, FileUtils.getFileName1(localPath))
                            } else {
                                FileOpenUtils.addFileOptRecord(url, name!!)
                            }
                        }).run { mDisposables.add(this) }
                return
            }
        }

        previewType.postValue(PreViewType.OSS)
    }

    fun downFileLoad(msgId: String?, url: String?, localPath: String?, name: String?) {
        if (!TextUtils.isEmpty(msgId) && !TextUtils.isEmpty(localPath) && !TextUtils.isEmpty(url)) {
            filePreViewProvider?.apply {
                getDownLoadIProvider(msgId!!, url!!, localPath!!).observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Progress is scaled to a percentage and truncated, e.g. 0.426 becomes
                            // 42.
                            downloadProgress.value = (it * 100).toInt()
                        }, {
                            downloadResult.value = false
                        }, {
                            downloadResult.value = true
                            if (TextUtils.isEmpty(name)) {
                                FileOpenUtils.addFileOptRecord(url, FileUtils.getFileName1(localPath))
                            } else {
                                FileOpenUtils.addFileOptRecord(url, name!!)
                            }
                        }).run { mDisposables.add(this) }
                return
            }
        }

        downloadResult.value = false
    }

    fun uploadFile(path: String, callback: CompleteCallback) {
        // File(path).path normalizes the string, for example collapsing duplicate separators,
        // before it is passed to UploadManager.
        val filePath = File(path).path
        UploadManager.upLoadFile(filePath, callback)
    }

    override fun onCleared() {
        super.onCleared()
        mDisposables.dispose()
    }
}

package com.peldetor.todo.detail

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.jallaza.oss.UploadResult
import com.jallaza.oss.protocol.CompleteCallback
import com.google.gson.Gson
import com.briroza.platform.common.analytics.sensorsdata.EventTrace
import com.briroza.platform.common.manager.UploadManager
import com.briroza.platform.common.safety.FileRecordType
import com.briroza.platform.common.safety.SafetyUserCase
import com.briroza.platform.common.utils.TbRxUtils
import com.briroza.platform.framework.core.okhttp.BaseResponse
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.briroza.platform.framework.manager.audiocamera.AudioCameraCallback
import com.briroza.platform.framework.manager.audiocamera.AudioCameraObservable
import com.briroza.platform.framework.manager.audiocamera.AudioCameraPriority
import com.briroza.platform.framework.manager.audiocamera.AudioCameraType
import com.briroza.platform.framework.utils.FileUtils
import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.utils.XLog
import com.peldetor.calendar.R
import com.peldetor.calendar.api.ScheduleManager
import com.peldetor.calendar.data.ScheduleContentBean
import com.peldetor.calendar.data.ScheduleDocumentBean
import com.peldetor.calendar.monitor.ScheduleMonitor
import com.peldetor.common.api.BaseObserver
import com.peldetor.todo.data.bean.TodoContentModel
import com.peldetor.todo.data.bean.TodoMemberModel
import com.peldetor.todo.data.monitor.TodoMonitor
import com.peldetor.todo.data.remote.TodoService
import com.peldetor.todo.detail.comment.CommentType
import com.peldetor.todo.detail.comment.TodoComment
import com.peldetor.todo.detail.comment.UploadFile
import com.peldetor.todo.detail.comment.UploadFileType
import com.peldetor.todo.main.TodoDealType
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

/**
 * Holds a nullable context and view. Unregister clears both, so every callback reaches them
 * through null checks. mContext supplies string resources, is passed to the upload call and, in
 * openCamera, is the Activity that navigation starts from.
 */
class TodoDetailPresenterImpl(private var mContext: Context?) : TodoDetailPresenter {
    /**
     * Holds the detail, member, file, comment, share, delete and deal subscriptions; clearing it
     * in unregister disposes any request still in flight.
     */
    private val mDisposables = CompositeDisposable()
    private val mUploadDisposables = CompositeDisposable()
    private var mView: TodoDetailPresenter.TodoDetailView? = null

    /**
     * Set through setScheduleId. When it is non-null, a successful delete refreshes schedules and
     * a successful deal completes or cancels this schedule through ScheduleMonitor.
     */
    private var scheduleId: String? = null

    // 已上传的文件个数
    private var mUploadNum = 0

    // 已上传完成的文件信息
    private val mUploadFiles: MutableList<UploadFile> = ArrayList()

    // 待上传的文件路径
    private val mUploadPaths: MutableList<String> = ArrayList()

    // 当前上传批次，取消后递增，旧批次的回调不再处理
    private var mUploadBatch = 0
    /**
     * Kept so that the denied and interrupted callbacks of openCamera can unsubscribe the
     * registration they belong to.
     */
    private var mAudioObservable: AudioCameraObservable? = null

    override fun register(view: TodoDetailPresenter.TodoDetailView?) {
        mView = view
    }

    /**
     * Drops the view and context, disposes the tracked requests and empties the upload counter and
     * lists, so no partial upload batch carries over to a later registration.
     */
    override fun unregister(view: TodoDetailPresenter.TodoDetailView?) {
        mView = null
        mContext = null
        mDisposables.clear()
        mUploadDisposables.clear()
        mUploadNum = 0
        mUploadFiles.clear()
        mUploadPaths.clear()
    }

    /**
     * Returns without a request for a null or empty id. A successful response passes its data to
     * updateTodoDetail. An unsuccessful one shows the server message. A thrown error is logged and
     * shows the network error string.
     */
    override fun getTodoDetail(todoId: String?) {
        if (TextUtils.isEmpty(todoId)) {
            return
        }
        val disposable = ServiceFactory.create(TodoService::class.java).getTodoDetail(todoId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<BaseResponse<TodoContentModel>> {
                @Throws(Exception::class)
                override fun accept(response: BaseResponse<TodoContentModel>) {
                    if (response!!.isSussess) {
                        val data = response.data
                        mView?.updateTodoDetail(data)
                    } else {
                        mView?.showError(response.message)
                    }
                }
            }, object : Consumer<Throwable> {
                @Throws(Exception::class)
                override fun accept(e: Throwable) {
                    XLog.e(e)
                    if (mView != null) {
                        // The context check is needed because unregister sets mContext to null; in
                        // that case the view receives null instead of a resource string.
                        mView!!.showError(if (mContext == null) null else mContext!!.resources.getString(R.string.config_network_error))
                    }
                }
            })
        mDisposables.add(disposable)
    }

    /**
     * Follows the same flow as getTodoDetail and passes the member list to updateTodoMembers.
     */
    override fun getTodoMembers(todoId: String?) {
        if (TextUtils.isEmpty(todoId)) {
            return
        }
        val disposable = ServiceFactory.create(TodoService::class.java).getTodoMembers(todoId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<BaseResponse<MutableList<TodoMemberModel>>> {
                @Throws(Exception::class)
                override fun accept(response: BaseResponse<MutableList<TodoMemberModel>>) {
                    if (response!!.isSussess) {
                        val memberModel = response.data
                        mView?.updateTodoMembers(memberModel)
                    } else {
                        mView?.showError(response.message)
                    }
                }
            }, object : Consumer<Throwable> {
                @Throws(Exception::class)
                override fun accept(e: Throwable) {
                    XLog.e(e)
                    if (mView != null) {
                        mView!!.showError(if (mContext == null) null else mContext!!.resources.getString(R.string.config_network_error))
                    }
                }
            })
        mDisposables.add(disposable)
    }

    /**
     * Follows the same flow and passes the document list to updateTodoFiles. fileComment calls
     * this after a file comment is posted, so the list includes the new uploads.
     */
    override fun getTodoFiles(todoId: String?) {
        if (TextUtils.isEmpty(todoId)) {
            return
        }
        val disposable = ServiceFactory.create(TodoService::class.java).getTodoFiles(todoId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<BaseResponse<List<ScheduleDocumentBean>>> {
                @Throws(Exception::class)
                override fun accept(response: BaseResponse<List<ScheduleDocumentBean>>) {
                    if (response!!.isSussess) {
                        val memberModel = response.data
                        mView?.updateTodoFiles(memberModel)
                    } else {
                        mView?.showError(response.message)
                    }
                }
            }, object : Consumer<Throwable> {
                @Throws(Exception::class)
                override fun accept(e: Throwable) {
                    XLog.e(e)
                    if (mView != null) {
                        mView!!.showError(if (mContext == null) null else mContext!!.resources.getString(R.string.config_network_error))
                    }
                }
            })
        mDisposables.add(disposable)
    }

    /**
     * Sends only handleId. On success it reloads just the comment list.
     */
    override fun share(todoId: String?) {
        val param: MutableMap<String, Any?> = HashMap()
        param["handleId"] = todoId
        val disposable = ServiceFactory.create(TodoService::class.java).share(param).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<BaseResponse<Any>> {
                @Throws(Exception::class)
                override fun accept(response: BaseResponse<Any>) {
                    if (response.isSussess) {
                        getComments(todoId)
                    } else {
                        mView?.showError(response.message)
                        val code = response.code
                        // Code 400004 emits NO_RIGHT and code 400002 emits DELETE. Both first
                        // reload members, detail and comments so the screen shows the server's
                        // current state. Any other failure code only shows the message.
                        if (code == 400004 || code == 400002) {
                            getTodoMembers(todoId)
                            getTodoDetail(todoId)
                            getComments(todoId)
                            if (code == 400004) {
                                TodoMonitor.emitterTodo(TodoMonitor.TodoType.NO_RIGHT)
                            } else {
                                TodoMonitor.emitterTodo(TodoMonitor.TodoType.DELETE)
                            }
                        }
                    }
                }
            }, object : Consumer<Throwable> {
                @Throws(Exception::class)
                override fun accept(e: Throwable) {
                    XLog.e(e)
                    if (mView != null) {
                        mView!!.showError(if (mContext == null) null else mContext!!.resources.getString(R.string.config_network_error))
                    }
                }
            })
        mDisposables.add(disposable)
    }

    override fun deleteTodo(todoId: String?) {
        val param: MutableMap<String, Any?> = HashMap()
        param["handleId"] = todoId
        val disposable = ServiceFactory.create(TodoService::class.java).deleteTodo(param).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<BaseResponse<Any>> {
                @Throws(Exception::class)
                override fun accept(response: BaseResponse<Any>) {
                    if (response!!.isSussess) {
                        TodoMonitor.emitterTodo(TodoMonitor.TodoType.DELETE)
                        getTodoDetail(todoId)
                        getComments(todoId)
                        if (scheduleId != null) {
                            ScheduleMonitor.refreshSchedule()
                        }
                    } else {
                        mView?.showError(response.message)
                    }
                }
            }, object : Consumer<Throwable> {
                @Throws(Exception::class)
                override fun accept(e: Throwable) {
                    XLog.e(e)
                    if (mView != null) {
                        mView!!.showError(if (mContext == null) null else mContext!!.resources.getString(R.string.config_network_error))
                    }
                }
            })
        mDisposables.add(disposable)
    }

    /**
     * Sends handleId together with the numeric value of type.
     */
    override fun dealTodo(todoId: String?, type: TodoDealType) {
        val param: MutableMap<String, Any?> = HashMap()
        param["handleId"] = todoId
        param["type"] = type.value()
        val disposable = ServiceFactory.create(TodoService::class.java).dealTodo(param).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<BaseResponse<Any>> {
                @Throws(Exception::class)
                override fun accept(response: BaseResponse<Any>) {
                    if (response!!.isSussess) {
                        if (mView != null) {
                            // The view gets the new state at once, before the reloads of comments
                            // and members return.
                            mView!!.updateTodoState(type)
                        }
                        getComments(todoId)
                        getTodoMembers(todoId)
                        if (scheduleId != null) {
                            // The flag is true only when type.value() is 1; a type whose value is
                            // 2, for example, passes false.
                            ScheduleMonitor.completeAndCancelSchedule(
                                scheduleId,
                                type.value() == 1
                            )
                        }
                    } else {
                        mView?.showError(response.message)
                        val code = response.code
                        // These are the same recoveries as in share. The three reloads are
                        // separate requests whose replies can arrive in any order.
                        if (code == 400004 || code == 400002) {
                            getTodoDetail(todoId)
                            getTodoMembers(todoId)
                            getComments(todoId)
                            if (code == 400004) {
                                TodoMonitor.emitterTodo(TodoMonitor.TodoType.NO_RIGHT)
                            } else {
                                TodoMonitor.emitterTodo(TodoMonitor.TodoType.DELETE)
                            }
                        }
                    }
                }
            }, object : Consumer<Throwable> {
                @Throws(Exception::class)
                override fun accept(e: Throwable) {
                    XLog.e(e)
                    if (mView != null) {
                        mView!!.showError(if (mContext == null) null else mContext!!.resources.getString(R.string.config_network_error))
                    }
                }
            })
        mDisposables.add(disposable)
    }

    /**
     * Reloads the whole comment list. Share, deal, delete and both comment paths call it after
     * success, and each call adds another subscription to mDisposables.
     */
    override fun getComments(todoId: String?) {
        val single =
            ServiceFactory.create(TodoService::class.java).getComments(todoId)
        val disposable = ServiceFactory.create(TodoService::class.java).getComments(todoId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<BaseResponse<MutableList<TodoComment>>> {
                @Throws(Exception::class)
                override fun accept(response: BaseResponse<MutableList<TodoComment>>) {
                    if (response!!.isSussess) {
                        val commentList = response.data
                        // 按创建时间倒序
                        Collections.sort(commentList, object : Comparator<TodoComment> {
                            override fun compare(o1: TodoComment, o2: TodoComment): Int {
                                // The list is sorted in place before the view receives it. For
                                // createTime 200 and 100, compare(200, 100) finds o2 < o1 and
                                // returns -1, so 200 comes first. Equal times return 0 and keep
                                // their relative order, because Collections.sort is stable.
                                return if (o2.createTime < o1.createTime) -1 else if (o2.createTime == o1.createTime) 0 else 1
                            }
                        })
                        mView?.updateComments(commentList)
                    } else {
                        mView?.showError(response.message)
                    }
                }
            }, object : Consumer<Throwable> {
                @Throws(Exception::class)
                override fun accept(e: Throwable) {
                    XLog.e(e)
                    if (mView != null) {
                        mView!!.showError(if (mContext == null) null else mContext!!.resources.getString(R.string.config_network_error))
                    }
                }
            })
        mDisposables.add(disposable)
    }

    /**
     * Records a to_do_comment analytics event tagged as a text comment before sending, so the
     * event is tracked even if the request fails. On success it reloads comments and hides the
     * input panel.
     */
    override fun addTxtComment(todoId: String?, content: String?) {
        val extension: MutableMap<String, Any> = HashMap<String, Any>(1)
        extension["function_direction"] = "待办"
        extension["comment_type"] = "文本"
        EventTrace.track("to_do_comment", extension)
        val disposable = addComment(todoId, CommentType.TXT, content, null).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<BaseResponse<Any>> {
                @Throws(Exception::class)
                override fun accept(response: BaseResponse<Any>) {
                    if (response!!.isSussess) {
                        getComments(todoId)
                        mView?.hidePanel()
                    } else {
                        mView?.showError(response.message)
                        val code: Int = response.getCode()
                        if (code == 400004 || code == 400002) {
                            getTodoMembers(todoId)
                            getTodoDetail(todoId)
                            getComments(todoId)
                            if (code == 400004) {
                                TodoMonitor.emitterTodo(TodoMonitor.TodoType.NO_RIGHT)
                            } else {
                                TodoMonitor.emitterTodo(TodoMonitor.TodoType.DELETE)
                            }
                        }
                    }
                }
            }, object : Consumer<Throwable> {
                @Throws(Exception::class)
                override fun accept(e: Throwable) {
                    XLog.e(e)
                    mView?.showError(if (mContext == null) null else mContext!!.resources.getString(R.string.config_network_error))
                }
            })
        mDisposables.add(disposable)
    }

    /**
     * Tracks the event as a file comment, then uploads with type FILE. addImageComment takes the
     * same path with IMG and tracks no event.
     */
    override fun addFileComment(todoId: String?, paths: List<String>?) {
        val extension: MutableMap<String, Any> = HashMap<String, Any>(1)
        extension["function_direction"] = "待办"
        extension["comment_type"] = "文件"
        EventTrace.track("to_do_comment", extension)
        realFileComment(todoId, paths, UploadFileType.FILE)
    }

    /**
     * Clears the counter and both lists first, so counts from an earlier batch cannot trigger the
     * comment early. A null or empty list returns before any upload starts.
     */
    private fun realFileComment(todoId: String?, paths: List<String>?, type: UploadFileType) {
        mUploadFiles.clear()
        mUploadNum = 0
        mUploadPaths.clear()
        if (paths == null || paths.isEmpty()) {
            return
        }
        var allFileQualified = true
        // Every path is checked before any upload starts. It must exist, be a regular file and
        // have a name of 1 to 255 characters. Given one valid path and one whose name has 300
        // characters, nothing is uploaded and the name-too-long message is shown.
        for (path in paths) {
            val file = File(path)
            if (!file.exists() || !file.isFile || TextUtils.isEmpty(file.name) || file.name.length > 255) {
                allFileQualified = false
            }
        }
        if (allFileQualified) {
            // mUploadPaths is filled before the first upload starts, because its size is the
            // target count that uploadComplete compares against, even for a callback that arrives
            // during the loop.
            mUploadPaths.addAll(paths)
            for (path in paths) {
                uploadFile(todoId, path, type)
            }
        } else {
            mView?.showError(if (mContext == null) null else mContext!!.resources.getString(R.string.todo_upload_file_name_long))
        }
    }

    override fun addImageComment(todoId: String?, paths: List<String>?) {
        realFileComment(todoId, paths, UploadFileType.IMG)
    }

    /**
     * Hides the progress dialog and increments mUploadBatch. The check in uploadFile then ignores
     * results from uploads already started, and no comment is posted for the cancelled batch.
     */
    override fun cancelUpload() {
        mView?.hideUploadDialog()
        mUploadDisposables.clear()
        mUploadBatch++
    }

    /**
     * Requests audio access through AudioCameraObservable at low priority. Only when access is
     * granted does it open the recorder screen, passing 48 as the request code. The cast requires
     * mContext to be an Activity or null.
     */
    override fun openCamera() {
        mAudioObservable =
            AudioCameraObservable.register(AudioCameraType.AUDIO, AudioCameraPriority.LOW_PRIORITY)
                .subscribe(object : AudioCameraCallback {
                    override fun granted() {
                        ARouter.getInstance().build("/im/RecorderActivity")
                            .navigation(mContext as Activity?, 48)
                    }

                    // Shows the denial text and releases the registration; interrupted releases it
                    // without a message.
                    override fun denied(deniedMessage: String) {
                        mView?.showError(deniedMessage)
                        if (mAudioObservable != null) {
                            mAudioObservable?.unsubscribe()
                        }
                    }

                    /**
                     * 中断操作
                     */
                    override fun interrupted() {
                        if (mAudioObservable != null) {
                            mAudioObservable?.unsubscribe()
                        }
                    }
                })
    }


    // 上传文件
    private fun uploadFile(todoId: String?, path: String?, type: UploadFileType) {
        // The name is taken from the local path before the upload starts. The batch is captured so
        // the callback can tell whether cancelUpload ran in the meantime.
        val fileName = FileUtils.getFileName1(path)
        val batch = mUploadBatch
        UploadManager.upLoadFile(mContext, path, false, object : CompleteCallback {
            override fun onComplete(result: UploadResult) {
                // A callback from a cancelled batch returns here without touching the counter or
                // the list. For example, with three uploads where the second fails, cancelUpload
                // raises the batch, so the third result is dropped and mUploadNum stays at 2.
                if (batch != mUploadBatch) {
                    return
                }
                // The counter rises before the success check, so a failed result is counted too;
                // the failure path then cancels the batch.
                mUploadNum++
                if (result.isSucc) {
                    // Each record keeps the remote URL from the result, the local file name and
                    // size, and the numeric upload type. addComment serializes these records into
                    // the comment.
                    val uploadFile = UploadFile()
                    uploadFile.filePath = result.url
                    uploadFile.fileName = fileName
                    uploadFile.fileType = type.value()
                    uploadFile.fileSize = FileUtils.getFileSize(path)
                    mUploadFiles.add(uploadFile)
                    uploadComplete(todoId)
                    // 补充文件操作记录
                    addFileOptRecord(todoId, result.url, fileName)
                } else {
                    // A single failed upload ends the whole batch, and no partial file comment is
                    // sent.
                    mView?.showError(mContext?.resources?.getString(R.string.config_network_error))
                    cancelUpload()
                }
            }

            // error() ends the batch like a failed result does, but it shows no message and does
            // not count the file.
            override fun error() {
                cancelUpload()
            }
        })
    }

    /**
     * 添加待办文件操作记录
     */
    private fun addFileOptRecord(todoId: String?, url: String?, name: String?) {
        val process = "评论待办（" + todoId + ")"
        SafetyUserCase.getInstance().addFileOptRecord(url, name, FileRecordType.UPLOAD.value(), process)
    }

    /**
     * Runs after each successful upload. With three paths, the first two calls only show 1/3 and
     * 2/3. The third call reaches 3 >= 3, posts the file comment with all three records, and then
     * shows 3/3.
     */
    private fun uploadComplete(todoId: String?) {
        if (mUploadNum >= mUploadPaths.size) {
            fileComment(todoId, mUploadFiles)
        }
        mView?.updateUploadNum(mUploadNum.toString() + "/" + mUploadPaths.size)
    }

    private fun fileComment(todoId: String?, files: MutableList<UploadFile>?) {
        val disposable = addComment(todoId, CommentType.FILE, null, files).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<BaseResponse<Any>> {
                @Throws(Exception::class)
                override fun accept(response: BaseResponse<Any>) {
                    if (response!!.isSussess) {
                        getComments(todoId)
                        getTodoFiles(todoId)
                        mView?.hidePanel()
                    } else {
                        mView?.showError(response.message)
                        val code: Int = response.getCode()
                        if (code == 400004 || code == 400002) {
                            getTodoMembers(todoId)
                            getTodoDetail(todoId)
                            getComments(todoId)
                            if (code == 400004) {
                                TodoMonitor.emitterTodo(TodoMonitor.TodoType.NO_RIGHT)
                            } else {
                                TodoMonitor.emitterTodo(TodoMonitor.TodoType.DELETE)
                            }
                        }
                    }
                    mView?.hideUploadDialog()
                }
            }, object : Consumer<Throwable> {
                @Throws(Exception::class)
                override fun accept(e: Throwable) {
                    XLog.e(e)
                    if (mView != null) {
                        mView!!.showError(if (mContext == null) null else mContext!!.resources.getString(R.string.config_network_error))
                    }
                    if (mView != null) {
                        mView!!.hideUploadDialog()
                    }
                }
            })
        mDisposables.add(disposable)
    }

    /**
     * Requests the schedule detail with fixed extra arguments and passes only relationId to the
     * view. A successful response without data shows its message as a toast, and an unsuccessful
     * response shows nothing. Errors are logged under TAG and shown as a toast rather than through
     * the view.
     */
    override fun getScheduleDetail(scheduleId: String?) {
        ScheduleManager.getScheduleDetail(scheduleId, null, "", 0, 0, 0)
            .compose(TbRxUtils.observableSchedulers(TAG))
            .subscribe(object : BaseObserver<BaseResponse<ScheduleContentBean>>() {
                override fun onSuccess(bean: BaseResponse<ScheduleContentBean>) {
                    if (bean.isSussess) {
                        if (bean.getData() != null) {
                            mView?.setRelationId(bean.data?.relationId)
                        } else {
                            ToastUtils.showToast(bean.message)
                        }
                    }
                }

                override fun onFailure(e: Throwable) {
                    XLog.e(TAG, e)
                    ToastUtils.showToast(mContext?.getString(R.string.config_network_error))
                }
            })
    }

    /**
     * Builds the request body for both comment kinds and returns the Single unsubscribed, so
     * callers choose the threads and handle the reply. content is sent only for TXT with non-empty
     * text. files is sent only for FILE with a non-empty list, as a Gson JSON string. A FILE call
     * with no files sends just handleId and type.
     */
    fun addComment(
        todoId: String?,
        type: CommentType,
        content: String?,
        files: MutableList<UploadFile>?
    ): Single<BaseResponse<Any>> {
        val param: MutableMap<String, Any?> = HashMap()
        param["handleId"] = todoId
        param["type"] = type.value()
        if (type === CommentType.TXT && !TextUtils.isEmpty(content)) {
            param["content"] = content
        }
        if (type === CommentType.FILE && files != null && !files.isEmpty()) {
            param["files"] = Gson().toJson(files)
        }
        return ServiceFactory.create(TodoService::class.java).addComment(param)
    }

    override fun setScheduleId(scheduleId: String?) {
        this.scheduleId = scheduleId
    }

    companion object {
        /**
         * Log tag, also passed to TbRxUtils in getScheduleDetail.
         */
        const val TAG = "TodoDetailPresenterImpl"
    }
}

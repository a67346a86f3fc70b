package com.jallaza.todo.detail;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.api.PeldetorIMService;
import com.jallaza.todo.R;
import com.jallaza.todo.data.TodoUserCase;
import com.jallaza.todo.data.bean.TodoDetailItem;
import com.jallaza.todo.data.bean.TodoFile;
import com.jallaza.todo.data.bean.TodoMember;
import com.jallaza.todo.data.monitor.TodoMonitor;
import com.jallaza.todo.detail.comment.CommentType;
import com.jallaza.todo.detail.comment.TodoComment;
import com.jallaza.todo.detail.comment.UploadFile;
import com.jallaza.todo.detail.comment.UploadFileType;
import com.jallaza.todo.main.TodoDealType;
import com.jallaza.todo.source.data.TodoSource;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.manager.UploadManager;
import com.briroza.platform.common.safety.FileRecordType;
import com.briroza.platform.common.safety.SafetyUserCase;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraCallback;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraObservable;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraPriority;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraType;
import com.briroza.platform.framework.utils.FileUtils;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TodoDetailPresenterImpl implements TodoDetailPresenter {

    public static final String TAG = "TodoDetailPresenterImpl";

    /**
     * Filled by ARouter injection in the constructor; sysSource and isGroupMember use it without a
     * null check.
     */
    @Autowired(name = "/im/PeldetorIMService")
    PeldetorIMService mIMService;

    private TodoDetailView mView;
    private Context mContext;
    private CompositeDisposable mDisposables;
    private CompositeDisposable mUploadDisposables;
    private AudioCameraObservable mAudioObservable;

    /**
     * Metadata of the files in the current batch that uploaded successfully, posted together as
     * one comment.
     */
    private List<UploadFile> mUploadFiles;
    /**
     * Paths of the current batch; its size is the total that uploadComplete waits for.
     */
    private List<String> mUploadPaths;

    /**
     * Upload results received for the current batch, counting failures as well as successes.
     */
    private int mUploadNum = 0;


    TodoDetailPresenterImpl(Context context) {
        // Injection runs first so that mIMService is set before any method can use it.
        ARouter.getInstance().inject(this);
        this.mContext = context;
        this.mDisposables = new CompositeDisposable();
        this.mUploadDisposables = new CompositeDisposable();
        this.mUploadFiles = new ArrayList<>();
        this.mUploadPaths = new ArrayList<>();
    }

    @Override
    public void register(TodoDetailView view) {
        this.mView = view;
    }

    @Override
    public void unregister(TodoDetailView view) {
        this.mView = null;
        this.mContext = null;
        // clear, unlike dispose, leaves both composites usable for a later register, and disposing
        // pending requests keeps their callbacks from reaching the now null mView and mContext.
        this.mDisposables.clear();
        this.mUploadDisposables.clear();
        // Upload bookkeeping resets so that a later batch starts from zero.
        mUploadNum = 0;
        mUploadFiles.clear();
        mUploadPaths.clear();
    }


    @Override
    public void getTodoDetail(String todoId) {
        // A null or empty id skips the request, and the view gets no callback.
        if (TextUtils.isEmpty(todoId)) {
            return;
        }
        // A non-success response shows the server's message, while a thrown error is logged and
        // shown as the generic network message.
        Disposable disposable = TodoUserCase.getInstance().getTodoDetail(todoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSussess()) {
                        TodoDetailItem todoDetailItem = response.getData();
                        mView.updateTodoDetail(todoDetailItem);
                    } else {
                        mView.showError(response.getMessage());
                    }
                }, e -> {
                    XLog.e(e);
                    mView.showError(mContext.getResources().getString(R.string.net_work_exception));
                });
        // Tracked so that unregister can cancel it.
        mDisposables.add(disposable);
    }

    @Override
    public void getTodoMembers(String todoId) {
        if (TextUtils.isEmpty(todoId)) {
            return;
        }
        // Same request pattern as getTodoDetail, delivering the member list.
        Disposable disposable = TodoUserCase.getInstance().getTodoMembers(todoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSussess()) {
                        List<TodoMember> todoMembers = response.getData();
                        mView.updateTodoMembers(todoMembers);
                    } else {
                        mView.showError(response.getMessage());
                    }
                }, e -> {
                    XLog.e(e);
                    mView.showError(mContext.getResources().getString(R.string.net_work_exception));
                });
        mDisposables.add(disposable);
    }

    @Override
    public void getTodoFiles(String todoId) {
        if (TextUtils.isEmpty(todoId)) {
            return;
        }
        // Same request pattern as getTodoDetail, delivering the file list.
        Disposable disposable = TodoUserCase.getInstance().getTodoFiles(todoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSussess()) {
                        List<TodoFile> fileList = response.getData();
                        mView.updateTodoFiles(fileList);
                    } else {
                        mView.showError(response.getMessage());
                    }
                }, e -> {
                    XLog.e(e);
                    mView.showError(mContext.getResources().getString(R.string.net_work_exception));
                });
        mDisposables.add(disposable);
    }

    @Override
    public void sysSource(String sourceId) {
        // Null or empty source ids are ignored.
        if (!TextUtils.isEmpty(sourceId)) {
            Disposable disposable = mIMService.getGroup(sourceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(peldetorGroup -> {
                        TodoSource todoSource = new TodoSource();
                        todoSource.setSourceName(peldetorGroup.getGroupName());
                        todoSource.setSourceId(peldetorGroup.getGroupId());
                        todoSource.setSourceAvatar(peldetorGroup.getAvatar());
                        mView.updateTodoSource(todoSource);
                    }, XLog::e);
            mDisposables.add(disposable);
        }
    }

    @Override
    public void share(String todoId) {
        // Unlike the loaders, share does not check the id for emptiness.
        Disposable disposable = TodoUserCase.getInstance().share(todoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSussess()) {
                        // Success only reloads the comments.
                        getComments(todoId);
                    } else {
                        mView.showError(response.getMessage());
                        int code = response.getCode();
                        if (code == 400004 || code == 400002) {
                            getTodoMembers(todoId);
                            getTodoDetail(todoId);
                            getComments(todoId);
                            if (code == 400004) {
                                TodoMonitor.getInstance().emitterTodo(TodoMonitor.TodoType.NO_RIGHT);
                            } else {
                                TodoMonitor.getInstance().emitterTodo(TodoMonitor.TodoType.DELETE);
                            }
                        }
                    }
                }, e -> {
                    XLog.e(e);
                    mView.showError(mContext.getResources().getString(R.string.net_work_exception));
                });
        mDisposables.add(disposable);
    }

    @Override
    public void deleteTodo(String todoId) {
        Disposable disposable = TodoUserCase.getInstance().deleteTodo(todoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSussess()) {
                        // The DELETE event goes out before the detail and comments are reloaded.
                        TodoMonitor.getInstance().emitterTodo(TodoMonitor.TodoType.DELETE);
                        getTodoDetail(todoId);
                        getComments(todoId);
                    } else {
                        mView.showError(response.getMessage());
                    }
                }, e -> {
                    XLog.e(e);
                    mView.showError(mContext.getResources().getString(R.string.net_work_exception));
                });
        mDisposables.add(disposable);
    }

    @Override
    public void dealTodo(String todoId, TodoDealType type) {
        Disposable disposable = TodoUserCase.getInstance().dealTodo(todoId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSussess()) {
                        // The view gets the requested state at once, before comments and members
                        // are reloaded.
                        mView.updateTodoState(type);

                        getComments(todoId);
                        getTodoMembers(todoId);

                    } else {
                        mView.showError(response.getMessage());
                        int code = response.getCode();
                        // Same refresh as in share, except that detail is requested before
                        // members.
                        if (code == 400004 || code == 400002) {
                            getTodoDetail(todoId);
                            getTodoMembers(todoId);
                            getComments(todoId);
                            if (code == 400004) {
                                TodoMonitor.getInstance().emitterTodo(TodoMonitor.TodoType.NO_RIGHT);
                            } else {
                                TodoMonitor.getInstance().emitterTodo(TodoMonitor.TodoType.DELETE);
                            }
                        }
                    }
                }, e -> {
                    XLog.e(e);
                    mView.showError(mContext.getResources().getString(R.string.net_work_exception));
                });
        mDisposables.add(disposable);
    }

    @Override
    public void getComments(String todoId) {
        Disposable disposable = TodoUserCase.getInstance().getComments(todoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSussess()) {
                        List<TodoComment> comments = response.getData();
                        // The comparator puts t1 first, so the order is newest first: create times
                        // 100, 300, 200 become 300, 200, 100. The list from the response is sorted
                        // in place.
                        Collections.sort(comments, (todoComment, t1) -> Long.compare(t1.getCreateTime(), todoComment.getCreateTime()));
                        mView.updateComments(comments);
                    } else {
                        mView.showError(response.getMessage());
                    }
                }, e -> {
                    XLog.e(e);
                    mView.showError(mContext.getResources().getString(R.string.net_work_exception));
                });
        mDisposables.add(disposable);
    }

    @Override
    public void addTxtComment(String todoId, String content) {
        // Analytics event marking the comment type as text.
        EventTrace.track("to_do_comment", "comment_type", "文本");
        // A text comment passes its content with a null file list, while fileComment passes files
        // with null content.
        Disposable disposable = TodoUserCase.getInstance().addComment(todoId, CommentType.TXT, content, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSussess()) {
                        getComments(todoId);
                        // The input panel is hidden only after a successful post.
                        mView.hidePanel();
                    } else {
                        mView.showError(response.getMessage());
                        int code = response.getCode();
                        if (code == 400004 || code == 400002) {
                            getTodoMembers(todoId);
                            getTodoDetail(todoId);
                            getComments(todoId);
                            if (code == 400004) {
                                TodoMonitor.getInstance().emitterTodo(TodoMonitor.TodoType.NO_RIGHT);
                            } else {
                                TodoMonitor.getInstance().emitterTodo(TodoMonitor.TodoType.DELETE);
                            }
                        }
                    }
                }, e -> {
                    XLog.e(e);
                    mView.showError(mContext.getResources().getString(R.string.net_work_exception));
                });
        mDisposables.add(disposable);
    }

    @Override
    public void addFileComment(String todoId, List<String> filePaths) {
        EventTrace.track("to_do_comment", "comment_type", "文件");
        realFileComment(todoId, filePaths, UploadFileType.FILE);
    }

    /**
     * Shared by file and image comments; uploadFileType only sets each UploadFile's file type.
     */
    private void realFileComment(String todoId, List<String> filePaths, UploadFileType uploadFileType) {
        // State is reset before the empty check, so even a null or empty list discards any earlier
        // batch.
        mUploadFiles.clear();
        mUploadNum = 0;
        mUploadPaths.clear();
        if (filePaths == null || filePaths.isEmpty()) {
            return;
        }
        boolean allFileVaild = true;
        //  检测每个文件是否存在且文件名长度不超过255
        for (String path : filePaths) {
            // One bad path rejects the whole batch, and nothing is uploaded. A missing file and a
            // 256-character name both fail here and lead to the same message.
            File file = new File(path);
            if (!file.exists() || !file.isFile() || TextUtils.isEmpty(file.getName()) || file.getName().length() > 255) {
                allFileVaild = false;
            }
        }

        if (allFileVaild) {
            // Paths are recorded before any upload starts, so uploadComplete always compares
            // against the full batch size, such as 3 for three paths.
            mUploadPaths.addAll(filePaths);
            for (String path : filePaths) {
                uploadFile(todoId, path, uploadFileType);
            }
        } else {
            mView.showError(mContext.getResources().getString(R.string.todo_upload_file_name_long));
        }

    }

    @Override
    public void addImageComment(String todoId, List<String> filePaths) {
        // Images take the same route as files but send no analytics event.
        realFileComment(todoId, filePaths, UploadFileType.IMG);

    }

    @Override
    public void cancelUpload() {
        // clear stops every in-flight upload and leaves mUploadDisposables reusable. The count and
        // the collected files stay as they are until the next batch resets them.
        mUploadDisposables.clear();
    }

    @Override
    public void openCamera() {
        // Asks for the AUDIO resource at LOW_PRIORITY and keeps the handle so that denied and
        // interrupted can unsubscribe it.
        mAudioObservable = AudioCameraObservable.register(AudioCameraType.AUDIO, AudioCameraPriority.LOW_PRIORITY).subscribe(new AudioCameraCallback() {
            @Override
            public void granted() {
                // mContext is cast to Activity, so a presenter built with any other context throws
                // ClassCastException here; 48 is the request code the result is delivered with.
                ARouter.getInstance().build("/im/RecorderActivity").navigation((Activity) mContext, 48);
            }

            @Override
            public void denied(String hint) {
                mView.showError(hint);
                if (mAudioObservable != null) {
                    mAudioObservable.unsubscribe();
                }
            }

            @Override
            public void interrupted() {
                if (mAudioObservable != null) {
                    mAudioObservable.unsubscribe();
                }
            }
        });

    }

    @Override
    public void isGroupMember(String groupId, Consumer<Boolean> consumer) {
        // The consumer is called only on success, on the main thread; an error is only logged, and
        // the consumer is never called.
        Disposable disposable = mIMService.isGroupMember(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, e -> XLog.e(TAG, e));
        mDisposables.add(disposable);
    }


    /**
     * 把要发送的图片/文件，上传至文件服务器
     */
    private void uploadFile(String todoId, String filePath, UploadFileType uploadFileType) {
        // The same name is used for the upload, the comment entry and the file record.
        String fileName = FileUtils.getFileName1(filePath);
        // Threading comes from TbRxUtils here, not from the io and main-thread pair used
        // elsewhere.
        Disposable disposable = UploadManager.upLoadFileAsync(filePath, "", fileName)
                .compose(TbRxUtils.singleSchedulers("TDPI-uf"))
                .subscribe(uploadResult -> {
                    // The count goes up before success is checked, so a failed upload still
                    // advances the batch count.
                    mUploadNum++;
                    if (uploadResult.isSucc()) {
                        UploadFile uploadFile = new UploadFile();
                        uploadFile.setFilePath(uploadResult.getUrl());
                        uploadFile.setFileName(fileName);
                        uploadFile.setFileType(uploadFileType.value());
                        uploadFile.setFileSize(FileUtils.getFileSize(filePath));
                        mUploadFiles.add(uploadFile);
                        // uploadComplete runs after this file is added, so on the last result the
                        // posted list already includes it.
                        uploadComplete(todoId);
                        addFileOptRecord(todoId, uploadResult.getUrl(), fileName);
                    } else {
                        mView.showError(mContext.getResources().getString(R.string.net_work_exception));
                        mView.hideUploadDialog();
                        // Any failure cancels the rest of the batch.
                        cancelUpload();
                    }
                }, e -> {
                    XLog.e(TAG, e);
                    mView.showError(mContext.getResources().getString(R.string.net_work_exception));
                    mView.hideUploadDialog();
                    cancelUpload();
                });
        mUploadDisposables.add(disposable);
    }


    private void addFileOptRecord(String todoId, String url, String fileName) {
        String title = "评论待办" + "（" + todoId + ")";
        SafetyUserCase.getInstance().addFileOptRecord(url, fileName, FileRecordType.UPLOAD.value(), title);
    }

    /**
     * 判断所有文件是否都上传完成
     */
    private void uploadComplete(String todoId) {
        // With three paths, the second result brings the count to 2, so only "2/3" is shown. The
        // third brings it to 3, which posts the comment and then shows "3/3".
        if (mUploadNum >= mUploadPaths.size()) {
            fileComment(todoId, mUploadFiles);
        }
        mView.updateUploadNum(mUploadNum + "/" + mUploadPaths.size());
    }

    private void fileComment(String todoId, List<UploadFile> files) {
        // One FILE comment carries the whole list and no text.
        Disposable disposable = TodoUserCase.getInstance().addComment(todoId, CommentType.FILE, null, files)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSussess()) {
                        getComments(todoId);
                        getTodoFiles(todoId);
                        mView.hidePanel();
                    } else {
                        mView.showError(response.getMessage());
                        int code = response.getCode();
                        if (code == 400004 || code == 400002) {
                            getTodoMembers(todoId);
                            getTodoDetail(todoId);
                            getComments(todoId);
                            if (code == 400004) {
                                TodoMonitor.getInstance().emitterTodo(TodoMonitor.TodoType.NO_RIGHT);
                            } else {
                                TodoMonitor.getInstance().emitterTodo(TodoMonitor.TodoType.DELETE);
                            }
                        }
                    }
                    // The upload dialog closes after any server response, success or not; the
                    // error handler below closes it too.
                    mView.hideUploadDialog();
                }, e -> {
                    XLog.e(e);
                    mView.showError(mContext.getResources().getString(R.string.net_work_exception));
                    mView.hideUploadDialog();
                });
        mDisposables.add(disposable);
    }
}

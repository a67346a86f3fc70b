/*
 * Loads directory listings off the main thread and keeps the view in step with selection changes.
 * register must come first: it sets the view, creates the disposable container and subscribes to
 * ChatFileMonitor. getChildFiles and getRootFiles both run getFiles, which builds rows on an IO
 * thread and hands them to updateFiles on the main thread. unregister drops the subscriptions and
 * the view, and clears the shared selection.
 */
package com.briroza.platform.common.file.select.list;

import android.text.TextUtils;
import android.util.Pair;

import com.briroza.platform.common.R;
import com.briroza.platform.common.file.select.ChatFileInfo;
import com.briroza.platform.common.file.select.ChatFileMonitor;
import com.briroza.platform.common.file.select.ChatFileSelector;
import com.briroza.platform.common.file.select.FileType;
import com.briroza.platform.common.file.select.PickerUtil;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FileListPresenterImpl implements FileListPresenter {
    public static final String TAG = "FileListPresenterImpl";
    /**
     * Created in register. The monitor subscription and each load go here so unregister can cancel
     * them.
     */
    private CompositeDisposable mDisposables;
    private FileView mView;

    /**
     * A null filter lists every entry.
     */
    private FileFilter mFilter;

    FileListPresenterImpl() {
    }

    @Override
    public void register(FileView view) {
        mView = view;
        mDisposables = new CompositeDisposable();
        initMonitor();
    }

    private void initMonitor() {
        Disposable disposable = ChatFileMonitor.getInstance().getMessageDBMonitor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fileSelectTypeChatFileInfoPair -> dataChanged(fileSelectTypeChatFileInfoPair));
        mDisposables.add(disposable);
    }

    private void dataChanged(Pair<ChatFileMonitor.FileSelectType, ChatFileInfo> fileSelectTypeChatFileInfoPair) {
        XLog.d(TAG, "type:" + fileSelectTypeChatFileInfoPair.first);
        // Both selection cases refresh the count and total size, and only removal also redraws the
        // item. The limit cases put the configured maximum into an error string.
        switch (fileSelectTypeChatFileInfoPair.first) {
            case SELECTED_ADD:
                mView.updateSelectNum(ChatFileSelector.getInstance().getSelected().size());
                mView.updateSelectSize(ChatFileSelector.getInstance().getSumSize());
                break;
            case SELECTED_REMOVE:
                mView.updateSelectNum(ChatFileSelector.getInstance().getSelected().size());
                mView.updateSelectSize(ChatFileSelector.getInstance().getSumSize());
                mView.updateView(fileSelectTypeChatFileInfoPair.second);
                break;
            case SELECT_OUT_LIMIT:
                mView.showError(String.format(mView.getContext().getResources().getString(R.string.file_select_out_limit), ChatFileSelector.getInstance().getMaxSelectNum()));
                break;
            case SELECT_OUT_LENGTH:
                mView.showError(String.format(mView.getContext().getResources().getString(R.string.file_select_size_limit), PickerUtil.getFileIntSizeString(ChatFileSelector.getInstance().getmMaxLength())));
                break;
        }
    }

    @Override
    public void unregister(FileView view) {
        // clear cancels pending loads and the monitor subscription. Clearing the selection means
        // the next screen starts with nothing chosen.
        mDisposables.clear();
        mView = null;
        ChatFileSelector.getInstance().clearSelect();
    }

    @Override
    public void setFileFilter(FileFilter filter) {
        this.mFilter = filter;
    }

    @Override
    public void getChildFiles(String parent) {
        getFiles(true, parent);
    }

    @Override
    public void getRootFiles(String parent) {
        getFiles(false, parent);
    }

    private void getFiles(boolean isHeader, String parent) {
        // The file type is read here, before the load is scheduled, and the sort comparator
        // captures it.
        FileType fileType = mView.getFileType();
        //创建，只有当订阅时，创建代码才会执行
        Disposable disposable = Single.create((SingleOnSubscribe<List<ChatFileInfo>>) emitter -> {
            List<ChatFileInfo> layouts = new ArrayList<>();
            // Only child listings start with a header row.
            if (isHeader) {
                layouts.add(new ChatFileInfo(1, new File(parent)));
            }

            // An empty path gives only the optional header row, and the success handler also shows
            // the empty-path error.
            if (!TextUtils.isEmpty(parent)) {

                File dirs = new File(parent);

                File[] files;
                if (mFilter == null) {
                    files = dirs.listFiles();
                } else {
                    files = dirs.listFiles(mFilter);
                }
                // listFiles returns null when the path is not a readable directory, and this ends
                // in the failure handler.
                if (files == null) {
                    emitter.onError(new Throwable("files为空"));
                    return;
                }
                List<File> fileList = Arrays.asList(files);
                // WE_CHAT lists the newest first. Every other type puts folders before files and
                // sorts each group by name. For example, [b.txt, A, a.txt], where A is a folder,
                // becomes [A, a.txt, b.txt].
                Collections.sort(fileList, (file, t1) -> {
                    if (fileType == FileType.WE_CHAT) {
                        return Long.compare(t1.lastModified(), file.lastModified());
                    }
                    if (file.isFile() && t1.isDirectory()) {
                        return 1;
                    }
                    // 文件夹优先
                    if (file.isDirectory() && t1.isFile()) {
                        return -1;
                    }
                    // 同类型文件名排序
                    return file.getName().compareTo(t1.getName());
                });
                for (File file : fileList) {
                    // Names that start with a dot are skipped.
                    if (file.getName().startsWith(".")) {
                        continue;
                    }
                    // An entry that is neither a directory nor a file, or that vanished after
                    // listing, gives no row.
                    if (file.isDirectory() && file.exists()) {
                        layouts.add(new ChatFileInfo(2, file));
                    }
                    if (file.isFile() && file.exists()) {
                        layouts.add(new ChatFileInfo(3, file));
                    }
                }
            }

            emitter.onSuccess(layouts);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //订阅(订阅以上两步的操作)
                .subscribe(layouts -> {
                    // The rows are still delivered after the empty-path error.
                    if (TextUtils.isEmpty(parent)) {
                        mView.showError(mView.getContext().getResources().getString(R.string.file_path_empty));
                    }
                    mView.updateFiles(layouts);
                }, thr -> {
                    mView.showError(mView.getContext().getResources().getString(R.string.file_fail));
                    XLog.e(thr);
                });

        mDisposables.add(disposable);
    }
}

/*
 * Presenter that feeds the selected-files screen from the ChatFileSelector singleton. register
 * stores the view and subscribes to ChatFileMonitor's change stream. A SELECTED_REMOVE event
 * re-reads the whole selection and pushes it to the view; other event types are only logged.
 * unregister clears the subscription before dropping the view, so events stop before the reference
 * goes.
 */
package com.briroza.platform.common.file.select.selected;

import android.util.Pair;

import com.briroza.platform.common.file.select.ChatFileInfo;
import com.briroza.platform.common.file.select.ChatFileMonitor;
import com.briroza.platform.common.file.select.ChatFileSelector;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class FileSelectPresenterImpl implements FileSelectPresenter {

    public final static String TAG = "FileSelectPresenterImpl";
    private FileSelectView mView;
    /**
     * Holds the monitor subscription; clear() disposes it but keeps the container usable for a
     * later register.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    FileSelectPresenterImpl(){
    }

    @Override
    public void register(FileSelectView view) {
        mView = view;

        initMonitor();
    }

    @Override
    public void unregister(FileSelectView view) {
        //释放
        mDisposables.clear();
        mView = null;
    }

    private void initMonitor() {
        // Events are delivered on the main thread because dataChanged updates the view.
        Disposable subscribe = ChatFileMonitor.getInstance().getMessageDBMonitor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(typePair -> dataChanged(typePair));

        mDisposables.add(subscribe);

    }

    private void dataChanged(Pair<ChatFileMonitor.FileSelectType, ChatFileInfo> pair) {
        XLog.d(TAG, "type:" + pair.first);

        switch (pair.first){
            case SELECTED_REMOVE:
                mView.updateFiles(ChatFileSelector.getInstance().getSelected());
                break;
            default:
                break;
        }
    }



    @Override
    public void getSelectFiles() {
        List<ChatFileInfo> files = ChatFileSelector.getInstance().getSelected();
        mView.updateFiles(files);
    }

}

/*
 * Bridges picker selection events to the preview view. register stores the view and subscribes to
 * ImagePickMonitor's stream on the main thread. Each event then either refreshes the selected
 * count from ImageSelector or shows a formatted limit error. unregister disposes the subscription
 * and drops the view, so register must come first, and each later register builds a fresh
 * disposable set.
 */
package com.briroza.platform.common.imagepick.preview;

import android.util.Pair;

import com.briroza.platform.common.R;
import com.briroza.platform.common.file.select.PickerUtil;
import com.briroza.platform.common.imagepick.model.MediaInfo;
import com.briroza.platform.common.imagepick.monitor.ImagePickMonitor;
import com.briroza.platform.common.imagepick.seletor.ImageSelector;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ImagePrePresenterImpl implements ImagePrePresenter {
    public static final String TAG = "ImagePrePresenterImpl";
    private ImagePrePresenter.PreView mView;
    /**
     * Created anew in each register; unregister expects it to exist already.
     */
    private CompositeDisposable mDisposables;

    ImagePrePresenterImpl() {

    }

    @Override
    public void register(PreView view) {
        mView = view;
        mDisposables = new CompositeDisposable();
        initMonitor();
    }

    private void initMonitor() {
        Disposable monitor = ImagePickMonitor.getInstance()
                .getImagePickMonitor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> dataChanged(pair));
        mDisposables.add(monitor);
    }

    /**
     * observeOn in initMonitor delivers events on the main thread, so the view is touched directly
     * here. Add and remove both report the current size of the shared selection list rather than a
     * change; event types not listed are ignored.
     */
    private void dataChanged(Pair<ImagePickMonitor.MediaSelectType, MediaInfo> pair) {
        XLog.d(TAG, "type:" + pair.first);
        switch (pair.first) {
            case SELECTED_ADD:
            case SELECTED_REMOVE:
                mView.updateSelectNum(ImageSelector.getInstance().getSelected().size());
                break;
            case SELECT_OUT_LIMIT:
                // The maximum count from ImageSelector, 9 unless set otherwise, fills the format
                // argument of the resource string.
                mView.showError(String.format(mView.getContext().getResources().getString(R.string.file_select_out_limit),
                        ImageSelector.getInstance().getMaxSelectNum()));
                break;
            case SELECT_OUT_LENGTH:
                // The byte limit from ImageSelector is turned into a readable size by PickerUtil
                // before it goes into the format.
                mView.showError(String.format(mView.getContext().getResources()
                                .getString(R.string.file_select_size_limit),
                        PickerUtil.getFileIntSizeString(ImageSelector.getInstance().getMaxLength())));
                break;
        }
    }

    @Override
    public void unregister(PreView view) {
        // clear disposes the monitor subscription but keeps the container reusable, and the view
        // is nulled after that, so no later event reaches it.
        mDisposables.clear();
        mView = null;
    }
}

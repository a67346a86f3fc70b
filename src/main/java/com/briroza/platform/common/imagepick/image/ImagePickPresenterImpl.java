/*
 * Drives the picker screen. register subscribes to ImagePickMonitor selection events on the main
 * thread. init and getAlbums query MediaLoaderUtil for albums, and results and events become calls
 * on the registered ImageView. register must come first, since it sets mView and creates
 * mDisposables that later calls use. unregister cancels the subscription and drops the view.
 */
package com.briroza.platform.common.imagepick.image;

import android.app.Activity;
import android.util.Pair;

import com.briroza.platform.common.R;
import com.briroza.platform.common.file.select.PickerUtil;
import com.briroza.platform.common.imagepick.ImagePickManager;
import com.briroza.platform.common.imagepick.ImagePickOption;
import com.briroza.platform.common.imagepick.model.MediaInfo;
import com.briroza.platform.common.imagepick.monitor.ImagePickMonitor;
import com.briroza.platform.common.imagepick.seletor.ImageSelector;
import com.briroza.platform.common.imagepick.util.MediaLoaderUtil;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ImagePickPresenterImpl implements ImagePickPresenter {

    public static final String TAG = "ImagePickPresenterImpl";
    private ImageView mView;
    /**
     * Holds the monitor subscription so unregister can cancel it; it is created anew on each
     * register.
     */
    private CompositeDisposable mDisposables;

    ImagePickPresenterImpl() {

    }

    @Override
    public void register(ImageView view) {
        mView = view;
        mDisposables = new CompositeDisposable();
        initMonitor();
    }


    private void initMonitor() {
        // observeOn moves delivery to the main thread, since dataChanged updates views.
        Disposable disposable = ImagePickMonitor.getInstance().getImagePickMonitor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(imagePickMonitorPair -> {
                    dataChanged(imagePickMonitorPair);
                });
        mDisposables.add(disposable);
    }

    private void dataChanged(Pair<ImagePickMonitor.MediaSelectType, MediaInfo> pair) {
        XLog.d(TAG, "type:" + pair.first);
        // Add and remove both recount the selection from ImageSelector and redraw only the changed
        // item. The two limit events fill the limit into an error string, and other types are
        // ignored.
        switch (pair.first) {
            case SELECTED_ADD:
            case SELECTED_REMOVE:
                mView.updateSelectNum(ImageSelector.getInstance().getSelected().size());
                mView.updateImageView(pair.second);
                break;
            case SELECT_OUT_LIMIT:
                mView.showError(String.format(mView.getContext().getResources().getString(R.string.file_select_out_limit),
                        ImageSelector.getInstance().getMaxSelectNum()));
                break;
            case SELECT_OUT_LENGTH:
                mView.showError(String.format(mView.getContext().getResources().getString(R.string.file_select_size_limit),
                        PickerUtil.getFileIntSizeString(ImageSelector.getInstance().getMaxLength())));
                break;
            default:
        }
    }

    @Override
    public void unregister(ImageView view) {
        mDisposables.clear();
        mView = null;
    }


    @Override
    public void init(Activity activity) {
        getAlbums(activity, true);
    }

    @Override
    public void getAlbums(Activity activity) {
        getAlbums(activity, false);
    }

    /**
     * getFirst is true only from init: it loads thumbnails before the full query and then shows
     * the first album. From getAlbums only the album list changes.
     */
    private void getAlbums(Activity activity, boolean getFirst) {
        // 3 is the media type used when ImagePickManager has no option; in that case both mime
        // arrays stay null.
        int mediaType = 3;
        ImagePickOption option = ImagePickManager.getInstance().getOption();
        String[] imageMineType = null;
        String[] videoMineType = null;
        if (option != null) {
            mediaType = option.getMediaType();
            imageMineType = option.getImageMimeTypes();
            videoMineType = option.getVideoMimeTypes();
        }
        if (getFirst) {
            //1、先加载缩略图。
            MediaLoaderUtil.loadThumbnails(activity, mediaType, imageMineType, videoMineType);
        }
        //2、一次加载全部数据
        MediaLoaderUtil.loadMediaWithAlbum(activity, mediaType, imageMineType, videoMineType, (list) -> {
            mView.updateAlbums(list);
            // A null or empty list still reaches updateAlbums, but no first album is shown.
            if (getFirst && list != null && !list.isEmpty()) {
                mView.updateTitle(list.get(0).getAlbumName());
                mView.updateImages(list.get(0).getList());
            }
        });
    }
}

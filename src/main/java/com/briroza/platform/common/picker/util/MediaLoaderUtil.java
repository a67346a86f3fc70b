/*
 * Static entry points that query local images and videos through Android loaders and deliver the
 * results with RxJava. Each query type gets its own MediaLoader, whose emitter is attached when
 * the merged Flowable is subscribed. The loader is then started under a fixed LoaderManager id: 0
 * for image media, 1 for image thumbnails, 2 for video media and 3 for video thumbnails. Media
 * results are merged and time-sorted, and can optionally be grouped into albums before reaching
 * the caller's Consumer on the main thread. Thumbnail results are written into ThumbnailsUtil
 * instead. The shared change flags force a loader to be recreated on its next use after
 * dataChange.
 */
package com.briroza.platform.common.picker.util;

import android.app.Activity;
import android.app.LoaderManager;
import android.os.Bundle;
import android.util.Pair;

import com.briroza.platform.common.picker.loader.MediaLoader;
import com.briroza.platform.common.picker.model.AlbumInfo;
import com.briroza.platform.common.picker.model.MediaInfo;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 加载本地图片和视频静态帮助类
 *
 */

public class MediaLoaderUtil {

    /**
     * One flag per loader id. Each is set by dataChange and cleared only by the branch that
     * destroys that loader, so a pending video flag survives any number of image-only loads.
     */
    private static boolean imageChange = false;
    private static boolean videoChange = false;
    private static boolean imageThumbChange = false;
    private static boolean videoThumbChange = false;

    /**
     * LoaderManager.initLoader reuses an existing loader with the same id, so calling this makes
     * the next load of each kind destroy that loader and start a fresh one.
     */
    public static void dataChange(){
        imageChange = true;
        imageThumbChange = true;
        videoChange = true;
        videoThumbChange = true;
    }

    /**
     * 默认加载图片和视频
     */
    public static final int FLAG_QUERY_DEFAULT = 3;
    /**
     * 仅加载图片
     */
    public static final int FLAG_QUERY_IMAGE = 1 << 0;
    /**
     * 仅加载视频
     */
    public static final int FLAG_QUERY_VEDIO = 1 << 1;

    /**
     * 加载缩略图使用， 查询视频和图片
     *
     * @param flag    查询标识，{@link #FLAG_QUERY_DEFAULT} FLAG_QUERY_IMAGE FLAG_QUERY_VEDIO
     */
    public static void loadThumbnails(Activity activity, int flag) {
        loadThumbnails(activity, flag, null);
    }

    /**
     * Empties the shared thumbnail map before any loader is started, so paths from a previous run
     * are not mixed in. FLAG_QUERY_DEFAULT (3) sets both bits and runs both branches; a flag of 0
     * runs neither and leaves the map empty.
     */
    public static void loadThumbnails(Activity activity, int flag, Bundle args) {
        //清除数据
        ThumbnailsUtil.clear();
        List<Flowable<Pair<Integer, String>>> list = new ArrayList<>();
        if ((flag & FLAG_QUERY_IMAGE) == FLAG_QUERY_IMAGE) { //查询图片
            final MediaLoader loader = new MediaLoader(activity, null);
            // Flowable.create is lazy, so the loader receives its emitter only once the merged
            // stream is subscribed further down. BUFFER keeps every emitted pair until the
            // subscriber consumes it.
            Flowable<Pair<Integer, String>> flowable = Flowable.create(new FlowableOnSubscribe<Pair<Integer, String>>() {
                @Override
                public void subscribe(FlowableEmitter<Pair<Integer, String>> e) throws Exception {
                    loader.setmEmitter(e);
                }
            }, BackpressureStrategy.BUFFER);
            list.add(flowable);
            if (imageThumbChange){
                activity.getLoaderManager().destroyLoader(1);
                imageThumbChange = false;
            }
            // Loader id 1 is reserved for image thumbnails; ids 0 and 2 are used by getMedias and
            // 3 by the video branch.
            activity.getLoaderManager().initLoader(1, args, loader);
        }
        if ((flag & FLAG_QUERY_VEDIO) == FLAG_QUERY_VEDIO) {    //查询视频
            final MediaLoader loader = new MediaLoader(activity, null);
            Flowable<Pair<Integer, String>> flowable = Flowable.create(new FlowableOnSubscribe<Pair<Integer, String>>() {
                @Override
                public void subscribe(FlowableEmitter<Pair<Integer, String>> e) throws Exception {
                    loader.setmEmitter(e);
                }
            }, BackpressureStrategy.BUFFER);
            list.add(flowable);

            if (videoThumbChange){
                LoaderManager manager = activity.getLoaderManager();
                manager.destroyLoader(3);
                videoThumbChange = false;
            }
            activity.getLoaderManager().initLoader(3, args, loader);
        }
        if (list.size() > 0) {
            // Both subscription and delivery happen on the io scheduler, so ThumbnailsUtil.put
            // runs off the main thread. Errors are only logged.
            Flowable.merge(list).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer<Pair<Integer, String>>() {
                @Override
                public void accept(Pair<Integer, String> pair) throws Exception {
                    ThumbnailsUtil.put(pair.first, pair.second);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    onError(throwable);
                }
            });
        }
    }

    /**
     * 加载单独的数据，不进行归类
     * Flowable动态加载(图片或视频)
     * @param activity 当前activity
     * @param flag     查询标识，{@link #FLAG_QUERY_DEFAULT} FLAG_QUERY_IMAGE FLAG_QUERY_VEDIO
     */
    public static void loadMediaWithoutAlbum(Activity activity, int flag, Consumer<List<MediaInfo>> consumer) {
        // getMedias returns null when flag selects no type, in which case nothing is subscribed
        // and the consumer is never called.
        Single<List<MediaInfo>> single = getMedias(activity, flag, null);
        if (null != single) {
            single.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            onError(throwable);
                        }
                    });
        }
    }

    /**
     * 加载带分类的数据
     * Flowable动态加载(图片或视频)， 会自动对数据进行分类
     * @param activity 当前activity
     * @param flag     查询标识，{@link #FLAG_QUERY_DEFAULT} FLAG_QUERY_IMAGE FLAG_QUERY_VEDIO
     */
    public static void loadMediaWithAlbum(Activity activity, int flag, Consumer<List<AlbumInfo>> consumer) {
        loadMediaWithAlbum(activity, flag, consumer, null);
    }

    /**
     * Flowable动态加载(图片或视频)， 会自动对数据进行分类
     * @param activity 当前activity
     * @param flag     查询标识，{@link #FLAG_QUERY_DEFAULT} FLAG_QUERY_IMAGE FLAG_QUERY_VEDIO
     * @param consumer 数据加载完毕返回数据
     * @param args     loadManager 参数
     */
    public static void loadMediaWithAlbum(Activity activity, int flag, Consumer<List<AlbumInfo>> consumer, Bundle args) {

        // The grouping in getAlbumInfos runs in map before observeOn, so it executes on the io
        // scheduler. Only the final album list is handed to the consumer on the main thread.
        Single<List<MediaInfo>> single = getMedias(activity, flag, args);
        if (null != single) {
            single.map(new Function<List<MediaInfo>, List<AlbumInfo>>() {
                @Override
                public List<AlbumInfo> apply(List<MediaInfo> mediaInfos) {
                    return getAlbumInfos(mediaInfos);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            onError(throwable);
                        }
                    });
        }
    }

    /**
     * 获得按时间排序的MediaInfo Single数据
     * @param activity 当前activity
     * @param flag     查询标识，{@link #FLAG_QUERY_DEFAULT} FLAG_QUERY_IMAGE FLAG_QUERY_VEDIO
     * @param args     参数
     * @return single对象，没有查询任何类型时返回null
     */
    private static Single<List<MediaInfo>> getMedias(Activity activity, int flag, Bundle args) {
        // The image and video sections match the thumbnail path but use loader ids 0 and 2 and the
        // imageChange/videoChange flags.
        List<Flowable<MediaInfo>> list = new ArrayList<>();
        if ((flag & FLAG_QUERY_IMAGE) == FLAG_QUERY_IMAGE) { //查询图片
            final MediaLoader loader = new MediaLoader(activity, null);
            Flowable<MediaInfo> flowable = Flowable.create(new FlowableOnSubscribe<MediaInfo>() {
                @Override
                public void subscribe(FlowableEmitter<MediaInfo> e) throws Exception {
                    loader.setmEmitter(e);
                }
            }, BackpressureStrategy.BUFFER);
            list.add(flowable);
            if (imageChange){
                activity.getLoaderManager().destroyLoader(0);
                imageChange = false;
            }
            activity.getLoaderManager().initLoader(0, args, loader);
        }
        if ((flag & FLAG_QUERY_VEDIO) == FLAG_QUERY_VEDIO) {    //查询视频
            final MediaLoader loader = new MediaLoader(activity, null);
            Flowable<MediaInfo> flowable = Flowable.create(new FlowableOnSubscribe<MediaInfo>() {
                @Override
                public void subscribe(FlowableEmitter<MediaInfo> e) throws Exception {
                    loader.setmEmitter(e);
                }
            }, BackpressureStrategy.BUFFER);
            list.add(flowable);
            if (videoChange){
                LoaderManager manager = activity.getLoaderManager();
                manager.destroyLoader(2);
                videoChange = false;
            }
            activity.getLoaderManager().initLoader(2, args, loader);
        }
        if (list.size() > 0) {
            // toSortedList emits a single list only after every merged Flowable completes, so the
            // Single stays pending until each started loader's emitter finishes. An error from
            // either source goes to the error consumer instead.
            return Flowable.merge(list).toSortedList(new MediaInfo.TimeComparetor());
        } else {
            return null;
        }
    }

    /**
     * 专门用于加载表情中的照片使用
     * @param activity 需要加载的activity
     * @param consumer 加载结束后会返回的数据
     */
    public static void loadMediaForExpression(Activity activity, Consumer<List<AlbumInfo>> consumer) {
        // Only the image loader (id 0) receives this Bundle, because FLAG_QUERY_IMAGE skips the
        // video branch.
        Bundle args = new Bundle();
        args.putInt("image", 1);
        loadMediaWithAlbum(activity, FLAG_QUERY_IMAGE, consumer, args);
    }

    /**
     * 基于MediaItem 组装 AlbumItem
     *
     * @param mediaItems 需要组装的列表
     * @return AlbumInfo的列表
     */
    private static List<AlbumInfo> getAlbumInfos(List<MediaInfo> mediaItems) {
        // Groups items by getDisplayName, keeping albums in the order their first item appears in
        // the time-sorted input. For example, names A, B, A give [A with 2 items, B with 1]. An
        // empty input returns an empty list.
        List<AlbumInfo> albumlist = new ArrayList<>();
        HashMap<String, AlbumInfo> albummap = new HashMap<>();
        if (mediaItems.size() > 0) {
            for (MediaInfo item : mediaItems) {
                //在albummap中查找AlbumItem
                if (albummap.containsKey(item.getDisplayName())) {
                    AlbumInfo albumInfo = albummap.remove(item.getDisplayName());
                    //如果有就将item添加（add）进已有的AlbumItem中：
                    int index = 0;
                    // Index stays 0 when the list does not contain the album by equals; otherwise
                    // the album object is written back at its own position.
                    if (albumlist.contains(albumInfo))
                        index = albumlist.indexOf(albumInfo);
                    albumInfo.getList().add(item);
                    //将其覆盖换入albummap
                    albumlist.set(index, albumInfo);
                    albummap.put(item.getDisplayName(), albumInfo);
                } else {
                    //没有就新建AlbumItem，并初始化id、路径、名称等参数
                    List<MediaInfo> datalist = new ArrayList<>();
                    datalist.add(item);
                    // A new album takes its id and paths from the first item placed in it; later
                    // items only join its list.
                    AlbumInfo albumItem = new AlbumInfo();
                    albumItem.setImageId(item.getId());
                    albumItem.setFilePath(item.getFilePath());
                    albumItem.setAbsolutePath(item.getAbsolutePath());
                    albumItem.setAlbumName(item.getDisplayName());
                    albumItem.setList(datalist);

                    albumlist.add(albumItem);
                    albummap.put(item.getDisplayName(), albumItem);
                }
            }
        }
        return albumlist;
    }

    /**
     * Errors are logged only; the caller's consumer receives nothing, so a failed load looks like
     * no result.
     */
    private static void onError(Throwable throwable) {
        XLog.e(throwable);
    }
}

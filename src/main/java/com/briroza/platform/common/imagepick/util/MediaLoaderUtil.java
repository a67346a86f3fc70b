/*
 * Static helpers that query device images and videos through MediaLoader callbacks on an
 * activity's LoaderManager and return the results as RxJava streams. getMedias builds one Flowable
 * per requested kind, hands each loader its emitter, merges the streams and sorts every item by
 * MediaInfo.TimeComparetor. loadMediaWithoutAlbum delivers that list as it is; loadMediaWithAlbum
 * first groups it into albums by display name. Both deliver on the main thread. loadThumbnails
 * follows the same pattern with loaders 1 and 3 and fills ThumbnailsUtil. dataChange raises static
 * flags that make the next call destroy and recreate each loader instead of reusing its last
 * result.
 */
package com.briroza.platform.common.imagepick.util;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;

import com.briroza.platform.common.imagepick.loader.MediaLoader;
import com.briroza.platform.common.imagepick.model.AlbumInfo;
import com.briroza.platform.common.imagepick.model.MediaInfo;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MediaLoaderUtil {

    /**
     * Bit flags combined with |; FLAG_QUERY_DEFAULT, value 3, asks for both kinds.
     */
    public static final int FLAG_QUERY_IMAGE = 1 << 0;
    public static final int FLAG_QUERY_VEDIO = 1 << 1;

    public static final int FLAG_QUERY_DEFAULT = FLAG_QUERY_IMAGE | FLAG_QUERY_VEDIO;

    /**
     * Each flag is reset by the first load of its kind after dataChange, so exactly one reload is
     * forced per kind.
     */
    private static boolean imageChange, imageThumbChange, videoChange, videoThumbChange;

    public static void dataChange() {
        imageChange = true;
        imageThumbChange = true;
        videoChange = true;
        videoThumbChange = true;
    }

    public static void loadThumbnails(Activity activity, int flag, String[] imageType, String[] videoType) {
        // The bundle carries the MIME filters under "ImageType" and "VideoType".
        Bundle bundle = getBundle(imageType, videoType);

        loadThumbnails(activity, flag, bundle);
    }

    public static void loadThumbnails(Activity activity, int flag, Bundle bundle) {
        //清除上一次获取的缩略图
        ThumbnailsUtil.clear();

        // Holds one Flowable per requested kind. If flag has neither bit set, the list stays empty
        // and nothing is subscribed.
        List<Flowable<Pair<Integer, String>>> thumbnails = new ArrayList<>();
        if ((flag & FLAG_QUERY_IMAGE) == FLAG_QUERY_IMAGE) {
            MediaLoader imageCallback = new MediaLoader(activity, null);
            // Flowable.create runs this lambda only on subscription, so the MediaLoader receives
            // its emitter then; BUFFER keeps every pair until it is consumed.
            Flowable<Pair<Integer, String>> imageThumbnailFlowable = Flowable.create(emitter -> imageCallback.setmEmitter(emitter), BackpressureStrategy.BUFFER);
            thumbnails.add(imageThumbnailFlowable);
            if (imageThumbChange) {
                // Destroying first makes initLoader build a new loader and query again; otherwise
                // initLoader reuses loader 1 and its last result.
                activity.getLoaderManager().destroyLoader(1);
                imageThumbChange = false;
            }
            // Ids 1 and 3 differ from the media ids 0 and 2, so both kinds of query can live on
            // one activity.
            activity.getLoaderManager().initLoader(1, bundle, imageCallback);
        }
        if ((flag & FLAG_QUERY_VEDIO) == FLAG_QUERY_VEDIO) {
            MediaLoader videoCallback = new MediaLoader(activity, null);
            Flowable<Pair<Integer, String>> videoThumbnailFlowable = Flowable.create(emitter -> videoCallback.setmEmitter(emitter), BackpressureStrategy.BUFFER);
            thumbnails.add(videoThumbnailFlowable);
            if (videoThumbChange) {
                activity.getLoaderManager().destroyLoader(3);
                videoThumbChange = false;
            }
            activity.getLoaderManager().initLoader(3, bundle, videoCallback);
        }
        if (thumbnails.size() > 0) {
            // Pairs from both loaders interleave on io threads. Each one maps a media id to a
            // thumbnail path through ThumbnailsUtil's synchronized put, and an error ends the
            // stream with only a log entry.
            Flowable.merge(thumbnails)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(pair -> {
                        ThumbnailsUtil.put(pair.first, pair.second);
                    }, e -> onError(e));
        }
    }

    /**
     * 加载图片或视频，如果既加载图片又加载视频，图片和视频会进行排序；
     *
     * @param activity activity
     * @param flag     加载图片：MediaLoaderUtil.FLAG_QUERY_IMAGE，加载视频：MediaLoaderUtil.FLAG_QUERY_VEDIO；默认：MediaLoaderUtil.FLAG_QUERY_DEFAULT
     * @param consumer 回调接口
     */
    public static void loadMediaWithoutAlbum(Activity activity, int flag, String[] imageType, String[] videoType, Consumer<List<MediaInfo>> consumer) {
        // A null Single means flag held no known bit; the consumer is then never called.
        Single<List<MediaInfo>> medias = getMedias(activity, flag, getBundle(imageType, videoType));
        if (null != medias) {
            medias.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer, e -> onError(e));
        }
    }

    /**
     * 将加载的图片或视频分专辑，consumer接口回调中将分好的专辑返回。
     *
     * @param activity activity
     * @param flag     加载图片：MediaLoaderUtil.FLAG_QUERY_IMAGE，加载视频：MediaLoaderUtil.FLAG_QUERY_VEDIO；默认：MediaLoaderUtil.FLAG_QUERY_DEFAULT
     * @param consumer 回调接口
     */
    public static void loadMediaWithAlbum(Activity activity, int flag, String[] imageType, String[] videoType, Consumer<List<AlbumInfo>> consumer) {
        loadMediaWithAlbum(activity, flag, consumer, getBundle(imageType, videoType));
    }

    /**
     * Stores the two filter arrays under the keys named on loadMediaWithAlbum; a null argument is
     * stored as a null entry.
     */
    private static Bundle getBundle(String[] imageType, String[] videoType) {
        Bundle bundle = new Bundle();
        bundle.putStringArray("ImageType", imageType);
        bundle.putStringArray("VideoType", videoType);
        return bundle;
    }

    /**
     * 将加载的图片或视频分专辑，consumer接口回调中将分好的专辑返回。
     *
     * @param activity activity
     * @param flag     加载图片：MediaLoaderUtil.FLAG_QUERY_IMAGE，加载视频：MediaLoaderUtil.FLAG_QUERY_VEDIO；默认：MediaLoaderUtil.FLAG_QUERY_DEFAULT
     * @param consumer 回调接口
     * @param bundle   activity筛选参数配置
     *                 <p>
     *                 参数："ImageType"为查询的图片类型；"VideoType"为查询的视频类型；
     *                 </p>
     */
    public static void loadMediaWithAlbum(Activity activity, int flag, Consumer<List<AlbumInfo>> consumer, Bundle bundle) {
        Single<List<MediaInfo>> medias = getMedias(activity, flag, bundle);
        if (null != medias) {
            // Album grouping also runs on the io scheduler, because map comes before observeOn.
            medias.map(list -> {
                return getAlbumInfos(list);
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer, e -> onError(e));
        }
    }

    /**
     * Returns null rather than an empty Single when neither flag bit is set, so callers must
     * check. toSortedList emits only after every merged Flowable has completed.
     */
    private static Single<List<MediaInfo>> getMedias(Activity activity, int flag, Bundle bundle) {
        List<Flowable<List<MediaInfo>>> medias = new ArrayList<>();
        if ((flag & FLAG_QUERY_IMAGE) == FLAG_QUERY_IMAGE) {
            MediaLoader imageCallback = new MediaLoader(activity, null);
            Flowable<List<MediaInfo>> imageFlowable = Flowable.create(emitter -> imageCallback.setmEmitter(emitter), BackpressureStrategy.BUFFER);
            medias.add(imageFlowable);
            if (imageChange) {
                activity.getLoaderManager().destroyLoader(0);
                imageChange = false;
            }
            activity.getLoaderManager().initLoader(0, bundle, imageCallback);
        }
        if ((flag & FLAG_QUERY_VEDIO) == FLAG_QUERY_VEDIO) {
            MediaLoader videoCallback = new MediaLoader(activity, null);
            Flowable<List<MediaInfo>> videoFlowable = Flowable.create(emitter -> videoCallback.setmEmitter(emitter), BackpressureStrategy.BUFFER);
            medias.add(videoFlowable);
            if (videoChange) {
                activity.getLoaderManager().destroyLoader(2);
                videoChange = false;
            }
            activity.getLoaderManager().initLoader(2, bundle, videoCallback);
        }
        if (medias.size() > 0) {
            return Flowable.merge(medias)
                    .flatMap(list -> Flowable.fromIterable(list))
                    .toSortedList(new MediaInfo.TimeComparetor());
        }
        return null;
    }

    /**
     * Groups media by getDisplayName in first-seen order, and each album takes the id and paths of
     * its first item. Because the input is already sorted, items A in X, B in Y and C in X give
     * [X: A, C] and [Y: B], with A as X's cover.
     */
    private static List<AlbumInfo> getAlbumInfos(List<MediaInfo> medias) {
        List<AlbumInfo> albumInfos = new ArrayList<>();
        //专辑名到专辑的映射
        HashMap<String, AlbumInfo> hashMap = new HashMap<>();
        if (medias.size() > 0) {
            //根据专辑来分类
            for (MediaInfo mediaInfo : medias) {
                if (hashMap.containsKey(mediaInfo.getDisplayName())) {
                    AlbumInfo albumInfo = hashMap.remove(mediaInfo.getDisplayName());
                    int index = 0;
                    if (albumInfos.contains(albumInfo)) {
                        index = albumInfos.indexOf(albumInfo);
                    }
                    // albumInfo is the same object that albumInfos already holds, so adding to its
                    // list updates that album in place.
                    albumInfo.getList().add(mediaInfo);
                    albumInfos.set(index, albumInfo);
                    hashMap.put(mediaInfo.getDisplayName(), albumInfo);
                } else {
                    List<MediaInfo> files = new ArrayList<>();
                    files.add(mediaInfo);
                    AlbumInfo albumInfo = new AlbumInfo();
                    albumInfo.setImageId(mediaInfo.getId());
                    albumInfo.setFilePath(mediaInfo.getFilePath());
                    albumInfo.setAbsolutePath(mediaInfo.getAbsolutePath());
                    albumInfo.setAlbumName(mediaInfo.getDisplayName());
                    albumInfo.setList(files);
                    albumInfos.add(albumInfo);
                    hashMap.put(mediaInfo.getDisplayName(), albumInfo);
                }
            }
        }
        return albumInfos;
    }

    /**
     * Stream errors are only logged; the consumer gets no call when a load fails.
     */
    private static void onError(Throwable e) {
        XLog.e(e);
    }
}

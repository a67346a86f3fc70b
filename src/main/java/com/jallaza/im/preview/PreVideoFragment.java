/*
 * Shows one video chat message as a full-page player fragment, with a back button and a long-press
 * menu to forward or save the video. Arguments (position and message) are stored in a Bundle by
 * getInstance and read back in onViewCreated, after which initVideo sets up the thumbnail, player
 * options and listeners. Back-button and menu clicks are not handled inline: each lambda packs its
 * arguments plus an AspectJ join point into a closure and hands it to AspectHookManager, and the
 * real work sits in the static handleBackClick and handleVideoMenuClick. Saving copies the local
 * file into the video directory on an io thread and reports the outcome with a toast on the main
 * thread.
 */
package com.jallaza.im.preview;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jallaza.base.BaseFragment;
import com.jallaza.im.R;
import com.jallaza.im.common.utils.BitmapUtil;
import com.jallaza.im.common.utils.FileAccessor;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.preview.presenter.PrePicturePresenter;
import com.jallaza.im.ui.chatting.usercase.DownloadUserCase;
import com.jallaza.im.ui.forward.ForwardActivity;
import com.jallaza.im.video.ImVideoManager;
import com.jallaza.im.video.ImVideoOptionBuilder;
import com.jallaza.im.video.ImVideoView;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;
import com.briroza.platform.framework.view.dialog.PeldetorBottomDialog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class PreVideoFragment extends BaseFragment {
    private static final String TAG = "PreVideoFragment";

    private static final String KEY_INDEX = "index";
    private static final String KEY_MESSAGE = "message";

    /**
     * Static descriptions of the two click lambdas; Factory.makeJP combines them with the runtime
     * arguments to build each click's join point.
     */
    private static final JoinPoint.StaticPart MENU_CLICK_PART;
    private static final JoinPoint.StaticPart BACK_CLICK_PART;

    static {
        // join point descriptions used by the click aspect hook
        Factory factory = new Factory("PreVideoFragment.java", PreVideoFragment.class);
        MENU_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showVideo$8", "com.jallaza.im.preview.PreVideoFragment",
                        "int:java.lang.String:android.view.View", "index:text:view1", "", "void"), 234);
        BACK_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initVideo$3", "com.jallaza.im.preview.PreVideoFragment",
                        "android.view.View", "v", "", "void"), 0);
    }

    private PrePicturePresenter mPresenter;
    /**
     * Null until initVideo runs, so the lifecycle and public methods check it before use.
     */
    private ImVideoView gsyVideoPlayer;
    private ImVideoOptionBuilder gsyVideoOptionBuilder;
    private int position;
    /**
     * Set once the message has been marked read, so onPlay calls readMessages no more than once
     * per fragment instance.
     */
    private boolean hasPlay;

    com.jallaza.im.data.persistence.Message message;

    /**
     * The message is stored as a Parcelable, so the fragment can rebuild its state from arguments
     * alone after recreation.
     */
    public static PreVideoFragment getInstance(int position, com.jallaza.im.data.persistence.Message message) {
        PreVideoFragment fragment = new PreVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_INDEX, position);
        bundle.putParcelable(KEY_MESSAGE, message);
        fragment.setArguments(bundle);

        return fragment;
    }

    public void setPresenter(PrePicturePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        XLog.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        XLog.d(TAG, "onResume");
        ImVideoManager.onResume();
        // Drops any forward-after-download listener set from the menu, so returning to this
        // fragment does not start a pending forward.
        if (gsyVideoPlayer != null) {
            gsyVideoPlayer.setOnDownloadListener(null);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        XLog.d(TAG, "onPause");
        ImVideoManager.onPause();
        super.onPause();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        XLog.d(TAG, "onCreateView");
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_video_layout, container, false);
    }

    public void playVideoAuto() {
        // A no-op until onViewCreated has built the player.
        if (gsyVideoPlayer != null) {
            gsyVideoPlayer.getImPlayView().download();
            gsyVideoPlayer.playAndStop();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        XLog.d(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        // parseArgs must run before initVideo, which reads message and position.
        parseArgs();
        initVideo(view);
    }

    @Override
    public void onStop() {
        XLog.d(TAG, "onStop");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        XLog.d(TAG, "onDestroyView");
        ImVideoManager.releaseAllVideos();
        // Relies on message having been set in onViewCreated; the download is cancelled by message
        // id.
        DownloadUserCase.cancelDownLoad(message.getMessageId());
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        XLog.d(TAG, "onDestroy");
        super.onDestroy();
    }

    private void parseArgs() {
        position = getArguments().getInt(KEY_INDEX);
        message = getArguments().getParcelable(KEY_MESSAGE);
    }

    public void saveVideoToSDCard(final String path) {
        // Both texts are resolved on the calling thread before the work moves to the io scheduler.
        final String succmsg = BaseApplication.getInstance().getString(R.string.save_success);
        final String errmsg = BaseApplication.getInstance().getString(R.string.recorder_not_save_failed);

        // saveFile runs on the named io thread; the toast runs on the main thread; an exception
        // goes to XLog.e instead of a toast.
        Single.create((SingleOnSubscribe<Boolean>) emitter -> emitter.onSuccess(saveFile(path)))
                .subscribeOn(Schedulers.io("PVF-preVideo"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {
                            if ((success != null) && success) {
                                ToastUtils.showToast(succmsg);
                            } else {
                                ToastUtils.showToast(errmsg);
                            }
                        },
                        XLog::e);
    }

    /**
     * Returns false without copying when the video directory is unavailable or the source file is
     * missing; otherwise copies and returns true.
     */
    public boolean saveFile(String path) {
        File videoDir = FileAccessor.getVideoPathName();
        if (videoDir == null) {
            return false;
        }
        File sourceFile = new File(path);
        if (!sourceFile.exists()) {
            return false;
        }
        // The copy keeps the source name with ".mp4" added, so a source at "/data/v/abc" becomes
        // "<videoDir>/abc.mp4".
        File videoFile = new File(videoDir.getPath(), sourceFile.getName() + ".mp4");
        FileAccessor.copyFile(path, videoFile.getPath(), true);
        BitmapUtil.scanFile(videoFile, videoFile.getPath());
        return true;
    }

    private void initVideo(View root) {
        ImageView imageView = new ImageView(getContext());
        // Thumbnail choice: an existing local thumbnail file first, then the big-image path loaded
        // through MFImageHelper with the default drawable as fallback, and only the default
        // drawable when neither path is set.
        if (!TextUtils.isEmpty(message.getThumbImgPath()) && (new File(message.getThumbImgPath())).exists()) {
            imageView.setImageURI(Uri.parse("file://" + message.getThumbImgPath()));
        } else {
            if (!TextUtils.isEmpty(message.getBigImgPath())) {
                MFImageHelper.setImageView(message.getBigImgPath(), imageView, R.drawable.video_item_default_thumb);
            } else {
                imageView.setImageResource(R.drawable.video_item_default_thumb);
            }
        }
        //init video
        gsyVideoPlayer = (ImVideoView) root.findViewById(R.id.video_player);
        gsyVideoOptionBuilder = new ImVideoOptionBuilder();
        // The message's local path is the play URL, and position is passed as the play position.
        gsyVideoOptionBuilder.setMessage(message)
                .setIsTouchWiget(false)
                .setUrl(message.getLocalPath())
                .setPlayPosition(position)
                .setCacheWithPlay(true)
                .setThumbImageView(imageView)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setPlayTag(TAG)
                .setShowFullAnimation(true)
                .setNeedShowWifiTip(false)
                .setIsTouchWigetFull(false)
                .setNeedLockFull(true);
        gsyVideoOptionBuilder.build(gsyVideoPlayer);

        // The lambda does no work itself: it builds a join point for this click and passes a
        // BackClickClosure to the aspect manager, which leads to handleBackClick.
        gsyVideoPlayer.getBackButton().setOnClickListener(v -> {
            try {
                // route the click through the aspect hook
                JoinPoint point = Factory.makeJP(BACK_CLICK_PART, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                // The join point must be the last element, because linkClosureAndJoinPoint takes
                // it from the end of the closure's state.
                Object[] args = {this, v, point};
                manager.onLambdaClickLitener(new BackClickClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                // Rethrows the original throwable unchanged, even if it is a checked exception.
                throw rethrow(thrown);
            }
        });
        gsyVideoPlayer.setOnPlayListener(new ImVideoView.OnPlayListener() {
            @Override
            public void onPlay() {
                // Marks the message read only on the first play of an unread message; mPresenter
                // must have been set through setPresenter before playback.
                if (!hasPlay) {
                    if (!message.isReaded()) {
                        hasPlay = true;
                        mPresenter.readMessages(message);//视频已播放，设置为已读
                    }
                }
            }

            @Override
            public void onError() {
                // Needs the fragment to be attached, because getContext() is used to load the
                // error text.
                ToastUtils.showToast(getContext().getString(R.string.chat_load_err));
            }
        });
        gsyVideoPlayer.setOnLongClickListener(v -> {
                    showVideo();
                    // Returns false, so the long press is not reported as consumed.
                    return false;
                }
        );
    }

    private void showVideo() {
        PeldetorBottomDialog.Builder builder = new PeldetorBottomDialog.Builder(getActivity());
        // Sheet order sets the indexes that handleVideoMenuClick checks: 0 is send to colleague, 1
        // is save.
        builder.addSheet(R.string.send_to_colleague);
        builder.addSheet(R.string.qrcode_save);
        builder.setShadow(true);
        final PeldetorBottomDialog dialog = builder.create();
        dialog.show();
        dialog.setOnItemClickListener((index, text, view) -> {
                    try {
                        // route the click through the aspect hook
                        JoinPoint point = Factory.makeJP(MENU_CLICK_PART, this, this,
                                new Object[]{Conversions.intObject(index), text, view});
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        // Same layout as the join point's arguments, with this first and the join
                        // point last as the closure expects.
                        Object[] args = {this, Conversions.intObject(index), text, view, point};
                        manager.onLambdaClickLitener(new MenuClickClosure(args).linkClosureAndJoinPoint(69648));
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                }
        );
    }

    /**
     * Indexes other than 0 and 1 do nothing; text, view and point are not read.
     */
    static final void handleVideoMenuClick(final PreVideoFragment fragment, int index, String text, View view,
                                           JoinPoint point) {
        if (index == 1) {
            // Checks the local path with ".mp4" added, e.g. "/x/v" checks "/x/v.mp4"; if that
            // exists, only the success toast is shown.
            boolean existsVideo = new File(fragment.message.getLocalPath() + ".mp4").exists();
            if (existsVideo) {
                ToastUtils.showToast(BaseApplication.getInstance().getString(R.string.save_success));
            } else {
                // Downloads into the message's local path; emitted values are ignored and the copy
                // to the video directory starts only on completion.
                DownloadUserCase.downloadFileRx(fragment.message.getMessageId(), fragment.message.getUrl(),
                        fragment.message.getLocalPath())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(downloaded -> {

                        }, throwable -> {
                            ToastUtils.showToast(BaseApplication.getInstance().getString(R.string.recorder_not_save_failed));
                        }, () -> fragment.saveDownloadedVideo());
            }
        } else if (index == 0) {
            // Forwards at once when the local file exists; otherwise the forward waits for the
            // player's download to finish.
            boolean existsVideo = new File(fragment.message.getLocalPath()).exists();
            if (existsVideo) {
                ForwardActivity.start(fragment.getActivity(), fragment.message);
            } else {
                fragment.gsyVideoPlayer.setOnDownloadListener(new ImVideoView.OnDownloadListener() {
                    @Override
                    public boolean onDownloadComplete() {
                        ForwardActivity.start(fragment.getActivity(), fragment.message);
                        return true;
                    }
                });
                // Starts the player so its download listener can fire and open ForwardActivity;
                // onResume later clears this listener.
                fragment.gsyVideoPlayer.playAndStop();
            }
        }
    }

    /**
     * Saves from the message's local path, where handleVideoMenuClick's download writes the file.
     */
    private void saveDownloadedVideo() {
        saveVideoToSDCard(message.getLocalPath());
    }

    static final void handleBackClick(PreVideoFragment fragment, View v, JoinPoint point) {
        // Requires the fragment to be attached; after the back press the click is reported to
        // SensorsDataAutoTrackHelper.
        fragment.getActivity().onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

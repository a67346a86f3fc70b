/*
 * Screen that displays one file, choosing a viewer by its extension. start() checks that the path
 * is non-empty and exists on disk before launching, and onCreate reads the path back from the
 * intent and puts the file name in the top bar. The routes are tried in order: TbsReaderView for
 * types it accepts, then an in-place image viewer (GIFs through MFImageHelper, other images in a
 * zoomable SubsamplingScaleImageView, paths starting with http fetched by Glide first), then the
 * TBS video player, and otherwise a toast. The video route, unsupported types and any exception
 * all close the activity.
 */
package com.briroza.platform.h5web.x5;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.BasePresenter;
import com.jallaza.base.TopBar;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.h5web.R;
import com.briroza.platform.h5web.util.WebUtil;
import com.tencent.smtt.sdk.TbsReaderView;
import com.tencent.smtt.sdk.TbsVideo;

import java.io.File;

/**
 * 文件查看器
 * 通过TbsReaderView控件展示文件
 */
public class X5FileDisplayActivity extends BaseActivity implements TbsReaderView.ReaderCallback {

    private TbsReaderView mTbsReaderView;

    private static String TAG = "X5FileDisplayActivity";
    /**
     * Intent extra key for the path, also reused as the bundle key passed to
     * TbsReaderView.openFile.
     */
    private static final String FILE_PATH_KEY = "filePath";
    private TopBar mTopBar;

    /**
     * 文件暂时存放目录，位于外部存储根目录下
     */
    private static final String TEMP_FOLDER = Environment.getExternalStorageDirectory() + "/TbsReaderTemp";
    private SubsamplingScaleImageView mScaleImageView;
    private ImageView mIvGifPreView;
    private ConstraintLayout mContainer;

    /**
     * Left empty; this screen reports its problems with toasts in onCreate instead.
     */
    @Override
    public void showError(String msg) {

    }

    /**
     * The activity starts only for a non-empty path to an existing file; otherwise a toast is
     * shown and nothing is launched.
     */
    public static void start(Context context, String filePath) {
        if(TextUtils.isEmpty(filePath)) {
            ToastUtils.showToast("文件路径不能为空!");
            return;
        }
        File file = new File(filePath);
        if(!file.exists()) {
            ToastUtils.showToast("文件不存在!");
            return;
        }
        Intent intent = new Intent(context, X5FileDisplayActivity.class);
        intent.putExtra(FILE_PATH_KEY, filePath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x5_file);
        mContainer = findViewById(R.id.x5_file_container);
        mTopBar = TopBar.inflate(this);
        mScaleImageView = findViewById(R.id.iv_web_photo_preview);
        mIvGifPreView = findViewById(R.id.iv_web_gif_preview);
        // The reader is built in code and placed below the top bar, filling the rest of the
        // container; the image route removes it again.
        mTbsReaderView = new TbsReaderView(this, this);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        params.topToBottom = R.id.top_bar;
        mContainer.addView(mTbsReaderView, params);

        Intent intent = getIntent();
        if (null != intent) {
            try {
                String filePath = intent.getStringExtra(FILE_PATH_KEY);
                // A missing extra makes new File throw here, which lands in the catch and closes
                // the screen.
                File fileOpen = new File(filePath);
                mTopBar.title(fileOpen.getName());
                String fileType = getFileType(filePath);
                // preOpen asks the reader whether it can show this extension; only then is the
                // temp folder created and the file opened.
                if(mTbsReaderView.preOpen(fileType, false)) {
                    File mFile = new File(TEMP_FOLDER);
                    if (!mFile.exists()) {
                        //如果路径不存在
                        mFile.mkdirs();
                    }
                    // The reader receives both the file path and the temp folder through this
                    // bundle.
                    Bundle bundle = new Bundle();
                    bundle.putString(FILE_PATH_KEY, filePath);
                    bundle.putString("tempPath", TEMP_FOLDER);
                    mTbsReaderView.openFile(bundle);
                }else if(fileType.equals("jpg") || fileType.equals("jpeg") || fileType.equals("png") || fileType.equals("bmp") || fileType.equals("gif")){
                    mContainer.removeView(mTbsReaderView);
                    //将tbsreader(mTbsReaderView)从容器中移除
                    mScaleImageView.setVisibility(View.VISIBLE);
                    // A path starting with http is downloaded to a file by Glide before it is
                    // shown; the callback fires later, after onCreate has returned.
                    if(filePath.startsWith("http")){
                        //线上地址
                        Glide.with(this).load(filePath).downloadOnly(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(File resource, Transition<? super File> transition) {
                                mScaleImageView.setImage(ImageSource.uri(Uri.fromFile(resource)));
                            }
                        });
                    }else{
                        //本地文件地址
                        Uri uri = Uri.parse("file://" + filePath);
                        // GIFs go to the separate ImageView through MFImageHelper, and other local
                        // images go to the zoomable view.
                        if(fileType.equals("gif")){
                            //gif图片特殊显示
                            mIvGifPreView.setVisibility(View.VISIBLE);
                            MFImageHelper.setGif(uri,mIvGifPreView,0);
                        }else{
                            mScaleImageView.setImage(ImageSource.uri(uri));
                        }

                    }
                } else if(WebUtil.isVideoFileBySuffix(fileType)){
                    if (TbsVideo.canUseTbsPlayer(this)) {
                        TbsVideo.openVideo(this, filePath);
                    }else{
                        ToastUtils.showToast("抱歉，无法播放该视频!");
                    }
                    finish();
                }else {
                    ToastUtils.showToast("抱歉，不支持该文件格式!");
                    finish();
                }
            } catch (Exception e) {
                XLog.e("X5FileDisplay", e);
                ToastUtils.showToast("抱歉,打开文件失败!");
                finish();
            }
        }
    }

    /**
     * 取文件的扩展名
     *
     * @param paramString --->传入的文件路径
     * @return 返回小写的文件扩展名  --->如MP3文件返回mp3
     */
    private String getFileType(String paramString) {
        // Returns the text after the last dot, lower-cased, e.g. "/sdcard/A.Report.PDF" gives
        // "pdf"; it returns "" for an empty path, a path with no dot or a trailing dot, and
        // because the last dot anywhere in the path is used, "/x.d/file" gives "d/file".
        if (TextUtils.isEmpty(paramString)) {
            XLog.d(TAG, "paramString---->null");
            return "";
        }

        XLog.d(TAG, "paramString:" + paramString);
        int i = paramString.lastIndexOf('.');
        if (i <= -1) {
            XLog.d(TAG, "i <= -1");
            return "";
        }

        String extension = paramString.substring(i + 1);
        XLog.d(TAG, "paramString.substring(i + 1)------>" + extension);
        return extension.toLowerCase();
    }

    /**
     * Reader events are received but not acted on.
     */
    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reader is stopped on destroy; it is created in onCreate, hence the null check.
        if (null != mTbsReaderView) {
            mTbsReaderView.onStop();
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
}

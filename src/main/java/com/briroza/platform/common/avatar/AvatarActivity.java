package com.briroza.platform.common.avatar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.jallaza.base.BaseActivity;
import com.briroza.platform.common.R;
import com.briroza.platform.common.utils.GlideHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;

public class AvatarActivity extends BaseActivity<AvatarPresenter> implements AvatarPresenter.AvatarView {
    /**
     * Intent extra key shared by start and onCreate, so both sides must use this constant.
     */
    private static final String AVATARURL = "avatarUrl";
    String avatarUrl;
    SubsamplingScaleImageView imageView;
    ImageView downLoad;
    ImageView mLoading;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this call comes
        // before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_avatar);
        final String intentUrl = getIntent().getStringExtra(AVATARURL);
        // The normalized form of the extra, which may still be null or empty when the caller
        // passed no URL.
        avatarUrl = praseUrl(intentUrl);

        initStatus0();
        initView();
    }

    private String praseUrl(String intentUrl) {
        if (TextUtils.isEmpty(intentUrl)) {
            return intentUrl;
        }
        if (intentUrl.startsWith("http")) {
            return intentUrl;
        }
        return "file://".concat(intentUrl);
    }

    @Override
    protected AvatarPresenter initPresenter() {
        // Supplies the presenter implementation the base activity works with.
        return new AvatarPresenterImpl();
    }

    public static void start(Context context, String avatarUrl) {
        Intent intent = new Intent(context, AvatarActivity.class);
        intent.putExtra(AVATARURL, avatarUrl);
        context.startActivity(intent);
    }

    private void initView() {
        imageView = findViewById(R.id.photoView);
        downLoad = findViewById(R.id.iv_download);
        mLoading = findViewById(R.id.loading);

        // Saving requests the image from Glide again rather than reading it back from the view on
        // screen.
        downLoad.setOnClickListener(v -> {
            loadImage(avatarUrl);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // A tap anywhere on the image closes the viewer.
        imageView.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        showAvatar(avatarUrl);
    }

    public void loadImage(String url) {
        Glide.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Runs once Glide has decoded the full bitmap, which the presenter then writes to
                // storage.
                mPresenter.saveBitmapToSDCard(resource);
            }
        });
    }

    private void showAvatar(String url) {
        // Both the pinch limit and the double-tap zoom target are set to 20x.
        imageView.setMaxScale(20.0f);
        imageView.setDoubleTapZoomScale(20.0f);
        File file = GlideHelper.getInstance(this).getCacheFile(url);
        // A cached file is shown at once, without the loading indicator.
        if (file != null) {
            imageView.setImage(ImageSource.uri(Uri.fromFile(file)));
        } else {
            mLoading.setVisibility(View.VISIBLE);
            Animation amin = AnimationUtils.loadAnimation(this, R.anim.pic_loading);
            mLoading.startAnimation(amin);
            // downloadOnly yields the downloaded file on disk, which the scale view loads by URI;
            // the spinner is stopped only once that file arrives.
            Glide.with(this).load(url).downloadOnly(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    imageView.setImage(ImageSource.uri(Uri.fromFile(resource)));
                    mLoading.clearAnimation();
                    mLoading.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void showError(String err) {

    }

    @Override
    public void showToast() {
        ToastUtils.showToast(getString(R.string.save_success));
    }


}

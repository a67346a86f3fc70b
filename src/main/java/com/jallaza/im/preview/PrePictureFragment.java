package com.jallaza.im.preview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jallaza.base.BaseFragment;
import com.jallaza.im.R;
import com.jallaza.im.databinding.FragmentImagePhotoLayoutBinding;
import com.jallaza.im.preview.presenter.PrePicturePresenter;
import com.jallaza.im.preview.presenter.PrePicturePresenterImpl;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.FileUtils;
import com.briroza.platform.framework.utils.ToastUtils;

import java.io.File;

/**
 * One page of the picture preview. It shows the local file or the thumbnail URL, offers the
 * original (HD) image as a download, closes the preview on a tap and hands the bitmap to the
 * activity on a long press.
 */
public class PrePictureFragment extends BaseFragment {
    private static final String KEY_IMG_INFO = "imgInfo";

    private PrePicturePresenter mPresenter;
    private FragmentImagePhotoLayoutBinding mBinding;
    private ImgInfo mImgInfo;
    private String mShownPath;

    public static PrePictureFragment getInstance(ImgInfo imgInfo) {
        PrePictureFragment fragment = new PrePictureFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_IMG_INFO, imgInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setPresenter(PrePicturePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mBinding = FragmentImagePhotoLayoutBinding.inflate(inflater, container, false);
        mImgInfo = requireArguments().getParcelable(KEY_IMG_INFO);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String hdUrl = mImgInfo.getHdImgurl();
        boolean hdLoaded = !TextUtils.isEmpty(hdUrl) && PreCacheUtil.getCacheFile(hdUrl).exists();
        if (hdLoaded) {
            showImage(PreCacheUtil.getCacheFile(hdUrl).getAbsolutePath());
        } else if (!TextUtils.isEmpty(mImgInfo.getPath()) && new File(mImgInfo.getPath()).exists()) {
            showImage(mImgInfo.getPath());
        } else {
            showImage(mImgInfo.getUrl());
        }
        if (TextUtils.isEmpty(hdUrl) || hdLoaded) {
            mBinding.tvMore.setVisibility(View.GONE);
        } else {
            mBinding.tvMore.setVisibility(View.VISIBLE);
            mBinding.tvMore.setText(getString(R.string.pre_picture_origin, FileUtils.formatFileSize(mImgInfo.getOriginFileLength())));
            mBinding.tvMore.setOnClickListener(v -> downloadOrigin(hdUrl));
        }
        View.OnClickListener close = v -> ((PrePicturePresenter.PrePictureView) requireActivity()).onClick();
        View.OnLongClickListener longClick = v -> {
            MFImageHelper.compressAndCallBack(requireContext(), mShownPath, bitmap ->
                    ((PrePicturePresenter.PrePictureView) requireActivity()).onLongClick(bitmap));
            return true;
        };
        mBinding.imagePhoto.setOnClickListener(close);
        mBinding.imageViewBig.setOnClickListener(close);
        mBinding.imagePhoto.setOnLongClickListener(longClick);
        mBinding.imageViewBig.setOnLongClickListener(longClick);
    }

    private void showImage(String path) {
        mShownPath = path;
        mBinding.progressView.setVisibility(View.VISIBLE);
        MFImageHelper.compressAndSetImg(mBinding.imagePhoto, mBinding.imageViewBig, path, R.drawable.chat_img_default,
                () -> {
                    if (mBinding != null) {
                        mBinding.progressView.setVisibility(View.GONE);
                    }
                });
    }

    private void downloadOrigin(String hdUrl) {
        mBinding.tvMore.setOnClickListener(null);
        mPresenter.downLoad(hdUrl, hdUrl, null, new PrePicturePresenterImpl.DownloadCallback() {
            @Override
            public void onComplete(String result) {
                if (mBinding != null) {
                    mBinding.tvMore.setVisibility(View.GONE);
                    showImage(result);
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showToast(errorMsg);
                if (mBinding != null) {
                    mBinding.tvMore.setOnClickListener(v -> downloadOrigin(hdUrl));
                }
            }

            @Override
            public void onProgress(int progress) {
                if (mBinding != null) {
                    mBinding.tvMore.setText(progress + "%");
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null && !TextUtils.isEmpty(mImgInfo.getHdImgurl())) {
            mPresenter.clearListener(mImgInfo.getHdImgurl());
        }
        mBinding = null;
    }
}

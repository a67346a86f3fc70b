/*
 * Shows the Message's thumbnail and downloads its file, then hands the Message to ForwardActivity.
 * In onCreateView it reads the Message from the host activity's Intent, loads the thumbnail from
 * local storage and asks the presenter to download. The presenter calls back goToForward on
 * success or showError on failure. onDestroyView cancels the pending download so no callback
 * reaches a destroyed view.
 */
package com.jallaza.im.ui.forward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jallaza.base.BaseFragment;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.databinding.FragmentDownloadBinding;
import com.jallaza.im.ui.forward.presenter.DownLoadPresenter;
import com.jallaza.im.ui.forward.presenter.DownLoadPresenterImpl;
import com.briroza.platform.framework.helper.MFImageHelper;

import java.util.Objects;

public class DownLoadFragment extends BaseFragment<DownLoadPresenter> implements DownLoadPresenter.DownLoadView {

    private FragmentDownloadBinding mBinding;
    private Message mMessage;

    public static DownLoadFragment newInstance() {
        return new DownLoadFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mBinding = FragmentDownloadBinding.inflate(inflater, container, false);
        // The host must be attached and its Intent must carry the MSG extra, because mMessage is
        // dereferenced on the next lines without a check.
        mMessage = Objects.requireNonNull(getActivity()).getIntent().getParcelableExtra(DownLoadActivity.MSG);
        MFImageHelper.setImageView("file://" + mMessage.getThumbImgPath(), mBinding.downLoadImg);
        // The message id, remote url and target local path are passed as given. The result comes
        // back asynchronously through goToForward or showError.
        mPresenter.downLoad(mMessage.getMessageId(), mMessage.getUrl(), mMessage.getLocalPath());
        return mBinding.getRoot();
    }

    @Override
    public void showError(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected DownLoadPresenter initPresenter() {
        return new DownLoadPresenterImpl(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
        // Disposes the download subscription so its completion or error handler no longer calls
        // into this fragment.
        mPresenter.clearListener(mMessage.getMessageId());
    }

    @Override
    public void goToForward() {
        ForwardActivity.start(getActivity(), mMessage);
        // Finishes the host after launching ForwardActivity, so pressing back does not return to
        // the finished download screen.
        quit();
    }

    @Override
    public void quit() {
        Objects.requireNonNull(getActivity()).finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancel, closes the host activity.
        if (resultCode != Activity.RESULT_OK) {
            quit();
        }
    }
}

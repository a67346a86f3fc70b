package com.jallaza.cloud_disk.ui.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.briroza.platform.framework.utils.ToastUtils;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.cloud_disk.R;
import com.jallaza.cloud_disk.bean.CloudFileListBean;
import com.jallaza.cloud_disk.databinding.ActivityNetOnlineFileShareBinding;
import com.jallaza.cloud_disk.databinding.FragmentNetOnlineFileLinkShareBinding;
import com.jallaza.cloud_disk.databinding.FragmentNetOnlineFileTbShareBinding;
import com.jallaza.cloud_disk.help.FileHandleManager;
import com.jallaza.cloud_disk.model.NetSpaceViewModel;

import java.util.Collections;
import java.util.Random;

/**
 * Shares an online document: as a link (view or edit, with an optional password), or as a card
 * sent into an IM chat.
 */
public class NetOnlineFileShareActivity extends BaseActivity {
    public static final String EXTRA_FILE = "extra_file";
    /**
     * linkRoleId of a share link as the link reports it: 1 view, 2 edit. A link is opened with the
     * file's auth (CloudFileListBean.ONLINE_FILE_AUTH_VIEW / ONLINE_FILE_AUTH_EDIT).
     */
    private static final int ROLE_VIEW = 1;
    private static final int ROLE_EDIT = 2;

    CloudFileListBean mFileBean;

    public static void start(Activity activity, CloudFileListBean bean) {
        Intent intent = new Intent(activity, NetOnlineFileShareActivity.class);
        intent.putExtra(EXTRA_FILE, bean);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityNetOnlineFileShareBinding binding = ActivityNetOnlineFileShareBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mFileBean = getIntent().getParcelableExtra(EXTRA_FILE);
        TopBar.inflate(this).title(getString(R.string.share)).leftImg(R.drawable.top_back_black, v -> finish());
        binding.lpRecentUseType.addPage("链接分享", new LinkShareFragment())
                .addPage(getString(R.string.send_to_colleague), new ImShareFragment())
                .create(getSupportFragmentManager());
    }

    public static class LinkShareFragment extends Fragment {
        private FragmentNetOnlineFileLinkShareBinding mBinding;
        private NetSpaceViewModel mViewModel;
        private String mShareUrl;
        private String mPassword;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            mBinding = FragmentNetOnlineFileLinkShareBinding.inflate(inflater, container, false);
            return mBinding.getRoot();
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            String fileId = ((NetOnlineFileShareActivity) requireActivity()).mFileBean.fileId;
            mViewModel = new ViewModelProvider(requireActivity()).get(NetSpaceViewModel.class);
            mViewModel.getShareLinkLiveData.observe(getViewLifecycleOwner(), bean -> {
                if (bean == null) {
                    return;
                }
                mShareUrl = bean.shareURL;
                mBinding.tvShareLink.setText(bean.shareURL);
                mBinding.swAuth.setChecked(bean.linkRoleId == ROLE_EDIT);
                showPassword(bean.password);
            });
            mViewModel.setSharePwdLiveData.observe(getViewLifecycleOwner(), this::showPassword);
            mBinding.swAuth.setOnToggleListener(on ->
                    mViewModel.shareOnlineFile(fileId, on
                            ? CloudFileListBean.ONLINE_FILE_AUTH_EDIT : CloudFileListBean.ONLINE_FILE_AUTH_VIEW, true));
            mBinding.swPwd.setOnToggleListener(on ->
                    mViewModel.setSharePwd(fileId, on
                            ? String.valueOf(1000 + new Random().nextInt(9000)) : ""));
            mBinding.tvCopy.setOnClickListener(v -> copyLink());
            CloudFileListBean file = ((NetOnlineFileShareActivity) requireActivity()).mFileBean;
            // A file already shared keeps its link; one not shared yet is opened for viewing.
            if (file.newShareAll == CloudFileListBean.ONLINE_FILE_OPEN_SHARE) {
                mViewModel.getShareLink(fileId);
            } else {
                mViewModel.shareOnlineFile(fileId, CloudFileListBean.ONLINE_FILE_AUTH_VIEW, true);
            }
        }

        private void showPassword(String password) {
            mPassword = password;
            boolean hasPwd = !TextUtils.isEmpty(password);
            mBinding.swPwd.setChecked(hasPwd);
            mBinding.txtPwd.setVisibility(hasPwd ? View.VISIBLE : View.GONE);
            mBinding.txtPwd.setText(password);
        }

        private void copyLink() {
            if (TextUtils.isEmpty(mShareUrl)) {
                return;
            }
            String text = TextUtils.isEmpty(mPassword) ? mShareUrl : mShareUrl + " 访问密码：" + mPassword;
            ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("share", text));
            ToastUtils.showToast("链接已复制");
        }
    }

    public static class ImShareFragment extends Fragment {
        private FragmentNetOnlineFileTbShareBinding mBinding;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            mBinding = FragmentNetOnlineFileTbShareBinding.inflate(inflater, container, false);
            return mBinding.getRoot();
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            CloudFileListBean file = ((NetOnlineFileShareActivity) requireActivity()).mFileBean;
            NetSpaceViewModel viewModel = new ViewModelProvider(requireActivity()).get(NetSpaceViewModel.class);
            mBinding.rbCropView.setChecked(true);
            viewModel.setShareAuthLiveData.observe(getViewLifecycleOwner(), auth -> {
                FileHandleManager.getInstance().sendNetDiskToChat(Collections.singletonList(file));
                requireActivity().finish();
            });
            mBinding.tvSendToIm.setOnClickListener(v -> {
                int checked = mBinding.rbGroup.getCheckedRadioButtonId();
                boolean edit = checked == R.id.rb_crop_edit || checked == R.id.rb_all_edit;
                viewModel.shareOnlineFile(file.fileId, edit ? CloudFileListBean.ONLINE_FILE_AUTH_EDIT : CloudFileListBean.ONLINE_FILE_AUTH_VIEW, false);
            });
        }
    }
}

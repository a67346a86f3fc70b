/*
 * Searches cloud-disk files under one parent folder, given by intent extra, and lists the results
 * with per-file actions. Typing is debounced for 500 ms, and each non-blank trimmed keyword is
 * sent to NetSpaceViewModel.searchFile together with currentId, while blank input resets the
 * screen. Results arrive through searchFileLiveData and fill NetSpaceAdapter. Rename, move, copy
 * and delete results, and event code 4444, each rerun the search with the stored currentId and
 * mKeyWord so the list stays current. Move and copy go through NetMoveSaveActivity and come back
 * in onActivityResult under request codes 666 and 777, and a download keeps a loading popup up
 * until downloadLiveData answers.
 */
package com.jallaza.cloud_disk.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jallaza.base.BaseActivity;
import com.jallaza.cloud_disk.R;
import com.jallaza.cloud_disk.bean.CloudFileListBean;
import com.jallaza.cloud_disk.databinding.ActivityNetSearchBinding;
import com.jallaza.cloud_disk.help.FileHandleManager;
import com.jallaza.cloud_disk.model.NetSpaceViewModel;
import com.jallaza.cloud_disk.ui.adapter.NetSpaceAdapter;
import com.jallaza.cloud_disk.utils.FolderUtils;
import com.jallaza.cloud_disk.utils.TransferUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.briroza.platform.framework.view.dialog.PeldetorBottomIOSDialog;
import com.peldetor.util.eventbus.EventBusUtil;
import com.peldetor.util.eventbus.EventMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 搜索
 * */
public class NetSearchActivity extends BaseActivity {

    /**
     * Intent extra key that start() writes and initData reads back.
     */
    public final static String EXTRA_PARENT_ID = "extra_parent_id";

    private ActivityNetSearchBinding mBinding;
    private NetSpaceViewModel mViewModel;
    /**
     * Holds the text-change subscription, which onDestroy clears so debounced callbacks stop
     * touching views once the screen is gone.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Folder id that every search is scoped to; initData falls back to "0" when the extra is
     * missing or empty.
     */
    private String currentId = "0";
    private NetSpaceAdapter mAdapter;
    /**
     * Last trimmed, non-blank keyword sent to searchFile, reused by every refresh path after
     * rename, move, copy, delete and event 4444; the clear button and onNewIntent reset it to "".
     */
    private String mKeyWord = "";

    private EditText mSearchEdit;
    private ImageView mSearchClearImg;
    private TextView mSearchCancel;
    /**
     * Created lazily by showLoading on the first download and reused afterwards.
     */
    private BasePopupView mLoading;

    /**
     * A null or empty parentId is accepted here and later becomes "0" in initData.
     */
    public static void start(Activity activity, String parentId) {
        Intent intent = new Intent(activity, NetSearchActivity.class);
        intent.putExtra(EXTRA_PARENT_ID, parentId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityNetSearchBinding.inflate(getLayoutInflater());
        mViewModel = new ViewModelProvider(this).get(NetSpaceViewModel.class);
        setContentView(mBinding.getRoot());
        EventBusUtil.register(this);
        // initView must run before initListener, because initListener attaches listeners to
        // mAdapter, which initRecyclerView creates.
        initData();
        initView();
        initListener();
    }

    private void initData() {
        // getStringExtra returns null when the extra is absent, and TextUtils.isEmpty treats null
        // and "" the same, so both map to "0".
        currentId = getIntent().getStringExtra(EXTRA_PARENT_ID);
        if (TextUtils.isEmpty(currentId)) {
            currentId = "0";
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so that initData reads the new parent id instead of the one from the
        // launching intent.
        setIntent(intent);
        initData();
        // Clearing the text also feeds the debounced stream, whose blank branch then resets the
        // adapter key and state views; the adapter rows are emptied directly below.
        mSearchEdit.setText("");
        mKeyWord = "";
        mAdapter.replaceData(new ArrayList<>());
    }

    private void initView() {
        initSearchEdit();
        initRecyclerView();
    }


    private void initRecyclerView() {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NetSpaceAdapter();
        mBinding.recyclerView.setAdapter(mAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.cloud_divider_left_margin));
        mBinding.recyclerView.addItemDecoration(dividerItemDecoration);
    }

    private void initSearchEdit() {
        mSearchEdit = mBinding.getRoot().findViewById(R.id.search_content);
        mSearchClearImg = mBinding.getRoot().findViewById(R.id.search_content_clear);
        mSearchCancel = mBinding.getRoot().findViewById(R.id.search_cancel);

        // Resets the field and keyword so the screen always starts from a blank search.
        mSearchEdit.setText("");
        mKeyWord = "";
        mSearchCancel.setVisibility(View.VISIBLE);
        mSearchCancel.setOnClickListener(v -> finish());
        // Resets to state 3 of stateView, the same state used for blank input and empty results,
        // and hides the count and divider line.
        mSearchClearImg.setOnClickListener(v -> {
            mKeyWord = "";
            mSearchEdit.setText("");
            mSearchClearImg.setVisibility(View.GONE);
            mBinding.stateView.setCurrentState(3);
            mBinding.tvSearchSum.setVisibility(View.GONE);
            mBinding.line.setVisibility(View.GONE);
        });

        // RxTextView.textChanges also emits the current text on subscription, so the blank branch
        // runs once at startup. The debounce keeps only the last text typed within 500 ms: typing
        // "r", "re", "rep" in quick succession gives one search, for "rep".
        Disposable disposable = RxTextView.textChanges(mSearchEdit)
                .debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .filter(charSequence -> {
                    // The filter has side effects. Non-blank text shows the clear button, and
                    // blank or whitespace-only text such as "   " resets the UI and is dropped, so
                    // no search is sent for it.
                    boolean TextNotNull = charSequence.toString().trim().length() > 0;
                    if (TextNotNull) {
                        mSearchClearImg.setVisibility(View.VISIBLE);
                    } else {
                        mAdapter.setSearchKey("");
                        mBinding.stateView.setCurrentState(3);
                        mBinding.tvSearchSum.setVisibility(View.GONE);
                        mBinding.line.setVisibility(View.GONE);
                        mSearchClearImg.setVisibility(View.GONE);
                    }
                    return TextNotNull;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    // The keyword is trimmed, so "  doc " searches "doc", and the adapter gets the
                    // same key used for the request.
                    mKeyWord = charSequence.toString().trim();
                    mAdapter.setSearchKey(mKeyWord);
                    mViewModel.searchFile(currentId, mKeyWord);
                }, XLog::e);
        mCompositeDisposable.add(disposable);
    }

    @Override
    protected void receiveEvent(EventMessage message) {
        super.receiveEvent(message);
        // Reruns the current search with the stored folder and keyword whenever an event with this
        // code arrives.
        if (message != null && message.getCode() == 4444) {
            mViewModel.searchFile(currentId, mKeyWord);
        }
    }

    private void initListener() {

        mViewModel.searchFileLiveData.observe(this, data -> {
            // With results, the count is filled into record_sum; for example, 3 files pass "3".
            // The stateView goes to state 0 and the adapter rows are replaced. Null or empty data
            // only switches to state 3 and hides the count and line.
            if (data != null && data.fileArr != null && data.fileArr.size() > 0) {
                mBinding.tvSearchSum.setVisibility(View.VISIBLE);
                mBinding.line.setVisibility(View.VISIBLE);
                String suffix = "" + data.fileArr.size();
                mBinding.tvSearchSum.setText(getString(R.string.record_sum, suffix));
                mBinding.stateView.setCurrentState(0);
                mAdapter.replaceData(data.fileArr);
            } else {
                mBinding.stateView.setCurrentState(3);
                mBinding.tvSearchSum.setVisibility(View.GONE);
                mBinding.line.setVisibility(View.GONE);
            }
        });

        // item的触发事件
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Type 2 opens the folder in NetSpaceActivity and type 1 opens a preview; any other
            // type does nothing.
            CloudFileListBean bean = (CloudFileListBean) mAdapter.getData().get(position);
            if (bean != null) {
                if (bean.type == 2) {
                    NetSpaceActivity.start(this, bean.fileId, bean.fileName);
                } else if (bean.type == 1) {
                    NetPreviewActivity.start(bean);
                }
            }
        });

        // 更多菜单
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Both the more button and the selection checkbox open the same action sheet for that
            // row.
            if (view.getId() == R.id.fl_more || view.getId() == R.id.cb_file_select) {
                CloudFileListBean bean = (CloudFileListBean) mAdapter.getData().get(position);
                PeldetorBottomIOSDialog.Builder builder = new PeldetorBottomIOSDialog.Builder(this);
                builder.addSheetColor(bean.fileName, R.color.color_8D8D8D);
                // documentType 2 offers share, and every other value offers send-to-chat instead.
                if (bean.documentType == 2) {
                    builder.addSheet(R.string.share);
                } else {
                    builder.addSheet(R.string.send_chat);
                }
                builder.addSheet(R.string.rename);
                builder.addSheet(R.string.move_to);
                builder.addSheet(R.string.create_a_copy);
                // Download is offered only for type 1 entries.
                if (bean.type == 1) builder.addSheet(R.string.download);
                builder.addSheetColor(R.string.delete, R.color.color_F25252);
                builder.addSheetColor(R.string.cancel, R.color.color_8D8D8D);
                builder.setShadow(true);
                PeldetorBottomIOSDialog bottomSheet = builder.create();
                bottomSheet.show();
                bottomSheet.setOnItemClickListener((pos, text, view1) -> {
                    // The tapped row is identified by comparing its text with the same string
                    // resources used to build the sheet.
                    if (text.equals(getString(R.string.send_chat))) {
                        sendLocalFile(Collections.singletonList(bean));
                    } else if (text.equals(getString(R.string.share))) {
                        NetOnlineFileShareActivity.start(this, bean);
                    } else if (text.equals(getString(R.string.rename))) {
                        FolderUtils.newFolder(this, false, bean, newName -> renameFileFromSheet(bean, newName));
                    } else if (text.equals(getString(R.string.move_to))) {
                        NetMoveSaveActivity.start(this, new String[]{bean.fileId}, 1, 666);
                    } else if (text.equals(getString(R.string.create_a_copy))) {
                        NetMoveSaveActivity.start(this, new String[]{bean.fileId}, 2, 777);
                    } else if (text.equals(getString(R.string.download))) {
                        String[] dl = new String[]{bean.fileId};
                        String[] dlName = new String[]{bean.fileName};
                        // The loading popup stays up until the downloadLiveData observer dismisses
                        // it.
                        showLoading();
                        mViewModel.getDownloadUrl(dl, dlName, bean.documentType);
                    } else if (text.equals(getString(R.string.delete))) {
                        // Deletion runs only after the user confirms in the tip dialog.
                        showDeleteTipDialog((dialog, v) -> deleteFileFromSheet(bean, dialog, v));
                    } else if (text.equals(getString(R.string.cancel))) {
                        bottomSheet.dismiss();
                    }
                });
            }
        });

        mViewModel.renameFileLiveData.observe(this, newName -> {
            // A non-empty new name counts as success and refreshes the search; null or empty shows
            // the failure toast.
            if (!TextUtils.isEmpty(newName)) {
                ToastUtils.showToast("文件重命名成功");
                mViewModel.searchFile(currentId, mKeyWord);
            } else {
                ToastUtils.showToast("重命名失败");
            }
        });

        mViewModel.moveFileLiveData.observe(this, data -> {
            // Each of these observers refreshes the same search on success, so the moved, copied
            // or deleted entry shows its new state in the list.
            if (data) {
                ToastUtils.showToast("移动成功");
                mViewModel.searchFile(currentId, mKeyWord);
            } else {
                ToastUtils.showToast("移动失败");
            }
        });

        mViewModel.copyFileLiveData.observe(this, pair -> {
            if (pair.first) {
                ToastUtils.showToast("复制成功");
                mViewModel.searchFile(currentId, mKeyWord);
            } else {
                ToastUtils.showToast("复制失败");
            }
        });

        mViewModel.deleteFileLiveData.observe(this, data -> {
            if (data) {
                ToastUtils.showToast("删除成功");
                mViewModel.searchFile(currentId, mKeyWord);
            } else {
                ToastUtils.showToast("删除失败");
            }
        });

        mViewModel.downloadLiveData.observe(this, data -> {
            // The popup is dismissed for any reply, but a transfer starts only when a download URL
            // is present; otherwise nothing further happens.
            dismissLoading();
            if (data != null && !TextUtils.isEmpty(data.downloadUrl)) {
                ToastUtils.showToast("操作成功，可至传输列表处查看");
                TransferUtils.startDownload(this, data);
            }
        });

        mViewModel.copyToShareSpaceLiveData.observe(this, targetIdList -> {
            // Receives the result of copyFileToShareSpace, started by sendLocalFile, and hands it
            // on for sending to chat.
            FileHandleManager.getInstance().sendNetDiskToChat(targetIdList);
        });
    }

    private void renameFileFromSheet(CloudFileListBean bean, String newName) {
        mViewModel.renameFile(bean.fileId, newName);
    }

    private void deleteFileFromSheet(CloudFileListBean bean, Dialog dialog, View v) {
        mViewModel.deleteFile(bean.fileId);
    }


    private void sendLocalFile(List<CloudFileListBean> fileList) {
        mViewModel.copyFileToShareSpace(fileList);
    }

    /**
     * Confirm runs the caller's action first and then closes the dialog; cancel only closes it.
     */
    private void showDeleteTipDialog(PeldetorAlertDialog.OnListener listener) {
        new PeldetorAlertDialog.Builder(this)
                .setTitle(getString(R.string.delete))
                .setContent(getString(R.string.file_delete_tip))
                .setConfirmListener((dialog, view) -> {
                    listener.onClick(dialog, view);
                    dialog.dismiss();
                })
                .setOnCancelListener((dialog, view) -> dialog.dismiss())
                .setConfirm(getString(R.string.select_sure))
                .setCancel(getString(R.string.cancel))
                .create().show();
    }

    private void showLoading() {
        // Reuses a single loading popup instead of building a new one for each download.
        if (mLoading == null) {
            mLoading = new XPopup.Builder(this).asLoading();
        }
        mLoading.show();
    }

    private void dismissLoading() {
        if (mLoading != null) {
            mLoading.smartDismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are used; both request codes read the same
        // target id and file id extras and differ only in the ViewModel call they make.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) return;
            if (requestCode == 666) {
                String targetId = data.getStringExtra("resule_target_id");
                String[] files = data.getStringArrayExtra("extra_file_ids");
                mViewModel.moveFile(files, targetId);
            } else if (requestCode == 777) {
                String targetId = data.getStringExtra("resule_target_id");
                String[] files = data.getStringArrayExtra("extra_file_ids");
                mViewModel.copyFile(files, targetId);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCompositeDisposable != null) {
            // clear disposes the search subscription, so no debounced search fires after
            // destruction.
            mCompositeDisposable.clear();
        }
        // Matches the register call in onCreate, so receiveEvent stops getting events once the
        // screen is destroyed.
        EventBusUtil.unRegister(this);
    }

}

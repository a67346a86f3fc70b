package com.jallaza.todo.file;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.todo.R;
import com.jallaza.todo.R2;
import com.jallaza.todo.data.bean.TodoFile;
import com.briroza.platform.common.file.ChatFileUtil;
import com.briroza.platform.common.picker.util.PickerUtil;
import com.briroza.platform.common.utils.TimeUtil;
import com.briroza.platform.common.utils.aes.MD5;
import com.briroza.platform.framework.utils.StringUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.dialog.DialogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TodoFileActivity extends BaseActivity<TodoFilePresenter> implements TodoFilePresenter.TodoFileView {

    private static final String TODO_ID = "todoId";
    @BindView(R2.id.todo_file_list)
    RecyclerView mFileList;
    @BindView(R2.id.no_data_layout)
    View mNoDataLayout;
    private TodoFileAdapter mAdapter;
    private TopBar mTopBar;

    public static void start(Activity context,String todoId) {
        Intent i = new Intent(context, TodoFileActivity.class);
        i.putExtra(TODO_ID,todoId);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null discards any saved state, so the screen is always rebuilt from scratch and
        // the files are fetched again.
        super.onCreate(null);
        setContentView(R.layout.activity_todo_file);
        ButterKnife.bind(this);
        initTopBar(this);
        initView();
        initData();
    }

    private void initTopBar(Activity activity) {
        mTopBar = TopBar.inflate(activity);
        mTopBar.leftImg(com.briroza.platform.common.R.drawable.top_back_blue, v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }).title(R.string.todo_file)
                .hide(10);
    }

    /**
     * Left empty, so nothing is written to the bundle; this matches the null passed to
     * super.onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * The empty-state layout is shown until updateFiles receives a non-empty list.
     */
    public void initView() {
        mFileList.setVisibility(View.GONE);
        mNoDataLayout.setVisibility(View.VISIBLE);
        mFileList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new TodoFileAdapter(new ArrayList<>());
        mFileList.setAdapter(mAdapter);
    }

    private void initData() {
        String todoId = getIntent().getStringExtra(TODO_ID);
        // The presenter fetches asynchronously and answers through updateFiles or showError on the
        // main thread.
        mPresenter.getFiles(todoId);
    }

    @Override
    protected TodoFilePresenter initPresenter() {
        return new TodoFilePresenterImpl(this);
    }


    @Override
    protected void onDestroy() {
        // Closes any dialog still showing through the shared DialogUtils instance before the
        // activity is torn down.
        DialogUtils.getInstants().dismiss();
        super.onDestroy();
    }


    @Override
    public void showError(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void updateFiles(List<TodoFile> files) {
        // A null or empty result only switches to the empty-state layout; the adapter keeps
        // whatever rows it held before.
        if (files != null && !files.isEmpty()) {
            mNoDataLayout.setVisibility(View.GONE);
            mFileList.setVisibility(View.VISIBLE);
            mAdapter.replaceData(files);
            mAdapter.notifyDataSetChanged();
        } else {
            mNoDataLayout.setVisibility(View.VISIBLE);
            mFileList.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps only the last name component of fileName, joins it to dir, and accepts the result only
     * if its canonical parent is dir's canonical form. For example, "../x/report.pdf" becomes
     * dir/report.pdf. A name that resolves elsewhere after canonicalisation, or an IOException,
     * gives null. String.valueOf turns a null name into the literal name "null".
     */
    private static String localPathOf(File dir, String fileName) {
        File file = new File(dir, new File(String.valueOf(fileName)).getName());
        try {
            File parent = file.getCanonicalFile().getParentFile();
            if (parent != null && parent.equals(dir.getCanonicalFile())) {
                return file.getAbsolutePath();
            }
        } catch (IOException e) {
            XLog.e(e);
        }
        return null;
    }

    /**
     * Inner class, so convert can use the activity as the context for time formatting.
     */
    private class TodoFileAdapter extends BaseQuickAdapter<TodoFile,BaseViewHolder>{

        TodoFileAdapter(List<TodoFile> fileList){
            super(R.layout.todo_file_list_item, fileList);
        }

        @Override
        protected void convert(BaseViewHolder helper, TodoFile item) {
            // Null entries are skipped and leave the row's views as they were from the last bind.
            if (item == null) return;
            helper.setText(R.id.todo_file_name,item.getFileName());
            helper.setText(R.id.todo_file_length, PickerUtil.getFileSizeString(item.getFileSize()));
            helper.setText(R.id.todo_file_time, TimeUtil.formatChattingTime(TodoFileActivity.this, item.getCreateTime()));
            helper.setText(R.id.todo_file_handler,StringUtils.cutOff(item.getCreateName(),5));
            helper.setImageResource(R.id.todo_file_img,ChatFileUtil.getFileIcon(item.getFileName()));
            // The path is resolved on each tap rather than at bind time, so a storage change
            // between binding and tapping is handled.
            helper.setOnClickListener(R.id.todo_file_item, v -> {
                File fileDir = TodoFileAccessor.getFilePathName();
                // storage unavailable: getFilePathName has already shown a toast
                String localPath = fileDir != null ? localPathOf(fileDir, item.getFileName()) : null;
                if (localPath != null) {
                    // Navigation happens only when a local path was resolved; the click is still
                    // tracked either way. The id is the MD5 of the file name, so files with the
                    // same name share an id.
                    ARouter.getInstance().build("/im/PreFileActivity")
                            .withString("fileName", item.getFileName())
                            .withString("localPath", localPath)
                            .withString("url", item.getFileUrl())
                            .withLong("length", item.getFileSize())
                            .withString("id", MD5.md5(item.getFileName()))
                            .navigation();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }
}

/*
 * Lets the user browse files under one of two roots, ChatFileInfo.ROOT or
 * ChatFileInfo.getWeChatFilePath(), and returns the chosen files' absolute paths to the caller in
 * the PATH extra. The presenter is given a root and reports back through the FileView methods
 * (updateFiles, updateSelectNum, updateSelectSize, updateView). The selection itself lives in the
 * ChatFileSelector singleton, which onClick, the single-choice callback and finishWithResult all
 * read. A dropdown popup under the top bar switches mType between SD and WE_CHAT and reloads.
 * Top-bar and popup clicks are wrapped in an AroundClosure with a JoinPoint and passed to
 * AspectHookManager.onLambdaClickLitener; each closure's run calls back into one of the static
 * do/select methods here.
 */
package com.briroza.platform.common.file.select.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.briroza.platform.common.R;
import com.briroza.platform.common.file.ChatFileTypeUtil;
import com.briroza.platform.common.file.select.ChatFileInfo;
import com.briroza.platform.common.file.select.ChatFileSelector;
import com.briroza.platform.common.file.select.FileType;
import com.briroza.platform.common.file.select.PickerUtil;
import com.briroza.platform.common.file.select.selected.FileSelectActivity;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.dialog.DialogUtils;
import com.briroza.platform.framework.view.popupwindow.CommonPopupWindow;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FileListActivity extends BaseActivity<FileListPresenter> implements FileListPresenter.FileView {

    /**
     * Intent extra key for the optional list of file suffixes, read by initData.
     */
    public static final String FILTER = "filters";
    /**
     * Result extra key under which finishWithResult stores the selected absolute paths.
     */
    public static final String PATH = "path";
    /**
     * Only the Fragment overload taking isSingle sets this key; getExtras defaults it to false.
     */
    private static final String IS_SINGLE = "IS_SINGLE";
    private static final String TAG = "FileListActivity";
    /**
     * Each descriptor is built once in the static initializer and reused by Factory.makeJP on
     * every click of its handler.
     */
    private static JoinPoint.StaticPart SD_OPTION_POINT = null;
    private static JoinPoint.StaticPart SD_TITLE_POINT = null;
    private static JoinPoint.StaticPart WECHAT_OPTION_POINT = null;
    private static JoinPoint.StaticPart WECHAT_TITLE_POINT = null;
    private static JoinPoint.StaticPart TITLE_POINT = null;
    private static JoinPoint.StaticPart BACK_POINT = null;
    RecyclerView mFileList;
    ConstraintLayout mTopBarView;
    View         mShade;
    RelativeLayout fileChin;
    /**
     * Starts as WE_CHAT to match the initial title set in initTopBar and the option the popup
     * first shows in bold.
     */
    private FileType        mType = FileType.WE_CHAT;
    private FileListAdapter mAdapter;
    private TopBar              mTopBar;
    /**
     * Built on the first showScreeningPopupWindow call and reused afterwards, so the option views
     * and their styling persist between openings.
     */
    private CommonPopupWindow   mPopupWindow;
    TextView            mSelectSize;
    TextView            mSend;
    /**
     * Set by getExtras before initView, which uses it to hide fileChin and to wire the
     * single-choice callback.
     */
    private boolean             mIsSingle = false;

    static {
        initPoints();
    }

    // Join point descriptors for the click handlers routed through AspectHookManager.
    private static void initPoints() {
        Factory factory = new Factory("FileListActivity.java", FileListActivity.class);
        SD_OPTION_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$null$5", "com.briroza.platform.common.file.select.list.FileListActivity", "android.widget.TextView:android.view.View:android.widget.TextView:android.view.View:android.view.View", "sdTitle:sdIcon:weChatTitle:weChatIcon:v", "", "void"), 0);
        SD_TITLE_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$null$4", "com.briroza.platform.common.file.select.list.FileListActivity", "android.view.View", "view12", "", "void"), 0);
        WECHAT_OPTION_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$null$3", "com.briroza.platform.common.file.select.list.FileListActivity", "android.widget.TextView:android.view.View:android.widget.TextView:android.view.View:android.view.View", "weChatTitle:weChatIcon:sdTitle:sdIcon:v", "", "void"), 0);
        WECHAT_TITLE_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$null$2", "com.briroza.platform.common.file.select.list.FileListActivity", "android.view.View", "view13", "", "void"), 0);
        TITLE_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initTopBar$1", "com.briroza.platform.common.file.select.list.FileListActivity", "android.view.View", "v", "", "void"), 0);
        BACK_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initTopBar$0", "com.briroza.platform.common.file.select.list.FileListActivity", "android.view.View", "view", "", "void"), 0);
    }

    /**
     * Title listener installed by selectWeChat; its closure leads to doWeChatTitleClick, which
     * reopens the popup.
     */
    private void onWeChatTitleClick(View view) {
        try {
            AspectHookManager.aspectOf().onLambdaClickLitener(new WeChatTitleClickClosure(new Object[]{this, view, Factory.makeJP(WECHAT_TITLE_POINT, this, this, view)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // rethrow never returns normally; the throw keyword only ends this branch for Java's
            // flow rules.
            throw rethrow(thrown);
        }
    }

    /**
     * Title listener installed by selectSd; the same routing as onWeChatTitleClick, but through
     * SD_TITLE_POINT and doSdTitleClick.
     */
    private void onSdTitleClick(View view) {
        try {
            AspectHookManager.aspectOf().onLambdaClickLitener(new SdTitleClickClosure(new Object[]{this, view, Factory.makeJP(SD_TITLE_POINT, this, this, view)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Multi-select with no filter; the result comes back to the activity under the given request
     * code.
     */
    public static void startFroResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, FileListActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The intent takes its context from the host activity, so the fragment must be attached, but
     * the result is delivered to the fragment.
     */
    public static void startFroResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), FileListActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * This is the only launcher that enables single-choice mode, in which the adapter's callback
     * finishes with the current selection.
     */
    public static void startFroResult(Fragment fragment, int requestCode, boolean isSingle) {
        Intent intent = new Intent(fragment.getActivity(), FileListActivity.class);
        intent.putExtra(IS_SINGLE, isSingle);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * A null filters list means no filter, while an empty list lets every file through
     * PeldetorFileFilter.
     */
    public static void startFroResult(Activity activity, ArrayList<String> filters, int requestCode) {
        Intent intent = new Intent(activity, FileListActivity.class);
        intent.putStringArrayListExtra(FILTER, filters);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class receives null instead of savedInstanceState, so it restores nothing from
        // a previous instance.
        super.onCreate(null);
        setContentView(R.layout.activity_file_browser);
        mTopBarView = findViewById(R.id.top_bar);
        mFileList = findViewById(R.id.files);
        mShade = findViewById(R.id.list_shade);
        mSelectSize = findViewById(R.id.file_num);
        mSend = findViewById(R.id.file_send);
        fileChin = findViewById(R.id.file_chin);
        // The send and size taps go straight to onClick, without the closure routing that the top
        // bar uses.
        findViewById(R.id.file_send).setOnClickListener(this::onClick);
        findViewById(R.id.file_num).setOnClickListener(this::onClick);
        // Order matters: getExtras sets mIsSingle before initView reads it, and initView creates
        // mAdapter before initData starts loading the files that updateFiles places in it.
        getExtras();
        initTopBar(this);
        initView();
        initData();
    }

    private void getExtras() {
        mIsSingle = getIntent().getBooleanExtra(IS_SINGLE, false);
    }

    /**
     * The first title listener goes through TITLE_POINT; selectWeChat and selectSd later replace
     * it with their own.
     */
    private void initTopBar(Activity activity) {
        mTopBar = TopBar.inflate(activity);
        mTopBar.leftImg(R.drawable.top_back_black, view -> {
            try {
                AspectHookManager.aspectOf().onLambdaClickLitener(new BackClickClosure(new Object[]{this, view, Factory.makeJP(BACK_POINT, this, this, view)}).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }).hide(TopBar.BOTTOM_DIVER).titleWithRightImg(R.string.file_we_chat_title, R.drawable.file_type_drop, v -> {
            try {
                AspectHookManager.aspectOf().onLambdaClickLitener(new TitleClickClosure(new Object[]{this, v, Factory.makeJP(TITLE_POINT, this, this, v)}).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        });
    }

    /**
     * Reached through BackClickClosure. It goes back, then reports the click for tracking;
     * joinPoint is unused.
     */
    static final void doBackClick(FileListActivity activity, View view, JoinPoint joinPoint) {
        activity.onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Reached through TitleClickClosure; it opens the source popup and reports the click.
     */
    static final void doTitleClick(FileListActivity activity, View v, JoinPoint joinPoint) {
        activity.showScreeningPopupWindow();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shows the source chooser under the top bar with a shade behind it. On the first call it
     * builds the popup: the view callback finds both options, marks the WE_CHAT option bold with
     * its icon visible, and installs closure-routed listeners for each.
     */
    private void showScreeningPopupWindow() {
        if (mPopupWindow == null) {
            mPopupWindow = new CommonPopupWindow.Builder(getContext()).setView(R.layout.file_filter_popupwindow).setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).setOutsideTouchable(true).setViewOnclickListener((view, layoutResId) -> {
                View weChatOption = view.findViewById(R.id.filter_we_chat);
                final TextView weChatTitle = view.findViewById(R.id.filter_we_chat_title);
                final View weChatIcon = view.findViewById(R.id.filter_we_chat_icon);
                View sdOption = view.findViewById(R.id.filter_sd);
                final TextView sdTitle = view.findViewById(R.id.filter_sd_title);
                final View sdIcon = view.findViewById(R.id.filter_sd_icon);
                weChatTitle.setTypeface(Typeface.DEFAULT_BOLD);
                weChatIcon.setVisibility(View.VISIBLE);
                weChatOption.setOnClickListener(v -> {
                    try {
                        AspectHookManager.aspectOf().onLambdaClickLitener(new WeChatOptionClosure(new Object[]{this, weChatTitle, weChatIcon, sdTitle, sdIcon, v, Factory.makeJP(WECHAT_OPTION_POINT, this, this, new Object[]{weChatTitle, weChatIcon, sdTitle, sdIcon, v})}).linkClosureAndJoinPoint(69648));
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                });
                sdOption.setOnClickListener(v -> {
                    try {
                        AspectHookManager.aspectOf().onLambdaClickLitener(new SdOptionClosure(new Object[]{this, sdTitle, sdIcon, weChatTitle, weChatIcon, v, Factory.makeJP(SD_OPTION_POINT, this, this, new Object[]{sdTitle, sdIcon, weChatTitle, weChatIcon, v})}).linkClosureAndJoinPoint(69648));
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                });
            }).create();
            // The shade is hidden on every dismissal, including the ones that selectWeChat and
            // selectSd trigger.
            mPopupWindow.setOnDismissListener(() -> mShade.setVisibility(View.GONE));
        }
        // A tap while the popup is already up does nothing, so it is never shown twice.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            return;
        }
        mPopupWindow.showAsDropDown(mTopBarView);
        mShade.setVisibility(View.VISIBLE);
    }

    /**
     * Reached through WeChatOptionClosure. It moves the emphasis to the WE_CHAT option, swaps the
     * title and its listener, then reloads. mType must be set before getFiles, which reads it to
     * choose the root.
     */
    static final void selectWeChat(FileListActivity activity, TextView weChatTitle, View weChatIcon, TextView sdTitle, View sdIcon, View v, JoinPoint joinPoint) {
        weChatTitle.setTypeface(Typeface.DEFAULT_BOLD);
        weChatIcon.setVisibility(View.VISIBLE);
        sdTitle.setTypeface(Typeface.DEFAULT);
        sdIcon.setVisibility(View.GONE);
        // Replaces the title listener so that later title taps go through onWeChatTitleClick.
        activity.mTopBar.titleWithRightImg(R.string.file_we_chat_title, R.drawable.file_type_drop, view -> activity.onWeChatTitleClick(view));
        activity.mType = FileType.WE_CHAT;
        activity.getFiles();
        // Dismissing also hides mShade through the dismiss listener set in
        // showScreeningPopupWindow.
        activity.mPopupWindow.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Reached through SdTitleClickClosure; it reopens the popup.
     */
    static final void doSdTitleClick(FileListActivity activity, View view, JoinPoint joinPoint) {
        activity.showScreeningPopupWindow();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Mirror of selectWeChat for the SD source, whose root is ChatFileInfo.ROOT.
     */
    static final void selectSd(FileListActivity activity, TextView sdTitle, View sdIcon, TextView weChatTitle, View weChatIcon, View v, JoinPoint joinPoint) {
        sdTitle.setTypeface(Typeface.DEFAULT_BOLD);
        sdIcon.setVisibility(View.VISIBLE);
        weChatTitle.setTypeface(Typeface.DEFAULT);
        weChatIcon.setVisibility(View.GONE);
        activity.mTopBar.titleWithRightImg(R.string.file_sd_title, R.drawable.file_type_drop, view -> activity.onSdTitleClick(view));
        activity.mType = FileType.SD;
        activity.getFiles();
        activity.mPopupWindow.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Reached through WeChatTitleClickClosure; it reopens the popup.
     */
    static final void doWeChatTitleClick(FileListActivity activity, View view, JoinPoint joinPoint) {
        activity.showScreeningPopupWindow();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Sets up a vertical list whose adapter starts empty and is filled later through updateFiles.
     */
    public void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mFileList.setLayoutManager(manager);
        mAdapter = new FileListAdapter(this, mPresenter, new ArrayList<ChatFileInfo>(), mIsSingle);
        mFileList.setAdapter(mAdapter);
        DividerItemDecoration decoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.cloud_divider));
        mFileList.addItemDecoration(decoration);
        // Starting with count 0 and size 0 leaves the send and size labels disabled until
        // something is picked.
        updateSelectNum(0);
        updateSelectSize(0);
        // Single-choice mode has no send step, so fileChin is hidden and the adapter callback
        // returns the selection directly.
        if (mIsSingle) {
            fileChin.setVisibility(View.GONE);
        }
        if (mIsSingle) {
            mAdapter.setOnSingleChoice(() -> {
                finishWithResult(ChatFileSelector.getInstance().getSelected());
            });
        }
    }

    private void initData() {
        List<String> filters = getIntent().getStringArrayListExtra(FILTER);
        // A missing FILTER extra clears the presenter's filter; a present list, even an empty one,
        // is wrapped.
        if (filters == null) {
            mPresenter.setFileFilter(null);
        } else {
            mPresenter.setFileFilter(new PeldetorFileFilter(filters));
        }
        getFiles();
    }

    private void getFiles() {
        String root;
        // SD maps to ChatFileInfo.ROOT; any other type, WE_CHAT here, falls to the default path.
        switch (mType) {
            case SD:
                root = ChatFileInfo.ROOT;
                break;
            default:
                root = ChatFileInfo.getWeChatFilePath();
                break;
        }
        mPresenter.getRootFiles(root);
    }

    /**
     * file_num opens FileSelectActivity; file_send returns the current selection. Every tap,
     * whatever its id, is reported for tracking.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.file_num) {
            FileSelectActivity.start(this);
        } else if (v.getId() == R.id.file_send) {
            finishWithResult(ChatFileSelector.getInstance().getSelected());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Produces one absolute path per item, in list order. An empty list still finishes with
     * RESULT_OK and an empty PATH list.
     */
    public void finishWithResult(List<ChatFileInfo> infos) {
        ArrayList<String> paths = new ArrayList<>();
        for (ChatFileInfo info : infos) {
            XLog.i(TAG, "infos:" + info);
            paths.add(info.getFile().getAbsolutePath());
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra(PATH, paths);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected FileListPresenter initPresenter() {
        return new FileListPresenterImpl();
    }

    @Override
    protected void onDestroy() {
        // Dismisses whatever dialog the shared DialogUtils instance holds before teardown.
        DialogUtils
                .getInstants()
                .dismiss();
        super.onDestroy();
        // ChatFileSelector is a singleton that outlives this screen, so its limits go back to 9
        // and -1L, and the presenter filter is cleared, before any later use.
        ChatFileSelector.getInstance().setMaxSelectNum(9);
        ChatFileSelector.getInstance().setmMaxLength(-1L);
        mPresenter.setFileFilter(null);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void updateFiles(List<ChatFileInfo> files) {
        mAdapter.replaceData(files);
    }

    @Override
    public void updateSelectNum(int currentNum) {
        // Send is enabled only for a positive count. The label receives the count and the selector
        // maximum, for example 2 and 9.
        mSend.setEnabled(currentNum > 0);
        mSend.setText(String.format(getResources().getString(R.string.file_send), currentNum, ChatFileSelector.getInstance().getMaxSelectNum()));
    }

    @Override
    public void updateSelectSize(long size) {
        // Enabled only when the selected total exceeds zero; PickerUtil.getFileSizeString formats
        // the shown size.
        mSelectSize.setEnabled(size > 0);
        mSelectSize.setText(String.format(getResources().getString(R.string.file_selected_0), PickerUtil.getFileSizeString(size)));
    }

    @Override
    public void updateView(ChatFileInfo info) {
        // A linear scan that matches by absolute path and refreshes every matching row, so
        // duplicate entries for one file are all redrawn.
        List<ChatFileInfo> fs = mAdapter.getData();
        for (int i = 0; i < fs.size(); i++) {
            if (TextUtils.equals(info.getFile().getAbsolutePath(), fs.get(i).getFile().getAbsolutePath())) {
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public FileType getFileType() {
        // The current source, as last set by selectWeChat or selectSd.
        return mType;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * T is erased, so the cast checks nothing, and checked exceptions escape without being
     * declared. The method always throws and never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Anything that isFile() rejects, such as a directory, is accepted so folders stay browsable.
     * A file passes if the list is empty or its suffix matches a filter.
     */
    private class PeldetorFileFilter implements FileFilter {

        private final List<String> mFilters = new ArrayList<>();

        PeldetorFileFilter(List<String> filters) {
            mFilters.clear();
            // Copies the caller's list, so later changes to it do not affect this filter.
            mFilters.addAll(filters);
        }

        @Override
        public boolean accept(File file) {
            if (file.isFile()) {
                if (mFilters.isEmpty()) {
                    return true;
                }
                for (String filter : mFilters) {
                    // Each filter is upper-cased before the comparison, so "pdf" matches only when
                    // getFileSuffix returns "PDF"; the suffix itself is not changed here.
                    if (TextUtils.equals(ChatFileTypeUtil.getFileSuffix(file.getName()), filter.toUpperCase())) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }
    }
}

package com.jallaza.todo.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.todo.R;
import com.jallaza.todo.create.TodoCreateActivity;
import com.jallaza.todo.data.bean.TodoDetailItem;
import com.jallaza.todo.data.bean.TodoFile;
import com.jallaza.todo.data.bean.TodoMember;
import com.jallaza.todo.data.monitor.TodoMonitor;
import com.jallaza.todo.detail.comment.TodoComment;
import com.jallaza.todo.detail.comment.TodoCommentResult;
import com.jallaza.todo.file.TodoFileActivity;
import com.jallaza.todo.main.TodoDealType;
import com.jallaza.todo.member.TodoMemberActivity;
import com.jallaza.todo.source.data.TodoSource;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.emoji.EmotionSpanUtil;
import com.briroza.platform.common.emoji.data.EmotionDataManager;
import com.briroza.platform.common.emoji.view.EmotionView;
import com.briroza.platform.common.file.select.ChatFileSelector;
import com.briroza.platform.common.file.select.list.FileListActivity;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.imagepick.ImagePickManager;
import com.briroza.platform.common.imagepick.ImagePickOption;
import com.briroza.platform.common.imagepick.model.MediaInfo;
import com.briroza.platform.common.kpswitcher.util.KPSwitchConflictUtil;
import com.briroza.platform.common.kpswitcher.util.KeyboardUtil;
import com.briroza.platform.common.kpswitcher.widget.KPSwitchPanelLinearLayout;
import com.briroza.platform.common.panel.MorePanelManger;
import com.briroza.platform.common.utils.DynamicPermissionHelper;
import com.briroza.platform.common.utils.TimeUtil;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.UploadDialog;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.dialog.DialogUtils;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.briroza.platform.framework.view.dialog.PeldetorBottomDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 详情界面
 */
@Route(path = "/todo/TodoDetailActivity")
public class TodoDetailActivity extends BaseActivity<TodoDetailPresenter> implements TodoDetailPresenter.TodoDetailView {
    private static final String TAG = "TodoDetailActivity";
    /**
     * One key serves both the ARouter autowired field and the plain intent extra read in initData.
     */
    private static final String TODO_ID = "todoId";
    /**
     * Request codes that onActivityResult dispatches on; each value must stay distinct from the
     * others.
     */
    public static final int REQUEST_START_SELECT_FILE = 0x10; //选择文件
    public static final int REQUEST_START_RECORD = 0x30; //打开录制摄像
    public static final int REQUEST_MEMBER_LIST = 0x20; //进入成员页面
    public static final int REQUEST_START_LOCAL_IMAGE = 0x40; //打开本地图片
    public static final int REQUEST_START_SHARE = 0x50; //打开转发

    /**
     * ARouter fills this during inject, but initData overwrites it from the intent extra, so an
     * intent built by start() works too.
     */
    @Autowired(name = TODO_ID)
    String mTodoId;
    /**
     * Parent of the emoji and "more" panels; the keyboard and panel-switch helpers both work on
     * this view.
     */
    @BindView(R.id.chat_panel_root)
    KPSwitchPanelLinearLayout mPanelRoot;
    private TopBar mTopBar;
    /**
     * The single header row, type 1; the same object is put first in every list given to the
     * comment adapter.
     */
    private TodoCommentResult mHeader;
    private TodoHandlerAdapter mHandlerAdapter; //头像adapter
    private TodoCommentAdapter mCommentAdapter; //详情adapter
    /**
     * Set by updateTodoDetail when the logged-in user created the item; passed to the member
     * screen.
     */
    private boolean mIsCreate = false; //判断是否为创建者
    /**
     * Set by updateTodoDetail from status 1; hides the chat bar and checkbox and is passed to the
     * member screen.
     */
    private boolean mIsDelete = false; //判断是否数据被删除
    /**
     * initView runs again from onNewIntent, so without this guard the TextWatcher, send listener
     * and panel listeners would be attached a second time.
     */
    private boolean mViewInited = false; //输入框和面板只初始化一次
    /**
     * Full member list, kept so the avatar adapter can see whether there are more than HANDLER_NUM
     * members even though it is only given the first eight.
     */
    private List<TodoMember> mMembers; //保存所有成员的list
    private static final int HANDLER_PADDING = 10;
    private static final int HANDLER_MARGIN = 16;
    /**
     * Number of avatar slots in the header row; it also divides the usable width in initHeader.
     */
    private static final int HANDLER_NUM = 8; //adapter显示的头像个数

    @BindView(R.id.todo_detail_relative_layout)
    RelativeLayout mChatRoot; //聊天框根布局,默认状态下隐藏
    @BindView(R.id.todo_detail_chat_editText)
    EditText mContentInputEdt;
    @BindView(R.id.todo_detail_emojiTextSwitcher)
    ImageView mEmojiTextSwitcher;
    @BindView(R.id.todo_detail_morePlusSwitcher)
    ImageView mMorePlusSwitcher;
    @BindView(R.id.todo_detail_chat_send)
    ImageView mChatSend;
    @BindView(R.id.todo_detail_chat_bar)
    View mChatBar;
    @BindView(R.id.todo_detail_frame_layoutEmoj)
    FrameLayout mEmojPanel;
    @BindView(R.id.todo_detail_frame_layoutPlus)
    FrameLayout mMorePanel;
    @BindView(R.id.todo_detail_comment_list)
    RecyclerView mCommentList;
    /**
     * Filled by updateTodoDetail and sent to the forward screen; before the detail arrives these
     * are null and 0.
     */
    String mTodoContent;
    long mTodoTime;

    private EmotionView mEmotionView;
    /**
     * Written by the keyboard listener and read by onBackPressed.
     */
    private boolean mIsKeyboardIsShow;
    private int mHandlerIconWidth = 0; //头像宽度
    /**
     * The most recent upload dialog; each showDialog call replaces this reference.
     */
    private UploadDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        hasStatus(false);
        // Passing null instead of savedInstanceState means no saved view state is restored, so the
        // screen always rebuilds from presenter data.
        super.onCreate(null);
        // Injection runs before initData so the autowired id is available.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_todo_detail);
        // Binding must happen before initView, which uses the bound views at once.
        ButterKnife.bind(this);
        initTopBar(this);
        initView();
        initData();
    }

    //跳转
    public static void start(Activity activity, String todoId) {
        Intent intent = new Intent(activity, TodoDetailActivity.class);
        intent.putExtra(TODO_ID, todoId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Rebuilds the top bar and the list adapter, then reloads all data for the new id.
        initTopBar(this);
        initView();
        initData();
    }

    /**
     * Builds the top bar with a back button and a share button; the share button opens the forward
     * screen through ARouter, and its result comes back under REQUEST_START_SHARE.
     */
    private void initTopBar(Activity activity) {
        mTopBar = TopBar.inflate(activity);
        mTopBar.leftImg(com.briroza.platform.common.R.drawable.top_back_blue, v -> {
            // Back goes through onBackPressed, so an open panel or keyboard is closed before the
            // screen is left.
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        })
                .title(R.string.todo)
                .rightImg(com.briroza.platform.common.R.drawable.top_share_black, v -> {
                    // Forwards the id, content and creation time last stored by updateTodoDetail.
                    ARouter.getInstance()
                            .build("/im/ForwardActivity")
                            .withString("todoId", mTodoId)
                            .withString("todoContent", mTodoContent)
                            .withLong("todoTime", mTodoTime)
                            .navigation(this, REQUEST_START_SHARE);
                    EventTrace.track("to_do_transpnd", null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                })
                .hide(10);
    }

    //初始化view
    public void initView() {
        // Each call resets the list to a new adapter that holds only the header row; comments
        // arrive later through updateComments.
        mCommentList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        List<TodoCommentResult> resultList = new ArrayList<TodoCommentResult>();
        mHeader = new TodoCommentResult(1);
        resultList.add(mHeader);
        mCommentAdapter = new TodoCommentAdapter(resultList);
        mCommentList.setAdapter(mCommentAdapter);
        // The chat area stays hidden until updateTodoDetail finds a creator or updateTodoMembers
        // finds the current user among the members.
        mChatRoot.setVisibility(View.GONE); //默认隐藏根布局
        mChatSend.setVisibility(View.GONE); //默认隐藏发送框
        // Everything above runs on every call; everything below runs only once per activity
        // instance.
        if (mViewInited) {
            return;
        }
        mViewInited = true;
        // MaxTextLengthFilter stores max - 1, so the input keeps at most 999 characters.
        mContentInputEdt.setFilters(new InputFilter[]{new MaxTextLengthFilter(1000)});
        mContentInputEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    // 如果输入框内内容为空，显示【+】钮，隐藏发送钮
                    mChatSend.setVisibility(View.GONE);
                    mMorePlusSwitcher.setVisibility(View.VISIBLE);
                } else {
                    mChatSend.setVisibility(View.VISIBLE);
                    mMorePlusSwitcher.setVisibility(View.GONE);
                }
            }
        });
        mChatSend.setOnClickListener((v) -> {

            // The raw body, surrounding whitespace included, is sent; only text that is empty
            // after trimming is refused.
            String body = mContentInputEdt.getText().toString();
            //为空判断
            if (TextUtils.isEmpty(body.trim())) {
                showError(getResources().getString(R.string.todo_chat_send_empty));
            } else {
                XLog.e(TAG, "body:" + body.length());
                // The input is cleared as soon as the request is handed to the presenter, whatever
                // the request's outcome.
                mPresenter.addTxtComment(mTodoId, body);
                // 清空聊天框
                mContentInputEdt.setText("");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //初始化扩展面板
        initPanels();
    }

    //初始化数据
    private void initData() {
        mMembers = new ArrayList<TodoMember>();
        mTodoId = getIntent().getStringExtra(TODO_ID);
        mPresenter.getTodoDetail(mTodoId);
        mPresenter.getTodoMembers(mTodoId);
        mPresenter.getTodoFiles(mTodoId);
        mPresenter.getComments(mTodoId);
    }

    //初始化扩展面板
    private void initPanels() {
        // Records keyboard visibility for onBackPressed; when the keyboard appears, both panel
        // switcher icons are deselected, and the count check passes because the list always holds
        // the header row.
        KeyboardUtil.attach(this, mPanelRoot, isShow -> {
            mIsKeyboardIsShow = isShow;
            XLog.d(TAG, String.format("Keyboard is %s", isShow ? "showing" : "hiding"));
            if (isShow && mCommentAdapter.getItemCount() > 0) {
                mEmojiTextSwitcher.setSelected(false);
                mMorePlusSwitcher.setSelected(false);
            }
        });
        // Switching to a panel takes focus from the input and selects only the icon that triggered
        // it; switching back to the keyboard refocuses the input and deselects both icons.
        KPSwitchConflictUtil.attach(mPanelRoot, mContentInputEdt, (view, switchToPanel) -> {
            int selection = mCommentAdapter.getItemCount();
            if (switchToPanel) {
                mContentInputEdt.clearFocus();
                changeMoreIvSelect(view);
                changeEmojiIvSelect(view);
            } else {
                mContentInputEdt.requestFocus();
                mEmojiTextSwitcher.setSelected(false);
                mMorePlusSwitcher.setSelected(false);
            }
        }, new KPSwitchConflictUtil.SubPanelAndTrigger(mEmojPanel, mEmojiTextSwitcher),
                new KPSwitchConflictUtil.SubPanelAndTrigger(mMorePanel, mMorePlusSwitcher));

        initEmojiPanel();
        initMorePanelList();
    }

    //表情控件
    private void initEmojiPanel() {
        // Menu keys to hide are set on the manager before init() runs.
        List<Integer> hideMenuList = new ArrayList<Integer>();
        hideMenuList.add(1);
        hideMenuList.add(2);
        hideMenuList.add(3);
        EmotionDataManager emotionDataManager = EmotionDataManager.getTodoInstance(this);
        emotionDataManager.setHideMenus(hideMenuList);
        emotionDataManager.init();
        mEmotionView = new EmotionView(this, mEmojPanel, emotionDataManager);

        // Inserts the clicked emoji name at the cursor and then re-renders the whole text as a
        // spannable, so every emoji token shows as an image.
        mEmotionView.setOnItemClickListener(itemList -> {
            String emotionName = itemList.get("emotionName");
            Editable mEditable = mContentInputEdt.getText();
            // Refuses insertions that would reach 1000 characters; for example, 995 existing
            // characters plus a 6-character name give 1001, so an error is shown and nothing is
            // inserted.
            if (mEditable.length() + emotionName.length() >= 1000) {
                showError(getResources().getString(R.string.todo_chat_text_max_len));
            } else {
                int start = mContentInputEdt.getSelectionStart();
                mContentInputEdt.getText().insert(start, emotionName);
                // mEditable is the same Editable that received the insert, so its text already
                // holds the new name.
                CharSequence smiledText = EmotionSpanUtil.getInstance().getMotionSpannable(mEditable.toString(), mContentInputEdt);
                mContentInputEdt.setText(smiledText);
                // Moves the cursor just past the inserted name; a start of 4 and a name of length
                // 5 place it at 9.
                mContentInputEdt.setSelection(start + emotionName.length());
            }
        });
        // The emoji panel's delete key always works from the end of the text and ignores the
        // cursor; on empty text it only records the click.
        mEmotionView.setOnLastItemDelete(view -> {
            String bodyText = mContentInputEdt.getText().toString();
            if (TextUtils.isEmpty(bodyText)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            // A trailing emoji token is removed as a whole from its last '[' onward, so "ab[xy]"
            // becomes "ab"; otherwise only the last character is dropped.
            if (EmotionSpanUtil.getInstance().isEndWithMotion(bodyText)) {
                //删除一个表情
                int start = bodyText.lastIndexOf("[");
                bodyText = bodyText.substring(0, start);
                CharSequence smiledText = EmotionSpanUtil.getInstance().getMotionSpannable(bodyText, mContentInputEdt);
                mContentInputEdt.setText(smiledText);
            } else {
                bodyText = bodyText.substring(0, bodyText.length() - 1);
                CharSequence smiledText = EmotionSpanUtil.getInstance().getMotionSpannable(bodyText, mContentInputEdt);
                mContentInputEdt.setText(smiledText);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    //+ 面板
    private void initMorePanelList() {

        // Keys handled by the click switch below: 100 opens the image picker, 101 the camera and
        // 105 the file picker.
        ArrayList<Integer> moreBtnList = new ArrayList<Integer>();
        moreBtnList.add(100);
        moreBtnList.add(101);
        moreBtnList.add(105);
        MorePanelManger.getInstance().init(mMorePanel, moreBtnList);
        MorePanelManger.getInstance().setOnItemClick((int itemKey) -> {
            switch (itemKey) {
                case 105:
                    // The file limits come from fields declared further down; field initializers
                    // run before onCreate, so they already hold 1 file and 20 MiB here.
                    ChatFileSelector.getInstance().setMaxSelectNum(mFileMaxNum);
                    ChatFileSelector.getInstance().setmMaxLength(mFileMaxLength);
                    // The filters are copied into a java.util.ArrayList because Arrays.asList
                    // returns a different list type.
                    FileListActivity.startFroResult(this, new ArrayList<>(mFileFilters), REQUEST_START_SELECT_FILE);
                    break;
                case 100:
                    ImagePickOption option = new ImagePickOption.Builder()
                            .setMediaType(1)
                            .setImageTypes(Arrays.asList(0, 1, 2, 3))
                            .create();
                    // The picker opens only from the callback passed to requestPermissions.
                    DynamicPermissionHelper.getInstance().requestPermissions(this, 2,
                            () -> ImagePickManager.getInstance().openImage(this, option, REQUEST_START_LOCAL_IMAGE), null);
                    break;
                case 101:
                    // The camera capture itself is started by the presenter once the permission
                    // callback runs.
                    DynamicPermissionHelper.getInstance().requestPermissions(this, 1, mPresenter::openCamera, null);
                    break;
                default:
                    break;
            }
        });
    }

    //滚动到底部
    private void scrollEnd() {
        ((LinearLayoutManager) mCommentList.getLayoutManager()).scrollToPositionWithOffset(
                mCommentAdapter.getItemCount() - 1, -10000);
    }

    /**
     * 显示底部弹出窗
     */
    private void showBottomDialog() {
        // Creator-only menu: sheet positions 0, 1 and 2 (edit, delete, cancel) map to the cases in
        // clickEvent.
        PeldetorBottomDialog.Builder builder = new PeldetorBottomDialog.Builder(this);
        builder.addSheet(R.string.edit);
        builder.addSheet(R.string.delete);
        builder.addSheet(R.string.cancel);
        builder.setShadow(true);
        PeldetorBottomDialog dialog = builder.create();
        dialog.show();
        dialog.setOnItemClickListener((whichButton, text, position) -> {
            clickEvent(whichButton);
        });
    }

    private void clickEvent(int position) {
        switch (position) {
            case 0:
                // Edit reopens the create screen in MODIFY mode for the same id.
                TodoCreateActivity.start(this, TodoCreateActivity.TodoType.MODIFY, mTodoId);
                break;
            case 1:
                // Delete asks for confirmation, and only the confirm button calls the presenter.
                new PeldetorAlertDialog.Builder(this)
                        .setTitle(R.string.sure_delete)
                        .setContent(R.string.confirm_delete_todo)
                        .setCancel(R.string.cancel)
                        .setConfirm(R.string.confirm)
                        .setConfirmListener((dialog, v) -> {
                            mPresenter.deleteTodo(mTodoId);
                        })
                        .create().show();
                break;
            case 2:
                break;
        }
    }

    /**
     * 改变EmojiIv的选中状态
     *
     * @param v
     */
    private void changeEmojiIvSelect(View v) {
        // Selected only when v is this icon; panel switches call both helpers, so at most one
        // switcher ends up selected.
        if (mEmojiTextSwitcher == v) {
            mEmojiTextSwitcher.setSelected(true);
        } else {
            mEmojiTextSwitcher.setSelected(false);
        }
    }

    /**
     * 改变MoreIv的选中状态
     *
     * @param v
     */
    private void changeMoreIvSelect(View v) {
        if (mMorePlusSwitcher == v) {
            mMorePlusSwitcher.setSelected(true);
        } else {
            mMorePlusSwitcher.setSelected(false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected TodoDetailPresenter initPresenter() {
        return new TodoDetailPresenterImpl(this);
    }

    @Override
    protected void onDestroy() {
        // The shared dialog helper is dismissed before super.onDestroy runs.
        DialogUtils.getInstants().dismiss();
        super.onDestroy();
        if (mEmotionView != null) {
            mEmotionView.destroy();
        }
        // A visible upload dialog is dismissed and its listeners cleared when the activity is
        // destroyed.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog.clearListener();
        }
    }

    @Override
    public void showError(String error) {
        // Every presenter error and local validation message is shown as a toast.
        ToastUtils.showToast(error);
    }

    @Override
    public void onBackPressed() {
        // An open panel or keyboard is collapsed first; otherwise default back handling runs.
        if (mIsKeyboardIsShow || mPanelRoot.getVisibility() == View.VISIBLE) {
            mEmojiTextSwitcher.setSelected(false);
            KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
            return;
        }
        super.onBackPressed();

    }

    @Override
    public void updateTodoDetail(TodoDetailItem detail) {
        // Header updates go straight to the adapter, which writes the captured header views.
        mCommentAdapter.updateTodoDetail(detail);
    }

    @Override
    public void updateTodoMembers(List<TodoMember> members) {
        mCommentAdapter.updateTodoMembers(members);
    }

    @Override
    public void updateTodoFiles(List<TodoFile> files) {
        mCommentAdapter.updateTodoFiles(files);
    }

    @Override
    public void updateComments(List<TodoComment> comments) {
        // Rebuilds the list with the header first and one type-2 row per comment; three comments
        // give four rows, and a null or empty list leaves only the header.
        List<TodoCommentResult> results = new ArrayList<>();
        results.add(mHeader);
        if (null != comments && !comments.isEmpty()) {
            for (TodoComment result : comments) {
                TodoCommentResult commentResult = new TodoCommentResult(2);
                commentResult.setTodoComment(result);
                results.add(commentResult);
            }
        }
        // replaceData swaps the adapter's whole list; the range notice below runs only when
        // comments exist.
        mCommentAdapter.replaceData(results);
        if (null != comments && !comments.isEmpty()) {
            mCommentAdapter.notifyItemRangeChanged(1, results.size());
        }
    }

    @Override
    public void updateUploadNum(String progress) {
        // Progress that arrives before any upload dialog exists is ignored.
        if (null != mDialog) {
            mDialog.setUploadNum(progress);
        }
    }

    @Override
    public void hideUploadDialog() {
        // Only the dialog is dismissed; mDialog keeps its reference until the next showDialog or
        // onDestroy.
        if (null != mDialog) {
            mDialog.dismiss();
        }
    }

    @Override
    public void updateTodoState(TodoDealType state) {
        mCommentAdapter.updateTodoState(state);
        TodoMonitor.getInstance().emitterTodo(TodoMonitor.TodoType.CHANGE);
    }

    @Override
    public void updateTodoSource(TodoSource todoSource) {
        // Only a non-empty source name replaces the text shown in the header.
        mCommentAdapter.updateTodoSource(todoSource);
    }

    @Override
    public void hidePanel() {
        // Closes both the keyboard and any open panel when the presenter asks for it.
        KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
    }

    /**
     * Only these six extensions are passed to the file list screen.
     */
    private List<String> mFileFilters = Arrays.asList("XLS", "XLSX", "DOC", "DOCX", "PPT", "PPTX");
    private int mFileMaxNum = 1;
    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes per file.
     */
    private int mFileMaxLength = 20 * 1024 * 1024;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK from the member screen still reloads members and comments;
        // other results that are not OK are ignored.
        if (resultCode != RESULT_OK) {
            if (requestCode == REQUEST_MEMBER_LIST) {
                mPresenter.getTodoMembers(mTodoId);
                mPresenter.getComments(mTodoId);
            }
            return;
        }
        // Share is handled before the null-data check, so a successful forward is reported even
        // when no data comes back.
        if (requestCode == REQUEST_START_SHARE) {
            mPresenter.share(mTodoId);
        }

        if (null == data) {
            return;
        }
        if (requestCode == REQUEST_START_SELECT_FILE) {
            // Paths are sent even if the list is empty, but the progress dialog opens only for a
            // non-empty list; for example, three files show "0/3".
            List<String> paths = data.getStringArrayListExtra("path");
            XLog.i(TAG, "select file size:" + paths.size());

            mPresenter.addFileComment(mTodoId, paths);
            if (!paths.isEmpty()) {
                showDialog("0/" + paths.size());
            }
        }

        // A capture result may carry a picture, a video or both; each existing file starts its own
        // upload with a "0/1" dialog, and a second dialog replaces the mDialog reference.
        if (requestCode == REQUEST_START_RECORD) {
            String image = data.getStringExtra("picture_path");
            if (!TextUtils.isEmpty(image) && new File(image).exists()) {
                // Pictures are posted as image comments, while videos go through the file-comment
                // path.
                mPresenter.addImageComment(mTodoId, Arrays.asList(image));
                showDialog(0 + "/" + 1);
            }
            String video = data.getStringExtra("video_path");
            if (!TextUtils.isEmpty(video) && new File(video).exists()) {
                long duration = data.getLongExtra("video_duration", 0);
                mPresenter.addFileComment(mTodoId, Arrays.asList(video));
                showDialog(0 + "/" + 1);
            }
        }

        if (requestCode == REQUEST_START_LOCAL_IMAGE) {
            boolean isOrigin = data.getBooleanExtra("isOrigin", false);
            // Picked media become absolute paths for an image upload; a null or empty list starts
            // nothing.
            ArrayList<MediaInfo> images = data.getParcelableArrayListExtra("multi_media_list");
            if (null != images && !images.isEmpty()) {
                List<String> paths = new ArrayList<>();
                for (MediaInfo mediaInfo : images) {
                    paths.add(mediaInfo.getAbsolutePath());
                }
                mPresenter.addImageComment(mTodoId, paths);
                if (!paths.isEmpty()) {
                    showDialog("0/" + paths.size());
                }
            }

        }
    }

    /**
     * Each call creates a new dialog whose cancel button cancels the presenter's upload; touches
     * outside it do not close it.
     */
    private void showDialog(String num) {
        mDialog = new UploadDialog.Builder(this)
                .setUploadNum(num)
                .setOnCancelListener(() -> mPresenter.cancelUpload())
                .create();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * Description: List数据的格式处理
     */
    private class TodoCommentAdapter extends BaseMultiItemQuickAdapter<TodoCommentResult, BaseViewHolder> {
        CheckBox mState;
        TextView mContent;
        TextView mTime;
        TextView mHandlerNum;
        TextView mFileTv;
        TextView mSourceTv;
        TextView mDeleteTv;
        RecyclerView mHandlerList;
        RelativeLayout mSourceLayout;
        ImageView mSourceIcon;
        View mDelete;
        /**
         * Set by updateTodoMembers and read by updateTodoDetail, so the checkbox state there
         * depends on whether members arrived first.
         */
        boolean mHasMe;

        TodoCommentAdapter(List<TodoCommentResult> data) {
            super(data);
            addItemType(1, R.layout.todo_comment_list_header);
            addItemType(2, R.layout.todo_comment_list_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, TodoCommentResult item) {
            if (null == item) {
                return;
            }
            switch (helper.getItemViewType()) {
                case 1:
                    // Capturing the header views here is what makes them reachable from the update
                    // methods.
                    mState = helper.getView(R.id.todo_detail_checkbox);
                    mContent = helper.getView(R.id.todo_detail_content);
                    mTime = helper.getView(R.id.todo_detail_time);
                    mHandlerNum = helper.getView(R.id.todo_detail_handler_num);
                    mHandlerList = helper.getView(R.id.todo_detail_handler_list);
                    mSourceLayout = helper.getView(R.id.todo_detail_source_layout);
                    mSourceIcon = helper.getView(R.id.todo_detail_source_icon);
                    mSourceTv = helper.getView(R.id.todo_detail_source_tv);
                    mFileTv = helper.getView(R.id.todo_detail_file_tv);
                    mDelete = helper.getView(R.id.todo_detail_delete_layout);
                    mDeleteTv = helper.getView(R.id.leave_office_content);
                    //打开成员列表
                    helper.setOnClickListener(R.id.todo_detail_handler_layout, v -> {
                        // Opens the member screen with the creator and deleted flags; the return
                        // is handled under REQUEST_MEMBER_LIST.
                        TodoMemberActivity.start(TodoDetailActivity.this, mTodoId, mIsCreate, mIsDelete, REQUEST_MEMBER_LIST);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    //打开附件列表
                    helper.setOnClickListener(R.id.todo_detail_file_layout, v -> {
                        TodoFileActivity.start(TodoDetailActivity.this, mTodoId);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    break;
                case 2:
                    TodoComment result = item.getTodoComment();
                    if (null != result) {
                        helper.setText(R.id.todo_comment_name, result.getCreateName());
                        // The plain text set here is replaced two lines below by the emoji-spanned
                        // version.
                        helper.setText(R.id.todo_comment_content, result.getContent());
                        TextView contentView = helper.getView(R.id.todo_comment_content);
                        contentView.setText(EmotionSpanUtil.getInstance().getMotionSpannable(result.getContent(), contentView));
                        // The creation time is shown in the chat time format.
                        helper.setText(R.id.todo_comment_time, TimeUtil.formatChattingTime(TodoDetailActivity.this, result.getCreateTime()));
                    }
                    break;
                default:
                    break;
            }
        }

        //初始化头像的布置
        private void initHeader() {
            // Runs on each non-empty member update; the spacing decoration is added only when none
            // exists yet, so it is not stacked.
            mHandlerList.setLayoutManager(new LinearLayoutManager(TodoDetailActivity.this, LinearLayoutManager.HORIZONTAL, false));
            SpacesItemDecoration decoration = new SpacesItemDecoration(0, ScreenUtils.dp2px(TodoDetailActivity.this, 5));
            if (mHandlerList.getItemDecorationCount() == 0)
                mHandlerList.addItemDecoration(decoration);
            //默认不显示
            mHandlerList.setVisibility(View.GONE);
            //头像宽度
            int width = ScreenUtils.getScreenWidth(TodoDetailActivity.this);
            // Two 51 dp side margins are subtracted; on a 1080 px screen at density 3 that is 306
            // px, so each avatar is (1080 - 306) / 8 = 96 px.
            int margin = ScreenUtils.dp2px(TodoDetailActivity.this, 51 * 2);
            mHandlerIconWidth = (width - margin) / HANDLER_NUM;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHandlerList.getLayoutParams();
            // The list height equals one avatar width, so each slot is square.
            layoutParams.height = mHandlerIconWidth;
            mHandlerList.setLayoutParams(layoutParams);
            //adapter传递
            mHandlerAdapter = new TodoHandlerAdapter(new ArrayList<TodoMember>());
            mHandlerList.setAdapter(mHandlerAdapter);
        }

        //更新详情
        void updateTodoDetail(TodoDetailItem detail) {
            // A null detail hides only the time and the source; the other header views keep their
            // earlier state.
            if (null == detail) {
                mTime.setVisibility(View.GONE);
                mSourceLayout.setVisibility(View.GONE);
                return;
            }
            String content = detail.getContent();
            // The content is stored for sharing, used as the top bar title and rendered with emoji
            // spans in the header.
            mTodoContent = content;
            if (!TextUtils.isEmpty(content)) {
                mTopBar.title(content);
                SpannableString spannableString = EmotionSpanUtil.getInstance().getMotionSpannable(content, mContent);
                mContent.setText(spannableString);
            }
            String time = TimeUtil.formatChattingTime(TodoDetailActivity.this, detail.getCreateTime());
            // The raw time is stored even when the formatted string is empty.
            mTodoTime = detail.getCreateTime();
            if (!TextUtils.isEmpty(time)) {
                mTime.setVisibility(View.VISIBLE);
                mTime.setText(time);
            } else {
                mTime.setVisibility(View.GONE);
            }
            String souceId = detail.getSourceId();
            String sourceName = detail.getSourceName();
            // With a source id, the source row shows the name and asks the presenter to sync the
            // source, which may later refine the name through updateTodoSource.
            if (TextUtils.isEmpty(souceId)) {
                mSourceLayout.setVisibility(View.GONE);
            } else {
                mSourceLayout.setVisibility(View.VISIBLE);
                mSourceTv.setText(sourceName);
                mPresenter.sysSource(souceId);
                mSourceLayout.setOnClickListener(v -> {
                    // A click first checks group membership: members open the chat through
                    // ARouter, and non-members get a toast.
                    mPresenter.isGroupMember(souceId, isInGroup -> {
                        if (isInGroup) {
                            ARouter.getInstance().build("/im/ChattingActivity")
                                    .withString("sessionId", souceId)
                                    .withString("sessionName", sourceName)
                                    .withBoolean("fromTodo", true)
                                    .navigation();
                        } else {
                            ToastUtils.showToastBottom(TodoDetailActivity.this.getResources().getString(R.string.todo_not_group_member));
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
            //判断是否为创建者
            if (TextUtils.equals(String.valueOf(detail.getCreateId()), CommonHelper.getLoginConfig().getmUserInfo().getId())) {
                mIsCreate = true;
                //创建者显示本框
                mChatRoot.setVisibility(View.VISIBLE);
            } else {
                mIsCreate = false;
            }

            //判断被删除
            if (detail.getStatus() == 1) {
                mIsDelete = true;
                mTopBar.hide(7);
                mDelete.setVisibility(View.VISIBLE);
                mDeleteTv.setText(R.string.deleted);
                mChatBar.setVisibility(View.GONE);
                mState.setVisibility(View.GONE);
            } else {
                mIsDelete = false;
                if (mIsCreate) {
                    mTopBar.show(7);
                    // Only the creator of an item that is not deleted gets the more-menu icon that
                    // opens showBottomDialog.
                    mTopBar.rightSubImg(R.drawable.menu_more_blue, v -> {
                        showBottomDialog();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                } else {
                    mTopBar.hide(7);
                }
                mDelete.setVisibility(View.GONE);
                mChatBar.setVisibility(View.VISIBLE);
                // The checkbox shows only when the last member list contained the current user.
                if (mHasMe) {
                    mState.setVisibility(View.VISIBLE);
                } else {
                    mState.setVisibility(View.GONE);
                }
            }
        }

        //更新成员列表
        void updateTodoMembers(List<TodoMember> members) {
            // With no members, the checkbox and avatars are hidden, the content margin is reset
            // and a selection prompt is shown.
            if (null == members || members.isEmpty()) {
                mState.setVisibility(View.GONE);
                resetContentMargin();
                mHandlerNum.setText(getResources().getString(R.string.todo_handler_select));
                mHandlerList.setVisibility(View.GONE);
                return;
            }
            //初始化头像设置
            initHeader();
            mHandlerList.setVisibility(View.VISIBLE);
            //判断自己是否在成员中
            mHasMe = false;
            // Counts members whose process is 1 and notes whether the current user is one of them.
            int finishNum = 0;
            boolean myFinish = false; // 我是否完成了待办
            for (TodoMember member : members) {
                if (TextUtils.equals(CommonHelper.getLoginConfig().getmUserInfo().getId(), member.getUserId())) {
                    mHasMe = true;
                }
                if (member.getProcess() == 1) {
                    finishNum++;
                }
                if (TextUtils.equals(CommonHelper.getLoginConfig().getmUserInfo().getId(), member.getUserId())
                        && member.getProcess() == 1) {
                    myFinish = true;
                }
            }
            // mIsDelete comes from the last updateTodoDetail, so a deleted item keeps its checkbox
            // hidden here.
            if (mHasMe && !mIsDelete) {
                mState.setVisibility(View.VISIBLE);
                mChatRoot.setVisibility(View.VISIBLE);
            } else {
                mState.setVisibility(View.GONE);
                resetContentMargin();
            }
            if (myFinish) {
                mState.setChecked(true);
            } else {
                mState.setChecked(false);
            }

            // A CheckBox toggles itself before its click listener runs, so isChecked() here is the
            // new state and the handler resets it at once; the shown state then changes only
            // through updateTodoState or the unfinish sheet.
            mState.setOnClickListener(v -> {
                if (mState.isChecked()) {
                    mState.setChecked(false);
                    //如果第一次切换已完成，需要弹框提示
                    if (!MFSPHelper.getBoolean("first_to_do_finish_tip", false)) {
                        MFSPHelper.setBoolean("first_to_do_finish_tip", true);
                        new PeldetorAlertDialog.Builder(TodoDetailActivity.this)
                                .setTitle(TodoDetailActivity.this.getString(R.string.todo_first_finish_tip))
                                .setCancel(TodoDetailActivity.this.getString(R.string.cancle))
                                .setOnCancelListener((dialog, view) -> dialog.dismiss())
                                .setConfirm(TodoDetailActivity.this.getString(R.string.confirm))
                                .setConfirmListener((dialog, view) -> {
                                    dialog.dismiss();
                                    mPresenter.dealTodo(mTodoId, TodoDealType.FINISHED);
                                    Map<String,Object> infoMap = new HashMap<>(1);
                                    infoMap.put("is_creater", mIsCreate);
                                    EventTrace.track("to_do_done", infoMap);
                                }).create().show();
                    } else {
                        mPresenter.dealTodo(mTodoId, TodoDealType.FINISHED);
                        Map<String,Object> infoMap = new HashMap<>(1);
                        infoMap.put("is_creater", mIsCreate);
                        EventTrace.track("to_do_done", infoMap);
                    }
                } else {
                    // 显示未完成底部弹窗
                    mState.setChecked(true);
                    showBottomSheet();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // For example, 5 members with 2 done produce "2/5" followed by the tip string.
            String num = finishNum + "/" + members.size() + getResources().getString(R.string.todo_detail_handler_finish_tip);
            mHandlerNum.setText(num);
            //adapter传入
            mMembers.clear();
            mMembers.addAll(members);
            //集合adapter
            if (members.size() >= HANDLER_NUM) {
                // Only the first HANDLER_NUM members are shown; 12 members give 8 avatars, and
                // subList is a view of the passed list.
                List<TodoMember> memberList = members.subList(0, HANDLER_NUM);
                mHandlerAdapter.replaceData(memberList);
            } else {
                mHandlerAdapter.replaceData(members);
            }

            mHandlerAdapter.notifyDataSetChanged();
        }

        private void resetContentMargin() { // 重设 Content 的左边距
            // When the checkbox is hidden, the content's left margin is set back to 16 dp.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mContent.getLayoutParams();
            layoutParams.leftMargin = ScreenUtils.dp2px(TodoDetailActivity.this, 16);
            mContent.setLayoutParams(layoutParams);
        }

        void updateTodoFiles(List<TodoFile> files) {
            // A null or empty file list shows a count of 0.
            if (files != null && !files.isEmpty()) {
                mFileTv.setText(String.format(getResources().getString(R.string.todo_detail_file_num), files.size()));
            } else {
                mFileTv.setText(String.format(getResources().getString(R.string.todo_detail_file_num), 0));
            }
        }

        void updateTodoState(TodoDealType state) {
            // States other than FINISHED and UN_FINISHED leave the checkbox as it is.
            if (state == TodoDealType.FINISHED) {
                mState.setChecked(true);
            } else if (state == TodoDealType.UN_FINISHED) {
                mState.setChecked(false);
            }
        }

        void updateTodoSource(TodoSource todoSource) {
            if (todoSource == null) {
                return;
            }
            String sourceName = todoSource.getSourceName();
            if (TextUtils.isEmpty(sourceName)) {
                return;
            }
            mSourceTv.setText(sourceName);
        }

        private void showBottomSheet() {
            // Two sheets: position 0 marks the item unfinished and position 1 closes the sheet.
            PeldetorBottomDialog.Builder builder = new PeldetorBottomDialog.Builder(TodoDetailActivity.this);
            builder.addSheet(R.string.todo_first_un_finish_tip);
            builder.addSheet(R.string.team_quit_cancel);
            builder.setShadow(true);
            PeldetorBottomDialog dialog = builder.create();
            dialog.show();
            dialog.setOnItemClickListener((whichButton, text, position) -> {
                clickEvent(dialog, whichButton);
            });
        }

        private void clickEvent(PeldetorBottomDialog dialog, int position) {
            switch (position) {
                case 0:
                    // Requests the unfinished state, unchecks the box at once and records the
                    // tracking event.
                    mPresenter.dealTodo(mTodoId, TodoDealType.UN_FINISHED);
                    mState.setChecked(false);
                    String operateType = "已完成待办标记为未完成";
                    EventTrace.track("to_do_add", "operate_type", operateType);
                    break;
                case 1:
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Description: 头像的adapter
     */
    private class TodoHandlerAdapter extends BaseQuickAdapter<TodoMember, BaseViewHolder> {

        /**
         * Every avatar uses the same item layout, sized at bind time.
         */
        TodoHandlerAdapter(List<TodoMember> data) {
            super(R.layout.todo_create_handler_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TodoMember item) {
            if (null == item) {
                return;
            }
            ImageView view = helper.getView(R.id.todo_handler_item_img);
            // Each avatar is made square at mHandlerIconWidth.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = mHandlerIconWidth;
            layoutParams.width = mHandlerIconWidth;
            view.setLayoutParams(layoutParams);
            // With more than 8 members, the last slot (position 7) shows a "more" icon that opens
            // the member list; 9 members give avatars in slots 0 to 6, while exactly 8 show all
            // avatars.
            if (mMembers.size() > HANDLER_NUM && helper.getAdapterPosition() >= HANDLER_NUM - 1) {
                MFImageHelper.setImageView(R.drawable.todo_handler_more, view);
                //成员列表
                view.setOnClickListener(v -> {
                    TodoMemberActivity.start(TodoDetailActivity.this, mTodoId, mIsCreate, mIsDelete, REQUEST_MEMBER_LIST);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            } else {
                MFImageHelper.setCircleCropImageView(item.getAvatar(), view, R.drawable.default_avatar_icon);
                // View holders are reused, so the listener is cleared here; otherwise a recycled
                // "more" slot would keep opening the member list.
                view.setOnClickListener(null);
            }

        }
    }

    /**
     * Description: 头像布局的间隔
     */
    private class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int mCol;

        /**
         * Only the second argument is stored; it becomes the gap on each side of an avatar.
         */
        SpacesItemDecoration(int space, int col) {
            this.mCol = col;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The first slot gets no left gap and slot 7, the last of eight, gets no right gap;
            // every other slot gets the gap on both sides.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = 0;
                outRect.right = mCol;
            } else if (parent.getChildAdapterPosition(view) == 7) {
                outRect.left = mCol;
                outRect.right = 0;
            } else {
                outRect.left = mCol;
                outRect.right = mCol;
            }
        }
    }

    private class MaxTextLengthFilter implements InputFilter {
        private int mMaxLength;

        /**
         * Stores max - 1, so a limit of 1000 keeps at most 999 characters.
         */
        public MaxTextLengthFilter(int max) {
            mMaxLength = max - 1;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // keep is the room left after the replaced range is removed; with 995 characters
            // present, nothing selected and 10 pasted, keep is 4, an error is shown and only the
            // first 4 characters are inserted.
            int keep = mMaxLength - (dest.length() - (dend - dstart));
            int inputLength = end - start;
            if (keep < inputLength) {
                showError(getResources().getString(R.string.todo_chat_text_max_len));
            }
            // With no room left, the input is dropped, and returning null keeps the input
            // unchanged when it fits.
            if (keep <= 0) {
                return "";
            } else if (keep >= inputLength) {
                return null;// keep original
            } else {
                return source.subSequence(start, start + keep);
            }
        }
    }
}

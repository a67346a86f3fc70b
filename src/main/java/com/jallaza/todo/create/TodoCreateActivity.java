/*
 * Screen for creating a to-do or editing an existing one. It fills its fields from routed intent
 * extras and shows the content editor, an optional source row and a horizontal strip of
 * participant avatars. Create, modify and detail loading go to the presenter, which answers
 * through gotoDetail and updateTodoDetail. Participants live in two lists, the existing members
 * loaded for editing and the newly picked users, which are merged for display while only the
 * picked users' ids are sent. SelectManager or GroupMemberManager hold the shared picker state,
 * which is filled before a picker opens, read back in onActivityResult and released afterwards.
 */
package com.jallaza.todo.create;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.base.UserTypeUtil;
import com.jallaza.todo.R;
import com.jallaza.todo.data.bean.TodoDetailItem;
import com.jallaza.todo.data.bean.TodoMember;
import com.jallaza.todo.data.monitor.TodoMonitor;
import com.jallaza.todo.detail.TodoDetailActivity;
import com.jallaza.todo.source.TodoSourceActivity;
import com.jallaza.todo.source.data.TodoSource;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.emoji.EmotionSpanUtil;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.module.selector.domain.SelectManager;
import com.briroza.platform.common.module.selector.group.GroupMemberManager;
import com.briroza.platform.common.module.selector.group.GroupMemberSelector;
import com.briroza.platform.common.statistics.PeldetorStatistics;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.dialog.DialogUtils;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * 创建待办界面
 *
 * @see TodoCreatePresenterImpl
 */
@Route(path = "/todo/TodoCreateActivity")
public class TodoCreateActivity extends BaseActivity<TodoCreatePresenter> implements TodoCreatePresenter
        .TodoCreateView {
    /**
     * Number of avatar slots in the participant strip; it is also the divisor for the avatar size
     * and the cap on shown avatars.
     */
    private static final int HANDLER_NUM = 8;

    /**
     * 选择成员页面intent请求码
     */
    private static final int ADD_MEMBER_REQUEST_CODE = 8888;

    /**
     * Request code for the group-member picker used when mType is 1 or 2; both member pickers
     * share one branch in onActivityResult.
     */
    private static final int ADD_GROUP_MEMBER_REQUEST_CODE = 9999;
    /**
     * 选择来源页面intent请求码
     */
    private static final int ADD_SOURCE_REQUEST_CODE = 7777;

    /**
     * 头像右边间隔座位
     */
    private static final int HANDLER_MARGIN = 16;

    /**
     * 用户头像左右间距大小
     */
    private static final int HANDLER_PADDING = 10;

    /**
     * 内容字符数上限
     */
    private static final int MAX_LENGTH = 1000;

    /**
     * 参与者列表参数
     */
    private List<String> mUserIds = new ArrayList<>();

    /**
     * 待办内容
     */
    @Autowired(name = "content")
    String mContent;

    /**
     * 待办分组
     */
    @Autowired(name = "sourceId")
    String mSourceId;

    /**
     * 待办分组名称
     */
    @Autowired(name = "sourceName")
    String mSourceName;

    /**
     * 待办类型：1、2 时从群成员中选择参与者，2 时使用传入的默认分组
     */
    @Autowired(name = "type")
    int mType;

    /**
     * 修改时的待办ID
     */
    private String mTodoId;

    @BindView(R.id.todo_create_content)
    EditText mContentEV;

    @BindView(R.id.todo_create_content_num)
    TextView mContentNum;

    /**
     * 参与人数据
     */
    List<SelectUser> mSelects = new ArrayList<>();

    /**
     * Everything shown in the avatar strip: mSelecteds followed by mSelectors, rebuilt whenever
     * either of them changes.
     */
    private List<SelectUser> mAllSelects;

    /**
     * Members already on the to-do being edited, filled by updateTodoDetail; they are shown but
     * locked in the pickers, and their ids are not sent.
     */
    private List<SelectUser> mSelecteds;

    /**
     * Users picked in the latest picker session; they are pre-selected when a picker opens again,
     * and their ids make up mUserIds.
     */
    private List<SelectUser> mSelectors;

    /**
     * 参与人数量
     */
    @BindView(R.id.todo_create_handler_num)
    TextView mHandlerNum;

    /**
     * 头像列表
     */
    @BindView(R.id.todo_create_handler_list)
    RecyclerView mHandlerList;

    @BindView(R.id.todo_create_source_icon)
    ImageView mSourceIV;

    @BindView(R.id.todo_create_source_tv)
    TextView mSourceTV;

    @BindView(R.id.todo_create_source_layout)
    RelativeLayout mSourceLayout;

    /**
     * 来源和成员之间的分隔线
     */
    @BindView(R.id.todo_create_source_divider)
    View mSourceDivider;

    private TodoHandlerAdapter mAdapter;
    /**
     * 头像的宽高
     */
    private int mHandlerIconWidth = 0;

    private TopBar mTopBar;

    /**
     * Source returned by the source screen; null until one is picked, and ignored when mHasDefault
     * is set.
     */
    private TodoSource mTodoSource;

    /**
     * 是否显示待办的分组
     */
    private boolean mShowSource = true;

    /**
     * True only for type 2; createTodo then sends the routed source id and name instead of a
     * picked source.
     */
    private boolean mHasDefault = false;

    /**
     * False for types 1 and 2, which makes goToHandlers open the group-member picker for mSourceId
     * instead of the general user selector.
     */
    private boolean mShowAllSelect = true;

    /**
     * Turns true on any text edit after loading or any returned member pick; in modify mode it
     * enables confirm and makes back ask first.
     */
    private boolean mHasModify = false;

    private TodoType mTodoType;

    public static final String TODO_TYPE = "TodoType";

    public static final String TODO_ID = "TodoId";

    public enum TodoType {
        /**
         * 创建
         */
        CREATE,

        /**
         * 修改
         */
        MODIFY,
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null restores no saved state, and onSaveInstanceState stores nothing, so each
        // start is rebuilt from the intent extras alone.
        super.onCreate(null);
        // Injection must come before initParams, which reads mType and mSourceId from the injected
        // fields.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_todo_create);
        // Views are bound before initView and initData touch them.
        ButterKnife.bind(this);

        initParams();
        initTopBar(this);
        initView();
        initData();
    }

    public static void startForResult(Activity activity) {
        final Intent intent = new Intent(activity, TodoCreateActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opens the screen in an explicit mode; MODIFY with an id makes initData load that to-do
     * through the presenter.
     */
    public static void start(Activity activity, @NonNull TodoType todoType, @NonNull String todoId) {
        final Intent intent = new Intent(activity, TodoCreateActivity.class);
        intent.putExtra(TODO_TYPE, todoType);
        intent.putExtra(TODO_ID, todoId);
        activity.startActivity(intent);
    }

    private void initParams() {
        // Type 2 gives the group picker and the routed default source; type 1 gives the group
        // picker with a picked source; any other value gives the general selector. The source row
        // is shown only when no sourceId was routed in.
        mShowAllSelect = mType != 2 && mType != 1;
        mHasDefault = mType == 2;
        mShowSource = TextUtils.isEmpty(mSourceId);

        // start passes the enum as a Serializable extra.
        mTodoType = (TodoType) getIntent().getSerializableExtra(TODO_TYPE);
        if (mTodoType == null) {
            mTodoType = TodoType.CREATE;
        }
        mTodoId = getIntent().getStringExtra(TODO_ID);
    }

    /**
     * 初始化标题栏
     */
    private void initTopBar(Activity context) {
        mTopBar = TopBar.inflate(context);
        mTopBar.hide(0)
                .hide(10);
        if (mTodoType == TodoType.MODIFY) {
            mTopBar.title(R.string.todo_modify_title)
                    .leftText(R.string.cancel, v -> {
                        TodoCreateActivity.this.onBackPressed();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }).rightText(R.string.confirm, v -> {
                TodoCreateActivity.this.modifyTodo();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // In modify mode confirm stays disabled until mHasModify turns true; each place that
            // sets mHasModify repeats this call.
            mTopBar.enable(8, mHasModify);
        } else {
            mTopBar.title(R.string.todo_create_title)
                    .leftText(R.string.cancel, v -> {
                        TodoCreateActivity.this.onBackPressed();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }).rightText(R.string.confirm, v -> {
                PeldetorStatistics.onEvent("Click_enter31");
                TodoCreateActivity.this.createTodo();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }


    }

    public void initView() {
        initEdit();

        // A routed source id hides the source row and its divider; otherwise the row starts
        // without an icon until a source is picked.
        if (mShowSource) {
            mSourceLayout.setVisibility(View.VISIBLE);
            mSourceDivider.setVisibility(View.VISIBLE);
            mSourceIV.setVisibility(View.GONE);
        } else {
            mSourceLayout.setVisibility(View.GONE);
            mSourceDivider.setVisibility(View.GONE);
        }
        mHandlerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(0, ScreenUtils.dp2px
                (this, 5.0F));
        mHandlerList.addItemDecoration(spacesItemDecoration);
        // The strip stays hidden until updateSelectorList has at least one user to show.
        mHandlerList.setVisibility(View.GONE);

        // 屏幕宽度减去 102dp 的其余占用后，按头像个数平分
        mHandlerIconWidth = (ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(this, 102.0F))
                / HANDLER_NUM;
        // The list is one avatar tall so the row fits exactly; e.g. a 1080 px wide screen at
        // density 3 leaves (1080 − 306) / 8 = 96 px per avatar.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHandlerList.getLayoutParams();
        layoutParams.height = mHandlerIconWidth;
        mHandlerList.setLayoutParams(layoutParams);
        mAdapter = new TodoHandlerAdapter(new ArrayList<>());
        mHandlerList.setAdapter(mAdapter);

        // Starts with the 12 dp margin used while the source row has no icon.
        resetSourceMargin(12);
    }

    /**
     * Runs at start for routed content and again from updateTodoDetail for loaded content; empty
     * content leaves the field untouched.
     */
    private void initEdit() {
        //初始化文本默认内容
        if (!TextUtils.isEmpty(mContent)) {
            // 内容超过上限时截取
            if (mContent.length() > MAX_LENGTH) {
                // Keeps the first MAX_LENGTH characters, e.g. 1000 characters of a
                // 1500-character text.
                mContent = mContent.substring(0, MAX_LENGTH);
            }
            // Turns emoji codes in the text into image spans sized for this field, then places the
            // cursor at the end.
            final SpannableString spannableString = EmotionSpanUtil.getInstance().getMotionSpannable(mContent,
                    mContentEV);
            mContentEV.setText(spannableString);
            mContentEV.setSelection(spannableString.length());
        }
    }

    private void initData() {
        // These lists are created before any picker result or detail can arrive; updateTodoDetail,
        // onActivityResult and goToHandlers rely on them being non-null.
        mSelectors = new ArrayList<>();
        mAllSelects = new ArrayList<>();
        mSelecteds = new ArrayList<>();
        if (mTodoType == TodoType.MODIFY) {
            // The loaded detail arrives later through updateTodoDetail.
            mPresenter.getTodoDetail(mTodoId);
        }
    }

    /**
     * 创建待办
     */
    private void createTodo() {
        // Whitespace-only content counts as empty and shows the tip instead; the text sent is
        // trimmed.
        String todoContent = mContentEV.getText().toString();
        if (!TextUtils.isEmpty(todoContent) && !TextUtils.isEmpty(todoContent.trim())) {

            String sourceId = "";
            String sourceName = "";
            // Source precedence: the routed default for type 2, then the picked source, else empty
            // strings.
            if (mHasDefault) {
                sourceId = mSourceId;
                sourceName = mSourceName;
            } else if (mTodoSource != null) {
                sourceId = mTodoSource.getSourceId();
                sourceName = mTodoSource.getSourceName();
            }
            // mUserIds holds only the newly picked users; success comes back through gotoDetail.
            mPresenter.createTodo(sourceId, sourceName, todoContent.trim(), mUserIds);
            // The operate type tells a plain create apart from one started with a routed source
            // id, labelled as added from a conversation message.
            if (TextUtils.isEmpty(mSourceId)) {
                EventTrace.track("to_do_add", "operate_type",
                        "创建待办");
            } else {
                EventTrace.track("to_do_add", "operate_type",
                        "会话消息添加");
            }
        } else {
            showError(getResources().getString(R.string.todo_create_tip));
        }
    }

    /**
     * 待办内容有修改时，保存待办数据
     */
    private void modifyTodo() {
        String todoContent = mContentEV.getText().toString();
        if (!TextUtils.isEmpty(todoContent) && !TextUtils.isEmpty(todoContent.trim())) {
            // Same empty check as createTodo; only the picked users' ids are sent, not the members
            // loaded with the detail.
            mPresenter.modifyTodo(mTodoId, todoContent.trim(), mUserIds);
        } else {
            showError(getResources().getString(R.string.todo_create_tip));
        }
    }

    @SensorsDataInstrumented
    @OnClick({R.id.todo_create_handler_layout, R.id.todo_create_source_layout})
    public void onClick(View view) {
        // The participant row opens a member picker; the source row opens the source list, whose
        // choice returns with ADD_SOURCE_REQUEST_CODE.
        if (view.getId() == R.id.todo_create_handler_layout) {
            PeldetorStatistics.onEvent("Click_add_mem31");
            goToHandlers();
        } else if (view.getId() == R.id.todo_create_source_layout) {
            PeldetorStatistics.onEvent("Click_choose_event31");
            TodoSourceActivity.startForResult(this, ADD_SOURCE_REQUEST_CODE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected TodoCreatePresenter initPresenter() {
        return new TodoCreatePresenterImpl(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDestroy() {
        // Dismisses any dialog held by DialogUtils before teardown, then clears SelectManager's
        // static selection state so a later picker does not start with this screen's choices.
        DialogUtils.getInstants().dismiss();
        super.onDestroy();
        SelectManager.release();
        SelectManager.clearNotSelect();
    }

    @Override
    public void showError(String error) {
        ToastUtils.showToast(error);
    }

    @Override
    public void onBackPressed() {
        // Only an edited to-do asks before leaving; confirming runs the plain back behaviour, and
        // cancelling keeps the screen open.
        if (mTodoType == TodoType.MODIFY && mHasModify) {
            new PeldetorAlertDialog.Builder(this)
                    .setTitle(R.string.todo_modify_cancel)
                    .setContent(R.string.todo_modify_cancel_content)
                    .setCancel(R.string.cancel)
                    .setConfirm(R.string.cancel_confirm)
                    .setConfirmListener((dialog, which) -> TodoCreateActivity.super.onBackPressed())
                    .create()
                    .show();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; a cancelled picker changes nothing.
        if (resultCode == -1) {
            if (requestCode == ADD_MEMBER_REQUEST_CODE || requestCode == ADD_GROUP_MEMBER_REQUEST_CODE) {
                mHasModify = true;
                mTopBar.enable(8, mHasModify);

                // Each picker returns its picks through its own manager; the group manager is
                // released right after reading, whichever picker answered.
                Collection<SelectUser> selectUserCollection =
                        requestCode == ADD_MEMBER_REQUEST_CODE ? SelectManager.getSelects() : GroupMemberManager
                                .getInstance().getSelecteds();

                GroupMemberManager.getInstance().release();

                // The result replaces the earlier picks instead of adding to them, because
                // goToHandlers pre-loaded those picks into the picker.
                mSelects.clear();
                mUserIds.clear();
                mSelects.addAll(selectUserCollection);
                mSelectors.clear();
                mSelectors.addAll(mSelects);

                mAllSelects.clear();
                mAllSelects.addAll(mSelecteds);
                mAllSelects.addAll(mSelectors);

                // The strip is redrawn before mUserIds is rebuilt below; both come from the same
                // mSelects.
                updateSelectorList();

                if (mSelects != null && !mSelects.isEmpty()) {
                    for (SelectUser selectUser : mSelects) {
                        mUserIds.add(selectUser.getUserId());
                    }
                }
            } else if (requestCode == ADD_SOURCE_REQUEST_CODE) {
                // A null source resets the row to the prompt text and the 12 dp margin; a picked
                // one shows the icon and shrinks the margin to 4 dp.
                mTodoSource = data.getParcelableExtra("todoSource");
                if (mTodoSource != null) {
                    mSourceIV.setVisibility(View.VISIBLE);
                    mSourceTV.setText(mTodoSource.getSourceName());
                    resetSourceMargin(12 - 8);
                } else {
                    mSourceIV.setVisibility(View.GONE);
                    mSourceTV.setText(getResources().getString(R.string.todo_source_select));
                    resetSourceMargin(12);
                }

            }
        }
    }

    /**
     * 来源有图标时让其右侧间隔4dp，
     * 无则为12dp
     */
    private void resetSourceMargin(int dp) {
        // Converts the dp value to pixels for the current screen before setting it.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSourceTV.getLayoutParams();
        layoutParams.rightMargin = ScreenUtils.dp2px(this, dp);
        mSourceTV.setLayoutParams(layoutParams);
    }

    private void updateSelectorList() {
        // With no users, the strip is hidden, the count text shows the prompt, and the adapter is
        // emptied.
        if (mAllSelects == null || mAllSelects.isEmpty()) {
            mHandlerList.setVisibility(View.GONE);
            mHandlerNum.setText(getResources().getString(R.string.todo_handler_select));
            mAdapter.replaceData(new ArrayList<>());
            return;
        }

        // At most HANDLER_NUM users reach the adapter; e.g. 10 users gives the first 8, the eighth
        // slot drawn as a 'more' icon, while the count text still says 10.
        if (mAllSelects.size() >= HANDLER_NUM) {
            List<SelectUser> selecteds = mAllSelects.subList(0, HANDLER_NUM);
            mAdapter.replaceData(selecteds);
        } else {
            mAdapter.replaceData(mAllSelects);
        }

        mAdapter.notifyDataSetChanged();
        mHandlerList.setVisibility(View.VISIBLE);
        mHandlerNum.setText(String.format(getResources().getString(R.string.todo_create_handler_num), mAllSelects.size()));
    }

    @Override
    public void gotoDetail(String id) {
        TodoDetailActivity.start(this, id);
        TodoMonitor.getInstance().emitterTodo(TodoMonitor.TodoType.CREATE);
        finish();
    }

    @Override
    public void updateTodoDetail(TodoDetailItem todoDetail) {
        if (todoDetail == null) {
            return;
        }

        // Loaded content goes through initEdit, so it is cut to MAX_LENGTH and emoji-rendered like
        // routed content.
        mContent = todoDetail.getContent();
        initEdit();
        mContentNum.setVisibility(View.VISIBLE);
        // 初始化内容字数
        String content = mContentEV.getText().toString();
        content = TextUtils.isEmpty(content) ? "" : content;
        mContentNum.setText(String.valueOf(content.trim().length()));

        // The watcher is attached only after the loaded text is set, so filling the field is not
        // counted as a change; each later edit sets mHasModify and refreshes the trimmed character
        // count.
        mContentEV.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mHasModify = true;
                mTopBar.enable(8, mHasModify);
                String content = mContentEV.getText().toString();
                content = TextUtils.isEmpty(content) ? "" : content;
                mContentNum.setText(String.valueOf(content.trim().length()));
            }
        });

        // Loaded members replace mSelecteds and are merged with any users already picked before
        // the strip is redrawn.
        List<SelectUser> members = convert(todoDetail.getMembers());

        mSelecteds.clear();
        mSelecteds.addAll(members);

        mAllSelects.clear();
        mAllSelects.addAll(mSelecteds);
        mAllSelects.addAll(mSelectors);

        updateSelectorList();
    }

    /**
     * Maps each member's id, avatar and name into a SelectUser; null or empty input yields an
     * empty list.
     */
    private List<SelectUser> convert(List<TodoMember> list) {
        List<SelectUser> result = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return result;
        }

        for (TodoMember member : list) {
            SelectUser selectUser = new SelectUser();
            selectUser.setUserId(member.getUserId());
            selectUser.setAvatar(member.getAvatar());
            selectUser.setAdName(member.getName());
            selectUser.setImNo(UserTypeUtil.toImId(member.getUserId(), 1));
            result.add(selectUser);
        }

        return result;
    }

    /**
     * Gives each avatar gaps of mCol pixels: the first item gets only a right gap, the item at
     * HANDLER_NUM − 1 only a left gap, and all others both, so inner neighbours sit 2 × mCol
     * apart.
     */
    private class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int mCol;

        SpacesItemDecoration(int span, int col) {
            this.mCol = col;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = 0;
                outRect.right = mCol;
            } else if (parent.getChildAdapterPosition(view) == HANDLER_NUM - 1) {
                outRect.left = mCol;
                outRect.right = 0;
            } else {
                outRect.left = mCol;
                outRect.right = mCol;
            }
        }
    }

    /**
     * Binds one avatar per user and sizes each square to mHandlerIconWidth.
     */
    private class TodoHandlerAdapter extends BaseQuickAdapter<SelectUser, BaseViewHolder> {
        TodoHandlerAdapter(List<SelectUser> data) {
            super(R.layout.todo_create_handler_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SelectUser item) {
            if (item == null) {
                return;
            }
            ImageView imageView = helper.getView(R.id.todo_handler_item_img);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.height = mHandlerIconWidth;
            layoutParams.width = mHandlerIconWidth;
            imageView.setLayoutParams(layoutParams);
            // With more than HANDLER_NUM users, the last slot shows the 'more' drawable and opens
            // the picker; e.g. 9 users gives avatars in slots 0–6 and 'more' in slot 7, while
            // exactly 8 shows all eight. Reused holders get their listener cleared in the other
            // branch.
            if (mAllSelects.size() > HANDLER_NUM && helper.getAdapterPosition() >= HANDLER_NUM - 1) {
                MFImageHelper.setImageView(R.drawable.todo_handler_more, imageView);
                imageView.setOnClickListener(v -> {
                    TodoCreateActivity.this.goToHandlers();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            } else {
                MFImageHelper.setCircleCropImageView(item.getAvatar(),
                        imageView, R.drawable.default_avatar_icon);
                imageView.setOnClickListener(null);
            }
        }
    }

    /**
     * Before either picker opens, the current picks are loaded as selected and the existing
     * members are made unselectable, so the result holds only new picks.
     */
    private void goToHandlers() {
        if (!mShowAllSelect) {
            if (mSelectors != null) {
                for (SelectUser selectUser : mSelectors) {
                    GroupMemberManager.getInstance().addSelect(selectUser);
                }
            }
            for (SelectUser selectUser : mSelecteds) {
                GroupMemberManager.getInstance().addDisabledMember(selectUser.getUserId());
            }
            // Lists the members of the group given by mSourceId and allows multiple picks.
            GroupMemberSelector selector = new GroupMemberSelector.Builder(mSourceId)
                    .pattern(GroupMemberSelector.PATTERN.MULTI)
                    .title(getString(R.string.todo_handler_title)).build();
            selector.select(this, ADD_GROUP_MEMBER_REQUEST_CODE);
        } else {
            // Clears leftover static state first; the HashSets collapse duplicate users according
            // to SelectUser equality.
            SelectManager.release();
            SelectManager.clearNotSelect();
            SelectManager.addSelects(new HashSet<>(mSelectors));
            SelectManager.addNotSelects(new HashSet<>(mSelecteds));
            // The cap keeps the total at 200 with the existing members; e.g. 5 loaded members
            // allow up to 195 picks.
            Selector selector = new Selector.Builder()
                    .setTitle(getString(com.briroza.platform.common.R.string.chatting_detail_add_member))
                    .showHeader(false)
                    .canSelectMe(true)
                    .setMaxMembers(200 - mSelecteds.size())
                    .build();
            selector.select(this, ADD_MEMBER_REQUEST_CODE);
        }
    }
}

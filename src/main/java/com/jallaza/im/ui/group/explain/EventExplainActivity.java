package com.jallaza.im.ui.group.explain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.im.R;
import com.jallaza.im.common.utils.FileAccessor;
import com.jallaza.im.data.persistence.GroupEvent;
import com.jallaza.im.data.persistence.GroupMember;
import com.jallaza.im.data.persistence.Role;
import com.jallaza.im.databinding.ActivityEventExplainBinding;
import com.jallaza.im.ui.group.EventHistoryActivity;
import com.jallaza.im.ui.group.explain.fragment.ExplainReadListFragment;
import com.jallaza.im.ui.group.model.EventFile;
import com.jallaza.im.ui.group.model.EventPic;
import com.jallaza.im.ui.group.model.Image;
import com.jallaza.im.ui.group.presenter.EventExplainPresenter;
import com.jallaza.im.ui.group.presenter.EventExplainPresenterImpl;
import com.briroza.platform.common.file.ChatFileUtil;
import com.briroza.platform.common.file.select.PickerUtil;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.imagepick.model.ImagePreLongClickType;
import com.briroza.platform.common.imagepick.preview.ImagePreActivity;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.common.utils.TimeUtil;
import com.briroza.platform.common.utils.aes.MD5;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.im.user.UserManager;
import com.peldetor.router.FilePreViewRouter;
import com.peldetor.util.eventbus.EventBusUtil;
import com.peldetor.util.eventbus.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Shows one group event explanation: text, author line, files and pictures. Depending on whether
 * the event needs confirmation, whether the caller created it and the caller's role, it also shows
 * a confirm button, an edit button and read/unread tabs. Data arrives through the presenter's View
 * callbacks.
 */
public class EventExplainActivity extends BaseActivity<EventExplainPresenter> implements EventExplainPresenter.View {

    private static final String EXTRA_GROUPID = "groupId";
    private static final String EXTRA_EVENTID = "eventId";
    /**
     * Status passed to setEventConfirm when the user presses the confirm button.
     */
    private static final int EVENT_WAIT_CONFIRM = 2;

    /**
     * Each descriptor names one click lambda with its parameter types and names. The values packed
     * into that listener's state array must match this parameter list in order.
     */
    private static final JoinPoint.StaticPart CONFIRM_CLICK_JP;
    private static final JoinPoint.StaticPart FILE_CLICK_JP;
    private static final JoinPoint.StaticPart PIC_CLICK_JP;
    private static final JoinPoint.StaticPart EDIT_CLICK_JP;
    private static final JoinPoint.StaticPart HISTORY_CLICK_JP;
    private static final JoinPoint.StaticPart BACK_CLICK_JP;

    // Join point descriptors for the click handlers routed through AspectHookManager
    static {
        Factory factory = new Factory("EventExplainActivity.java", EventExplainActivity.class);
        CONFIRM_CLICK_JP = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showEvent$5",
                "com.jallaza.im.ui.group.explain.EventExplainActivity", "android.view.View", "view", "", "void"), 0);
        FILE_CLICK_JP = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$showFiles$4",
                "com.jallaza.im.ui.group.explain.EventExplainActivity",
                "com.jallaza.im.ui.group.model.EventFile:android.view.View", "file:v", "", "void"), 0);
        PIC_CLICK_JP = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$showPics$3", "com.jallaza.im.ui.group.explain.EventExplainActivity",
                "int:java.util.ArrayList:android.view.View", "pos:pics:v", "", "void"), 0);
        EDIT_CLICK_JP = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showEdit$2", "com.jallaza.im.ui.group.explain.EventExplainActivity",
                "android.view.View", "view", "", "void"), 0);
        HISTORY_CLICK_JP = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$init$1", "com.jallaza.im.ui.group.explain.EventExplainActivity",
                "android.view.View", "v", "", "void"), 0);
        BACK_CLICK_JP = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$0",
                "com.jallaza.im.ui.group.explain.EventExplainActivity", "android.view.View", "view", "", "void"), 0);
    }

    /**
     * An empty event id makes init load the group's latest event instead of a specific one.
     */
    public static final void toLatest(Activity activity, String groupId) {
        to(activity, "", groupId);
    }

    public static final void to(Activity activity, String eventId, String groupId) {
        Intent intent = new Intent(activity, EventExplainActivity.class);
        intent.putExtra(EXTRA_EVENTID, eventId);
        intent.putExtra(EXTRA_GROUPID, groupId);
        // CLEAR_TOP removes activities stacked above an existing instance of this screen. When
        // that instance is reused, onNewIntent reloads from the new extras.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    private ActivityEventExplainBinding mBinding;

    private String mGroupId;

    private String mEventId;

    /**
     * The caller's membership in the group, filled in later by setSelfInfo. While it is null,
     * canEdit returns false.
     */
    private GroupMember selfMember;

    private TopBar mTopBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityEventExplainBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // The top bar must exist before init, because init attaches the history action to mTopBar.
        initTopBar(this);

        init();
    }


    /**
     * Read/unread tabs appear only to the creator of an event that needs confirmation. A member
     * counts as read only when isConfirm is 1. For example, 5 members with 3 confirmed give tab
     * counts of 3 and 2.
     */
    private void initViewPager(GroupEvent mGroupEvent) {
        if (mGroupEvent.getIsHandle() && isCreater(mGroupEvent)) {
            mBinding.readListTab.setVisibility(View.VISIBLE);
            List<GroupEvent.GroupEventMember> groupEventMembers = mGroupEvent.getGroupEventMembers();
            ArrayList<GroupEvent.GroupEventMember> readed = new ArrayList<>();
            ArrayList<GroupEvent.GroupEventMember> unread = new ArrayList<>();
            // The member list is iterated without a null check, so the event must carry a non-null
            // list.
            for (GroupEvent.GroupEventMember member : groupEventMembers) {
                if (member.getIsConfirm() == 1) {
                    readed.add(member);
                } else {
                    unread.add(member);
                }
            }
            int readedSize = readed.size();
            int unreadSize = unread.size();

            ExplainReadListFragment readedFragment = ExplainReadListFragment.newsIntance(readed);
            ExplainReadListFragment unreadFragment = ExplainReadListFragment.newsIntance(unread);

            String readedTabTitle = getString(R.string.explation_readed, readedSize);
            String unreadTabTitle = getString(R.string.explation_unread, unreadSize);

            mBinding.readListTab.addPage(readedTabTitle, readedFragment);
            mBinding.readListTab.addPage(unreadTabTitle, unreadFragment);
            mBinding.readListTab.setMeasureHeight(true);
            mBinding.readListTab.create(getSupportFragmentManager());
        } else {
            mBinding.readListTab.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before init, because init reads its extras from getIntent().
        setIntent(intent);
        init();
    }

    private void initTopBar(Activity act) {
        mTopBar = TopBar.inflate(act);
        // The click is handed to AspectHookManager as a closure that runs backClickBody. Any
        // throwable is rethrown unchecked, since the listener cannot declare it.
        mTopBar.leftImg(com.briroza.platform.common.R.drawable.top_back_black, v -> {
                    try {
                        JoinPoint point = Factory.makeJP(BACK_CLICK_JP, this, this, v);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] state = {this, v, point};
                        manager.onLambdaClickLitener(new EventExplainActivity$BackClosure(state)
                                .linkClosureAndJoinPoint(69648));
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                })
                .title(R.string.event_exlpain_title)
                .hide(TopBar.BOTTOM_DIVER);
    }

    /**
     * Runs the back action, then reports the click to the analytics helper.
     */
    static final void backClickBody(EventExplainActivity activity, View view, JoinPoint point) {
        activity.onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Asks for the caller's membership and the event. An event id that is empty or "0" loads the
     * group's latest event; any other id loads that event. mGroupId is replaced only by a
     * non-empty extra, so an intent without one keeps the previous value.
     */
    private void init() {
        String groupId = getIntent().getStringExtra(EXTRA_GROUPID);
        mPresenter.getSelfInfo(groupId, CommonHelper.getLoginConfig().getmUserInfo().getImNo());

        mEventId = getIntent().getStringExtra(EXTRA_EVENTID);
        if (!TextUtils.isEmpty(groupId)) {
            mGroupId = groupId;
        }
        if (TextUtils.isEmpty(mEventId) || mEventId.equals("0")) {
            mPresenter.getEventByGroupId(groupId);
        } else {
            mPresenter.getEventById(mEventId, groupId);
        }

        // The history action opens historyClickBody through AspectHookManager in the same way as
        // the back button.
        mTopBar.rightText(R.string.event_explain_history, v -> {
            try {
                JoinPoint point = Factory.makeJP(HISTORY_CLICK_JP, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] state = {this, v, point};
                manager.onLambdaClickLitener(new EventExplainActivity$HistoryClosure(state)
                        .linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
    }

    /**
     * Uses mGroupId, which showEvent overwrites with the loaded event's group id.
     */
    static final void historyClickBody(EventExplainActivity activity, View view, JoinPoint point) {
        EventHistoryActivity.to(activity, activity.mGroupId);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Edit mode hides the confirm button and shows an enabled re-edit button in its place.
     */
    private void showEdit() {
        mBinding.confirm.setVisibility(View.GONE);
        mBinding.reEdit.setVisibility(View.VISIBLE);
        mBinding.reEdit.setEnabled(true);
        mBinding.reEdit.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(EDIT_CLICK_JP, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] state = {this, v, point};
                manager.onLambdaClickLitener(new EventExplainActivity$EditClosure(state)
                        .linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
    }

    static final void editClickBody(EventExplainActivity activity, View view, JoinPoint point) {
        activity.toEditExplain();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected EventExplainPresenter initPresenter() {
        return new EventExplainPresenterImpl();
    }

    private void showExplain(String explain) {
        if (TextUtils.isEmpty(explain)) {
            mBinding.explainWrapper.setVisibility(View.GONE);
        } else {
            mBinding.explainWrapper.setVisibility(View.VISIBLE);
            mBinding.explain.setText(explain);
        }
    }


    /**
     * Roles are compared by enum ordinal, so the order of Role must match the role values stored
     * on GroupMember. Only MANAGER and OWNER pass.
     */
    private boolean canEdit() {
        if (selfMember == null) return false;
        boolean admin = selfMember.getRole() == Role.MANAGER.ordinal() || selfMember.getRole() == Role.OWNER.ordinal();
        //创建者或者管理员才可以编辑说明
        return admin;
    }

    /**
     * Compares with the logged-in user's IM number. getCreateBy must not be null.
     */
    private boolean isCreater(GroupEvent e) {
        return e.getCreateBy().equals(CommonHelper.getLoginConfig().getmUserInfo().getImNo());
    }

    /**
     * Old thumbnails are removed on every call, so a reload does not add duplicates. A null or
     * empty list leaves the area empty.
     */
    private void showPics(List<EventPic> explainPics) {
        if (explainPics == null || explainPics.size() == 0) {
            mBinding.pics.removeAllViews();
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(EventExplainActivity.this);
        mBinding.pics.removeAllViews();

        // One URL list is built first and shared by every thumbnail, so thumbnail i opens picture
        // i in the viewer. The origin URL is preferred; the local path is used when there is no
        // origin.
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < explainPics.size(); i++) {
            EventPic eventPic = explainPics.get(i);
            Image origin = EventPic.getOrigin(eventPic);
            String originPath = origin != null ? origin.getUrl() : eventPic.getPath();
            urls.add(originPath);
        }

        for (int i = 0; i < explainPics.size(); i++) {
            EventPic expPic = explainPics.get(i);
            View view = inflater.inflate(R.layout.event_explain_pic, mBinding.pics, false);
            mBinding.pics.addView(view);
            final int index = i;
            // The listener packs only the index, the URL list and the view; no activity is needed
            // to open the viewer.
            view.setOnClickListener(v -> {
                try {
                    JoinPoint point = Factory.makeJP(PIC_CLICK_JP, null, null,
                            new Object[]{Conversions.intObject(index), urls, v});
                    AspectHookManager manager = AspectHookManager.aspectOf();
                    Object[] state = {Conversions.intObject(index), urls, v, point};
                    manager.onLambdaClickLitener(new EventExplainActivity$PicClosure(state)
                            .linkClosureAndJoinPoint(65536));
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            });
            // Corner radius of 4dp for the rounded thumbnail.
            int rect = ScreenUtils.dp2px(this, 4);
            Image origin = EventPic.getOrigin(expPic);
            String url = origin != null && origin.getUrl() != null ? origin.getUrl() : "";
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Pictures narrower than max keep their own pixel size; wider ones are scaled to max
            // width with the aspect ratio kept. For example, with max 1000 a 2000×1500 origin
            // becomes 1000×750. A width of 0 takes the first branch, so the division never sees
            // zero while max is positive.
            if (origin != null) {
                long width = origin.getWidth();
                long height = origin.getHeight();
                // Screen width minus a 32dp margin.
                int max = ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(this, 32);
                if (width < max) {
                    layoutParams.width = (int) width;
                    layoutParams.height = (int) height;
                } else {
                    layoutParams.width = max;
                    // Width and height are long, so max * height is computed in long arithmetic
                    // and cannot overflow int.
                    layoutParams.height = (int) (max * height / width);
                }
                view.setLayoutParams(layoutParams);
            }
            MFImageHelper.setRoundImageView(url, (ImageView) view.findViewById(R.id.pic), rect, R.drawable.group_event_pic_loading);
        }
    }

    /**
     * Opens the image viewer at the tapped position within the whole list.
     */
    static final void picClickBody(int index, ArrayList urls, View view, JoinPoint point) {
        ImagePreActivity.start(index, urls, ImagePreLongClickType.SEND_CONTACT);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Rows are cleared on every call, as in showPics. The delete button of each row is hidden
     * because this screen only displays files.
     */
    private void showFiles(List<EventFile> explainFiles) {
        if (explainFiles == null || explainFiles.size() == 0) {
            mBinding.files.removeAllViews();
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(EventExplainActivity.this);
        mBinding.files.removeAllViews();
        for (EventFile eventPic : explainFiles) {
            View view = inflater.inflate(R.layout.group_event_flie, mBinding.files, false);
            mBinding.files.addView(view);
            view.findViewById(R.id.file_del).setVisibility(View.GONE);
            view.setOnClickListener(v -> {
                try {
                    JoinPoint point = Factory.makeJP(FILE_CLICK_JP, null, null, eventPic, v);
                    AspectHookManager manager = AspectHookManager.aspectOf();
                    Object[] state = {eventPic, v, point};
                    manager.onLambdaClickLitener(new EventExplainActivity$FileClosure(state)
                            .linkClosureAndJoinPoint(65536));
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            });
            ImageView icon = ((ImageView) (view.findViewById(R.id.file_icon)));
            TextView name = ((TextView) (view.findViewById(R.id.file_name)));
            TextView size = ((TextView) (view.findViewById(R.id.file_size)));
            name.setText(eventPic.getFilename());
            size.setText(PickerUtil.getFileSizeString(eventPic.getSize()));
            icon.setImageResource(ChatFileUtil.getFileIcon(eventPic.getFilename()));
        }
    }

    /**
     * A file is opened in place when its path exists and is writable. Otherwise the cache name
     * under FileAccessor's directory is md5(downUrl) + "_" + filename, e.g. "<md5>_report.pdf".
     */
    static final void fileClickBody(EventFile eventFile, View view, JoinPoint point) {
        String path = eventFile.getPath();
        // new File(null) throws NullPointerException, so a null path is replaced first.
        path = path == null ? "" : path;
        File image = new File(path);
        String filePath;
        if (image.exists() && image.canWrite()) {
            filePath = path;
        } else {
            filePath = FileAccessor.getFilePathName() + File.separator + MD5.md5(eventFile.getDownUrl()) + "_" + eventFile.getFilename();
        }
        FilePreViewRouter.skipFilePreview(eventFile.getFilename(), filePath, eventFile.getDownUrl(), eventFile.getSize(), MD5.md5(eventFile.getFilename()));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Display name, one space, then the chat-style formatted create time.
     */
    private void showModifyBy(String displayName, long createTime) {
        mBinding.modifyBy.setText(displayName + " " + TimeUtil.formatChattingTime(this, createTime));
    }

    /**
     * Managers and owners still get the edit button here, so they can write the first explanation.
     */
    @Override
    public void showEmpty() {
        mBinding.llEvent.setVisibility(View.GONE);
        mBinding.noDataLayout.setVisibility(View.VISIBLE);
        ((TextView) (mBinding.noDataLayout.findViewById(R.id.no_data_text))).setText(R.string.group_event_no_data);
        if (canEdit()) {
            showEdit();
        } else {
            mBinding.reEdit.setVisibility(View.GONE);
        }
    }

    /**
     * The ids are taken from the loaded event, so confirm, edit and history use real ids even when
     * the screen was opened with an empty id or "0".
     */
    @Override
    public void showEvent(GroupEvent explain) {
        if (explain == null) {
            showEmpty();
            return;
        }
        mGroupId = explain.getGroupId();
        mEventId = explain.getEventId();
        showExplain(explain.getText());
        // The author line is set only when the creator is found through UserManager; otherwise the
        // previous text stays.
        UserInfo userInfo = UserManager.getInstance().getUserByImNo(explain.getCreateBy());
        if (userInfo != null) {
            String showName = PetNameUtils.showName(userInfo.getPetName(), userInfo.getDisplayName());
            showModifyBy(showName, explain.getCreateTime());
        }
        showFiles(GroupEvent.files(explain.getFileInfo()));
        showPics(GroupEvent.pics(explain.getImageInfo()));
        // Needs confirmation and caller is the creator: edit. Needs confirmation, caller is not
        // the creator and has not confirmed: enabled confirm. Already confirmed: edit for managers
        // and owners, otherwise a disabled "confirmed" button. No confirmation needed: edit for
        // managers and owners, nothing otherwise.
        if (explain.getIsHandle()) {
            if (isCreater(explain)) {
                // 如果是创建者 修改
                showEdit();
            } else {
                mBinding.confirm.setVisibility(View.VISIBLE);
                mBinding.reEdit.setVisibility(View.GONE);
                if (explain.getIsConfirm()) {
                    // 已确认，判断是否有修改权限 显示编辑按钮 否则显示已确认
                    if (canEdit()) {
                        showEdit();
                    } else {
                        mBinding.confirm.setEnabled(false);
                        mBinding.confirm.setText(getString(R.string.has_confirm));
                    }
                } else {
                    mBinding.confirm.setEnabled(true);
                    mBinding.confirm.setText(getString(R.string.explain_confirm));
                    mBinding.confirm.setOnClickListener(v -> {
                        try {
                            JoinPoint point = Factory.makeJP(CONFIRM_CLICK_JP, this, this, v);
                            AspectHookManager manager = AspectHookManager.aspectOf();
                            Object[] state = {this, v, point};
                            manager.onLambdaClickLitener(new EventExplainActivity$ConfirmClosure(state)
                                    .linkClosureAndJoinPoint(69648));
                        } catch (Throwable throwable) {
                            throw rethrow(throwable);
                        }
                    });
                }
            }
        } else {
            mBinding.confirm.setVisibility(View.GONE);
            // 不可确认，有编辑权限显示，没有就隐藏
            if (canEdit()) {
                showEdit();
            } else {
                mBinding.reEdit.setVisibility(View.GONE);
            }
        }
        // 如果置顶，通知群信息，更新状态
        if (explain.getIsTop()) {
            EventBusUtil.sendMessage(new EventMessage<>(1009));
        }

        // Tabs are built on every showEvent, after the buttons are set.
        initViewPager(explain);
    }

    /**
     * Uses the ids set by showEvent. The outcome comes back through setConfirmResult.
     */
    static final void confirmClickBody(EventExplainActivity activity, View view, JoinPoint point) {
        activity.mPresenter.setEventConfirm(activity.mEventId, EVENT_WAIT_CONFIRM, activity.mGroupId);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void showError(String result) {

    }

    @Override
    public void toCreateExplain() {
        // Managers and owners go straight to the editor; everyone else sees the empty state.
        if (canEdit()) {
            toEditExplain();
        } else {
            showEmpty();
        }
    }

    /**
     * This screen finishes after starting the editor, so it does not stay below the editor in the
     * back stack.
     */
    public void toEditExplain() {
        GroupEventCreateActivity.startModify(this, mEventId, mGroupId);
        finish();
    }

    @Override
    public void setConfirmResult(boolean result) {
        // On failure the button is re-enabled so the user can retry.
        if (result) {
            mBinding.confirm.setText(getString(R.string.has_confirm));
            mBinding.confirm.setEnabled(false);
        } else {
            ToastUtils.showToast(getString(R.string.confirm_error));
            mBinding.confirm.setEnabled(true);
        }
    }

    @Override
    public void setSelfInfo(GroupMember selfInfo) {
        // The member row may arrive after the empty state was shown (only showEmpty hides
        // llEvent): its edit entry is decided again with the role now known.
        selfMember = selfInfo;
        if (mBinding.llEvent.getVisibility() == View.GONE) {
            showEmpty();
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

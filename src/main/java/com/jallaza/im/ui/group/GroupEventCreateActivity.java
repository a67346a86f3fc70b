/*
 * Lets the user create a group event, or edit an existing event's description and attachments, on
 * one RecyclerView grid. onCreate reads the intent action first, and init then registers one
 * binder per row type and fills mItems in a fixed order: title and members (create only),
 * description, the add-picture cell, pictures, the add-file cell, files, and a tip. Picks from the
 * camera, gallery, file list and member selector return through onActivityResult, which adds items
 * to mPicItems or mFileItems, starts each upload through the presenter and rebuilds the grid. The
 * presenter reports progress through the View callbacks, and the top-bar right action sends the
 * current state to create or update.
 */
package com.jallaza.im.ui.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.im.R;
import com.jallaza.im.R2;
import com.jallaza.im.common.utils.IMUtil;
import com.jallaza.im.data.persistence.GroupEvent;
import com.jallaza.im.ui.group.event.AttachmentViewBinder;
import com.jallaza.im.ui.group.event.ExplainViewBinder;
import com.jallaza.im.ui.group.event.FileSelectorViewBinder;
import com.jallaza.im.ui.group.event.FileViewBinder;
import com.jallaza.im.ui.group.event.MembersViewBinder;
import com.jallaza.im.ui.group.event.PicViewBinder;
import com.jallaza.im.ui.group.event.TitleViewBinder;
import com.jallaza.im.ui.group.model.EventAttachmentTip;
import com.jallaza.im.ui.group.model.EventExplain;
import com.jallaza.im.ui.group.model.EventFile;
import com.jallaza.im.ui.group.model.EventFileSelector;
import com.jallaza.im.ui.group.model.EventMembers;
import com.jallaza.im.ui.group.model.EventPic;
import com.jallaza.im.ui.group.model.EventTitle;
import com.jallaza.im.ui.group.model.Image;
import com.jallaza.im.ui.group.presenter.GroupEventCreatePresenter;
import com.jallaza.im.ui.group.presenter.GroupEventCreatePresenterImpl;
import com.jallaza.im.ui.smallvideo.RecorderActivity;
import com.briroza.platform.common.file.select.ChatFileSelector;
import com.briroza.platform.common.file.select.list.FileListActivity;
import com.briroza.platform.common.imagepick.ImagePickManager;
import com.briroza.platform.common.imagepick.ImagePickOption;
import com.briroza.platform.common.imagepick.model.MediaInfo;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.module.selector.domain.SelectManager;
import com.briroza.platform.common.statistics.PeldetorStatistics;
import com.briroza.platform.common.utils.DynamicPermissionHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.briroza.platform.framework.view.dialog.PeldetorBottomDialog;
import com.peldetor.pic.Pic;
import com.peldetor.pic.PicViewActivity;

import commondialog.CommonDialogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class GroupEventCreateActivity extends BaseActivity<GroupEventCreatePresenter>
        implements GroupEventCreatePresenter.View {
    public static final String TAG = "GroupEventCreateActivity";

    /**
     * Positions of the two sheets in the picture-source dialog; they must match the order in which
     * choosePic adds the camera and gallery sheets.
     */
    private static final int POS_CAMERA         = 0;
    private static final int POS_PHOTO          = 1;

    /**
     * All four request codes are matched in onActivityResult, so they must stay distinct from one
     * another, including ADD_MEMBER_REQUEST_CODE below.
     */
    public static final int FILE_CHOOSE_REQUEST_CODE    = 2;                // 文件选择
    private static final int PICK_PIC_REQUEST_CODE      = 3;           // 图片选择
    private static final int CAMERA_REQUEST_CODE        = 4;           // 相机

    private static final int ADD_MEMBER_REQUEST_CODE    = 1; // 添加成员

    /**
     * Intent extras. Any action other than modify, including a missing one, opens create mode.
     */
    private static final String EXTRA_ACTION = "action";
    private static final String EXTRA_ACTION_CREATE = "create";
    private static final String EXTRA_ACTION_MODIFY = "modify";
    private static final String EXTRA_EVENTID = "eventId";
    private static final String EXTRA_GROUPID = "groupId";

    /**
     * Per-file size cap handed to the file selector: 100 × 1024 × 1024 = 104,857,600 bytes.
     */
    public static final long MAX_FILE_SIZE = 100 * 1024 * 1024;

    /**
     * Shared cap on pictures plus files. Every pick path checks the sum against it and passes the
     * remaining count as the selection limit.
     */
    private static final int MAX_ATTACHMENT_COUNT = 9;

    /**
     * Opens create mode, which passes no event or group id.
     */
    public static void startCreate(Activity activity) {
        Intent intent = new Intent(activity, GroupEventCreateActivity.class);
        intent.putExtra(EXTRA_ACTION, EXTRA_ACTION_CREATE);
        activity.startActivity(intent);
    }

    /**
     * Opens modify mode. An empty eventId skips loading the event, and groupId is the value update
     * sends.
     */
    public static void startModify(Activity activity, String eventId, String groupId) {
        Intent intent = new Intent(activity, GroupEventCreateActivity.class);
        intent.putExtra(EXTRA_ACTION, EXTRA_ACTION_MODIFY);
        intent.putExtra(EXTRA_EVENTID, eventId);
        intent.putExtra(EXTRA_GROUPID, groupId);
        activity.startActivity(intent);
    }

    /**
     * Filled by ButterKnife.bind in onCreate and used by init, so it is only valid after binding.
     */
    @BindView(R2.id.content)
    RecyclerView mRvContent;

    private MultiTypeAdapter mAdapter;

    /**
     * The flat list the adapter draws. updatePics and updateFiles rebuild it from the fixed row
     * fields and the two attachment lists, so those lists, not mItems, hold the real content.
     */
    private Items mItems;

    /**
     * These single row instances are reused across every rebuild, so the typed title, the
     * description and the chosen members survive each refresh.
     */
    private EventTitle mTitleItem;
    private EventMembers mMembersItem;

    // 可用修改的描述
    private EventExplain mExplainItem;

    /**
     * An EventPic marked with setActionPic(true) that sits just before the picture rows in the
     * grid.
     */
    private EventPic mTakePhotoItem;

    private EventFileSelector mAddFileItem;

    // 提示文字
    private EventAttachmentTip mAttachmentTipItem;

    private TopBar mTopBar;

    /**
     * Set in onCreate before init runs. It decides which rows exist, the top-bar text, how back
     * behaves, and whether create or update is sent.
     */
    private boolean mCreate = true;
    private String mEventId;
    private String mGroupId;

    /**
     * Members chosen so far. They are fed back into SelectManager before each selector launch so
     * that earlier picks stay selected.
     */
    List<SelectUser> mSelectUsers = new ArrayList<>();

    /**
     * Attachment lists in display order; they are also handed directly to the presenter on submit.
     */
    private List<EventPic> mPicItems = new ArrayList<>();
    private List<EventFile> mFileItems = new ArrayList<>();

    /**
     * Leave-confirmation dialog, built once on first use and dismissed in onDestroy.
     */
    Dialog mExitDialog;

    /**
     * Binding must follow setContentView so mRvContent exists. Mode and ids must be read before
     * init, because init uses mCreate and mEventId to lay out rows and decide whether to fetch the
     * event.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_event_create);
        ButterKnife.bind(this);
        String action = getIntent().getStringExtra(EXTRA_ACTION);
        if (TextUtils.equals(action, EXTRA_ACTION_MODIFY)) {
            mCreate = false;
            mEventId = getIntent().getStringExtra(EXTRA_EVENTID);
            mGroupId = getIntent().getStringExtra(EXTRA_GROUPID);
        } else {
            mCreate = true;
        }
        // initTopBar must run before init, since init sets the title, right action and enable
        // state on mTopBar.
        initTopBar();
        init();
    }

    private void initTopBar() {
        mTopBar = TopBar.inflate(this);
        // The back arrow goes through back(), so create mode asks for confirmation here just as it
        // does on the system back key.
        mTopBar.leftImg(R.drawable.top_back_black, v -> {
            back();
        });
    }

    private void init() {

        mAdapter = new MultiTypeAdapter();
        // The title watcher keeps TopBar enable state 8 on while the title text is non-empty and
        // turns it off when the title is cleared.
        mAdapter.register(EventTitle.class, new TitleViewBinder((s, start, before, count) -> {
            if (!TextUtils.isEmpty(s)) {
                mTopBar.enable(8, true);
            } else {
                mTopBar.enable(8, false);
            }
        }));

        // 群成员
        mAdapter.register(EventMembers.class, new MembersViewBinder(v -> {
            PeldetorStatistics.onEvent("Click_add_mem28");
            addMembers();
        }));

        // 事件描述
        mAdapter.register(EventExplain.class, new ExplainViewBinder(s -> eventModifyStateChange()));

        // 添加图片
        mAdapter.register(EventPic.class, new PicViewBinder(item -> removePic(item) , item -> {
            // 状态 2：上传失败，点击重新上传
            if (item.getState() == 2) {
                // The state is reset to 0 and the grid rebuilt first, so the cell redraws with the
                // reset state before the presenter retries the upload.
                item.setState(0);
                updatePics();// 刷新一下
                mPresenter.uploadPic(item);
            } else {
                previewPic(item);
            }
        }, () -> choosePic()));

        // 添加附件
        mAdapter.register(EventFileSelector.class, new FileSelectorViewBinder(() -> {
            // Example: 4 pictures + 5 files = 9, which reaches the cap, so the file list is not
            // opened.
            if (mFileItems.size() + mPicItems.size() >= MAX_ATTACHMENT_COUNT) {
                showError(getString(R.string.group_event_max_attachments));
                return;
            }
            PeldetorStatistics.onEvent("Click_file28");
            // The limit is the number of slots left, for example 9 − 3 pictures − 2 files = 4
            // selectable files.
            ChatFileSelector.getInstance().setMaxSelectNum(MAX_ATTACHMENT_COUNT - mPicItems.size() - mFileItems.size());
            ChatFileSelector.getInstance().setmMaxLength(MAX_FILE_SIZE);
            FileListActivity.startFroResult(this, FILE_CHOOSE_REQUEST_CODE);
        }));

        // The first callback deletes a file and the second retries its upload.
        mAdapter.register(EventFile.class, new FileViewBinder(item -> {
            // The file must be removed from both lists. Otherwise the next rebuild from mFileItems
            // would bring it back, or it would still be submitted.
            mItems.remove(item);
            mFileItems.remove(item);
            mAdapter.notifyDataSetChanged();
            eventModifyStateChange();
        }, item -> {
            // Retry sets the state back to 0, redraws, then uploads again. Unlike the picture
            // click, this callback checks no state itself.
            item.setState(0);
            updateFiles();
            mPresenter.uploadFile(item);
        }));

        mAdapter.register(EventAttachmentTip.class, new AttachmentViewBinder());

        // Three-column grid: each picture takes one span, so pictures sit three to a row, and
        // every other row type takes all three spans.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (mItems.get(i) instanceof EventPic) {
                    return 1;
                }
                return 3;
            }
        });
        mRvContent.setLayoutManager(layoutManager);
        mRvContent.setAdapter(mAdapter);

        // This row order matches updatePics and updateFiles, and the span lookup depends on
        // pictures being the only one-span rows.
        mItems = new Items();

        mTitleItem = new EventTitle();
        mMembersItem = new EventMembers(new ArrayList<>());
        mExplainItem = new EventExplain();
        mTakePhotoItem = new EventPic();
        mTakePhotoItem.setActionPic(true);
        mAddFileItem = new EventFileSelector();
        // 提示文字
        mAttachmentTipItem = new EventAttachmentTip();


        // Title and members rows exist only when creating; modify mode edits just the description
        // and attachments.
        if (mCreate) {
            // 创建活动时需要设置活动标题
           mItems.add(mTitleItem);
           mItems.add(mMembersItem);
        }
        mItems.add(mExplainItem);
        mItems.add(mTakePhotoItem);
        mItems.addAll(mPicItems);
        mItems.add(mAddFileItem);
        mItems.addAll(mFileItems);
        mItems.add(mAttachmentTipItem);

        mAdapter.setItems(mItems);
        mAdapter.notifyDataSetChanged();
        updatePics();

        // Both modes start with TopBar state 8 off. In create mode the title watcher turns it on;
        // in modify mode eventModifyStateChange does.
        if (mCreate) {
            mTopBar.title(R.string.group_event_title);
            mTopBar.enable(8, false);
            mTopBar.rightText(R.string.group_event_create_action, v -> {
                onEventCreateClick();
            });
        } else {
            mTopBar.title(R.string.group_event_modify_title);
            mTopBar.enable(8, false);
            // With no event id there is nothing to fetch, so only the action text differs. With an
            // id, the presenter loads the event and answers through updateEvent.
            if (TextUtils.isEmpty(mEventId)) {
                mTopBar.rightText(R.string.group_event_modify_action1, v -> {
                    onEventCreateClick();
                });
            } else {
                mPresenter.getEvent(mEventId);
                mTopBar.rightText(R.string.group_event_modify_action, v -> {
                    onEventCreateClick();
                });
            }
        }
    }

    /**
     * The picture is removed from both lists, so its row disappears and it is left out of the
     * submitted list; in modify mode this counts as an edit.
     */
    private void removePic(EventPic item) {
        mItems.remove(item);
        mPicItems.remove(item);
        mAdapter.notifyDataSetChanged();
        eventModifyStateChange();
    }

    /**
     * Opens the viewer on every picture at the clicked index. Each picture is shown from its local
     * file if that file still exists, otherwise from its origin image URL, or an empty URL if it
     * has none. An item not found in mPicItems (index −1) opens nothing.
     */
    private void previewPic(EventPic item) {
        ArrayList<Pic> urls = new ArrayList<>();
        int position = mPicItems.indexOf(item);
        if (position  < 0) return;
        for (int i = 0; i < mPicItems.size(); i++) {
            EventPic picItem = mPicItems.get(i);
            Pic pic = new Pic();
            if (!TextUtils.isEmpty(picItem.getPath()) && new File(picItem.getPath()).exists()) {
                pic.setPath(picItem.getPath());
            } else {
                Image origin = EventPic.getOrigin(picItem);
                pic.setUrl(origin != null ? origin.getUrl() : "");
            }
            urls.add(pic);
        }
        PicViewActivity.to(this, urls, position);
    }

    /**
     * Offers camera or gallery. The chosen branch asks DynamicPermissionHelper for permission with
     * request code 1 or 2, passing toCamera or toChoosePic as the callback and null as the second
     * callback.
     */
    private void choosePic() {
        com.briroza.platform.framework.view.dialog.PeldetorBottomDialog.Builder builder = new PeldetorBottomDialog.Builder(this);

        builder.addSheet(R.string.to_camera);
        builder.addSheet(R.string.to_gallery);
        builder.setShadow(true);
        PeldetorBottomDialog dialog = builder.create();
        dialog.show();

        dialog.setOnItemClickListener((position, text, v) -> {
            if (position == POS_CAMERA) {
                DynamicPermissionHelper.getInstance().requestPermissions(
                        GroupEventCreateActivity.this,
                        1,
                        this::toCamera,
                        null);
            } else if (position == POS_PHOTO) {
                DynamicPermissionHelper.getInstance().requestPermissions(
                        GroupEventCreateActivity.this,
                        2,
                        this::toChoosePic,
                        null
                );
            }
        });

        dialog.setOnCancelListener(d -> {

        });
    }

    /**
     * The attachment cap is checked here because choosePic opens the sheet without checking it.
     */
    private void toCamera() {
        if (mFileItems.size() + mPicItems.size() >= MAX_ATTACHMENT_COUNT) {
            showError(getString(R.string.group_event_max_attachments));
            return;
        }
        PeldetorStatistics.onEvent("Click_take_pic28");
        RecorderActivity.startJustPic(this, CAMERA_REQUEST_CODE);
    }

    /**
     * The gallery limit is the slots left, for example 9 − 2 pictures − 1 file = 6 images.
     */
    private void toChoosePic() {
        if (mFileItems.size() + mPicItems.size() >= MAX_ATTACHMENT_COUNT) {
            showError(getString(R.string.group_event_max_attachments));
            return;
        }
        PeldetorStatistics.onEvent("Click_pic28");
        ImagePickOption imagePickOption = new ImagePickOption.Builder()
                .setMediaType(1)
                .setMultiSelectMaxCount(MAX_ATTACHMENT_COUNT - mPicItems.size() - mFileItems.size())//当前只支持9张
                .setNeedEdit(false)
                .create();

        ImagePickManager.getInstance().openImage(this, imagePickOption, PICK_PIC_REQUEST_CODE);
    }

    // 如果修改了活动说明和附件则Active出现 
    private void eventModifyStateChange() {
        // Create mode ignores this because the title watcher alone drives state 8 there. In modify
        // mode any description or attachment change turns it on, and nothing here turns it off.
        if (mCreate) return;
        mTopBar.enable(8, true);
    }

    @Override
    protected GroupEventCreatePresenter initPresenter() {
        return new GroupEventCreatePresenterImpl();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Create mode asks for confirmation before leaving. The leave text is the dialog's cancel
     * button and finishes the screen; the stay text is the confirm button and only dismisses.
     * Modify mode finishes at once.
     */
    private void back() {
        if (mCreate) {
            if (mExitDialog == null) {
                mExitDialog = new PeldetorAlertDialog.Builder(this)
                        .setTitle(getString(R.string.group_event_back_tip))
                        .setCancel(getString(R.string.group_event_leave))
                        .setOnCancelListener((dialog, v) -> {
                            PeldetorStatistics.onEvent("Click_go28");
                            dialog.dismiss();
                            finish();
                        })
                    .setConfirm(getString(R.string.group_event_stay))
                        .setConfirmListener((dialog, v) -> {
                            dialog.dismiss();
                        }).create();
            }
            mExitDialog.show();
        } else {
            finish();
        }

    }

    /**
     * Create passes the title, the members item, the description and both attachment lists. Update
     * passes mGroupId in place of the title and members.
     */
    void onEventCreateClick() {
        if (mCreate) {// 创建活动
            PeldetorStatistics.onEvent("Click_create_event28");
            mPresenter.create(mTitleItem.getTitle(), mMembersItem, mExplainItem.getExplain(), mFileItems, mPicItems);
        } else {
            mPresenter.update(mGroupId, mExplainItem.getExplain(),mFileItems, mPicItems);
        }
    }

    /**
     * Loads the current members into SelectManager so the selector opens with them already chosen;
     * updateMembers reads the result back and releases the manager. The pick is capped at 199 and
     * excludes the current user.
     */
    private void addMembers() {

        for (SelectUser user : mSelectUsers) {
            SelectManager.addSelect(user);
        }

        new Selector.Builder()
                .setTitle(getString(R.string.chatting_detail_add_member))
                .showHeader(false)
                .canSelectMe(false)
                .setMaxMembers(199)
                .build()
                .select(GroupEventCreateActivity.this, ADD_MEMBER_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, including a cancelled pick, is dropped before data is
        // read.
        if (resultCode != Activity.RESULT_OK) return;

        if (requestCode == ADD_MEMBER_REQUEST_CODE) {
            updateMembers();
        } else if (requestCode == FILE_CHOOSE_REQUEST_CODE) {
            // Each returned path becomes an EventFile with its name, size and format read from
            // disk and state 0, and its upload starts at once; the grid is rebuilt once after the
            // loop.
            ArrayList<String> filePaths = data.getStringArrayListExtra("path");
            for (String filePath : filePaths) {
                EventFile file = new EventFile();
                file.setPath(filePath);
                File f = new File(filePath);
                file.setFilename(f.getName());
                file.setSize(f.length());
                file.setFormat(IMUtil.getFileFormat(filePath).value());
                file.setState(0);
                mFileItems.add(file);
                mPresenter.uploadFile(file);
            }
            eventModifyStateChange();
            updateFiles();
        } else if (requestCode == PICK_PIC_REQUEST_CODE) {
            boolean isOriginal = data.getBooleanExtra("isOrigin", false);
            ArrayList<MediaInfo> multiMediaList = data.getParcelableArrayListExtra("multi_media_list");
            if (multiMediaList != null && !multiMediaList.isEmpty()) {
                // Each picked image is added with state 0 and uploaded at once; the grid is
                // rebuilt once after the loop.
                for (MediaInfo mediaInfo : multiMediaList) {
                    EventPic item = new EventPic();
                    // 上传图片设置
                    item.setState(0);
                    item.setPath(mediaInfo.getAbsolutePath());
                    mPicItems.add(item);
                    mPresenter.uploadPic(item);
                }
                updatePics();
            }
            eventModifyStateChange();
        } else  if (requestCode == CAMERA_REQUEST_CODE) { // 拍照
            // The captured photo is added, uploaded and counted as an edit only if its path is
            // non-empty and the file exists.
            String path = data.getStringExtra("picture_path");
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    EventPic item = new EventPic();
                    // 上传图片设置
                    item.setState(0);
                    item.setPath(file.getAbsolutePath());
                    mPicItems.add(item);
                    mPresenter.uploadPic(item);
                    eventModifyStateChange();
                }
                updatePics();
            }
        }
    }

    /**
     * Copies the selector's result into mSelectUsers, then releases SelectManager. The members
     * item's avatar and id lists are cleared and refilled in place in the same order, so index i
     * in both lists refers to the same user.
     */
    private void updateMembers() {
        mSelectUsers.clear();
        mSelectUsers.addAll(SelectManager.getSelects());

        SelectManager.release();

        List<String> avatars = mMembersItem.getAvatars();
        avatars.clear();
        List<String> imNos = mMembersItem.getImNos();
        imNos.clear();
        for (SelectUser user : mSelectUsers) {
            avatars.add(user.getAvatar());
            imNos.add(user.getImNo());
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Clears and refills mItems in the same order init uses, so grid positions always match the
     * current attachment lists.
     */
    private void updatePics() {
        mItems.clear();
        if (mCreate) {
            // 创建活动时需要设置活动标题
            mItems.add(mTitleItem);
            mItems.add(mMembersItem);
        }
        mItems.add(mExplainItem);
        mItems.add(mTakePhotoItem);
        mItems.addAll(mPicItems);
        mItems.add(mAddFileItem);
        mItems.addAll(mFileItems);
        mItems.add(mAttachmentTipItem);
        mAdapter.setItems(mItems);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The same rebuild as updatePics, called after mFileItems changes.
     */
    private void updateFiles() {
        mItems.clear();
        if (mCreate) {
            // 创建活动时需要设置活动标题
            mItems.add(mTitleItem);
            mItems.add(mMembersItem);
        }
        mItems.add(mExplainItem);
        mItems.add(mTakePhotoItem);
        mItems.addAll(mPicItems);
        mItems.add(mAddFileItem);
        mItems.addAll(mFileItems);
        mItems.add(mAttachmentTipItem);
        mAdapter.setItems(mItems);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mExitDialog != null) mExitDialog.dismiss();
        // SelectManager is also released here, because addMembers fills it before each launch but
        // only updateMembers releases it, and a cancelled selection never reaches updateMembers.
        SelectManager.release();
    }

    @Override
    public void showError(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void updateFileView(EventFile file) {
        mAdapter.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
        XLog.w(TAG, "[updateFileView] state:" + file.getState());
    }

    @Override
    public void updatePicView(EventPic item) {

        // Redraws only for states 2 and 1; any other state changes nothing on screen.
        if (item.getState() == 2) {
            mAdapter.notifyDataSetChanged();
        } else if (item.getState() == 1) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateEvent(GroupEvent detail) {
        String text = detail.getText();
        List<EventFile> files = GroupEvent.files(detail.getFileInfo());
        List<EventPic> pics = GroupEvent.pics(detail.getImageInfo());
        mExplainItem.setExplain(text);
        mAdapter.notifyDataSetChanged();
        // 已有的附件均已上传，状态设为完成
        for (EventFile file : files) {
            file.setState(1);
            mFileItems.add(file);
        }
        updateFiles();
        for (EventPic pic : pics) {
            pic.setState(1);
            mPicItems.add(pic);
        }
        updatePics();
        // About 200 ms after the rows are rebuilt, TopBar state 8 is set off, so the screen starts
        // unedited until a later change calls eventModifyStateChange.
        new Handler().postDelayed(() -> {
            mTopBar.enable(8, false);
        }, 200);
    }

    @Override
    public void eventGroupSuccess(String groupId) {
        finish();
    }

    @Override
    public void eventModifySuccess(String eventId, String groupId) {
        finish();
    }

    @Override
    public void showLoadingDialog() {
        CommonDialogUtil.createLoadingDialog(this, 0, false);
    }

    @Override
    public void hideLoadingDialog() {
        CommonDialogUtil.closeLoadingDialog(this);
    }
}

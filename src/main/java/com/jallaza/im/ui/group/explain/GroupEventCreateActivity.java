/*
 * Lets a user compose or edit a group event's explanation text with up to nine picture and file
 * attachments, all shown in one RecyclerView list. The activity runs in create mode by default, or
 * in modify mode when opened through startModify, which also loads the existing event through the
 * presenter. Camera, gallery, file picker and member selector results arrive in onActivityResult.
 * New attachments there are appended to mPicItems or mFileItems and handed to the presenter for
 * upload, and upload progress and results come back through the View callbacks. After each change,
 * mItems is rebuilt in a fixed order from the header rows and the two attachment lists. Next opens
 * ExplainPublishActivity, and an event-bus message carrying two ints sends the update through the
 * presenter.
 */
package com.jallaza.im.ui.group.explain;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.im.R;
import com.jallaza.im.common.utils.IMUtil;
import com.jallaza.im.data.persistence.GroupEvent;
import com.jallaza.im.databinding.ActivityGroupEventCreateBinding;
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
import com.briroza.platform.common.imagepick.model.ImagePreLongClickType;
import com.briroza.platform.common.imagepick.model.MediaInfo;
import com.briroza.platform.common.imagepick.preview.ImagePreActivity;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.module.selector.domain.SelectManager;
import com.briroza.platform.common.statistics.PeldetorStatistics;
import com.briroza.platform.common.utils.CollectionUtils;
import com.briroza.platform.common.utils.DynamicPermissionHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.briroza.platform.framework.view.dialog.PeldetorBottomDialog;
import com.peldetor.common.AppManager;
import com.peldetor.util.eventbus.EventBusUtil;
import com.peldetor.util.eventbus.EventMessage;

import commondialog.CommonDialogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * mPresenter is inherited from BaseActivity and is the object every upload, load and update call
 * goes to; the View methods below are how it reports back.
 */
public class GroupEventCreateActivity extends BaseActivity<GroupEventCreatePresenter> implements GroupEventCreatePresenter.View {
    public static final int FILE_CHOOSE_REQUEST_CODE = 2;
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes. The product is computed in int, stays below
     * Integer.MAX_VALUE, and is then widened to long for the file selector's size limit.
     */
    public static final long MAX_FILE_SIZE = 100 * 1024 * 1024;
    private static final String EXTRA_EVENTID = "eventId";
    private static final String EXTRA_GROUPID = "groupId";
    private static final String EXTRA_ACTION = "action";
    private static final String EXTRA_ACTION_CREATE = "create";
    private static final String EXTRA_ACTION_MODIFY = "modify";
    private static final int ADD_MEMBER_REQUEST_CODE = 1;
    private static final int PICK_PIC_REQUEST_CODE = 3;
    /**
     * Pictures and files share this cap. For example, with 4 pictures and 2 files the pickers are
     * allowed 9 - 4 - 2 = 3 more selections.
     */
    private static final int MAX_ATTACHMENT_COUNT = 9;
    /**
     * These positions match the order in which choosePic adds its two sheets: camera first,
     * gallery second.
     */
    private static final int POS_CAMERA = 0;
    private static final int POS_PHOTO = 1;
    private static final int CAMERA_REQUEST_CODE = 4;
    public static final String TAG = "GroupEventCreateActivity";
    /**
     * Holds the members chosen last time. addMembers puts them back into SelectManager before the
     * selector opens, so earlier picks still show as selected.
     */
    List<SelectUser> mSelectUsers = new ArrayList<>();
    private String mEventId;
    private String mGroupId;
    private EventTitle mTitleItem;
    private EventMembers mMembersItem;
    private EventExplain mExplainItem;
    /**
     * An EventPic flagged as an action tile that opens choosePic. It sits in mItems but never in
     * mPicItems, so it does not count toward MAX_ATTACHMENT_COUNT or appear in previews.
     */
    private EventPic mTakePhotoItem;
    private EventFileSelector mAddFileItem;
    private EventAttachmentTip mAttachmentTipItem;
    private List<EventPic> mPicItems = new ArrayList<>();
    private List<EventFile> mFileItems = new ArrayList<>();
    private MultiTypeAdapter mAdapter;
    private TopBar mTopBar;
    private Items mItems;
    /**
     * Decides whether the title and members rows are shown and whether back asks for confirmation.
     * In modify mode, eventModifyStateChange controls the Next button instead of the title text.
     */
    private boolean mCreate = true;

    /**
     * Only this starter sets the modify action. Any start without that extra leaves the activity
     * in create mode with mEventId null.
     */
    public static void startModify(Activity activity, String eventId, String groupId) {
        Intent intent = new Intent(activity, GroupEventCreateActivity.class);
        intent.putExtra(EXTRA_ACTION, EXTRA_ACTION_MODIFY);
        intent.putExtra(EXTRA_EVENTID, eventId);
        intent.putExtra(EXTRA_GROUPID, groupId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before init runs, because init attaches the layout manager and
        // adapter to mBinding.content.
        mBinding =ActivityGroupEventCreateBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // TextUtils.equals accepts a null extra, so a missing action falls through to create mode.
        if (TextUtils.equals(getIntent().getStringExtra(EXTRA_ACTION), EXTRA_ACTION_MODIFY)) {
            mCreate = false;
            mEventId = getIntent().getStringExtra(EXTRA_EVENTID);
            mGroupId = getIntent().getStringExtra(EXTRA_GROUPID);
        } else {
            mCreate = true;
        }
        initTopBar();
        init();
    }

    private ActivityGroupEventCreateBinding mBinding;

    /**
     * Runs before init because init and the title binder's watcher both call mTopBar.
     */
    private void initTopBar() {
        mTopBar = TopBar.inflate(this);
        mTopBar.leftImg(R.drawable.top_back_black, v -> {
            back();
        });
    }

    private void init() {
        mAdapter = new MultiTypeAdapter();
        // In create mode, the title text alone controls Next: an empty title disables it and any
        // character enables it.
        mAdapter.register(EventTitle.class, new TitleViewBinder((s, start, before, count) -> {
            if (TextUtils.isEmpty(s)) {
                mTopBar.enable(TopBar.RIGHT_TEXT, false);
            } else {
                mTopBar.enable(TopBar.RIGHT_TEXT, true);
            }
        }));
        mAdapter.register(EventMembers.class, new MembersViewBinder(v -> {
            PeldetorStatistics.onEvent("Click_add_mem28");
            addMembers();
        }));
        // Changes to the explanation text recheck the Next button. In create mode this call
        // returns immediately.
        mAdapter.register(EventExplain.class, new ExplainViewBinder(s -> eventModifyStateChange()));
        // Takes three callbacks: remove a picture, click a picture, and open choosePic from the
        // action tile.
        mAdapter.register(EventPic.class, new PicViewBinder(item -> removePic(item), item -> {
            // a failed upload (state 2) is retried, otherwise the picture is previewed
            if (item.getState() == 2) {
                // The state is reset to 0 and the list rebuilt before the upload restarts, so the
                // tile shows its in-progress look while the new upload runs.
                item.setState(0);
                updatePics();
                mPresenter.uploadPic(item);
            } else {
                previewPic(item);
            }
        }, () -> choosePic()));
        mAdapter.register(EventFileSelector.class, new FileSelectorViewBinder(() -> {
            // With 9 attachments already present, this shows the limit message and returns without
            // opening the picker.
            if (mFileItems.size() + mPicItems.size() >= MAX_ATTACHMENT_COUNT) {
                showError(getString(R.string.group_event_max_attachments));
                return;
            }
            PeldetorStatistics.onEvent("Click_file28");
            // Only the remaining slots may be selected, and each file is capped at MAX_FILE_SIZE.
            // The chosen paths come back under FILE_CHOOSE_REQUEST_CODE.
            ChatFileSelector.getInstance().setMaxSelectNum(MAX_ATTACHMENT_COUNT - mPicItems.size() - mFileItems.size());
            ChatFileSelector.getInstance().setmMaxLength(MAX_FILE_SIZE);
            FileListActivity.startFroResult(this, FILE_CHOOSE_REQUEST_CODE);
        }));
        // The first callback removes the file from both the displayed list and the backing list.
        // The second retries an upload by resetting the state to 0 and uploading again.
        mAdapter.register(EventFile.class, new FileViewBinder(eventFile -> {
            mItems.remove(eventFile);
            mFileItems.remove(eventFile);
            mAdapter.notifyDataSetChanged();
            eventModifyStateChange();
        }, eventFile -> {
            eventFile.setState(0);
            updateFiles();
            mPresenter.uploadFile(eventFile);
        }));
        mAdapter.register(EventAttachmentTip.class, new AttachmentViewBinder());
        // The grid has 3 spans. Picture cells, including the action tile, take 1 span so three fit
        // in a row, and every other row takes all 3 spans to fill the width.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mItems.get(position) instanceof EventPic ? 1 : 3;
            }
        });
        mBinding.content.setLayoutManager(layoutManager);
        mBinding.content.setAdapter(mAdapter);
        // Builds the same order that updatePics and updateFiles rebuild later. Both attachment
        // lists are still empty at this point.
        mItems = new Items();
        mTitleItem = new EventTitle();
        mMembersItem = new EventMembers(new ArrayList<String>());
        mExplainItem = new EventExplain();
        mTakePhotoItem = new EventPic();
        mTakePhotoItem.setActionPic(true);
        mAddFileItem = new EventFileSelector();
        mAttachmentTipItem = new EventAttachmentTip();
        if (mCreate) {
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

        mTopBar.title(R.string.group_event_modify_title);
        // mEventId is set only in modify mode, so only then is the existing event fetched. Its
        // contents arrive through updateEvent.
        if (!TextUtils.isEmpty(mEventId)) {
            mPresenter.getEvent(mEventId);
        }
        mTopBar.rightText(getString(R.string.next), v -> {
            next();
        });
    }

    @Override
    protected void receiveEvent(EventMessage event) {
        // Events with code 1007 are expected to carry a Pair of two Integers. These are unboxed
        // into numberEventType and radioEventType for the update call.
        if (event.getCode() == 1007) {
            Pair<Integer, Integer> pair = (Pair<Integer, Integer>) event.getData();
            onEventCreateClick(pair.first, pair.second);
        }
    }

    /**
     * mItems and mPicItems hold the same objects, so removing by identity drops the picture from
     * both the display and the upload list.
     */
    private void removePic(EventPic item) {
        mItems.remove(item);
        mPicItems.remove(item);
        mAdapter.notifyDataSetChanged();
        eventModifyStateChange();
    }

    /**
     * Builds the preview list in mPicItems order, so pos indexes the clicked picture. For example,
     * clicking the second of three pictures opens the preview at index 1. The uploaded origin
     * image URL is used when present, and the local path otherwise.
     */
    private void previewPic(EventPic item) {
        ArrayList<String> pics = new ArrayList<>();
        int pos = mPicItems.indexOf(item);
        // Any item not in mPicItems returns without opening a preview.
        if(pos < 0) {
            return;
        }
        for (int i = 0; i < mPicItems.size(); i++) {
            EventPic eventPic = mPicItems.get(i);
            Image image = EventPic.getOrigin(eventPic);
            String url = image != null ? image.getUrl() : eventPic.getPath();
            pics.add(url);
        }
        ImagePreActivity.start(pos, pics, ImagePreLongClickType.SEND_CONTACT);
    }

    /**
     * Each sheet first goes through a permission request. The denial callback is null, so a
     * refused permission simply does nothing here.
     */
    private void choosePic() {
        PeldetorBottomDialog.Builder builder = new PeldetorBottomDialog.Builder(this);
        builder.addSheet(R.string.to_camera);
        builder.addSheet(R.string.to_gallery);
        builder.setShadow(true);
        PeldetorBottomDialog dialog = builder.create();
        dialog.show();
        dialog.setOnItemClickListener((position, text, view) -> {
            if (position == POS_CAMERA) {
                DynamicPermissionHelper.getInstance().requestPermissions(this, 1, () -> {
                    toCamera();
                }, null);
            } else if (position == POS_PHOTO) {
                DynamicPermissionHelper.getInstance().requestPermissions(this, 2, () -> {
                    toChoosePic();
                }, null);
            }
        });
    }

    /**
     * The limit is checked again here because the action tile stays visible even when the list is
     * full. The captured picture returns under CAMERA_REQUEST_CODE.
     */
    private void toCamera() {
        if (mFileItems.size() + mPicItems.size() >= MAX_ATTACHMENT_COUNT) {
            showError(getString(R.string.group_event_max_attachments));
            return;
        }
        PeldetorStatistics.onEvent("Click_take_pic28");
        RecorderActivity.startJustPic(this, CAMERA_REQUEST_CODE);
    }

    private void toChoosePic() {
        if (mFileItems.size() + mPicItems.size() >= MAX_ATTACHMENT_COUNT) {
            showError(getString(R.string.group_event_max_attachments));
            return;
        }
        PeldetorStatistics.onEvent("Click_pic28");
        // Multi-select is limited to the remaining slots, and editing is turned off. The chosen
        // media return under PICK_PIC_REQUEST_CODE.
        ImagePickOption option = new ImagePickOption.Builder()
                .setMediaType(1)
                .setMultiSelectMaxCount(MAX_ATTACHMENT_COUNT - mPicItems.size() - mFileItems.size())
                .setNeedEdit(false)
                .create();
        ImagePickManager.getInstance().openImage(this, option, PICK_PIC_REQUEST_CODE);
    }

    /**
     * In modify mode, Next stays enabled while any explanation text, file or picture remains. For
     * example, clearing the text while one picture is left keeps it enabled.
     */
    private void eventModifyStateChange() {
        if (mCreate) {
            return;
        }
        boolean enable = !TextUtils.isEmpty(mExplainItem.getExplain()) || !CollectionUtils.listIsEmpty(mFileItems) || !CollectionUtils.listIsEmpty(mPicItems);
        mTopBar.enable(TopBar.RIGHT_TEXT, enable);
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
     * In create mode, the confirmation dialog is built once and reused. Its cancel button,
     * labelled leave, finishes the activity, and its confirm button, labelled stay, only dismisses
     * it. In modify mode, back finishes right away.
     */
    private void back() {
        if (mCreate) {
            if (mExitDialog == null) {
                mExitDialog = new PeldetorAlertDialog.Builder(this)
                        .setTitle(getString(R.string.group_event_back_tip))
                        .setCancel(getString(R.string.group_event_leave))
                        .setOnCancelListener((dialog, view) -> {
                            PeldetorStatistics.onEvent("Click_go28");
                            dialog.dismiss();
                            finish();
                        })
                        .setConfirm(getString(R.string.group_event_stay))
                        .setConfirmListener((dialog, view) -> dialog.dismiss())
                        .create();
            }
            mExitDialog.show();
        } else {
            finish();
        }
    }

    /**
     * Passes the group id, the explanation, both ints and the live attachment lists to the
     * presenter. Success arrives in eventModifySuccess.
     */
    void onEventCreateClick(int numberEventType, int radioEventType) {
        mPresenter.update(mGroupId, mExplainItem.getExplain(), numberEventType, radioEventType, mFileItems, mPicItems);
    }

    private void next() {
        ExplainPublishActivity.start(this);
    }

    /**
     * The selector excludes the current user and caps the selection at 199 members. Its result is
     * read in updateMembers.
     */
    private void addMembers() {
        for (SelectUser user : mSelectUsers) {
            SelectManager.addSelect(user);
        }
        new Selector.Builder().setTitle(getString(R.string.chatting_detail_add_member))
                .showHeader(false)
                .canSelectMe(false)
                .setMaxMembers(199).build()
                .select(this, ADD_MEMBER_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker leaves every list unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == ADD_MEMBER_REQUEST_CODE) {
                updateMembers();
            } else if (requestCode == FILE_CHOOSE_REQUEST_CODE) {
                // Each returned path becomes an EventFile with its name, size on disk and format,
                // and starts uploading at once in state 0. File.length() gives 0 for a path that
                // no longer exists.
                ArrayList<String> paths = data.getStringArrayListExtra("path");
                for (String path : paths) {
                    EventFile eventFile = new EventFile();
                    eventFile.setPath(path);
                    File file = new File(path);
                    eventFile.setFilename(file.getName());
                    eventFile.setSize(file.length());
                    eventFile.setFormat(IMUtil.getFileFormat(path).value());
                    eventFile.setState(0);
                    mFileItems.add(eventFile);
                    mPresenter.uploadFile(eventFile);
                }
                eventModifyStateChange();
                updateFiles();
            } else if (requestCode == PICK_PIC_REQUEST_CODE) {
                // A null or empty media list skips the list rebuild, but the Next check still
                // runs.
                ArrayList<MediaInfo> medias = data.getParcelableArrayListExtra("multi_media_list");
                if (medias != null && !medias.isEmpty()) {
                    for (MediaInfo media : medias) {
                        EventPic eventPic = new EventPic();
                        eventPic.setState(0);
                        eventPic.setPath(media.getAbsolutePath());
                        mPicItems.add(eventPic);
                        mPresenter.uploadPic(eventPic);
                    }
                    updatePics();
                }
                eventModifyStateChange();
            } else if (requestCode == CAMERA_REQUEST_CODE) {
                String path;
                // The boolean extra decides where the picture was saved: "savepath" when it was
                // edited, "picture_path" otherwise.
                boolean isEdit = data.getBooleanExtra("isEidt", false);
                if (isEdit) {
                    path = data.getStringExtra("savepath");
                } else {
                    path = data.getStringExtra("picture_path");
                }
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    // Only a file that exists on disk is added and uploaded. The list is rebuilt
                    // whenever a path was returned.
                    if (file.exists()) {
                        EventPic eventPic = new EventPic();
                        eventPic.setState(0);
                        eventPic.setPath(file.getAbsolutePath());
                        mPicItems.add(eventPic);
                        mPresenter.uploadPic(eventPic);
                    }
                    updatePics();
                }
            }
        }
    }

    /**
     * The selection is copied out of SelectManager before release clears it. The avatar and number
     * lists are cleared and refilled in place, so their entries stay index-aligned per user.
     */
    private void updateMembers() {
        mSelectUsers.clear();
        mSelectUsers.addAll(SelectManager.getSelects());
        SelectManager.release();
        List<String> avatars = mMembersItem.getAvatars();
        avatars.clear();
        List<String> mImNos = mMembersItem.getImNos();
        mImNos.clear();
        for (SelectUser user : mSelectUsers) {
            avatars.add(user.getAvatar());
            mImNos.add(user.getImNo());
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The title and members rows appear only in create mode. Pictures follow the action tile so
     * they share 1-span grid cells, and files follow the file selector row. The attachment tip
     * always comes last.
     */
    private void updatePics() {
        mItems.clear();
        if (mCreate) {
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
     * Rebuilds exactly the same order as updatePics, including both attachment lists.
     */
    private void updateFiles() {
        mItems.clear();
        if (mCreate) {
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
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mExitDialog != null) {
            mExitDialog.dismiss();
        }
        SelectManager.release();
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void hideLoadingDialog() {
    }

    /**
     * Created lazily by back and reused on later presses.
     */
    Dialog mExitDialog;

    /**
     * When the publish screen is on top, its loading dialog is closed first, so a failure after
     * Next does not leave it spinning. The toast is shown in every case.
     */
    @Override
    public void showError(String error) {
        Activity activity = AppManager.getInstance().getTopActivity();
        if (activity instanceof ExplainPublishActivity) {
            CommonDialogUtil.closeLoadingDialog(activity);
        }
        ToastUtils.showToast(error);
    }

    @Override
    public void updateFileView(EventFile eventFile) {
        mAdapter.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
        XLog.w(TAG, "[updateFileView] state:" + eventFile.getState());
    }

    @Override
    public void updatePicView(EventPic eventPic) {
        if (eventPic.getState() == 1) {
            mAdapter.notifyDataSetChanged();
        } else if (eventPic.getState() == 2) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateEvent(GroupEvent event) {
        String explainText = event.getText();
        List<EventFile> files = GroupEvent.files(event.getFileInfo());
        List<EventPic> pics = GroupEvent.pics(event.getImageInfo());
        mExplainItem.setExplain(explainText);
        mAdapter.notifyDataSetChanged();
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

        new Handler().postDelayed(() -> {
            if (TextUtils.isEmpty(explainText) && CollectionUtils.listIsEmpty(files) && CollectionUtils.listIsEmpty(pics)) {
                mTopBar.enable(TopBar.RIGHT_TEXT, false);
            }
        }, 200);
    }

    @Override
    public void eventGroupSuccess(String eventId) {
        finish();
    }

    @Override
    public void eventModifySuccess(String eventId, String groupId) {
        EventBusUtil.sendMessage(new EventMessage<String>(1008));
        finish();
    }
}

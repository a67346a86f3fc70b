/*
 * Activity that shows a group event's explanation: its text, the author and time, the attached
 * files and the pictures. toLatest starts it with a group id and to starts it with an event id;
 * both also pass an edit flag. init asks the presenter for the event by whichever id is present,
 * and the presenter answers through showEvent. showEvent stores the group and event ids from the
 * loaded event, and the re-edit button and the history link later use them. onNewIntent runs init
 * again, so a reused instance reloads for the new extras.
 */
package com.jallaza.im.ui.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.im.R;
import com.jallaza.im.R2;
import com.jallaza.im.common.utils.FileAccessor;
import com.jallaza.im.data.persistence.GroupEvent;
import com.jallaza.im.ui.group.model.EventFile;
import com.jallaza.im.ui.group.model.EventPic;
import com.jallaza.im.ui.group.model.Image;
import com.jallaza.im.ui.group.presenter.EventExplainPresenter;
import com.jallaza.im.ui.group.presenter.EventExplainPresenterImpl;
import com.briroza.platform.common.file.ChatFileUtil;
import com.briroza.platform.common.picker.util.PickerUtil;
import com.briroza.platform.common.utils.TimeUtil;
import com.briroza.platform.common.utils.aes.MD5;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.peldetor.pic.Pic;
import com.peldetor.pic.PicViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Group Event Explain Page
 */
public class EventExplainActivity extends BaseActivity<EventExplainPresenter> implements EventExplainPresenter.View {

    /**
     * Intent extra keys; when both ids are present, init uses the group id and not the event id.
     */
    private static final String EXTRA_GROUPID = "groupId";
    private static final String EXTRA_EVENTID = "eventId";
    private static final String EXTRA_EDIT = "edit";

    @BindView(R2.id.explain)
    TextView mTvExplain;
    @BindView(R2.id.explain_wrapper)
    ViewGroup mVgExplainWrapper;
    @BindView(R2.id.pics)
    LinearLayout mLlPics;
    @BindView(R2.id.files)
    LinearLayout mLlFiles;
    @BindView(R2.id.modifyBy)
    TextView mTvModifyBy;
    @BindView(R2.id.reEdit)
    TextView mTvReEdit;

    private TopBar mTopBar;
    private String mGroupId;
    private String mEventId;

    /**
     * Opens the latest event of a group; the page then loads it by group id.
     */
    public static final void toLatest(Activity context, String groupId, boolean canEdit) {
        Intent intent = new Intent(context, EventExplainActivity.class);
        intent.putExtra(EXTRA_GROUPID, groupId);
        intent.putExtra(EXTRA_EDIT, canEdit);
        context.startActivity(intent);
    }

    /**
     * Opens one event by its id. If an instance of this page is already in the task, CLEAR_TOP
     * removes the activities stacked above it.
     */
    public static final void to(Activity context, String eventId, boolean canEdit) {
        Intent intent = new Intent(context, EventExplainActivity.class);
        intent.putExtra(EXTRA_EVENTID, eventId);
        intent.putExtra(EXTRA_EDIT, canEdit);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_explain);
        // Views are bound before init, because showEdit and the presenter callbacks use them.
        ButterKnife.bind(this);
        initTopBar(this);
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent lets init and canEdit read the new extras instead of the ones that first
        // started the page.
        setIntent(intent);
        init();
    }

    private void initTopBar(Activity activity) {
        mTopBar = TopBar.inflate(activity);
        mTopBar.leftImg(com.briroza.platform.common.R.drawable.top_back_blue, v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        })
                .title(R.string.event_exlpain_title)
                .hide(10);
    }

    private void init() {
        // mGroupId is set here only when a group id was passed; otherwise it keeps its earlier
        // value until showEvent fills it from the loaded event.
        String groupId = getIntent().getStringExtra(EXTRA_GROUPID);
        mEventId = getIntent().getStringExtra(EXTRA_EVENTID);
        if (!TextUtils.isEmpty(groupId)) {
            mGroupId = groupId;
            mPresenter.getEventByGroupId(groupId);
        } else {
            mPresenter.getEventById(mEventId);
        }

        // The edit state comes straight from the intent and does not wait for the event to load.
        showEdit();
    }

    private void showEdit() {
        // With edit rights, the re-edit button and a history link in the top bar are shown. The
        // link reads mGroupId when it is tapped, so it uses the loaded event's group id once that
        // has arrived.
        if (canEdit()) {
            mTvReEdit.setVisibility(View.VISIBLE);
            mTopBar
                    .rightText(R.string.event_explain_history, v -> {
                        EventHistoryActivity.to(this, mGroupId);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
        } else {
            mTvReEdit.setVisibility(View.GONE);
            mTopBar
                    .hide(View.GONE);
        }
    }

    @Override
    protected EventExplainPresenter initPresenter() {
        return new EventExplainPresenterImpl();
    }

    @OnClick(R2.id.reEdit)
    public void reEdit(View button) {
        // Opens the editor for the current event and group ids, then finishes this page.
        GroupEventCreateActivity.startModify(this, mEventId, mGroupId);
        finish();
    }

    private void showExplain(String explain) {
        if (TextUtils.isEmpty(explain)) {
            mVgExplainWrapper.setVisibility(View.GONE);
        } else {
            mVgExplainWrapper.setVisibility(View.VISIBLE);
            mTvExplain.setText(explain);
        }
    }

    /**
     * Returns false when there is no intent or when the flag was never set.
     */
    private boolean canEdit() {
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }
        return intent.getBooleanExtra(EXTRA_EDIT, false);
    }

    /**
     * A null or empty list removes any earlier pictures and stops there.
     */
    private void showPics(List<EventPic> pics) {
        if (pics == null || pics.size() == 0) {
            mLlPics.removeAllViews();
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        mLlPics.removeAllViews();

        // picList is built first, so each thumbnail's click can open the full viewer over all
        // pictures, starting at its own index.
        ArrayList<Pic> picList = new ArrayList<>();
        //大图预览地址 , 本地地址
        //eventPic.getPath()为空或者不存在则取上传的地址
        for (EventPic eventPic : pics) {
            Pic pic = new Pic();
            // The local file is preferred. If its path is empty or the file no longer exists, the
            // origin image URL is used instead, or an empty URL when there is no origin image.
            if (TextUtils.isEmpty(eventPic.getPath()) || !new File(eventPic.getPath()).exists()) {
                Image image = EventPic.getOrigin(eventPic);
                pic.setUrl(image != null ? image.getUrl() : "");
            } else {
                pic.setPath(eventPic.getPath());
            }
            picList.add(pic);
        }
        for (int i = 0; i < pics.size(); i++) {
            EventPic eventPic = pics.get(i);

            View picView = inflater.inflate(R.layout.event_explain_pic, mLlPics, false);
            mLlPics.addView(picView);
            // finalI copies the loop index so the click lambda can capture it.
            int finalI = i;
            picView.setOnClickListener(v -> {
                PicViewActivity.to(this, picList, finalI);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            int roundSize = ScreenUtils.dp2px(this, 4);

            Image image = EventPic.getOrigin(eventPic);
            String url = image != null && image.getUrl() != null ? image.getUrl() : "";

            ViewGroup.LayoutParams layoutParams = picView.getLayoutParams();
            // Thumbnail size comes from the origin image. An image narrower than the screen width
            // minus 32dp keeps its own pixel size; a wider one is scaled to that width with its
            // aspect ratio kept, so with maxWidth 1000 an image of 2000 x 1500 becomes 1000 x 750.
            // With no origin image, the layout's own size is kept.
            if(image != null) {
                long w = image.getWidth();
                long h = image.getHeight();
                int maxWidth = ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(this, 16 + 16);
                if (w < maxWidth) {
                    layoutParams.width = (int) w;
                    layoutParams.height = (int) h;
                } else {
                    layoutParams.width = maxWidth;
                    // Multiplying before dividing keeps the ratio from being lost to integer
                    // division.
                    layoutParams.height = (int) ((long) maxWidth * h / w);
                }
                picView.setLayoutParams(layoutParams);
            }

            // The thumbnail always loads from the remote URL, not from the local path, with 4dp
            // rounded corners and a loading placeholder.
            MFImageHelper.setRoundImageView(url, (ImageView) picView.findViewById(R.id.pic), roundSize, R.drawable.group_event_pic_loading);
        }
    }

    /**
     * A null or empty list removes earlier file rows; otherwise every row is rebuilt from scratch.
     */
    private void showFiles(List<EventFile> files) {
        if (files == null || files.size() == 0) {
            mLlFiles.removeAllViews();
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        mLlFiles.removeAllViews();
        for (EventFile eventFile : files) {
            View fileView = inflater.inflate(R.layout.group_event_flie, mLlFiles, false);
            mLlFiles.addView(fileView);

            // The per-row delete control is hidden on this page.
            fileView.findViewById(R.id.file_del).setVisibility(View.GONE);
            fileView.setOnClickListener(v -> {
                // The path is worked out at click time. A null path is treated as empty, and a
                // file that is missing or not writable is swapped for a path under
                // FileAccessor.getFilePathName(), named with the last segment of the file name.
                String localPath = eventFile.getPath();
                if (localPath == null) {
                    localPath = "";
                }
                File localFile = new File(localPath);
                if (!localFile.exists() || !localFile.canWrite()) {
                    localPath = FileAccessor.getFilePathName() + File.separator + localFileName(eventFile.getFilename());
                }
                // Opens the file preview screen by its route. The id is the MD5 of the file name,
                // so files with the same name get the same id.
                ARouter.getInstance().build("/im/PreFileActivity")
                        .withString("fileName", eventFile.getFilename())
                        .withString("localPath", localPath)
                        .withString("url", eventFile.getDownUrl())
                        .withLong("length", eventFile.getSize())
                        .withString("id", MD5.md5(eventFile.getFilename()))
                        .navigation();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            ImageView fileIcon = fileView.findViewById(R.id.file_icon);
            TextView fileName = fileView.findViewById(R.id.file_name);
            TextView fileSize = fileView.findViewById(R.id.file_size);

            fileName.setText(eventFile.getFilename());
            fileSize.setText(PickerUtil.getFileSizeString(eventFile.getSize()));
            fileIcon.setImageResource(ChatFileUtil.getFileIcon(eventFile.getFilename()));
        }

    }

    /**
     * Keeps only the last name segment, so docs/a.pdf gives a.pdf; null stays null.
     */
    private static String localFileName(String filename) {
        return filename == null ? null : new File(filename).getName();
    }

    private void showModifyBy(String name, long time) {

        // Shows the author name, a space, then the time formatted for chat display.
        mTvModifyBy.setText(name + " " + TimeUtil.formatChattingTime(this, time));
    }

    @Override
    public void showEvent(GroupEvent event) {
        // A null event is passed to showEmpty, and nothing else on the page is redrawn.
        if (event == null) {
            showEmpty();
            return;
        }

        // The loaded event's ids replace the ones from the intent, so re-edit and history act on
        // this event.
        mGroupId = event.getGroupId();
        mEventId = event.getEventId();

        showExplain(event.getText());
        showModifyBy(event.getCreateName(), event.getCreateTime());
        showFiles(GroupEvent.files(event.getFileInfo()));
        showPics(GroupEvent.pics(event.getImageInfo()));
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showError(String error) {

    }

    /**
     * Opens the editor for the current ids and closes this page, the same as the re-edit button.
     */
    @Override
    public void toCreateExplain() {
        GroupEventCreateActivity.startModify(this, mEventId, mGroupId);
        finish();
    }
}

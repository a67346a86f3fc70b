/*
 * Shows one contact's detail page. onCreate binds the views, initView sets up a list holding only
 * a head row, and initData reads the user id and media flag from the intent and asks the presenter
 * for that user. The presenter answers through updateUserInfo, showNoNet or updateAcceptView.
 * updateUserInfo gives the bean to the adapter, rebuilds the rows through UserDataFactory and then
 * picks one bottom-bar state. UserDetailAdapter draws each row by item type and wires row taps to
 * dialing, email, name setting or organization pages; until its mInfo is set, the head row falls
 * back to the cached UserManager user.
 */
package com.briroza.platform.common.module.relationship.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.route.ContactsRouter;
import com.jallaza.base.route.ForwardRouter;
import com.jallaza.base.route.TempRouter;
import com.briroza.platform.common.R;
import com.briroza.platform.common.entities.BenchInfo;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.imagepick.preview.ImagePreActivity;
import com.briroza.platform.common.module.address.data.StaffListBean;
import com.briroza.platform.common.module.relationship.entity.UserDataFactory;
import com.briroza.platform.common.module.relationship.entity.UserDetailIBean;
import com.briroza.platform.common.module.relationship.present.UserDetailPresenter;
import com.briroza.platform.common.module.relationship.present.UserDetailPresenterImpl;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.common.utils.PhoneUtil;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.view.dialog.PeldetorBottomDialog;
import com.briroza.platform.framework.widget.WaterMarkView;
import com.peldetor.common.resultCallback.ActivityResultPermissionUtils;
import com.peldetor.common.resultCallback.Listener;
import com.peldetor.im.user.UserManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class UserDetailActivity extends BaseActivity<UserDetailPresenter> implements UserDetailPresenter.UserAddView {

    private static final int REQUEST_SHARE = 1;
    /**
     * Intent extra keys, written by start and read back in initData.
     */
    private static final String USER_ID = "user_id";
    private static final String HIDE_MEDIA = "hide_media";
    /**
     * These match the sheet positions in showVideoCallDialog: the video sheet is added first
     * (position 0) and the voice sheet second (position 1), and clickEvent switches on them.
     */
    public static final int VIDEO_CALL = 0;
    public static final int VOICE_CALL = 1;

    /**
     * Action views of the friendBusiness bar; each show* method sets their visibility for one
     * contact state.
     */
    TextView face;
    TextView msg;
    TextView history;
    LinearLayout friendBusiness;
    RecyclerView detailList;
    View quitLayout;
    View noNet, applyButton, acceptButton, normalBottomView;
    WaterMarkView mWaterMark;
    TextView quitContent;
    private UserDetailAdapter mAdapter;
    /**
     * Created at the end of initData; initCommonDetail uses it to turn the loaded bean into rows.
     */
    private UserDataFactory mDataFactory;
    /**
     * Read from the intent, then reused by refresh, apply, accept, calls and the head-row fallback
     * lookup.
     */
    private String userId;
    /**
     * When true, updateUserInfo hides the face action after every update, whatever state was
     * chosen.
     */
    private boolean hideMedia;

    /**
     * Opens this page for a user id, passing the hide-media flag that initData reads back.
     */
    static void start(Context context, String userId, boolean hideMedia) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra(USER_ID, userId);
        intent.putExtra(HIDE_MEDIA, hideMedia);
        context.startActivity(intent);
    }

    /**
     * True only when the stored token is non-empty and its saved millisecond time lies within five
     * days of now, in either direction because of Math.abs. The variable day holds seconds: saved
     * six days ago gives 518400, above the 432000 limit, so the result is false.
     */
    private static boolean checkGeelyToken() {
        String token = CommonHelper.getGeelyToken();
        long geelyToken = CommonHelper.getGeelyTokenTime();
        long nowTime = System.currentTimeMillis();
        long day = (nowTime - geelyToken) / 1000;
        return !TextUtils.isEmpty(token) && Math.abs(day) <= 5 * 24 * 60 * 60;
    }

    @Override
    protected UserDetailPresenter initPresenter() {
        // The presenter gets this activity as its view and reports results back through the
        // UserAddView methods.
        return new UserDetailPresenterImpl(this);
    }

    @Override
    public void showError(String msg) {
        // Also used by updateAcceptView to show the success message.
        ToastUtils.showToast(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        face = (TextView) findViewById(R.id.face);
        msg = (TextView) findViewById(R.id.msg);
        history = (TextView) findViewById(R.id.history);
        friendBusiness = (LinearLayout) findViewById(R.id.friend_business);
        mWaterMark = (WaterMarkView) findViewById(R.id.water_mark);
        detailList = (RecyclerView) findViewById(R.id.user_detail_list);
        quitLayout = findViewById(R.id.leave_office_tip);
        quitContent = (TextView) findViewById(R.id.leave_office_content);
        noNet = findViewById(R.id.empty_view);
        applyButton = findViewById(R.id.apply_outsider_button);
        acceptButton = findViewById(R.id.accept_outsider_button);
        normalBottomView = findViewById(R.id.friend_bottom_layout);
        // The accept, apply and refresh buttons all route to onClick, which tells them apart by
        // view id.
        findViewById(R.id.accept_outsider_button).setOnClickListener(this::onClick);
        findViewById(R.id.apply_outsider_button).setOnClickListener(this::onClick);
        findViewById(R.id.empty_refresh).setOnClickListener(this::onClick);
        // initView must run before initData, so the adapter and watermark exist before the
        // presenter can call back.
        initView();
        initData();
    }

    private void initView() {
        detailList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        List<UserDataFactory.UserDisplayBean> detailEntity = new ArrayList<>();
        // Placeholder head row of type 1, so the header shows before data arrives; with mInfo
        // still null, initHead draws from the cached user.
        detailEntity.add(new UserDataFactory.UserDisplayBean(1));
        mAdapter = new UserDetailAdapter(detailEntity);
        detailList.setAdapter(mAdapter);
        quitContent.setText(R.string.user_detail_quit);
        mWaterMark.setWaterString(initWaterText());
    }

    /**
     * Multi-type list adapter for the rows built by UserDataFactory; mInfo is the bean shared by
     * the head row and the type 5 and 6 rows.
     */
    class UserDetailAdapter extends BaseMultiItemQuickAdapter<UserDataFactory.UserDisplayBean, BaseViewHolder> {
        private UserDetailIBean mInfo;

        UserDetailAdapter(List<UserDataFactory.UserDisplayBean> list) {
            super(list);
            // Maps item types to layouts: types 3 and 5 share item_user_detail, and 2 and 7 share
            // item_user_phone, so convert tells them apart by type.
            addItemType(1, R.layout.item_user_head);
            addItemType(2, R.layout.item_user_phone);
            addItemType(5, R.layout.item_user_detail);
            addItemType(6, R.layout.item_user_name);
            addItemType(3, R.layout.item_user_detail);
            addItemType(4, R.layout.item_user_verify);
            addItemType(7, R.layout.item_user_phone);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserDataFactory.UserDisplayBean item) {
            switch (item.getItemType()) {
                case 1:
                    initHead(helper);
                    break;
                case 6:
                    helper.setText(R.id.user_detail_title, item.getKey());
                    helper.setText(R.id.user_detail_content, item.getValue());
                    // The name row opens name setting only when getCropType() is 1 and the row
                    // belongs to the logged-in user; otherwise its arrow is hidden.
                    if (CommonHelper.getCropType() == 1 && mInfo.getUserId().equals(CommonHelper.getUserId())) {
                        showSettingName(helper.itemView, item.getValue());
                    } else {
                        helper.getView(R.id.iv_right_arrow).setVisibility(View.GONE);
                    }
                    break;
                case 3:
                case 7:
                    helper.setText(R.id.user_detail_title, item.getKey());
                    helper.setText(R.id.user_detail_content, item.getValue());
                    // Type 7 rows are also tappable, but skipContactsBench adds a listener only to
                    // UserOrg rows.
                    if (item.getItemType() == 7) {
                        skipContactsBench(helper.itemView, item);
                    }
                    break;
                case 5:
                    helper.setText(R.id.user_detail_title, item.getKey());
                    helper.setText(R.id.user_detail_content, item.getValue());
                    ((TextView) helper.getView(R.id.user_detail_content)).setTextColor(getResources().getColor(R.color.color_27DFB0));
                    showEmail(helper.itemView, mInfo.getEmpId(), item.getValue(), mInfo.getDisplayName());
                    break;
                case 2:
                    helper.setText(R.id.user_detail_title, item.getKey());
                    helper.setText(R.id.user_detail_content, item.getValue());
                    // Tapping a phone row dials the shown number.
                    showCallablePhone(helper.itemView, item.getValue());
                    break;
                case 4:
                    // Type 4 uses the verify layout, whose view ids differ from the other rows.
                    helper.setText(R.id.user_verify_title, item.getKey());
                    helper.setText(R.id.user_verify_content, item.getValue());
                    break;
                default:
                    break;
            }
        }

        /**
         * Only stores the bean; the redraw comes from updateDetail, which replaces the data and
         * notifies the adapter.
         */
        void setDetailIBean(UserDetailIBean entity) {
            mInfo = entity;
        }

        /**
         * Fills the head row from mInfo when it is set, otherwise from the cached UserManager user
         * for userId.
         */
        private void initHead(BaseViewHolder helper) {
            helper.getView(R.id.top_bar).setOnClickListener(v -> UserDetailActivity.this.finish());
            ImageView icon = (ImageView) helper.getView(R.id.friend_icon);
            TextView name = (TextView) helper.getView(R.id.friend_name);
            TextView position = (TextView) helper.getView(R.id.tv_user_position);
            TextView comName = (TextView) helper.getView(R.id.tv_user_comName);
            ImageView more = (ImageView) helper.getView(R.id.iv_more);
            // The more button opens NameCardMoreActivity with the full bean, or shows a toast if
            // no bean has loaded yet.
            more.setOnClickListener(v -> {
                if (null == mInfo) {
                    ToastUtils.showToast("用户信息为空");
                    return;
                }
                Intent intent = new Intent(UserDetailActivity.this, NameCardMoreActivity.class);
                intent.putExtra(NameCardMoreActivity.USER_INFO, mInfo);
                UserDetailActivity.this.startActivity(intent);
            });
            if (mInfo != null) {
                // Own profile, compared case-insensitively with the logged-in id: the more button
                // is hidden.
                if (mInfo.getUserId().equalsIgnoreCase(CommonHelper.getUserId())) {
                    more.setVisibility(View.GONE);
                }
                String positionText = "";
                String posName = "";
                // Joins the non-empty staff positions with "/" and cuts the trailing slash:
                // "Engineer", "" and "Lead" give "Engineer/Lead/" and then "Engineer/Lead"; if all
                // are empty the text stays empty. Without a staff list it falls back to
                // getPosition.
                List<StaffListBean> staffs = mInfo.getStaffList();
                if (staffs != null && !staffs.isEmpty()) {
                    for (StaffListBean bean : staffs) {
                        String pos = bean.position;

                        if (!TextUtils.isEmpty(pos)) {
                            positionText += pos + "/";
                        }
                    }
                    if (!TextUtils.isEmpty(positionText)) {
                        positionText = positionText.substring(0, positionText.length() - 1);
                    }
                } else {
                    positionText = mInfo.getPosition();
                }
                position.setText(positionText);
                // With outStatus 2 and a corp type other than 1, the line is the corp name, two
                // spaces, then the com name: "A" and "B" give "A  B", and an empty corp name gives
                // "  B". Otherwise it shows only the com name.
                if (mInfo.getOutStatus() == 2 && mInfo.getCorpType() != 1) {
                    if (!TextUtils.isEmpty(mInfo.getCorpName())) {
                        posName += mInfo.getCorpName();
                    }
                    if (!TextUtils.isEmpty(mInfo.getComName())) {
                        posName += ("  " + mInfo.getComName());
                    }
                } else {
                    posName = mInfo.getComName();
                }
                comName.setText(posName);

                TextView share = (TextView) helper.getView(R.id.top_share);
                // Share shows only when outStatus is neither 0 nor 1, status is not 1 and
                // canCommunication is 1; INVISIBLE keeps its space in the layout. A tap forwards a
                // contact card with the IM number, shown name and avatar.
                boolean isShowShare = mInfo.getOutStatus() != 0 && mInfo.getOutStatus() != 1 &&
                        mInfo.getStatus() != 1 && mInfo.getCanCommunication() == 1;
                if (isShowShare) {
                    share.setVisibility(View.VISIBLE);
                    share.setOnClickListener(v -> ForwardRouter.forwardContact(1, mInfo.getImNo(),
                            PetNameUtils.showName(mInfo.getPetName(), mInfo.getDisplayName()), mInfo.getAvatar()));
                } else {
                    share.setVisibility(View.INVISIBLE);
                }

                String iconUrl = mInfo.getAvatar();
                String nick = PetNameUtils.showName(mInfo.getPetName(), mInfo.getDisplayName());
                String phone = mInfo.getMobile();
                // The avatar falls back to the default icon, and a tap opens the preview only when
                // a URL exists.
                MFImageHelper.setCircleCropImageView(iconUrl, icon, R.drawable.default_avatar_icon);
                if (!TextUtils.isEmpty(iconUrl)) {
                    icon.setOnClickListener(v -> ImagePreActivity.start(iconUrl));
                }
                // The name falls back to the mobile number; if both are empty, the text is left as
                // it was.
                if (!TextUtils.isEmpty(nick)) {
                    name.setText(nick);
                } else if (!TextUtils.isEmpty(phone)) {
                    name.setText(phone);
                }

            } else {
                // No bean yet: use the cached user; if none is cached, show the default avatar and
                // an empty name and stop there.
                UserInfo userInfo = UserManager.getInstance().getUser(userId);
                if (userInfo == null) {
                    MFImageHelper.setCircleCropImageView(R.drawable.default_avatar_icon, icon, R.drawable.default_avatar_icon);
                    name.setText("");
                    return;
                }
                String iconUrl = userInfo.getAvatar();
                String nick = PetNameUtils.showName(userInfo.getPetName(), userInfo.getDisplayName());
                String phone = userInfo.getPhone();
                int corpType = userInfo.getCorpType();
                MFImageHelper.setCircleCropImageView(iconUrl, icon, R.drawable.default_avatar_icon);
                if (!TextUtils.isEmpty(iconUrl)) {
                    icon.setOnClickListener(v -> ImagePreActivity.start(iconUrl));
                }
                if (!TextUtils.isEmpty(nick)) {
                    name.setText(nick);
                } else if (!TextUtils.isEmpty(phone)) {
                    name.setText(phone);
                }
            }
        }
    }

    /**
     * Bottom sheet with copy and cancel; only position 0 acts, putting the address on the
     * clipboard as plain text.
     */
    public void showEmailDialog(final String text) {
        PeldetorBottomDialog.Builder builder = new PeldetorBottomDialog.Builder(this);
        builder.addSheet(R.string.copy_email);
        builder.addSheet(R.string.cancel);
        builder.setShadow(true);
        PeldetorBottomDialog dialog = builder.create();
        dialog.show();
        dialog.setOnItemClickListener(((position, t, v) -> {
            if (position == 0) {
                ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clip.setPrimaryClip(ClipData.newPlainText("text", text));
                ToastUtils.showToast(R.string.contacts_insider_invite_copy_tip1);
            }
        }));
    }

    /**
     * Builds the watermark from the logged-in display name and employee number: "Ann" and "1024"
     * give "Ann 1024", a missing name gives " 1024", and no logged-in user gives an empty string.
     */
    private String initWaterText() {
        String waterText = "";
        UserInfo mUserInfo = CommonHelper.getLoginConfig().getmUserInfo();
        if (mUserInfo != null) {
            UserInfo info = CommonHelper.getLoginConfig().getmUserInfo();
            if (!TextUtils.isEmpty(info.getDisplayName())) {
                waterText = info.getDisplayName();
            }
            if (!TextUtils.isEmpty(CommonHelper.getEmpNo())) {
                waterText += " " + CommonHelper.getEmpNo();
            }
        }
        return waterText;
    }

    /**
     * Requests the user only when an id was passed; with none, the page keeps its placeholder head
     * row.
     */
    private void initData() {
        userId = getIntent().getStringExtra(USER_ID);
        hideMedia = getIntent().getBooleanExtra(HIDE_MEDIA, false);
        if (!TextUtils.isEmpty(userId)) {
            mPresenter.getUserInfoById(userId, true);
        }
        mDataFactory = new UserDataFactory();
    }

    /**
     * Refresh repeats the request, apply opens the apply page for userId, and accept goes through
     * the presenter, which answers in updateAcceptView.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.empty_refresh) {
            mPresenter.getUserInfoById(userId, true);
        } else if (id == R.id.apply_outsider_button) {
            ContactsRouter.toApplyPageActivity(UserDetailActivity.this, userId);
        } else if (id == R.id.accept_outsider_button) {
            mPresenter.acceptApply(userId);
        }
    }

    /**
     * The checks run in order, so the first match wins: status 1, own profile, stranger, awaiting
     * acceptance, then canCommunication 1 or type 4 for a normal friend, else the last state.
     * initCommonDetail runs first to reset shared views and rows, and the status 1 branch then
     * cuts the rows back to the head row only.
     */
    @Override
    public void updateUserInfo(UserDetailIBean entity) {
        if (entity != null) {
            initCommonDetail(entity);
            if (entity.getStatus() == 1) {
                showQuitUserInfo(isStranger(entity));
                updateDetail(new ArrayList<>());
            } else if (CommonHelper.getLoginConfig().getmUserInfo().getId().equalsIgnoreCase(entity.getUserId())) {
                showMyUserInfo();
            } else if (isStranger(entity)) {
                showStrangerInfo();
            } else if (isStrangerAccept(entity)) {
                showStrangerAcceptInfo();
            } else if (entity.getCanCommunication() == 1 || entity.getType() == 4) {
                showNormalFriend();
            } else {
                showSuperFriend();
            }
        }
        if (hideMedia) {
            face.setVisibility(View.GONE);
        }
    }

    /**
     * Type 2 with outStatus 0 selects the apply-button state.
     */
    static boolean isStranger(UserDetailIBean entity) {
        int type = entity.getType();
        int outStatus = entity.getOutStatus();
        return type == 2 && outStatus == 0;
    }

    /**
     * Type 2 with outStatus 1 selects the accept-button state.
     */
    static boolean isStrangerAccept(UserDetailIBean entity) {
        int type = entity.getType();
        int outStatus = entity.getOutStatus();
        return type == 2 && outStatus == 1;
    }

    @Override
    public void showNoNet() {
        // Hides the bottom bar, action bar, quit tip and watermark so only the empty view with its
        // refresh button shows; initCommonDetail undoes this on the next successful load.
        normalBottomView.setVisibility(View.GONE);
        noNet.setVisibility(View.VISIBLE);
        quitLayout.setVisibility(View.GONE);
        friendBusiness.setVisibility(View.GONE);
        mWaterMark.setVisibility(View.GONE);
    }

    @Override
    public void updateAcceptView() {
        // After accepting, the user is fetched again so updateUserInfo can leave the accept state.
        showError(getString(R.string.contact_add_success));
        mPresenter.getUserInfoById(userId, true);
    }

    /**
     * Resets the views that showNoNet hides, and points both msg and history at a chat with this
     * bean.
     */
    private void initCommonDetail(UserDetailIBean entity) {
        normalBottomView.setVisibility(View.VISIBLE);
        friendBusiness.setVisibility(View.VISIBLE);
        msg.setOnClickListener(v -> startChatting(entity));
        history.setOnClickListener(v -> startChatting(entity));
        noNet.setVisibility(View.GONE);
        mWaterMark.setVisibility(View.VISIBLE);
        mAdapter.setDetailIBean(entity);
        updateDetail(mDataFactory.convert(this, entity));
    }

    /**
     * The head row always comes first; a null or empty list leaves only the head row.
     */
    private void updateDetail(List<UserDataFactory.UserDisplayBean> entity) {
        List<UserDataFactory.UserDisplayBean> data = new ArrayList<>();
        data.add(new UserDataFactory.UserDisplayBean(1));
        if (entity != null && !entity.isEmpty()) {
            data.addAll(entity);
        }
        mAdapter.replaceData(data);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A stranger loses the whole action bar; anyone else keeps only history. Both cases show the
     * quit tip and hide apply and accept.
     */
    private void showQuitUserInfo(boolean isStranger) {
        if (isStranger) {
            friendBusiness.setVisibility(View.GONE);
        } else {
            friendBusiness.setVisibility(View.VISIBLE);
            face.setVisibility(View.GONE);
            msg.setVisibility(View.GONE);
            history.setVisibility(View.VISIBLE);
        }
        quitLayout.setVisibility(View.VISIBLE);
        applyButton.setVisibility(View.GONE);
        acceptButton.setVisibility(View.GONE);
    }

    /**
     * Own profile: only the message action stays.
     */
    private void showMyUserInfo() {
        face.setVisibility(View.GONE);
        msg.setVisibility(View.VISIBLE);
        history.setVisibility(View.GONE);
        quitLayout.setVisibility(View.GONE);
        applyButton.setVisibility(View.GONE);
        acceptButton.setVisibility(View.GONE);
    }

    /**
     * Face and message show, and face opens the video or voice choice.
     */
    public void showNormalFriend() {
        face.setVisibility(View.VISIBLE);
        msg.setVisibility(View.VISIBLE);
        history.setVisibility(View.GONE);
        face.setOnClickListener(v -> showVideoCallDialog());
        quitLayout.setVisibility(View.GONE);
        applyButton.setVisibility(View.GONE);
        acceptButton.setVisibility(View.GONE);
    }

    /**
     * All three actions are hidden.
     */
    public void showSuperFriend() {
        face.setVisibility(View.GONE);
        msg.setVisibility(View.GONE);
        history.setVisibility(View.GONE);
        face.setOnClickListener(v -> showVideoCallDialog());

        quitLayout.setVisibility(View.GONE);
        applyButton.setVisibility(View.GONE);
        acceptButton.setVisibility(View.GONE);
    }

    /**
     * Stranger: the action bar is hidden and only the apply button shows.
     */
    private void showStrangerInfo() {
        friendBusiness.setVisibility(View.GONE);
        quitLayout.setVisibility(View.GONE);
        applyButton.setVisibility(View.VISIBLE);
        acceptButton.setVisibility(View.GONE);
    }

    /**
     * Awaiting acceptance: the action bar is hidden and only the accept button shows.
     */
    private void showStrangerAcceptInfo() {
        friendBusiness.setVisibility(View.GONE);
        quitLayout.setVisibility(View.GONE);
        applyButton.setVisibility(View.GONE);
        acceptButton.setVisibility(View.VISIBLE);
    }


    /**
     * PhoneUtil.call runs on every tap with the number captured at bind time.
     */
    private void showCallablePhone(View view, String phone) {
        view.setOnClickListener(v -> {
            PhoneUtil.call(this, phone);
        });
    }

    /**
     * Loads the name-setting activity by class name when tapped; if the class is missing, the tap
     * logs and does nothing. On a result it stores the returned name under "sb_name", calls
     * setsLoginInfo(null) and restarts the main activity, also found by class name, in a new
     * cleared task.
     */
    private void showSettingName(View view, String name) {
        view.setOnClickListener(v -> {
            Class classOfPersonUserNameSettingActivity = null;
            try {
                classOfPersonUserNameSettingActivity = Class.forName("com.ixvenor.eop.activity.PersonUserNameSettingActivity");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return;
            }
            Intent intent = new Intent(this, classOfPersonUserNameSettingActivity);
            intent.putExtra("userId", CommonHelper.getUserId());
            intent.putExtra("userName", name);
            ActivityResultPermissionUtils.startActivityByCallback(intent, new Listener() {
                @Override
                public void onResult(Intent data) {
                    MFSPHelper.setString("sb_name", data.getStringExtra("userName"));
                    CommonHelper.setsLoginInfo(null);

                    try {
                        Class mainActivityClass = Class.forName("com.ixvenor.eop.ui.main.MainActivity");
                        Intent intent = new Intent(UserDetailActivity.this, mainActivityClass);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        });

    }

    /**
     * A long press always offers the copy dialog; an employee id of "-1" gets no tap handler. A
     * tap sends [name, email] to the email flow: with no own mail set, the provider's
     * isThridPartEmailEmpty, found by reflection, picks the add-mail page or the send page. With
     * mail set, a valid token opens the send page, otherwise the identify page with a BenchInfo
     * holding "userDetail" and the same list.
     */
    private void showEmail(View view, String empId, String email, String name) {
        view.setOnLongClickListener(v -> {
            showEmailDialog(email);
            return true;
        });
        if ("-1".equals(empId)) {
            return;
        }
        view.setOnClickListener(v -> {
            ArrayList<String> mailAccounts = new ArrayList<>();
            mailAccounts.add(name);
            mailAccounts.add(email);
            if (TextUtils.isEmpty(CommonHelper.getMail())) {
                Object IEmailProvider = ARouter.getInstance().build("/email/IEmailProvider").navigation();
                try {
                    Method method = IEmailProvider.getClass().getMethod("isThridPartEmailEmpty");
                    Boolean isEmpty = (Boolean) method.invoke(IEmailProvider);
                    if (isEmpty) {
                        ARouter.getInstance()
                                .build("/email/AddMailActivity")
                                .withInt("from_activity", 3)
                                .withStringArrayList("mailAccounts", mailAccounts)
                                .navigation();
                    } else {
                        ARouter.getInstance().build("/email/SendEmailActivity")
                                .withInt("type", 888)
                                .withStringArrayList("mailAccounts", mailAccounts)
                                .navigation();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (checkGeelyToken()) {
                    ARouter.getInstance().build("/email/SendEmailActivity")
                            .withInt("type", 888)
                            .withStringArrayList("mailAccounts", mailAccounts)
                            .navigation();
                } else {
                    BenchInfo benchInfo = new BenchInfo();
                    benchInfo.setUri("userDetail");
                    benchInfo.setEmpIds(mailAccounts);
                    ARouter.getInstance()
                            .build("/login/GeelyIdentifyActivity")
                            .withInt("key_param_identify_type", 1)
                            .withParcelable("key_param_bench_url", benchInfo)
                            .navigation();
                }
            }
        });
    }

    /**
     * Video is added at position 0 and voice at position 1, matching VIDEO_CALL and VOICE_CALL,
     * which clickEvent reads.
     */
    private void showVideoCallDialog() {
        PeldetorBottomDialog.Builder builder = new PeldetorBottomDialog.Builder(this);
        builder.addSheet(R.string.chat_video_call, R.drawable.video_call_icon);
        builder.addSheet(R.string.chat_voice_call, R.drawable.voice_call_icon);
        builder.setShadow(true);
        PeldetorBottomDialog dialog = builder.create();
        dialog.show();
        dialog.setOnItemClickListener((position, t, v) -> clickEvent(position));
        dialog.setOnCancelListener(dialog1 -> {
        });
    }

    /**
     * Both calls go to userId with the same second argument, 1; only the boolean differs, true for
     * video and false for voice.
     */
    private void clickEvent(int position) {
        switch (position) {
            case VIDEO_CALL:
                TempRouter.singleCall(this, 1, userId, true);
                break;
            case VOICE_CALL:
                TempRouter.singleCall(this, 1, userId, false);
                break;
            default:
                break;
        }
    }

    /**
     * Loads the chat activity by class name with CLEAR_TOP, passing the IM number as session and
     * the shown name as title; a missing class is only logged.
     */
    private void startChatting(UserDetailIBean entity) {
        try {
            Class<?> cls = Class.forName("com.jallaza.im.ui.chatting.ChattingActivity");
            Intent intent = new Intent(this, cls);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("session", entity.getImNo());
            intent.putExtra("title", PetNameUtils.showName(entity.getPetName(), entity.getDisplayName()));
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            XLog.e(e);
        }
    }

    /**
     * Only UserOrg rows get a listener; a tap opens the organization page with that row's id and
     * name.
     */
    private void skipContactsBench(View view, UserDataFactory.UserDisplayBean displayBean) {
        if (!(displayBean instanceof UserDataFactory.UserOrg)) {
            return;
        }
        view.setOnClickListener(v -> {
            UserDataFactory.UserOrg orgBean = (UserDataFactory.UserOrg) displayBean;
            String id = orgBean.getOrgIdentifier();
            String name = orgBean.getOrgName();
            ARouter.getInstance().build("/contacts/ContactsBranchActivity").withString("orgId", id).withString("orgName", name).navigation();
        });
    }
}

/*
 * Shows the phone's address book as a list grouped by initial, with floating letter headers, a
 * letter sidebar and a short centred letter hint. After the contacts permission is granted,
 * contacts are read through the presenter inside a Single bound to the activity's lifecycle.
 * preOperation then maps each group's first position to its letter, and initList builds the list
 * and sidebar from that map. Tapping a contact normalises its number, and either searches platform
 * users through the presenter or offers an invite. Search results come back through updateResults,
 * which opens a user's details, a chooser dialog, or the invite dialog.
 */
package com.peldetor.contacts.phone;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.relationship.activity.UserDetailManager;
import com.briroza.platform.common.module.relationship.entity.UserAbstractBean;
import com.briroza.platform.common.utils.CollectionUtils;
import com.briroza.platform.common.utils.DynamicPermissionHelper;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.view.dialog.LoadingDialog;
import com.rxjava.rxlife.RxLife;
import com.peldetor.common.share.ShareBean;
import com.peldetor.common.share.ShareBottomDialog;
import com.peldetor.common.share.ShareDialogItemBean;
import com.peldetor.contacts.R;
import com.peldetor.contacts.databinding.ActivityContactsPhoneBinding;
import com.peldetor.contacts.phone.adapter.ContactsPhoneAdapter;
import com.peldetor.contacts.phone.common.FloatingBarItemDecoration;
import com.peldetor.contacts.phone.common.IndexBar;
import com.peldetor.contacts.phone.data.PhoneContactsBean;
import com.peldetor.contacts.phone.dialog.ShowContactsDialogFragment;
import com.peldetor.contacts.phone.presenter.ContactsPhonePresenter;
import com.peldetor.contacts.phone.presenter.ContactsPhonePresenterImpl;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @Description: 手机通讯录联系人列表
 */
public class ContactsPhoneActivity extends BaseActivity<ContactsPhonePresenter> implements ContactsPhonePresenter.ContactsPhoneView {
    private ActivityContactsPhoneBinding binding;
    private View mLetterHintView;
    /**
     * Maps the adapter position of the first contact in each initial group to that initial;
     * insertion order keeps positions ascending. For example, initials A, A, B, C give {0:A, 2:B,
     * 3:C}.
     */
    private LinkedHashMap<Integer, String> mHeaderList = new LinkedHashMap<>();
    private ArrayList<PhoneContactsBean> mContactList = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    private ContactsPhoneAdapter mAdapter;
    private PopupWindow mOperationInfoDialog;
    private Disposable disposable;
    /**
     * Initial last shown by the scroll hint; preOperation seeds it with the first contact's
     * initial.
     */
    private String itemChart;
    /**
     * First visible position seen on the previous scroll callback.
     */
    private int itemPosition = 0;
    private PhoneContactsBean clickedPerson;
    private ShareBottomDialog inviteDialog = null;
    private PhoneContactsBean invitedPerson;
    /**
     * Set after a sidebar jump so the next change of top position does not show a hint of its own.
     */
    private boolean scrollState = false;
    private LoadingDialog loadingDialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, ContactsPhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityContactsPhoneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getLifecycle().addObserver(mPresenter);

        // initView runs only if the permission is granted; a denial closes the screen. The top bar
        // below is set up whatever the outcome.
        DynamicPermissionHelper.getInstance()
                .requestPermissions(this, 6, ContactsPhoneActivity.this::initView, () -> finish());

        initTopBar();
    }

    private void initView() {
        // The loading dialog stays up until fetchData's subscriber has built the list.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        fetchData();
    }

    private void initList() {
        binding.rvPhoneContacts.setLayoutManager(mLayoutManager = new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_recycle));
        binding.rvPhoneContacts.addItemDecoration(dividerItemDecoration);
        binding.rvPhoneContacts.addItemDecoration(new FloatingBarItemDecoration(this, mHeaderList));
        binding.rvPhoneContacts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Work is done only when the top position changes, and the letter checked is the
                // initial of the item that was at the top before this change.
                int currentPosition = mLayoutManager.findFirstVisibleItemPosition();
                if (itemPosition != currentPosition) {
                    String bigChart = mContactList.get(itemPosition).getInitial();
                    // A jump from the sidebar suppresses the hint once. The else branch also
                    // clears the flag when the letter has not changed.
                    if (!itemChart.equals(bigChart) && !scrollState) {
                        itemChart = bigChart;
                        showLetterHintDialog(bigChart);
                        binding.phoneContactSidebar.setFocusIndex(bigChart);
                    } else {
                        scrollState = false;
                    }

                    itemPosition = currentPosition;
                }
            }
        });
        initAdapter();
        binding.rvPhoneContacts.setAdapter(mAdapter);
        // The sidebar gets a copy of the header letters in list order, so preOperation must have
        // filled mHeaderList first.
        binding.phoneContactSidebar.setNavigators(new ArrayList<>(mHeaderList.values()));
        binding.phoneContactSidebar.setOnTouchingLetterChangedListener(new IndexBar.OnTouchingLetterChangeListener() {

            @Override
            public void onTouchingStart(String s) {

            }

            @Override
            public void onTouchingLetterChanged(String s) {

            }

            @Override
            public void onTouchingEnd(String s) {
                showLetterHintDialog(s);
                // Linear scan for the first group with the touched letter; a letter with no group
                // scrolls nowhere.
                for (Integer i : mHeaderList.keySet()) {
                    if (mHeaderList.get(i).equals(s)) {
                        // Offset 0 puts the group's first contact at the very top of the list.
                        mLayoutManager.scrollToPositionWithOffset(i, 0);
                        scrollState = true;
                        break;
                    }
                }
            }
        });
    }

    private void initTopBar() {
        TopBar.inflate(this)
                .title(R.string.contacts_phone_member_title)
                .hide(TopBar.BOTTOM_DIVER)
                .leftImg(R.drawable.top_back_black, v -> {
                    // Besides closing the screen, the click is reported to Sensors Analytics.
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
    }


    private void fetchData() {
        if (mHeaderList == null)
            mHeaderList = new LinkedHashMap<>();
        // mContactList is replaced inside the Single, so the list and headers are built only in
        // the subscriber, after the read has finished.
        Single.create((SingleOnSubscribe<List<PhoneContactsBean>>) singleEmitter ->
                        singleEmitter.onSuccess(mContactList = mPresenter.getMobileContacts()))
                .compose(TbRxUtils.singleSchedulers("contacts"))
                .as(RxLife.as(this))
                .subscribe(phoneContactsBeans -> {
                    // Headers must exist before initList, which hands them to the floating-bar
                    // decoration and the sidebar.
                    preOperation();
                    initList();
                    loadingDialog.dismiss();
                });
    }

    private void initAdapter() {
        mAdapter = new ContactsPhoneAdapter(LayoutInflater.from(this), mContactList);
        mAdapter.setOnContactsBeanClickListener(contactsBean -> {
            clickedPerson = contactsBean;
            // Normalise the number: drop spaces and a leading "86" / "+86" prefix
            String repalceString = clickedPerson.getPhone().replace(" ", "");
            // "86" is stripped before "+86". For example, "+86 138 0000 0000" loses its spaces to
            // become "+8613800000000", the "86" check does not match, and stripping "+86" leaves
            // "13800000000".
            repalceString = ContactsPhonePresenterImpl.StringStartTrim(
                    ContactsPhonePresenterImpl.StringStartTrim(repalceString, "86"),
                    "+86");
            // Only 11-character results are searched on the server; any other length goes straight
            // to the invite dialog. A search answer arrives later in updateResults.
            if (repalceString.length() != 11) {
                showInviteDialog();
            } else {
                mPresenter.searchContactsByPhone(repalceString);
            }
        });
    }

    private void preOperation() {
        mHeaderList.clear();

        // An empty read shows an error toast and leaves no headers. fetchData still calls initList
        // afterwards.
        if (CollectionUtils.listIsEmpty(mContactList)) {
            ToastUtils.showToast("联系人读取异常");
            return;
        }

        addHeaderToList(0, itemChart = mContactList.get(0).getInitial());

        for (int i = 1; i < mContactList.size(); i++) {
            // Adjacent initials are compared ignoring case, so "a" after "A" stays in the same
            // group.
            if (!mContactList.get(i - 1).getInitial().equalsIgnoreCase(mContactList.get(i).getInitial())) {
                addHeaderToList(i, mContactList.get(i).getInitial());
            }
        }
    }


    private void addHeaderToList(int position, String title) {
        mHeaderList.put(position, title);
    }

    private void showLetterHintDialog(String text) {
        // The popup and its view are created once and reused for every later hint. It is not
        // focusable, so the list keeps receiving touches.
        if (mOperationInfoDialog == null) {
            mLetterHintView = getLayoutInflater().inflate(R.layout.dialog_letter_hint, null);
            mOperationInfoDialog = new PopupWindow(mLetterHintView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            mOperationInfoDialog.setOutsideTouchable(true);
        }
        TextView textView = mLetterHintView.findViewById(R.id.dialog_letter_hint_textview);
        textView.setText(text);
        // Posting to the decor view runs the show step from the main thread's queue instead of
        // inside the current scroll or touch callback.
        getWindow().getDecorView().post(() -> {
            // Cancelling the pending dismiss keeps the newest letter visible for a full second.
            // For example, with hints 0.5 s apart, the popup closes 1 s after the second one.
            if (null != disposable)
                disposable.dispose();
            mOperationInfoDialog.showAtLocation(getWindow().getDecorView().<View>findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
            disposable = Observable.timer(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> mOperationInfoDialog.dismiss());
        });
    }

    @Override
    protected ContactsPhonePresenter initPresenter() {
        // The presenter gets this activity as its view, which receives updateResults and
        // showNoNet.
        return new ContactsPhonePresenterImpl(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dismiss timer and the popup are released so neither outlives the activity.
        if (null != disposable)
            disposable.dispose();
        if (null != mOperationInfoDialog)
            mOperationInfoDialog.dismiss();
    }

    /**
     * Built again when a different contact is clicked; otherwise the existing dialog is reused.
     */
    private void checkDialog() {
        // The dialog is compared by reference to the contact it was built for. inviteText and its
        // copy action capture that contact's name, so a different contact needs a new dialog.
        if (inviteDialog == null || invitedPerson != clickedPerson) {
            invitedPerson = clickedPerson;
            String inviteText = "亲爱的【" + clickedPerson.getName() + "】,【" + CommonHelper.getLoginConfig().getmUserInfo().getDisplayName()
                    + "】诚挚邀请您加入闪布大家庭，点击链接可立刻下载" + ServerConfig.getDownloadShare();

            ShareBean shareBean = new ShareBean.Builder()
                    .type(0)
                    .icon(null)
                    .des(inviteText)
                    .build();

            inviteDialog = new ShareBottomDialog(this, shareBean);
            inviteDialog.setTitle("未开通闪布，立即邀请");

            List<ShareDialogItemBean> platForms = new ArrayList<>();
            platForms.add(new ShareDialogItemBean(R.drawable.share_item_copy_link, getString(R.string.copy_url), "Copy"));
            platForms.add(new ShareDialogItemBean(R.drawable.share_message, getString(R.string.send_message), "Message"));
            platForms.add(new ShareDialogItemBean(R.drawable.share_item_we_chat_icon, getString(R.string.share_item_we_chat), SHARE_MEDIA.WEIXIN));
            platForms.add(new ShareDialogItemBean(R.drawable.share_item_ding_icon, getString(R.string.share_item_ding), SHARE_MEDIA.DINGTALK));
            inviteDialog.setPlatForms(platForms);
            inviteDialog.setOtherAction(item -> {
                // Only the copy and SMS entries are handled here, matched by their otherType
                // strings. The WeChat and DingTalk entries carry a SHARE_MEDIA value instead.
                if (item.otherType.equals("Copy")) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("text", inviteText);
                    cmb.setPrimaryClip(clip);
                    ToastUtils.showToast(R.string.contacts_insider_invite_copy_tip1);
                } else if (item.otherType.equals("Message")) {
                    sendMessage();
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the UMeng share API, which needs them for share screens it
        // started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void sendMessage() {
        // Returns silently if no contact has been clicked yet.
        if (clickedPerson == null) {
            return;
        }
        String smsBody = "亲爱的【" + clickedPerson.getName() + "】,【" + CommonHelper.getLoginConfig().getmUserInfo().getDisplayName()
                + "】诚挚邀请您加入闪布大家庭，点击链接可立刻下载" + ServerConfig.getDownloadShare();
        // Uses the contact's raw number, not the normalised one used for the search, and opens the
        // SMS composer with the invite text prefilled.
        Uri smsToUri = Uri.parse("smsto:" + clickedPerson.getPhone());
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", smsBody);
        startActivity(intent);
    }


    private void showInviteDialog() {
        // checkDialog guarantees that inviteDialog exists and belongs to the clicked contact
        // before it is shown.
        checkDialog();
        inviteDialog.show();
    }

    @Override
    public void updateResults(List<UserAbstractBean> userAbstractBeans) {
        // A null or empty result means no platform user has this number, so the invite is offered.
        if (null == userAbstractBeans || userAbstractBeans.isEmpty()) {
            showInviteDialog();
        } else {
            // A single match opens that user's detail page directly. Several matches let the user
            // pick one.
            if (userAbstractBeans.size() == 1) {
                UserDetailManager.start(this, userAbstractBeans.get(0).getUserId());
            } else {
                showContactsDialog(userAbstractBeans);
            }
        }
    }

    private void showContactsDialog(List<UserAbstractBean> userAbstractBeans) {
        ShowContactsDialogFragment dialog = new ShowContactsDialogFragment();
        dialog.setContactsList(userAbstractBeans);
        dialog.show(getSupportFragmentManager(), "ShowContactsDialogFragment");
    }

    @Override
    public void showNoNet() {
        // Only a toast is shown; the tapped contact gets no invite or detail page.
        ToastUtils.showToast(R.string.network_error);
    }

}

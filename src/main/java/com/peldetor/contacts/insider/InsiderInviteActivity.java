/*
 * Shows an invitation screen for the crop named in the launch intent, or for one of its branches,
 * and lets the user copy, share or text the invitation. The launchers put names and ids into the
 * intent, and onCreate binds the views before initData reads those extras, builds the invitation
 * text and asks the presenter for a share URL and for invite data. When the presenter answers
 * through updateData, a share bean is built and the shown text is refreshed with a URL that
 * carries the invite id. Sharing does nothing until that callback has run, since showShareDialog
 * returns while mShareBean is null.
 */
package com.peldetor.contacts.insider;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.peldetor.common.AppManager;
import com.peldetor.common.share.ShareBean;
import com.peldetor.common.share.ShareBottomDialog;
import com.peldetor.contacts.R;
import com.peldetor.contacts.common.entity.InviteMemberBean;
import com.peldetor.contacts.insider.presenter.InsiderInvitePresenter;
import com.peldetor.contacts.insider.presenter.InsiderInvitePresenterImpl;

/**
 * 内部圈 邀请界面
 */

public class InsiderInviteActivity extends BaseActivity<InsiderInvitePresenter> implements InsiderInvitePresenter.ContactsInsiderView {

    public static final int REQUEST_FORWARD = 4;
    private TopBar mTopBar;
    TextView tvContentInvite,tvContentCrop, tvContentBranch;
    /**
     * Filled from the intent extras in initData; mShareUrl is replaced again once updateData runs.
     */
    private String mBranchId, mBranchName, mCroupName, mShareUrl, mCroupId, mShareTxt;
    /**
     * Stays null until updateData builds it, and that null is what keeps the share dialog from
     * opening.
     */
    private ShareBean mShareBean;

    /**
     * Crop-level launch: no branch extras are set, so mBranchName is null, the branch row is
     * hidden and the invite lookup uses cropId.
     */
    public static void start(Activity activity, String cropName, String cropId) {
        Intent intent = new Intent(activity, InsiderInviteActivity.class);
        intent.putExtra("cropName", cropName);
        intent.putExtra("cropId", cropId);
        activity.startActivity(intent);
    }

    /**
     * Branch-level launch: no cropId extra is set, but the invite lookup still works because a
     * non-empty branchId takes precedence.
     */
    public static void start(Activity activity, String cropName, String branchName, String branchId) {
        Intent intent = new Intent(activity, InsiderInviteActivity.class);
        intent.putExtra("cropName", cropName);
        intent.putExtra("branchName", branchName);
        intent.putExtra("branchId", branchId);
        activity.startActivity(intent);
    }

    /**
     * Puts the body on the clipboard and opens the SMS composer with it prefilled; a null or empty
     * body does nothing at all.
     */
    public static void sendSmsWithBody(Context context, String number, String body) {
        if (!TextUtils.isEmpty(body)) {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText(null, body));
            ToastUtils.showToast(context.getString(R.string.contacts_insider_invite_copy_tip2));
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
            // With the empty number passed from onViewClicked, the URI becomes "smsto:" and no
            // recipient is filled in.
            sendIntent.setData(Uri.parse("smsto:" + number));
            sendIntent.putExtra("sms_body", body);
            context.startActivity(sendIntent);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        setContentView(R.layout.activity_contacts_insider_invite);
        tvContentInvite = (TextView) findViewById(R.id.tv_content_invite);
        tvContentCrop = (TextView) findViewById(R.id.tv_content_crop);
        tvContentBranch = (TextView) findViewById(R.id.tv_content_branch);
        // All three clickable views go through onViewClicked, which picks the action by view id.
        findViewById(R.id.rl_invite).setOnClickListener((v)-> {this.onViewClicked(v);});
        findViewById(R.id.tv_content_share).setOnClickListener(v -> this.onViewClicked(v));
        findViewById(R.id.tv_content_copy).setOnClickListener(v -> this.onViewClicked(v));
        initTopBar(this);
        // Must follow the findViewById calls above, because initData writes into those TextViews.
        initData();
    }

    private void initTopBar(Activity context) {
        mTopBar = TopBar.inflate(context);
        mTopBar.title(R.string.contacts_insider_invite_title).leftImg(R.drawable.top_back_black, (v)-> {this.onBackPressed();});
    }

    private void initData() {
        mCroupName = getIntent().getStringExtra("cropName");
        mCroupId = getIntent().getStringExtra("cropId");
        mBranchName = getIntent().getStringExtra("branchName");
        mBranchId = getIntent().getStringExtra("branchId");
        tvContentCrop.setText(mCroupName);
        // Built as content1 + crop name + content2 + content3 + branch name or "" + content4 +
        // content5; the empty substitution keeps Java from inserting "null" for a crop-level
        // launch.
        mShareTxt = getString(R.string.contacts_insider_content1) + mCroupName + getString(R.string.contacts_insider_content2) + getString(R.string.contacts_insider_content3) +
                (TextUtils.isEmpty(mBranchName) ? "" : mBranchName) + getString(R.string.contacts_insider_content4) + getString(R.string.contacts_insider_content5);
        // An empty id gives a provisional URL, which is shown until updateData supplies one built
        // from the real invite id.
        mShareUrl = mPresenter.getShareUrl("");
        tvContentInvite.setText(Html.fromHtml(mShareTxt + "<u>" + mShareUrl + "<u>"));
        // Tests for null, not emptiness, so an empty branch name still makes the row visible, with
        // no text in it.
        if (mBranchName == null) {
            tvContentBranch.setVisibility(View.GONE);
        } else {
            tvContentBranch.setVisibility(View.VISIBLE);
            tvContentBranch.setText(mBranchName);
        }
        // The branch id wins when present, so a launch with branchId "b1" queries "b1", while a
        // crop launch queries cropId.
        mPresenter.getInviteMembers(TextUtils.isEmpty(mBranchId) ? mCroupId : mBranchId);
    }

    private void showShareDialog() {
        if (mShareBean == null) {
            return;
        }

        // The dialog is attached to the topmost activity tracked by AppManager rather than to this
        // instance.
        ShareBottomDialog dialog = new ShareBottomDialog(AppManager.getInstance().getTopActivity(), mShareBean);
        dialog.setPlatForms(mPresenter.getShareItem());
        dialog.show();
    }

    @Override
    protected InsiderInvitePresenter initPresenter() {
        return new InsiderInvitePresenterImpl(this);
    }


    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_content_copy) {//复制邀请码
            // Copies whatever the invite view shows at that moment, so before updateData it holds
            // the provisional URL.
            if (!TextUtils.isEmpty(tvContentInvite.getText())) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText(null, tvContentInvite.getText()));
                ToastUtils.showToast(getString(R.string.contacts_insider_invite_copy_tip1));
            }
        } else if (id == R.id.tv_content_share) {
            showShareDialog();
        } else if (id == R.id.rl_invite) {//邀请，调取发短信

            sendSmsWithBody(this, "", tvContentInvite.getText().toString());

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void updateData(InviteMemberBean bean) {
        // The invite id is turned into text with String.valueOf, so a numeric id 42 becomes "42".
        mShareUrl = mPresenter.getShareUrl(String.valueOf(bean.getInviteId()));
        String userName = PetNameUtils.showName((CommonHelper.getLoginConfig().getmUserInfo().getPetName()),
                CommonHelper.getLoginConfig().getmUserInfo().getDisplayName());
        // The title reuses the full invitation text; the description is the user name + share2 +
        // the branch name when one is set, otherwise the crop name.
        mShareBean = new ShareBean.Builder()
                .type(2)
                .url(mShareUrl)
                .title(mShareTxt)
                .icon(null)
                .des(TextUtils.isEmpty(mBranchName) ?
                        userName + getString(R.string.contacts_insider_invite_share2) + mCroupName :
                        userName + getString(R.string.contacts_insider_invite_share2) + mBranchName)
                .build();
        // Renders the text again so that the view and the copy and SMS actions pick up the URL
        // with the invite id.
        tvContentInvite.setText(Html.fromHtml(mShareTxt + "<u>" + mShareUrl + "<u>"));
    }

    @Override
    public void showError(String msg) {

    }

}

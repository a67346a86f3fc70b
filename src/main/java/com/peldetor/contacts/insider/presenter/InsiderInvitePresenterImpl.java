/*
 * Backs the member-invite screen: builds the fixed list of share targets, forms the invite URL
 * through the inherited ConfigConstants helper, and fetches invite data on the io scheduler. The
 * result is delivered to the view on the main thread. register only stores the view, and no event
 * stream is subscribed here. unregister drops the view and clears the pending request.
 */
package com.peldetor.contacts.insider.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.common.constants.ConfigConstants;
import com.peldetor.common.share.ShareDialogItemBean;
import com.peldetor.contacts.R;
import com.peldetor.contacts.common.api.ContactsManager;
import com.peldetor.contacts.common.entity.InviteMemberBean;
import com.peldetor.contacts.outsider.presenter.OutsiderSearchPresenterImpl;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织成员邀请
 **/
public class InsiderInvitePresenterImpl implements InsiderInvitePresenter, ConfigConstants {
    private static final String TAG = OutsiderSearchPresenterImpl.class.getSimpleName();
    private Context mContext;
    private ContactsInsiderView mView;
    private CompositeDisposable mDisposable;

    public InsiderInvitePresenterImpl(Context mContext) {
        this.mContext = mContext;
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void getInviteMembers(String memberId) {
        Disposable disposable = ContactsManager.getInstance().getInviteMembers(memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A null response, a failed flag or null data all report null to the view, so
                    // updateData must accept null. A successful result is also logged as JSON at
                    // error level. A thrown error shows the network-error toast and leaves the
                    // view untouched.
                    if (response != null && response.isSussess() && response.getData() != null) {
                        InviteMemberBean data = response.getData();
                        mView.updateData(data);
                        XLog.e(TAG,new Gson().toJson(data));
                    } else {
                        mView.updateData(null);
                    }
                }, throwable -> {
                    ToastUtils.showToast(mContext.getString(R.string.config_network_error));
                });

        mDisposable.add(disposable);
    }

    @Override
    public List<ShareDialogItemBean> getShareItem() {
        // Builds a new list on every call, in a fixed order: SB, DingTalk, WeChat, WeChat circle.
        // The SB entry sets no sharePlatform, unlike the other three.
        List<ShareDialogItemBean> list = new ArrayList<>();
        //SB会员分享
        ShareDialogItemBean sbShare = new ShareDialogItemBean();
        sbShare.drawableRes = R.drawable.share_item_sb_icon;
        sbShare.text = mContext.getString(R.string.share_item_sb);
        list.add(sbShare);

        //钉钉分享
        ShareDialogItemBean dingDingShare = new ShareDialogItemBean();
        dingDingShare.drawableRes = R.drawable.share_item_ding_icon;
        dingDingShare.text = mContext.getString(R.string.share_item_ding);
        dingDingShare.sharePlatform = SHARE_MEDIA.DINGTALK;
        list.add(dingDingShare);

        //微信分享
        ShareDialogItemBean weChatShare = new ShareDialogItemBean();
        weChatShare.drawableRes = R.drawable.share_item_we_chat_icon;
        weChatShare.text = mContext.getString(R.string.share_item_we_chat);
        weChatShare.sharePlatform = SHARE_MEDIA.WEIXIN;
        list.add(weChatShare);

        //微信朋友圈分享
        ShareDialogItemBean wechatCircle = new ShareDialogItemBean();
        wechatCircle.drawableRes = R.drawable.share_item_we_chat_circle_icon;
        wechatCircle.text = mContext.getString(R.string.share_item_we_chat_circle);
        wechatCircle.sharePlatform = SHARE_MEDIA.WEIXIN_CIRCLE;
        list.add(wechatCircle);

        return list;
    }


    /**
     * 组织成员邀请
     * @param userName
     * @return
     */
    @Override
    public String getShareUrl(String userName) {
        // getMemberInviteUrl is not declared in this class, so it comes from the ConfigConstants
        // interface it implements; the argument is passed through unchanged.
        return getMemberInviteUrl(userName);
    }


    /*******  初始化 ************/
    @Override
    public void register(ContactsInsiderView mView) {
        this.mView = mView;
    }

    @Override
    public void unregister(ContactsInsiderView mView) {
        this.mView = null;
        // Clearing disposes an in-flight getInviteMembers call, so its result never reaches the
        // null view.
        mDisposable.clear();
    }
}

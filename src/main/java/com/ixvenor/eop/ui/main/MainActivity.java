package com.ixvenor.eop.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.jallaza.base.BaseActivity;
import com.jallaza.im.ui.chatting.ChattingActivity;
import com.jallaza.im.ui.smallvideo.RecorderActivity;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.imagepick.image.ImagePickActivity;
import com.briroza.platform.common.imagepick.model.MediaInfo;
import com.briroza.platform.common.manager.UploadManager;
import com.briroza.platform.framework.core.badge.BadgeUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.ixvenor.eop.module.mine.MineDrawerPopup;
import com.ixvenor.eop.module.upgrade.UpgradeActivity;
import com.ixvenor.eop.test.databinding.EopActivityMainBinding;
import com.ixvenor.eop.utils.CacheDataUtils;
import com.ixvenor.eop.utils.KickOffUtil;
import com.ixvenor.eop.utils.MainBottomListBean;
import com.ixvenor.eop.utils.RadioBean;
import com.ixvenor.eop.view.widget.MyRadioGroups;
import com.peldetor.clock_in.location_utils.LocationUtilsProvide;
import com.peldetor.common.entity.CorpInfoBean;
import com.peldetor.common.entity.UpgradeResult;
import com.peldetor.contacts.main.callback.ContactsUnreadCallBack;
import com.peldetor.event.MainState;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: one page per tab of MainItemsManager, switched from the bottom bar. Tabs follow
 * the server's portal and cloud disk switches while the screen is open.
 */
public class MainActivity extends BaseActivity<MainPresenter> implements MainPresenter.MainView,
        MyRadioGroups.RadioClickListener, ContactsUnreadCallBack {

    /**
     * Set by startByChangeCorp: the cached bottom theme belongs to the previous corp.
     */
    private static final String EXTRA_CHANGE_CORP = "change_corp";

    private final MainItemsManager mItemsManager = MainItemsManager.getInstance();
    private EopActivityMainBinding mBinding;
    private FragmentStateAdapter mPagerAdapter;
    private LocationUtilsProvide mLocationProvide;
    /**
     * Last unread count, shown again when the bar is rebuilt.
     */
    private Long mUnreadCount;

    public static void start(Context context) {
        context.startActivity(newIntent(context));
    }

    public static void startByChangeCorp(Context context) {
        Intent intent = newIntent(context);
        intent.putExtra(EXTRA_CHANGE_CORP, true);
        context.startActivity(intent);
    }

    /**
     * The main screen becomes the only one in its task, so the login screens behind it close.
     */
    private static Intent newIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tab fragments draw their own status bar space.
        hasStatus(false);
        // The tabs are rebuilt from MainItemsManager, so no saved fragment is restored.
        super.onCreate(null);
        mBinding = EopActivityMainBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        if (getIntent().getBooleanExtra(EXTRA_CHANGE_CORP, false)) {
            CacheDataUtils.setMainBottomCache(null);
        }
        mItemsManager.mainActivityHashCode = hashCode();
        mItemsManager.initDataWithCommunity();
        initViewPager();
        mBinding.mainRadios.setOnRadioClickListener(this);
        initTabs();

        EventBus.getDefault().post(MainState.ON_CREATE);
        mPresenter.registerKickOff();
        mPresenter.getMessageUnreadCount();
        mPresenter.checkPortalFusionIsOpen();
        mPresenter.checkCloudDiskSwitch();
        mPresenter.getBottomConfig();
        mPresenter.getCompanyInfo();
        mPresenter.getCommonInfo();
        mPresenter.getRtcDomain();
        mPresenter.getSendFileRule(String.valueOf(CommonHelper.getCropId()), CommonHelper.getUserId());
        mPresenter.getUpdate();

        mLocationProvide = new LocationUtilsProvide(this);
        mLocationProvide.init();

        openChat(getIntent());
    }

    @Override
    protected MainPresenter initPresenter() {
        return new MainPresenterImpl();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openChat(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A kick that arrived in the background sends the user to login on return; the login
        // screen closes the others.
        if (mPresenter.isNeedToLogin()) {
            KickOffUtil.toLogin(this);
        }
    }

    @Override
    protected void onDestroy() {
        mPresenter.unRegisterRedNet();
        super.onDestroy();
        // A newer main screen may already hold the tabs, so only their own host clears them.
        if (mItemsManager.mainActivityHashCode == hashCode()) {
            mItemsManager.clearData();
        }
    }

    /**
     * Opens the chat named by a notification; the splash screen passes its extras on.
     */
    private void openChat(Intent intent) {
        String sessionId = intent.getStringExtra(ChattingActivity.SESSION);
        if (!TextUtils.isEmpty(sessionId)) {
            ChattingActivity.start(this, sessionId, intent.getStringExtra(ChattingActivity.TITLE),
                    ChattingActivity.FromType.CONVERSATION);
        }
    }

    private void initViewPager() {
        mPagerAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return mItemsManager.fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return mItemsManager.fragments.size();
            }

            // Ids are the fragments' hash codes, so a tab added or removed gets a new page.
            @Override
            public long getItemId(int position) {
                return mItemsManager.mFragmentHashCodes.get(position);
            }

            @Override
            public boolean containsItem(long itemId) {
                return mItemsManager.mFragmentHashCodes.contains((int) itemId);
            }
        };
        mBinding.mainViewpager.setUserInputEnabled(false);
        mBinding.mainViewpager.setOffscreenPageLimit(MainItemsEnum.values().length);
        mBinding.mainViewpager.setAdapter(mPagerAdapter);
    }

    /**
     * One tab per fragment, in the same order, so a tab's index is its page. Icons from the
     * server's bottom theme replace the built-in ones where present.
     */
    private void initTabs() {
        List<RadioBean> tabs = new ArrayList<>();
        for (MainItemsEnum mie : mItemsManager.mainItemsEnums) {
            if ((mie == MainItemsEnum.HOME && !mItemsManager.isProtalAdded())
                    || (mie == MainItemsEnum.CLOUD_DISK && !mItemsManager.isCloudDiskAdded())) {
                continue;
            }
            RadioBean tab = new RadioBean();
            tab.setTag(String.valueOf(mie.getPosition()));
            tab.setChName(mie.getCnName());
            tab.setEngName(mie.getEnName());
            tab.setListDrawable(mBinding.mainRadios.drawableToStateList(mie.getSelectRes(), mie.getNormalRes()));
            String[] pics = mItemsManager.filterPicData(mie);
            if (pics != null) {
                tab.setClickPic(pics[0]);
                tab.setUnclickPic(pics[1]);
            }
            tabs.add(tab);
        }
        mBinding.mainRadios.setTabs(tabs);
        if (mUnreadCount != null) {
            mBinding.mainRadios.setConversationCount(mUnreadCount);
        }
    }

    /**
     * Rebuilds pages and tabs after the tab set changed, and shows the first tab.
     */
    private void refreshTabs() {
        mPagerAdapter.notifyDataSetChanged();
        initTabs();
        mBinding.mainViewpager.setCurrentItem(0, false);
    }

    public void checkWorkPage() {
        if (mItemsManager.getWorkBenchIndex() >= 0) {
            mBinding.mainRadios.check(MainItemsEnum.WORK_BENCH.getPosition());
        }
    }

    public void stopAutoLocation() {
        mLocationProvide.onDestory();
    }

    @Override
    public void radioClick(String tag, View view, int index, int flag) {
        // Tapping the shown message tab again scrolls to the next unread conversation.
        if (flag == MainItemsEnum.NOTICE.getPosition() && mBinding.mainViewpager.getCurrentItem() == index
                && mItemsManager.mConversationFragment != null) {
            mItemsManager.mConversationFragment.jumpToNextUnreadCon();
        }
        mBinding.mainRadios.changeStatus(view);
        mBinding.mainViewpager.setCurrentItem(index, false);
    }

    @Override
    public void redClick() {
        BadgeUtils.setHWBadgeNum(this);
    }

    @Override
    public void setContactsUnreadCount(int primeCount, int sceneCount) {
        mBinding.mainRadios.setNewFriendReqsCount(primeCount + sceneCount);
    }

    @Override
    public void userPhotoChange() {
        if (mItemsManager.mConversationFragment != null) {
            mItemsManager.mConversationFragment.userPhotoChange();
        }
    }

    @Override
    public void updateBottomTab(List<MainBottomListBean> mDataList) {
        mItemsManager.mBottomDataList.clear();
        mItemsManager.mBottomDataList.addAll(mDataList);
        refreshTabs();
    }

    @Override
    public void updatePortal(int portalType) {
        CommonHelper.setPortalFusionType(portalType);
        if (portalType == mItemsManager.getCurrentAddedPortal()) {
            return;
        }
        if (portalType == MainItemsManager.PORTAL_CLOSE) {
            mItemsManager.removeProtalFragment();
        } else {
            mItemsManager.addPortalFragment(portalType);
        }
        refreshTabs();
    }

    @Override
    public void updateCloudDisk(boolean enable) {
        CommonHelper.setCloudDiskOpen(enable);
        if (enable == mItemsManager.isCloudDiskAdded()) {
            return;
        }
        if (enable) {
            mItemsManager.addCloudDiskFragment();
        } else {
            mItemsManager.removeCloudDiskFragment();
        }
        refreshTabs();
    }

    @Override
    public void syncMessageUnreadCount(Long count) {
        mUnreadCount = count;
        mBinding.mainRadios.setConversationCount(count);
    }

    @Override
    public void showUpgradeDialog(UpgradeResult upgradeResult) {
        UpgradeActivity.showUpdateDialog(this, upgradeResult,
                () -> mPresenter.downloadApp(this, upgradeResult.getUrl()));
    }

    @Override
    public void updateCompanyInfo(CorpInfoBean corpInfoBean) {
        CommonHelper.saveCorpConfig(corpInfoBean);
    }

    /**
     * A new avatar from the mine drawer's camera or gallery is uploaded, then saved to the profile. A screen the shown
     * tab started from this screen (as the cloud disk's album does) answers here: the tab gets the result too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mItemsManager.fragments.get(mBinding.mainViewpager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        String path = null;
        if (requestCode == MineDrawerPopup.REQUEST_CAMERA) {
            path = data.getStringExtra(RecorderActivity.PICTURE_KEY);
        } else if (requestCode == MineDrawerPopup.REQUEST_IMAGE_PICK) {
            MediaInfo info = data.getParcelableExtra(ImagePickActivity.SINGLE_MEDIA);
            if (info != null) {
                path = info.getAbsolutePath();
            }
        }
        if (!TextUtils.isEmpty(path)) {
            UploadManager.upLoadFile(this, path, false, result -> {
                if (result.isSucc()) {
                    mPresenter.updateUserInfoSync(result.getUrl());
                } else if (result.isFail()) {
                    ToastUtils.showToast(com.ixvenor.eop.test.R.string.photo_change_failed);
                }
            });
        }
    }
}

/*
 * Builds and holds the main screen's tab fragments in one shared instance. initDataWithCommunity
 * resets all state, loads cached menu config, sorts the six tabs by position and creates a
 * fragment for each enabled tab, keeping fragments and mFragmentHashCodes as parallel lists with
 * matching indexes. The typed fields keep a reference to each created fragment so index lookups
 * and the portal and cloud disk add and remove methods can find or splice them later. Those
 * splicing methods rely on fixed slots: the portal at index 0 and the cloud disk just before the
 * last fragment.
 */
package com.ixvenor.eop.ui.main;

import androidx.fragment.app.Fragment;

import com.jallaza.cloud_disk.ui.fragment.NetDiskFragment;
import com.jallaza.im.ui.conversation.ConversationFragment;
import com.idlefish.flutterboost.containers.FlutterFragment;
import com.briroza.platform.common.helper.CommonHelper;
import com.ixvenor.eop.module.workbench.ui.FlutterFragmentFactory;
import com.ixvenor.eop.module.workbench.ui.WorkBenchFragment;
import com.ixvenor.eop.utils.CacheDataUtils;
import com.ixvenor.eop.utils.MainBottomBean;
import com.ixvenor.eop.utils.MainBottomDetailBean;
import com.ixvenor.eop.utils.MainBottomListBean;
import com.peldetor.calendar.fragment.ScheduleFragment;
import com.peldetor.contacts.main.ContactsFragment;
import com.peldetor.home.fragment.HomeFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainItemsManager {

    /**
     * Portal type values compared with CommonHelper.getPortalFusionType(); PORTAL_CLOSE means no
     * home portal fragment.
     */
    public final static int PORTAL_CLOSE = 0;
    //汽车门户
    public final static int PORTAL_CAR_OPEN = 1;
    //吉利门户
    public final static int PORTAL_GEELY_OPEN = 2;
    //门户多开
    public final static int PORTAL_MULTI_ALL = 1;

    //fragment宿主activity
    public int mainActivityHashCode;

    //生效的fragment
    public List<Fragment> fragments = new ArrayList<>();
    //fragment的hashcode
    public List<Integer> mFragmentHashCodes = new ArrayList<>();
    //生效的bottom tab
    public List<MainItemsEnum> mainItemsEnums = new ArrayList<>();
    /**
     * Navigation menu entries loaded from cache; filterPicData reads their icon strings by menu
     * key.
     */
    public List<MainBottomListBean> mBottomDataList = new ArrayList<>();

    public ConversationFragment mConversationFragment;
    public ScheduleFragment mScheduleFragment;
    public FlutterFragment mHomeFlutterFragment;
    public HomeFragment mHomeFragment;
    public WorkBenchFragment mWorkBenchFragment;
    public ContactsFragment mContactsFragment;
    private NetDiskFragment mCloudDiskFragment;

    private MainItemsManager() {
    }

    /**
     * The holder class is loaded on the first call, so the single instance is created only then.
     */
    public static MainItemsManager getInstance() {
        return SingleonHolder.INSTANCE;
    }

    private static class SingleonHolder {
        public static final MainItemsManager INSTANCE = new MainItemsManager();
    }

    public void initDataWithCommunity() {
        clearData();
        initCacheData();
        mainItemsEnums.add(MainItemsEnum.HOME);
        mainItemsEnums.add(MainItemsEnum.NOTICE);
        mainItemsEnums.add(MainItemsEnum.SCHEDULE);
        mainItemsEnums.add(MainItemsEnum.WORK_BENCH);
        mainItemsEnums.add(MainItemsEnum.CLOUD_DISK);
        mainItemsEnums.add(MainItemsEnum.ADDRESS);
        // Orders the tabs HOME, NOTICE, SCHEDULE, WORK_BENCH, CLOUD_DISK, ADDRESS; subtracting
        // these small positions cannot overflow.
        Collections.sort(mainItemsEnums, (mie1, mie2) -> mie1.getPosition() - mie2.getPosition());
        for (int i = 0; i < mainItemsEnums.size(); i++) {
            Fragment fragment = null;
            MainItemsEnum mie = mainItemsEnums.get(i);
            switch (mie) {
                case HOME:
                    if (CommonHelper.getPortalFusionType() == PORTAL_CAR_OPEN) {
                        //首页 汽车门户
                        fragment = mHomeFlutterFragment = FlutterFragmentFactory.getHomeFragment();
                    } else if (CommonHelper.getPortalFusionType() == PORTAL_GEELY_OPEN) {
                        //吉利门户
                        fragment = mHomeFragment = new HomeFragment();
                    }
                    break;
                case NOTICE:
                    fragment = mConversationFragment = ConversationFragment.newInstance();
                    break;
                case SCHEDULE:
                    fragment = mScheduleFragment = new ScheduleFragment();
                    break;
                case WORK_BENCH:
                    fragment = mWorkBenchFragment = new WorkBenchFragment();
                    break;
                case ADDRESS:
                    fragment = mContactsFragment = ContactsFragment.newInstance();
                    break;
                case CLOUD_DISK:
                    if (CommonHelper.getCloudDiskOpen()) {
                        fragment = mCloudDiskFragment = NetDiskFragment.newInstance();
                    }
                    break;
            }
            // A tab may yield no fragment: HOME when the portal type is neither of the two open
            // values, CLOUD_DISK when the switch is off. Fragment indexes then drift from enum
            // positions, e.g. with both missing, contacts sits at index 3 instead of 5, while
            // mainItemsEnums still holds all six tabs.
            if (fragment != null) {
                fragments.add(fragment);
                mFragmentHashCodes.add(fragment.hashCode());
            }
        }
    }

    /**
     * Replaces mBottomDataList only when the cache holds a non-empty menu list; otherwise it stays
     * empty, as clearData left it.
     */
    private void initCacheData() {
        MainBottomBean mBean = CacheDataUtils.getMainBottomCache();
        if (mBean != null && mBean.getThemeDetail() != null) {
            MainBottomDetailBean themeDetailBean = mBean.getThemeDetail();
            if (themeDetailBean != null && themeDetailBean.getAppNavigationMenuList().size() > 0) {
                mBottomDataList.clear();
                mBottomDataList.addAll(themeDetailBean.getAppNavigationMenuList());
            }
        }

    }


    /**
     * Returns {selected icon, unselected icon} from the first cached entry whose menu key equals
     * the tab's menu tag, or null when nothing matches or nothing is cached.
     */
    public String[] filterPicData(MainItemsEnum mie) {
        String[] strArray = null;
        if (mBottomDataList != null && mBottomDataList.size() > 0) {
            for (int i = 0; i < mBottomDataList.size(); i++) {
                if (mBottomDataList.get(i).getMenuKey().equals(mie.getMenuTag())) {
                    strArray = new String[2];
                    strArray[0] = mBottomDataList.get(i).getSelIcon();
                    strArray[1] = mBottomDataList.get(i).getUnSelIcon();
                    return strArray;
                }
            }
        }
        return strArray;
    }

    /**
     * Returns -1 when the cloud disk fragment is absent, including when mCloudDiskFragment is
     * null, since no null is ever added to fragments.
     */
    public int getCloudIndex() {
        if (fragments != null && fragments.size() > 0 && fragments.contains(mCloudDiskFragment)) {
            return fragments.indexOf(mCloudDiskFragment);
        }
        return -1;
    }

    public int getAddressIndex() {
        if (fragments != null && fragments.size() > 0 && fragments.contains(mContactsFragment)) {
            return fragments.indexOf(mContactsFragment);
        }
        return -1;
    }

    public void clearData() {
        mainItemsEnums.clear();
        fragments.clear();
        mFragmentHashCodes.clear();
        mBottomDataList.clear();
        mConversationFragment = null;
        mScheduleFragment = null;
        mHomeFlutterFragment = null;
        mHomeFragment = null;
        mWorkBenchFragment = null;
        mContactsFragment = null;
        mCloudDiskFragment = null;
    }

    public boolean isProtalAdded() {
        return fragments.contains(mHomeFragment) || fragments.contains(mHomeFlutterFragment);
    }

    public boolean isCloudDiskAdded() {
        return fragments.contains(mCloudDiskFragment);
    }

    /**
     * The Flutter home fragment is checked first; if neither portal fragment is present the result
     * is PORTAL_CLOSE.
     */
    public int getCurrentAddedPortal() {
        if (fragments.contains(mHomeFlutterFragment)) {
            return PORTAL_CAR_OPEN;
        } else if (fragments.contains(mHomeFragment)) {
            return PORTAL_GEELY_OPEN;
        } else {
            return PORTAL_CLOSE;
        }
    }

    /**
     * Removes a present portal of a different type before inserting the new one at index 0 of both
     * parallel lists. Passing PORTAL_CLOSE while a portal is shown removes it and adds nothing.
     */
    public void addPortalFragment(int newportalFusionType) {
        if (getCurrentAddedPortal() != PORTAL_CLOSE && getCurrentAddedPortal() != newportalFusionType) {
            removeProtalFragment();
        }
        if (newportalFusionType == MainItemsManager.PORTAL_CAR_OPEN) {
            mHomeFlutterFragment = FlutterFragmentFactory.getHomeFragment();
            fragments.add(MainItemsEnum.HOME.getPosition(), mHomeFlutterFragment);
            mFragmentHashCodes.add(MainItemsEnum.HOME.getPosition(), mHomeFlutterFragment.hashCode());
        } else if (newportalFusionType == MainItemsManager.PORTAL_GEELY_OPEN) {
            mHomeFragment = new HomeFragment();
            fragments.add(MainItemsEnum.HOME.getPosition(), mHomeFragment);
            mFragmentHashCodes.add(MainItemsEnum.HOME.getPosition(), mHomeFragment.hashCode());
        }
    }

    /**
     * Assumes the portal is at index 0; because the argument is an int, List<Integer>.remove
     * removes by index there, not by value.
     */
    public void removeProtalFragment() {
        fragments.remove(MainItemsEnum.HOME.getPosition());
        mFragmentHashCodes.remove(MainItemsEnum.HOME.getPosition());
    }

    /**
     * Inserts before the last fragment, which is contacts when ADDRESS is present; e.g. with five
     * fragments the cloud disk goes to index 4 and the last one shifts to 5. Needs at least one
     * fragment, as size 0 gives index -1 and add throws.
     */
    public void addCloudDiskFragment() {
        mCloudDiskFragment = NetDiskFragment.newInstance();
        int position = fragments.size() - 1;
        fragments.add(position, mCloudDiskFragment);
        mFragmentHashCodes.add(position, mCloudDiskFragment.hashCode());
    }

    /**
     * Removes the second-to-last slot, where addCloudDiskFragment puts it, from both lists;
     * mCloudDiskFragment keeps its old reference, so isCloudDiskAdded then returns false.
     */
    public void removeCloudDiskFragment() {
        int position2 = fragments.size() - 2;
        fragments.remove(position2);
        mFragmentHashCodes.remove(position2);
    }

    /**
     * indexOf gives -1 when the field is null or its fragment is not in the list.
     */
    public int getWorkBenchIndex() {
        return fragments.indexOf(mWorkBenchFragment);
    }

    /**
     * Finds only the Flutter home portal; returns -1 when the other portal type or none is in
     * place.
     */
    public int getProtalIndex() {
        return fragments.indexOf(mHomeFlutterFragment);
    }


    public int getConversationIndex() {
        return fragments.indexOf(mConversationFragment);
    }


    public int getContactsIndex() {
        return fragments.indexOf(mContactsFragment);
    }


}

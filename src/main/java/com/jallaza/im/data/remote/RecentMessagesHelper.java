/*
 * Keeps per-account message sync bookkeeping: login time, last sync times for single, group and
 * command messages, the last synced message id, and an update counter. One shared instance holds a
 * RecentTime record loaded through MFSPHelper, and each setter writes the whole record back at
 * once. The instance is rebuilt when the IM account changes, so each account uses its own stored
 * record. updateOnlineTime changes nothing until setCmdSyncTime has been given the current login
 * time.
 */
package com.jallaza.im.data.remote;

import android.text.TextUtils;

import com.jallaza.imsdk.client.manager.system.SIMManager;
import com.briroza.platform.common.utils.TimeUtil;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.utils.XLog;

import java.io.Serializable;
import java.util.Calendar;

public class RecentMessagesHelper {

    /**
     * Part of the storage key; changing it makes every account start from an empty record.
     */
    private static final int RECORD_VERSION = 2;
    private static final String TAG = "RecentMessagesHelper";
    /**
     * volatile, so the double-checked rebuild in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile RecentMessagesHelper helper;
    private String accout;
    private String spKey;

    private RecentTime recentTime;

    private RecentMessagesHelper() {
        accout = SIMManager.getInstance().getAccount();

        // Account 'u1' gives key 'Recent_2_u1'; an empty account gives 'Recent_2_'.
        spKey = "Recent_" + RECORD_VERSION + "_" +(TextUtils.isEmpty(accout) ?  "" : accout);
        // With nothing stored yet, a fresh record starts with all times and counters at zero.
        recentTime = MFSPHelper.readObject(spKey, RecentTime.class);
        if (recentTime == null) {
            recentTime = new RecentTime();
        }
    }

    public static RecentMessagesHelper getInstance() {
        // Checked both outside and inside the lock, so concurrent callers after an account switch
        // build only one new instance.
        if (needRebuild()) {
            synchronized (RecentMessagesHelper.class) {
                if (needRebuild()) {
                    helper = new RecentMessagesHelper();
                }
            }
        }
        return helper;
    }

    private static boolean needRebuild() {
        // An empty account never counts as current, so while no account is set every call builds a
        // new instance and rereads storage.
        return helper == null || TextUtils.isEmpty(helper.accout) || !helper.accout.equals(SIMManager.getInstance().getAccount());
    }

    /**
     * 登录完成之后
     *
     * @param loginTime
     */
    public void setLoginTime(long loginTime) {
        // Logs the previous latest update time before the comparison below uses it.
        XLog.i(TAG, "账号:" + accout + " 上次登录时间:" + TimeUtil.displayAll(recentTime.getLastestUpdateTime()) + ";" + "本次登录时间:" + TimeUtil.displayAll(loginTime));
        recentTime.setLoginTime(loginTime);
        MFSPHelper.saveObject(spKey, recentTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(loginTime);
        calendar.add(Calendar.DAY_OF_MONTH, -7);//取7天前的时间

        // Suppose login is at day 10 and the last update was at day 2. Day 3 is later, so
        // oldestUpdateTime becomes day 3 and updateSig rises by one. With the last update at day
        // 5, nothing changes. A record never updated (0) always increments.
        if (calendar.getTimeInMillis() > recentTime.getLastestUpdateTime()) {//上次更新距本次登录超过7天，更新标记+1
            recentTime.setOldestUpdateTime(calendar.getTimeInMillis());
            recentTime.setUpdateSig(recentTime.getUpdateSig() + 1);
            MFSPHelper.saveObject(spKey, recentTime);
        }
    }


    public long getLoginTime() {
        return recentTime.getLoginTime();
    }

    public void setSingleSyncTime(long singleSyncTime) {
        // Like every setter here, this saves the whole record right away.
        recentTime.setSinglSyncTime(singleSyncTime);
        MFSPHelper.saveObject(spKey, recentTime);
    }

    public long getSingleSyncTime() {
        return recentTime.getSinglSyncTime();
    }

    public void setGroupSyncTime(long groupSyncTime) {
        recentTime.setGroupSyncTime(groupSyncTime);
        MFSPHelper.saveObject(spKey, recentTime);
    }

    public long getGroupSyncTime() {
        return recentTime.getGroupSyncTime();
    }

    public void setLastSyncMsgtId(long tId) {
        recentTime.settId(tId);
        MFSPHelper.saveObject(spKey, recentTime);
    }

    public long getLastSyncMsgtId() {
        return recentTime.gettId();
    }

    public void setCmdSyncTime(long icmdSyncTime) {
        recentTime.setCmdSyncTime(icmdSyncTime);
        // Only a sync time equal to the login time moves lastestUpdateTime forward, and that is
        // what lets updateOnlineTime run.
        if (icmdSyncTime == recentTime.getLoginTime()) {//刚登进来，这个时间肯定是最晚的
            recentTime.setLastestUpdateTime(icmdSyncTime);//更新最晚更新时间
        }
        MFSPHelper.saveObject(spKey, recentTime);
    }

    public long getCmdSyncTime() {
        return recentTime.getCmdSyncTime();
    }

    public void updateOnlineTime(long time) {
        // Runs only while lastestUpdateTime is at least loginTime. When it runs, all three sync
        // times and lastestUpdateTime move to the given time together and are saved once.
        if (recentTime.getLastestUpdateTime() >= recentTime.getLoginTime()) {//上次是在线更新的，将各同步时间更新为当前时间
            recentTime.setSinglSyncTime(time);
            recentTime.setGroupSyncTime(time);
            recentTime.setCmdSyncTime(time);
            recentTime.setLastestUpdateTime(time);//最晚更新时间(在线和刚登录都算)
            MFSPHelper.saveObject(spKey, recentTime);
        }
    }

    public int getUpdateSig() {
        return recentTime.getUpdateSig();
    }

    /**
     * Persisted as a whole under spKey through MFSPHelper; every field starts at zero.
     */
    public static class RecentTime implements Serializable {
        private long loginTime;//登录时间记录
        private long singlSyncTime;//上次同步单聊消息时间
        private long groupSyncTime;//上次同步群聊消息时间
        private long cmdSyncTime;//上次同步通知消息时间
        private long lastestUpdateTime;//最晚更新信息的时间
        private long oldestUpdateTime;//最老的消息时间
        private int updateSig;//更新标记，规则：当用户登录当前时间大于用户上次最晚更新信息时间7天，则更新标记+1
        /**
         * Last synced message id, written by setLastSyncMsgtId.
         */
        private long tId;

        public long getLoginTime() {
            return loginTime;
        }

        public void setLoginTime(long loginTime) {
            this.loginTime = loginTime;
        }

        public long getSinglSyncTime() {
            return singlSyncTime;
        }

        public void setSinglSyncTime(long singlSyncTime) {
            this.singlSyncTime = singlSyncTime;
        }

        public long getGroupSyncTime() {
            return groupSyncTime;
        }

        public void setGroupSyncTime(long groupSyncTime) {
            this.groupSyncTime = groupSyncTime;
        }

        public long getCmdSyncTime() {
            return cmdSyncTime;
        }

        public void setCmdSyncTime(long cmdSyncTime) {
            this.cmdSyncTime = cmdSyncTime;
        }

        public int getUpdateSig() {
            return updateSig;
        }

        public void setUpdateSig(int updateSig) {
            this.updateSig = updateSig;
        }

        public long getOldestUpdateTime() {
            return oldestUpdateTime;
        }

        public void setOldestUpdateTime(long oldestUpdateTime) {
            this.oldestUpdateTime = oldestUpdateTime;
        }

        public long getLastestUpdateTime() {
            return lastestUpdateTime;
        }

        public void setLastestUpdateTime(long lastestUpdateTime) {
            this.lastestUpdateTime = lastestUpdateTime;
        }

        public long gettId() {
            return tId;
        }

        public void settId(long tId) {
            this.tId = tId;
        }
    }


}

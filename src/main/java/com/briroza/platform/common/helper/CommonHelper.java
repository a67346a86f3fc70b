/*
 * Stores and reads the session, company, account, IM, cloud-disk and display settings through the
 * MFSPHelper key-value store, mostly one key per getter/setter pair. Login info, company info and
 * the account list are also cached in static fields: getLoginConfig, getCorpConfig and
 * getAllAccounts fill them lazily from storage, and the save methods overwrite them together with
 * the stored keys. clearLoginConfig removes the session keys and drops all three caches, so the
 * next reads rebuild them from storage. Two flags, preview and red packet, live only in static
 * memory and are never written to the store.
 */
package com.briroza.platform.common.helper;

import android.text.TextUtils;

import com.briroza.platform.common.constants.CommConstants;
import com.briroza.platform.common.emoji.FixLengthList;
import com.briroza.platform.common.entities.LoginInfo;
import com.briroza.platform.common.module.user.entities.SBAccountBean;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.AESUtil;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.common.entity.CorpInfoBean;

import java.util.ArrayList;
import java.util.List;

public class CommonHelper {

    /**
     * Lazily built by getCorpConfig or set by saveCorpConfig; syncCompanyConfig mutates it in
     * place, and clearLoginConfig nulls it.
     */
    private static CorpInfoBean sCorpInfo;

    /**
     * Shared cache for getLoginConfig; once non-null it is returned as-is, so stored "sb_*" keys
     * written afterwards by other code are not reflected until it is reset.
     */
    private static LoginInfo sLoginInfo;

    //登陆账号列表
    private static List<SBAccountBean> sAccounts = new ArrayList<>();

    /**
     * Replaces the cached login info without writing anything to storage, unlike saveLoginConfig.
     */
    public static void setsLoginInfo(LoginInfo loginInfo) {
        sLoginInfo = loginInfo;
    }

    /**
     * A non-empty value here is what isLogin treats as logged in; clearLoginConfig removes this
     * key.
     */
    public static String getToken() {
        return MFSPHelper.getString("sb_ssotoken");
    }

    public static void setToken(String sSoToken) {
        MFSPHelper.setString("sb_ssotoken", sSoToken);
    }

    public static void removeSpKey(String key) {
        MFSPHelper.remove(key);
    }

    /**
     * 保存吉利用户名
     */
    public static void setGeelyAccount(String account) {
        MFSPHelper.setString("geely_account", account);
    }

    /**
     * 获取保存的吉利用户名
     */
    public static String getGeelyAccount() {
        return MFSPHelper.getString("geely_account");
    }

    public static void setGeelyDomain(String domain) {
        MFSPHelper.setString("geely_domain", domain);
    }

    public static String getGeelyDomain() {
        return MFSPHelper.getString("geely_domain");
    }

    /**
     * 保存吉利登录Token，为空时不保存
     */
    public static void setGeelyToken(String token) {
        // Empty or null tokens are ignored, so a previously stored token survives a failed or
        // blank login response.
        if (!TextUtils.isEmpty(token)) {
            MFSPHelper.setString("geely_token", token);
        }
    }
    /**
     * 吉利登录获取Token保存时间
     */
    public static void setGeelyTokenTime() {
        // Stored as decimal text of the current epoch milliseconds; getGeelyTokenTime parses it
        // back.
        MFSPHelper.setString("geely_token_time", ""+System.currentTimeMillis());
    }
    public static long getGeelyTokenTime() {
        long sTime =0;
        String time = MFSPHelper.getString("geely_token_time");
        // If the stored text doesn't parse as a long, the exception is printed and 0 is returned;
        // for example "12345" gives 12345, while "abc" gives 0.
        try{
            sTime = Long.parseLong(time);
        }catch (Exception e){
            e.printStackTrace();
        }
        return sTime;
    }

    /**
     * 获取保存的吉利Token
     */
    public static String getGeelyToken() {
        return MFSPHelper.getString("geely_token");
    }

    /**
     * 保存签名
     */
    public static void setSig(String signature) {
        MFSPHelper.setString("sb_signature", signature);
    }

    /**
     * 获取保存的签名
     */
    public static String getSig() {
        return MFSPHelper.getString("sb_signature");
    }

    /**
     * 保存公司id
     *
     * @param cropId
     */
    public static void setCropId(long cropId) {
        MFSPHelper.setLong("sb_crop_id", cropId);
    }

    /**
     * @return 是否为吉利融合
     */
    public static boolean isGeelyCrop(){
        // Compares the decimal string of the stored company id with a fixed id string, so this is
        // true only when the exact id was saved via setCropId.
        return "2341971941469350916".equals(String.valueOf(CommonHelper.getCropId()));
    }

    /**
     * 获取上次登录保存公司id
     */
    public static long getCropId() {
        return MFSPHelper.getLong("sb_crop_id");
    }

    /**
     * 保存公司名称
     */
    public static void setCropName(String cropName) {
        MFSPHelper.setString("sb_crop_name", cropName);
    }

    /**
     * 获取公司名称
     */
    public static String getCropName() {
        return MFSPHelper.getString("sb_crop_name");
    }

    /**
     * 保存公司类型
     */
    public static void setCropType(int cropType) {
        MFSPHelper.setInteger("sb_corp_type", cropType);
    }

    /**
     * 获取公司类型
     */
    public static int getCropType() {
        return MFSPHelper.getInteger("sb_corp_type", 0);
    }

    /**
     * 是否有客户
     */
    public static boolean getHasCustomer() {
        // Only a stored value of exactly 1 counts as true; any other value, or the default 0 when
        // unset, gives false.
        return MFSPHelper.getInteger("sb_crop_has_customer", 0) == 1;
    }

    public static void setHasCustomer(int has) {
        MFSPHelper.setInteger("sb_crop_has_customer", has);
    }
    public static void setIsCorpApplyStatus(int isCorpApplyStatus) {
        MFSPHelper.setInteger("isCorpApplyStatus", isCorpApplyStatus);
    }
    public static int getIsCorpApplyStatus() {
        return MFSPHelper.getInteger("isCorpApplyStatus", 0);
    }

    /**
     * 工号
     */
    public static String getEmpNo() {
        return MFSPHelper.getString("sb_empno");
    }

    public static void setEmpNo(String no) {
        MFSPHelper.setString("sb_empno", no);
    }

    /**
     * 获取上次登录用户账号
     */
    public static String getLastLoginAccount() {
        return MFSPHelper.getString("sb_last_login");
    }

    /**
     * 保存当次登录的账号
     *
     * @param account
     */
    public static void setLastLoginAccount(String account) {
        MFSPHelper.setString("sb_last_login", account);
    }

    /**
     * 保存登陆信息
     *
     * @param loginInfo
     */
    public static void saveLoginConfig(LoginInfo loginInfo) {
        if (loginInfo == null) {
            return;
        }
        // The cache is updated before the keys are written; the keys match those getLoginConfig
        // reads back, except "sb_corp_type", which is written by setCropType instead.
        UserInfo mUserInfo = loginInfo.getmUserInfo();
        sLoginInfo = loginInfo;
        MFSPHelper.setString("sb_id", mUserInfo.getId());
        MFSPHelper.setString("sb_name", mUserInfo.getDisplayName());
        MFSPHelper.setString("sb_petname", mUserInfo.getPetName());
        MFSPHelper.setString("sb_avatar", mUserInfo.getAvatar());
        MFSPHelper.setString("sb_imno", mUserInfo.getImNo());
        MFSPHelper.setString("sb_mobile", mUserInfo.getPhone());
    }

    /**
     * 保存公司信息
     *
     * @param corpInfo
     */
    public static void saveCorpConfig(CorpInfoBean corpInfo) {
        if (corpInfo == null) {
            return;
        }
        sCorpInfo = corpInfo;
        // The int flags from the server are stored as booleans (1 becomes true, anything else
        // false); getCorpConfig converts them back to 1 or 0.
        MFSPHelper.setBoolean("key_company_is_manager", corpInfo.getIsCorpManager() == 1);
        MFSPHelper.setBoolean("key_company_is_owner", corpInfo.getIsCorpOwner() == 1);
        setCropType(corpInfo.getCorpType());
    }

    /**
     * 同步公司管理员/所有者状态，-1 表示不变
     *
     * @param isManager
     * @param isOwner
     */
    public static void syncCompanyConfig(int isManager, int isOwner) {
        // -1 leaves that flag untouched; for example (1, -1) sets the cached bean's manager flag
        // to 1 and the stored flag to true, while the owner flag keeps its value. getCorpConfig is
        // called so a bean exists even if none was cached yet.
        if (isManager != -1) {
            getCorpConfig().setIsCorpManager(isManager);
            MFSPHelper.setBoolean("key_company_is_manager", isManager == 1);
        }
        if (isOwner != -1) {
            getCorpConfig().setIsCorpOwner(isOwner);
            MFSPHelper.setBoolean("key_company_is_owner", isOwner == 1);
        }
    }

    /**
     * 用户Id
     */
    public static String getUserId() {
        return MFSPHelper.getString("sb_id");
    }

    /**
     * pid
     */
    public static String getPid() {
        return MFSPHelper.getString("sb_pid");
    }

    public static void setPid(final String pid){
            // An empty pid is logged and not stored, so the previous "sb_pid" value stays in
            // place.
            if(TextUtils.isEmpty(pid)){
                XLog.e("helper_log","pid 数据为空,后台接口有问题");
                return ;
            }
        MFSPHelper.setString("sb_pid",pid);
    }


    /**
     * Returns the cached instance when present; otherwise it rebuilds a LoginInfo from the stored
     * "sb_*" keys and caches it, so later calls return that same object.
     */
    public static LoginInfo getLoginConfig() {
        if (sLoginInfo != null) {
            return sLoginInfo;
        }
        LoginInfo loginInfo = new LoginInfo();
        //从本地读取用户信息
        UserInfo userInfo = new UserInfo();
        userInfo.setId(MFSPHelper.getString("sb_id"));
        userInfo.setPetName(MFSPHelper.getString("sb_petname"));
        userInfo.setDisplayName(MFSPHelper.getString("sb_name"));
        userInfo.setAvatar(MFSPHelper.getString("sb_avatar"));
        userInfo.setImNo(MFSPHelper.getString("sb_imno"));
        userInfo.setPhone(MFSPHelper.getString("sb_mobile"));
        userInfo.setCorpType(MFSPHelper.getInteger("sb_corp_type"));
        loginInfo.setmUserInfo(userInfo);
        sLoginInfo = loginInfo;
        return sLoginInfo;
    }

    /**
     * When nothing is cached, only the manager and owner flags are restored from storage; other
     * bean fields keep the defaults of a new CorpInfoBean.
     */
    public static CorpInfoBean getCorpConfig() {
        if (sCorpInfo != null) {
            return sCorpInfo;
        }
        CorpInfoBean corpInfoBean = new CorpInfoBean();
        corpInfoBean.setIsCorpManager(MFSPHelper.getBoolean("key_company_is_manager", false) ? 1 : 0);
        corpInfoBean.setIsCorpOwner(MFSPHelper.getBoolean("key_company_is_owner", false) ? 1 : 0);
        sCorpInfo = corpInfoBean;
        return sCorpInfo;
    }

    public static void saveAllAccounts(List<SBAccountBean> account) {
        // A null or empty list is ignored rather than clearing the cache and the stored list; only
        // clearLoginConfig empties the cache.
        if (account == null || account.isEmpty()) {
            return;
        }
        sAccounts.clear();
        sAccounts.addAll(account);
        MFSPHelper.setObjectList("sb_all_account", account);
    }

    public static List<SBAccountBean> getAllAccounts() {
        // A non-empty cache is returned directly, so callers receive the shared list itself, and
        // changes they make to it alter the cache.
        if (sAccounts != null && !sAccounts.isEmpty()) {
            return sAccounts;
        }
        // The cache is refilled from storage, but the loaded list object is returned, not the
        // cache.
        List<SBAccountBean> accounts = MFSPHelper.getObjectList("sb_all_account", SBAccountBean.class);
        sAccounts.clear();
        sAccounts.addAll(accounts);
        return accounts;
    }

    /**
     * Returns the email of the first account whose user id matches the stored "sb_id" and whose
     * email is non-null, and only when isGeelyUser is true; in every other case it returns null.
     */
    public static String getMail() {
        String email = null;
        List<SBAccountBean> accounts = getAllAccounts();
        String userId = getUserId();
        for (SBAccountBean account : accounts) {
            if (userId.equals(account.getUserId())) {
                email = account.getEmail();
                if (email != null && isGeelyUser())
                    return email;
            }
        }
        return null;
    }

    /**
     * Works on a copy, so removing from it leaves the cached account list intact.
     */
    public static List<SBAccountBean> getRelateAccounts() {
        List<SBAccountBean> accounts = new ArrayList<SBAccountBean>(getAllAccounts());
        LoginInfo loginInfo = getLoginConfig();
        SBAccountBean newAccount = new SBAccountBean();
        newAccount.setUserId(loginInfo.getmUserInfo().getId());
        // Removes the first element that SBAccountBean's equals considers equal to a bean holding
        // only the current user id; which entries match depends on that equals.
        accounts.remove(newAccount);
        return accounts;
    }

    public static void clearLoginConfig(boolean clearGeelyInfo) {
        // Removing "sb_ssotoken" here makes isLogin return false afterwards, and removing "sb_id"
        // empties getUserId, which also changes the per-user key used by getLastPullTime.
        MFSPHelper.remove("sb_id", "sb_pid", "sb_imno", "sb_name",
                "sb_petname", "sb_avatar", "sb_gender", "sb_ssotoken",
                "sb_crop_id", "sb_crop_name", "sb_corp_type");
        if (clearGeelyInfo) {
            // The "geely_" keys are kept unless the caller asks for them to be cleared, so the
            // saved account and domain can prefill the next login.
            MFSPHelper.remove("geely_token", "geely_token_time","geely_domain", "geely_password","geely_account");
        }
        // Written as false rather than removed, so that getCorpConfig rebuilds both flags as 0.
        MFSPHelper.setBoolean("key_company_is_manager", false);
        MFSPHelper.setBoolean("key_company_is_owner", false);
        // sCorpInfo is reset here, so getCorpConfig rebuilds it from the stored flags, which are
        // now false.
        sCorpInfo = null;
        sLoginInfo = null;
        sAccounts.clear();
    }

    public static boolean isLogin() {
        String token = getToken();
        return !TextUtils.isEmpty(token);
    }

    /**
     * 获取存保存的表情json
     */
    public static FixLengthList<Integer> getSpEmoji() {
        // The stored list is wrapped in a FixLengthList created with the length argument 7.
        List<Integer> list = MFSPHelper.getObjectList("recently_emoji", Integer.class);
        FixLengthList<Integer> entityList = new FixLengthList<Integer>(list, 7);
        // When the list is empty, seven default emoji ids are filled in, so callers always receive
        // a populated list.
        if (entityList.isEmpty()) {
            // 默认最近表情
            entityList.add(Integer.valueOf(2));
            entityList.add(Integer.valueOf(4));
            entityList.add(Integer.valueOf(7));
            entityList.add(Integer.valueOf(8));
            entityList.add(Integer.valueOf(26));
            entityList.add(Integer.valueOf(12));
            entityList.add(Integer.valueOf(81));
        }
        return entityList;
    }

    public static void putSpEmoji(List<Integer> emojiList) {
        MFSPHelper.setObjectList("recently_emoji", emojiList);
    }

    /**
     * 清除企业配置
     */
    public static void clearCorpConfigByCloud() {
        // Removes the IM address, port and base URL keys that getIMIp, getIMPort, getIMHttpUrl and
        // getBaseUrl read.
        MFSPHelper.remove("key_im_port", "im_ip", "key_im_http_url", "key_base_url");
    }

    public static String getIMIp() {
        return MFSPHelper.getString("im_ip");
    }

    public static int getIMPort() {
        return MFSPHelper.getInteger("key_im_port");
    }

    public static String getIMHttpUrl() {
        return MFSPHelper.getString("key_im_http_url");
    }

    public static String getBaseUrl() {
        return MFSPHelper.getString("key_base_url");
    }

    public static void setPortalFusionType(int type) {
        MFSPHelper.setInteger("portal_fusion_type", type);
    }

    public static int getPortalFusionType() {
        return MFSPHelper.getInteger("portal_fusion_type", 0);
    }

    /*
     * 云盘开关、授权和组织id
     * */
    public static void setCloudDiskOpen(boolean open) {
        MFSPHelper.setBoolean(CommConstants.CLOUD_DISK_SWITCH, open);
    }

    public static boolean getCloudDiskOpen() {
        return MFSPHelper.getBoolean(CommConstants.CLOUD_DISK_SWITCH, false);
    }

    public static void setCloudAuth(String authorization) {
        MFSPHelper.setString(CommConstants.CLOUD_DISK_AUTH, authorization);
    }

    public static void clearCloudAuth() {
        MFSPHelper.remove(CommConstants.CLOUD_DISK_AUTH);
    }

    public static String getCloudDiskAuth() {
        return MFSPHelper.getString(CommConstants.CLOUD_DISK_AUTH);
    }

    public static void setCloudOrgId(String orgId) {
        MFSPHelper.setString(CommConstants.CLOUD_DISK_ORGID, orgId);
    }

    public static String getCloudDiskOrgId() {
        return MFSPHelper.getString(CommConstants.CLOUD_DISK_ORGID);
    }

    public static void clearCloudDiskOrgId() {
        MFSPHelper.remove(CommConstants.CLOUD_DISK_ORGID);
    }

    public static void setCloudParentId(String parentId) {
        MFSPHelper.setString(CommConstants.CLOUD_DISK_PARENTID, parentId);
    }

    public static String getCloudDiskParentId() {
        return MFSPHelper.getString(CommConstants.CLOUD_DISK_PARENTID);
    }

    public static void clearCloudDiskParentId() {
        MFSPHelper.remove(CommConstants.CLOUD_DISK_PARENTID);
    }


    /**
     * @param type 多云融合类型
     */
    public static void setPortalMultiType(int type) {
        MFSPHelper.setInteger("portal_fusion_multi_type", type);
    }

    public static int getPortalMultiType() {
        return MFSPHelper.getInteger("portal_fusion_multi_type", 0);
    }

    /**
     * 0 吉利   1 寄云
     * @param type
     */
    public static void setCloudType(int type) {
        MFSPHelper.setInteger("cloud_type", type);
    }

    /**
     * @return 是否是吉利类型融合用户
     */
    public static boolean isGeelyUser(){
        // True whenever "cloud_type" is 0 or unset, since 0 is also the default.
        return 0 == MFSPHelper.getInteger("cloud_type", 0 );
    }

    public static int getCloudType() {
        return MFSPHelper.getInteger("cloud_type", 0);
    }

    public static long getLastPullTime(){
        // The key is scoped per user by appending the current user id; for user id "u1" the key is
        // "lastPullTime_new" followed by "u1".
        long lastPullTime = MFSPHelper.getLong("lastPullTime_new" + getUserId());
        // A stored negative value is clamped to 0, so callers never receive a pull time below 0.
        if(lastPullTime<0)
            lastPullTime = 0;
        return lastPullTime;
    }

    public static void setLastPullTime(long time){
        MFSPHelper.setLong("lastPullTime_new" + getUserId(),time);
    }


    /*读取公共会议账号，密码以AES加密存储*/


    public static String getCommonUserName() {
        return MFSPHelper.getString("common_username", "meeting_user");
    }

    public static String getCommonPassword() {
        // Returned when reading or decryption throws.
        String password = "PASSWORD_PLACEHOLDER";
        try {
            // The stored value is ciphertext; when the key is unset, the encrypted form of the
            // fallback string is passed as the default, so decrypting it yields that same
            // fallback.
            password = AESUtil.decrypt(MFSPHelper.getString("common_password", AESUtil.encrypt("PASSWORD_PLACEHOLDER")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return password;
    }

    /**
     * Held in memory only, default true; it returns to true whenever the process restarts, because
     * nothing persists it.
     */
    static boolean mCanPreView = true;
    public static boolean isShowRedPacket() {
        return mShowRedPacket;
    }

    public static void setShowRedPacket(boolean showRedPacket) {
        mShowRedPacket = showRedPacket;
    }

    /**
     * Like mCanPreView, held only in memory with a default of true; read and written through
     * isShowRedPacket and setShowRedPacket.
     */
    static boolean mShowRedPacket = true;

    public static void setCanPreviewFile(boolean canPreview){
        mCanPreView = canPreview;
    }

    public static boolean getCanPreviewFile(){
        return mCanPreView;
    }

    public static String getPhoneArea(){
        // Prefixes "+" to the stored area code; with the default "86" this gives "+86".
        return "+"+MFSPHelper.getString("phone_area","86");
    }
    public static String getPhoneAreaReal(){
        // Same stored value as getPhoneArea, but without the "+" prefix.
        return MFSPHelper.getString("phone_area","86");
    }public static void setPhoneArea(String phone_area){
         MFSPHelper.setString("phone_area",phone_area);
    }


}

/*
 * Decides from server upgrade data whether this install should upgrade, whether the upgrade is
 * forced, and whether the prompt is shown now; it also draws the upgrade dialog. needUpgrade picks
 * either the gray-release path or the normal path. Each path compares the app's version code with
 * a lower and an upper bound and, for optional upgrades, reads a stored timestamp from MFSPHelper
 * to throttle prompts. The two handle*TipTime methods write those timestamps under the same keys
 * the checks read, storing -1 to reset or the current time after a prompt is shown.
 */
package com.peldetor.common.update;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.briroza.platform.common.R;
import com.briroza.platform.common.utils.DeviceUtil;
import com.briroza.platform.framework.core.file.bean.UpgradeBean;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.view.dialog.PeldetorCustomDialog;
import com.briroza.platform.framework.view.dialog.PeldetorCustomViewFactory;
import com.peldetor.common.entity.UpgradeResult;

public class UpdateUtils {
    // 检测到有一般的更新包，记录检测到更新包的时间点
    public static final String NEED_UPDATE_TIME = "need_update_time";
    // 灰度升级，每天记录一次时间
    public static final String DAILY_GRAY_UPDATE_TIME = "daily_gray_update_time";
    // 灰度升级，只提示一次
    public static final String ONCE_GRAY_UPDATE_TIME = "once_gray_update_time";

    /**
     * 判断是否是升级的包
     */
    public static UpgradeResult needUpgrade(UpgradeBean bean) {
        UpgradeResult result;
        // A user takes the gray path only when gray release is on (flag 1) and they are in the
        // list; all others use the normal bounds.
        if (bean.getIsGrayUpdate() == 1 && bean.isInGrayList()) { // grayUpdate为1表示开启灰度升级，然后判断此用户是否在能升级的灰度名单中，则代表此用户走灰度升级的流程
            result = handleGrayUpdate(bean);
        } else {
            result = handleNormalUpdate(bean);
        }
        return result;
    }

    /**
     * 普通版本更新流程判断
     */
    private static UpgradeResult handleNormalUpdate(UpgradeBean bean) {
        UpgradeResult result = new UpgradeResult();
        // Version bounds arrive as strings; a non-numeric value makes parseInt throw
        // NumberFormatException.
        int downVersion = Integer.parseInt(bean.getDownVersion());
        int upVersion = Integer.parseInt(bean.getUpVersion());
        String downloadUrl = bean.getDownloadUrl();
        String note = bean.getNote();
        boolean isNeedUpgrade = bean.isNeedUpgrade();
        int versionCode = DeviceUtil.getVersionCode();
        result.setGrayUpdate(false); // 默认不是灰度升级
        // Without a URL nothing can be downloaded, so all three flags are cleared whatever the
        // versions are.
        if (TextUtils.isEmpty(downloadUrl)) {
            // 下载地址没有返回，则不进行升级
            result.setForce(false);
            result.setNeed(false);
            result.setShow(false);
        } else {
            result.setUrl(downloadUrl);
            result.setNote(note);
            if (isNeedUpgrade) {
                // Example with downVersion 10 and upVersion 15: version code 12 gets an optional,
                // throttled prompt; 8 is below the minimum and is forced, with the prompt always
                // shown; 15 or higher needs nothing.
                if (versionCode < upVersion && versionCode >= downVersion) {
                    result.setNeed(true);
                    result.setForce(false);
                    // 一天提示一次
                    dealNeedUpdate(result);
                } else if (versionCode < downVersion) {
                    result.setNeed(true);
                    result.setForce(true);
                    result.setShow(true);
                } else {
                    result.setForce(false);
                    result.setNeed(false);
                    result.setShow(false);
                }
            } else {
                result.setForce(false);
                result.setNeed(false);
                result.setShow(false);
            }
        }
        return result;
    }

    /**
     * 灰度升级流程判断
     */
    private static UpgradeResult handleGrayUpdate(UpgradeBean bean) {
        UpgradeResult result = new UpgradeResult();
        int grayDownVersion = Integer.parseInt(bean.getGrayDownVersion());
        int grayUpVersion = Integer.parseInt(bean.getGrayUpVersion());
        String grayDownloadUrl = bean.getGrayDownloadUrl();
        String grayNote = bean.getGrayNote();
        int versionCode = DeviceUtil.getVersionCode();
        result.setGrayUpdate(true);
        // 记录下当前是哪个提示的方式（promptType为0：表示只提醒1次，为1表示每天提醒1次）
        int promptType = bean.getPromptType();
        result.setPromptType(promptType);
        if (TextUtils.isEmpty(grayDownloadUrl)) {
            // 下载地址没有返回，则不进行升级
            result.setForce(false);
            result.setNeed(false);
            result.setShow(false);
        } else {
            result.setUrl(grayDownloadUrl);
            result.setNote(grayNote);
            // Uses the same bounds logic as the normal path with the gray bounds; a forced gray
            // upgrade skips throttling entirely.
            if (versionCode < grayUpVersion && versionCode >= grayDownVersion) {
                result.setNeed(true);
                result.setForce(false);
                if (bean.getPromptType() == 0) {
                    // 只提示一次
                    dealGrayOnceUpdate(result);
                } else if (bean.getPromptType() == 1) {
                    // 一天提示一次
                    dealGrayDailyUpdate(result);
                }
            } else if (versionCode < grayDownVersion) {
                result.setNeed(true);
                result.setForce(true);
                result.setShow(true);
            } else {
                result.setForce(false);
                result.setNeed(false);
                result.setShow(false);
            }
        }
        return result;
    }

    /**
     * 处理不是灰度升级的更新弹窗
     */
    private static void dealNeedUpdate(UpgradeResult result) {
        long lastUpdateTime = MFSPHelper.getLong(NEED_UPDATE_TIME);
        // Zero or negative means no prompt has been shown yet or handleDefaultUpdateTipTime reset
        // the time, so the prompt appears.
        if (lastUpdateTime <= 0) {
            result.setShow(true);
        } else if (System.currentTimeMillis() - lastUpdateTime < 24 * 60 * 60 * 1000) {
            // 在两次提示时间一天之内，则不提示更新弹窗
            result.setShow(false);
        } else if (System.currentTimeMillis() - lastUpdateTime > 24 * 60 * 60 * 1000) {
            // Reached once more than a day has passed: if the prompt was last shown 30 hours ago,
            // 108,000,000 ms exceeds 86,400,000 (24 * 60 * 60 * 1000, within int range), so it
            // shows again.
            result.setShow(true);
        }
    }

    /**
     * 处理灰度升级每天提示一次的更新弹窗
     */
    private static void dealGrayDailyUpdate(UpgradeResult result) {
        long lastUpdateTime = MFSPHelper.getLong(DAILY_GRAY_UPDATE_TIME);
        // Uses the same daily rule as dealNeedUpdate but under its own key, so gray and normal
        // prompts are throttled separately.
        if (lastUpdateTime <= 0) {
            result.setShow(true);
        } else if (System.currentTimeMillis() - lastUpdateTime < 24 * 60 * 60 * 1000) {
            // 在两次提示时间一天之内，则不提示更新弹窗
            result.setShow(false);
        } else if (System.currentTimeMillis() - lastUpdateTime > 24 * 60 * 60 * 1000) {
            result.setShow(true);
        }
    }

    /**
     * 处理灰度升级只提示一次的情况
     */
    private static void dealGrayOnceUpdate(UpgradeResult result) {
        long lastUpdateTime = MFSPHelper.getLong(ONCE_GRAY_UPDATE_TIME);
        // Any recorded time hides the prompt until handleDefaultUpdateTipTime writes -1 back.
        if (lastUpdateTime <= 0) {
            result.setShow(true);
        } else {
            result.setShow(false);
        }
    }

    /**
     * 重置记录升级提示的时间点
     */
    public static void handleDefaultUpdateTipTime(UpgradeResult result) {
        // Picks the key that the matching check reads; a gray result with a prompt type other than
        // 0 or 1 writes nothing.
        if (result.isGrayUpdate()) {
            if (result.getPromptType() == 0) {
                // 只提示一次
                MFSPHelper.setLong(ONCE_GRAY_UPDATE_TIME, -1L);
            } else if (result.getPromptType() == 1) {
                // 一天提示一次
                MFSPHelper.setLong(DAILY_GRAY_UPDATE_TIME, -1L);
            }
        } else {
            MFSPHelper.setLong(NEED_UPDATE_TIME, -1L);
        }
    }

    /**
     * 记录升级弹窗显示当前的时间点
     */
    public static void handleCurrentUpdateTipTime(UpgradeResult result) {
        // Recording the current time starts the one-day window for the daily checks and hides
        // later prompts for the once-only type.
        if (result.isGrayUpdate()) {
            if (result.getPromptType() == 0) {
                // 只提示一次
                MFSPHelper.setLong(ONCE_GRAY_UPDATE_TIME, System.currentTimeMillis());
            } else if (result.getPromptType() == 1) {
                // 一天提示一次
                MFSPHelper.setLong(DAILY_GRAY_UPDATE_TIME, System.currentTimeMillis());
            }
        } else {
            MFSPHelper.setLong(NEED_UPDATE_TIME, System.currentTimeMillis());
        }
    }

    public static void showUpdateDialog(Context context, UpgradeResult bean, PeldetorCustomDialog.OnListener okClick, PeldetorCustomDialog.OnListener closeClick) {
        String note = bean.getNote();
        if (!TextUtils.isEmpty(note)) {
            // Turns each two-character backslash-n sequence in the server note into a real line
            // break; a null or empty note becomes empty text.
            note = note.replace("\\n", "\n");
        } else {
            note = "";
        }
        View customView = new PeldetorCustomViewFactory(context)
                .setViewId(R.layout.dialog_upgrade)
                .setText(R.id.upgrade_content, note)
                .createView();
        // Gray releases relabel the confirm button with the early-access string.
        if (bean.isGrayUpdate() && customView != null) {
            TextView upgrade_ok = customView.findViewById(R.id.upgrade_ok);
            if (upgrade_ok != null) {
                upgrade_ok.setText(context.getString(R.string.early_access));
            }
        }
        // Forced upgrades hide the close button, and because the dialog is not cancelable, the
        // confirm button is the only control left.
        if (bean.isForce()) {
            View imageView = customView.findViewById(R.id.upgrade_close);
            imageView.setVisibility(View.GONE);
        }
        new PeldetorCustomDialog
                .Builder(context)
                .setCustomView(customView)
                .setCancelable(false)
                .setListener(R.id.upgrade_ok, okClick)
                .setListener(R.id.upgrade_close, closeClick)
                .create()
                .show();
    }
}

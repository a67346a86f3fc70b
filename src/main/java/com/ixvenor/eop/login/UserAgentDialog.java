/*
 * Shows a non-cancelable agreement dialog over the current top activity and runs the given action
 * when the user confirms. The dialog text carries three clickable policy phrases, and each one
 * opens its policy in a web page. If a user id is given and a stored flag for that user is already
 * true, no dialog is shown and the action runs at once. Both public overloads lead into one
 * private method and pass no cancel action, so cancel only closes the dialog.
 */
package com.ixvenor.eop.login;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.jallaza.base.route.WebRouter;
import com.jallaza.im.ui.chatting.adapter.link.MyLinkMovementMethod;
import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.framework.function.Action;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.utils.MatchUrlUtil;
import com.briroza.platform.framework.view.dialog.PeldetorCustomDialog;
import com.briroza.platform.framework.view.dialog.PeldetorCustomViewFactory;
import com.peldetor.R;
import com.peldetor.common.AppManager;

public class UserAgentDialog {

    public static void createDialog(String userId, Action action) {
        createDialog(userId, action, null);
    }

    public static void createDialog(Action action) {
        createDialog(null, action, null);
    }

    private static void createDialog(String userId, Action action, Action cancelaction) {
        // The preference key is the user id plus a fixed suffix, e.g. "u42" gives
        // "u42sb_login_policy". A null or empty id always shows the dialog.
        if (!TextUtils.isEmpty(userId) && MFSPHelper.getBoolean(userId + "sb_login_policy", false)) {
            action.run();
            return;
        }
        // Needs a top activity; its strings, color and context build both the view and the dialog.
        Activity topActivity = AppManager.getInstance().getTopActivity();
        String dialogContent = topActivity.getString(R.string.login_protocol_content);
        String userPolicy = topActivity.getString(R.string.login_user_policy);
        String privacyPolicy = topActivity.getString(R.string.login_private_policy);
        String cmccPolicy = topActivity.getString(R.string.login_cmcc_policy);
        int textColor = topActivity.getResources().getColor(R.color.color_408FFF);
        SpannableString contentSpanner;
        // Each call wraps the span built so far, so all three phrases stay clickable within one
        // string.
        contentSpanner = MatchUrlUtil.getClickSpan(dialogContent, userPolicy, textColor, v -> WebRouter.toX5Web(ServerConfig.getUserPolicyUrl()));
        contentSpanner = MatchUrlUtil.getClickSpan(contentSpanner, privacyPolicy, textColor, v -> WebRouter.toX5Web(ServerConfig.getPrivacyPolicyUrl()));
        contentSpanner = MatchUrlUtil.getClickSpan(contentSpanner, cmccPolicy, textColor, v -> WebRouter.toX5Web("https://wap.cmpassport.com/resources/html/contract.html"));
        // The link movement method is set on the same text view so that taps on the spans reach
        // their click handlers.
        View dialogMessageView = new PeldetorCustomViewFactory(topActivity)
                .setViewId(com.ixvenor.eop.test.R.layout.protocol_alert_dialog)
                .setText(R.id.dialog_content, contentSpanner)
                .setMovementMethod(R.id.dialog_content, MyLinkMovementMethod.getInstance())
                .createView();
        new PeldetorCustomDialog.Builder(topActivity)
                .setCustomView(dialogMessageView)
                .setListener(R.id.dialog_confirm, (dialog, v) -> {
                    action.run();
                })
                .setListener(R.id.dialog_cancel, (dialog, v) -> {
                    // Both public overloads pass null here, so cancelling from them only dismisses
                    // the dialog.
                    if (cancelaction != null) {
                        cancelaction.run();
                    }
                    dialog.dismiss();
                })
                .setCancelable(false).create().show();
    }
}

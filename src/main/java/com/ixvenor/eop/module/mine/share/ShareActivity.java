/*
 * Builds one web-link share of the download address and offers it through three buttons. The
 * link's title and thumbnail come from resources, and its description includes the user's name.
 * The WeChat and DingTalk buttons log analytics, then send through the shared ShareAction. The
 * QR-code button opens a separate screen. Activity results go back to the share SDK so the
 * listener can report the outcome.
 */
package com.ixvenor.eop.module.mine.share;

import android.content.Intent;
import android.os.Bundle;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.briroza.platform.common.analytics.module.MineEvent;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.statistics.PeldetorStatistics;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.test.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;

public class ShareActivity extends BaseActivity {
    /**
     * Used in onError. Group 1 captures everything after the label, so the toast shows only that
     * tail of the SDK's message rather than the whole text.
     */
    private static final String REG_ERR_INFO = " 错误信息：(.*)";

    /**
     * Built once in initData and reused by both platform buttons. Each click only swaps the
     * platform before sharing, so the media and callback stay the same.
     */
    private ShareAction mShareAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        TopBar.inflate(this).leftImg(com.peldetor.R.drawable.top_back_black, v -> finish())
                .title(getResources().getString(com.peldetor.R.string.share_method_title));

        // Must run after setContentView, because initData looks up the share buttons in that
        // layout.
        initData();
    }

    private void initData() {
        // The description shows whichever name PetNameUtils picks from the pet name and the
        // display name.
        String shareName = PetNameUtils.showName(CommonHelper.getLoginConfig().getmUserInfo().getPetName(),
                CommonHelper.getLoginConfig().getmUserInfo().getDisplayName());
        HttpUrl httpUrl = HttpUrl.parse(ServerConfig.getDownloadShare());
        // On a null parse this returns before any click listener is set, so no button responds and
        // mShareAction stays null.
        if (httpUrl == null) {
            return;
        }
        UMWeb umWeb = new UMWeb(httpUrl.toString());
        umWeb.setTitle(getResources().getString(com.peldetor.R.string.share_download_title));
        umWeb.setThumb(new UMImage(this, com.peldetor.R.drawable.icon_sb));
        // The resource format string takes shareName as its only argument.
        umWeb.setDescription(String.format(getResources().getString(com.peldetor.R.string.share_download_content), shareName));
        mShareAction = new ShareAction(this).withMedia(umWeb).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                XLog.e(share_media.toString());
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                XLog.e(share_media.toString());
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                XLog.e(throwable);
                Matcher matcher = Pattern.compile(REG_ERR_INFO).matcher(throwable.getMessage());
                // find() rather than matches(), so the label may sit anywhere inside the message.
                if (matcher.find()) {
                    ToastUtils.showTextCenterToast(matcher.group(1));
                } else {
                    // Without the label, the full message is shown unchanged.
                    ToastUtils.showTextCenterToast(throwable.getMessage());
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                XLog.e(share_media.toString());
            }
        });

        findViewById(R.id.share_method_wechat).setOnClickListener(v -> {
            Map<String, Object> maps = new HashMap<>();
            maps.put("function_direction", "消息");
            maps.put("share_type", "微信");
            EventTrace.track(MineEvent.SHARE_DALRIFEN, maps);
            // Only the two platform buttons log this extra statistics event. The QR path records
            // just the trace above.
            PeldetorStatistics.onEvent("Click_WX_Invite24");
            mShareAction.setPlatform(SHARE_MEDIA.WEIXIN).share();
        });
        findViewById(R.id.share_method_dingtalk).setOnClickListener(v -> {
            Map<String, Object> maps = new HashMap<>();
            maps.put("function_direction", "消息");
            maps.put("share_type", "钉钉");
            EventTrace.track(MineEvent.SHARE_DALRIFEN, maps);
            PeldetorStatistics.onEvent("Click_DD_Invite24");
            mShareAction.setPlatform(SHARE_MEDIA.DINGTALK).share();
        });
        findViewById(R.id.share_method_qrcode).setOnClickListener(v ->{
            Map<String, Object> maps = new HashMap<>();
            maps.put("function_direction", "消息");
            maps.put("share_type", "二维码分享");
            EventTrace.track(MineEvent.SHARE_DALRIFEN, maps);
            // Does not touch mShareAction; the QR flow is handled entirely by the other activity.
            QRCodeShareActivity.start(this);
        });
    }

    @Override
    public void showError(String error) {
        // A plain toast, unlike the centred toasts used for share errors.
        ToastUtils.showToast(error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results from apps the share SDK launched back to it, so the listener set in
        // initData receives the outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}

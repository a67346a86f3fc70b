/*
 * Bottom-anchored share sheet that shows a five-column grid of targets and, on a tap, dismisses
 * and routes the chosen item one of three ways. An item with otherType goes to a caller-supplied
 * custom action. An item without a platform goes in-app, through the bean's local action or the
 * router's forward screen. Any other item goes to a Umeng ShareAction for its platform. The
 * platform list and title must be set before the dialog is first created, because onCreate reads
 * them once. The callback receives a platform code and a success flag from the Umeng listener and
 * from the in-app path.
 */
package com.peldetor.common.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briroza.platform.common.R;
import com.briroza.platform.framework.function.BiConsumer;
import com.briroza.platform.framework.function.Consumer;
import com.briroza.platform.framework.utils.JsonUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.common.AppManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareBottomDialog extends AlertDialog implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Applied to Umeng error messages; when the marker is found, only the captured text after it
     * is toasted.
     */
    private static final String REG_ERR_INFO = " 错误信息：(.*)";
    /**
     * A weak reference does not keep the Activity alive; get() may return null, and then
     * initShareAction creates no ShareAction.
     */
    WeakReference<Activity> activityWeakReference;

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Request code used when starting the in-app forward screen for a result.
     */
    public static final int REQUEST_FORWARD = 0x4;
    ShareBean mShareData;
    List<ShareDialogItemBean> mShares;
    BiConsumer<Integer, Boolean> mCallBack;
    Consumer<ShareDialogItemBean> mOtherAction;
    private ShareAction mShareAction;

    /**
     * The theme constructor below leaves mShareData null; both share paths return early while it
     * stays null.
     */
    public ShareBottomDialog(Activity activity, ShareBean shareData) {
        super(activity);
        mShareData = shareData;
        activityWeakReference = new WeakReference<>(activity);
    }

    public ShareBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        // A non-Activity context is stored as a null referent.
        activityWeakReference = new WeakReference<>(context instanceof Activity ? (Activity) context : null);
    }

    /**
     * Once attached, the transparent background and zero decor padding let the layout span the
     * full width at content height, anchored to the bottom with the rising animation.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.bottom_rising);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bottom_dialog);
        // Runs before the adapter is attached, so the ShareAction exists before any item can be
        // tapped.
        initShareAction();
        ShareAdapter shareAdapter = new ShareAdapter(mShares);
        shareAdapter.setOnItemClickListener(this);
        if (!TextUtils.isEmpty(title)) {
            TextView titleText = (TextView) findViewById(R.id.title);
            titleText.setText(title);
        }
        LinearLayout iv_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
        iv_cancel.setVisibility(View.VISIBLE);
        iv_cancel.setOnClickListener(v -> {
            dismiss();
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.search_content_list);
        // The cast relies on the layout giving this RecyclerView a GridLayoutManager; the span
        // count is then fixed at 5 columns.
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanCount(5);
        recyclerView.setAdapter(shareAdapter);

    }

    /**
     * Creates the ShareAction at most once, and only while the Activity is reachable. Its listener
     * reports onStart as success and onError as failure to mCallBack with the mapped code; for
     * example, WEIXIN_CIRCLE at start gives (3, true). onResult and onCancel only log.
     */
    private void initShareAction() {
        if (mShareAction == null && activityWeakReference.get() != null) {
            mShareAction = new ShareAction(activityWeakReference.get()).setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    if (mCallBack != null) {
                        mCallBack.accept(ShareHelper.changeUmengPlatformToDalrifen(share_media), true);
                    }
                    XLog.e(share_media.toString());
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    XLog.e(share_media.toString());
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    if (mCallBack != null) {
                        mCallBack.accept(ShareHelper.changeUmengPlatformToDalrifen(share_media), false);
                    }
                    XLog.e(throwable);
                    Pattern compile = Pattern.compile(REG_ERR_INFO);
                    // Falls back to toString() so the matcher never receives null. A message
                    // containing the marker toasts only the text captured after it; otherwise the
                    // whole message is shown.
                    String message = throwable.getMessage() == null ? throwable.toString() : throwable.getMessage();
                    Matcher matcher = compile.matcher(message);
                    if (matcher.find()) {
                        ToastUtils.showTextCenterToast(matcher.group(1));
                    } else {
                        ToastUtils.showTextCenterToast(message);
                    }
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    XLog.e(share_media.toString());
                }
            });
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        dismiss();
        if (mShares == null) {
            return;
        }
        shareCallBack(mShares.get(position));

    }

    public void setPlatForms(List<ShareDialogItemBean> platForms) {
        mShares = platForms;
    }

    public void setCallBack(BiConsumer<Integer, Boolean> callBack) {
        mCallBack = callBack;
    }

    /**
     * 设置自定义动作
     */
    public void setOtherAction(Consumer<ShareDialogItemBean> otherAction) {
        mOtherAction = otherAction;
    }

    /**
     * otherType is checked first: a non-empty value goes only to mOtherAction and is dropped if
     * none is set. Next, a null platform, as in getDalrifenPlatform items, takes the in-app path.
     * Anything else goes to Umeng.
     */
    private void shareCallBack(ShareDialogItemBean bean) {
        if (!TextUtils.isEmpty(bean.otherType)) {
            if (mOtherAction != null) {
                mOtherAction.accept(bean);
            }
        } else if (bean.sharePlatform == null) {
            //分享到本应用
            peldetorShare();
            // Code 1 is also what changeUmengPlatformToDalrifen returns for unmapped platforms.
            if (mCallBack != null) {
                mCallBack.accept(1, true); //不是友盟，固定给个1
            }
        } else {
            //分享到第三方
            thirdPlatformShare(bean);
        }
    }

    /**
     * 分享到本应用
     */
    private void peldetorShare() {
        // A local action on the bean replaces the router forward entirely. Otherwise image shares
        // send icon as the body with message type 4, and other types send title, a newline and url
        // with type 1; title "A" and url "b" give body "A\nb".
        if (mShareData == null) {
            return;
        }
        if (mShareData.localAction != null) {
            mShareData.localAction.run();
        } else {
            ForwardData forwardData = new ForwardData();
            forwardData.setMsgType(getShareTypeByPeldetor(mShareData.type));
            ForwardData.DataBean dataBean = new ForwardData.DataBean();
            if (mShareData.type == ShareBean.ShareType.image) {
                dataBean.setBody(mShareData.icon);
            } else {
                dataBean.setBody(mShareData.title + "\n" + mShareData.url);
            }
            forwardData.setData(JsonUtils.toJson(dataBean));
            // The ForwardData JSON travels as the "data" extra, and navigation starts from the
            // app's top activity rather than this dialog's Activity.
            ARouter.getInstance().build("/im/ForwardActivity").withString("data", JsonUtils.toJson(forwardData)).navigation(AppManager.getInstance().getTopActivity(), REQUEST_FORWARD);
        }
    }

    /**
     * 分享到第三方
     *
     * @param bean Dialog对应的实体
     */
    private void thirdPlatformShare(ShareDialogItemBean bean) {
        // Picks the media by type. Web wraps url, title and des, with icon_sb as the thumbnail
        // when icon is null. Image prefers the Bitmap over the icon path and is its own thumbnail.
        // Any other type shares only des as text. Results then arrive in the listener from
        // initShareAction.
        if (mShareData == null) {
            return;
        }
        if (mShareData.type == ShareBean.ShareType.web) {
            UMWeb web = new UMWeb(mShareData.url);
            web.setTitle(mShareData.title);//标题
            web.setDescription(mShareData.des);//描述
            UMImage image = mShareData.icon == null ? new UMImage(activityWeakReference.get(), R.drawable.icon_sb) : new UMImage(activityWeakReference.get(), mShareData.icon);
            web.setThumb(image);  //缩略图

            mShareAction.withMedia(web);
        } else {
            if (mShareData.type == ShareBean.ShareType.image) {
                UMImage umImage;
                String imgPath = mShareData.icon;
                if (mShareData.bitmap != null) {
                    umImage = new UMImage(getContext(), mShareData.bitmap);
                } else {
                    umImage = new UMImage(getContext(), imgPath);
                }
                umImage.setTitle(mShareData.title);//标题
                umImage.setDescription(mShareData.des);//描述
                umImage.setThumb(umImage);  //缩略图
                mShareAction.withMedia(umImage);
            } else {
                mShareAction.withText(mShareData.des);
            }

        }
        mShareAction.setPlatform(bean.sharePlatform).share();
    }

    /**
     * 将分享类型转换为转发消息类型
     *
     * @param type ShareType
     * @return image 为 4，其余为 1
     */
    public int getShareTypeByPeldetor(int type) {
        return type == ShareBean.ShareType.image ? 4 : 1;
    }
}

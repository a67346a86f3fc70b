/*
 * Full-screen viewer for a GIF emotion. start puts the URL, name and base64 id into the intent,
 * and onCreate reads them back. It loads the GIF from the URL, or shows a default image when the
 * URL is empty. A long press opens a bottom sheet with a single entry, which rebuilds an emotion
 * message from those three values and hands it to the forward screen.
 */
package com.jallaza.im.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.BasePresenter;
import com.jallaza.base.TopBar;
import com.jallaza.im.R;
import com.jallaza.im.common.utils.SendMessageUtil;
import com.jallaza.im.ui.chatting.entities.javabean.EmotionInfoBean;
import com.jallaza.im.ui.forward.ForwardActivity;
import com.briroza.platform.common.emoji.EmotionSpanUtil;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.view.dialog.PeldetorBottomDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PreGifActivity extends BaseActivity {
    /**
     * Intent extra keys; start and initData must use the same ones.
     */
    private static final String EMOTION_URL = "emotion_url";
    private static final String EMOTION_NAME = "emotion_name";
    private static final String EMOTION_BASE64 = "emotion_base64";
    private ImageView gif;
    private String url;
    private String name;
    private String base64;

    /**
     * Any of the three values may be null; initData and forward fall back when url or base64 is
     * empty.
     */
    public static void start(Context context, String url, String name, String base64) {
        Intent intent = new Intent(context, PreGifActivity.class);
        intent.putExtra(EMOTION_URL, url);
        intent.putExtra(EMOTION_NAME, name);
        intent.putExtra(EMOTION_BASE64, base64);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_gif);
        // initView must run before initData, because initData loads into the gif view that
        // initView finds.
        initView();
        initData();
    }

    private void initView() {
        initTopBar(this);
        gif = findViewById(R.id.gif);
        // Returning true consumes the long press, so no ordinary click follows it.
        gif.setOnLongClickListener(v -> {
            showBottomDialog();
            return true;
        });
    }

    private void initTopBar(Activity mActivity) {
        TopBar.inflate(mActivity)
                .title("")
                .hide(TopBar.RIGHT_IMG)
                .leftImg(com.briroza.platform.common.R.drawable.top_back_blue, v -> {
                    PreGifActivity.this.finish();
                    // The click is reported to analytics after finish has been requested.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
    }


    private void initData() {
        Intent intent = getIntent();
        url = intent.getStringExtra(EMOTION_URL);
        name = intent.getStringExtra(EMOTION_NAME);
        base64 = intent.getStringExtra(EMOTION_BASE64);
        // TextUtils.isEmpty treats null and empty alike, so a missing URL extra shows the default
        // image instead.
        if (!TextUtils.isEmpty(url)) {
            MFImageHelper.setImageViewForGif(url, gif, R.drawable.chat_img_default);
        } else {
            MFImageHelper.setGifImageView(R.drawable.chat_img_default, gif);
        }
    }

    private void showBottomDialog() {
        PeldetorBottomDialog.Builder builder = new PeldetorBottomDialog.Builder(this);
        builder.addSheet(R.string.forward_btn_tip);
        builder.setShadow(true);
        PeldetorBottomDialog dialog = builder.create();
        dialog.show();

        // The sheet holds only the forward entry, so any item click forwards and the position is
        // ignored.
        dialog.setOnItemClickListener((position, item, parent) -> forward());
        dialog.setOnCancelListener(dialog1 -> {

        });

    }

    private void forward() {
        EmotionInfoBean.DataBean data = new EmotionInfoBean.DataBean();
        data.setEmotionName(name);
        // The emotion id is set only when the name is recognised as a GIF; otherwise the bean gets
        // no id.
        if (EmotionSpanUtil.getInstance().isGif(name)) {
            data.setEmotionId(EmotionSpanUtil.getInstance().getGifId(name));
        }

        data.setRemoteUrl(url);
        // A null base64 is replaced by an empty string, and the other text fields are blanked the
        // same way, so the bean holds no nulls.
        if (TextUtils.isEmpty(base64))
            base64 = "";
        data.setBase64Id(base64);
        data.setAdderId("");
        data.setEmotionNameEN("");
        data.setEmotionPackageId("");
        data.setRemarks("");
        ForwardActivity.start(this, SendMessageUtil.getInstance(PreGifActivity.this).getNewSendEmotionMessage("", data));
    }

    @Override
    public void showError(String error) {
        ToastUtils.showToast(error);
    }

    /**
     * No presenter is created for this screen.
     */
    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
}

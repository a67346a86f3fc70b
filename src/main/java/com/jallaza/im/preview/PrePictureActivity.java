/*
 * Shows a full-screen pager of chat images and videos, opening on the message passed in the
 * intent. start hands an optional message list over through the PreMediaDataManager singleton, or
 * clears it when the list is null or empty. onCreate builds the pager, then initData either uses
 * that list or asks the presenter to load messages for the session. refreshViewPage rebuilds
 * mMessages and mFragments side by side, so index i in one always matches index i in the other. A
 * long press opens an action sheet whose chosen item passes through AspectHookManager before
 * clickEvent runs, and onDestroy clears the shared list.
 */
package com.jallaza.im.preview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.BaseFragment;
import com.jallaza.im.R;
import com.jallaza.im.common.utils.MessageUtil;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.preMedia.PreMediaActivity;
import com.jallaza.im.preview.presenter.PrePicturePresenter;
import com.jallaza.im.preview.presenter.PrePicturePresenterImpl;
import com.jallaza.im.ui.forward.ForwardActivity;
import com.jallaza.im.video.ImVideoManager;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.avatar.scan.ScanResultUtils;
import com.briroza.platform.common.imageedit.IMGEditCache;
import com.briroza.platform.common.imagepick.ImagePreManager;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.view.dialog.PeldetorBottomDialog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.util.QRCodeResultBean;
import com.peldetor.util.QRCodeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class PrePictureActivity extends BaseActivity<PrePicturePresenter> implements PrePicturePresenter.PrePictureView {
    private static final String IMG_MESSAGE = "image_message";
    private static final String HIDE_ALL_IMAGE = "hide_all_image";
    /**
     * Static join point for the action-sheet click lambda, set once by the static initializer
     * before any instance exists and reused by every click to build its JoinPoint.
     */
    private static JoinPoint.StaticPart clickJoinPoint;
    private ViewPager mViewPager;

    private List<BaseFragment> mFragments;

    private View mDownloadView;
    /**
     * Position in mMessages and mFragments of the message from the intent; referFragment sets it
     * and showRevoke shifts it.
     */
    private int mCurrentIndex;
    // 当前展示的Fragment的索引
    private int mCurrentNum;
    private List<Message> mMessages;
    private Message mFirstImgMsg;
    
    public static void start(Activity context, Message message) {
        start(context, message, null, false);
    }

    /**
    * @param hideAllImg 用于控制"查看所有图片"按钮的显示隐藏
    */
    public static void start(Activity context, Message message, List<Message> messageList, boolean hideAllImg) {
        Intent intent = new Intent(context, PrePictureActivity.class);
        intent.putExtra(IMG_MESSAGE, message);
        intent.putExtra(HIDE_ALL_IMAGE, hideAllImg);
        // Clearing on a null or empty list keeps an earlier viewer's list from being shown and
        // makes initData fall back to loading by session id.
        if (messageList != null && !messageList.isEmpty()) {
            PreMediaDataManager.getInstance().put(messageList);
        } else {
            PreMediaDataManager.getInstance().clear();
        }

        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_anim_fade_in, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_anim_fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pre_picture);
        initStatus0();
        // initView must run before initData, because refreshViewPage uses mViewPager and
        // mPhotoPagerAdapter.
        initView();
        initData();
    }

    private void initView() {
        mViewPager = findViewById(R.id.viewpager);
        mDownloadView = findViewById(R.id.iv_download);
        mPhotoPagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPhotoPagerAdapter);
        // Keeps two pages on each side of the current one alive, so nearby videos and images are
        // not rebuilt on every swipe.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private boolean mIsScrolled;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mCurrentNum = position;
            }

            @Override
            public void onPageSelected(int position) {
                // Guards against a position beyond the list while the pager still holds pages from
                // before a removal.
                if (mMessages.size() > position) {
                    // Only type 4 messages show the download button; every other type hides it.
                    if (4 == mMessages.get(position).getMsgType()) {
                        mDownloadView.setVisibility(View.VISIBLE);
                    } else {
                        mDownloadView.setVisibility(View.GONE);
                    }
                }
                //播放翻页时非当前视频释放所有视频资源
                if (ImVideoManager.instance().getPlayPosition() != position) {
                    ImVideoManager.releaseAllVideos();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Detects an attempt to swipe past the end: a drag that reaches IDLE without
                // passing through SETTLING means the page did not change. If mCurrentNum is the
                // last index at that moment, a toast says there are no more pictures; with 5
                // messages this happens on page 4.
                switch (state) {
                    case ViewPager.SCROLL_STATE_SETTLING:
                        mIsScrolled = true;
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        if (!mIsScrolled && mMessages.size() - 1 == mCurrentNum) {
                            String indication = getResources().getString(R.string.no_more_pictures);
                            showError(indication);
                        }
                        // Set back to true so a later IDLE without a fresh drag does not repeat
                        // the toast.
                        mIsScrolled = true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        mIsScrolled = false;
                        break;
                }
            }
        });
    }

    private void initData() {
        mFirstImgMsg = getIntent().getParcelableExtra(IMG_MESSAGE);
        mMessages = new ArrayList<>();
        mFragments = new ArrayList<>();
        List<Message> messageList = PreMediaDataManager.getInstance().get();
        // Without a handed-over list, the presenter loads the session's messages, and
        // refreshViewPage is then left to fill the pager.
        if (null == messageList || messageList.isEmpty()) {
            mPresenter.getPictureMessage(mFirstImgMsg.getSessionId());
        } else {
            refreshViewPage(messageList);
        }
        if (getIntent().getBooleanExtra(HIDE_ALL_IMAGE, false)) {
            findViewById(R.id.all_img).setVisibility(View.GONE);
        } else {
            findViewById(R.id.all_img).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected PrePicturePresenter initPresenter() {
        return new PrePicturePresenterImpl(this);
    }

    /**
     * Returns the HD path as stored, or null when the message has none.
     */
    private String getHDImagePath(Message message) {
        if (message.getHdImagePath() != null) {
            return message.getHdImagePath();
        }
        return null;
    }

    private String getImagePath(Message message) {
        return MessageUtil.getImageUri(message);
    }

    /**
     * Handles the download and all-images buttons, then reports every click, including other
     * views, to Sensors Data tracking.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.iv_download) {
            ImagePreManager.saveImage(downLoadPath(), null, null);
        } else if (v.getId() == R.id.all_img) {
            PreMediaActivity.start(this, mFirstImgMsg.getSessionId());
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Chooses the HD path for the current page only when it is non-empty and its cache file
     * already exists, otherwise the regular image URI. It returns an empty string when there are
     * no messages.
     */
    private String downLoadPath() {
        String imagePath = "";
        if (mMessages!=null&&mMessages.size() > 0) {
            boolean isEmpty = TextUtils.isEmpty(mMessages.get(mCurrentNum).getHdImagePath());
            String hdImagePath = mMessages.get(mCurrentNum).getHdImagePath();
            if (!isEmpty && getResultIsloaded(hdImagePath)) {
                imagePath = getHDImagePath(mMessages.get(mCurrentNum));
            } else {
                imagePath = getImagePath(mMessages.get(mCurrentNum));
            }
        }
        return imagePath;
    }

    public boolean getResultIsloaded(String imagePath) {
        // Looks up the local cache file that PreCacheUtil maps this path to; presence there counts
        // as loaded.
        File file = PreCacheUtil.getCacheFile(imagePath);
        return file.exists();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清空缓存的预览数据
        PreMediaDataManager.getInstance().clear();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(msg);
    }

    /**
     * 用消息列表刷新pageAdapter
     */
    @Override
    public void refreshViewPage(List<Message> messageList) {
        // Both lists are cleared and refilled together so that fragment i always belongs to
        // message i, which the page listener, clickEvent and showRevoke rely on.
        mMessages.clear();
        mFragments.clear();
        mMessages.addAll(messageList);
        referFragment();
        // The adapter must learn the new count before setCurrentItem. Because getItemPosition
        // returns POSITION_NONE, every page is rebuilt, and passing false jumps to the page
        // without animation.
        mPhotoPagerAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(mCurrentIndex, false);

        //获取当前显示的Fragment
        try {
            // If the list is empty, get throws IndexOutOfBoundsException; the catch below prints
            // it and leaves the pager empty.
            BaseFragment fragment = mFragments.get(mCurrentIndex);
            //fragment是否为PreVideoFragment类型
            if (fragment instanceof PreVideoFragment) {
                // The video on the opening page starts through the pager's handler 100 ms later,
                // not inside this call.
                mViewPager.postDelayed(((PreVideoFragment) fragment)::playVideoAuto, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据list<message>给Fragment设置数据source
     */
    private void referFragment() {
        // mCurrentIndex changes only when an id matches, so if the intent's message is missing
        // from the list it keeps its previous value, which starts at 0.
        int size = mMessages.size();
        for (int i = 0; i < size; i++) {
            Message message = mMessages.get(i);
            if (TextUtils.equals(message.getMessageId(), mFirstImgMsg.getMessageId())) {
                mCurrentIndex = i;
                if (3 == message.getMsgType()) {
                    mDownloadView.setVisibility(View.GONE);
                }
            }
            // Type 3 messages become PreVideoFragment pages; every other type becomes an image
            // page described by an ImgInfo.
            if (message.getMsgType() == 3) {
                PreVideoFragment fragment = PreVideoFragment.getInstance(i, message);
                fragment.setPresenter(mPresenter);
                mFragments.add(fragment);
            } else {
                ImgInfo imgInfo = new ImgInfo();
                imgInfo.setMsgId(message.getMessageId());
                imgInfo.setSessionId(message.getSessionId());
                imgInfo.setPath(message.getLocalPath());
                imgInfo.setUrl(getImagePath(message));
                imgInfo.setHdImgurl(getHDImagePath(message));
                // Concatenating with an empty string turns the box type into text.
                imgInfo.setBox(message.getBoxType() + "");
                imgInfo.setOriginFileLength(message.getOriginFileLength());
                // Sets a 40-pixel square centred on the screen; on a 1080 by 1920 screen it is
                // (520, 940, 560, 980).
                imgInfo.setBounds(new Rect(ScreenUtils.getScreenWidth(PrePictureActivity.this) / 2 - 20, ScreenUtils.getScreenHeight(PrePictureActivity.this) / 2 - 20,
                        ScreenUtils.getScreenWidth(PrePictureActivity.this) / 2 + 20, ScreenUtils.getScreenHeight(PrePictureActivity.this) / 2 + 20));
                PrePictureFragment fragment = PrePictureFragment.getInstance(imgInfo);
                fragment.setPresenter(mPresenter);
                mFragments.add(fragment);
            }
        }
    }

    @Override
    public void showToast() {
        ToastUtils.showToast(getString(R.string.save_success));
    }

    @Override
    public void showRevoke(Message message) {
        // Stays -1 when no message matches, and in that case the adapter is not refreshed.
        int currentImgIndex = -1;
        for (int i = 0; i < mMessages.size(); i++) {
            Message message1 = mMessages.get(i);
            if (message1.getMessageId().equals(message.getMessageId())) {
                // Revoking the page on screen only shows a toast. A revoked page before it lowers
                // mCurrentIndex by one so it still points at the same message: viewing index 5 and
                // revoking index 2 leaves index 4.
                if (mCurrentIndex == i) {
                    ToastUtils.showToast("消息已撤回");
                } else {
                    if (i <= mCurrentIndex) {
                        mCurrentIndex--;
                    }
                }
                // The message is removed by object and the fragment by index, keeping the two
                // lists aligned.
                mMessages.remove(message1);
                mFragments.remove(i);
                currentImgIndex = i;
            }
        }

        // An empty viewer is closed rather than left blank.
        if (null != mFragments && mFragments.size() == 0) {
            finish();
        } else if (currentImgIndex != -1) {
            mPhotoPagerAdapter.notifyDataSetChanged();
        }
    }

    private PeldetorBottomDialog.Builder builder;
    private QRCodeResultBean mParsedResult;

    /**
     * Three actions are always added, and a fourth scan action only when the decoded QR result has
     * text; sheet positions 0 to 3 match the cases in clickEvent.
     */
    private void showIOSDialog(QRCodeResultBean parsedResult) {
        builder = new PeldetorBottomDialog.Builder(this);
        builder.addSheet(R.string.send_to_colleague);
        builder.addSheet(R.string.edit_picture);
        builder.addSheet(R.string.qrcode_save);

        //增加扫一扫
        if (null != parsedResult && !TextUtils.isEmpty(parsedResult.result)) {
            // Only set here and never cleared, so case 3 acts on the most recent non-empty result.
            mParsedResult = parsedResult;
            builder.addSheet(R.string.qrcode_scan);
        }
        builder.setShadow(true);
        PeldetorBottomDialog dialog = builder.create();
        dialog.show();
        // Each click builds a JoinPoint for this lambda from position, text and view, packs it
        // with the activity into an ItemClickClosure, and hands that to AspectHookManager.
        // clickEvent is reached only through the closure's run.
        dialog.setOnItemClickListener((position, text, view) -> {
            try {
                JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this,
                        new Object[]{Conversions.intObject(position), text, view});
                AspectHookManager aspectHookManager = AspectHookManager.aspectOf();
                Object[] closureArgs = {this, Conversions.intObject(position), text, view, joinPoint};
                aspectHookManager.onLambdaClickLitener(new ItemClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // Any throwable, checked ones included, propagates unchanged through rethrow.
                throw rethrow(throwable);
            }
        });
    }

    /**
     * Every action works on mCurrentNum, the page on screen, not on the message the viewer opened
     * with.
     */
    private void clickEvent(int position) {
        switch (position) {
            case 0:
                EventTrace.track("msg_detail_picture_detail_operate", "operate_type", "发送给联系人");
                //转发图片
                ForwardActivity.start(PrePictureActivity.this, mMessages.get(mCurrentNum));
                break;
            case 1:
                EventTrace.track("msg_detail_picture_detail_operate", "operate_type", "编辑");
                //编辑图片
                ImagePreManager.toEdit(PrePictureActivity.this, downLoadPath(),
                        3, IMG_EDIT_CODE);
                break;
            case 2:
                EventTrace.track("msg_detail_picture_detail_operate", "operate_type", "保存图片");
                ImagePreManager.saveImage(downLoadPath(), null, null);
                break;
            case 3:
                EventTrace.track("msg_detail_picture_detail_operate", "operate_type", "扫一扫");
                if (null != mParsedResult) {
                    ScanResultUtils.handleJump(mParsedResult);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMG_EDIT_CODE) {
            // The edit cache is released whatever the result, and a successful edit also closes
            // the viewer.
            IMGEditCache.getInstance().release();
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public void onLongClick(Bitmap result) {
        // The long-pressed bitmap goes through QRCodeUtils.decodeBitmapResult, and a null or empty
        // result only leaves the scan action out of the sheet.
        showIOSDialog(QRCodeUtils.decodeBitmapResult(result));
    }

    @Override
    public void onClick() {
        finish();
    }

    // 在不声明受检异常的情况下重新抛出任意Throwable
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final int IMG_EDIT_CODE = 10000;

    private PhotoPagerAdapter mPhotoPagerAdapter;

    /**
     * Serves pages straight from mFragments instead of creating them, and reports a count of 0
     * while that list is null.
     */
    private class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        FragmentManager mFragmentManager;

        PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
            mFragmentManager = fm;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getCount() {
            return mFragments == null ? 0 : mFragments.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes each notifyDataSetChanged drop and re-add every page, which refreshViewPage
            // and showRevoke need because they replace or shift fragments.
            return POSITION_NONE;
        }
    }

    /**
     * Target of ItemClickClosure.run; only position is used, while text, view and the join point
     * are ignored.
     */
    static final void onItemClickBody(PrePictureActivity prePictureActivity, int position, String text, View view, org.aspectj.lang.JoinPoint joinPoint) {
        prePictureActivity.clickEvent(position);
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PrePictureActivity.java", PrePictureActivity.class);
        // Describes the lambda lambda$showIOSDialog$0, which takes position, text and view and
        // returns void, as the method-execution point for sheet clicks.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$showIOSDialog$0", "com.jallaza.im.preview.PrePictureActivity", "int:java.lang.String:android.view.View", "position:text:view", "", "void"), 337);
    }
}

/*
 * Builds an emoji panel inside the given parent: a two-page pager, tab icons that switch pages, a
 * delete key and popup previews shown on long press. Page 0 holds the built-in emoji, whose clicks
 * insert the emoji's text into the bound EditText and re-apply spans. Page 1 holds custom images
 * when hasCustom is true; position 0 there opens the image picker and other positions pass their
 * pair to the registered listener. The pager's cancel hook closes both preview popups when a touch
 * moves past the slop or ends. Until bindEditTextView supplies a field, item clicks and the delete
 * key do nothing.
 */
package com.briroza.platform.common.emoji.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briroza.platform.common.R;
import com.briroza.platform.common.emoji.EmotionSpanUtil;
import com.briroza.platform.common.emoji.SimpleTextWater;
import com.briroza.platform.common.emoji.adapter.EmojiPagerAdapter;
import com.briroza.platform.common.emoji.data.EmotionDataManager;
import com.briroza.platform.common.imagepick.ImagePickManager;
import com.briroza.platform.common.imagepick.ImagePickOption;
import com.briroza.platform.framework.function.BiConsumer;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.view.popupwindow.CommonPopupWindow;
import com.peldetor.common.AppManager;
import com.peldetor.util.aspect.CanDoubleClick;

import java.util.Arrays;
import java.util.List;

public class EmotionView {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, passed to the picker as the size cap for a new custom
     * image.
     */
    public final static long EMOTION_MAX_FILE_SIZE = 10 * 1024 * 1024;

    /**
     * Typed as TouchViewPager rather than ViewPager because initViewPager needs
     * setCancelPopListener.
     */
    TouchViewPager mViewPager;
    private Context mContext;
    private EmotionDataManager mDataManager;
    private ImageView mPreview;
    private ImageView mNoramlPreView;
    private ImageView mIvDeleteEdit;
    private ImageView mIvCollectionEmoji;
    private ImageView mIvNormalEmoji;
    private ImageView mSystem;
    private TextView mImageName;
    private EmojiPagerAdapter mPagerAdapter;
    private CommonPopupWindow mPopupWindow;
    private CommonPopupWindow mNormalPopupWindow;
    /**
     * Set by bindEditTextView; while null, itemClick and the delete key return at once.
     */
    EditText mEditText;


    /**
     * Receives the first and second values of a custom list entry when a non-zero custom position
     * is clicked.
     */
    private BiConsumer<String, String> mClickListener;
    private View root = null;
    /**
     * 0xd0 is 208; it goes with the picker launch in goCustomerAdd.
     */
    public static final int REQUEST_CODE_EMOTION_PICTURE = 0xd0;

    public EmotionView(ViewGroup parent, boolean hasCustom) {
        if (parent == null) {
            throw new NullPointerException("emoji表情的父控件不能传null");
        }

        mContext = parent.getContext();
        mDataManager = EmotionDataManager.getInstance();
        // With attachToRoot true the layout is added to parent and inflate returns parent itself,
        // so root and getRoot() refer to the parent, not the inflated layout.
        root = LayoutInflater.from(mContext).inflate(R.layout.emotion_view, parent, true);
        initView(hasCustom, root);

    }


    private void initView(boolean hasCustom, View root) {

        mViewPager = root.findViewById(R.id.emotion_view_pager);

        mIvDeleteEdit = root.findViewById(R.id.iv_delete_edit);
        mIvDeleteEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            @CanDoubleClick
            public void onClick(View v) {
                if (mEditText == null) {
                    return;
                }

                // Sends a single DEL key-down, which removes text the way the soft keyboard's
                // backspace does; no key-up is sent.
                mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }
        });


        mIvCollectionEmoji = root.findViewById(R.id.iv_collection_emoji);
        mIvNormalEmoji = root.findViewById(R.id.iv_normal_emoji);

        // Page 0 is the built-in emoji and page 1 the custom images; the click handlers below rely
        // on these same indices.
        mIvCollectionEmoji.setOnClickListener(view -> mViewPager.setCurrentItem(1));

        mIvNormalEmoji.setOnClickListener(view -> mViewPager.setCurrentItem(0));

        mSystem = root.findViewById(R.id.emotion_system);
        mSystem.setOnClickListener(view -> ARouter
                .getInstance().build("/im/ExpressionManagerActivity")
                .navigation());

        // Only the tab and the management button are hidden here; the adapter also receives
        // hasCustom.
        if (!hasCustom) {
            mIvCollectionEmoji.setVisibility(View.GONE);
            mSystem.setVisibility(View.GONE);
        }

        initViewPager(hasCustom);
    }

    private void initViewPager(boolean hasCustom) {

        mPagerAdapter = new EmojiPagerAdapter(mDataManager, hasCustom);

        mViewPager.setAdapter(mPagerAdapter);

        mPagerAdapter.setOnItemClick(this::itemClick);

        mPagerAdapter.setOnItemLongClick(this::itemLongClick);

        // Keeps the tabs in step with swipes as well as tab clicks: delete is shown only on page
        // 0, the management button only on page 1.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mIvCollectionEmoji.setSelected(position == 1);
                mIvNormalEmoji.setSelected(position == 0);

                mIvDeleteEdit.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                mSystem.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            }
        });
        mViewPager.setCurrentItem(0);

        // Setting this hook also reads touchSlop in TouchViewPager; both popups close on a move
        // past the slop, on touch up and on cancel.
        mViewPager.setCancelPopListener(() -> {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
            if (mNormalPopupWindow != null) {
                mNormalPopupWindow.dismiss();
            }

        });

        // Sets the initial tab state directly instead of relying on the page listener.
        mIvCollectionEmoji.setSelected(false);
        mIvNormalEmoji.setSelected(true);

    }


    /**
     * On page 0 the position indexes the drawables and names directly; on the custom page position
     * 0 is the add tile and gets no preview, and other positions preview the entry's second value
     * as a GIF.
     */
    private void itemLongClick(View view, Integer position) {
        if (mViewPager.getCurrentItem() == 0) {
            Drawable drawable = mDataManager.getDrawables().get(position);
            showDrawablePreview(drawable, view, mDataManager.getEmojiName(position, false));

        } else {//自定义
            if (position == 0) {
                //点击添加
            } else {//展示图片
                String path = mDataManager.getCustomList().get(position).second;
                showGifPreview(path, view);
            }
        }
    }

    /**
     * The argument is the adapter position on the current page.
     */
    private void itemClick(Integer integer) {
        if (mEditText == null) {
            return;
        }

        if (mViewPager.getCurrentItem() == 0) {
            mEditText.requestFocus();
            String textValue = mDataManager.getEmojiName(integer, true);
            Editable editable = mEditText.getText();
            // Counts the whole field plus the new name, so 995 existing characters plus a
            // 5-character name gives 1000 and is rejected with a toast.
            int len = editable.length() + textValue.length();
            if (len >= 1000) {
                //超过1000个字符，提示
                ToastUtils.showToast(mContext.getString(R.string.edit_max_text));
                return;
            }

            int start = mEditText.getSelectionStart();

            // editable is the same object returned by getText(), so the toString() on the next
            // line already contains the inserted name.
            mEditText.getText().insert(start, textValue);

            // Spans are rebuilt over the whole text; setText resets the cursor, so the next step
            // restores it after the insert, e.g. start 3 with a 4-character name puts it at 7.
            SpannableString spannable = EmotionSpanUtil.getInstance().getMotionSpannable(editable.toString(), mEditText);
            mEditText.setText(spannable);
            //设置mEditText新的光标所在位置
            mEditText.setSelection(start + textValue.length());

            // The recent list is written out by saveRecentlyEmoji when switchChangeRefresh(false)
            // is called.
            mDataManager.addRecently(integer);

        } else {//自定义
            if (integer == 0) {
                //跳转添加
                goCustomerAdd();
            } else {
                //发送gif
                if (mClickListener != null) {
                    List<Pair<String, String>> customList = mDataManager.getCustomList();
                    String first = customList.get(integer).first;
                    String second = customList.get(integer).second;
                    mClickListener.accept(first, second);
                }
            }
        }


    }

    private void goCustomerAdd() {
        // Single selection, capped at EMOTION_MAX_FILE_SIZE; the picker is opened from the top
        // activity, so its result goes there with REQUEST_CODE_EMOTION_PICTURE rather than to this
        // class.
        List<Integer> imageTypeList = Arrays.asList(0, 1, 2, 3);

        ImagePickOption option = new ImagePickOption.Builder()
                .setMediaType(1)
                .setImageTypes(imageTypeList)
                .setMultiSelect(false)
                .setMaxLength(EMOTION_MAX_FILE_SIZE)
                .create();

        ImagePickManager.getInstance().openImage(AppManager.getInstance().getTopActivity(), option, REQUEST_CODE_EMOTION_PICTURE);

    }


    //================================提供方法给外部使用==================================================================================================
    public void setDeleteEnable(boolean enable) {
        // Icon and enabled state change together; bindEditTextView calls this on every text
        // change.
        if (mIvDeleteEdit != null) {
            mIvDeleteEdit.setImageResource(enable ? R.drawable.emoji_delete_tab : R.drawable.emoji_delete_unable_tab);
            mIvDeleteEdit.setEnabled(enable);
        }
    }

    private void showGifPreview(String url, View view) {

        // The popup is created once; mPreview is filled in by the popup's view callback, not here.
        if (mPopupWindow == null) {
            initPopupWindow();
        }

        if (!TextUtils.isEmpty(url)) {
            MFImageHelper.setGifImageView(url, mPreview);
        }

        int[] location = new int[2];
        view.getLocationInWindow(location);
        //以这个控件的中心点为基准，进行偏移
        int xOffset = location[0] + view.getWidth() / 2 - ScreenUtils.dp2px(mContext, 110) / 2;
        int yOffset = location[1] - ScreenUtils.dp2px(mContext, 120);
        mPopupWindow.showAtLocation(view,
                Gravity.NO_GRAVITY, xOffset, yOffset);

    }

    private void showDrawablePreview(Drawable url, View view, String name) {

        if (mNormalPopupWindow == null) {
            initNormalPopupWindow();
        }

        if (url != null) {
            mNoramlPreView.setImageDrawable(url);
        }

        mImageName.setText(name);

        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Places the 64dp × 120dp popup 6dp left of the item and 80dp above its top.
        int xOffset = location[0] - ScreenUtils.dp2px(mContext, 6);
        int yOffset = location[1] - ScreenUtils.dp2px(mContext, 80);
        mNormalPopupWindow.showAtLocation(view,
                Gravity.NO_GRAVITY, xOffset, yOffset);

    }

    private void initPopupWindow() {

        mPopupWindow = new CommonPopupWindow.Builder(mContext)
                .setView(R.layout.gif_preview_layout)
                .setWidthAndHeight(ScreenUtils.dp2px(mContext, 110), ScreenUtils.dp2px(mContext, 110))
                .setViewOnclickListener((view, layoutRes) -> {

                    if (mPreview == null) {
                        mPreview = view.findViewById(R.id.iv_preview);
                    }

                }).setOutsideTouchable(true).create();

    }

    private void initNormalPopupWindow() {
        mNormalPopupWindow = new CommonPopupWindow.Builder(mContext)
                .setView(R.layout.drawable_preview_layout)
                .setWidthAndHeight(ScreenUtils.dp2px(mContext, 64), ScreenUtils.dp2px(mContext, 120))
                .setViewOnclickListener((view, layoutRes) -> {
                    mNoramlPreView = view.findViewById(R.id.iv_preview);
                    mImageName = view.findViewById(R.id.tv_emoji_name);
                }).setOutsideTouchable(true).create();
    }

    /**
     * Stores the list in the shared data manager, then redraws the custom page.
     */
    public void setCustomerData(List<Pair<String, String>> customList) {
        mDataManager.setCustomerEmotion(customList);
        refreshData();
    }

    public void refreshData() {
        if (mPagerAdapter != null) {
            mPagerAdapter.refreshCustom(mDataManager);
        }
    }

    /**
     * Passing null clears the bound field and returns without adding a listener.
     */
    public void bindEditTextView(EditText editText) {
        mEditText = editText;
        if (mEditText == null) {
            return;
        }
        mEditText.addTextChangedListener(new SimpleTextWater() {
            @Override
            public void afterTextChanged(Editable s) {
                setDeleteEnable(!TextUtils.isEmpty(s));
            }
        });

        // Sets the delete key for the text already present, since the watcher fires only on later
        // changes.
        setDeleteEnable(!TextUtils.isEmpty(mEditText.getText()));
    }

    /**
     * Showing the panel refreshes the adapter; hiding it saves the recent emoji. Either way the
     * cursor stays where it was and the field takes focus.
     */
    public void switchChangeRefresh(boolean isShow) {
        if (isShow) {
            mPagerAdapter.refresh();
        } else {
            mDataManager.saveRecentlyEmoji();
        }

        if (mEditText != null) {
            mEditText.requestFocus();
            int index = mEditText.getSelectionStart();
            mEditText.setSelection(index);
        }

    }

    public void setCustomImageClickListener(BiConsumer<String, String> clickListener) {
        mClickListener = clickListener;
    }

    public View getRoot() {
        return root;
    }

    public TouchViewPager getViewPager() {
        return mViewPager;
    }
}

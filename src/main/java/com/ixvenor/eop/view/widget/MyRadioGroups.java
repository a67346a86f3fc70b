package com.ixvenor.eop.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.constants.Global;
import com.briroza.platform.framework.view.count.CountView;
import com.ixvenor.eop.test.R;
import com.ixvenor.eop.utils.RadioBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Bottom tab bar. Tabs are built in tagsWithCommunity order, so getIndex gives the child index
 * only while no earlier tab has been removed by hideTab.
 */
public class MyRadioGroups extends FrameLayout implements View.OnClickListener {
    private static String TAG = MyRadioGroups.class.getSimpleName();
    /**
     * Minimum gap in ms between redClick callbacks.
     */
    private static final int TIME = 5000;
    public static final int NOTICE = 1;
    public static final int TODO = 2;
    public static final int WORK_BENCH = 3;
    public static final int ADDRESS = 5;

    private LinearLayout bottomsll;
    // 与社区相关
    private int[] tagsWithCommunity = new int[]{NOTICE, TODO, WORK_BENCH, ADDRESS};
    /**
     * Row 0 holds selected icons, row 1 normal icons; columns follow tagsWithCommunity order.
     */
    private final int[][] icons1 = new int[][]{new int[]{R.drawable.notice_active_bottombar, R.drawable.todo_active_bottombar,
            R.drawable.work_bench_active_bottombar, R.drawable.address_active_bottombar},
            new int[]{R.drawable.notice_bottombar, R.drawable.todo_bottombar, R.drawable.work_bench_bottombar,
                    R.drawable.address_bottombar}};
    /**
     * Both label arrays are index-aligned with tagsWithCommunity.
     */
    private String[] chWithCommunity1 = new String[]{"消息", "待办", "工作台", "通讯录"};
    private final String[] engWithCommunity1 = new String[]{"Chat", "待办", "工作台", "Address Book"};
    private CountView conversationCount;
    private LinearLayout conversation;
    /**
     * Must be set before any tab is clicked or check is called; onClick uses it without a null
     * check.
     */
    private RadioClickListener radioClickListener;

    public MyRadioGroups(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * Acts as a tap on the tab for a NOTICE to ADDRESS constant, so the listener and tracking both
     * run; unknown values are ignored.
     */
    public void check(int position) {
        int index = getIndex(position);
        //点击事件
        if (index >= 0) {
            bottomsll.getChildAt(index).callOnClick();
        }
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.main_bottom_layout, this);
        bottomsll = findViewById(R.id.main_bottom_ll);
        getLocalTheme();
    }

    /**
     * Starts at construction time, so clicks in the first 5 s never fire redClick.
     */
    private long currentTimeMillis = System.currentTimeMillis();

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The tag is set in creatCommon from RadioBean.getTag.
        String tagStr = (String) v.getTag(R.id.item_bottom_key);
        for (int i = 0, a = tagsWithCommunity.length; i < a; i++) {
            if (String.valueOf(tagsWithCommunity[i]).equals(tagStr)) {
                radioClickListener.radioClick((String) v.getTag(R.id.item_bottom_key), v,
                        i, tagsWithCommunity[i]);
                EventTrace.track("module_tab_switch", "tab_name", chWithCommunity1[i]);
            }
        }
        //控制红点显示的时间
        long l = System.currentTimeMillis();
        // Example: clicks 6 s and 8 s after the last call; only the first fires redClick and
        // restarts the 5 s window.
        if ((l - currentTimeMillis) > TIME) {
            radioClickListener.redClick();
            currentTimeMillis = l;
        }


        // Reports the click to Sensors Analytics auto-tracking.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 隐藏指定tab
     */
    public void hideTab(int position) {
        int index = getIndex(position);
        if (index >= 0) {
            // Later children shift left by one, so their indices no longer match
            // tagsWithCommunity.
            bottomsll.removeViewAt(index);
        }
    }

    private int getIndex(int position) {
        int index = -1;
        // No break; with unique tags the last match is the only one. Returns -1 when nothing
        // matches.
        for (int i = 0; i < tagsWithCommunity.length; i++) {
            if (tagsWithCommunity[i] == position) {
                index = i;
            }
        }
        return index;
    }

    public void resetStatus() {
        for (int i = 0, a = bottomsll.getChildCount(); i < a; i++) {
            // Relies on item_main_bottom: a RelativeLayout at child 0 and a TextView at child 1.
            LinearLayout children = (LinearLayout) bottomsll.getChildAt(i);
            RelativeLayout llll = (RelativeLayout) children.getChildAt(0);
            TextView tv = (TextView) children.getChildAt(1);
            tv.setSelected(false);
            for (int b = 0, j = llll.getChildCount(); b < j; b++) {
                View v = llll.getChildAt(b);
                v.setSelected(false);
            }
        }
    }

    public void changeStatus(View v) {
        // Clears every tab first so only v stays highlighted.
        resetStatus();
        ImageView iv = v.findViewById(R.id.iv_bottom_big);
        TextView tv = v.findViewById(R.id.tv_bottom);
        iv.setSelected(true);
        tv.setSelected(true);
    }

    public void setDefaultStatus() {
        resetStatus();
        // Child 0 is the first tab.
        LinearLayout conversation = (LinearLayout) bottomsll.getChildAt(0);
        ImageView iv = conversation.findViewById(R.id.iv_bottom_big);
        TextView tv = conversation.findViewById(R.id.tv_bottom);
        iv.setSelected(true);
        tv.setSelected(true);
    }

    /**
     * Must run before setConversationCount or changeToConversation, which use the fields it sets;
     * getLocalTheme calls it after building the tabs.
     */
    public void getConversaitonView() {
        //默认第0个选中
        conversation = (LinearLayout) bottomsll.getChildAt(getIndex(NOTICE));
        conversationCount = conversation.findViewById(R.id.count_bottom);
        conversationCount.setSmall(true);
    }

    public void setConversationCount(Long count) {
        conversationCount.setVisibility(View.VISIBLE);
        // count must not be null; values beyond the int range are narrowed by intValue.
        conversationCount.setCount(count.intValue());
    }

    public void setNewFriendReqsCount(int count) {
        // Looks up by array position; if an earlier tab was hidden, this child is a different tab
        // or null.
        View view = bottomsll.getChildAt(getIndex(ADDRESS));
        CountView cv = view.findViewById(R.id.count_bottom);
        cv.setSmall(true);
        if (count > 0) {
            cv.setVisibility(View.VISIBLE);
            cv.setCount(count);
        } else {
            cv.setVisibility(View.GONE);
        }
    }

    public void changeToConversation() {
        changeStatus(conversation);
    }

    public void setOnRadioClickListener(RadioClickListener onRadioClickListener) {
        this.radioClickListener = onRadioClickListener;

    }


    //--------主题相关------
    private void changeLanguage(TextView tv, String ch, String eng) {
        // Any English locale such as en_US matches because its string starts with "en"; every
        // other locale shows Chinese.
        if (Global.getsLocale().toString().startsWith(Locale.ENGLISH.toString())) {
            tv.setText(eng);
        } else {
            tv.setText(ch);
        }
    }

    /**
     * Replaces the tabs with the given ones, in order. Each tab's tag is the flag radioClick
     * reports for it, and the first tab starts selected.
     */
    public void setTabs(List<RadioBean> dataList) {
        tagsWithCommunity = new int[dataList.size()];
        chWithCommunity1 = new String[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            tagsWithCommunity[i] = Integer.parseInt(dataList.get(i).getTag());
            chWithCommunity1[i] = dataList.get(i).getChName();
        }
        creatThemeBottemLayout(dataList);
        setDefaultStatus();
        getConversaitonView();
    }

    public void getLocalTheme() {
        List<RadioBean> dataList = new ArrayList<>();
        for (int i = 0, a = tagsWithCommunity.length; i < a; i++) {
            RadioBean radioBean = new RadioBean();
            radioBean.setListDrawable(drawableToStateList(icons1[0][i], icons1[1][i]));
            radioBean.setChName(chWithCommunity1[i]);
            radioBean.setEngName(engWithCommunity1[i]);
            radioBean.setTag(String.valueOf(tagsWithCommunity[i]));
            dataList.add(radioBean);
        }
        //1加载布局
        creatThemeBottemLayout(dataList);
        //控制第一个高亮
        setDefaultStatus();
        //设置会话未读数接口
        getConversaitonView();
    }

    private void creatThemeBottemLayout(List<RadioBean> arrayList) {
        bottomsll.removeAllViews();
        //循环创建底部条目
        for (RadioBean radioBean : arrayList) {
            creatCommon(radioBean);
        }
    }

    private void creatCommon(RadioBean radioBean) {
        LinearLayout menuItemLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_main_bottom, bottomsll, false);
        // Weight 1 with equal params makes all tabs share the bar width evenly.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        menuItemLayout.setLayoutParams(layoutParams);
        ImageView iv = menuItemLayout.findViewById(R.id.iv_bottom_big);
        TextView tv = menuItemLayout.findViewById(R.id.tv_bottom);
        CountView countView = menuItemLayout.findViewById(R.id.count_bottom);
        ImageView iv_mute_red = menuItemLayout.findViewById(R.id.iv_mute_red);

        iv.setImageDrawable(radioBean.getListDrawable());
        if (!TextUtils.isEmpty(radioBean.getClickPic()) && !TextUtils.isEmpty(radioBean.getUnclickPic())) {
            loadIcons(iv, radioBean.getClickPic(), radioBean.getUnclickPic());
        }
        changeLanguage(tv, radioBean.getChName(), radioBean.getEngName());

        countView.setVisibility(View.GONE);
        iv_mute_red.setVisibility(View.GONE);

        menuItemLayout.setTag(R.id.item_bottom_key, radioBean.getTag());
        // All tabs route through onClick, which tells them apart by their tag.
        menuItemLayout.setOnClickListener(this);
        bottomsll.addView(menuItemLayout);
    }


    /**
     * Swaps in the icons from the two URLs once both have loaded; if either fails the local icons
     * stay.
     */
    private void loadIcons(ImageView iv, String clickPic, String unclickPic) {
        Glide.with(this).load(clickPic).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable selected, @Nullable Transition<? super Drawable> transition) {
                Glide.with(MyRadioGroups.this).load(unclickPic).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable normal, @Nullable Transition<? super Drawable> transition) {
                        StateListDrawable drawable = new StateListDrawable();
                        drawable.addState(new int[]{android.R.attr.state_selected}, selected);
                        drawable.addState(new int[]{-android.R.attr.state_selected}, normal);
                        iv.setImageDrawable(drawable);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public StateListDrawable drawableToStateList(int id, int id2) {
        StateListDrawable drawable = new StateListDrawable();
        int pressed = android.R.attr.state_selected;
        // Order matters: the first matching state wins, so the selected drawable goes before the
        // negated one.
        drawable.addState(new int[]{pressed}, getResources().getDrawable(id));
        // A negative attribute means "not selected".
        int normal = -android.R.attr.state_selected;
        drawable.addState(new int[]{normal}, getResources().getDrawable(id2));
        return drawable;
    }

    public interface RadioClickListener {
        void radioClick(String tag, View view, int index, int flag);

        void redClick();
    }

}

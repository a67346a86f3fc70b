package com.jallaza.todo.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.todo.R;
import com.jallaza.todo.data.bean.TodoMember;
import com.jallaza.todo.detail.handler.ModifyMemberType;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.module.selector.domain.SelectManager;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.dialog.DialogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 成员列表
 */

public class TodoMemberActivity extends BaseActivity<TodoMemberPresenter> implements TodoMemberPresenter.TodoMemberView {

    @BindView(R.id.todo_member_not_finish)
    TextView mUnFinish;
    @BindView(R.id.todo_member_finish)
    TextView mFinish;
    @BindView(R.id.todo_member_indicator)
    View mIndicator;
    @BindView(R.id.todo_member_view_pager)
    ViewPager mViewPager;

    private static final String TODO_ID = "mTodoId";
    private static final String IS_CREATE = "isCreate";
    private static final String IS_DELETE = "isDelete";
    /**
     * onActivityResult matches this code to recognise the selector's result.
     */
    private static final int ADD_MEMBER_REQUEST_CODE = 8888;

    private int mScreenWidth;
    private TodoMemberAdapter mAdapter;
    private TopBar mTopBar;
    private String mTodoId;
    private MemberViewPagerFragment mUnFinishFragment, mFinishFragment;
    private boolean mIsCreate = false;
    private boolean mIsDelete = false;

    public static void start(Activity activity, String todoId, boolean isCreate, boolean isDelete, int requestCode) {
        Intent intent = new Intent(activity, TodoMemberActivity.class);
        intent.putExtra(TODO_ID, todoId);
        intent.putExtra(IS_CREATE, isCreate);
        intent.putExtra(IS_DELETE, isDelete);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // With null saved state and an onSaveInstanceState that writes nothing, the fragments
        // built in initView are the ones the pager shows.
        super.onCreate(null);
        setContentView(R.layout.activity_todo_member);
        ButterKnife.bind(this);
        initParams();
        initTopBar(this);
        initView();
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    private void initParams() {
        this.mTodoId = getIntent().getStringExtra(TODO_ID);
        this.mIsCreate = getIntent().getBooleanExtra(IS_CREATE, false);
        this.mIsDelete = getIntent().getBooleanExtra(IS_DELETE, false);
    }

    private void initTopBar(Activity activity) {
        this.mTopBar = TopBar.inflate(activity);
        this.mTopBar.leftImg(com.briroza.platform.common.R.drawable.top_back_blue, view -> {
            this.onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }).title(R.string.todo_detail_handler).hide(10);
    }

    public void initView() {
        //屏幕宽度
        mScreenWidth = ScreenUtils.getScreenWidth(this);
        List<Fragment> fragments = new ArrayList<>();
        mUnFinishFragment = MemberViewPagerFragment.newInstance(mTodoId, MemberViewPagerFragment.Status.UN_FINISH, mPresenter, mIsCreate && !mIsDelete);
        mFinishFragment = MemberViewPagerFragment.newInstance(mTodoId, MemberViewPagerFragment.Status.FINISH, mPresenter, false);
        fragments.add(mUnFinishFragment);
        fragments.add(mFinishFragment);

        mAdapter = new TodoMemberAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        this.addListener();
        mViewPager.setCurrentItem(0);
        selectUnFinish();
        // Counts show zero until the first member list arrives.
        mUnFinish.setText(String.format(getResources().getString(R.string.todo_handler_not_finished), 0));
        mFinish.setText(String.format(getResources().getString(R.string.todo_handler_finished), 0));
    }

    private void addListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Page 0 slides the indicator from the first quarter of the screen by half the
                // scroll offset. Page 1 uses the third quarter, and the offset is subtracted.
                if (position == 0) {
                    setIndicator(1, positionOffsetPixels);
                } else if (position == 1) {
                    setIndicator(3, -positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    selectUnFinish();
                } else if (position == 1) {
                    selectFinish();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initData() {
        if (mIsCreate && !mIsDelete) {
            TodoMemberActivity activity = this;
            this.mTopBar.rightImg(R.drawable.top_handler_add, view -> {
                // Current members become users the selector must not offer, so nobody is added
                // twice.
                HashSet<SelectUser> selectUsers = new HashSet<>();
                List<TodoMember> members = this.mPresenter.getMembers();
                if (members != null && !members.isEmpty()) {
                    for (TodoMember member : members) {
                        SelectUser selectUser = new SelectUser();
                        selectUser.setUserId(member.getUserId());
                        selectUser.setAdName(member.getName());
                        selectUser.setAvatar(member.getAvatar());
                        selectUsers.add(selectUser);
                    }
                }
                // The earlier exclusions are cleared and release is called before this list is
                // added, so the exclusions match the current members.
                SelectManager.clearNotSelect();
                SelectManager.release();
                SelectManager.addNotSelects(selectUsers);
                Selector selector = new Selector.Builder()
                        .setTitle(activity.getString(com.briroza.platform.common.R.string.chatting_detail_add_member))
                        .showHeader(false)
                        .canSelectMe(true)
                        .setMaxMembers(10)
                        .build();
                selector.select(activity, ADD_MEMBER_REQUEST_CODE);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
        // Members are requested for every user, with or without the add button.
        mPresenter.getTodoMembers(mTodoId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picks are read from the shared SelectManager, not from the result intent. A missing or
        // empty selection sends nothing.
        if (resultCode == RESULT_OK && requestCode == ADD_MEMBER_REQUEST_CODE) {
            HashSet<SelectUser> info = SelectManager.getSelects();
            if (info != null && !info.isEmpty()) {
                List<String> userIds = new ArrayList<>();
                for (SelectUser su : info) {
                    userIds.add(su.getUserId());
                }
                mPresenter.modifyTodoMembers(mTodoId, ModifyMemberType.ADD, userIds);
            }
        }
    }

    @OnClick({R.id.todo_member_not_finish, R.id.todo_member_finish})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.todo_member_not_finish:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.todo_member_finish:
                mViewPager.setCurrentItem(1);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void updateTodoMembers(List<TodoMember> members) {
        List<TodoMember> finishMembers = new ArrayList<>();
        List<TodoMember> unFinishMembers = new ArrayList<>();
        if (members != null && !members.isEmpty()) {
            for (TodoMember member : members) {
                if (member.getProcess() == 1) {
                    finishMembers.add(member);
                }
                if (member.getProcess() == 0) {
                    unFinishMembers.add(member);
                }
            }
        }

        mUnFinish.setText(String.format(getResources().getString(R.string.todo_handler_not_finished), unFinishMembers.size()));
        mFinish.setText(String.format(getResources().getString(R.string.todo_handler_finished), finishMembers.size()));

        mUnFinishFragment.updateMembers(unFinishMembers);

        mFinishFragment.updateMembers(finishMembers);
    }

    private class TodoMemberAdapter extends FragmentPagerAdapter {

        /**
         * Copies the given fragments into the adapter's own list.
         */
        private List<Fragment> mFragments = new ArrayList<>();

        TodoMemberAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragments.addAll(fragments);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    private void selectUnFinish() {
        mUnFinish.setSelected(true);
        mFinish.setSelected(false);
    }

    private void selectFinish() {
        mUnFinish.setSelected(false);
        mFinish.setSelected(true);
    }

    private void setIndicator(int position, int positionOffsetPixels) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIndicator.getLayoutParams();
        // Example: on a screen 1080 px wide where 10 dp is 30 px, position 1 with a 540 px offset
        // gives 270 - 30 + 270 = 510. Position 3 with no offset gives 810 - 30 = 780, the same
        // place a full swipe from page 0 reaches.
        params.leftMargin = (mScreenWidth * position) / 4 - ScreenUtils.dp2px(this, 10) + positionOffsetPixels / 2;
        mIndicator.setLayoutParams(params);
    }

    @Override
    protected TodoMemberPresenter initPresenter() {
        return new TodoMemberPresenterImpl(this);
    }

    @Override
    protected void onDestroy() {
        // Dismisses any dialog shown through DialogUtils, and clears the shared selector state so
        // later screens start without this screen's exclusions.
        DialogUtils.getInstants().dismiss();
        super.onDestroy();
        SelectManager.release();
        SelectManager.clearNotSelect();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(msg);
    }
}

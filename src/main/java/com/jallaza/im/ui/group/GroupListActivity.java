/*
 * Lists the user's groups and lets them start a new chat from that list. On create it builds the
 * top bar, search bar and list, then asks the presenter to load and sync groups; setGroups and
 * showNoData are the view callbacks it implements for the outcome. Each top bar click builds an
 * AspectJ join point and closure and hands them to AspectHookManager, and the closures call the
 * static onBackClick or onAddMembersClick. Picked members come back through onActivityResult and
 * lead to either a one-to-one chat or the group creation screen, whose OK result clears the
 * selection.
 */
package com.jallaza.im.ui.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Group;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.ui.chatting.ChattingActivity;
import com.jallaza.im.ui.group.adapter.GroupListAdapter;
import com.jallaza.im.ui.group.presenter.GroupListPresenter;
import com.jallaza.im.ui.group.presenter.GroupListPresenterImpl;
import com.jallaza.im.ui.group.vvm.create.GroupCreateActivity;
import com.jallaza.im.ui.search.SpecificSearchActivity;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.module.selector.domain.SelectManager;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GroupListActivity extends BaseActivity<GroupListPresenter> implements GroupListPresenter.GroupListView {


    /**
     * Keys for the extras that start writes; initView reads IS_FORWARD, defaulting to false when
     * the extra is absent.
     */
    public static final String MSG = "msg";
    public static final String IS_FORWARD = "isForward";
    /**
     * A RESULT_OK reply under this request code makes onActivityResult finish this screen.
     */
    public static final int GROUP_SETTING_REQUEST_CODE = 6699;

    /**
     * Set once by the static block, before any click lambda can build a join point from them.
     */
    private static JoinPoint.StaticPart addMembersClickPart = null;
    private static JoinPoint.StaticPart backClickPart = null;

    private TopBar mTopBar;
    private GroupListPresenter mPresenter;
    private GroupListAdapter mAdapter;
    /**
     * Request codes that onActivityResult uses to tell the member selector's reply from the group
     * name screen's reply.
     */
    private static final int ADD_MEMBER_REQUEST_CODE = 9999;
    private static final int SETUP_GROUP_NAME_REQUEST_CODE = 6666;
    /**
     * Parallel lists filled together in onActivityResult, so index i of each describes the same
     * user; both are cleared before every fill.
     */
    private List<String> memberImIds = new ArrayList<>();
    private List<String> displayNames = new ArrayList<>();
    RecyclerView rvGroup;
    RelativeLayout rlEmpty;
    View vNoData;

    static {
        initJoinPoints();
    }

    // Static join points describing the top bar click lambdas for the aspect hook
    private static void initJoinPoints() {
        Factory factory = new Factory("GroupListActivity.java", GroupListActivity.class);
        addMembersClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$1", "com.jallaza.im.ui.group.GroupListActivity",
                "android.view.View", "v", "", "void"), 0);
        backClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$0", "com.jallaza.im.ui.group.GroupListActivity",
                "android.view.View", "view", "", "void"), 0);
    }

    public static void start(Activity context, boolean isForward, Message msg, int requestCode) {
        Intent intent = new Intent(context, GroupListActivity.class);
        intent.putExtra(IS_FORWARD, isForward);
        intent.putExtra(MSG, msg);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, since the group results are shown through mAdapter
        // and the views that initView creates.
        setContentView(R.layout.activity_group_list);
        initView();
        initData();
    }


    @Override
    protected GroupListPresenter initPresenter() {
        // Kept in a field of its own so initData can call the presenter.
        mPresenter = new GroupListPresenterImpl();
        return mPresenter;
    }

    private void initView() {
        // initTopBar has to come first because it sets mTopBar, which the forward branch below
        // changes.
        initTopBar(this);

        findViewById(R.id.search_bar).setOnClickListener(v -> toSearch(v));
        // The bar shows only a text label, not an input; tapping it opens the search screen
        // through toSearch.
        findViewById(R.id.search_content).setVisibility(View.GONE);
        findViewById(R.id.search_content_tv).setVisibility(View.VISIBLE);

        // In forward mode the screen is only for picking a target group, so the title changes and
        // both the add button and the search bar are hidden.
        if (getIntent().getBooleanExtra(IS_FORWARD,false)) {
            mTopBar.title(R.string.forward_select_group);
            mTopBar.hide(TopBar.RIGHT_TEXT);
            findViewById(R.id.search_bar).setVisibility(View.GONE);
        }
        rlEmpty = (RelativeLayout) findViewById(R.id.rl_empty);
        vNoData = (View)findViewById(R.id.no_data_layout);

        rvGroup = findViewById(R.id.rv_group);
        rvGroup.setLayoutManager(new LinearLayoutManager(this));
        rvGroup.setHasFixedSize(true);
        mAdapter = new GroupListAdapter(this);
        // The adapter gets the same forward flag, read with the same false default.
        mAdapter.setIsForward(getIntent().getBooleanExtra(IS_FORWARD,false));
        rvGroup.setAdapter(mAdapter);
    }

    private void initTopBar(Activity activity) {
        mTopBar = TopBar.inflate(activity);
        // Clicks are routed through the aspect hook, which runs the closure
        mTopBar.leftImg(com.briroza.platform.common.R.drawable.top_back_black, view -> {
                    try {
                        // The join point records this activity as both caller and target and the
                        // clicked view as its only argument.
                        JoinPoint point = Factory.makeJP(backClickPart, this, this, view);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] args = {this, view, point};
                        // linkClosureAndJoinPoint ties the closure to a proceeding join point; in
                        // the AspectJ runtime proceeding on it calls the closure's run, which
                        // reads args by index, so the order must stay {activity, view, point}.
                        manager.onLambdaClickLitener(new GroupListActivity$BackClosure(args).linkClosureAndJoinPoint(69648));
                    } catch (Throwable throwable) {
                        // rethrow's unchecked generic cast lets any Throwable, checked ones
                        // included, leave the lambda unwrapped; the throw in front only tells the
                        // compiler this path ends.
                        throw rethrow(throwable);
                    }
                })
                .title(R.string.group_list_title)
                .show(TopBar.RIGHT_TEXT)
                .rightImg(R.drawable.add_group_icon, view -> {
                    try {
                        JoinPoint point = Factory.makeJP(addMembersClickPart, this, this, view);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] args = {this, view, point};
                        manager.onLambdaClickLitener(new GroupListActivity$AddMembersClosure(args).linkClosureAndJoinPoint(69648));
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                })
                .hide(TopBar.BOTTOM_DIVER);
    }

    /**
     * GroupListActivity$BackClosure runs this body for the back button. It finishes the screen,
     * then reports the click to Sensors analytics.
     */
    static final void onBackClick(GroupListActivity activity, View view, JoinPoint point) {
        // Static and package-visible so the closure class can call it with the activity passed in
        // explicitly.
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * GroupListActivity$AddMembersClosure runs this body for the add button. It opens the member
     * selector, then reports the click.
     */
    static final void onAddMembersClick(GroupListActivity activity, View view, JoinPoint point) {
        // Opens the selector first; its reply arrives later in onActivityResult under
        // ADD_MEMBER_REQUEST_CODE.
        activity.addMembers();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initData() {
        // Two presenter requests in a row: load groups, then sync all groups.
        mPresenter.getGroups();
        mPresenter.syncAllGroup();
    }

    private void toSearch(View view) {
        // The search bar parent is looked up inside the clicked view, so this listener has to stay
        // on the view that contains it.
        SpecificSearchActivity.start(view.findViewById(R.id.search_bar_parent), this, "\u7fa4\u7ec4", "", false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void addMembers() {
        // Selector without header, without the current user, capped at 49 picks; it replies to
        // onActivityResult under ADD_MEMBER_REQUEST_CODE.
        Selector.Builder builder = new Selector.Builder()
                .setTitle(getString(R.string.chatting_detail_add_member))
                .showHeader(false).canSelectMe(false)
                .setMaxMembers(49);
        builder.build().select(this, ADD_MEMBER_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored for every request code, so a cancelled pick
        // leaves the lists and the selection untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == ADD_MEMBER_REQUEST_CODE) {
                memberImIds.clear();
                displayNames.clear();

                // The picks are read from SelectManager's shared store, not from the returned
                // intent. Only users with a non-null IM number who can chat are kept; for example,
                // with three picks of which one cannot chat, two remain and a group is set up.
                Iterable<SelectUser> selectUsers = SelectManager.getSelects();
                for (SelectUser selector : selectUsers) {
                    if (selector.getImNo() != null && selector.isCanChat()) {
                        memberImIds.add(selector.getImNo());
                        displayNames.add(selector.getAdName());
                    }
                }

                dealMemberSelected();
            } else if (requestCode == SETUP_GROUP_NAME_REQUEST_CODE) {
                // The group name screen returned OK, so the stored selection is no longer needed.
                SelectManager.release(); //选完之后立刻清除所有已选的成员数据
                SelectManager.clearNotSelect();
            }else if (requestCode == GROUP_SETTING_REQUEST_CODE) {
                // A settings screen started for this code came back OK, so this list closes too.
                finish();
            }
        }
    }

    private void dealMemberSelected() {
        // Chooses from the filtered count: 2 or more opens group setup, exactly 1 opens a direct
        // chat, 0 does nothing.
        if (memberImIds.size() > 1) {//发起群聊
            toSetupGroupName();
        } else if (memberImIds.size() == 1) {//发起单聊
            toP2P();
        }
    }

    private void toP2P() {
        // The selection is released before the chat opens, since only the copied lists are used
        // from here on.
        SelectManager.release(); //选完之后立刻清除所有已选的成员数据
        String imId = memberImIds.get(0);
        // displayNames was filled alongside memberImIds, so it holds the name for index 0 here;
        // the empty string is the fallback.
        ChattingActivity.start(this, imId, displayNames != null && displayNames.size() > 0 ? displayNames.get(0) : "", ChattingActivity.FromType.CREATE_GROUP);
    }

    /**
     * 设置群名称
     */
    private void toSetupGroupName() {
        // The creation screen is started for a result; its OK reply clears the selection in
        // onActivityResult.
        if(!memberImIds.isEmpty()){
            GroupCreateActivity.startForResult(this,null,true,SETUP_GROUP_NAME_REQUEST_CODE);
        }
    }

    @Override
    public void setGroups(List<Group> list) {
        // Both null and an empty list lead to the empty view.
        if (list == null || list.isEmpty()) {
            showNoData();
        } else {
            showGroup();
            // setNewData hands the adapter the whole new list.
            mAdapter.setNewData(list);
        }
    }

    private void showGroup() {
        // Of the three views only the list is visible here; vNoData stays hidden in both this
        // state and showNoData.
        rlEmpty.setVisibility(View.GONE);
        rvGroup.setVisibility(View.VISIBLE);
        vNoData.setVisibility(View.GONE);
    }

    @Override
    public void showNoData() {
        // Shows rlEmpty in place of the list.
        rvGroup.setVisibility(View.GONE);
        rlEmpty.setVisibility(View.VISIBLE);
        vNoData.setVisibility(View.GONE);
    }

    /**
     * Generic sneaky throw: after erasure the cast to T is not checked, so the Throwable is
     * rethrown as it is.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Shows the currently selected users with their count in the title, for a caller that starts it
 * for a result. The list and its adapter come from the presenter, which calls back refreshTitle
 * and showEmpty; refreshTitle also marks the result as OK. The back icon's click is packed with a
 * join point into a closure for the aspect hook, which may run onBackClick.
 */
package com.peldetor.contacts.selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.briroza.platform.common.R;
import com.briroza.platform.common.module.selector.data.UserVO;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.contacts.selector.adapter.SelectListAdapter;
import com.peldetor.contacts.selector.presenter.SelectListPresenter;
import com.peldetor.contacts.selector.presenter.SelectListPresenterImpl;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jallaza.base.route.ContactsRouter;

/**
 * Registered under the contacts router's select-list path, so it can be opened by path as well as
 * through start.
 */
@Route(path = ContactsRouter.PATH_SELECT_LIST_ACTIVITY)
public class SelectListActivity extends BaseActivity<SelectListPresenter> implements SelectListPresenter.View {
    private TopBar mTopBar;
    private RecyclerView vList;
    private View vEmpty;

    /**
     * Opens the screen for a result; the caller gets RESULT_OK once refreshTitle has run.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SelectListActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_list);
        initView();
        initData();
    }

    private void initView() {
        initTopBar(this);
        vList = (RecyclerView) findViewById(R.id.list);
        vList.setLayoutManager(new LinearLayoutManager(this));
        vEmpty = findViewById(R.id.empty);
    }

    private void initTopBar(Activity activity) {
        mTopBar = TopBar.inflate(activity);
        // The click is routed through the aspect hook, which runs the body via the closure
        mTopBar.leftImg(R.drawable.top_back_black, v -> {
            try {
                AspectHookManager.aspectOf().onLambdaClickLitener(
                        new SelectListActivity$BackClosure(new Object[]{this, v, Factory.makeJP(topBarLeftClickJp, this, this, v)})
                                .linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }).title("").hide(TopBar.BOTTOM_DIVER);
    }

    private void initData() {
        List<UserVO> selectList = mPresenter.getSelectList();
        // The title shows the selected count: with 3 users, select_member is filled with 3.
        mTopBar.title(String.format(getString(R.string.select_member), selectList.size()));
        // The adapter gets the same list and the presenter itself.
        SelectListAdapter selectListAdapter = new SelectListAdapter(selectList, mPresenter);
        vList.setAdapter(selectListAdapter);
    }

    @Override
    protected SelectListPresenter initPresenter() {
        return new SelectListPresenterImpl();
    }

    @Override
    public void refreshTitle() {
        List<UserVO> selectList = mPresenter.getSelectList();
        mTopBar.title(String.format(getString(R.string.select_member), selectList.size()));
        // Once this has run, leaving the screen by back still returns RESULT_OK to the caller.
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void showEmpty() {
        // Hides the list and shows the empty view; nothing in this screen shows the list again.
        vList.setVisibility(View.GONE);
        vEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Built once in the static block and joined with this activity and the view at each back
     * click.
     */
    private static JoinPoint.StaticPart topBarLeftClickJp;

    static {
        Factory factory = new Factory("SelectListActivity.java", SelectListActivity.class);
        topBarLeftClickJp = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initTopBar$0", "com.peldetor.contacts.selector.SelectListActivity", "android.view.View", "v", "", "void"), 0);
    }

    /**
     * Reached from the back closure: closes the screen, then records the click with the analytics
     * helper.
     */
    static final void onBackClick(SelectListActivity selectListActivity, View v, JoinPoint jp) {
        selectListActivity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets any Throwable leave without a throws clause; the method never
        // returns normally.
        throw (T) thrown;
    }
}

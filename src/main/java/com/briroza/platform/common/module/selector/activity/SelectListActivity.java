/*
 * Shows the users currently selected, lets them be removed one by one, and keeps the top bar title
 * showing the count. It is opened for a result, and each removal reported through refreshTitle
 * marks the result as OK, so the caller can tell that the selection changed.
 */
package com.briroza.platform.common.module.selector.activity;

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
import com.briroza.platform.common.module.selector.presenter.SelectListPresenter;
import com.briroza.platform.common.module.selector.presenter.SelectListPresenterImpl;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class SelectListActivity extends BaseActivity<SelectListPresenter> implements SelectListPresenter.View {

    private TopBar mTopBar;
    private RecyclerView vList;
    private View vEmpty;

    /**
     * The request code comes back in the caller's onActivityResult.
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
        // initView must run first, because initData sets the title on mTopBar and the adapter on
        // vList.
        initData();
    }

    private void initView() {
        initTopBar(this);
        vList = findViewById(R.id.list);
        vList.setLayoutManager(new LinearLayoutManager(this));
        vEmpty = findViewById(R.id.empty);
    }

    private void initTopBar(Activity activity) {
        mTopBar = TopBar.inflate(activity);
        mTopBar.leftImg(R.drawable.top_back_blue, view -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }).title("")
                .hide(TopBar.BOTTOM_DIVER);

    }

    private void initData() {
        // The same list object goes to the adapter, which removes rows from it directly when a
        // user is deleted.
        List<UserVO> users = mPresenter.getSelectList();
        // The count is formatted into the select_member string, so three selected users give that
        // text with 3.
        mTopBar.title(String.format(getString(R.string.select_member), users.size()));
        SelectListAdapter adapter = new SelectListAdapter(users, mPresenter);
        vList.setAdapter(adapter);
    }

    @Override
    protected SelectListPresenter initPresenter() {
        return new SelectListPresenterImpl();
    }

    @Override
    public void refreshTitle() {
        List<UserVO> users = mPresenter.getSelectList();
        mTopBar.title(String.format(getString(R.string.select_member), users.size()));
        // Set on every title refresh, so RESULT_OK is returned once any removal has been made,
        // even if the user then leaves with the top bar back button.
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void showEmpty() {
        // Swaps the list for the empty view; nothing in this screen swaps them back.
        vList.setVisibility(View.GONE);
        vEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String tips) {

    }
}

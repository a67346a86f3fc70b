/*
 * Lists phone area codes loaded by PhoneAreaModel, grouped under sticky headers, and returns the
 * one the user taps. onCreate builds the views and adapter before the view model exists, and
 * onPostCreate then subscribes to the model's error and list data and asks it to load. Searching
 * filters whatever the adapter currently shows, and the search field's action restores the full
 * list from the view model. Displayed names, group tags and search matching follow
 * Global.getCurrentIsEn(), which chooses between the English and local fields.
 */
package com.ixvenor.eop.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.briroza.platform.common.constants.Global;
import com.briroza.platform.common.utils.CollectionUtils;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.ixvenor.eop.login.bean.PhoneAreaBean;
import com.ixvenor.eop.login.viewmodel.PhoneAreaModel;
import com.ixvenor.eop.test.R;
import com.ixvenor.eop.test.databinding.PhoneAreaSelecteBinding;
import com.peldetor.common.widget.stickyRvHeader.StickyDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择电话区号界面
 */
public class PhoneAreaActivity extends BaseActivity {

    //返回的国家电话区号
    public static final String KEY_PHONE_AREA = "PHONE_AREA";
    private PhoneAreaSelecteBinding selectBinding;
    private PhoneAreaModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectBinding = PhoneAreaSelecteBinding.inflate(getLayoutInflater());
        setContentView(selectBinding.getRoot());

        initTopBar();

        initView();

        viewModel = new ViewModelProvider(this).get(PhoneAreaModel.class);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        //2 错误状态，0 正常状态
        viewModel.error.observe(this, error -> {
            selectBinding.stateView.setCurrentState(error ? 2 : 0);
        });

        viewModel.list.observe(this, list -> {
            // Any new list also clears an error or empty state before it replaces the adapter
            // data.
            selectBinding.stateView.setCurrentState(0);
            if (areaAdapter != null) {
                areaAdapter.setNewData(list);
            }
        });

        // Loading starts only once both observers are in place.
        viewModel.getDate();
    }

    private void initTopBar() {
        //初始化标题 布局
        TopBar.inflate(this)
                .leftImg(com.peldetor.R.drawable.top_back_black, v -> onBackPressed())
                .title(getString(R.string.phone_area_choose));
    }

    private void initView() {
        selectBinding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchPhoneArea();
            }
            // Returns true for every editor action, search or not, so the keyboard's default
            // handling never runs.
            return true;
        });

        areaAdapter = new PhoneAreaAdapter();
        areaAdapter.bindToRecyclerView(selectBinding.rvAppList);
        areaAdapter.setEmptyView(com.peldetor.R.layout.layout_state_empty, selectBinding.rvAppList);
        areaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped bean goes back to the caller under KEY_PHONE_AREA with RESULT_OK, and
                // the screen closes.
                PhoneAreaBean item = (PhoneAreaBean) adapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra(KEY_PHONE_AREA, item);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Resets any search by putting the view model's full list back; this does nothing if the
        // list has not loaded or is empty.
        selectBinding.etSearch.setAction(() -> {
            List<PhoneAreaBean> value = viewModel.list.getValue();
            if (CollectionUtils.listIsEmpty(value)) {
                return;
            }
            selectBinding.stateView.setCurrentState(0);
            areaAdapter.setNewData(value);
        });

        addStickyHeader();
    }

    /**
     * Each row shows the localized country name, a space, a plus sign and the area code, so an
     * area of "44" shows as "<name> +44".
     */
    static class PhoneAreaAdapter extends BaseQuickAdapter<PhoneAreaBean, BaseViewHolder> {
        public PhoneAreaAdapter() {
            super(R.layout.item_phone_area_select);
        }

        @Override
        protected void convert(BaseViewHolder helper, PhoneAreaBean item) {
            if (Global.getCurrentIsEn()) {
                helper.setText(com.peldetor.fmeeting.R.id.name, item.countryNameEn + " +" + item.mobileArea);
            } else {
                helper.setText(com.peldetor.fmeeting.R.id.name, item.countryName + " +" + item.mobileArea);
            }
        }
    }

    /**
     * Assigned in initView, which onCreate runs, so it is null only before that point; the list
     * observer still checks for null.
     */
    private PhoneAreaAdapter areaAdapter;

    private void addStickyHeader() {
        // The callback gives the group tag for each position and checks the language on every
        // call, so switching language changes the headers. Sizes are given in dp and converted to
        // pixels.
        StickyDecoration itemDecoration = StickyDecoration.Builder
                .init((int position) -> {
                    // With no areas the list holds only the empty view, which has no group.
                    if (position >= areaAdapter.getData().size()) {
                        return null;
                    }
                    if (Global.getCurrentIsEn()) {
                        return areaAdapter.getData().get(position).sortTagEn;
                    } else {
                        return areaAdapter.getData().get(position).sortTag;
                    }
                })
                .setGroupBackground(getResources().getColor(com.peldetor.R.color.color_F4F6F7))
                .setGroupHeight(ScreenUtils.dp2px(this, 28))
                .setGroupTextColor(getResources().getColor(com.peldetor.R.color.color_1D2221))
                .setGroupTextSize(ScreenUtils.dp2px(this, 14))
                .setTextSideMargin(ScreenUtils.dp2px(this, 16))
                .build();
        selectBinding.rvAppList.addItemDecoration(itemDecoration);
    }

    /**
     * 搜索电话区域
     */
    private void searchPhoneArea() {
        if (areaAdapter == null || CollectionUtils.listIsEmpty(areaAdapter.getData())) {
            return;
        }

        // Filtering the adapter's current data means a second search narrows the first search's
        // results until the full list is restored.
        List<PhoneAreaBean> allPhoneArea = areaAdapter.getData();
        ArrayList<PhoneAreaBean> searchPhoneArea = new ArrayList<>();

        // Matching is a case-sensitive substring search on the name or the area code, and an empty
        // query matches every item.
        String s = selectBinding.etSearch.getText().toString();
        for (PhoneAreaBean bean : allPhoneArea) {
            if (Global.getCurrentIsEn()) {
                if (bean.countryNameEn.contains(s) || bean.mobileArea.contains(s)) {
                    searchPhoneArea.add(bean);
                }
            } else {
                if (bean.countryName.contains(s) || bean.mobileArea.contains(s)) {
                    searchPhoneArea.add(bean);
                }
            }
        }

        //3 空状态，0 正常状态
        if (CollectionUtils.listIsEmpty(searchPhoneArea)) {
            // When nothing matches, the screen switches to the empty state (3) and the adapter is
            // still cleared.
            selectBinding.stateView.setCurrentState(3);
        } else {
            selectBinding.stateView.setCurrentState(0);
        }

        areaAdapter.setNewData(searchPhoneArea);
    }
}

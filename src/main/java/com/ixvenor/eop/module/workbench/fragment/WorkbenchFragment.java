/*
 * Workbench tab that shows the user's bench entries as a four-column icon grid. onCreateView binds
 * views, sets up the top bar and the grid, then asks the presenter for the list. The presenter
 * replies through updateWorkbench, showNoData or showNoNet, which switch among the list, empty and
 * no-network views and end any refresh. Pull-to-refresh, the empty-view refresh button and a
 * return under either request code all call getBenchs again. Tapping an item hands the bench to
 * WorkBenchDispatch and records an analytics event.
 */
package com.ixvenor.eop.module.workbench.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallaza.base.BaseFragment;
import com.jallaza.base.TopBar;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.common.entities.BenchInfo;
import com.ixvenor.eop.module.workbench.dispatch.WorkBenchDispatch;
import com.ixvenor.eop.module.workbench.presenter.WorkbenchPresenter;
import com.ixvenor.eop.module.workbench.presenter.WorkbenchPresenterImpl;
import com.peldetor.im.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class WorkbenchFragment extends BaseFragment<WorkbenchPresenter>
        implements WorkbenchPresenter.WorkbenchView {

    @BindView(com.ixvenor.eop.test.R.id.work_bench_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    View mNoNetView;
    @BindView(R.id.no_data_layout)
    View mNoDataView;
    @BindView(com.ixvenor.eop.test.R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private Unbinder mUnbinder;

    private BenchAdapter mAdapter;

    private static final int COL_PADDING = 4;

    private static final int ROW_PADDING = 8;

    private static final int BENCH_NUM = 4;

    private int mWidth;

    /**
     * Request codes recognised by onActivityResult; when a screen started with either of them
     * returns, the list is reloaded.
     */
    public static final int H5_REQUEST_CODE = 0x100;

    public static final int NATIVE_APP_REQUEST_CODE = 0x101;

    /**
     * Set when a pull-to-refresh starts a request and cleared by stopLoading in each result
     * callback, so repeated swipes during one request send only one call.
     */
    private boolean isLoading = false;

    public static WorkbenchFragment newInstance() {
        return new WorkbenchFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.ixvenor.eop.test.R.layout.work_bench_frag, container, false);
        // Views are bound before the init calls because initView uses mRecyclerView and
        // mRefreshLayout straight away.
        mUnbinder = ButterKnife.bind(this, view);

        super.onCreateView(inflater, container, savedInstanceState);

        initTopBar(view);
        initView();
        initData();

        return view;
    }

    private void initTopBar(View view) {
        TopBar.inflate(view).hide(TopBar.LEFT_IMG).hide(TopBar.BOTTOM_DIVER)
                .title(com.ixvenor.eop.test.R.string.work_bench);
    }

    private void initView() {
        int width = ScreenUtils.getScreenWidth(getContext());
        // The total horizontal spacing is 2 × 4 dp × 4 columns = 32 dp, converted to pixels, and
        // each item gets an equal share of the rest. For example, a 1080 px screen at density 3
        // gives space 96 px and a width of (1080 - 96) / 4 = 246 px.
        int space = ScreenUtils.dp2px(getContext(), 2 * COL_PADDING * BENCH_NUM);
        mWidth = (width - space) / BENCH_NUM;
        mAdapter = new BenchAdapter(new ArrayList<>());
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), BENCH_NUM));
        // horizontal gap per side: total spacing shared by both sides of every column
        int col = space / (2 * BENCH_NUM);
        // ROW_PADDING / 4f is 2 dp, so each item gets 6 px above and below at density 3. With 96 /
        // 8 = 12 px on each side, four 246 px items plus 8 × 12 px fill exactly 1080 px.
        int row = ScreenUtils.dp2px(getContext(), ROW_PADDING / 4f);
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(row, col);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(spacesItemDecoration);

        mRefreshLayout.setOnRefreshListener(() -> {
            // A swipe while isLoading is still true sends no new request.
            if (!isLoading) {
                mPresenter.getBenchs();
                isLoading = true;
            }
        });
    }

    public void initData() {
        mPresenter.getBenchs();
    }

    @Override
    public void showError(String s) {
        ToastUtils.showToast(s);
    }

    @Override
    protected WorkbenchPresenter initPresenter() {
        return new WorkbenchPresenterImpl(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the two workbench request codes trigger a reload. Result code and data are ignored,
        // so even a cancelled screen refreshes the list.
        if (requestCode == H5_REQUEST_CODE || requestCode == NATIVE_APP_REQUEST_CODE) {
            mPresenter.getBenchs();
        }
    }

    @OnClick(R.id.empty_refresh)
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.empty_refresh) {
            mPresenter.getBenchs();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showNoNet() {
        stopLoading();
        // Each of the three show methods makes exactly one of the no-network view, the refresh
        // layout and the no-data view visible, after ending any refresh.
        mNoNetView.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.GONE);
    }

    @Override
    public void showNoData() {
        stopLoading();
        mNoNetView.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.VISIBLE);
    }

    private void showWorkbench() {
        stopLoading();
        mNoNetView.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);
        mNoDataView.setVisibility(View.GONE);
    }

    private void stopLoading() {
        isLoading = false;
        // The spinner is switched off only when it is showing; the field is null once the views
        // have been unbound.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void updateWorkbench(List<BenchInfo> benchs) {
        // A null or empty list counts as no data and leaves the previous adapter contents behind
        // the hidden layout.
        if (benchs == null || benchs.isEmpty()) {
            showNoData();
            return;
        }

        showWorkbench();
        mAdapter.replaceData(benchs);
        mAdapter.notifyDataSetChanged();
    }

    private class BenchAdapter extends BaseQuickAdapter<BenchInfo, BaseViewHolder> {

        BenchAdapter(List<BenchInfo> data) {
            super(com.ixvenor.eop.test.R.layout.work_bench_item, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, BenchInfo bench) {
            if (bench == null) {
                return;
            }

            ViewGroup.LayoutParams lp = baseViewHolder.itemView.getLayoutParams();
            // The item width is forced to mWidth from initView, so all four columns are the same
            // width whatever width the item layout declares.
            lp.width = mWidth;
            baseViewHolder.itemView.setLayoutParams(lp);

            ImageView itemImg = baseViewHolder.getView(com.ixvenor.eop.test.R.id.work_bench_item_img);
            // The logo is loaded circle-cropped, with default_bench_icon passed as the default
            // image.
            MFImageHelper.setCircleCropImageView(bench.getLogoUri(), itemImg,
                    com.ixvenor.eop.test.R.drawable.default_bench_icon);
            baseViewHolder.setText(com.ixvenor.eop.test.R.id.work_bench_item_title, bench.getName());

            // The listener is set again on every bind, so a recycled view dispatches the bench it
            // currently shows.
            baseViewHolder.itemView.setOnClickListener(v -> {
                WorkBenchDispatch.toWorkModule(WorkbenchFragment.this.getActivity(), bench);

                EventTrace.track("click_workbench_classify", "classify_name", bench.getName());

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    private class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int mRow;
        private int mCol;

        SpacesItemDecoration(int rowSpace, int colSpace) {
            mRow = rowSpace;
            mCol = colSpace;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect,
                                   @NonNull View view,
                                   @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            // Equal offsets on all sides make the gap between two neighbours twice the per-side
            // value. With the numbers above that is 24 px between columns, 12 px at the screen
            // edges and 12 px between rows.
            outRect.top = mRow;
            outRect.bottom = mRow;
            outRect.left = mCol;
            outRect.right = mCol;
        }
    }
}

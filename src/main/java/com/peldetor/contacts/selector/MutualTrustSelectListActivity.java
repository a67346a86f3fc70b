/*
 * Shows one corporation's mutual-trust directory as a breadcrumb path above a list of
 * organizations and staff, and lets the user move into organizations level by level. onCreate
 * resolves the selector, builds the views and asks the presenter for the top level; the presenter
 * answers through updateList, refreshSum, refresh or showNetworkError. The organization last
 * requested is kept in orgIdentifier, which the content click sets, a first-level path click
 * clears, and the state layout's reload reads, so a reload repeats the last level asked for.
 * Clicks on the back icon, search bar and confirm button are packed with a join point into
 * closures and handed to the aspect hook, which may run the static on...Click handlers.
 */
package com.peldetor.contacts.selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.base.route.ContactsRouter;
import com.briroza.platform.common.module.relationship.activity.UserDetailManager;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.module.selector.domain.SelectManager;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.contacts.R;
import com.peldetor.contacts.common.entity.TrustBookInfoBean;
import com.peldetor.contacts.databinding.ActivityMutualTrustSelectListBinding;
import com.peldetor.contacts.mutual_teust.MutualTrustActivity;
import com.peldetor.contacts.mutual_teust.adapter.TrustCorpPathAdapter;
import com.peldetor.contacts.selector.adapter.TrustCorpOrgAndStaffSelectAdapter;
import com.peldetor.contacts.selector.presenter.MutualTrustSelectListPresenter;
import com.peldetor.contacts.selector.presenter.MutualTrustSelectListPresenterImpl;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Serves as the presenter's view; the presenter comes from initPresenter, built with mSelector,
 * and is used as mPresenter.
 */
public class MutualTrustSelectListActivity extends BaseActivity<MutualTrustSelectListPresenter> implements MutualTrustSelectListPresenter.View {

    /**
     * Request code for the search screen; onActivityResult matches it to pass a successful search
     * back to this screen's caller.
     */
    public static final int REQUEST_CODE_SEARCH = 100;

    private TopBar mTopBar;
    TextView mSelectNum;
    TextView mSelectAction;

    /**
     * Selection settings from the SELECT_PARAM extra, or a show-only default; read by the
     * presenter, the content adapter, the search launch and the confirm-button text.
     */
    private Selector mSelector;
    TrustCorpPathAdapter trustCorpPathAdapter;
    TrustCorpOrgAndStaffSelectAdapter trustCorpOrgAndStaffAdapter;
    /**
     * Corporation id as a decimal string built from the long extra: 12345 becomes "12345", and a
     * missing extra becomes "0".
     */
    String toCorpId;
    /**
     * Organization whose children were last requested; null or empty stands for the top level,
     * which the reload listener relies on.
     */
    String orgIdentifier;

    ActivityMutualTrustSelectListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Resolved ahead of super.onCreate so that initPresenter, which hands mSelector to the
        // presenter, gets a non-null selector if the base class calls it during creation; a
        // missing extra gives a show-only selector titled with the mutual-trust name.
        mSelector = getIntent().getParcelableExtra("SELECT_PARAM");
        if (mSelector == null)
            mSelector = new Selector.Builder()
                    .showHeader(true)
                    .justShow(true)
                    .setTitle(getString(R.string.info_mutual_trust))
                    .build();
        super.onCreate(savedInstanceState);
        binding = ActivityMutualTrustSelectListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initTopBar();
        initView();
        initStateLayout();
        toCorpId = getIntent().getLongExtra(MutualTrustActivity.TRUST_CORP_ID, 0) + "";
        // The counter and confirm button are filled only when the selector is not show-only; the
        // default selector is show-only, so it skips this.
        if (!mSelector.isJustShow()) {
            refreshSum(SelectManager.getSelects().size());
        }

        // Loads the top level; the answer arrives in updateList, which fills the path and content
        // lists set up in initView.
        mPresenter.getTrustBookInfo(toCorpId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the search screen is acted on: this screen then reports
        // RESULT_OK too and closes, so the success reaches whoever opened it. Cancelled results
        // and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SEARCH) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    private void initView() {
        mSelectNum = (TextView) binding.getRoot().findViewById(R.id.select_num);
        mSelectAction = (TextView) binding.getRoot().findViewById(R.id.select_action);
        // Clicks are routed through the aspect hook, which runs the body via the closure
        mSelectAction.setOnClickListener(v -> {
            try {
                // Packs this activity, the clicked view and a join point built from
                // selectActionClickJp into the closure; its run calls onSelectActionClick with
                // those same three values.
                AspectHookManager.aspectOf().onLambdaClickLitener(
                        new MutualTrustSelectListActivity$SelectActionClosure(new Object[]{this, v, Factory.makeJP(selectActionClickJp, this, this, v)})
                                .linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        });

        // 设置搜索
        binding.getRoot().findViewById(R.id.search_content).setVisibility(View.GONE);
        // The inline search field is hidden and only its label shown, so the bar acts as a button
        // that opens the search screen.
        binding.getRoot().findViewById(R.id.search_content_tv).setVisibility(View.VISIBLE);
        binding.getRoot().findViewById(R.id.search_bar).setOnClickListener(v -> {
            try {
                // Same packing as the confirm button, but with searchBarClickJp and a closure that
                // runs onSearchBarClick.
                AspectHookManager.aspectOf().onLambdaClickLitener(
                        new MutualTrustSelectListActivity$SearchBarClosure(new Object[]{this, v, Factory.makeJP(searchBarClickJp, this, this, v)})
                                .linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        });


        trustCorpPathAdapter = new TrustCorpPathAdapter(this);
        trustCorpPathAdapter.setOnItemClickListener((adapter1, view, position) -> {
            //最后一个item不可点击
            if (position == trustCorpPathAdapter.getItemCount() - 1){
                return;
            }
            String orgId = trustCorpPathAdapter.getItem(position).getOrgIdentifier();
            // The top crumb is recognised by name, which updatePathList sets to the mutual-trust
            // string; tapping it closes this screen, and any node carrying that name does the
            // same.
            if (trustCorpPathAdapter.getItem(position).getOrgName().equals(getString(R.string.info_mutual_trust))) {
                // 点击互信名称，回退到开始
                this.finish();
            } else if (trustCorpPathAdapter.getItem(position).getIsFirstNode() == 1) {
                // 点击一级组织，返回一级节点
                orgIdentifier = null;
                // A first-level crumb clears orgIdentifier and reloads the top level, so a later
                // reload stays there too. Other middle crumbs do nothing: for path [top, A, B, C]
                // with only A first-level, just top and A react.
                mPresenter.getTrustBookInfo(toCorpId + "");
            }
        });
        binding.rvParent.setAdapter(trustCorpPathAdapter);
        binding.rvParent.setLayoutManager(new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false));

        // Starts with an empty list; updateOrgAndStaff replaces it with each answer from the
        // presenter.
        trustCorpOrgAndStaffAdapter = new TrustCorpOrgAndStaffSelectAdapter(this, mSelector, mPresenter, new ArrayList<>());
        trustCorpOrgAndStaffAdapter.setOnItemClickListener((adapter12, view, position) -> {
            // Every row is a BranchParent; its item type decides between organization and staff,
            // and any other type is ignored.
            TrustBookInfoBean.BranchParent parent = (TrustBookInfoBean.BranchParent) adapter12.getData().get(position);
            switch (parent.getItemType()) {
                case 0: // 组织节点
                    // Remembering the organization lets the reload listener repeat this same
                    // request after an error.
                    orgIdentifier = ((TrustBookInfoBean.Org) parent).getOrgIdentifier();
                    mPresenter.getOrgChildrenAndStaff(toCorpId, orgIdentifier);
                    break;
                case 1: //员工节点
                    String userId = ((TrustBookInfoBean.Staff) parent).getUserId();
                    // Staff rows without a user id open nothing.
                    if (!TextUtils.isEmpty(userId)) {
                        UserDetailManager.start(this, userId);
                    }
                    break;
            }
        });
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this));
        binding.rvContent.setAdapter(trustCorpOrgAndStaffAdapter);


    }


    @Override
    public void refreshSum(int count) {
        // A positive count enables the counter and confirm button with the formatted count; zero
        // or less disables both and shows the empty-selection text.
        if (count > 0) {
            mSelectNum.setText(String.format(getString(R.string.select_count), count));
            mSelectNum.setEnabled(true);
            mSelectAction.setEnabled(true);
        } else {
            mSelectNum.setText(getString(R.string.select_none));
            mSelectNum.setEnabled(false);
            mSelectAction.setEnabled(false);
        }
        // Set in both branches, so a disabled button still shows the count, for example 0.
        mSelectAction.setText(formatSureContent(count));
    }

    @Override
    public void refresh() {
        // Redraws all content rows but keeps the current data.
        trustCorpOrgAndStaffAdapter.notifyDataSetChanged();
    }

    @Override
    protected MutualTrustSelectListPresenter initPresenter() {
        return new MutualTrustSelectListPresenterImpl(mSelector);
    }

    private void initTopBar() {
        mTopBar = TopBar.inflate(this);
        // leftImg returns the top bar, so title and hide chain onto it; the title starts empty and
        // updateTitle fills it from the path.
        mTopBar.leftImg(R.drawable.top_back_black, v -> {
            try {
                AspectHookManager.aspectOf().onLambdaClickLitener(
                        new MutualTrustSelectListActivity$BackClosure(new Object[]{this, v, Factory.makeJP(topBarLeftClickJp, this, this, v)})
                                .linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }).title("").hide(TopBar.BOTTOM_DIVER);
    }

    private void initStateLayout() {
        binding.slContent.setLoadingResource(R.layout.layout_state_loading)
                .setEmptyResource(R.layout.layout_state_empty)
                .setErrorResource(R.layout.layout_state_error)
                .setNoNetResource(R.layout.layout_state_nonet).build().setonReloadListener(() -> {
            // Repeats the last request: an empty orgIdentifier reloads the top level, otherwise
            // that organization's children.
            if (TextUtils.isEmpty(orgIdentifier)) {
                mPresenter.getTrustBookInfo(toCorpId);
            } else {
                mPresenter.getOrgChildrenAndStaff(toCorpId, orgIdentifier);
            }
        });
    }


    @Override
    public void updateList(TrustBookInfoBean trustBookInfoBean) {
        List<TrustBookInfoBean.Node> nodeList = trustBookInfoBean.getNodeList();
        // The title becomes the last path node's name, the deepest level; an empty or null path
        // keeps the previous title.
        if (nodeList != null && !nodeList.isEmpty()) {
            updateTitle(nodeList.get(nodeList.size() - 1).getOrgName());
        }
        // Path and content are replaced even when the node list is empty or null.
        updatePathList(trustBookInfoBean.getNodeList());
        updateOrgAndStaff(trustBookInfoBean.getOrgList(), trustBookInfoBean.getStaffList());
    }

    private void updateTitle(String orgName) {
        mTopBar.title(orgName);
    }

    @Override
    public void showNetworkError() {
        binding.slContent.showNoNetView();
    }

    private String formatSureContent(int sum) {
        // Single select shows only the selector's confirm text; multi-select fills
        // select_sure_action with that text, the count and the maximum, in that order.
        if (mSelector.isSingleSelect()) {
            return mSelector.getSureContent(this);
        } else {
            return String.format(getString(R.string.select_sure_action), mSelector.getSureContent(this), sum, mSelector.getMaxMembers());
        }
    }

    private void updatePathList(List<TrustBookInfoBean.Node> nodeList) {
        // Each path starts with a local top node with an empty identifier and the mutual-trust
        // name, which the path click recognises by name; nodes A and B give [top, A, B], and a
        // null list gives only the top node.
        List<TrustBookInfoBean.Node> pathNodeList = new ArrayList<>();
        TrustBookInfoBean.Node topNode = new TrustBookInfoBean.Node();
        topNode.setOrgIdentifier("");
        topNode.setOrgName(getString(R.string.info_mutual_trust));
        pathNodeList.add(topNode);
        if (nodeList != null) {
            pathNodeList.addAll(nodeList);
        }
        trustCorpPathAdapter.setNewData(pathNodeList);
    }

    private void updateOrgAndStaff(List<TrustBookInfoBean.Org> orgList, List<TrustBookInfoBean.Staff> staffList) {
        // Organizations come before staff in one list, and null lists count as empty. If both are
        // empty the state layout shows its empty view, and the adapter still receives the empty
        // list so old rows are replaced.
        List<TrustBookInfoBean.BranchParent> parentList = new ArrayList<>();
        if (orgList != null) {
            parentList.addAll(orgList);
        }
        if (staffList != null) {
            parentList.addAll(staffList);
        }
        if (parentList.isEmpty()) {
            binding.slContent.showEmptyView();
        } else {
            binding.slContent.showContent();
        }
        trustCorpOrgAndStaffAdapter.setNewData(parentList);
    }

    /**
     * Describe the three click lambdas; built once in the static block and joined with this
     * activity and the clicked view into a full join point at each click.
     */
    private static final JoinPoint.StaticPart topBarLeftClickJp;
    private static final JoinPoint.StaticPart searchBarClickJp;
    private static final JoinPoint.StaticPart selectActionClickJp;

    static {
        // The factory is tied to this file name and class; each makeSJP describes a
        // method-execution of the named lambda that takes one View and returns void.
        Factory factory = new Factory("MutualTrustSelectListActivity.java", MutualTrustSelectListActivity.class);
        topBarLeftClickJp = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initTopBar$4", "com.peldetor.contacts.selector.MutualTrustSelectListActivity", "android.view.View", "view", "", "void"), 0);
        searchBarClickJp = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initView$1", "com.peldetor.contacts.selector.MutualTrustSelectListActivity", "android.view.View", "v", "", "void"), 0);
        selectActionClickJp = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initView$0", "com.peldetor.contacts.selector.MutualTrustSelectListActivity", "android.view.View", "v", "", "void"), 0);
    }

    /**
     * Runs from the confirm-button closure: closes the screen, then records the click with the
     * analytics helper; no result is set here.
     */
    static final void onSelectActionClick(MutualTrustSelectListActivity mutualTrustSelectListActivity, View v, JoinPoint jp) {
        mutualTrustSelectListActivity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Opens the search screen for a result under REQUEST_CODE_SEARCH, passing the selector and 1;
     * its success is handled in onActivityResult.
     */
    static final void onSearchBarClick(MutualTrustSelectListActivity mutualTrustSelectListActivity, View v, JoinPoint jp) {
        ContactsRouter.toSelectSearchActivity(mutualTrustSelectListActivity, REQUEST_CODE_SEARCH, mutualTrustSelectListActivity.mSelector, 1);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Same steps as onSelectActionClick, reached from the back icon's closure.
     */
    static final void onBackClick(MutualTrustSelectListActivity mutualTrustSelectListActivity, View v, JoinPoint jp) {
        mutualTrustSelectListActivity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception leave without a throws clause; the method
        // never returns normally, so callers write throw rethrow(thrown) to end the catch block.
        throw (T) thrown;
    }
}

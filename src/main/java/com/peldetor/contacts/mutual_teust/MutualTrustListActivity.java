/*
 * Browses one trusted company's address book: a breadcrumb path at the top and a list of
 * sub-organizations and staff below. onCreate reads the company id from the intent and requests
 * the top-level book. Each response goes through updateList, which keeps the first one in
 * initBean, titles the screen with the last path node and rebuilds both lists. Tapping an org
 * either expands it locally from staff it already carries or fetches its children. orgIdentifier
 * records which of these was last requested, and the state layout's reload repeats it. Breadcrumb
 * taps close the screen, open the main screen or reload the top level.
 */
package com.peldetor.contacts.mutual_teust;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.briroza.platform.common.module.relationship.activity.UserDetailManager;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.contacts.R;
import com.peldetor.contacts.common.entity.TrustBookInfoBean;
import com.peldetor.contacts.databinding.ActivityMutualTrustListBinding;
import com.peldetor.contacts.mutual_teust.adapter.TrustCorpOrgAndStaffAdapter;
import com.peldetor.contacts.mutual_teust.adapter.TrustCorpPathAdapter;
import com.peldetor.contacts.mutual_teust.presenter.MutualTrustListPresenter;
import com.peldetor.contacts.mutual_teust.presenter.MutualTrustListPresenterImpl;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MutualTrustListActivity extends BaseActivity<MutualTrustListPresenter> implements MutualTrustListPresenter.MutualTrustListView {
    /**
     * Filled once by the static initializer and read by Factory.makeJP in the click lambdas.
     */
    private static JoinPoint.StaticPart topBarBackPart = null;
    private static JoinPoint.StaticPart searchBarPart = null;
    ActivityMutualTrustListBinding binding;
    private TopBar mTopBar;
    TrustCorpPathAdapter trustCorpPathAdapter;
    TrustCorpOrgAndStaffAdapter trustCorpOrgAndStaffAdapter;

    /**
     * The company id as text; a missing extra gives "0".
     */
    String toCorpId;
    /**
     * Empty or null means the top level is shown; otherwise it is the org whose children were last
     * requested, which the reload listener reuses.
     */
    String orgIdentifier;
    /**
     * The first response, kept for the life of the screen; its node list is the base path for orgs
     * expanded locally.
     */
    TrustBookInfoBean initBean;

    static {
        initJoinPointParts();
    }

    // static join-point descriptions used when routing clicks through the aspect hook
    private static void initJoinPointParts() {
        Factory factory = new Factory("MutualTrustListActivity.java", MutualTrustListActivity.class);
        topBarBackPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$3",
                "com.peldetor.contacts.mutual_teust.MutualTrustListActivity", "android.view.View", "view", "", "void"), 0);
        searchBarPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$0",
                "com.peldetor.contacts.mutual_teust.MutualTrustListActivity", "android.view.View", "v", "", "void"), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMutualTrustListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initTopBar();
        initView();
        initStateLayout();
        // getLongExtra defaults to 0, and concatenating with "" turns the long into the string the
        // presenter calls take.
        toCorpId = getIntent().getLongExtra(MutualTrustActivity.TRUST_CORP_ID, 0) + "";
        mPresenter.getTrustBookInfo("" + toCorpId);
    }

    private void updateTitle(String new_title) {
        mTopBar.title(new_title);
    }


    private void initView() {
        binding.getRoot().findViewById(R.id.search_content).setVisibility(View.GONE);
        binding.getRoot().findViewById(R.id.search_content_tv).setVisibility(View.VISIBLE);
        binding.getRoot().findViewById(R.id.search_bar).setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(searchBarPart, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] state = {this, v, point};
                manager.onLambdaClickLitener(new MutualTrustListActivity$SearchBarClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        });
        trustCorpPathAdapter = new TrustCorpPathAdapter(this);
        trustCorpPathAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The last crumb is the current location, so tapping it does nothing.
            if (position != (trustCorpPathAdapter.getItemCount() - 1)) {
                trustCorpPathAdapter.getItem(position).getOrgIdentifier();
                TrustBookInfoBean.Node node = trustCorpPathAdapter.getItem(position);
                // The two fixed crumbs that updatePathList prepends are recognised by their
                // display text, not by position.
                if (node.getOrgName().equals(getString(R.string.info_mutual_trust))) {
                    finish();
                } else if (node.getOrgName().equals(getString(R.string.contacts_title))) {
                    try {
                        // Loaded by class name at runtime; any failure is only printed and the
                        // screen stays put.
                        Class clazz = Class.forName("com.ixvenor.eop.ui.main.MainActivity");
                        startActivity(new Intent(MutualTrustListActivity.this, clazz));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Only the first-node crumb acts: it clears orgIdentifier so both this request
                    // and any later reload fetch the top level. Other middle crumbs are ignored.
                    if (node.getIsFirstNode() == 1) {
                        orgIdentifier = null;
                        mPresenter.getTrustBookInfo("" + toCorpId);
                    }
                }
            }
        });
        binding.rvParent.setAdapter(trustCorpPathAdapter);
        binding.rvParent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        trustCorpOrgAndStaffAdapter = new TrustCorpOrgAndStaffAdapter(this, new ArrayList<>());
        trustCorpOrgAndStaffAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Items are orgs (type 0) or staff (type 1); taps on any other type fall through
            // without action.
            TrustBookInfoBean.BranchParent branchParent = (TrustBookInfoBean.BranchParent) adapter.getData().get(position);
            switch (branchParent.getItemType()) {
                case 0:
                    TrustBookInfoBean.Org trustOrg = (TrustBookInfoBean.Org) branchParent;

                    // With isSelectAll 0 no request is made. A new bean is built from initBean's
                    // path plus this org and the org's own staff, and no org list is set, so the
                    // list shows staff only. Otherwise the org id is stored for reload and its
                    // children are fetched.
                    if (trustOrg.getIsSelectAll() == 0) {
                        TrustBookInfoBean bean = new TrustBookInfoBean();
                        TrustBookInfoBean.Node node = new TrustBookInfoBean.Node();
                        node.setOrgName(trustOrg.getOrgName());
                        node.setOrgIdentifier(trustOrg.getOrgIdentifier());
                        // Copies the list, so adding the node leaves initBean's path unchanged for
                        // later local expansions.
                        List<TrustBookInfoBean.Node> data = new ArrayList<>(initBean.getNodeList());
                        data.add(node);
                        bean.setNodeList(data);
                        bean.setStaffList(trustOrg.getStaff());
                        updateList(bean);
                    } else {
                        orgIdentifier = trustOrg.getOrgIdentifier();
                        mPresenter.getOrgChildrenAndStaff(toCorpId, trustOrg.getOrgIdentifier());
                    }
                    break;
                case 1:
                    TrustBookInfoBean.Staff trustStaff = (TrustBookInfoBean.Staff) branchParent;
                    String user_id = trustStaff.getUserId();
                    // Staff without a user id open nothing.
                    if (!TextUtils.isEmpty(user_id)) {
                        UserDetailManager.start(this, user_id);
                    }
                    break;
            }

        });
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this));
        binding.rvContent.setAdapter(trustCorpOrgAndStaffAdapter);
    }

    static final void onSearchBarClick(MutualTrustListActivity activity, View view, JoinPoint point) {
        // The bar's parent is the shared element, under the name "search", for the scene
        // transition to the search screen.
        View searchBarParent = activity.findViewById(R.id.search_bar_parent);
        try {
            Class searchActivityClazz = Class.forName("com.jallaza.im.ui.search.SpecificSearchActivity");
            Intent searchIntent = new Intent(activity, searchActivityClazz);
            searchIntent.putExtra("notToUserDetail", false);
            searchIntent.putExtra("searchType", "企业互信");
            ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(activity,
                    searchBarParent, "search");
            activity.startActivity(searchIntent, activityOptions.toBundle());
        } catch (ClassNotFoundException e) {
            XLog.e(e);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initTopBar() {
        mTopBar = TopBar.inflate(this);
        mTopBar.leftImg(com.briroza.platform.common.R.drawable.top_back_black, v -> {
                    try {
                        JoinPoint point = Factory.makeJP(topBarBackPart, this, this, v);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] state = {this, v, point};
                        manager.onLambdaClickLitener(new MutualTrustListActivity$BackClosure(state).linkClosureAndJoinPoint(69648));
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                })
                .title("")
                .hide(TopBar.BOTTOM_DIVER);
    }

    static final void onBackClick(MutualTrustListActivity activity, View view, JoinPoint point) {
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initStateLayout() {
        binding.slContent.setLoadingResource(R.layout.layout_state_loading)
                .setEmptyResource(R.layout.layout_state_empty)
                .setErrorResource(R.layout.layout_state_error)
                .setNoNetResource(R.layout.layout_state_nonet)
                .build()
                .setonReloadListener(() -> {
                    // Repeats the last kind of request: the top-level book when no org is
                    // remembered, otherwise that org's children.
                    if (TextUtils.isEmpty(orgIdentifier)) {
                        mPresenter.getTrustBookInfo(toCorpId);
                    } else {
                        mPresenter.getOrgChildrenAndStaff(toCorpId, orgIdentifier);
                    }
                });
    }

    @Override
    protected MutualTrustListPresenter initPresenter() {
        return new MutualTrustListPresenterImpl();
    }

    @Override
    public void updateList(TrustBookInfoBean data) {
        // Only the first response is kept; later ones, even from a top-level reload, leave
        // initBean unchanged.
        if (initBean == null) {
            initBean = data;
        }
        List<TrustBookInfoBean.Node> nodeList = data.getNodeList();
        // An empty or null path keeps the previous title.
        if (nodeList != null && nodeList.size() != 0)
            updateTitle(nodeList.get(nodeList.size() - 1).getOrgName());
        updatePathList(data.getNodeList());
        updateOrgAndStaff(data.getOrgList(), data.getStaffList());
    }

    @Override
    public void showNetworkError() {
        binding.slContent.showNoNetView();
    }

    private void updatePathList(List<TrustBookInfoBean.Node> nodeList) {

        // For example, nodes [A, B] become [contacts_title, info_mutual_trust, A, B]; B is last,
        // so tapping it is ignored.
        List<TrustBookInfoBean.Node> data = new ArrayList<>();
        TrustBookInfoBean.Node node1 = new TrustBookInfoBean.Node();
        node1.setOrgIdentifier("");
        node1.setOrgName(getString(R.string.contacts_title));

        TrustBookInfoBean.Node node2 = new TrustBookInfoBean.Node();
        node2.setOrgIdentifier("");
        node2.setOrgName(getString(R.string.info_mutual_trust));
        data.add(node1);
        data.add(node2);
        if (nodeList != null) {
            data.addAll(nodeList);
        }
        trustCorpPathAdapter.setNewData(data);
    }

    private void updateOrgAndStaff(List<TrustBookInfoBean.Org> orgList, List<TrustBookInfoBean.Staff> staffList) {
        // Orgs come before staff. Null lists count as empty, and when both are empty the state
        // layout shows its empty view instead of content.
        List<TrustBookInfoBean.BranchParent> data = new ArrayList<>();
        if (orgList != null) {
            data.addAll(orgList);
        }
        if (staffList != null) {
            data.addAll(staffList);
        }
        if(data.isEmpty()) {
            binding.slContent.showEmptyView();
        } else {
            binding.slContent.showContent();
        }
        trustCorpOrgAndStaffAdapter.setNewData(data);
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

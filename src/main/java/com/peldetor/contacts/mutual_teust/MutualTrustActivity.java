/*
 * Shows the companies that have a mutual-trust relationship and lets the user open one. It works
 * in one of two modes, display-only or selection, set by a Selector passed in the intent. onCreate
 * takes that Selector or builds a default, then initTopBar and initView wire the list and ask the
 * presenter for data, which comes back through updateList and refreshSum. The back, search-bar and
 * select-action click lambdas do not do the work directly: each packs {activity, view, join point}
 * into a state array for AspectHookManager. The static on...Click methods take that same triple.
 * In selection mode the selection count is synced again on each resume, and a successful search
 * finishes this screen with RESULT_OK.
 */
package com.peldetor.contacts.mutual_teust;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.base.route.ContactsRouter;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.contacts.R;
import com.peldetor.contacts.common.entity.TrustCorpInfoBean;
import com.peldetor.contacts.databinding.ActivityMutualTrustBinding;
import com.peldetor.contacts.mutual_teust.adapter.MutualTrustCorpsAdapter;
import com.peldetor.contacts.mutual_teust.presenter.MutualTrustPresenter;
import com.peldetor.contacts.mutual_teust.presenter.MutualTrustPresenterImpl;
import com.peldetor.contacts.selector.MutualTrustSelectListActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = ContactsRouter.PATH_TRUST_ACTIVITY)
public class MutualTrustActivity extends BaseActivity<MutualTrustPresenter> implements MutualTrustPresenter.MutualTrustView {

    /**
     * Request code for the select-search screen; onActivityResult checks for it before passing
     * RESULT_OK up.
     */
    public static final int REQUEST_CODE_SEARCH = 100;
    /**
     * Extra key for the chosen company id; MutualTrustListActivity reads it with getLongExtra.
     */
    public static String TRUST_CORP_ID = "TRUST_CORP_ID";
    /**
     * These three descriptors are filled once by the static initializer and read by Factory.makeJP
     * in the click lambdas.
     */
    private static JoinPoint.StaticPart topBarBackPart = null;
    private static JoinPoint.StaticPart searchBarPart = null;
    private static JoinPoint.StaticPart selectActionPart = null;
    private TopBar mTopBar;
    private Selector mSelector;
    ActivityMutualTrustBinding binding;
    TextView mSelectNum;
    TextView mSelectAction;
    MutualTrustCorpsAdapter adapter;

    static {
        // Runs when the class loads, before any instance exists, so the StaticPart fields are set
        // before any click can build a join point.
        initJoinPointParts();
    }

    // static join-point descriptions used when routing clicks through the aspect hook
    private static void initJoinPointParts() {
        Factory factory = new Factory("MutualTrustActivity.java", MutualTrustActivity.class);
        topBarBackPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$3",
                "com.peldetor.contacts.mutual_teust.MutualTrustActivity", "android.view.View", "view", "", "void"), 0);
        searchBarPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$2",
                "com.peldetor.contacts.mutual_teust.MutualTrustActivity", "android.view.View", "v", "", "void"), 0);
        selectActionPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$0",
                "com.peldetor.contacts.mutual_teust.MutualTrustActivity", "android.view.View", "v", "", "void"), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMutualTrustBinding.inflate(getLayoutInflater());
        // A missing extra gives a display-only default (justShow true, header shown, mutual-trust
        // title), so later isJustShow checks never see a null Selector.
        mSelector = getIntent().getParcelableExtra("SELECT_PARAM");
        if (mSelector == null) {
            mSelector = new Selector.Builder()
                    .showHeader(true)
                    .justShow(true)
                    .setTitle(getString(R.string.info_mutual_trust))
                    .build();
        }
        setContentView(binding.getRoot());
        initTopBar();


        initView();

    }

    private void initView() {
        mSelectNum = binding.getRoot().findViewById(R.id.select_num);
        mSelectAction = binding.getRoot().findViewById(R.id.select_action);
        mSelectAction.setOnClickListener((view) -> {
            try {
                // The click body lives in onSelectActionClick and runs through the closure given
                // to the hook manager. The order of state {activity, view, point} must match the
                // indices the closure reads.
                JoinPoint point = Factory.makeJP(selectActionPart, this, this, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] state = {this, view, point};
                manager.onLambdaClickLitener(new MutualTrustActivity$SelectActionClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        });
        adapter = new MutualTrustCorpsAdapter();
        // In display-only mode a tap opens the read-only company browser. In selection mode it
        // opens the select list and forwards the Selector so the selection settings carry over.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (mSelector.isJustShow()) {
                Intent i = new Intent(MutualTrustActivity.this, MutualTrustListActivity.class);
                // The receiving screen reads this with getLongExtra, so the id must be put as a
                // long or it reads as 0.
                i.putExtra(TRUST_CORP_ID, adapter.getItem(position).getCorpId());
                startActivity(i);

            } else {
                Intent i = new Intent(MutualTrustActivity.this, MutualTrustSelectListActivity.class);
                i.putExtra(TRUST_CORP_ID, adapter.getItem(position).getCorpId());
                i.putExtra("SELECT_PARAM", mSelector);
                startActivity(i);
            }

        });
        binding.rvMutualTrustCorps.setLayoutManager(new LinearLayoutManager(this));
        binding.rvMutualTrustCorps.setAdapter(adapter);
        // The result arrives asynchronously through updateList, which replaces the adapter data.
        mPresenter.findTrustCorpList();
        if (!mSelector.isJustShow()) {
            // Only selection mode has a count to show; onResume calls syncSelect again, so on
            // first launch it runs twice.
            mPresenter.syncSelect();
        }
        binding.getRoot().findViewById(R.id.search_content).setVisibility(View.GONE);
        binding.getRoot().findViewById(R.id.search_content_tv).setVisibility(View.VISIBLE);
        binding.getRoot().findViewById(R.id.search_bar).setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(searchBarPart, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] state = {this, v, point};
                manager.onLambdaClickLitener(new MutualTrustActivity$SearchBarClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        });
        // The trust-count bar only makes sense while selecting, so display-only mode hides it.
        if (mSelector.isJustShow()) {
            binding.trustCount.setVisibility(View.GONE);
        } else {
            binding.trustCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes the screen, then reports the click to the analytics tracker.
     */
    static final void onSelectActionClick(MutualTrustActivity activity, View view, JoinPoint point) {
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * In display-only mode the search screen is looked up by class name at runtime; if the class
     * is absent, the exception is logged, nothing opens, and the click is still tracked. In
     * selection mode it routes to select-search with REQUEST_CODE_SEARCH and the Selector.
     */
    static final void onSearchBarClick(MutualTrustActivity activity, View view, JoinPoint point) {
        if (activity.mSelector.isJustShow()) {
            try {
                Class searchActivityClazz = Class.forName("com.jallaza.im.ui.search.SpecificSearchActivity");
                Intent searchIntent = new Intent(activity, searchActivityClazz);
                searchIntent.putExtra("notToUserDetail", false);
                searchIntent.putExtra("searchType", "企业互信");
                activity.startActivity(searchIntent);
            } catch (ClassNotFoundException e) {
                XLog.e(e);
            }
        } else {
            ContactsRouter.toSelectSearchActivity(activity, REQUEST_CODE_SEARCH, activity.mSelector, 1);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the count each time the screen returns to the foreground, for example after
        // coming back from the select list, so refreshSum shows the current total.
        if (!mSelector.isJustShow()) {
            mPresenter.syncSelect();
        }
    }

    private void initTopBar() {
        mTopBar = TopBar.inflate(this);
        mTopBar.leftImg(com.briroza.platform.common.R.drawable.top_back_black, v -> {
                    try {
                        JoinPoint point = Factory.makeJP(topBarBackPart, this, this, v);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] state = {this, v, point};
                        manager.onLambdaClickLitener(new MutualTrustActivity$BackClosure(state).linkClosureAndJoinPoint(69648));
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                })
                .title(R.string.info_mutual_trust)
                .hide(TopBar.BOTTOM_DIVER);
    }

    static final void onBackClick(MutualTrustActivity activity, View view, JoinPoint point) {
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs both conditions: only an OK result from the search started with
        // REQUEST_CODE_SEARCH closes this screen. It then hands RESULT_OK to this screen's caller.
        // Any other result leaves the screen open.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SEARCH) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected MutualTrustPresenter initPresenter() {
        return new MutualTrustPresenterImpl();
    }

    @Override
    public void updateList(List<TrustCorpInfoBean> data) {
        adapter.setNewData(data);
    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void refreshSum(int sum) {
        // For example, sum 3 fills select_count with 3 and enables both views. A sum of 0 or less
        // shows select_none and disables the action, so it cannot be confirmed with nothing
        // chosen.
        if (sum > 0) {
            mSelectNum.setText(String.format(getString(R.string.select_count), sum));
            mSelectNum.setEnabled(true);
            mSelectAction.setEnabled(true);
        } else {
            mSelectNum.setText(getString(R.string.select_none));
            mSelectNum.setEnabled(false);
            mSelectAction.setEnabled(false);
        }
        // Set in both branches, so the button label always matches the latest sum.
        mSelectAction.setText(formatSureContent(sum));

    }

    private String formatSureContent(int sum) {
        // Single-select shows only the Selector's confirm text. Multi-select fills
        // select_sure_action with (confirm text, sum, max), for example (text, 2, 50).
        if (mSelector.isSingleSelect()) {
            return mSelector.getSureContent(this);
        } else {
            return String.format(getString(R.string.select_sure_action), mSelector.getSureContent(this), sum, mSelector.getMaxMembers());
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged and
        // the method never returns; the RuntimeException return type only lets callers write throw
        // rethrow(...) inside lambdas.
        throw (T) thrown;
    }
}

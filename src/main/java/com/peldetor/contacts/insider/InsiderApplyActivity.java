/*
 * Shows a paged list of insider applications, lets the user pass or reject each one, and keeps
 * rows in step with status changes posted elsewhere. onCreate binds the views and registers on the
 * EventBus. It then sets up the top bar, state layout, refresh layout and adapter before asking
 * the presenter for the first page. The presenter answers through the InsiderApplyView callbacks,
 * which fill the adapter, advance mPage and toggle load-more. The back button and dialog button
 * lambdas do not act directly: each builds a join point and a closure and hands it to
 * AspectHookManager, and the closure's run calls the matching static body method.
 */
package com.peldetor.contacts.insider;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.base.route.ContactsRouter;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.common.widget.MultiStateLayout;
import com.peldetor.contacts.R;
import com.peldetor.contacts.common.entity.InsiderApplyBean;
import com.peldetor.contacts.common.event.InsiderApplyEvent;
import com.peldetor.contacts.insider.adapter.InsiderApplyAdapter;
import com.peldetor.contacts.insider.presenter.InsiderApplyPresenter;
import com.peldetor.contacts.insider.presenter.InsiderApplyPresenterImpl;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Objects;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InsiderApplyActivity extends BaseActivity<InsiderApplyPresenter> implements InsiderApplyPresenter.InsiderApplyView {

    // Join point descriptions for the click lambdas routed through AspectHookManager
    private static JoinPoint.StaticPart confirmClickPart = null;
    private static JoinPoint.StaticPart cancelClickPart = null;
    private static JoinPoint.StaticPart backClickPart = null;

    MultiStateLayout mStateLayout;
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    /**
     * Next page to request. It starts at 1 and each successful first or further load increments
     * it, so reload and load-more ask for the page after the last one shown.
     */
    private int mPage = 1;
    private InsiderApplyAdapter mAdapter;

    static {
        initJoinPoints();
    }

    /**
     * Runs once from the static initializer, so the three static parts exist before any click
     * lambda reads them; each click only combines a part with its this, target and arguments
     * through Factory.makeJP.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("InsiderApplyActivity.java", InsiderApplyActivity.class);
        confirmClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showTenPersonDialog$6",
                "com.peldetor.contacts.insider.InsiderApplyActivity", "android.app.Dialog:android.view.View",
                "dialog:view", "", "void"), 213);
        cancelClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$showTenPersonDialog$5",
                "com.peldetor.contacts.insider.InsiderApplyActivity", "android.app.Dialog:android.view.View",
                "dialog:view", "", "void"), 211);
        backClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$0", "com.peldetor.contacts.insider.InsiderApplyActivity",
                "android.view.View", "view", "", "void"), 0);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, InsiderApplyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_insider_apply);
        // The views must be bound before the init methods below, which all dereference them.
        mStateLayout = (MultiStateLayout) findViewById(R.id.sl_content);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.rl_content);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_content);
        // Paired with the unregister in onDestroy, so onStatusChanged receives events only while
        // this activity is registered.
        EventBus.getDefault().register(this);
        initTopBar();
        initStateLayout();
        initView();
        // initData runs last because it issues the first page request, which needs the adapter and
        // the views already configured.
        initData();
    }

    private void initTopBar() {
        TopBar.inflate(this)
                .leftImg(R.drawable.top_back_black, view -> {
                    try {
                        JoinPoint point = Factory.makeJP(backClickPart, this, this, view);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] state = {this, view, point};
                        // The state array order must match what InsiderApplyActivity$BackClosure.run unpacks: activity,
                        // view, join point.
                        manager.onLambdaClickLitener(new InsiderApplyActivity$BackClosure(state).linkClosureAndJoinPoint(69648));
                    } catch (Throwable thrown) {
                        // Any throwable from the hook, checked or not, propagates unchanged out of
                        // the listener.
                        throw rethrow(thrown);
                    }
                })
                .title(com.briroza.platform.common.R.string.contacts_insider_apply_title).hide(TopBar.BOTTOM_DIVER);
    }

    /**
     * Body of the back click, reached through the closure: it leaves via onBackPressed, then
     * reports the clicked view to SensorsData auto tracking. The join point is not used here.
     */
    static final void backClickBody(InsiderApplyActivity activity, View view, JoinPoint point) {
        activity.onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initStateLayout() {
        // The reload listener requests the current mPage with the default action, so a reload
        // after an error before any success retries page 1.
        mStateLayout.setLoadingResource(R.layout.layout_state_loading)
                .setEmptyResource(R.layout.layout_state_empty)
                .setErrorResource(R.layout.layout_state_error)
                .setNoNetResource(R.layout.layout_state_nonet)
                .build().setonReloadListener(() -> mPresenter.getApplyInsiders(mPage, "pull_action_default"));
    }

    private void initView() {
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        mRefreshLayout.setEnableScrollContentWhenRefreshed(false);
        mRefreshLayout.setEnableOverScrollBounce(false);

        // The header is taken as the refresh layout's second child, so the layout file must keep a
        // MaterialHeader at index 1 or this cast fails.
        MaterialHeader header = (MaterialHeader) mRefreshLayout.getChildAt(1);
        header.setColorSchemeColors(getResources().getColor(R.color.main_text_color));
        // Pull-to-refresh is off; only load-more, which requests mPage with the up action, fetches
        // further rows.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> mPresenter.getApplyInsiders(mPage, "pull_action_up"));
    }

    private void initData() {
        // The unread count is cleared as soon as the list opens, before any data arrives.
        mPresenter.clearUnreadCount();
        mAdapter = new InsiderApplyAdapter(new ArrayList<>());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            InsiderApplyDetailActivity.start(InsiderApplyActivity.this, position, mAdapter.getItem(position));
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            InsiderApplyBean.ListBean bean = mAdapter.getItem(position);
            // Pass sends the invite id and mobile, while reject sends the invite member id; the
            // position travels with each request so passApply or rejectApply can update that row.
            if (id == R.id.tv_apply_pass) {
                mPresenter.passApplyInsider(position, bean.getInviteId(), bean.getMobile());
            } else if (id == R.id.tv_apply_reject) {
                mPresenter.rejectApplyInsiders(position, bean.getInviteMemberId());
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mPresenter.getApplyInsiders(mPage, "pull_action_default");
    }

    @Override protected InsiderApplyPresenter initPresenter() {
        return new InsiderApplyPresenterImpl(this);
    }

    @Override protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void updateData(InsiderApplyBean bean) {
        // Advances to the next page and replaces the whole list; load-more stays enabled only
        // while the response is not the last page.
        ++mPage;
        mStateLayout.showContent();
        mRefreshLayout.finishRefresh(0);
        mAdapter.replaceData(bean.getList());
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.setEnableLoadMore(!bean.isIsLastPage());
    }

    @Override
    public void updateMoreData(InsiderApplyBean bean) {
        // Appends the page after the existing rows and advances mPage; for example, after pages 1
        // and 2 have loaded, mPage is 3.
        ++mPage;
        mRefreshLayout.finishLoadMore(0);
        mAdapter.addData(bean.getList());
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.setEnableLoadMore(!bean.isIsLastPage());
    }

    @Override
    public void passApply(int position, Boolean isSuccess) {
        // Only a successful result changes the row; 3 is the same status syncPassApply writes for
        // a pass.
        if (isSuccess) {
            mAdapter.getItem(position).setStatus(3);
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void rejectApply(int position, Boolean isSuccess) {
        // Only a successful result changes the row; 2 matches what syncRejectApply writes for a
        // rejection.
        if (isSuccess) {
            mAdapter.getItem(position).setStatus(2);
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void syncAddApply(InsiderApplyBean.ListBean listBean) {
        // New applications go on top, so every existing row moves down by one position.
        mAdapter.addData(0, listBean);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void syncChangeApply(InsiderApplyBean.ListBean bean) {
        // Every row with the same invite member id takes the event's status; Objects.equals
        // tolerates null ids on either side, and one full refresh follows the loop.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (Objects.equals(mAdapter.getData().get(i).getInviteMemberId(), bean.getInviteMemberId())) {
                mAdapter.getData().get(i).setStatus(bean.getStatus());
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void syncPassApply(String inviteMemberId) {
        // Scans all rows rather than stopping at the first match, and notifies each changed row on
        // its own.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.getItem(i).getInviteMemberId().equals(inviteMemberId)) {
                mAdapter.getItem(i).setStatus(3);
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void syncRejectApply(String inviteMemberId) {
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.getItem(i).getInviteMemberId().equals(inviteMemberId)) {
                mAdapter.getItem(i).setStatus(2);
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void showTenPersonDialog() {
        // As with the back button, confirm and cancel each wrap their action in a closure passed
        // to AspectHookManager.
        PeldetorAlertDialog.Builder builder = new PeldetorAlertDialog.Builder(this);
        builder.setTitle(getString(R.string.insder_10_limit))
                .setConfirm(getString(R.string.leave_for))
                .setCancel(R.string.cancel)
                .setOnCancelListener((dialog, view) -> {
                    try {
                        // The cancel join point carries no this or target, which matches
                        // cancelDialogBody needing only the dialog.
                        JoinPoint point = Factory.makeJP(cancelClickPart, null, null, dialog, view);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] state = {dialog, view, point};
                        manager.onLambdaClickLitener(new InsiderApplyActivity$CancelClosure(state).linkClosureAndJoinPoint(65536));
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                })
                .setConfirmListener((dialog, view) -> {
                    try {
                        JoinPoint point = Factory.makeJP(confirmClickPart, this, this, dialog, view);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        // Confirm state includes the activity because confirmDialogBody navigates
                        // from it; the order must stay activity, dialog, view, join point to match
                        // ConfirmClosure.run.
                        Object[] state = {this, dialog, view, point};
                        manager.onLambdaClickLitener(new InsiderApplyActivity$ConfirmClosure(state).linkClosureAndJoinPoint(69648));
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                }).create().show();
    }

    static final void cancelDialogBody(Dialog dialog, View view, JoinPoint point) {
        // Dismissing is all cancel does; the view and join point are not used.
        dialog.dismiss();
    }

    static final void confirmDialogBody(InsiderApplyActivity activity, Dialog dialog, View view, JoinPoint point) {
        // Navigates through ContactsRouter.toCorpEntryActivity, using the activity as the starting
        // context.
        ContactsRouter.toCorpEntryActivity(activity);
    }

    @Override
    public void showEmpty() {
        mStateLayout.showEmptyView();
    }

    @Override
    public void showNoNet() {
        mStateLayout.showNoNetView();
    }

    @Override
    public void showError(String errorMsg) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusChanged(InsiderApplyEvent event) {
        // The row is found by its invite member id: rows pushed on top since the detail screen
        // opened have moved the event's position. Types other than 1 and 2 are ignored.
        if(event.getType() == 1){
            syncPassApply(event.getInviteMemberId());
        }else if(event.getType() == 2){
            syncRejectApply(event.getInviteMemberId());
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable is unchecked and erased, so the original throwable is
        // thrown as it is. Callers write throw rethrow(...) so the statement ends in a throw, and
        // the RuntimeException return value is never produced.
        throw (T) thrown;
    }
}

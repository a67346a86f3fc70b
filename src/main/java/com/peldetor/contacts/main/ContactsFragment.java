/*
 * Shows the contacts home list, either as a browse-only screen or as a member picker, depending on
 * a Selector taken from the hosting activity's intent. The presenter loads the list rows and
 * unread counts and reports back through the view-interface methods, which patch adapter rows by
 * fixed position or by item type. Top-bar and search-bar clicks build AspectJ join points and pass
 * closures to AspectHookManager. The static on...Click methods take the same fragment, view and
 * join point, run the fragment action, then report the click to the analytics tracker. Call order
 * matters: onCreate sets mSelector and subscribes to auth changes, then onViewCreated wires the
 * views, state layout, search and adapter before it requests data.
 */
package com.peldetor.contacts.main;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.base.BaseFragment;
import com.jallaza.base.route.ContactsRouter;
import com.jallaza.base.route.TempRouter;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.guide.UserGuide;
import com.briroza.platform.common.guide.UserGuideConfig;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.module.selector.domain.SelectManager;
import com.briroza.platform.common.utils.DynamicPermissionHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.common.receive.monitor.CustomerAuthMonitor;
import com.peldetor.common.widget.MultiStateLayout;
import com.peldetor.contacts.R;
import com.peldetor.contacts.branch.ContactsBranchActivity;
import com.peldetor.contacts.common.entity.ContactsInfoBean;
import com.peldetor.contacts.common.helper.ContactsDataHelper;
import com.peldetor.contacts.insider.InsiderApplyActivity;
import com.peldetor.contacts.invite.InviteRouteActivity;
import com.peldetor.contacts.main.adapter.ContactsAdapter;
import com.peldetor.contacts.main.callback.ContactsUnreadCallBack;
import com.peldetor.contacts.main.presenter.ContactsPresenter;
import com.peldetor.contacts.main.presenter.ContactsPresenterImpl;
import com.peldetor.contacts.mutual_teust.MutualTrustActivity;
import com.peldetor.contacts.outsider.OutsiderApplyActivity;
import com.peldetor.contacts.phone.ContactsPhoneActivity;
import com.peldetor.path.LibContacts;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ContactsFragment extends BaseFragment<ContactsPresenter> implements ContactsPresenter.ContactsView {

    /**
     * Request codes for screens started from here; onActivityResult finishes the host with
     * RESULT_OK only for 100, 101 and 102, while 99 and 88 only refresh the selected count.
     */
    public final static int REQUEST_CODE_SEARCH = 100;
    public final static int REQUEST_CODE_ORG = 101;
    public final static int REQUEST_CODE_FRIEND = 102;
    public final static int REQUEST_CODE_TO_SELECT_LIST = 99;
    public final static int REQUEST_CODE_SPECIFIC_SEARCH = 88;

    /**
     * Built once in the static initializer and reused on every click; each one describes one click
     * lambda as a method-execution join point.
     */
    private static JoinPoint.StaticPart confirmSelectPart = null;
    private static JoinPoint.StaticPart selectListPart = null;
    private static JoinPoint.StaticPart searchPart = null;
    private static JoinPoint.StaticPart backPart = null;
    private static JoinPoint.StaticPart addFriendPart = null;

    RecyclerView mRecyclerView;
    MultiStateLayout mStateLayout;
    TextView vSelectNum;
    TextView vSelectAction;
    View vSelectCount;
    EditText searchContent;
    TextView searchContentTv;
    LinearLayout searchBar;
    private ContactsAdapter mContactsAdapter;
    private Selector mSelector;
    private View mRootView;
    private Disposable mAuthDisposable;

    static {
        initJoinPoints();
    }

    /**
     * Each makeSJP call records the target's modifiers, name, declaring class, parameter type and
     * name, and return type. These strings are what the aspect sees as the join point's signature.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ContactsFragment.java", ContactsFragment.class);
        confirmSelectPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initSearch$5", "com.peldetor.contacts.main.ContactsFragment",
                "android.view.View", "view", "", "void"), 0);
        selectListPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initSearch$4", "com.peldetor.contacts.main.ContactsFragment",
                "android.view.View", "v", "", "void"), 0);
        searchPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initSearch$3", "com.peldetor.contacts.main.ContactsFragment",
                "android.view.View", "v", "", "void"), 0);
        backPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$1", "com.peldetor.contacts.main.ContactsFragment",
                "android.view.View", "v", "", "void"), 0);
        addFriendPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$0", "com.peldetor.contacts.main.ContactsFragment",
                "android.view.View", "v", "", "void"), 0);
    }

    @Override
    protected ContactsPresenter initPresenter() {
        return new ContactsPresenterImpl();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(msg);
    }

    public static ContactsFragment newInstance() {
        ContactsFragment fragment = new ContactsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An attached fragment has a non-null activity here; without the "SELECT_PARAM" extra the
        // screen falls back to a browse-only selector with a header and the contacts title.
        mSelector = getActivity().getIntent().getParcelableExtra("SELECT_PARAM");
        if (mSelector == null) {
            mSelector = new Selector.Builder().showHeader(true).justShow(true)
                    .setTitle(getString(R.string.contacts_title)).build();
        }
        // Subscribed in onCreate and disposed in onDestroy, so auth changes reload the list for
        // the fragment's whole life, not just while its view exists.
        initMonitor();
    }

    @Override
    public void onResume() {
        super.onResume();
        showGuide();
        // Runs on every resume, so the mutual-trust red dot is re-checked each time the user comes
        // back to this screen.
        mPresenter.getCorpRedPoint();
    }

    public void showGuide() {
        // The guide keeps showing on each resume until either button marks it done through
        // UserGuideConfig.doneAddrGuide.
        if (!UserGuideConfig.showAddrGuide())
            return;
        UserGuide.newInstance(getContext())
                .showCondition(true)
                .setView(R.layout.guide_address1)
                .onClick(R.id.next, UserGuideConfig::doneAddrGuide, true)
                .onClick(R.id.cancel, UserGuideConfig::doneAddrGuide, true)
                .show();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The views are bound here; onViewCreated relies on them and passes mRootView on to
        // initTopBar.
        mRootView = inflater.inflate(R.layout.fragment_contacts, container, false);
        mRecyclerView = mRootView.findViewById(R.id.rv_contacts);
        mStateLayout = mRootView.findViewById(R.id.sl_contacts);
        vSelectNum = mRootView.findViewById(R.id.select_num);
        vSelectAction = mRootView.findViewById(R.id.select_action);
        vSelectCount = mRootView.findViewById(R.id.sv_contacts);
        searchContent = mRootView.findViewById(R.id.search_content);
        searchContentTv = mRootView.findViewById(R.id.search_content_tv);
        searchBar = mRootView.findViewById(R.id.search_bar);
        return mRootView;
    }

    private void initTopBar(View root) {
        View vFirstTop = root.findViewById(R.id.rl_main_first);
        View vSecondTop = root.findViewById(R.id.rl_second);
        //如果是仅展示的，则显示出第一行，否则显示第二行
        if (mSelector.isJustShow()) {
            setStatusBar(root);
            vFirstTop.setVisibility(View.VISIBLE);
            vSecondTop.setVisibility(View.GONE);
            ImageView ivAddFriend = root.findViewById(R.id.iv_add_friend);
            //如果是guest则不显示添加
            if (ContactsDataHelper.isCustomer()) {
                ivAddFriend.setVisibility(View.GONE);
            } else {
                ivAddFriend.setVisibility(View.VISIBLE);
                // 点击事件经由 AspectHookManager 分发
                ivAddFriend.setOnClickListener(v -> {
                    try {
                        JoinPoint point = Factory.makeJP(addFriendPart, this, this, v);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] state = {this, v, point};
                        manager.onLambdaClickLitener(new ContactsFragment$AddFriendClosure(state).linkClosureAndJoinPoint(69648));
                    } catch (Throwable t) {
                        // rethrow lets any Throwable, checked or not, leave the lambda unchanged
                        // even though onClick declares none.
                        throw rethrow(t);
                    }
                });
            }
            vSelectCount.setVisibility(View.GONE);
        } else {
            vFirstTop.setVisibility(View.GONE);
            vSecondTop.setVisibility(View.VISIBLE);
            TextView tvTitle = root.findViewById(R.id.tv_title);
            tvTitle.setText(mSelector.getTitle(getActivity()));
            View ivBack = root.findViewById(R.id.iv_back);
            ivBack.setOnClickListener(v -> {
                try {
                    JoinPoint point = Factory.makeJP(backPart, this, this, v);
                    AspectHookManager manager = AspectHookManager.aspectOf();
                    Object[] state = {this, v, point};
                    manager.onLambdaClickLitener(new ContactsFragment$BackClosure(state).linkClosureAndJoinPoint(69648));
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            });
            vSelectCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The invite action runs first; the click is then reported to the auto-track helper with the
     * same view.
     */
    static final void onAddFriendClick(ContactsFragment fragment, View view, JoinPoint point) {
        fragment.startInvite();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void onBackClick(ContactsFragment fragment, View view, JoinPoint point) {
        fragment.back(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void startInvite() {
        // Takes the adapter row at position 3, whose name is passed on to the invite screen, and
        // stops silently if getItem gives null. Corp managers (getIsCorpManager() == 1) go through
        // the router; everyone else goes to InviteRouteActivity.
        ContactsInfoBean item = mContactsAdapter.getItem(3);
        if (item == null) return;
        if (CommonHelper.getCorpConfig().getIsCorpManager() == 1) {
            LibContacts.INSTANCE.gotoContactsInviteActivity()
                    .withString("cropName", item.getName())
                    .navigation(getActivity());
        } else {
            InviteRouteActivity.start(getActivity(), item.getName());
        }
    }

    private void back(View v) {
        // Releases the shared selection before finishing the activity; onDestroyView releases it
        // as well.
        SelectManager.release();
        getActivity().finish();
    }

    private void initStateLayout() {
        // The reload button calls the same getContactsInfo request that initData makes.
        mStateLayout.setLoadingResource(R.layout.layout_state_loading)
                .setEmptyResource(R.layout.layout_state_empty)
                .setErrorResource(R.layout.layout_state_error)
                .setNoNetResource(R.layout.layout_state_nonet)
                .build()
                .setonReloadListener(() -> mPresenter.getContactsInfo());
    }

    @Override
    public void onViewCreated(@NonNull View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // Order matters: the top bar and initSearch read mSelector set in onCreate, initSearch's
        // syncSelectedCount needs vSelectAction, and initView must create mContactsAdapter before
        // initData starts requests whose callbacks write to it.
        initTopBar(mRootView);
        initStateLayout();
        initSearch();
        initView();
        initData();
    }

    private void initSearch() {
        // The bar shows a static text view instead of the editable field; a tap opens a separate
        // search screen.
        searchContent.setVisibility(View.GONE);
        searchContentTv.setVisibility(View.VISIBLE);
        searchBar.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(searchPart, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] state = {this, v, point};
                manager.onLambdaClickLitener(new ContactsFragment$SearchClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable t) {
                throw rethrow(t);
            }
        });

        // Sets the count text and button state from the presenter's current selection before any
        // child screen returns.
        syncSelectedCount(mPresenter.getSelectedCount());
        vSelectNum.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(selectListPart, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] state = {this, v, point};
                manager.onLambdaClickLitener(new ContactsFragment$SelectListClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable t) {
                throw rethrow(t);
            }
        });
        vSelectAction.setOnClickListener(view -> {
            try {
                JoinPoint point = Factory.makeJP(confirmSelectPart, this, this, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] state = {this, view, point};
                manager.onLambdaClickLitener(new ContactsFragment$ConfirmSelectClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable t) {
                throw rethrow(t);
            }
        });
    }

    static final void onSearchClick(ContactsFragment fragment, View view, JoinPoint point) {
        fragment.search(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void onSelectListClick(ContactsFragment fragment, View view, JoinPoint point) {
        fragment.selectList(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void onConfirmSelectClick(ContactsFragment fragment, View view, JoinPoint point) {
        fragment.confirmSelect(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void search(View view) {
        // The cast needs the clicked view to be a ViewGroup (the search bar); its first child
        // becomes the shared element named "search" for the scene transition.
        View startView = ((ViewGroup) view).getChildAt(0);
        EventTrace.track("click_search_entrance","porior_source","通讯录");
        Intent intent = null;
        // Three modes: browse-only opens search without a result, outsider mode asks for
        // REQUEST_CODE_SEARCH with groups and messages off, and all other pickers open the
        // specific search for REQUEST_CODE_SPECIFIC_SEARCH. Each target is loaded by class name;
        // if the class is missing, the error is logged and nothing opens.
        if (mSelector.isJustShow()) {
            try {
                Class<?> clzz = Class.forName("com.jallaza.im.ui.search.SearchActivity");
                intent = new Intent(getActivity(), clzz);
                intent.putExtra("notToUserDetail", false);
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(
                        getActivity(), startView, "search").toBundle());
            } catch (ClassNotFoundException e) {
                XLog.e(e);
            }
        } else if (mSelector.isShowOutsider()) {
            try {
                Class<?> clzz = Class.forName("com.jallaza.im.ui.search.SearchActivity");
                intent = new Intent(getActivity(), clzz);
                intent.putExtra("hasGroup", false);
                intent.putExtra("hasMessage", false);
                intent.putExtra("selectParam", mSelector);
                startActivityForResult(intent, REQUEST_CODE_SEARCH, ActivityOptions.
                        makeSceneTransitionAnimation(getActivity(), startView, "search")
                        .toBundle());
            } catch (ClassNotFoundException e) {
                XLog.e(e);
            }
        } else {
            try {
                Class<?> clzz = Class.forName("com.jallaza.im.ui.search.SpecificSearchActivity");
                intent = new Intent(getActivity(), clzz);
                intent.putExtra("notToUserDetail", false);
                intent.putExtra("selectParam", mSelector);
                startActivityForResult(intent, REQUEST_CODE_SPECIFIC_SEARCH,
                        ActivityOptions.makeSceneTransitionAnimation(getActivity(), startView,
                                "search").toBundle());
            } catch (ClassNotFoundException e) {
                XLog.e(e);
            }
        }
    }

    /**
     * 多选情况下查看已选列表
     *
     * @param view v
     */
    private void selectList(View view) {
        //显示多选列表
        ContactsRouter.toSelectListActivity(getActivity(), REQUEST_CODE_TO_SELECT_LIST);
    }

    /**
     * 确认已选择的数据
     *
     * @param view v
     */
    private void confirmSelect(View view) {
        // Returns RESULT_OK with no data intent to the calling screen.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();

    }

    private void initData() {
        mPresenter.getContactsInfo();
        mPresenter.getOutsiderList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // When the view goes away, unselected entries are cleared and the selection manager is
        // released.
        SelectManager.clearNotSelect();
        SelectManager.release();
    }

    @Override
    public void onDestroy() {
        // Setting the field to null after dispose keeps a second onDestroy pass from disposing
        // again.
        if (mAuthDisposable != null) {
            mAuthDisposable.dispose();
            mAuthDisposable = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every returning screen and any result code, so the bar reflects selection
        // changes made there.
        syncSelectedCount(mPresenter.getSelectedCount());
        // The inner if has no braces and belongs to this one, so the host finishes only for
        // RESULT_OK from codes 100, 101 or 102.
        if (resultCode == Activity.RESULT_OK)
            if (requestCode == REQUEST_CODE_SEARCH
                    || REQUEST_CODE_ORG == requestCode
                    || REQUEST_CODE_FRIEND == requestCode) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mContactsAdapter = new ContactsAdapter(getActivity(), new ArrayList<>());
        mContactsAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The row's item type picks the screen; the item from getItem is used without a null
            // check. Types 3, 4 and 10 all open the branch screen with the row, and types not
            // listed, such as 6, do nothing.
            switch (mContactsAdapter.getItem(position).getItemType()) {
                case 0:
                    OutsiderApplyActivity.start(getActivity());
                    break;
                case 1:
                    InsiderApplyActivity.start(getActivity());
                    break;
                case 2:
                    TempRouter.toGroupList(getActivity());
                    break;
                case 3:
                case 4:
                case 10:
                    // 点击组织菜单
                    ContactsBranchActivity.startForResult(getActivity(), mContactsAdapter.getItem(position));
                    break;
                case 5:
                    // 点击好友菜单
                    ContactsRouter.toFriendListActivity(getActivity(), REQUEST_CODE_FRIEND, mSelector);
                    break;
                case 7:
                    // openPhoneContacts is the callback for granted permission; the second
                    // callback is null.
                    DynamicPermissionHelper.getInstance().requestPermissions(getActivity(), 6, this::openPhoneContacts, null);
                    break;
                case 8:
                    // 点击办公联络人
                    ContactsRouter.toCorpEntryActivity((AppCompatActivity) getActivity());
                    break;
                case 9:
                    // 点击我的互信
                    startActivity(new Intent(getActivity(), MutualTrustActivity.class));
                    break;
            }
        });
        mRecyclerView.setAdapter(mContactsAdapter);
    }

    public void openPhoneContacts() {
        ContactsPhoneActivity.start(getActivity());
    }

    @Override
    public void updateCorpRedPoint(boolean show) {
        // Scans from the end for the first row of type 9; show maps to -1 and hide to 0. Example:
        // show=true with a current count of 0 sets -1 and redraws row i, while a current -1 breaks
        // without a redraw.
        List<ContactsInfoBean> data = mContactsAdapter.getData();
        ContactsInfoBean info;
        for (int i = data.size() - 1; i >= 0; i--) {
            info = data.get(i);
            if (info.getItemType() == 9) {
                int count = show ? -1 : 0;
                int pre = info.getUnreadCount();
                if (count == pre) break;
                info.setUnreadCount(show ? -1 : 0);
                mContactsAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void updateContactsInfo(List<ContactsInfoBean> list) {
        // Rows are replaced before the unread requests go out, so their callbacks write into the
        // new list.
        mStateLayout.showContent();
        mContactsAdapter.replaceData(list);
        mContactsAdapter.notifyDataSetChanged();
        mPresenter.getOutsiderUnread();
        //企业主人则获取内部申请未读消息数
        if (CommonHelper.getCorpConfig().getIsCorpOwner() == 1) {
            mPresenter.getInsiderUnread();
        }
    }

    @Override
    public void syncOutsiderUnread(int count) {
        // Writes row 0 without checking its type, so the list must be non-empty by the time this
        // runs.
        mContactsAdapter.getData().get(0).setUnreadCount(count);
        mContactsAdapter.notifyItemChanged(0);
    }

    @Override
    public void syncInsiderUnread(int count) {
        // Row 1 is the insider-apply row only for corp owners (see syncInsiderApply), so other
        // users' row 1 is left alone.
        if (CommonHelper.getCorpConfig().getIsCorpOwner() == 1) {
            mContactsAdapter.getData().get(1).setUnreadCount(count);
            mContactsAdapter.notifyItemChanged(1);
        }
    }

    @Override
    public void syncContactsUnread(int primeCount, int sceneCount) {
        // Counts go to the host activity only if it implements ContactsUnreadCallBack; otherwise
        // they are dropped.
        if (getActivity() instanceof ContactsUnreadCallBack)
            ((ContactsUnreadCallBack) getActivity()).setContactsUnreadCount(primeCount, sceneCount);
    }

    @Override
    public void syncSelectedCount(int count) {
        // Returns if the view hasn't been bound yet.
        if (vSelectNum == null)
            return;
        // Zero or negative shows the "none" text and disables both controls; for example, count 3
        // formats select_count with 3 and enables both. The action text is refreshed in either
        // case.
        if (count <= 0) {
            vSelectNum.setText(String.format(getString(R.string.select_none)));
            vSelectNum.setEnabled(false);
            vSelectAction.setEnabled(false);
        } else {
            vSelectNum.setText(String.format(getString(R.string.select_count), count));
            vSelectNum.setEnabled(true);
            vSelectAction.setEnabled(true);
        }
        vSelectAction.setText(formatSureContent(count));
    }

    @Override
    public void clearOutsiderUnread() {
        mContactsAdapter.getItem(0).setUnreadCount(0);
        mContactsAdapter.notifyItemChanged(0);
    }

    @Override
    public void syncInsiderApply() {
        if (CommonHelper.getCorpConfig().getIsCorpOwner() == 1) {
            // Keeps row 1 as the insider-apply row exactly when the user is a corp owner: it
            // inserts the row if it is missing and removes it for non-owners. Repeated calls
            // change nothing.
            if (mContactsAdapter.getItem(1).getItemType() != 1) {
                mContactsAdapter.addData(1, ContactsDataHelper.addInsiderApplyToContacts());
            }
        } else {
            if (mContactsAdapter.getItem(1).getItemType() == 1) {
                mContactsAdapter.remove(1);
            }
        }
    }

    public void syncInsiderApplyVisibility() {
        // While the presenter doesn't exist yet, this retries every 500 ms on a Handler tied to
        // the calling thread's looper. Once it exists, it reloads contacts info, which ends in
        // updateContactsInfo.
        if (mPresenter != null)
            mPresenter.getContactsInfo();
        else
            new Handler().postDelayed(this::syncInsiderApplyVisibility, 500);
    }

    @Override
    public void clearInsiderUnread() {
        //企业主人进行判断
        if (CommonHelper.getCorpConfig().getIsCorpOwner() == 1) {
            mContactsAdapter.getItem(1).setUnreadCount(0);
            mContactsAdapter.notifyItemChanged(1);
        }
    }

    @Override
    public void showEmpty() {
        mStateLayout.showEmptyView();
    }

    @Override
    public void showNoNet() {
        mStateLayout.showNoNetView();
    }

    private String formatSureContent(int selectedCount) {
        // Single select shows only the confirm text. Multi select fills the template with the
        // confirm text, selected count and maximum; for example, 3 of 50 passes (text, 3, 50).
        if (mSelector.isSingleSelect()) {
            return mSelector.getSureContent(getActivity());
        } else {
            int maxMembers = mSelector.getMaxMembers();
            return String.format(getString(R.string.select_sure_action),
                    mSelector.getSureContent(getActivity()), selectedCount, maxMembers);
        }
    }

    private void initMonitor() {
        // observeOn puts each emission on the main thread, because the handler calls the presenter
        // and leads to UI updates.
        mAuthDisposable = CustomerAuthMonitor.getInstance().getDataMonitor().observeOn(AndroidSchedulers.mainThread()).subscribe(tip -> {
            //数据变更后更新缓存节点权限，重新请求通讯录数据
            CommonHelper.setHasCustomer(tip.getNodeAuth());
            mPresenter.getContactsInfo();
        });
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

/*
 * Shows the contacts list screen, either as a plain contacts page or as a member picker, depending
 * on a Selector taken from the host activity's intent. The presenter reports back through
 * updateOrgNodes, refreshSum and showNoNet, which drive the AddressAdapter and the bottom count
 * and confirm views. Every click listener packs the fragment, view and a JoinPoint into an
 * AroundClosure and hands it to AspectHookManager, and that closure then calls one of the static
 * on*Click handlers. Call order matters: onCreate sets the selector, onCreateView binds the views,
 * and onViewCreated wires the bar, search and list before it requests data.
 */
package com.briroza.platform.common.module.address.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jallaza.base.BaseFragment;
import com.jallaza.base.TopBar;
import com.jallaza.base.route.ContactsRouter;
import com.briroza.platform.common.R;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.module.address.adapter.AddressAdapter;
import com.briroza.platform.common.module.address.data.OrgNodeInfo;
import com.briroza.platform.common.module.address.presenter.AddressPresenter;
import com.briroza.platform.common.module.address.presenter.AddressPresenterImpl;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.module.selector.domain.SelectManager;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AddressFragment extends BaseFragment<AddressPresenter> implements AddressPresenter.View {


    /**
     * Request codes for screens started from here; onActivityResult compares against them to
     * decide whether this page closes.
     */
    public static final int REQUEST_CODE_SEARCH = 100;
    public static final int REQUEST_CODE_ORG = 101;
    public static final int REQUEST_CODE_FRIEND = 102;
    public static final int REQUEST_CODE_TRUST = 103;
    public static final int REQUEST_CODE_CUSTOMER = 104;

    public static final int REQUEST_CODE_TO_SELECT_LIST = 99;

    /**
     * Used only by the SpecificSearchActivity branch; onActivityResult does not list it, so that
     * result only refreshes the count.
     */
    public static final int REQUEST_CODE_SPECIFIC_SEARCH = 88;

    // Static join points for the click lambdas routed through AspectHookManager
    private static JoinPoint.StaticPart selectActionJoinPoint = null;
    private static JoinPoint.StaticPart selectNumJoinPoint = null;
    private static JoinPoint.StaticPart searchBarJoinPoint = null;
    private static JoinPoint.StaticPart backJoinPoint = null;
    private static JoinPoint.StaticPart addJoinPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * Runs once from the static initializer, so each static part exists before any listener can
     * fire; each one describes the execution signature of one click lambda, which the JoinPoint
     * given to the handlers carries.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("AddressFragment.java", AddressFragment.class);
        selectActionJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initSearch$4",
                        "com.briroza.platform.common.module.address.fragment.AddressFragment", "android.view.View", "view", "",
                        "void"), 0);
        selectNumJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initSearch$3",
                        "com.briroza.platform.common.module.address.fragment.AddressFragment", "android.view.View", "v", "",
                        "void"), 0);
        searchBarJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initSearch$2",
                        "com.briroza.platform.common.module.address.fragment.AddressFragment", "android.view.View", "v", "",
                        "void"), 0);
        backJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$1",
                        "com.briroza.platform.common.module.address.fragment.AddressFragment", "android.view.View", "view", "",
                        "void"), 0);
        addJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$0",
                        "com.briroza.platform.common.module.address.fragment.AddressFragment", "android.view.View", "v", "",
                        "void"), 0);
    }


    RecyclerView mAddressList;

    TextView vSelectNum;
    TextView vSelectAction;


    //选择组件
    public static final String SELECT_PARAM = "SELECT_PARAM";
    /**
     * Set in onCreate and non-null afterwards; it decides the top-bar mode, the search target and
     * the confirm label text.
     */
    private Selector mSelector;
    /**
     * Created in initView; presenter callbacks and onAddClick dereference it, so they depend on
     * initView having run first.
     */
    private AddressAdapter mAddressAdapter;
    private View mRootView;


    @Override
    protected AddressPresenter initPresenter() {
        return new AddressPresenterImpl();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(msg);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the host activity's intent, not from fragment arguments, so the starter must
        // put it there under SELECT_PARAM.
        mSelector = getActivity().getIntent().getParcelableExtra(SELECT_PARAM);
        // Without a passed selector, the page falls back to a show-only contacts view with a
        // header and the contacts title.
        if (mSelector == null) {
            mSelector = new Selector.Builder()
                    .showHeader(true)
                    .justShow(true)
                    .setTitle(getString(R.string.contacts_title))
                    .build();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with attachToRoot false, because the returned view is attached by the fragment
        // machinery.
        mRootView = inflater.inflate(R.layout.fragment_select, container, false);
        mAddressList = mRootView.findViewById(R.id.list);
        vSelectNum = mRootView.findViewById(R.id.select_num);
        vSelectAction = mRootView.findViewById(R.id.select_action);
        // vSelectCount and the search views are bound here; initTopBar and initSearch use them, so
        // calling those methods before this would throw a NullPointerException.
        vSelectCount = mRootView.findViewById(R.id.select_count);
        searchContent = mRootView.findViewById(R.id.search_content);
        searchContentTv = mRootView.findViewById(R.id.search_content_tv);
        searchBar = mRootView.findViewById(R.id.search_bar);
        return mRootView;
    }

    EditText searchContent;
    TextView searchContentTv;
    LinearLayout searchBar;

    private void initTopBar(View view) {
        // Show-only mode gets a right-side add button and hides the selection counter; picking
        // mode gets a left back button and shows the counter.
        TopBar topBar = TopBar.inflate(view);
        if (mSelector.isJustShow()) {
            topBar.title(R.string.contacts_title).rightImg(R.drawable.add_friend_icon, v -> {
                try {
                    // The JoinPoint records the fragment as both this and target, and the clicked
                    // view as its argument.
                    JoinPoint point = Factory.makeJP(addJoinPoint, this, this, v);
                    AspectHookManager manager = AspectHookManager.aspectOf();
                    // The order fragment, view, point must match the indexes the closure casts in
                    // run().
                    Object[] state = {this, v, point};
                    manager.onLambdaClickLitener(new AddressFragment$AddClosure(state).linkClosureAndJoinPoint(69648));
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }).hide(TopBar.LEFT_IMG).hide(TopBar.BOTTOM_DIVER);
            vSelectCount.setVisibility(View.GONE);
        } else {

            topBar.title(mSelector.getTitle(getActivity())).leftImg(R.drawable.top_back_black, v -> {
                try {
                    JoinPoint point = Factory.makeJP(backJoinPoint, this, this, v);
                    AspectHookManager manager = AspectHookManager.aspectOf();
                    Object[] state = {this, v, point};
                    manager.onLambdaClickLitener(new AddressFragment$BackClosure(state).linkClosureAndJoinPoint(69648));
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }).hide(TopBar.RIGHT_TEXT).hide(TopBar.RIGHT_TEXT);
            vSelectCount.setVisibility(View.VISIBLE);
        }
    }

    static final void onAddClick(AddressFragment fragment, View view, JoinPoint point) {
        ARouter.getInstance().build("/contacts/ContactsInviteActivity")
                .withString("croupName", fragment.mAddressAdapter.getCropInfo().getName())
                .navigation(fragment.getActivity());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Runs from BackClosure. SelectManager is released before the activity finishes, and
     * onDestroyView releases it again when the view is torn down.
     */
    static final void onBackClick(AddressFragment fragment, View view, JoinPoint point) {
        SelectManager.release();
        fragment.getActivity().finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    View vSelectCount;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes mRootView, the same view that onCreateView returned, so initTopBar finds the bar
        // inside it.
        initTopBar(mRootView);
        initSearch();
        // initView must run before initData so the adapter already exists if the presenter calls
        // updateOrgNodes or showNoNet.
        initView();
        initData();
    }
    private void initSearch() {
        // The editable field is hidden and the text label is shown, so the whole bar acts as a
        // button.
        searchContent.setVisibility(View.GONE);
        searchContentTv.setVisibility(View.VISIBLE);
        searchBar.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(searchBarJoinPoint, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] state = {this, v, point};
                manager.onLambdaClickLitener(new AddressFragment$SearchBarClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable t) {
                // rethrow lets any Throwable, checked or not, leave the click lambda unchanged,
                // even though the listener interface cannot declare checked exceptions.
                throw rethrow(t);
            }
        });
        // Sets the bottom bar from the presenter's current count straight away; onActivityResult
        // repeats this after every returned screen.
        refreshSum(mPresenter.getSelectCount());
        vSelectNum.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(selectNumJoinPoint, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] state = {this, v, point};
                manager.onLambdaClickLitener(new AddressFragment$SelectNumClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable t) {
                throw rethrow(t);
            }
        });

        vSelectAction.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(selectActionJoinPoint, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] state = {this, v, point};
                manager.onLambdaClickLitener(new AddressFragment$SelectActionClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable t) {
                throw rethrow(t);
            }
        });

    }

    /**
     * Picks the search target by selector mode. Show-only opens SearchActivity without waiting for
     * a result. Picking with outsiders opens SearchActivity for REQUEST_CODE_SEARCH with groups
     * and messages turned off. Otherwise it opens SpecificSearchActivity for
     * REQUEST_CODE_SPECIFIC_SEARCH. Each class is looked up by name at run time, so if it is
     * absent the error is logged and only the click tracking runs.
     */
    static final void onSearchBarClick(AddressFragment fragment, View view, JoinPoint point) {
        EventTrace.track("click_search_entrance", "porior_source", "通讯录");
        if (fragment.mSelector.isJustShow()) {
            try {
                Class<?> search = Class.forName("com.jallaza.im.ui.search.SearchActivity");
                Intent intent = new Intent(fragment.getActivity(), search);
                intent.putExtra("notToUserDetail", false);
                fragment.startActivity(intent);
            } catch (ClassNotFoundException e) {
                XLog.e(e);
            }
        } else {
            if (fragment.mSelector.isShowOutsider()) {
                try {
                    Class<?> search = Class.forName("com.jallaza.im.ui.search.SearchActivity");
                    Intent intent = new Intent(fragment.getActivity(), search);
                    intent.putExtra("hasGroup", false);
                    intent.putExtra("hasMessage", false);
                    intent.putExtra("selectParam", fragment.mSelector);
                    fragment.startActivityForResult(intent, REQUEST_CODE_SEARCH);
                } catch (ClassNotFoundException e) {
                    XLog.e(e);
                }
            } else {
                try {
                    Class<?> search = Class.forName("com.jallaza.im.ui.search.SpecificSearchActivity");
                    Intent intent = new Intent(fragment.getActivity(), search);
                    intent.putExtra("notToUserDetail", false);
                    intent.putExtra("selectParam", fragment.mSelector);
                    fragment.startActivityForResult(intent, REQUEST_CODE_SPECIFIC_SEARCH);
                } catch (ClassNotFoundException e) {
                    XLog.e(e);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Starts the selected-list page through the activity, not the fragment, with
     * REQUEST_CODE_TO_SELECT_LIST.
     */
    static final void onSelectNumClick(AddressFragment fragment, View view, JoinPoint point) {
        ContactsRouter.toSelectListActivity(fragment.getActivity(), REQUEST_CODE_TO_SELECT_LIST);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Confirms the picking by returning RESULT_OK to the caller and closing; no result intent is
     * attached here.
     */
    static final void onSelectActionClick(AddressFragment fragment, View view, JoinPoint point) {
        fragment.getActivity().setResult(Activity.RESULT_OK);
        fragment.getActivity().finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    private void initData() {
        // Starts the org, outsider-list and selected-user requests; the presenter reports back
        // through this class's View methods.
        mPresenter.getOrgInfo();
        mPresenter.sysOutsiderList();
        mPresenter.checkSelectUsers();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Selection state is cleared and released whenever the view is destroyed, not only when
        // back is pressed.
        SelectManager.clearNotSelect();
        SelectManager.release();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The count is refreshed after every returned request, whatever the result code.
        refreshSum(mPresenter.getSelectCount());
        // Only a successful search, org, friend or customer return closes this page, passing
        // RESULT_OK on to whoever opened it.
        if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_CODE_SEARCH
                || requestCode == REQUEST_CODE_ORG
                || requestCode == REQUEST_CODE_FRIEND
                || requestCode == REQUEST_CODE_CUSTOMER)) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }

    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mAddressList.setLayoutManager(layoutManager);
        mAddressAdapter = new AddressAdapter(getActivity(), mSelector, mPresenter);
        mAddressList.setAdapter(mAddressAdapter);
    }

    @Override
    public void updateOrgNodes(List<OrgNodeInfo> list) {
        // Clears any no-network state first, so a successful load replaces the error display.
        mAddressAdapter.showNoNet(false);
        // A null list becomes an empty one, so the adapter never receives null.
        if (list == null || list.isEmpty()) {
            mAddressAdapter.updateList(new ArrayList<>());
        } else {
            mAddressAdapter.updateList(list);
        }
    }


    @Override
    public void refreshSum(int sum) {
        // For example, a sum of 0 or less shows select_none and disables both buttons, while a sum
        // of 3 formats select_count with 3 and enables them.
        if (sum <= 0) {
            vSelectNum.setText(String.format(getString(R.string.select_none)));
            vSelectNum.setEnabled(false);
            vSelectAction.setEnabled(false);
        } else {
            vSelectNum.setText(String.format(getString(R.string.select_count), sum));
            vSelectNum.setEnabled(true);
            vSelectAction.setEnabled(true);
        }
        // The confirm label is updated in both branches, so it always matches the current sum.
        vSelectAction.setText(formatSureContent(sum));
    }

    @Override
    public void showNoNet() {
        mAddressAdapter.showNoNet(true);
    }

    public void setUnreadCount(int unreadCount) {
        mAddressAdapter.setUnreadCount(unreadCount);
    }


    private String formatSureContent(int sum) {
        // Single selection shows only the sure text. Otherwise select_sure_action is formatted
        // with the sure text, the sum and the maximum, for example the sure text, 2 and a maximum
        // of 9.
        if (mSelector.isSingleSelect()) {
            return mSelector.getSureContent(getActivity());
        } else {
            return String.format(getString(R.string.select_sure_action), mSelector.getSureContent(getActivity()), sum, mSelector.getMaxMembers());
        }

    }

    // Rethrows a checked throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Always throws. Declaring a RuntimeException return lets callers write throw rethrow(t),
        // and because T is inferred as an unchecked type at each call, no throws clause is needed
        // there.
        throw (T) thrown;
    }


}

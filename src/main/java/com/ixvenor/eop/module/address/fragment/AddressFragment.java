/*
 * Shows the address-book screen, which either just browses contacts or acts as a member picker,
 * depending on the Selector read from the host activity's intent. onCreate resolves that Selector,
 * onCreateView inflates and binds the views, and onViewCreated builds the top bar, search entry
 * and list, then asks the presenter to load the org tree and sync outsiders. The presenter answers
 * through updateOrgNodes, showNoNet, showError and refreshSum, and the list adapter receives both
 * the Selector and the presenter. In picker mode, the confirm button or a RESULT_OK from search,
 * org or friend screens finishes the host with RESULT_OK.
 */
package com.ixvenor.eop.module.address.fragment;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jallaza.base.BaseFragment;
import com.jallaza.base.TopBar;
import com.jallaza.im.R;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.guide.UserGuide;
import com.briroza.platform.common.guide.UserGuideConfig;
import com.briroza.platform.common.module.address.adapter.AddressAdapter;
import com.briroza.platform.common.module.address.data.OrgNodeInfo;
import com.briroza.platform.common.module.finduser.activity.FindUserByPhoneActivity;
import com.briroza.platform.common.module.selector.activity.SelectListActivity;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.module.selector.domain.SelectManager;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.common.module.address.presenter.AddressPresenter;
import com.briroza.platform.common.module.address.presenter.AddressPresenterImpl;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class AddressFragment extends BaseFragment<AddressPresenter> implements AddressPresenter.View {

    /**
     * Intent extra key for the Selector; without it the fragment falls back to browse-only mode.
     */
    public static final String SELECT_PARAM = "SELECT_PARAM";
    /**
     * Request codes for screens started for a result; onActivityResult finishes the host only for
     * SEARCH, ORG and FRIEND, while TO_SELECT_LIST and SPECIFIC_SEARCH only refresh the count.
     */
    public static final int REQUEST_CODE_TO_SELECT_LIST = 99;
    public static final int REQUEST_CODE_SPECIFIC_SEARCH = 88;
    public static final int REQUEST_CODE_SEARCH = 100;
    public static final int REQUEST_CODE_ORG = 101;
    public static final int REQUEST_CODE_FRIEND = 102;

    /**
     * These fields are set by ButterKnife.bind in onCreateView and nulled by unbind in
     * onDestroyView, so they are valid only between those callbacks.
     */
    @BindView(R.id.list_contact)
    RecyclerView mAddressList;
    @BindView(R.id.select_num)
    TextView vSelectNum;
    @BindView(R.id.select_action)
    TextView vSelectAction;
    @BindView(R.id.select_count)
    View vSelectCount;
    @BindView(R.id.search_content)
    EditText searchContent;
    @BindView(R.id.search_content_tv)
    TextView searchContentTv;
    @BindView(R.id.search_bar)
    LinearLayout searchBar;
    private AddressAdapter mAddressAdapter;
    Unbinder unbinder;
    private View mRootView;
    /**
     * isJustShow selects browse mode; otherwise it supplies the picker's title, confirm text,
     * single-select flag and member limit.
     */
    private Selector mSelector;

    @Override
    protected AddressPresenter initPresenter() {
        return new AddressPresenterImpl();
    }

    @Override
    public void showError(String error) {
        ToastUtils.showToast(error);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the activity's intent rather than fragment arguments, so the Selector comes
        // from whatever launched the host.
        mSelector = getActivity().getIntent().getParcelableExtra(SELECT_PARAM);
        if (mSelector == null) {
            // Default used when no Selector was passed: browse mode with a header and the
            // address-list title.
            mSelector = new Selector.Builder()
                    .showHeader(true)
                    .justShow(true)
                    .setTitle(getString(R.string.address_list))
                    .build();

        }
    }


    /**
     * The overlay appears only when UserGuideConfig.showAddrGuide allows it, and both its next and
     * cancel buttons call doneAddrGuide.
     */
    public void showGuide() {
        UserGuide.newInstance(getContext())
                .showCondition(UserGuideConfig.showAddrGuide())
                .setView(R.layout.guide_address1)
                .onClick(R.id.next, UserGuideConfig::doneAddrGuide, true)
                .onClick(R.id.cancel, UserGuideConfig::doneAddrGuide, true)
                .show();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent and kept in mRootView, which initTopBar uses.
        mRootView = inflater.inflate(R.layout.eop_fragment_contact, null, false);
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    /**
     * Browse mode gets the address-list title, an add-friend button that opens find-by-phone, and
     * a hidden selection bar; picker mode gets the Selector's title, a back button and a visible
     * selection bar.
     */
    private void initTopBar(View rootView) {

        TopBar topBar = TopBar.inflate(rootView);

        topBar.hide(TopBar.LEFT_IMG).hide(TopBar.BOTTOM_DIVER);

        if (mSelector.isJustShow()) {
            topBar.title(R.string.address_list)
                    .rightImg(R.drawable.add_friend_icon, (v) -> {
                        FindUserByPhoneActivity.start(getContext());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }).hide(TopBar.LEFT_IMG);
            vSelectCount.setVisibility(View.GONE);
        } else {
            topBar.hide(TopBar.RIGHT_TEXT).title(mSelector.getTitle(getActivity()))
                    .leftImg(R.drawable.top_back_blue, (v) -> {
                        // Releases SelectManager before finishing the host, the same call
                        // onDestroyView makes.
                        SelectManager.release();
                        getActivity().finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
            vSelectCount.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // initView creates the adapter before initData starts loading, so presenter callbacks such
        // as updateOrgNodes and showNoNet find it set.
        initTopBar(mRootView);
        initSearch();
        initView();
        initData();

    }


    /**
     * The search bar is a tappable label, not an editable field; target screens are looked up by
     * class name at runtime, and a missing class is only logged.
     */
    private void initSearch() {
        searchContent.setVisibility(View.GONE);
        searchContentTv.setVisibility(View.VISIBLE);
        searchBar.setOnClickListener((v) -> {
            EventTrace.track("click_search_entrance", "porior_source", "通讯录");
            // Browse mode opens general search without waiting for a result.
            if (mSelector.isJustShow()) {
                try {
                    Class<?> cls = Class.forName("com.jallaza.im.ui.search.SearchActivity");
                    Intent intent = new Intent(getActivity(), cls);
                    intent.putExtra("notToUserDetail", false);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    XLog.e(e);
                }
            } else {
                // Pickers that allow outsiders use general search with groups and messages turned
                // off, carrying the Selector; a RESULT_OK there finishes this screen too.
                if (mSelector.isShowOutsider()) {
                    try {
                        Class<?> cls = Class.forName("com.jallaza.im.ui.search.SearchActivity");
                        Intent intent = new Intent(getActivity(), cls);
                        intent.putExtra("hasGroup", false);
                        intent.putExtra("hasMessage", false);
                        intent.putExtra("selectParam", mSelector);
                        startActivityForResult(intent, REQUEST_CODE_SEARCH);
                    } catch (ClassNotFoundException e) {
                        XLog.e(e);
                    }
                } else {
                    // Other pickers use the specific search screen, whose result only refreshes
                    // the count.
                    Class<?> cls = null;
                    try {
                        cls = Class.forName("com.jallaza.im.ui.search.SpecificSearchActivity");
                        Intent intent = new Intent(getActivity(), cls);
                        intent.putExtra("notToUserDetail", false);
                        intent.putExtra("selectParam", mSelector);
                        startActivityForResult(intent, REQUEST_CODE_SPECIFIC_SEARCH);
                    } catch (ClassNotFoundException e) {
                        XLog.e(e);
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Fills the selection bar from the presenter's current count before any interaction.
        refreshSum(mPresenter.getSelectCount());

        vSelectNum.setOnClickListener((v) -> {
            // Opens the list of selected items; on return, onActivityResult refreshes the count.
            SelectListActivity.start(getActivity(), REQUEST_CODE_TO_SELECT_LIST);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        vSelectAction.setOnClickListener((v) -> {
            // Confirm returns RESULT_OK without a data intent.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


    }


    /**
     * The org tree reaches the list through updateOrgNodes, while the outsider sync only stores
     * data and calls nothing on the view.
     */
    private void initData() {

        mPresenter.getOrgInfo();
        mPresenter.sysOutsiderList();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound first, then SelectManager runs clearNotSelect followed by release.
        unbinder.unbind();
        SelectManager.clearNotSelect();
        SelectManager.release();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes the count after every returning screen, whatever its result; for example,
        // TO_SELECT_LIST never finishes the host, but SEARCH with RESULT_OK does.
        refreshSum(mPresenter.getSelectCount());
        if (resultCode == Activity.RESULT_OK
                && (requestCode == REQUEST_CODE_SEARCH
                || requestCode == REQUEST_CODE_ORG
                || requestCode == REQUEST_CODE_FRIEND)) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }


    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mAddressList.setLayoutManager(linearLayoutManager);
        mAddressAdapter = new AddressAdapter(getActivity(), mSelector, mPresenter);
        mAddressList.setAdapter(mAddressAdapter);

    }

    @Override
    public void updateOrgNodes(List<OrgNodeInfo> nodes) {
        // Clears any no-network state before showing data; null or empty input becomes an empty
        // list, so the adapter always receives a non-null list.
        mAddressAdapter.showNoNet(false);
        if (nodes == null || nodes.isEmpty()) {
            mAddressAdapter.updateList(new ArrayList<>());
            return;
        }
        mAddressAdapter.updateList(nodes);
    }


    @Override
    public void refreshSum(int count) {
        // A count of zero or below shows select_none and disables both controls; a count of 3
        // fills select_count with 3 and enables them, and the confirm label is updated in either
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
    public void showNoNet() {
        mAddressAdapter.showNoNet(true);
    }


    /**
     * Valid only after onViewCreated, because the adapter is created in initView.
     */
    public void setUnreadCount(int count) {
        mAddressAdapter.setUnreadCount(count);
    }


    /**
     * Single-select shows only the Selector's confirm text; multi-select fills select_sure_action
     * with that text, the count and the member limit, e.g. count 2 and limit 50 fill its three
     * slots with the text, 2 and 50.
     */
    private String formatSureContent(int count) {
        if (mSelector.isSingleSelect()) {
            return mSelector.getSureContent(getActivity());
        } else {
            return String.format(getString(R.string.select_sure_action), mSelector.getSureContent(getActivity()), count, mSelector.getMaxMembers());
        }

    }

}

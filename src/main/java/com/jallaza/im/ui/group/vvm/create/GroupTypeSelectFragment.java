/*
 * Lets the user pick the inside or outside group type. The choice is written into the
 * GroupCreateViewModel obtained for the host activity, and the host is switched back to the create
 * page. Each click listener, including the top-bar back arrow, builds an AspectJ join point from a
 * static part prepared when the class loads. It then hands a closure to AspectHookManager, and the
 * closure calls the matching static click-body method. bind runs in onCreateView before initView
 * runs in onActivityCreated, because the listeners read mBinding and the bodies read mViewModel.
 */
package com.jallaza.im.ui.group.vvm.create;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.jallaza.base.BaseFragment;
import com.jallaza.base.BasePresenter;
import com.jallaza.base.TopBar;
import com.jallaza.im.R;
import com.jallaza.im.common.Contants;
import com.jallaza.im.databinding.FragmentGrouptypeSelectBinding;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GroupTypeSelectFragment extends BaseFragment {

    /**
     * Filled once by initJoinPoints when the class loads; each click builds its JoinPoint from one
     * of these parts.
     */
    private static JoinPoint.StaticPart sBackClickPart = null;
    private static JoinPoint.StaticPart sOutsideClickPart = null;
    private static JoinPoint.StaticPart sInsideClickPart = null;

    /**
     * The type and page choices written here go to the model returned for the host activity.
     */
    GroupCreateViewModel mViewModel;
    FragmentGrouptypeSelectBinding mBinding;

    static {
        initJoinPoints();
    }

    // Static join point descriptions for the click lambdas routed through AspectHookManager
    private static void initJoinPoints() {
        Factory factory = new Factory("GroupTypeSelectFragment.java", GroupTypeSelectFragment.class);
        // Each signature records a handler on this class that takes one View and returns void; the
        // back arrow's parameter is named view and the two titles' parameter is named v.
        sBackClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$2",
                "com.jallaza.im.ui.group.vvm.create.GroupTypeSelectFragment", "android.view.View", "view", "", "void"), 0);
        sOutsideClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$1",
                "com.jallaza.im.ui.group.vvm.create.GroupTypeSelectFragment", "android.view.View", "v", "", "void"), 0);
        sInsideClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$0",
                "com.jallaza.im.ui.group.vvm.create.GroupTypeSelectFragment", "android.view.View", "v", "", "void"), 0);
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by the base class is ignored; the bound layout from bind is returned
        // instead.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = bind();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private View bind() {
        // Inflated with a null parent, so no container layout params are applied to the root.
        View view = getLayoutInflater().inflate(R.layout.fragment_grouptype_select, null, false);
        mBinding = DataBindingUtil.bind(view);
        mViewModel = GroupCreateActivity.obtainViewModel(getActivity());
        mBinding.setModel(mViewModel);
        // Makes LiveData bound in the layout update while this fragment's lifecycle is active.
        mBinding.setLifecycleOwner(this);
        return view;
    }

    private void initView() {
        initTopBar();
        // The click is handed to AspectHookManager as a closure. The actual work is in
        // insideClickBody, which InsideClosure calls.
        mBinding.insideTitle.setOnClickListener(view -> {
            try {
                JoinPoint point = Factory.makeJP(sInsideClickPart, this, this, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] args = {this, view, point};
                manager.onLambdaClickLitener(new GroupTypeSelectFragment$InsideClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // Any throwable from the hook is rethrown unchecked, because a click listener
                // cannot declare checked exceptions.
                throw sneakyThrow(throwable);
            }
        });
        // Uses the same routing as the inside title, with the outside join point and closure.
        mBinding.outsideTitle.setOnClickListener(view -> {
            try {
                JoinPoint point = Factory.makeJP(sOutsideClickPart, this, this, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] args = {this, view, point};
                manager.onLambdaClickLitener(new GroupTypeSelectFragment$OutsideClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        });
    }

    /**
     * Sets the inside type and returns to the create page; a later syncData call can still switch
     * the type to outside.
     */
    static final void insideClickBody(GroupTypeSelectFragment fragment, View view, JoinPoint point) {
        fragment.mViewModel.getGroupType().setValue(Contants.GROUP_TYPE_INSIDE);
        fragment.mViewModel.getShowFragment().setValue(GroupCreateViewModel.CREATE_FRAGMENT);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * An outside choice survives later syncData calls, because syncData only ever moves the type
     * from inside to outside.
     */
    static final void outsideClickBody(GroupTypeSelectFragment fragment, View view, JoinPoint point) {
        fragment.mViewModel.getGroupType().setValue(Contants.GROUP_TYPE_OUTSIDE);
        fragment.mViewModel.getShowFragment().setValue(GroupCreateViewModel.CREATE_FRAGMENT);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    private void initTopBar() {
        // The back arrow does not pop this fragment; it only switches the page to CREATE_FRAGMENT
        // and leaves the group type unchanged.
        TopBar.inflate(mBinding.getRoot())
                .leftImg(com.briroza.platform.common.R.drawable.top_back_black, view -> {
                    try {
                        JoinPoint point = Factory.makeJP(sBackClickPart, this, this, view);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] args = {this, view, point};
                        manager.onLambdaClickLitener(new GroupTypeSelectFragment$BackClosure(args).linkClosureAndJoinPoint(69648));
                    } catch (Throwable throwable) {
                        throw sneakyThrow(throwable);
                    }
                }).title(R.string.group_type_select).hide(TopBar.BOTTOM_DIVER);
    }

    /**
     * Unlike the two title bodies, this one sets no type, so the previous choice stays in effect.
     */
    static final void backClickBody(GroupTypeSelectFragment fragment, View view, JoinPoint point) {
        fragment.mViewModel.getShowFragment().setValue(GroupCreateViewModel.CREATE_FRAGMENT);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets Java treat any throwable as unchecked here. The declared
        // RuntimeException is never actually returned, which is why callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}

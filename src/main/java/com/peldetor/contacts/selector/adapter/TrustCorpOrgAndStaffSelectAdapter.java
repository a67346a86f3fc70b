/*
 * Shows a mixed list of organisation headers and staff rows for mutual-trust selection, using
 * BaseMultiItemQuickAdapter view types 0 and 1. convert binds each row by type; in show-only mode
 * a staff tap opens the user's detail page, otherwise a tap toggles selection through
 * MutualTrustSelectListPresenter, capped by the presenter's limit. Both kinds of tap are wrapped
 * in a join point and closure and passed to AspectHookManager's around advice, which runs
 * onStaffDetailClick or onStaffSelectClick.
 */
package com.peldetor.contacts.selector.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briroza.platform.common.module.relationship.activity.UserDetailManager;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.contacts.R;
import com.peldetor.contacts.common.entity.TrustBookInfoBean;
import com.peldetor.contacts.common.entity.TrustBookInfoBean.Org;
import com.peldetor.contacts.common.entity.TrustBookInfoBean.Staff;
import com.peldetor.contacts.selector.presenter.MutualTrustSelectListPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TrustCorpOrgAndStaffSelectAdapter extends BaseMultiItemQuickAdapter<TrustBookInfoBean.BranchParent, BaseViewHolder> {


    Selector mSelector;
    MutualTrustSelectListPresenter mPresenter;

    public TrustCorpOrgAndStaffSelectAdapter(Context context, Selector selector, MutualTrustSelectListPresenter presenter, List<TrustBookInfoBean.BranchParent> data) {
        super(data);
        // mContext is the base adapter's field, set here so convert and the click handlers can
        // load strings and start the detail page.
        mContext = context;
        mSelector = selector;
        mPresenter = presenter;

        // Type 0 uses the branch layout and type 1 the staff layout; convert's switch uses the
        // same numbers, and type 0 items must be Org and type 1 items Staff for its casts to hold.
        addItemType(0, R.layout.item_contact_branch_branch);
        addItemType(1, R.layout.item_contact_staff);
    }


    @Override
    protected void convert(BaseViewHolder helper, TrustBookInfoBean.BranchParent item) {
        // Null items are left unbound; view types other than 0 and 1 also fall through the switch
        // untouched.
        if (item == null) return;
        switch (helper.getItemViewType()) {
            case 0:
                String orgName = ((Org) item).getOrgName();
                // A missing org name shows the unknown-organisation string, so the header is never
                // blank.
                if (!TextUtils.isEmpty(orgName)) {
                    helper.setText(R.id.item_org_title, orgName);
                } else {
                    helper.setText(R.id.item_org_title, mContext.getResources().getString(R.string.un_known_org));
                }
                break;
            case 1:
                ImageView iv = helper.getView(R.id.item_staff_avatar);
                Staff staff = (Staff) item;
                MFImageHelper.setCircleCropImageView(staff.getAvatar(), iv, R.drawable.default_avatar_icon);

                if (!TextUtils.isEmpty(staff.getUserName())) {
                    helper.setText(R.id.item_staff_name, staff.getUserName());
                } else {
                    helper.setText(R.id.item_staff_name, mContext.getResources().getString(R.string.un_known_contact));
                }

                CheckBox checkBox = helper.getView(R.id.item_staff_state);
                // Show-only mode hides the checkbox and makes the whole row open the user's detail
                // page instead of toggling selection.
                if (mSelector.isJustShow()) {
                    checkBox.setVisibility(View.GONE);
                    // 点击经切面转发后在 onStaffDetailClick 中执行
                    helper.itemView.setOnClickListener(v -> {
                        try {
                            // The array order (adapter, staff, view, join point) must match the
                            // casts in TrustCorpOrgAndStaffSelectAdapter$StaffDetailClosure.
                            JoinPoint joinPoint = Factory.makeJP(detailClickPoint, this, this, staff, v);
                            // The detail page opens only if the advice proceeds through the
                            // closure.
                            AspectHookManager.aspectOf().onLambdaClickLitener(new TrustCorpOrgAndStaffSelectAdapter$StaffDetailClosure(
                                    new Object[]{this, staff, v, joinPoint}).linkClosureAndJoinPoint(69648));
                        } catch (Throwable throwable) {
                            throw rethrow(throwable);
                        }
                    });
                } else {
                    checkBox.setVisibility(View.VISIBLE);
                    // Disabled rows still show the presenter's selection, so a preselected staff
                    // member who cannot be changed appears ticked but disabled.
                    if (canSelect(staff)) {
                        checkBox.setEnabled(true);
                        checkBox.setChecked(mPresenter.selected(staff));
                    } else {
                        checkBox.setEnabled(false);
                        checkBox.setChecked(mPresenter.selected(staff));
                    }
                    // 点击经切面转发后在 onStaffSelectClick 中执行
                    helper.itemView.setOnClickListener(v -> {
                        try {
                            // The array order (adapter, staff, helper, view, join point) must
                            // match the casts in TrustCorpOrgAndStaffSelectAdapter$StaffSelectClosure.
                            JoinPoint joinPoint = Factory.makeJP(staffClickPoint, this, this, new Object[]{staff, helper, v});
                            AspectHookManager.aspectOf().onLambdaClickLitener(new TrustCorpOrgAndStaffSelectAdapter$StaffSelectClosure(
                                    new Object[]{this, staff, helper, v, joinPoint}).linkClosureAndJoinPoint(69648));
                        } catch (Throwable throwable) {
                            throw rethrow(throwable);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Selectability is decided entirely by the presenter.
     */
    private boolean canSelect(Staff staff) {
        return mPresenter.canSelect(staff);
    }

    /**
     * Chooses the direction from the presenter's current selection. Selecting past the presenter's
     * limit shows a toast with the maximum member count and leaves the row unchanged; otherwise
     * the change is made and the row rebound so convert refreshes the checkbox.
     */
    private void checkEvent(BaseViewHolder helper, Staff staff) {
        if (!mPresenter.selected(staff)) {
            if (mPresenter.overLimit()) {
                ToastUtils.showToast(String.format(mContext.getResources().getString(R.string.select_over_limit),
                        mSelector.getMaxMembers()));
                return;
            }
            mPresenter.select(staff);
            notifyItemChanged(helper.getAdapterPosition());
        } else {
            mPresenter.removeSelect(staff);
            notifyItemChanged(helper.getAdapterPosition());
        }
    }


    /**
     * Static join-point descriptions for the two click lambdas, built once in the static block at
     * class load.
     */
    private static JoinPoint.StaticPart staffClickPoint = null;
    private static JoinPoint.StaticPart detailClickPoint = null;

    static {

        Factory factory = new Factory("TrustCorpOrgAndStaffSelectAdapter.java", TrustCorpOrgAndStaffSelectAdapter.class);

        // lambda$convert$1 is the selection listener taking staff, helper and v; lambda$convert$0
        // is the detail listener taking staff and v. These literal strings must be kept matching
        // the listeners.
        staffClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$convert$1", "com.peldetor.contacts.selector.adapter.TrustCorpOrgAndStaffSelectAdapter",
                        "com.peldetor.contacts.common.entity.TrustBookInfoBean$Staff:com.chad.library.adapter.base.BaseViewHolder:android.view.View",
                        "staff:helper:v", "", "void"), 0);
        detailClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$convert$0", "com.peldetor.contacts.selector.adapter.TrustCorpOrgAndStaffSelectAdapter",
                        "com.peldetor.contacts.common.entity.TrustBookInfoBean$Staff:android.view.View",
                        "staff:v", "", "void"), 0);
    }


    /**
     * Run by the select closure. Unselectable staff are ignored, but the click is tracked in every
     * case.
     */
    final static void onStaffSelectClick(TrustCorpOrgAndStaffSelectAdapter obj, TrustBookInfoBean.Staff staff, BaseViewHolder helper, View v, JoinPoint joinPoint) {
        if (obj.canSelect(staff)) {
            obj.checkEvent(helper, staff);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Run by the detail closure. A null or empty user id skips opening UserDetailManager; the
     * click is still tracked.
     */
    final static void onStaffDetailClick(TrustCorpOrgAndStaffSelectAdapter obj, TrustBookInfoBean.Staff staff, View v, JoinPoint joinPoint) {
        String userId = staff.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            UserDetailManager.start(obj.mContext, userId);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Rethrows any Throwable unwrapped: the generic cast is erased, and the RuntimeException
     * return type lets the listeners write throw rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}

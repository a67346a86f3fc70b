/*
 * Shows a single-choice list of complaint reasons and submits the chosen one for the session
 * passed in the launching intent. onCreate injects mSessionId, builds the top bar and the list,
 * then asks the presenter for reasons. The presenter answers through updateComplaints, which fills
 * the adapter and attaches a header and a footer. The footer's submit button reads the adapter's
 * chosen item and hands its type to the presenter, whose submitSuccess closes the screen. Status
 * and error messages reach the user as toasts through showError.
 */
package com.ixvenor.eop.complaint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.dialog.DialogUtils;
import com.ixvenor.eop.complaint.data.ComplaintBean;
import com.ixvenor.eop.test.databinding.ActivityComplaintBinding;
import com.peldetor.R;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/ComplaintActivity")
public class ComplaintActivity extends BaseActivity<ComplaintPresenter> implements ComplaintPresenter.ComplaintView {

    // Filled from the "sessionId" intent extra by ComplaintActivity$$ARouter$$Autowired
    String mSessionId;

    private ActivityComplaintBinding mBinding;
    private ComplaintAdapter mAdapter;
    private RelativeLayout mFooterView;
    private RelativeLayout mHeaderView;

    /**
     * Launches without a "sessionId" extra, so mSessionId stays null on screens opened this way.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ComplaintActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes null rather than savedInstanceState, so the base class restores no saved state
        // and the screen is rebuilt from scratch.
        super.onCreate(null);
        // Must run before any use of mSessionId, which it fills from the intent.
        ARouter.getInstance().inject(this);
        mBinding = ActivityComplaintBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        initTopBar(this);
        initView();
    }

    private void initTopBar(Activity context) {
        TopBar.inflate(context)
                .leftImg(R.drawable.top_back_black, view -> onBackPressed())
                .hide(TopBar.BOTTOM_DIVER)
                .title(getResources().getString(R.string.complaint));
    }

    private void initView() {
        // The header and footer must exist before updateComplaints can attach them to the adapter.
        initHeaderOrFooter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mBinding.list.setLayoutManager(layoutManager);
        mAdapter = new ComplaintAdapter(new ArrayList<>());
        mBinding.list.setAdapter(mAdapter);
        // The adapter starts with no rows; they arrive later through updateComplaints.
        mPresenter.getComplainItems();
    }

    private void initHeaderOrFooter() {
        LayoutInflater inflater = getLayoutInflater();
        mFooterView = (RelativeLayout) inflater.inflate(com.ixvenor.eop.test.R.layout.complaint_list_footer, null);
        mFooterView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mFooterView.findViewById(com.ixvenor.eop.test.R.id.complaint_submit).setOnClickListener(view -> {
            // Null until a row has been tapped, in which case a prompt toast is shown instead of
            // submitting.
            ComplaintBean item = mAdapter.getSelectItem();
            if (item != null) {
                //神策事件追踪
                EventTrace.track("report","report_type",item.getComplainContent());
                // The bean's complain type is sent as the complaint id.
                mPresenter.submitComplain(mSessionId,item.getComplainType());
            } else {
                showError(getString(R.string.complaint_submit_select));
            }
        });
        mHeaderView = (RelativeLayout) inflater.inflate(com.ixvenor.eop.test.R.layout.complaint_list_header, null);
        mHeaderView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected ComplaintPresenter initPresenter() {
        return new ComplaintPresenterImpl(this);
    }

    @Override
    protected void onDestroy() {
        // Dismisses any dialog held by the shared DialogUtils instance before the activity goes
        // away.
        DialogUtils.getInstants().dismiss();
        super.onDestroy();
    }

    @Override
    public void showError(String error) {
        ToastUtils.showToast(error);
    }

    @Override
    public void updateComplaints(List<ComplaintBean> complaints) {
        // With nothing to show, the header and footer are detached, but any rows already in the
        // adapter stay.
        if (complaints == null || complaints.isEmpty()) {
            mAdapter.removeFooterView(mFooterView);
            mAdapter.removeHeaderView(mHeaderView);
        } else {
            // Clears the checked position so the new rows start with none ticked.
            mAdapter.reset();
            mAdapter.replaceData(complaints);
            // Removing before adding keeps exactly one header and one footer even when results
            // arrive more than once.
            mAdapter.removeFooterView(mFooterView);
            mAdapter.addFooterView(mFooterView);
            mAdapter.removeHeaderView(mHeaderView);
            mAdapter.addHeaderView(mHeaderView);
        }

    }

    @Override
    public void submitSuccess() {
        finish();
    }

    /**
     * Single-choice adapter: tapping a row records it as chosen and redraws every row so only that
     * row shows checked.
     */
    private class ComplaintAdapter extends BaseQuickAdapter<ComplaintBean, BaseViewHolder> {

        /**
         * Adapter position of the checked row; -1 means none.
         */
        private int mPosition = -1;
        private ComplaintBean mItem;

        ComplaintAdapter(List<ComplaintBean> data) {
            super(com.ixvenor.eop.test.R.layout.complaint_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, ComplaintBean item) {
            // Adapter positions count the header, so with one attached the first reason is
            // position 1; the selection is compared using the same numbering.
            int position = holder.getAdapterPosition();
            holder.setText(com.ixvenor.eop.test.R.id.complaint_content, item.getComplainContent());
            holder.setChecked(com.ixvenor.eop.test.R.id.complaint_check, mPosition == position);
            holder.itemView.setOnClickListener(view -> {
                // Tapping the already chosen row does nothing, so a choice can be changed but not
                // cleared.
                if (mPosition != position) {
                    mPosition = position;
                    mItem = item;
                    notifyDataSetChanged();
                }
            });
        }

        void reset() {
            mPosition = -1;
        }

        ComplaintBean getSelectItem() {
            return mItem;
        }

    }
}

package com.ixvenor.eop.module.workbench.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briroza.platform.common.entities.BenchInfo;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.ixvenor.eop.module.workbench.WorkBenchViewModel;
import com.ixvenor.eop.module.workbench.dispatch.WorkBenchDispatch;
import com.ixvenor.eop.module.workbench.ui.WorkBenchFragment;
import com.ixvenor.eop.test.R;

/**
 * Grid of the user's own apps. Outside edit mode a tap opens the app and the add tile turns edit
 * mode on; in edit mode each app has a remove button and a long press starts dragging it.
 */
public class WorkBenchCustomAdapter extends BaseQuickAdapter<BenchInfo, BaseViewHolder> {

    private final Context mActivity;
    private boolean mEdit;

    public WorkBenchCustomAdapter(Context context) {
        super(R.layout.workbench_item);
        mActivity = context;
    }

    public void setEdit(boolean edit) {
        mEdit = edit;
        notifyDataSetChanged();
    }

    /**
     * Icon, name and the app centre's red dot, shared by every workbench grid.
     */
    static void bindApp(BaseViewHolder helper, BenchInfo item, boolean edit) {
        MFImageHelper.setImageView(item.getLogoUri(), helper.getView(R.id.workbench_app_icon), R.drawable.default_bench_icon);
        helper.setText(R.id.tv_app_name, item.getName());
        helper.setGone(R.id.tv_red_point, !edit && item.circlePointStatus == 1);
    }

    @Override
    protected void convert(BaseViewHolder helper, BenchInfo item) {
        // The app being dragged leaves an empty cell; the floating preview stands for it.
        helper.itemView.setVisibility(item == WorkBenchFragment.benchInfo ? View.INVISIBLE : View.VISIBLE);
        if (item.getCustomType() == BenchInfo.TYPE_ADD) {
            ((ImageView) helper.getView(R.id.workbench_app_icon)).setImageResource(R.drawable.add_48_48);
            helper.setText(R.id.tv_app_name, R.string.workbench_add_app);
            helper.setGone(R.id.tv_red_point, false);
            helper.setGone(R.id.app_add_icon, false);
            helper.itemView.setOnClickListener(v -> WorkBenchViewModel.editStatus.postValue(true));
            return;
        }
        bindApp(helper, item, mEdit);
        ImageView removeIcon = helper.getView(R.id.app_add_icon);
        removeIcon.setImageResource(R.drawable.delete_able);
        removeIcon.setVisibility(mEdit ? View.VISIBLE : View.GONE);
        removeIcon.setOnClickListener(v -> WorkBenchViewModel.deleteItem(item));
        helper.addOnLongClickListener(R.id.cl_workbench_item);
        helper.itemView.setOnClickListener(v -> {
            if (!mEdit) {
                WorkBenchDispatch.toWorkModule((Activity) mActivity, item);
            }
        });
    }
}

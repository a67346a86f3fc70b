package com.ixvenor.eop.module.workbench.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briroza.platform.common.entities.BenchInfo;
import com.ixvenor.eop.module.workbench.WorkBenchViewModel;
import com.ixvenor.eop.module.workbench.bean.GetUserAllOrPartAppListBean.CategoryApp;
import com.ixvenor.eop.module.workbench.dispatch.WorkBenchDispatch;
import com.ixvenor.eop.test.R;

import java.util.List;

/**
 * All apps the user may use, one grid per category. Outside edit mode a tap opens the app; in
 * edit mode apps not yet among the user's own get an add button.
 */
public class WorkBenchListAdapter extends BaseQuickAdapter<CategoryApp, BaseViewHolder> {

    private final Context mActivity;
    private boolean mEdit;

    public WorkBenchListAdapter(Context context) {
        super(R.layout.workbench_item_list);
        mActivity = context;
    }

    /**
     * The caller refreshes the list afterwards.
     */
    public void setEdit(boolean edit) {
        mEdit = edit;
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryApp item) {
        helper.setText(R.id.app_title, item.getCategoryName());
        RecyclerView appList = helper.getView(R.id.app_list);
        appList.setLayoutManager(new GridLayoutManager(mActivity, 4));
        appList.setAdapter(new CategoryAdapter(item.getAppList()));
    }

    /**
     * Apps are told apart by id, since the category lists hold their own copies.
     */
    private static boolean contains(List<BenchInfo> list, BenchInfo item) {
        for (BenchInfo info : list) {
            if (TextUtils.equals(info.getId(), item.getId())) {
                return true;
            }
        }
        return false;
    }

    private class CategoryAdapter extends BaseQuickAdapter<BenchInfo, BaseViewHolder> {

        CategoryAdapter(List<BenchInfo> data) {
            super(R.layout.workbench_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BenchInfo item) {
            WorkBenchCustomAdapter.bindApp(helper, item, mEdit);
            boolean added = contains(WorkBenchViewModel.defaultListLiveData.getValue(), item)
                    || contains(WorkBenchViewModel.excessListLiveData.getValue(), item);
            ImageView addIcon = helper.getView(R.id.app_add_icon);
            addIcon.setImageResource(R.drawable.add_48_48);
            addIcon.setVisibility(mEdit && !added ? View.VISIBLE : View.GONE);
            addIcon.setOnClickListener(v -> WorkBenchViewModel.addItem(item));
            helper.itemView.setOnClickListener(v -> {
                if (!mEdit) {
                    WorkBenchDispatch.toWorkModule((Activity) mActivity, item);
                }
            });
        }
    }
}

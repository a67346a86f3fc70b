package com.peldetor.home.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briroza.platform.common.entities.BenchInfo;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.peldetor.home.R;
import com.peldetor.path.LibHome;
import com.peldetor.provide.IHomeToWorkBenchProvider;

/**
 * The user's apps on the home page. The last tile (customType 3) leads to the workbench tab;
 * any other tile opens its app.
 */
public class MyAppAdapter extends BaseQuickAdapter<BenchInfo, BaseViewHolder> {

    public MyAppAdapter() {
        super(R.layout.home_workbench_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, BenchInfo item) {
        IHomeToWorkBenchProvider provider = (IHomeToWorkBenchProvider) LibHome.INSTANCE.obtainProvicer_home().navigation();
        if (item.getCustomType() == BenchInfo.TYPE_MORE) {
            ((ImageView) helper.getView(R.id.workbench_app_icon)).setImageResource(R.drawable.more_48_48);
            helper.setText(R.id.tv_app_name, R.string.more);
            helper.setGone(R.id.tv_red_point, false);
            helper.itemView.setOnClickListener(v -> provider.jumpToWorkBench());
            return;
        }
        MFImageHelper.setImageView(item.getLogoUri(), helper.getView(R.id.workbench_app_icon), R.drawable.default_bench_icon);
        helper.setText(R.id.tv_app_name, item.getName());
        helper.setGone(R.id.tv_red_point, item.circlePointStatus == 1);
        helper.itemView.setOnClickListener(v -> provider.dealWorkBenchClick((Activity) v.getContext(), item));
    }
}

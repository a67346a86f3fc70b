package com.ixvenor.eop.module.workbench.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briroza.platform.common.entities.BenchInfo;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.ixvenor.eop.module.workbench.dispatch.WorkBenchDispatch;
import com.ixvenor.eop.test.R;

import java.util.Locale;

/**
 * Search results: each app with the searched text highlighted in its name; a tap opens the app.
 */
public class WorkBenchSearchAdapter extends BaseQuickAdapter<BenchInfo, BaseViewHolder> {

    private String mSearchKeyword;

    public WorkBenchSearchAdapter() {
        super(R.layout.workbench_search_item);
    }

    public void setSearchKeyword(String searchKeyword) {
        mSearchKeyword = searchKeyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, BenchInfo item) {
        MFImageHelper.setImageView(item.getLogoUri(), helper.getView(R.id.iv_app_icon), R.drawable.default_bench_icon);
        helper.setText(R.id.tv_app_name, highlight(item.getName(),
                ContextCompat.getColor(helper.itemView.getContext(), com.peldetor.R.color.color_27DFB0)));
        helper.itemView.setOnClickListener(v -> WorkBenchDispatch.toWorkModule((Activity) v.getContext(), item));
    }

    /**
     * Colours every occurrence of the keyword, ignoring letter case.
     */
    private CharSequence highlight(String name, int color) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mSearchKeyword)) {
            return name;
        }
        SpannableString text = new SpannableString(name);
        String lowerName = name.toLowerCase(Locale.ROOT);
        String keyword = mSearchKeyword.toLowerCase(Locale.ROOT);
        int start = lowerName.indexOf(keyword);
        while (start >= 0) {
            text.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = lowerName.indexOf(keyword, start + keyword.length());
        }
        return text;
    }
}

/*
 * Shows news in a sectioned RecyclerView list. Each NewsGroup becomes a section: a header with the
 * group name and a "more" link, then one row per NewsInfo, and no footers. Binding a row fills in
 * the title and read colour, the optional image, a "new" badge and a compact date. Clicks on the
 * header link or on a row are not handled directly: the listener packs its arguments and a join
 * point into a closure object and passes it to AspectHookManager. The closure's run then calls the
 * static sectionClickBody or itemClickBody, which open a URL through the workbench provider; a row
 * click also marks the item read and refreshes that row.
 */
package com.peldetor.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.framework.utils.DateUtils;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.home.R;
import com.peldetor.home.bean.NewsGroup;
import com.peldetor.home.bean.NewsInfo;
import com.peldetor.home.utils.ImageLoaderFactory;
import com.peldetor.home.utils.Utils;
import com.peldetor.home.widget.recyclerView.BaseTypeViewHolder;
import com.peldetor.home.widget.recyclerView.SectionedRecyclerViewAdapter;
import com.peldetor.path.LibHome;
import com.peldetor.provide.IHomeToWorkBenchProvider;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Date;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class HomeNewsAdapter extends SectionedRecyclerViewAdapter<BaseTypeViewHolder, BaseTypeViewHolder, RecyclerView.ViewHolder> {

    /**
     * Static descriptions of the row-click and header-click lambdas, built once in the static
     * block and used to create a join point on every click.
     */
    private static final JoinPoint.StaticPart ITEM_CLICK_PART;
    private static final JoinPoint.StaticPart SECTION_CLICK_PART;

    /**
     * Set on attach and cleared on detach; the holder factories and the bind code inflate views
     * and read resources through it, so they rely on the adapter being attached to a RecyclerView.
     */
    private Context mContext;
    /**
     * Holds the caller's list by reference; setData swaps in a new list and refreshes everything.
     */
    private List<NewsGroup> mNewsGroups;

    static {
        // Each static part names a lambda's declaring class, parameter types, parameter names and
        // void return, so a join point built from it describes that click method.
        Factory factory = new Factory("HomeNewsAdapter.java", HomeNewsAdapter.class);
        ITEM_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onBindItemViewHolder$1",
                        "com.peldetor.home.adapter.HomeNewsAdapter", "com.peldetor.home.bean.NewsInfo:int:android.view.View",
                        "item:position:v", "", "void"), 0);
        SECTION_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$onBindSectionHeaderViewHolder$0",
                        "com.peldetor.home.adapter.HomeNewsAdapter",
                        "com.peldetor.home.widget.recyclerView.BaseTypeViewHolder:com.peldetor.home.bean.NewsGroup:android.view.View",
                        "holder:item:v", "", "void"), 0);
    }

    public HomeNewsAdapter(List<NewsGroup> newsGroups) {
        mNewsGroups = newsGroups;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mContext = null;
    }

    public void setData(List<NewsGroup> newsGroups) {
        mNewsGroups = newsGroups;
        notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        return mNewsGroups == null ? 0 : mNewsGroups.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // A null list, a null group or a null news list each count as an empty section; section
        // must still be a valid index into the list.
        if (mNewsGroups == null)
            return 0;
        if (mNewsGroups.get(section) == null)
            return 0;
        if (mNewsGroups.get(section).news == null)
            return 0;

        return mNewsGroups.get(section).news.size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // No section has a footer, which is why the footer factory and footer bind below do
        // nothing useful.
        return false;
    }

    @Override
    protected BaseTypeViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_news_header, parent, false);
        return new BaseTypeViewHolder(view, viewType);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
       return null;
    }

    @Override
    protected BaseTypeViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_news_photo, parent, false);
        return new BaseTypeViewHolder(view, viewType);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(BaseTypeViewHolder holder, int section) {

        View divider = holder.getView(R.id.oa_news_divider);
        TextView title = (TextView) holder.getView(R.id.tv_title);
        LinearLayout rightMore = (LinearLayout) holder.getView(R.id.ll_more);

        // The divider separates a header from the section above it, so only the first header hides
        // it.
        if (section == 0)
            divider.setVisibility(View.GONE);
        else
            divider.setVisibility(View.VISIBLE);

        NewsGroup group = mNewsGroups.get(section);
        title.setText(group.name);

        // The click is handed to AspectHookManager, which decides whether to run the body
        rightMore.setOnClickListener(view -> {
            try {
                // The header join point carries no this or target, only holder, group and view as
                // arguments.
                JoinPoint point = Factory.makeJP(SECTION_CLICK_PART, null, null, new Object[]{holder, group, view});
                AspectHookManager manager = AspectHookManager.aspectOf();
                // The order must match the index casts in HomeNewsAdapterSectionClickClosure.run,
                // and AspectJ's linkClosureAndJoinPoint reads the join point from the last slot,
                // so point must stay at the end.
                Object[] state = {holder, group, view, point};
                manager.onLambdaClickLitener(new HomeNewsAdapterSectionClickClosure(state).linkClosureAndJoinPoint(65536));
            } catch (Throwable throwable) {
                // Rethrows the original throwable, because onClick cannot declare checked
                // exceptions.
                throw sneakyThrow(throwable);
            }
        });
    }

    static void sectionClickBody(BaseTypeViewHolder holder, NewsGroup group, View view, JoinPoint point) {
        // The workbench provider is looked up again through LibHome on each click.
        IHomeToWorkBenchProvider homeToWorkBenchProvider = (IHomeToWorkBenchProvider) LibHome.INSTANCE.obtainProvicer_home().navigation();
        String newsListUrl= Utils.getAndroidManifestUrl(holder.itemView.getContext(), "NEWS_LIST_URL");
        // If no list address is configured, nothing is opened but the click is still tracked; a
        // configured value B with columnId 7 becomes B?columnId=7.
        if (!TextUtils.isEmpty(newsListUrl)){
           String url= newsListUrl.concat("?columnId="+group.columnId);
            homeToWorkBenchProvider.appendOauthAndCheckToken(url);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
    }

    @Override
    protected void onBindItemViewHolder(BaseTypeViewHolder holder, int section, int position) {
        // If any level is missing, the method returns early without touching the row's views, so
        // they keep whatever they showed before.
        if (mNewsGroups == null)
            return;
        if (mNewsGroups.get(section) == null)
            return;
        if (mNewsGroups.get(section).news == null)
            return;
        NewsInfo newsInfo = mNewsGroups.get(section).news.get(position);
        if (newsInfo == null) {
            return;
        }
        ImageView imageView = (ImageView) holder.getView(R.id.iv_photo);
        LinearLayout rlContent = (LinearLayout) holder.getView(R.id.layout_bottom);
        TextView title = (TextView) holder.getView(R.id.tv_title);
        TextView company = (TextView) holder.getView(R.id.tv_company_name);
        TextView time = (TextView) holder.getView(R.id.tv_time);
        TextView tvNewsType = (TextView) holder.getView(R.id.tv_news_type);
        ImageView newView = (ImageView) holder.getView(R.id.iv_new);

        company.setText(newsInfo.company);
        title.setText(newsInfo.title);
        // time is taken as epoch milliseconds, since getFormatString wraps it in a Date.
        time.setText(getFormatString(newsInfo.time));
        String newsTypeStr = newsInfo.getNewsTypeStr();
        if (TextUtils.isEmpty(newsTypeStr))
            tvNewsType.setVisibility(View.GONE);
        else{
            tvNewsType.setVisibility(View.VISIBLE);
            tvNewsType.setText(newsTypeStr);
        }

        // Read items get a grey title and unread items a dark one; itemClickBody sets isRead, so
        // the rebind after a click shows the change.
        if (newsInfo.isRead){
            title.setTextColor(mContext.getResources().getColor(R.color.color_868992));
        }else{

            title.setTextColor(mContext.getResources().getColor(R.color.color_353B4A));
        }

        // The casts require layout_bottom to sit in a RelativeLayout. Without an image the bottom
        // block gets the dp_10 top margin; with one it gets dp_20, and the image loads
        // centre-cropped with dp_4 corners and a grey placeholder.
        if (TextUtils.isEmpty(newsInfo.image)) {
            imageView.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) rlContent.getLayoutParams()).topMargin =
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp_10);
        } else {
            imageView.setVisibility(View.VISIBLE);
            ((RelativeLayout.LayoutParams) rlContent.getLayoutParams()).topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dp_20);
            ImageLoaderFactory.getInstance().getImageLoader()
                    .setLoadObject(newsInfo.image)
                    .setPlaceHolder(R.color.color_e4e4e4)
                    .setScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setCornerRadius(mContext.getResources().getDimensionPixelSize(R.dimen.dp_4))
                    .display(mContext, imageView);
        }

        // The "new" badge is hidden whenever DateUtils.isMoreThan3Days reports the item time as
        // more than three days before now.
        boolean isMoreThan3Days = DateUtils.isMoreThan3Days(newsInfo.time,System.currentTimeMillis());
        if (isMoreThan3Days)
            newView.setVisibility(View.GONE);
        else
            newView.setVisibility(View.VISIBLE);


        // The click is handed to AspectHookManager, which decides whether to run the body
        holder.itemView.setOnClickListener(view -> {
            try {
                // Records the adapter as this and target, with newsInfo, the boxed position and
                // the view as arguments.
                JoinPoint point = Factory.makeJP(ITEM_CLICK_PART, this, this,
                        new Object[]{newsInfo, Conversions.intObject(position), view});
                AspectHookManager manager = AspectHookManager.aspectOf();
                // The slot order must match the casts in HomeNewsAdapterItemClickClosure.run;
                // position is boxed to fit the Object array, and the join point stays last for
                // linkClosureAndJoinPoint.
                Object[] state = {this, newsInfo, Conversions.intObject(position), view, point};
                manager.onLambdaClickLitener(new HomeNewsAdapterItemClickClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        });
    }

    static void itemClickBody(HomeNewsAdapter adapter, NewsInfo newsInfo, int position, View view, JoinPoint point) {
        // The item is marked read before the refresh below, so the rebind draws the read colour.
        newsInfo.isRead = true;
        IHomeToWorkBenchProvider homeToWorkBenchProvider = (IHomeToWorkBenchProvider) LibHome.INSTANCE.obtainProvicer_home().navigation();
        homeToWorkBenchProvider.appendOauthAndCheckToken(newsInfo.url);
        // The captured position is relative to its section, so the row to refresh is found from
        // the view's own adapter position, which counts headers; NO_POSITION, for example while
        // the view is being removed, skips the refresh.
        if (view.getParent() instanceof RecyclerView) {
            int adapterPosition = ((RecyclerView) view.getParent()).getChildAdapterPosition(view);
            if (adapterPosition != RecyclerView.NO_POSITION)
                adapter.notifyItemChanged(adapterPosition);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Times from today show as HH:mm, other dates in the current year as MM/dd, and older ones as
     * yyyy/MM/dd; for example, 09:05 today gives "09:05" and 2 March this year gives "03/02".
     */
    private String getFormatString(long time){
        String dateTimeStr = "";
        Date date = new Date(time);
        Date nowDte =new Date();
        if (DateUtils.isSameDay(date,nowDte))
            dateTimeStr =  DateUtils.getFormatDateString(time,"HH:mm");
        else if (date.getYear()==nowDte.getYear())
            dateTimeStr = DateUtils.getFormatDateString(time,"MM/dd");
        else
            dateTimeStr = DateUtils.getFormatDateString(time,"yyyy/MM/dd");

        return dateTimeStr;
    }

    // Rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable leaves as it is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...) so the
        // compiler treats that branch as ending.
        throw (T) thrown;
    }

}

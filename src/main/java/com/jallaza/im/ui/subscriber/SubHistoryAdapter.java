/*
 * Lists a subscription's past articles with title, send time and cover image, and opens an
 * article's web page on tap. A tap first counts the click and hands the article's title, summary,
 * image, link and share flag to the top-menu provider. Only then does it start the page, so the
 * menu already holds its data when the page opens.
 */
package com.jallaza.im.ui.subscriber;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallaza.base.route.WebRouter;
import com.jallaza.im.R;
import com.jallaza.im.data.business.SubsWebTopMenuProvider;
import com.jallaza.im.data.persistence.bean.SubscrpTxtAndImgInfo;
import com.jallaza.im.ui.chatting.usercase.chatting.BaseSubscribeUserCase;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.peldetor.path.LibGeelyIm;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SubHistoryAdapter extends BaseQuickAdapter<SubItemListBean, BaseViewHolder> {

    public SubHistoryAdapter() {
        super(R.layout.item_subscription_history);
        // The item is read from the adapter's data by position; a null entry is ignored.
        setOnItemClickListener((adapter, view, position) -> {
            SubItemListBean item = (SubItemListBean) adapter.getData().get(position);
            if (item == null) {
                return;
            }
            BaseSubscribeUserCase.countSubscribeClick(item.articleUrl);
            SubsWebTopMenuProvider provider = (SubsWebTopMenuProvider) LibGeelyIm.INSTANCE.obtainSubsWebTopMenuProvider().navigation();
            provider.setData(SubscrpTxtAndImgInfo.builder()
                    .canShare(item.shareFlag)
                    .desc(item.mtAbstract)
                    .imageUrl(item.mtUrl)
                    .title(item.mtTitle)
                    .detailUrl(item.articleUrl)
                    .build());

            // A shareFlag of 1 opens the page with sharing; any other value opens it without.
            WebRouter.startJsBridgeBySubscribe(item.articleUrl, item.shareFlag == 1);
        });
    }

    /**
     * Renders sendTime, read as milliseconds since the epoch, to the minute in the device's
     * default time zone.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    protected void convert(BaseViewHolder holder, SubItemListBean item) {
        bindTitle(holder, item);
        holder.setText(R.id.tv_sub_time, dateFormat.format(new Date(item.sendTime)));
        ImageView imageView = holder.getView(R.id.iv_sub_image);
        MFImageHelper.setImageView(item.mtUrl, imageView, R.drawable.icon_sb);
    }

    public void bindTitle(BaseViewHolder helper, SubItemListBean item) {
        helper.setText(R.id.tv_sub_title, item.mtTitle);
    }

}

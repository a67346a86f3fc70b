/*
 * Loads a chat's media messages page by page and flattens them into date-header and item sections
 * for the view. Each getMedias call queries from mBoundaryMsgId and moves it to the last message
 * returned. It groups the page by month through DataSortUtil and merges it into mBeans with
 * combine. Results go straight to mView, so register must come before getMedias; unregister drops
 * the view and cancels pending queries.
 */
package com.jallaza.im.preMedia.presenter;

import android.content.Context;

import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.preMedia.MediaData;
import com.jallaza.im.preMedia.MediaSection;
import com.jallaza.im.ui.chatting.usercase.chatting.SendMessageUserCase;
import com.briroza.platform.framework.utils.DataSortUtil;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PreMediaPresenterImpl implements PreMediaPresenter {
    private static final String DATE_FORMAT = "yyyy年MM月";
    private Context mContext;
    private SendMessageUserCase mSendMessageUserCase;
    private PreMediaView mView;
    /**
     * Holds each query subscription so unregister can dispose all of them at once.
     */
    private CompositeDisposable mCompositeDisposable;
    //最后一条已加载消息的Id，作为下一页查询的起点
    private String mBoundaryMsgId = "";
    //按年月分组的媒体数据，最早的分组在前
    private List<DataSortUtil.DataBean<MediaData>> mBeans;

    public PreMediaPresenterImpl(Context context) {
        mContext = context;
        mSendMessageUserCase = new SendMessageUserCase();
        mCompositeDisposable = new CompositeDisposable();
        mBeans = new ArrayList<>();
    }

    @Override
    public void register(PreMediaView view) {
        mView = view;
    }

    @Override
    public void unregister(PreMediaView view) {
        mView = null;
        mCompositeDisposable.clear();
        // Restores the initial empty boundary.
        mBoundaryMsgId = "";
    }


    @Override
    public void getMedias(String localChatId, boolean isRefresh) {

        Disposable disposable = mSendMessageUserCase.searchMsgList(localChatId, mBoundaryMsgId, "", 2)
                .subscribe(messages -> {
                    List<MediaSection> datas = new ArrayList<>();
                    if (messages != null && !messages.isEmpty()) {
                        // An empty or null page leaves the boundary unchanged, and the view
                        // receives an empty list.
                        mBoundaryMsgId = messages.get(messages.size() - 1).getMessageId();
                        List<MediaData> list = new ArrayList<>();
                        for (Message message : messages) {
                            list.add(new MediaData(message));
                        }

                        combine(DataSortUtil.sortLastWeek(mContext.getString(R.string.message_medias_last_week), DATE_FORMAT, list));
                        // The view always gets every group gathered so far, not just this page:
                        // groups A{a1,a2} and B{b1} become A, a1, a2, B, b1, where each header is
                        // built with true and its date key.
                        for (DataSortUtil.DataBean<MediaData> dataBean : mBeans) {
                            datas.add(new MediaSection(true, dataBean.getDateKey()));
                            for (MediaData mediaData : dataBean.getDatas()) {
                                datas.add(new MediaSection(mediaData));
                            }
                        }
                    }
                    mView.updateMedias(datas, isRefresh);
                    mView.stopLoading();
                }, throwable -> {
                    XLog.e(throwable);
                    if (isRefresh)
                        mView.showNoNet();
                    else
                        mView.showError(mContext.getString(R.string.config_network_error));
                });
        mCompositeDisposable.add(disposable);
    }

    // 新加载的分组插到前面；若最后一组与已有的第一组是同一个月，则合并该组
    private void combine(List<DataSortUtil.DataBean<MediaData>> dataBeans) {
        // Null or empty input changes nothing. For example, with kept groups [Mar, Apr] and a page
        // [Jan, Feb, Mar] whose Mar equals the kept Mar, the page's Mar items join the kept group,
        // and Jan and Feb are inserted in front, giving [Jan, Feb, Mar, Apr].
        if (dataBeans != null && !dataBeans.isEmpty()) {
            if (!mBeans.isEmpty() && mBeans.get(0).equals(dataBeans.get(dataBeans.size() - 1))) {
                List<MediaData> finalDatas = mBeans.get(0).getDatas();
                finalDatas.addAll(dataBeans.get(dataBeans.size() - 1).getDatas());
                // The appended items sit after the kept ones whatever their times, so the group is
                // re-sorted by ascending getDateDataTime.
                Collections.sort(finalDatas, (data, t1) -> Long.compare(data.getDateDataTime(), t1.getDateDataTime()));
                if (dataBeans.size() > 1) {
                    // The sublist leaves out the merged last group so it is not added twice.
                    mBeans.addAll(0, dataBeans.subList(0, dataBeans.size() - 1));
                }
            } else {
                mBeans.addAll(0, dataBeans);
            }

        }
    }
}

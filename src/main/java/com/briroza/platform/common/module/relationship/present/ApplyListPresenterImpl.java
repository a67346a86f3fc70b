/*
 * Presenter for the friend-request list. register creates the disposable container and subscribes
 * to ApplyMonitor events, so it must be called before any other method. Paged loading uses mTime
 * and mPage. Every request is added to mCompositeDisposable, and unregister clears it so late
 * results don't reach a view that has been set to null.
 */
package com.briroza.platform.common.module.relationship.present;

import android.text.TextUtils;

import com.briroza.platform.common.R;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.module.commonuser.datasource.proxy.FriendshipUserCase;
import com.briroza.platform.common.module.relationship.entity.ApplyBean;
import com.briroza.platform.common.module.relationship.entity.ApplyIMTip;
import com.briroza.platform.common.module.relationship.minitor.ApplyMonitor;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.helper.TimeCalibrator;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyListPresenterImpl implements ApplyListPresenter {
	public static final String TAG = "ApplyListPresenterImpl";

	// 默认每页获取数据数量
	private static final int PAGE_SIZE = 50;
	private ApplyListView mApplyListView;

	/**
	 * Timestamp passed to every page request; it is 0 until setTime runs.
	 */
	private long mTime;
	/**
	 * Next page to request; it is reset to 1 by getApplyListData and moves forward only after a
	 * successful load.
	 */
	private int mPage = 1;
	private CompositeDisposable mCompositeDisposable;

	@Override
	public void register(ApplyListView view) {

		mApplyListView = view;
		mCompositeDisposable = new CompositeDisposable();

		initMonitor();
	}

	@Override
	public void unregister(ApplyListView view) {
		// Clearing disposes any pending requests, so their callbacks never touch the view after it
		// is nulled below.
		mCompositeDisposable.clear();
		mApplyListView = null;
		mPage = -1;
		mTime = -1;
	}

	/**
	 * 监听好友申请消息
	 */
	private void initMonitor() {
		// Only events emitted after this subscription arrive, because the monitor's stream is
		// already connected; view calls run on the main thread.
		Disposable disposable = ApplyMonitor.getInstance().getApplyMonitor()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(pair -> {
					switch (pair.first) {
						// A new request arrived: load that one record and clear the unread count.
						case APPLY:
							// 获取对应Id 的 数据
							ApplyIMTip applyTip = pair.second;
							if (applyTip != null) {
								try {
									// The tip id is a string, so a non-numeric id throws and is
									// only logged; clearUnreadCount still runs.
									getApplyById(Long.valueOf(applyTip.getId()));
								} catch (Exception e) {
									XLog.e(TAG, "申请类型有误：" + applyTip.getId());
								}

							}

							// 不需要传值
							clearUnreadCount();

							break;
						// The ACCEPT and ADD cases both mark the tip's user as a friend; REFUSE
						// and READ events are ignored.
						case ACCEPT:
							// 对方把你添加项好友了,这里需要更新对方的数据
							ApplyIMTip applyTip1 = pair.second;
							if (applyTip1 != null) {
								if (!TextUtils.isEmpty(applyTip1.getUserId())) {
									mApplyListView.acceptSuccess(applyTip1.getUserId());
								}
							}
							break;
						case ADD:
							ApplyIMTip applyTip2 = pair.second;
							if (applyTip2 != null) {
								if (!TextUtils.isEmpty(applyTip2.getUserId())) {
									mApplyListView.acceptSuccess(applyTip2.getUserId());
								}
							}
							break;
					}
				}, XLog::e);

		mCompositeDisposable.add(disposable);
	}

	/**
	 * 获取好友申请
	 */
	private void getApplyById(long id) {
		// Ids of zero or below are skipped with no request made.
		if (id <=0) {
			return;
		}
		Disposable disposable = FriendshipUserCase.getInstance().getApplyById(id)
				.compose(TbRxUtils.singleSchedulers("ALPI-gabi"))
				.subscribe(data -> {
					// Only a successful response with data is handed to the view; anything else is
					// dropped.
					if (data.isSussess() && data.getData() != null) {
						mApplyListView.update(data.getData());
					}
				}, XLog::e);
		mCompositeDisposable.add(disposable);
	}

	/**
	 * 设置时间搓
	 */
	@Override
	public void setTime() {
		// Takes the time from TimeCalibrator for the list requests that follow.
		mTime = TimeCalibrator.getIntance().getTime();
	}

	/**
	 * 请求外部联系人数据
	 */
	@Override
	public void getApplyListData() {
		mPage = 1;
		getData(false);
	}

	/**
	 * addMore chooses whether the page is appended or replaces the list. For example,
	 * getApplyListData loads page 1 and sets mPage to 2, then the next load-more requests page 2
	 * and sets it to 3.
	 */
	private synchronized void getData(boolean addMore) {
		XLog.d(TAG, "page == " + mPage);
		Disposable disposable = FriendshipUserCase.getInstance()
				.getApplyList(mTime, mPage, PAGE_SIZE)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(data -> {
					if (data.isSussess() && data.getData() != null) {
						List<ApplyBean.ListBean> LIST = data.getData().getList();
						if (addMore) {
							mApplyListView.addMoreApplyList(LIST);
						} else {
							mApplyListView.updateApplyList(LIST);
						}
						// The page count advances only on success, so a failed or empty response
						// makes the next load-more ask for the same page again.
						mPage++;
					}
				}, e -> XLog.e(TAG, e));
		mCompositeDisposable.add(disposable);
	}

	@Override
	public void addMoreApplyListData() {
		getData(true);
	}

	/**
	 * 同意添加好友
	 *
	 * @param userId 申请人Id
	 */
	@Override
	public void acceptApply(String userId) {
		// On success, the text given to showError is the success message. A failed response shows
		// the server message, and both outcomes are tracked; a thrown error is only shown and
		// logged.
		Disposable disposable = FriendshipUserCase.getInstance().accept(userId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(data -> {
					Map<String, Object> attr = new HashMap<>(1);
					if (data.isSussess()) {
						mApplyListView.showError(mApplyListView.getContext().getString(R.string.contact_add_success));
						mApplyListView.acceptSuccess(userId);
						attr.put("is_success", true);
					} else {
						mApplyListView.showError(data.getMessage());
						attr.put("is_success", false);
					}
					EventTrace.track("add_external_contact_apply_result", attr);
				}, e -> {
					XLog.e(TAG, e);
					mApplyListView.showError(mApplyListView.getContext().getString(R.string.apply_send_error));
				});

		mCompositeDisposable.add(disposable);
	}

	/**
	 * 删除申请记录
	 */
	@Override
	public void delApplyList(ApplyBean.ListBean bean, int position) {
	}

	/**
	 * 清除好友申请未读总数
	 */
	@Override
	public void clearUnreadCount() {
		// Runs on its own without updating the view; the result is only logged.
		Disposable disposable = FriendshipUserCase.getInstance().clearUnreadCount()
				.compose(TbRxUtils.singleSchedulers("ALPI-cuc"))
				.subscribe(data -> {
					if (data.isSussess()) {
						XLog.i(TAG, "[clearUnreadCount] 成功");
					} else {
						XLog.w(TAG, "[clearUnreadCount] 失败");
					}
				}, e -> {
					XLog.e(TAG, e);
				});

		mCompositeDisposable.add(disposable);
	}
}

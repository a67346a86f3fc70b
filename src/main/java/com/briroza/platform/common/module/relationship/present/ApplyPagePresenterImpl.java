/*
 * Sends one friend request, showing loading until the result arrives. Errors go to the view, and
 * the outcome is tracked as an analytics event. register must be called before sendApply because
 * it creates the disposable container.
 */
package com.briroza.platform.common.module.relationship.present;

import com.briroza.platform.common.R;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.module.commonuser.datasource.proxy.FriendshipUserCase;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ApplyPagePresenterImpl implements ApplyPagePresenter {
	public static final String TAG = "ApplyPagePresenterImpl";
	private ApplyPageView mView;
	private CompositeDisposable mCompositeDisposable;

	@Override
	public void register(ApplyPageView view) {
		mView = view;
		mCompositeDisposable = new CompositeDisposable();
	}

	@Override
	public void unregister(ApplyPageView view) {
		// Disposing pending requests stops callbacks from reaching the nulled view.
		mCompositeDisposable.clear();
		mView = null;
	}

	/**
	 * 发送好友申请
	 */
	@Override
	public void sendApply(String userId, String applyDesc) {
		// Every outcome below hides the loading indicator again, whether it succeeds, fails or
		// throws.
		mView.showLoading();
		Disposable disposable = FriendshipUserCase.getInstance().apply(userId, applyDesc)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(data -> {
					mView.hideLoading();
					// A failed response records both the flag and the server message as the
					// failure reason.
					Map<String, Object> attrs = new HashMap<>(2);
					if (data.isSussess()) {
						mView.sendApplySuccess();
						attrs.put("is_success", true);
					} else {
						mView.showError(data.getMessage());
						attrs.put("is_success", false);
						attrs.put("failure_reason", data.getMessage());
					}
					EventTrace.track("external_contact_apply_result", attrs);
				}, e -> {
					mView.hideLoading();
					// Thrown errors show a generic message and are not tracked.
					mView.showError(mView.getContext().getString(R.string.error_tv));
					XLog.e(TAG, e);
				});

		mCompositeDisposable.add(disposable);
	}
}

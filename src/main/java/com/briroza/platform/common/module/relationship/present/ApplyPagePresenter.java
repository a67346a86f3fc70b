/*
 * Contract between the send-friend-request screen and its presenter, including loading-indicator
 * callbacks.
 */
package com.briroza.platform.common.module.relationship.present;

import android.content.Context;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;

public interface ApplyPagePresenter extends BasePresenter<ApplyPagePresenter.ApplyPageView> {
	interface ApplyPageView extends BaseView {
		void sendApplySuccess();

		void showLoading();

		void hideLoading();

		Context getContext();
	}

	/**
	 * 发送好友申请
	 */
	void sendApply(String userId, String applyDesc);
}

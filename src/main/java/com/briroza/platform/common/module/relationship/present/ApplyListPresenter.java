/*
 * Contract between the friend-request list screen and its presenter: the presenter loads pages of
 * requests, accepts and deletes them, and clears the unread count, then pushes results to the view
 * through ApplyListView.
 */
package com.briroza.platform.common.module.relationship.present;

import android.content.Context;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.briroza.platform.common.module.relationship.entity.ApplyBean;

import java.util.List;

public interface ApplyListPresenter extends BasePresenter<ApplyListPresenter.ApplyListView> {
	/**
	 * Callbacks the presenter uses to push loaded data and results to the screen.
	 */
	interface ApplyListView extends BaseView {
		/**
		 * 更新List的内容
		 */
		void updateApplyList(List<ApplyBean.ListBean> outsiders);

		/**
		 * 添加更多List内容到当前List中
		 */
		void addMoreApplyList(List<ApplyBean.ListBean> outsiders);

		Context getContext();

		/**
		 * Called with the id of a user who is now a friend, either after an accept succeeds or
		 * from an event.
		 */
		void acceptSuccess(String userId);

		//申请结果时回调
		void update(ApplyBean.ListBean bean);
	}

	/**
	 * 设置时间搓
	 */
	void setTime();

	/**
	 * 请求外部联系人数据
	 */
	void getApplyListData();

	/**
	 * 请求加载更多的外部联系人数据
	 */
	void addMoreApplyListData();

	/**
	 * 同意添加好友
	 *
	 * @param userId 申请人Id
	 */
	void acceptApply(String userId);

	/**
	 * 删除申请记录
	 */
	void delApplyList(ApplyBean.ListBean bean , int position);

	/**
	 * 清除好友申请未读总数
	 */
	void clearUnreadCount();
}

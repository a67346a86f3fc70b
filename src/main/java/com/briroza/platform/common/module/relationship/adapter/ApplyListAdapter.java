/*
 * Shows friend requests as a scrolling list: one header row at position 0, one row per request
 * after it, and an optional footer row at the end. The presenter fills the list through setData
 * and addData. Each request row shows the other person, meaning the recipient when the logged-in
 * user sent the request and the sender otherwise. Tapping the accept button calls the presenter's
 * acceptApply, and tapping the row opens that person's detail page.
 */
package com.briroza.platform.common.module.relationship.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.common.R;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.relationship.activity.UserDetailManager;
import com.briroza.platform.common.module.relationship.entity.ApplyBean;
import com.briroza.platform.common.module.relationship.present.ApplyListPresenter;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.noober.menu.FloatMenu;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ApplyListAdapter extends RecyclerView.Adapter<ApplyListAdapter.VH> {
	// 列表头部item
	private static final int ITEM_VIEW_TOP = 0;
	// 正常的列表item
	private static final int ITEM_VIEW_ITEM = 1;
	// 列表最后的item
	private static final int ITEM_VIEW_FOOTER = 2;
	// 视图类型不匹配异常
	private static final String ILLEGAL_STATE = "无效的ViewType";

	private static final int MENU_ITEM_DELETE_CONTACT = 0;

	/**
	 * Holds only the row view; every lookup is done with findViewById when the row is bound.
	 */
	class VH extends RecyclerView.ViewHolder {
		VH( View itemView) {
			super(itemView);
		}
	}

	/**
	 * Request records in display order; record i is shown at adapter position i + 1 because the
	 * header takes position 0.
	 */
	private List<ApplyBean.ListBean> mOutsiderList;
	private ApplyListPresenter mPresenter;
	private Context mContext;
	/**
	 * Optional footer view; when it is null, getItemCount leaves out the footer slot.
	 */
	private View mFooterView;

	public ApplyListAdapter(Context context, ApplyListPresenter presenter) {
		mContext = context;
		mPresenter = presenter;
		mOutsiderList = new ArrayList<>();
	}

	/**
	 * Replaces all records with a copy of the given list and rebinds every row.
	 */
	public void setData(List<ApplyBean.ListBean> list) {
		mOutsiderList.clear();
		mOutsiderList.addAll(list);

		notifyDataSetChanged();
	}

	/**
	 * Appends the next page of records after the current ones and redraws the whole list.
	 */
	public void addData(List<ApplyBean.ListBean> list) {
		mOutsiderList.addAll(list);

		notifyDataSetChanged();
	}

	/**
	 * Returns the backing list itself, not a copy, so a caller's change shows on screen only after
	 * a notify call.
	 */
	public List<ApplyBean.ListBean> getData() {
		return mOutsiderList;
	}

	/**
	 * The same View instance becomes the footer row's itemView.
	 */
	public void setFooterView(View footerView) {
		this.mFooterView = footerView;

		notifyDataSetChanged();
	}

	public void removeFooterView() {
		this.mFooterView = null;

		notifyDataSetChanged();
	}

	public View getFooterView() {
		return mFooterView;
	}

	/**
	 * Turns the view type from getItemViewType into a row: the header and item layouts are
	 * inflated fresh each time, while the footer reuses mFooterView.
	 */
	@Override
	@NonNull
	public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		if (viewType == ITEM_VIEW_TOP) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.apply_header, parent, false);

			return new VH(view);
		} else if (ITEM_VIEW_ITEM == viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.apply_item, parent, false);

			return new VH(view);
		} else if (null != mFooterView && ITEM_VIEW_FOOTER == viewType) {
			return new VH(mFooterView);
		}

		throw new IllegalStateException(ILLEGAL_STATE);
	}

	/**
	 * Only request rows are bound; the header and footer rows keep their content as inflated or as
	 * given.
	 */
	@Override
	public void onBindViewHolder(@NonNull VH holder, int position) {
		if (isItem(position)) {
			dealApplyItem(holder, position);
		}
	}

	/**
	 * Fills one request row and wires its click handlers; userId holds the counterpart's id for
	 * the row click.
	 */
	private void dealApplyItem(VH holder, int position) {
		View view = holder.itemView;
		ImageView userIcon = view.findViewById(R.id.apply_icon);
		TextView userName = view.findViewById(R.id.apply_name);
		TextView userCrop = view.findViewById(R.id.apply_crop);
		TextView userExplain = view.findViewById(R.id.apply_explain);
		TextView applyState = view.findViewById(R.id.apply_state);
		TextView applyAccept = view.findViewById(R.id.apply_accept);

		// Takes one from the adapter position to skip the header. For example, position 1 reads
		// record 0.
		final ApplyBean.ListBean bean = mOutsiderList.get(position - 1);

		final String userId;

		userExplain.setText(bean.getReqDesc());

		// Request state: 0 shows the request as pending and 1 shows it as added; no other value is
		// handled by the switches below.
		int state = bean.getReqAck();

		// 本人的申请显示逻辑
		if (TextUtils.equals(CommonHelper.getLoginConfig().getmUserInfo().getId(), bean.getFromUserId())) {

			// This branch runs when the logged-in user sent the request, so the recipient's
			// avatar, name and company are shown. A pending state shows a waiting label instead of
			// an accept button.
			MFImageHelper.setCircleCropImageView(bean.getToUserAvatar(),
					userIcon, R.drawable.default_avatar_icon);

			userName.setText(bean.getToUserName());
			userCrop.setText(bean.getToUserCorpName());

			userId = bean.getToUserId();

			switch (state) {
				case 0:
					showState(applyState, applyAccept);
					applyState.setText(R.string.apply_history_wait);
					break;
				case 1:
					showState(applyState, applyAccept);
					applyState.setText(R.string.apply_history_added);
					break;
			}
		} else {
			// Someone else sent the request, so the sender's details are shown. A pending state
			// shows the accept button in place of the state label.
			MFImageHelper.setCircleCropImageView(bean.getFromUserAvatar(),
					userIcon, R.drawable.default_avatar_icon);

			userName.setText(bean.getFromUserName());
			userCrop.setText(bean.getFromUserCorpName());

			userId = bean.getFromUserId();

			switch (state) {
				case 0:
					hideState(applyState, applyAccept);
					applyAccept.setText(R.string.apply_history_accept);
					// Accepting sends the sender's id to the presenter, which reports the result
					// back to the view.
					applyAccept.setOnClickListener(v -> {
						mPresenter.acceptApply(bean.getFromUserId());		//接收好友申请

						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					});
					break;
				case 1:
					showState(applyState, applyAccept);
					applyState.setText(R.string.apply_history_added);
					break;
			}
		}

		// Every request row opens the detail page of the person shown in it, whichever side sent
		// the request.
		holder.itemView.setOnClickListener(v -> {
			UserDetailManager.start(mContext, userId);

			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
	}

	/**
	 * Shows the state label and removes the accept button from layout with GONE.
	 */
	private void showState(TextView state, TextView accept) {
		state.setVisibility(View.VISIBLE);
		accept.setVisibility(View.GONE);
	}

	/**
	 * The reverse of showState: hides the state label and shows the accept button.
	 */
	private void hideState(TextView state, TextView accept) {
		state.setVisibility(View.GONE);
		accept.setVisibility(View.VISIBLE);
	}

	/**
	 * 对每个itemView上绑定菜单
	 */
	private void bindMenu(final View parent, final ApplyBean.ListBean outsider, int position) {
		final FloatMenu menu = new FloatMenu(parent.getContext(), parent);
		menu.inflate(R.menu.applylist_menu);

		menu.setOnItemClickListener((item, menuId) -> {

			if (menuId == MENU_ITEM_DELETE_CONTACT) {
				new PeldetorAlertDialog.Builder(parent.getContext())
						.setTitle(parent.getContext().getString(R.string.apply_history_del))
						.setOnCancelListener((dialog, which) -> dialog.dismiss())
						.setConfirmListener((dialog, which) -> {
							dialog.dismiss();
							mPresenter.delApplyList(outsider, position);
						})
						.setCancelColor(Color.BLACK)
						.setConfirmColor(Color.RED).create().show();
			}
		});

		menu.setOnDismissListener(() -> parent.setBackground(ContextCompat.getDrawable(parent.getContext(),
				R.drawable.item_list_selector)));

		parent.setOnLongClickListener(v -> {
			parent.setBackground(ContextCompat.getDrawable(v.getContext(),
					R.drawable.shape_list_item_pressed));
			menu.show();
			return true;
		});
	}

	/**
	 * 判断当前的Type是否为Item
	 *
	 * @param position 当前的position
	 * @return True是Item
	 */
	private boolean isItem(int position) {
		// Positions 1 through size are request rows. For example, with 3 records, positions 1, 2
		// and 3 are rows.
		return position > 0 && position <= mOutsiderList.size();
	}

	/**
	 * 判断当前位置视图是否应该为尾部
	 *
	 * @param position 当前 position
	 * @return 是否为尾部
	 */
	private boolean isFooter(int position) {
		// Any position after the last record counts as the footer; getItemCount keeps it to at
		// most one such position.
		return position > mOutsiderList.size();
	}

	@Override
	public int getItemCount() {
		// One header, plus the records, plus one footer when it is set. For example, 3 records
		// with a footer give 5 and without a footer give 4.
		return mOutsiderList.size() + 1 + (mFooterView == null ? 0 : 1);
	}

	@Override
	public int getItemViewType(int position) {
		// The checks run in order header, item, footer, so position 0 is the header even when the
		// list is empty.
		if (isTop(position)) {
			return ITEM_VIEW_TOP;
		} else if (isItem(position)) {
			return ITEM_VIEW_ITEM;
		} else if (isFooter(position)) {
			return ITEM_VIEW_FOOTER;
		}

		throw new IllegalStateException(ILLEGAL_STATE);
	}

	/**
	 * 判断当前Item是否是Top
	 *
	 * @param position 位置
	 * @return True是 Top
	 */
	private boolean isTop(int position) {
		return position == 0;
	}

	/**
	 * 当前位置对应的item
	 *
	 * @param i 当前位置
	 * @return 对应的item
	 */
	public int getPosition(int i) {
		// Turns a list index into its adapter position by adding one for the header. For example,
		// index 0 maps to position 1.
		return i + 1;
	}
}

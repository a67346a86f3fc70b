/*
 * Builds a full-width popup menu below an anchor view from a list of items, each with an icon, a
 * title and an optional new badge. The popup is built lazily on the first showAndHide call, which
 * afterwards toggles it open and closed. Clicks on an item or on the dialog_view area go through
 * an AspectJ join point and a closure handed to AspectHookManager. The closures' run calls the
 * static onItemClick or onHideClick, which hide the menu and record the click for analytics.
 */
package com.peldetor.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briroza.platform.common.R;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PopMenu {
	/**
	 * The static initializer prepares these once, before any listener passes them to makeJP.
	 */
	private static JoinPoint.StaticPart hideClickPart = null;
	private static JoinPoint.StaticPart itemClickPart = null;
	/**
	 * The list is read once, when the popup is built. Later changes to the list, or to an item's
	 * title, icon or badge, are not shown. An item's listener is read at click time, so
	 * setOnClickListener still takes effect.
	 */
	private List<Item> mItems;
	/**
	 * Null until the first showAndHide call, so hide does nothing before then.
	 */
	private PopupWindow mPopMenu;
	private View vMenu;
	private View vAnchor;

	static {
		initStaticParts();
	}

	private static void initStaticParts() {
		Factory factory = new Factory("PopMenu.java", PopMenu.class);
		hideClickPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1002", "lambda$initPopMenu$1", "com.peldetor.common.widget.PopMenu",
						"android.view.View", "view", "", "void"), 0);
		itemClickPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1002", "lambda$initPopMenu$0", "com.peldetor.common.widget.PopMenu",
						"com.peldetor.common.widget.PopMenu$Item:android.view.View", "item:v", "", "void"), 0);
	}

	public PopMenu(View vAnchor, List<Item> items) {
		mItems = items;
		this.vAnchor = vAnchor;
	}

	/**
	 * The first call builds and shows the popup. Later calls dismiss it if it is showing, or show
	 * it again otherwise.
	 */
	public void showAndHide() {
		if (mPopMenu == null) {
			initPopMenu();
			show();
		} else if (mPopMenu.isShowing()) {
			mPopMenu.dismiss();
		} else {
			show();
		}
	}

	public void hide() {
		if (mPopMenu != null) {
			mPopMenu.dismiss();
		}
	}

	/**
	 * Requires mPopMenu to be built, which showAndHide ensures. On API 24 and newer the height is
	 * set to the space below the anchor: a 1920 px screen with the anchor's visible bottom at 300
	 * px gives 1620. Older versions keep the MATCH_PARENT height set in initPopMenu.
	 */
	private void show() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			Rect rect = new Rect();
			vAnchor.getGlobalVisibleRect(rect);
			int h = vAnchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
			mPopMenu.setHeight(h);
			mPopMenu.showAsDropDown(vAnchor);
		} else {
			mPopMenu.showAsDropDown(vAnchor);
		}
		mPopMenu.setTouchable(true);
		mPopMenu.setFocusable(true);
	}

	private void initPopMenu() {
		Context context = vAnchor.getContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		vMenu = inflater.inflate(R.layout.pop_menu, null);
		View vDialog = vMenu.findViewById(R.id.dialog_view);
		LinearLayout parent = vMenu.findViewById(R.id.menu_parent);
		int size = mItems.size();
		for (int i = 0; i < size; i++) {
			Item item = mItems.get(i);
			View vItem = inflater.inflate(R.layout.item_pop_menu, parent, false);
			ImageView ivIcon = vItem.findViewById(R.id.icon);
			ivIcon.setImageResource(item.getIcon());
			TextView tvTitle = vItem.findViewById(R.id.title);
			tvTitle.setText(item.getTitle());
			ImageView ivNew = vItem.findViewById(R.id.new_red);
			// INVISIBLE rather than GONE keeps the badge's space in the row either way.
			if (item.isShowNew()) ivNew.setVisibility(View.VISIBLE);
			else ivNew.setVisibility(View.INVISIBLE);
			// Clicks are routed through the aspect hook before the handler runs.
			vItem.setOnClickListener(v -> {
				try {
					// The menu is both the executing object and the target. The arguments are item
					// and view, matching the closure state without the join point.
					JoinPoint point = Factory.makeJP(itemClickPart, this, this, item, v);
					AspectHookManager manager = AspectHookManager.aspectOf();
					// The order must match the casts in PopMenu$ItemClosure: menu, item, view,
					// join point.
					Object[] state = {this, item, v, point};
					manager.onLambdaClickLitener(new PopMenu$ItemClosure(state).linkClosureAndJoinPoint(69648));
				} catch (Throwable t) {
					throw rethrow(t);
				}
			});
			parent.addView(vItem);
			// A divider goes after every item except the last, so three items get two dividers,
			// each 1 pixel tall and full width.
			if (i != size - 1) {
				View divide = new View(context);
				divide.setBackgroundColor(Color.parseColor("#D8D9D9"));
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
				parent.addView(divide, params);
			}
		}
		// A click on the dialog_view area hides the menu without running any item action.
		vDialog.setOnClickListener(v -> {
			try {
				JoinPoint point = Factory.makeJP(hideClickPart, this, this, v);
				AspectHookManager manager = AspectHookManager.aspectOf();
				// The order must match the casts in PopMenu$HideClosure: menu, view, join point.
				Object[] state = {this, v, point};
				manager.onLambdaClickLitener(new PopMenu$HideClosure(state).linkClosureAndJoinPoint(69648));
			} catch (Throwable t) {
				throw rethrow(t);
			}
		});
		// The popup is created at wrap size, then widened and heightened to MATCH_PARENT. show may
		// replace the height later.
		mPopMenu = new PopupWindow(vMenu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopMenu.setAnimationStyle(R.style.pop_anim);
		mPopMenu.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		mPopMenu.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/**
	 * Hides the menu only when the item has a listener, and only after that listener runs. An item
	 * without a listener leaves the menu open. The click is tracked either way.
	 */
	static final void onItemClick(PopMenu menu, Item item, View v, JoinPoint point) {
		OnClickListener onClickListener = item.getOnClickListener();
		if (onClickListener != null) {
			onClickListener.onClick();
			menu.hide();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	static final void onHideClick(PopMenu menu, View v, JoinPoint point) {
		menu.hide();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Throws the throwable as-is. T is inferred as RuntimeException at the call sites, so checked
	 * exceptions escape the listeners without being declared. It never returns.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Holds the data for one menu entry. The badge flag starts false and is changed only through
	 * showNew.
	 */
	public static class Item {
		private String title;
		private int icon;
		private OnClickListener onClickListener;
		private boolean showNew;

		public Item(String title, int icon, OnClickListener onClickListener) {
			this.title = title;
			this.icon = icon;
			this.onClickListener = onClickListener;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public int getIcon() {
			return icon;
		}

		public void setIcon(int icon) {
			this.icon = icon;
		}

		public OnClickListener getOnClickListener() {
			return onClickListener;
		}

		public void setOnClickListener(OnClickListener onClickListener) {
			this.onClickListener = onClickListener;
		}

		public void showNew(boolean show) {
			showNew = show;
		}

		public boolean isShowNew() {
			return showNew;
		}
	}

	/**
	 * The callback takes no arguments, so it cannot tell which view was clicked.
	 */
	public interface OnClickListener {
		void onClick();
	}
}

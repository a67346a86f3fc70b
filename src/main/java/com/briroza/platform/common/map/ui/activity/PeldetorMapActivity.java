/*
 * Lets the user choose a location on a PeldetorMap and returns it to the calling screen as a
 * MarkBean under MAPMARKBEAN with RESULT_OK. Each lifecycle callback is passed on to the map view
 * after super. The map's callback turns the send button on the top bar on or off. Sending also
 * disables the button until the map answers, and re-enables it only on failure.
 */
package com.briroza.platform.common.map.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.base.route.PeldetorMapRouter;
import com.briroza.platform.common.R;
import com.briroza.platform.common.map.bean.MarkBean;
import com.briroza.platform.common.map.ui.widget.PeldetorMap;
import com.briroza.platform.common.utils.KeyboardUtils;
import com.briroza.platform.framework.utils.ToastUtils;

@Route(path = PeldetorMapRouter.KEY_PATH_PELDETOR_MAP)
public class PeldetorMapActivity extends BaseActivity {
	/**
	 * Result extra key. The calling screen reads the chosen MarkBean from the returned intent
	 * under it.
	 */
	public static final String MAPMARKBEAN = "MAP_MARK_BEAN";

	private PeldetorMap peldetorMap;

	public TopBar topBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sammnbo_map);
		peldetorMap = (PeldetorMap) findViewById(R.id.peldetor_map);
		peldetorMap.onCreate(savedInstanceState);

		initTopBar();
	}

	@Override
	protected void onResume() {
		super.onResume();
		peldetorMap.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		peldetorMap.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		peldetorMap.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		peldetorMap.onDestroy();
	}

	/**
	 * 标题栏
	 */
	private void initTopBar() {
		topBar = TopBar.inflate(this)
				.leftImg(R.drawable.top_back_black, v -> {
					// Hides the keyboard before onBackPressed, so it does not stay open after the
					// screen goes.
					KeyboardUtils.hideKeyboard(this, peldetorMap.getWindowToken());
					onBackPressed();
				}).rightText(getString(R.string.picker_image_send), v -> {
					getLocationSendMessage();
				}).title("");

		// The map decides when sending is possible. Its isShow flag goes straight to
		// topBar.enable.
		peldetorMap.setCallback(isShow -> topBar.enable(View.GONE, isShow));
	}

	private void getLocationSendMessage() {
		// 失败后允许多次获取
		topBar.enable(View.GONE, false);
		// The button stays disabled while the request is pending, which stops repeated taps from
		// sending twice.
		peldetorMap.getSendMessage(((markBean, msg) -> {
			if (markBean == null) {
				ToastUtils.showToast(msg);
				// The button is re-enabled only on failure, because success finishes the activity.
				topBar.enable(View.GONE, true);
			} else {
				Intent intent = new Intent();
				intent.putExtra(MAPMARKBEAN, markBean);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}));
	}
}

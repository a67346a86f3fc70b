/*
 * Asks the backend whether a meeting update applies, then either runs the caller's continue action
 * or shows a dialog with continue, update and cancel buttons. checkUpdate sends the request, and
 * its subscriber picks a branch from the returned status. Each button click builds an AspectJ join
 * point from a static part prepared in the static initializer. It packs the arguments into a
 * closure and hands that closure to AspectHookManager. The closure's run calls onContinueClick,
 * onUpdateClick or onCancelClick, which run their action, dismiss the dialog and record the click
 * for analytics.
 */
package com.peldetor.common.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.briroza.platform.common.R;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.utils.DeviceUtil;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.utils.dialog.DialogUtils;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.common.AppManager;
import com.peldetor.common.api.CommonService;
import com.peldetor.common.utils.UpgradeChecker;
import com.peldetor.im.utils.AppUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.functions.Action0;

public class MeetingUpdateDialog {
	/**
	 * Signature descriptions for the three click handlers. initStaticParts fills them once from
	 * the static initializer, so they exist before any click listener builds a join point from
	 * them.
	 */
	private static JoinPoint.StaticPart cancelClickPart = null;
	private static JoinPoint.StaticPart updateClickPart = null;
	private static JoinPoint.StaticPart continueClickPart = null;

	static {
		initStaticParts();
	}

	private static void initStaticParts() {
		Factory factory = new Factory("MeetingUpdateDialog.java", MeetingUpdateDialog.class);
		cancelClickPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("100a", "lambda$null$2", "com.peldetor.common.widget.MeetingUpdateDialog",
						"rx.functions.Action0:com.briroza.platform.framework.utils.dialog.DialogUtils$CustomDialog:android.view.View",
						"cancel:dialog:v", "", "void"), 0);
		updateClickPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("100a", "lambda$null$1", "com.peldetor.common.widget.MeetingUpdateDialog",
						"com.briroza.platform.framework.utils.dialog.DialogUtils$CustomDialog:android.view.View", "dialog:v", "",
						"void"), 0);
		continueClickPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("100a", "lambda$null$0", "com.peldetor.common.widget.MeetingUpdateDialog",
						"rx.functions.Action0:com.briroza.platform.framework.utils.dialog.DialogUtils$CustomDialog:android.view.View",
						"continue_:dialog:v", "", "void"), 0);
	}

	/**
	 * Private constructor, since the class offers only static members.
	 */
	private MeetingUpdateDialog() {
	}

	/**
	 * Sends the request asynchronously and returns at once. For status 0 or 1 the choice is left
	 * to the user: continue runs continueAction, cancel runs cancelAction, and update runs
	 * neither.
	 */
	public static void checkUpdate(Action0 continueAction, Action0 cancelAction) {
		String userId = CommonHelper.getUserId();
		String versionCode = String.valueOf(DeviceUtil.getVersionCode());
		int appVersion = AppUtil.isJixin() ? 2 : 1;
		// A failed request calls continueAction, the same result as a null status.
		ServiceFactory.create(CommonService.class)
				.checkMeetingUpdate(userId, versionCode, appVersion, 0)
				.compose(TbRxUtils.singleSchedulers("checkUpdate"))
				.subscribe(response -> {
					Integer status = response.getData();
					// This check comes before the switch because unboxing a null Integer there
					// would throw NullPointerException. A missing status is treated as no update,
					// so the flow continues.
					if (status == null) {
						continueAction.call();
						return;
					}
					// The dialog attaches to whichever activity is on top when the response
					// arrives, not to the caller's activity.
					Activity ac = AppManager.getInstance().getTopActivity();
					DialogUtils.CustomDialog dialog = DialogUtils.getInstants().createCustomDialog(ac)
							.setView(R.layout.dialog_meeting_update, R.style.TransparentDialog);
					// The dialog is made non-cancelable, so it is meant to close only through one
					// of its three buttons.
					dialog.setCancelable(false);
					View vLine = dialog.getView().findViewById(R.id.dialog_line);
					TextView tvContinue = dialog.getView().findViewById(R.id.dialog_continue);
					TextView tvUpdate = dialog.getView().findViewById(R.id.dialog_update);
					TextView tvCancel = dialog.getView().findViewById(R.id.dialog_cancel);
					// Clicks are routed through the aspect hook before the handler runs.
					tvContinue.setOnClickListener(v -> {
						try {
							// The handlers are static, so the join point has no this or target.
							// Its arguments mirror the closure state without the join point.
							JoinPoint point = Factory.makeJP(continueClickPart, null, null,
									new Object[]{continueAction, dialog, v});
							AspectHookManager manager = AspectHookManager.aspectOf();
							// The order must match the casts in MeetingUpdateDialog$ContinueClosure:
							// action, dialog, view, join point.
							Object[] state = {continueAction, dialog, v, point};
							manager.onLambdaClickLitener(
									new MeetingUpdateDialog$ContinueClosure(state).linkClosureAndJoinPoint(65536));
						} catch (Throwable t) {
							throw rethrow(t);
						}
					});
					tvUpdate.setOnClickListener(v -> {
						try {
							JoinPoint point = Factory.makeJP(updateClickPart, null, null, dialog, v);
							AspectHookManager manager = AspectHookManager.aspectOf();
							// The order must match the casts in MeetingUpdateDialog$UpdateClosure:
							// dialog, view, join point.
							Object[] state = {dialog, v, point};
							manager.onLambdaClickLitener(
									new MeetingUpdateDialog$UpdateClosure(state).linkClosureAndJoinPoint(65536));
						} catch (Throwable t) {
							throw rethrow(t);
						}
					});
					tvCancel.setOnClickListener(v -> {
						try {
							JoinPoint point = Factory.makeJP(cancelClickPart, null, null,
									new Object[]{cancelAction, dialog, v});
							AspectHookManager manager = AspectHookManager.aspectOf();
							Object[] state = {cancelAction, dialog, v, point};
							manager.onLambdaClickLitener(
									new MeetingUpdateDialog$CancelClosure(state).linkClosureAndJoinPoint(65536));
						} catch (Throwable t) {
							throw rethrow(t);
						}
					});
					// The status selects the layout. 0 hides the continue button and its divider
					// line and relabels cancel, leaving update and cancel. 1 shows all three
					// buttons. 2 and 3 skip the dialog and continue. Any other value leaves the
					// already built dialog unshown and calls neither action.
					switch (status) {
						case 0:
							vLine.setVisibility(View.GONE);
							tvContinue.setVisibility(View.GONE);
							tvCancel.setText("暂不更新");
							dialog.show();
							break;
						case 1:
							dialog.show();
							break;
						case 2:
						case 3:
							continueAction.call();
							break;
						default:
							break;
					}
				}, error -> continueAction.call());
	}

	/**
	 * Runs continueAction, then dismisses the dialog and reports the clicked view to Sensors
	 * Analytics. If the action throws, the dialog stays open and no click is tracked.
	 */
	static final void onContinueClick(Action0 continueAction, DialogUtils.CustomDialog dialog, View view,
			JoinPoint point) {
		continueAction.call();
		dialog.dismiss();
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	/**
	 * Starts the upgrade flow through UpgradeChecker and closes the dialog. Neither caller action
	 * runs on this path.
	 */
	static final void onUpdateClick(DialogUtils.CustomDialog dialog, View view, JoinPoint point) {
		UpgradeChecker.checkUpdate();
		dialog.dismiss();
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	/**
	 * Follows the same order as onContinueClick, but with cancelAction.
	 */
	static final void onCancelClick(Action0 cancelAction, DialogUtils.CustomDialog dialog, View view,
			JoinPoint point) {
		cancelAction.call();
		dialog.dismiss();
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	/**
	 * Throws the given throwable unchanged. Because T is inferred as RuntimeException at the call
	 * sites, checked exceptions from the hook can leave the click lambdas without being declared.
	 * The RuntimeException return type only lets callers write throw rethrow(t); the method never
	 * returns.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

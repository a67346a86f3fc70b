/*
 * Shows a floating call indicator as a foreground service while a call is active. onCreate builds
 * the ViewController, shows it with a foreground notification, and loads the current CallDetail
 * from the singleton that matches CallTypeManger's call type. It then subscribes to
 * VideoStateMonitor on the main thread. Every accepted update goes through changeState, which sets
 * the video or voice icon and the tip text, and stops the service once the call has ended.
 * onDestroy stops vibration, hides and drops the controller, and clears the subscription. The
 * static start and stop helpers are the entry points for callers.
 */
package com.jallaza.oaapp.call.present;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.jallaza.oaapp.call.R;
import com.jallaza.oaapp.call.ViewController;
import com.jallaza.oaapp.call.bean.CallDetail;
import com.jallaza.oaapp.call.service.CallState;
import com.jallaza.oaapp.call.service.CallType;
import com.jallaza.oaapp.call.service.VideoStateMonitor;
import com.jallaza.oaapp.call.service.impl.CallTypeManger;
import com.jallaza.oaapp.call.service.impl.GroupJoin;
import com.jallaza.oaapp.call.service.impl.GroupStart;
import com.jallaza.oaapp.call.service.impl.SingleJoin;
import com.jallaza.oaapp.call.service.impl.SingleStart;
import com.jallaza.oaapp.call.utils.NotificationUtil;
import com.jallaza.oaapp.call.utils.VibrateUtil;
import com.briroza.platform.common.utils.TimeUtil;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 显示浮标的 Service
 */
public class FloatService extends Service {
    /**
     * Notification id passed to startForeground in show().
     */
    private static final int NOTICE_ID = 1111;
    private static final String TAG = "FloatService";
    /**
     * Created in onCreate before show() and changeState, both of which use it; set to null in
     * onDestroy.
     */
    private ViewController mViewController;

    /**
     * Holds the VideoStateMonitor subscription so onDestroy can cancel it.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public static void start(Context act) {
        XLog.i(TAG, "start");
        Intent it = new Intent(act, FloatService.class);
        // Any exception from startService is caught and dropped, so the caller gets no sign that
        // the service failed to start.
        try {
            act.startService(it);
        } catch (Exception e) {
            // start failure is ignored
        }
    }

    public static void stop(Context act) {
        XLog.i(TAG, "stop");
        act.stopService(new Intent(act, FloatService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        XLog.i(TAG, "onCreate");
        mViewController = new ViewController(getApplicationContext());
        // Must run before changeState, which updates the icon and tip of the view that show() puts
        // on screen.
        this.show();

        // Only the four known call types supply an initial state; for example, groupJoin reads
        // GroupJoin's CallDetail. Any other type stops the service.
        CallType callType = CallTypeManger.getInstanse().getCallType();
        if (callType == CallType.singleJoin) {
            changeState(SingleJoin.getInstance().getCallDetail());
        } else if (callType == CallType.singleStart) {
            changeState(SingleStart.getInstance().getCallDetail());
        } else if (callType == CallType.groupJoin) {
            changeState(GroupJoin.getInstance().getCallDetail());
        } else if (callType == CallType.groupStart) {
            changeState(GroupStart.getInstance().getCallDetail());
        } else {
            XLog.d(TAG, callType.name());
            // Execution continues after stopSelf, so the subscription below is still made;
            // onDestroy later clears it.
            stopSelf();
        }

        Disposable d = VideoStateMonitor.getInstance().getObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    XLog.i(TAG, "moinitor");
                    CallType type1 = CallTypeManger.getInstanse().getCallType();
                    CallType type2 = data.getCallType();
                    // Updates for a call type other than the active one are ignored. The one
                    // exception is when no call is active (none) and the update reports end; then
                    // the service stops. For example, with groupStart active, a singleJoin update
                    // is dropped.
                    if (type1 != null && type2 != null && type1 == type2) {
                        changeState(data);
                    } else if (type1 == CallType.none && CallState.end.equals(data.getCallState())) {
                        stopSelf();
                    }
                }, e -> {
                    // Errors are only logged; after onError, RxJava ends the stream, so no further
                    // updates arrive.
                    XLog.e(TAG, e);
                });

        mCompositeDisposable.add(d);

    }

    /**
     * Sets the icon from isVideoOpen. The tip shows formatted call time only while inCall,
     * otherwise the waiting text. On end, the icon and tip are still updated before stopSelf.
     */
    private void changeState(CallDetail cd) {
        XLog.d(TAG, "changeType:" + cd.getChangeType() + "CallState:" + cd.getCallState());
        if (cd.isVideoOpen()) {
            mViewController.updateIcon(R.drawable.float_video);
        } else {
            mViewController.updateIcon(R.drawable.float_voice);
        }
        if (cd.getCallState() == CallState.inCall) {
            mViewController.updateTip(TimeUtil.secToTime(cd.getCallTime()));
        } else {
            mViewController.updateTip(getString(R.string.call_float_waiting));
        }

        // The constant is on the left of equals, so a null state simply does not match.
        if (CallState.end.equals(cd.getCallState())) {
            XLog.d("结束通话");
            stopSelf();
        }

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onCreate");

        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Binding is not offered; clients can only start or stop the service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void show() {
        // Enters the foreground with the call notification before the floating view is shown.
        startForeground(NOTICE_ID, NotificationUtil.getCallNotification(this));
        mViewController.show();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
        VibrateUtil.INSTANCE.stopVibrate(FloatService.this);
        mViewController.hide();
        mViewController = null;
        // Disposes the monitor subscription. Both it and onDestroy run on the main thread, so no
        // update reaches changeState after mViewController is null.
        mCompositeDisposable.clear();
    }

}

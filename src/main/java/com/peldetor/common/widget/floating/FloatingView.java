/*
 * Singleton controller of the schedule reminder card shown over the top activity's content view.
 * Reminders sit in a LinkedList used as a stack. create appends to it, and the card shows the last
 * entry and counts the rest as pending. remove confirms and pops the last entry, closing the card
 * when none remain. initView either refreshes a card already shown or builds, wires and attaches a
 * new CustomFloatingView. close posts to the main thread to detach the card and reset the view,
 * queue and flag.
 */
package com.peldetor.common.widget.floating;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.jallaza.base.route.ScheduleRouter;
import com.briroza.platform.common.R;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.common.AppManager;
import com.peldetor.common.api.CommonManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.LinkedList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FloatingView {

    private static final String TAG = "FloatingView";

    private static JoinPoint.StaticPart confirmClickJoinPoint;
    private static JoinPoint.StaticPart closeClickJoinPoint;

    /**
     * volatile lets the double-checked locking in get() publish a fully built instance.
     */
    private volatile static FloatingView mInstance;
    private CustomFloatingView mFloatingView;
    /**
     * Set by initView and refreshView and cleared only by close. Together with mFloatingView it
     * decides whether initView refreshes or builds a new card.
     */
    private boolean isShow = false;
    private LinkedList<FloatingData> mFloatingData;

    /**
     * Main-thread handler used by close() and by the delayed initView retries.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    static {
        Factory factory = new Factory("FloatingView.java", FloatingView.class);
        confirmClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig(
                "1002", "lambda$listener$3", "com.peldetor.common.widget.floating.FloatingView", "android.view.View", "v", "", "void"), 0);
        closeClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig(
                "1002", "lambda$listener$2", "com.peldetor.common.widget.floating.FloatingView", "android.view.View", "v", "", "void"), 0);
    }

    private FloatingView() {
    }

    public static FloatingView get() {
        if (mInstance == null) {
            synchronized (FloatingView.class) {
                if (mInstance == null) {
                    mInstance = new FloatingView();
                }
            }
        }
        return mInstance;
    }

    /**
     * 关闭当前日程
     */
    public void remove() {
        // With nothing queued there is nothing to confirm, so the card is simply closed.
        if (mFloatingData == null || mFloatingData.size() == 0) {
            close();
            return;
        }
        // Confirmation must come before removal because confirmRemind reads the last entry through
        // getData.
        confirmRemind();
        // With three queued, the last is dropped and the card shows the new last with a count of
        // 1. With one queued, the list is cleared first, so close's own confirmRemind finds no
        // entry and sends nothing.
        if (mFloatingData.size() > 1) {
            mFloatingData.removeLast();
            refreshView();
        } else {
            mFloatingData.clear();
            close();
        }

    }

    private void confirmRemind() {
        String scheduleId = null;
        try {
            // On an empty list getData returns null, so the NullPointerException is caught here
            // and scheduleId stays null.
            scheduleId = getData().getScheduleId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(scheduleId)) return;
        // The confirmation is fired and only logged; callers change the queue without waiting for
        // its result.
        CommonManager.getInstance()
                .confirmRemind(scheduleId)
                .compose(TbRxUtils.singleSchedulers(TAG))
                .subscribe(baseResponse -> XLog.i(TAG, "提醒弹窗确认成功"), throwable -> XLog.i(TAG, "提醒弹窗确认失败"));
    }


    /**
     * 关闭悬浮窗
     */
    public void close() {

        // Posting lets close be called from any thread and runs the removal after work already
        // queued on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mFloatingView == null) {
                    return;
                }
                // When close follows a close or confirm click, the queue still holds entries, so
                // the reminder on screen is confirmed here.
                confirmRemind();
                FrameLayout container = getContainer();
                // The card is removed from whichever parent holds it. The view, the queue and
                // isShow are reset even when the card is already detached.
                if (mFloatingView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mFloatingView.getParent()).removeView(mFloatingView);
                }
                mFloatingView = null;
                // Dropping the queue discards every pending reminder, not only the one shown.
                mFloatingData = null;
                isShow = false;

            }
        });

    }

    public FloatingData getData() {
        FloatingData data = null;
        try {
            // getLast throws on an empty list, and the catch turns that into a null result.
            data = getDateList().getLast();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public LinkedList<FloatingData> getDateList() {
        // Recreated lazily after close sets it to null, so callers never receive null.
        if (mFloatingData == null) {
            mFloatingData = new LinkedList<>();
        }
        return mFloatingData;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * 接受数据的更新
     */
    public void create(FloatingData data) {
        // A null is logged and ignored so it never enters the queue that refreshView reads.
        if (data == null) {
            XLog.e(TAG, "FloatingData 为空了,需要排查,接收是不是有问题");
            return;
        }
        getDateList().add(data);
        initView();
    }

    /**
     * 接收数据的更新
     */
    public void create(List<FloatingData> data) {
        getDateList().addAll(data);
        // An empty argument shows nothing unless earlier reminders are still queued.
        if (getDateList().isEmpty()) {
            return;
        }
        initView();
    }


    /**
     * 展示时 如果已经存在 则刷新 不重复创建
     */
    private synchronized void initView() {

        // synchronized keeps two create calls from building two cards at once.
        Activity topActivity = AppManager.getInstance().getTopActivity();

        // While the top activity's class is named Splash2Activity, the whole attempt is retried on
        // the main thread every 1000 ms, so the card later lands on whichever activity is then on
        // top.
        if (topActivity != null && ("Splash2Activity").equals(topActivity.getClass().getSimpleName())) {
            handler.postDelayed(this::initView, 1000);
        } else {
            // A visible card only gets its content refreshed, so repeated create calls never stack
            // cards.
            if (mFloatingView != null && isShow) {
                refreshView();
                return;
            }
            // A finishing or destroyed activity gets no card; the data stays queued for the next
            // create.
            if (topActivity == null || topActivity.isFinishing() || topActivity.isDestroyed()) {
                return;
            }
            // The view is filled and wired before it is attached, so it never appears empty.
            mFloatingView = new CustomFloatingView(topActivity);
            refreshView();

            listener();

            FrameLayout container = getContainer();
            if (container != null) {
                if (mFloatingView.getParent() != null) {
                    ((ViewGroup) mFloatingView.getParent()).removeView(mFloatingView);
                }
                container.addView(mFloatingView);
            }
            isShow = true;

            // Removing and re-adding the clock-in card makes it the last child, so it draws above
            // the reminder card.
            if(ClockInFloatingView.get().isShow()) {
                container.removeView(ClockInFloatingView.get().getmFloatingView());
                container.addView(ClockInFloatingView.get().getmFloatingView());
            }
        }
    }

    private void refreshView() {
        // getLast throws rather than returning null on an empty list, so every caller first makes
        // sure an entry is queued.
        FloatingData data = getDateList().getLast();
        if (data == null || mFloatingView == null) {
            return;
        }
        mFloatingView.setTypeImage(data.getImage());
        mFloatingView.setThemeText(data.getTheme());
        // The badge excludes the shown entry, so four queued reminders give 3.
        mFloatingView.setCountNum(getDateList().size() - 1);

        // For type 0, time type 0 shows the start date with the start label and 1 shows the end
        // date with the end label. Any other time type leaves the date text as it was. All other
        // types show the start date.
        if (data.getType() == 0) {
            if (data.getTimeType() == 0) {
                mFloatingView.setStartDateText(data.getStartDate() + "  " + mFloatingView.getContext().getString(R.string.start));
            } else if (data.getTimeType() == 1) {
                mFloatingView.setEndDateText(data.getEndDate() + "  " + mFloatingView.getContext().getString(R.string.end));
            }

        } else {
            mFloatingView.setStartDateText(data.getStartDate() + "  " + mFloatingView.getContext().getString(R.string.start));
        }

        mFloatingView.setmTitle(mFloatingView.getContext().getString(data.getType() == 0 ? R.string.common_todo_remind : R.string.schedule_remind_title));
        isShow = true;

    }

    public void listener() {
        if (mFloatingView == null) return;
        mFloatingView.setCloseListener(v -> {
            try {
                JoinPoint joinPoint = Factory.makeJP(closeClickJoinPoint, this, this, v);
                AspectHookManager.aspectOf().onLambdaClickLitener(new FloatingCloseClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });

        // Cancel only pops the shown reminder through remove, while close and confirm end in
        // close(), which drops the whole queue.
        mFloatingView.setCancelListener(new CancelClickListener(this));

        mFloatingView.setConfirmListener(v -> {
            try {
                JoinPoint joinPoint = Factory.makeJP(confirmClickJoinPoint, this, this, v);
                AspectHookManager.aspectOf().onLambdaClickLitener(new FloatingConfirmClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
    }

    /**
     * Confirms the shown reminder and discards the others through close.
     */
    static final void onCloseClick(FloatingView floatingView, View v, JoinPoint joinPoint) {
        floatingView.close();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    static final void onConfirmClick(FloatingView floatingView, View v, JoinPoint joinPoint) {
        FloatingData data = floatingView.getData();
        // With no entry the click is only tracked, and the card stays as it is.
        if (data == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Type 0 opens the to-do detail by relation id. Any other type opens the schedule detail
        // by schedule id and the current user id.
        if (data.getType() == 0) {
            ScheduleRouter.toTodoDetail(data.getRelationId());
        } else {
            //到日程详情
            ScheduleRouter.toScheduleDetail(null, data.getScheduleId(), null, data.getType(), CommonHelper.getUserId(), 0L, 0L);
        }
        // Closing after navigation confirms the reminder just opened and clears the rest.
        floatingView.close();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private FrameLayout getContainer() {
        return getActivityRoot(AppManager.getInstance().getTopActivity());
    }

    private FrameLayout getActivityRoot(Activity activity) {
        if (activity == null) {
            return null;
        }
        try {
            // The window's content frame is the parent for the card; any exception during lookup
            // gives null.
            return activity.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable escape without being declared, and the
        // return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}

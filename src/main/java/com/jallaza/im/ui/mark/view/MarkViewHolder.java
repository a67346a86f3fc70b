/*
 * A base holder that every mark binder except the footer extends. It fills the shared sender-name
 * and time rows and wires tap and long-press to an OnItemClick. A tap does not call the listener
 * directly. It builds a join point and a closure and passes them to AspectHookManager. The closure
 * then calls onMarkItemClick, which notifies the listener and records the click with
 * SensorsDataAutoTrackHelper. A long press calls the listener directly.
 */
package com.jallaza.im.ui.mark.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;
import com.jallaza.im.ui.mark.bean.MarkBase;
import com.briroza.platform.common.utils.TimeUtil;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MarkViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "MarkViewHolder";
    // join point of the click lambda, routed through AspectHookManager
    private static JoinPoint.StaticPart itemClickJoinPoint;

    static {
        // Runs once when the class loads, so itemClickJoinPoint exists before any click listener
        // can read it.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MarkViewHolder.java", MarkViewHolder.class);
        // The signature describes the click lambda, with three parameters (OnItemClick, MarkBase,
        // View) in the same order that setOnItemClick passes them to Factory.makeJP.
        itemClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$setOnItemClick$0", "com.jallaza.im.ui.mark.view.MarkViewHolder",
                        "com.jallaza.im.ui.mark.view.OnItemClick:com.jallaza.im.ui.mark.bean.MarkBase:android.view.View",
                        "onItemClick:markBase:v", "", "void"), 0);
    }

    public MarkViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * The view is looked up on every call. If the view or the item is null, the call only logs,
     * and the name row keeps whatever text a recycled row last showed.
     */
    protected void setMarkerName(MarkBase markBase) {
        TextView markName = itemView.findViewById(R.id.markName);
        if (markName != null && markBase != null) {
            markName.setText(markBase.getSenderName());
        } else {
            XLog.e(TAG, "markerName:" + markName + "markerBase:" + markBase);
        }
    }


    protected void setMarkerTime(MarkBase markBase) {
        TextView markTime = itemView.findViewById(R.id.markTime);
        if (markTime != null && markBase != null) {
            // A create time of 0 means no time is known, so the row is cleared instead of
            // formatting time zero.
            if(markBase.getMsgCreateTime()==0l){
                markTime.setText("");
            }else {
                markTime.setText(TimeUtil.formatChattingTime(itemView.getContext(), markBase.getMsgCreateTime()));
            }
        } else {
            XLog.e(TAG, "markerTime:" + markTime + "markerBase:" + markBase);
            // On the error path the time row is still cleared when it exists, so a recycled row
            // never shows a stale time.
            if (markTime != null) {
                markTime.setText("");
            }
        }
    }

    /**
     * Called on every bind. Setting new listeners replaces the old ones, so the lambdas always
     * capture the item of the latest bind.
     */
    protected void setOnItemClick(OnItemClick onItemClick,MarkBase markBase){
        // The click is handed to AspectHookManager as a closure. The closure runs the real handler
        // body in onMarkItemClick.
        itemView.setOnClickListener(v -> {
            try {
                // Both the join point and the closure state carry the same listener, item and
                // view, so onMarkItemClick receives exactly what this click captured.
                JoinPoint joinPoint = Factory.makeJP(itemClickJoinPoint, null, null, new Object[]{onItemClick, markBase, v});
                AspectHookManager hookManager = AspectHookManager.aspectOf();
                Object[] state = {onItemClick, markBase, v, joinPoint};
                hookManager.onLambdaClickLitener(new MarkViewHolder$ItemClickClosure(state).linkClosureAndJoinPoint(65536));
            } catch (Throwable throwable) {
                // Any Throwable from the hook reaches the click dispatcher unchanged, checked ones
                // included, with no wrapping.
                throw rethrow$(throwable);
            }
        });

        itemView.setOnLongClickListener(v -> {
            if(onItemClick!=null){
                onItemClick.onLongClick(markBase);
            }
            // A handled long press is consumed, so the click listener does not also fire when the
            // finger lifts.
            return onItemClick != null;
        });
    }

    /**
     * A null listener skips only the callback. The click is still passed to
     * SensorsDataAutoTrackHelper.trackViewOnClick.
     */
    static final void onMarkItemClick(OnItemClick onItemClick, MarkBase markBase, View v, JoinPoint joinPoint) {
        if(onItemClick!=null){
            onItemClick.onClick(markBase);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * T is inferred as an unchecked type at the call site, so a checked Throwable passes through
     * without a throws clause. The method never returns normally. Its return type only lets
     * callers write throw rethrow$(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable throwable) throws T {
        throw (T) throwable;
    }
}

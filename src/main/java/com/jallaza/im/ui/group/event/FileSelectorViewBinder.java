/*
 * Row binder for EventFileSelector items whose whole row acts as a button. A click builds an
 * AspectJ join point from the static part prepared when the class loads. It packs the binder, the
 * view and the join point into a FileSelectorViewBinder$ClickClosure and hands that closure to
 * AspectHookManager. The closure's run calls onChooseClick, which calls the OnFileChoose callback
 * when one was given and records the click with the Sensors Data SDK.
 */
package com.jallaza.im.ui.group.event;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;
import com.jallaza.im.ui.group.model.EventFileSelector;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import me.drakeet.multitype.ItemViewBinder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FileSelectorViewBinder extends ItemViewBinder<EventFileSelector, FileSelectorViewBinder.ViewHolder> {
    /**
     * This field is set once by the static initializer and read on every click; the static block
     * ensures it exists before any row can be clicked.
     */
    private static JoinPoint.StaticPart chooseClickPart = null;
    private OnFileChoose onFileChoose;

    static {
        initJoinPoints();
    }

    // Join point describing the click lambda, handed to AspectHookManager
    private static void initJoinPoints() {
        Factory factory = new Factory("FileSelectorViewBinder.java", FileSelectorViewBinder.class);
        // The signature describes a lambda taking one View named v and returning void, matching
        // the click listener set in onBindViewHolder.
        chooseClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onBindViewHolder$0",
                "com.jallaza.im.ui.group.event.FileSelectorViewBinder", "android.view.View", "v", "", "void"), 0);
    }

    public FileSelectorViewBinder(OnFileChoose onFileChoose) {
        this.onFileChoose = onFileChoose;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.group_event_file_selector, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull EventFileSelector item) {
        // The listener is replaced on each bind and captures nothing item-specific, so a recycled
        // row behaves the same as a new one.
        holder.itemView.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(chooseClickPart, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                // The order must match the casts in FileSelectorViewBinder$ClickClosure.run:
                // binder, view, join point. Any other order fails with a ClassCastException when
                // run executes.
                Object[] args = {this, v, point};
                manager.onLambdaClickLitener(new FileSelectorViewBinder$ClickClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
    }

    static final void onChooseClick(FileSelectorViewBinder binder, View view, JoinPoint point) {
        OnFileChoose onFileChoose = binder.onFileChoose;
        if (onFileChoose != null) {
            onFileChoose.onChoose();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface OnFileChoose {
        void onChoose();
    }
}

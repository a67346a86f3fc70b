/*
 * Shows a list of ForbidTime choices in a RecyclerView with a data-bound row, and reports a tapped
 * row to an OnTimeClickListener. A row click does not call the listener directly. The click lambda
 * builds a join point and a ForbidTimeClickClosure holding the adapter, item and view, and hands
 * it to AspectHookManager. The closure's run calls onBindViewHolderLambda, which notifies the
 * listener and records the click with SensorsDataAutoTrackHelper. setListener must be called
 * before rows are bound, since binding attaches a click handler only while a listener is set.
 */
package com.jallaza.im.ui.group.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;
import com.jallaza.im.databinding.ItemForbidTimeBinding;
import com.jallaza.im.ui.group.bean.ForbidTime;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.NotNull;

public class ForbidTimeAdapter extends RecyclerView.Adapter<ForbidTimeAdapter.TimeViewHolder> {
    /**
     * Callback for a row tap; it receives the ForbidTime object bound to the tapped row.
     */
    public interface OnTimeClickListener {
        void onTimeSelect(ForbidTime forbidTime);
    }

    // Join point describing the item click lambda, handed to the click hook aspect
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * Runs once at class load. The signature strings name the click lambda's parameters
     * (forbidTime, view), which must stay in step with the values passed to Factory.makeJP in
     * onBindViewHolder.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ForbidTimeAdapter.java", ForbidTimeAdapter.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onBindViewHolder$0",
                        "com.jallaza.im.ui.group.adapter.ForbidTimeAdapter",
                        "com.jallaza.im.ui.group.bean.ForbidTime:android.view.View", "forbidTime:view", "", "void"), 0);
    }

    /**
     * Held by reference, not copied, so changes to the caller's list show up on the next bind or
     * count. It may be null, and getItemCount treats that as an empty list.
     */
    private List<ForbidTime> forbidTimeList;
    private OnTimeClickListener listener;

    public ForbidTimeAdapter(List<ForbidTime> forbidTimeList){
        this.forbidTimeList = forbidTimeList;
    }
    public static class TimeViewHolder extends RecyclerView.ViewHolder{
        ItemForbidTimeBinding mBinding;
        public TimeViewHolder(ItemForbidTimeBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }
    }

    @NotNull
    @Override
    public ForbidTimeAdapter.TimeViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        ItemForbidTimeBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_forbid_time, parent, false);
        return new TimeViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NotNull ForbidTimeAdapter.TimeViewHolder holder, int position) {
        ForbidTime forbidTime = forbidTimeList.get(position);
        holder.mBinding.setForbiTime(forbidTime);
        // Rows bound while no listener is set get no click handler, and a later setListener call
        // does not reach them until they are bound again.
        if (listener != null){
            holder.mBinding.getRoot().setOnClickListener(view -> {
                try {
                    JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, forbidTime, view);
                    AspectHookManager manager = AspectHookManager.aspectOf();
                    // The state order (adapter, item, view, join point) is the order
                    // ForbidTimeClickClosure.run reads back by index.
                    Object[] state = {this, forbidTime, view, point};
                    manager.onLambdaClickLitener(new ForbidTimeClickClosure(state).linkClosureAndJoinPoint(69648));
                } catch (Throwable thrown) {
                    // Because rethrow is declared to return RuntimeException, the lambda can end
                    // in a throw while any Throwable, checked or not, passes through unchanged.
                    throw rethrow(thrown);
                }
            });
        }
    }

    /**
     * Does the click's actual work and is called here only from ForbidTimeClickClosure.run. It
     * reads the listener at click time, so it uses whichever listener is current then.
     */
    static final void onBindViewHolderLambda(ForbidTimeAdapter adapter, ForbidTime forbidTime, View view, JoinPoint point) {
        adapter.listener.onTimeSelect(forbidTime);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return forbidTimeList == null ? 0 : forbidTimeList.size();
    }

    public void setListener(OnTimeClickListener listener) {
        this.listener = listener;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

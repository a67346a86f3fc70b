/*
 * Shows expressions, each with a checkbox, and tracks which ones are selected, reporting the
 * selected count to ExpressionPresenter after every change. Delete and top requests pass the
 * current selection to the presenter; deleteComplete and topComplete are the callbacks that update
 * the rows and empty the selection afterwards. A row tap is routed through AspectJ: the click
 * lambda builds a join point and hands an ExpressionAdapterClickClosure to AspectHookManager, and
 * the closure's run calls onClickBody, which flips the checkbox.
 */
package com.jallaza.im.ui.expression;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Expression;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ExpressionAdapter extends RecyclerView.Adapter<ExpressionAdapter.ExpressionViewHolder> {
    private ExpressionPresenter mPresenter;
    /**
     * The adapter's own list; updateData replaces its contents rather than the reference.
     */
    private List<Expression> mData;
    /**
     * Matched with contains and remove, so Expression equality decides which rows count as
     * selected.
     */
    private List<Expression> selectedExpressions;

    ExpressionAdapter(ExpressionPresenter presenter) {
        mPresenter = presenter;
        selectedExpressions = new ArrayList<>();
        mData = new ArrayList<>();
    }

    /**
     * Copies the given list into mData, so later changes to the caller's list do not reach the
     * adapter.
     */
    public void updateData(List<Expression> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }


    void deleteExpressions() {
        mPresenter.deleteExpressions(selectedExpressions);
    }

    /**
     * Each index is looked up just before its removal because every removal shifts later rows.
     * Deleting rows 2 and 5 reports 2, then 4. The selection is then emptied and a count of 0
     * reported.
     */
    void deleteComplete(List<Expression> list) {
        for (Expression exp : list) {
            int removePosition = mData.indexOf(exp);
            mData.remove(exp);
            notifyItemRemoved(removePosition);
        }
        selectedExpressions.clear();
        mPresenter.onSelectExpNumChange(selectedExpressions.size());
    }

    void topExpressions() {
        mPresenter.topExpressions(selectedExpressions);
    }

    /**
     * Empties the selection once the top operation is done and reports a count of 0.
     */
    void topComplete() {
        selectedExpressions.clear();
        mPresenter.onSelectExpNumChange(selectedExpressions.size());
    }

    @NonNull
    @Override
    public ExpressionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.expression_manager_item, parent, false);
        return new ExpressionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExpressionViewHolder holder, int position) {
        Expression expression = mData.get(position);
        // The old listener is cleared before setChecked, so restoring a recycled row's state does
        // not fire the previous row's listener and change the selection.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(selectedExpressions.contains(expression));
        // The row click goes through the click aspect instead of calling onClickBody directly; any
        // throwable from the hook is rethrown unchecked.
        holder.itemView.setOnClickListener(v -> {
            try {
                JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, null, null, holder, v);
                AspectHookManager.aspectOf().onLambdaClickLitener(new ExpressionAdapterClickClosure(new Object[]{holder, v, joinPoint}).linkClosureAndJoinPoint(65536));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
        // Checking adds the expression and unchecking removes it. Row clicks also arrive here,
        // because onClickBody toggles this checkbox.
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                selectedExpressions.add(expression);
            } else {
                selectedExpressions.remove(expression);
            }
            mPresenter.onSelectExpNumChange(selectedExpressions.size());
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        MFImageHelper.setImageView(expression.getImgUrl(), holder.imageView);

    }

    // join point describing the item click lambda, handed to the click aspect
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    /**
     * Called once from the static initializer, so the join point describing the click lambda
     * exists before any row is bound.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ExpressionAdapter.java", ExpressionAdapter.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("100a", "lambda$onBindViewHolder$0", "com.jallaza.im.ui.expression.ExpressionAdapter", "com.jallaza.im.ui.expression.ExpressionAdapter$ExpressionViewHolder:android.view.View", "holder:v", "", "void"), 0);
    }

    /**
     * Flipping the checkbox fires the checked-change listener, which updates the selection. The
     * click is then recorded with SensorsDataAutoTrackHelper.
     */
    static final void onClickBody(ExpressionViewHolder holder, View v, JoinPoint joinPoint) {
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }


    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    // rethrows any throwable without declaring it as checked
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holds the image and checkbox views, looked up once per inflated row.
     */
    class ExpressionViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        CheckBox checkBox;

        ExpressionViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.expression);
            checkBox = itemView.findViewById(R.id.select);
        }
    }
}

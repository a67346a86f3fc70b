/*
 * Handles the delete icon of one selected-user row. The holder, user, shared list and adapter are
 * captured when the row is bound and read only on click. onDelClick tells the presenter to drop
 * the user, removes that row from the list SelectListAdapter displays, and notifies the adapter so
 * the row is removed.
 */
package com.peldetor.contacts.selector.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.common.module.selector.data.UserVO;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.contacts.selector.presenter.SelectListPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Delete-button listener for one bound row of SelectListAdapter. The click runs through the aspect
 * manager, which calls onDelClick.
 */
class DelClickListener implements View.OnClickListener {
    /**
     * Set once in the static initializer; it describes onClick for the join point handed to the
     * closure.
     */
    private static JoinPoint.StaticPart clickPart = null;
    final SelectListAdapter.UserViewHolder holder;
    final SelectListPresenter presenter;
    final UserVO userVO;
    /**
     * The same list instance the adapter displays, so removing from it changes the adapter's data
     * directly.
     */
    final List users;
    final RecyclerView.Adapter adapter;

    static {
        initStaticPart();
    }

    // Join point description used by the click aspect
    private static void initStaticPart() {
        Factory factory = new Factory("SelectListAdapter.java", DelClickListener.class);
        clickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.peldetor.contacts.selector.adapter.SelectListAdapter$UserViewHolder$1", "android.view.View", "v", "",
                        "void"), 0);
    }

    DelClickListener(SelectListAdapter.UserViewHolder userViewHolder, SelectListPresenter presenter, UserVO userVO, List users, RecyclerView.Adapter adapter) {
        this.holder = userViewHolder;
        this.presenter = presenter;
        this.userVO = userVO;
        this.users = users;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPart, this, this, view);
            AspectHookManager manager = AspectHookManager.aspectOf();
            // The order must match the casts in DelClickClosure.run: listener, view, join point.
            Object[] args = {this, view, joinPoint};
            manager.onClickLitener(new DelClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onDelClick(DelClickListener listener, View view, JoinPoint joinPoint) {
        // A holder with no bound position reports NO_POSITION; returning here avoids removing
        // index -1.
        if (listener.holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        listener.presenter.delSelect(listener.userVO);
        // The position is read at click time, not bind time, because earlier deletions shift the
        // rows below them.
        listener.users.remove(listener.holder.getAdapterPosition());
        listener.adapter.notifyItemRemoved(listener.holder.getAdapterPosition());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so any throwable passes through onClick unchanged without being
        // declared.
        throw (T) thrown;
    }
}

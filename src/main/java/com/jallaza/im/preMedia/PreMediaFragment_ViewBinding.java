/*
 * Connects a PreMediaFragment to its inflated layout. The constructor finds the refresh layout,
 * media list, no-data view and no-network view by id and stores them in the fragment's fields. It
 * also attaches a debounced click listener to the empty-refresh view, which forwards to the
 * fragment's onClick. unbind is called once, later, to null those fields and detach the listener.
 */
package com.jallaza.im.preMedia;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallaza.im.R;

public class PreMediaFragment_ViewBinding implements Unbinder {
    private PreMediaFragment target;

    /**
     * Held only so that unbind can remove the click listener from the same view.
     */
    private View view2131493196;

    @UiThread
    public PreMediaFragment_ViewBinding(final PreMediaFragment target, View source) {
        this.target = target;

        View view;
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refersh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mMediaList = Utils.findRequiredViewAsType(source, R.id.pre_media_list, "field 'mMediaList'", RecyclerView.class);
        target.mEmptyLayout = Utils.findRequiredView(source, R.id.no_data_layout, "field 'mEmptyLayout'");
        target.mNoNet = Utils.findRequiredView(source, R.id.empty_view, "field 'mNoNet'");
        view = Utils.findRequiredView(source, R.id.empty_refresh, "method 'onClick'");
        view2131493196 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PreMediaFragment target = this.target;
        // A second call fails here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mMediaList = null;
        target.mEmptyLayout = null;
        target.mNoNet = null;

        view2131493196.setOnClickListener(null);
        view2131493196 = null;
    }
}

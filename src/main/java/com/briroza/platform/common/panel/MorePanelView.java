/*
 * Builds the more panel: adds a new four-column RecyclerView to the parent, then fills it with a
 * KeyBoardAdapter over the beans MorePanelData picks for the requested types. Clicks are reported
 * as the tapped bean's panel type code.
 */
package com.briroza.platform.common.panel;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.framework.function.Consumer;
import com.briroza.platform.framework.utils.ScreenUtils;

import java.util.List;

import javax.validation.constraints.NotNull;

public class MorePanelView {

    private RecyclerView moreRV;
    private KeyBoardAdapter keyBoardAdapter;
    private MorePanelData mDataManager;

    public MorePanelView(@NotNull ViewGroup parent, List<Integer> panelType) {
        initView(parent);

        // initView must run first because bindDate sets the adapter on moreRV.
        bindDate(panelType);
    }

    private void bindDate(List<Integer> panelType) {
        mDataManager = new MorePanelData(panelType);

        keyBoardAdapter = new KeyBoardAdapter(mDataManager.getMoreKeyBoardBean());

        moreRV.setAdapter(keyBoardAdapter);
    }

    private void initView(ViewGroup parent) {
        Context context = parent.getContext();
        moreRV = new RecyclerView(context);

        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        moreRV.setLayoutManager(layoutManager);
        // 10 dp converted to pixels for the current screen density.
        int spacing = ScreenUtils.dp2px(context, 10);
        moreRV.addItemDecoration(new SpaceItemDecoration(spacing, 4));

        parent.addView(moreRV);
    }


    public void setOnItemClick(Consumer<Integer> function) {
        if (keyBoardAdapter != null && function != null) {
            // The handler gets panelType, not the position: tapping the second button of [100,
            // 104] passes 104.
            keyBoardAdapter.setOnItemClickListener((adapter, view, position) -> function.accept(((MorePanelData.KeyBoardBean)adapter.getData().get(position)).panelType));
        }
    }

    public void unBind() {
        // Only drops this object's references; the RecyclerView stays attached to the parent.
        moreRV = null;
        keyBoardAdapter = null;
    }
}

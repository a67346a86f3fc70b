/*
 * Process-wide holder of the current more panel. init builds a MorePanelView inside the given
 * parent, replacing any earlier one, and setOnItemClick forwards the click handler to it, so
 * setOnItemClick must follow init to take effect. clear releases the view and drops the singleton,
 * so the next getInstance returns a fresh object.
 */
package com.briroza.platform.common.panel;

import android.view.ViewGroup;

import com.briroza.platform.framework.function.Consumer;

import java.util.List;

import javax.validation.constraints.NotNull;

/**
 * @desc 更多面板
 */

public class MorePanelManger {

    private static MorePanelManger sInstance;
    private MorePanelView mMorePanelView;

    /**
     * Codes passed in the panelType list and given back to click handlers; GROUP_VOTE has no
     * button resources in MorePanelData.
     */
    public static final int GROUP_VOTE = 1;
    public static final int GROUP_CALL = 2;
    public static final int SELECT_PICTURE = 100;
    public static final int TAKE_PHOTO = 101;
    public static final int NET_DISK = 102;
    public static final int P2P_CALL = 104;
    public static final int FILE = 105;
    public static final int CONTACT = 106;
    public static final int LOCATION = 107;
    public static final int RED_PACKET = 108;

    private MorePanelManger() {}

    public static synchronized MorePanelManger getInstance() {
        if (sInstance == null) {
            sInstance = new MorePanelManger();
        }
        return sInstance;
    }

    /**
     * @param parent    更多面板的父布局
     * @param panelType 更多面板按钮类型
     */
    public void init(@NotNull ViewGroup parent, List<Integer> panelType) {
        // A null parent returns silently and keeps any earlier view.
        if (parent == null) {
            return;
        }
        mMorePanelView = new MorePanelView(parent, panelType);
    }

    public void setOnItemClick(Consumer<Integer> function) {
        if (mMorePanelView != null) {
            mMorePanelView.setOnItemClick(function);
        }
    }

    public void clear() {
        if (mMorePanelView != null) {
            mMorePanelView.unBind();
            mMorePanelView = null;
        }
        sInstance = null;
    }
}

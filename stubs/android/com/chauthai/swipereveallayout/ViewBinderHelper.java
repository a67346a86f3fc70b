// Stand-in for the SwipeRevealLayout library (com.chauthai.swipereveallayout, not served): only the members this app calls.
package com.chauthai.swipereveallayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the open/closed and locked state of the swipe rows of a list by item id, so recycled rows show the state
 * of the item they are bound to; with openOnlyOne, opening a row closes the others.
 */
public class ViewBinderHelper {
    private final Map<String, SwipeRevealLayout> layouts = Collections.synchronizedMap(new HashMap<>());
    private final Set<String> openIds = Collections.synchronizedSet(new HashSet<>());
    private final Set<String> lockedIds = Collections.synchronizedSet(new HashSet<>());
    private boolean openOnlyOne;

    public void bind(final SwipeRevealLayout swipeLayout, final String id) {
        layouts.values().remove(swipeLayout);
        layouts.put(id, swipeLayout);
        swipeLayout.setStateChangeListener(view -> {
            openIds.add(id);
            if (openOnlyOne) {
                for (Map.Entry<String, SwipeRevealLayout> entry : layouts.entrySet()) {
                    if (!entry.getKey().equals(id) && entry.getValue().isOpened()) {
                        entry.getValue().close(true);
                    }
                }
                openIds.retainAll(Collections.singleton(id));
            }
        });
        if (openIds.contains(id)) {
            swipeLayout.open(false);
        } else {
            swipeLayout.close(false);
        }
        swipeLayout.setLockDrag(lockedIds.contains(id));
    }

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    public void closeLayout(String id) {
        openIds.remove(id);
        SwipeRevealLayout layout = layouts.get(id);
        if (layout != null) {
            layout.close(true);
        }
    }

    public void unlockSwipe(String id) {
        lockedIds.remove(id);
        SwipeRevealLayout layout = layouts.get(id);
        if (layout != null) {
            layout.setLockDrag(false);
        }
    }
}

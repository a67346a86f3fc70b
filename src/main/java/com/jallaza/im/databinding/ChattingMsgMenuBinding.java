/*
 * Exposes a single RecyclerView inside a FrameLayout root for the chatting_msg_menu layout.
 * inflate creates the tree and hands it to bind. bind looks up rvMsgMenu by id and throws
 * NullPointerException naming it if it is absent; otherwise it returns an instance with both
 * fields set.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class ChattingMsgMenuBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView rvMsgMenu;

    private ChattingMsgMenuBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView rvMsgMenu) {
        this.rootView = rootView;
        this.rvMsgMenu = rvMsgMenu;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChattingMsgMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout attributes are not turned into layout params and the
        // view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChattingMsgMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. Attaching happens below only when asked, and then the
        // parent must be non-null.
        View root = inflater.inflate(R.layout.chatting_msg_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChattingMsgMenuBinding bind(@NonNull View rootView) {
        // Leaving the block early keeps the name of the first missing view in missingId.
        String missingId;
        missingId: {
            missingId = "rvMsgMenu";
            RecyclerView rvMsgMenu = rootView.findViewById(R.id.rv_msg_menu);
            if (rvMsgMenu == null) {
                break missingId;
            }

            // The root cast requires the layout's top view to be a FrameLayout; otherwise
            // ClassCastException is thrown.
            return new ChattingMsgMenuBinding((FrameLayout) rootView, rvMsgMenu);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

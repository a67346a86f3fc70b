/*
 * Gives typed access to four views of a chat row wrapper: an inner root, a new-message bar, a
 * time-line label and a content frame. inflate always ends in bind. bind finds each view by id and
 * throws NullPointerException naming the first one that is absent, so a returned instance never
 * has a null field.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class ChattingItemWrapperLineBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout chatWrapperRoot;

    @NonNull
    public final LinearLayout chattingNewMessage;

    @NonNull
    public final TextView chattingTimeLine;

    /**
     * Typed as FrameLayout. If the view with this id is of another type, the generic findViewById
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final FrameLayout content;

    private ChattingItemWrapperLineBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout chatWrapperRoot, @NonNull LinearLayout chattingNewMessage,
            @NonNull TextView chattingTimeLine, @NonNull FrameLayout content) {
        this.rootView = rootView;
        this.chatWrapperRoot = chatWrapperRoot;
        this.chattingNewMessage = chattingNewMessage;
        this.chattingTimeLine = chattingTimeLine;
        this.content = content;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChattingItemWrapperLineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChattingItemWrapperLineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false still lets the inflater build layout params
        // for the root, while attaching stays the caller's choice. The parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.chatting_item_wrapper_line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChattingItemWrapperLineBinding bind(@NonNull View rootView) {
        // Leaving the block early keeps the name of the first missing view in missingId.
        String missingId;
        missingId: {
            // The checks run in this order, so if both chatWrapperRoot and content are missing,
            // the exception names chatWrapperRoot.
            missingId = "chatWrapperRoot";
            LinearLayout chatWrapperRoot = rootView.findViewById(R.id.chat_wrapper_root);
            if (chatWrapperRoot == null) {
                break missingId;
            }

            missingId = "chattingNewMessage";
            LinearLayout chattingNewMessage = rootView.findViewById(R.id.chatting_new_message);
            if (chattingNewMessage == null) {
                break missingId;
            }

            missingId = "chattingTimeLine";
            TextView chattingTimeLine = rootView.findViewById(R.id.chatting_time_line);
            if (chattingTimeLine == null) {
                break missingId;
            }

            missingId = "content";
            FrameLayout content = rootView.findViewById(R.id.content);
            if (content == null) {
                break missingId;
            }

            // rootView itself is cast to LinearLayout here, separately from the chatWrapperRoot
            // lookup.
            return new ChattingItemWrapperLineBinding((LinearLayout) rootView, chatWrapperRoot,
                    chattingNewMessage, chattingTimeLine, content);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

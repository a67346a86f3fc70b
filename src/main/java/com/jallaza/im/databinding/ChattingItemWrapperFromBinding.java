/*
 * Holds typed references to the views of one chat item row: an avatar, a name, a selection
 * checkbox, a content frame and two included sub-layouts. Both inflate overloads end in bind. bind
 * looks each child up by id in a fixed order and wraps the reply-count and sign includes in their
 * own binding objects. bind either returns a fully populated instance or throws, so every public
 * field is non-null once an instance exists.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.ruffian.library.widget.RImageView;

public final class ChattingItemWrapperFromBinding implements ViewBinding {

    /**
     * Root of the inflated layout. bind casts the passed view to LinearLayout, so a root of
     * another type fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RImageView chattingAvatarIv;

    @NonNull
    public final FrameLayout chattingContentWrapper;

    @NonNull
    public final LinearLayout chattingMsgContainer;

    @NonNull
    public final CheckBox chattingMultiState;

    @NonNull
    public final TextView chattingName;

    /**
     * Holds a wrapper over the included reply-count layout, not the raw view; that wrapper's own
     * bind runs during this class's bind.
     */
    @NonNull
    public final ChattingItemReplyCountBinding chattingReplyRoot;

    @NonNull
    public final ChattingItemSignBinding chattingSignRoot;

    private ChattingItemWrapperFromBinding(@NonNull LinearLayout rootView,
            @NonNull RImageView chattingAvatarIv,
            @NonNull FrameLayout chattingContentWrapper,
            @NonNull LinearLayout chattingMsgContainer,
            @NonNull CheckBox chattingMultiState, @NonNull TextView chattingName,
            @NonNull ChattingItemReplyCountBinding chattingReplyRoot,
            @NonNull ChattingItemSignBinding chattingSignRoot) {
        this.rootView = rootView;
        this.chattingAvatarIv = chattingAvatarIv;
        this.chattingContentWrapper = chattingContentWrapper;
        this.chattingMsgContainer = chattingMsgContainer;
        this.chattingMultiState = chattingMultiState;
        this.chattingName = chattingName;
        this.chattingReplyRoot = chattingReplyRoot;
        this.chattingSignRoot = chattingSignRoot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChattingItemWrapperFromBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to build the root's layout params from, so
        // layout attributes on the root are not applied and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChattingItemWrapperFromBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and attaching is done by hand below. A true
        // attachToParent with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.chatting_item_wrapper_from, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChattingItemWrapperFromBinding bind(@NonNull View rootView) {
        // Leaving the block early keeps the name of the first missing view in missingId.
        String missingId;
        missingId: {
            missingId = "chattingAvatarIv";
            RImageView chattingAvatarIv = rootView.findViewById(R.id.chatting_avatar_iv);
            if (chattingAvatarIv == null) {
                break missingId;
            }

            missingId = "chattingContentWrapper";
            FrameLayout chattingContentWrapper = rootView.findViewById(R.id.chatting_content_wrapper);
            if (chattingContentWrapper == null) {
                break missingId;
            }

            missingId = "chattingMsgContainer";
            LinearLayout chattingMsgContainer = rootView.findViewById(R.id.chatting_msg_container);
            if (chattingMsgContainer == null) {
                break missingId;
            }

            missingId = "chattingMultiState";
            CheckBox chattingMultiState = rootView.findViewById(R.id.chatting_multi_state);
            if (chattingMultiState == null) {
                break missingId;
            }

            missingId = "chattingName";
            TextView chattingName = rootView.findViewById(R.id.chatting_name);
            if (chattingName == null) {
                break missingId;
            }

            missingId = "chattingReplyRoot";
            View chattingReplyRoot = rootView.findViewById(R.id.chatting_reply_root);
            if (chattingReplyRoot == null) {
                break missingId;
            }
            // The nested bind may throw for a view missing inside the included layout, before the
            // sign lookup below is even tried.
            ChattingItemReplyCountBinding binding_chattingReplyRoot = ChattingItemReplyCountBinding.bind(chattingReplyRoot);

            missingId = "chattingSignRoot";
            View chattingSignRoot = rootView.findViewById(R.id.chatting_sign_root);
            if (chattingSignRoot == null) {
                break missingId;
            }
            ChattingItemSignBinding binding_chattingSignRoot = ChattingItemSignBinding.bind(chattingSignRoot);

            // Reached only when all seven lookups succeed. The order of the checks above decides
            // which name is reported when several views are absent.
            return new ChattingItemWrapperFromBinding((LinearLayout) rootView, chattingAvatarIv,
                    chattingContentWrapper, chattingMsgContainer, chattingMultiState, chattingName,
                    binding_chattingReplyRoot, binding_chattingSignRoot);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

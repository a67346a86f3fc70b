/*
 * Holds typed references to the views of a chat item row built on a RelativeLayout. These are an
 * avatar, cancel and state icons, a read marker, an upload progress bar, a selection checkbox, the
 * content frame and two included sub-layouts. Both inflate overloads end in bind, which resolves
 * ten ids in a fixed order, wraps the reply-count and sign includes in their own binding objects,
 * and throws on the first absent view. The constructor is private and reached only from bind, so
 * each public field is set and non-null for the life of an instance.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.ruffian.library.widget.RImageView;

public final class ChattingItemWrapperToBinding implements ViewBinding {

    /**
     * Typed RelativeLayout. bind casts the given root to this type, so a root of any other type
     * fails with ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RImageView chattingAvatarIv;

    @NonNull
    public final ImageView chattingCancelIv;

    @NonNull
    public final FrameLayout chattingContentWrapper;

    /**
     * Shares its name with the field in ChattingItemWrapperFromBinding, but here it is a
     * RelativeLayout rather than a LinearLayout. Code handling both wrappers cannot rely on one
     * concrete type for it.
     */
    @NonNull
    public final RelativeLayout chattingMsgContainer;

    @NonNull
    public final CheckBox chattingMultiState;

    /**
     * Binding over the included reply-count layout, built by ChattingItemReplyCountBinding.bind
     * during this class's bind.
     */
    @NonNull
    public final ChattingItemReplyCountBinding chattingReplyRoot;

    @NonNull
    public final ChattingItemSignBinding chattingSignRoot;

    @NonNull
    public final ImageView chattingStateIv;

    @NonNull
    public final ImageView chattingStateRead;

    @NonNull
    public final ProgressBar uploadingPb;

    private ChattingItemWrapperToBinding(@NonNull RelativeLayout rootView,
            @NonNull RImageView chattingAvatarIv, @NonNull ImageView chattingCancelIv,
            @NonNull FrameLayout chattingContentWrapper,
            @NonNull RelativeLayout chattingMsgContainer,
            @NonNull CheckBox chattingMultiState,
            @NonNull ChattingItemReplyCountBinding chattingReplyRoot,
            @NonNull ChattingItemSignBinding chattingSignRoot, @NonNull ImageView chattingStateIv,
            @NonNull ImageView chattingStateRead, @NonNull ProgressBar uploadingPb) {
        this.rootView = rootView;
        this.chattingAvatarIv = chattingAvatarIv;
        this.chattingCancelIv = chattingCancelIv;
        this.chattingContentWrapper = chattingContentWrapper;
        this.chattingMsgContainer = chattingMsgContainer;
        this.chattingMultiState = chattingMultiState;
        this.chattingReplyRoot = chattingReplyRoot;
        this.chattingSignRoot = chattingSignRoot;
        this.chattingStateIv = chattingStateIv;
        this.chattingStateRead = chattingStateRead;
        this.uploadingPb = uploadingPb;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChattingItemWrapperToBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes have no container to produce layout params
        // from, and the view is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChattingItemWrapperToBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is decided here, not by the inflater. A null parent with attachToParent true
        // throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.chatting_item_wrapper_to, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChattingItemWrapperToBinding bind(@NonNull View rootView) {
        // Leaving the block early keeps the name of the first missing view in missingId.
        String missingId;
        missingId: {
            missingId = "chattingAvatarIv";
            RImageView chattingAvatarIv = rootView.findViewById(R.id.chatting_avatar_iv);
            if (chattingAvatarIv == null) {
                break missingId;
            }

            missingId = "chattingCancelIv";
            ImageView chattingCancelIv = rootView.findViewById(R.id.chatting_cancel_iv);
            if (chattingCancelIv == null) {
                break missingId;
            }

            missingId = "chattingContentWrapper";
            FrameLayout chattingContentWrapper = rootView.findViewById(R.id.chatting_content_wrapper);
            if (chattingContentWrapper == null) {
                break missingId;
            }

            missingId = "chattingMsgContainer";
            RelativeLayout chattingMsgContainer = rootView.findViewById(R.id.chatting_msg_container);
            if (chattingMsgContainer == null) {
                break missingId;
            }

            missingId = "chattingMultiState";
            CheckBox chattingMultiState = rootView.findViewById(R.id.chatting_multi_state);
            if (chattingMultiState == null) {
                break missingId;
            }

            missingId = "chattingReplyRoot";
            View chattingReplyRoot = rootView.findViewById(R.id.chatting_reply_root);
            if (chattingReplyRoot == null) {
                break missingId;
            }
            // The nested bind can throw on its own for a view missing inside the include. In that
            // case the failure names an id of that layout rather than one of this class's fields.
            ChattingItemReplyCountBinding binding_chattingReplyRoot = ChattingItemReplyCountBinding.bind(chattingReplyRoot);

            missingId = "chattingSignRoot";
            View chattingSignRoot = rootView.findViewById(R.id.chatting_sign_root);
            if (chattingSignRoot == null) {
                break missingId;
            }
            ChattingItemSignBinding binding_chattingSignRoot = ChattingItemSignBinding.bind(chattingSignRoot);

            // The remaining lookups run only after both includes have bound. For example, if
            // chattingSignRoot and uploadingPb are both absent, only chattingSignRoot is reported.
            missingId = "chattingStateIv";
            ImageView chattingStateIv = rootView.findViewById(R.id.chatting_state_iv);
            if (chattingStateIv == null) {
                break missingId;
            }

            missingId = "chattingStateRead";
            ImageView chattingStateRead = rootView.findViewById(R.id.chatting_state_read);
            if (chattingStateRead == null) {
                break missingId;
            }

            missingId = "uploadingPb";
            ProgressBar uploadingPb = rootView.findViewById(R.id.uploading_pb);
            if (uploadingPb == null) {
                break missingId;
            }

            // Reached only after all ten lookups succeed.
            return new ChattingItemWrapperToBinding((RelativeLayout) rootView, chattingAvatarIv,
                    chattingCancelIv, chattingContentWrapper, chattingMsgContainer,
                    chattingMultiState, binding_chattingReplyRoot, binding_chattingSignRoot,
                    chattingStateIv, chattingStateRead, uploadingPb);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the message-list search layout, whose only required child is a RecyclerView. inflate
 * builds the view from R.layout.fragment_message_list_search and passes it to bind. bind either
 * wraps the root with the list or throws a NullPointerException naming the missing view.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class FragmentMessageListSearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView messageListSearchContentList;

    private FragmentMessageListSearchBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView messageListSearchContentList) {
        this.rootView = rootView;
        this.messageListSearchContentList = messageListSearchContentList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMessageListSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMessageListSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the new view instead of parent, and the view is
        // attached afterwards only when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_message_list_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMessageListSearchBinding bind(@NonNull View rootView) {
        String missingId;
        // Breaking out of this block means the list id was not found under rootView, and control
        // falls through to the throw.
        missingId: {
            final RecyclerView messageListSearchContentList = rootView.findViewById(R.id.message_list_search_content_list);
            if (messageListSearchContentList == null) {
                missingId = "messageListSearchContentList";
                break missingId;
            }
            // Requires rootView to be a LinearLayout; any other root type makes this cast throw.
            return new FragmentMessageListSearchBinding((LinearLayout) rootView, messageListSearchContentList);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

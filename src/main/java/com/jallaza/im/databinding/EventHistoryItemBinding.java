/*
 * Holds typed references to the views of one event history entry under a RelativeLayout root.
 * These are explanation text, an explanation picture, an embedded file item, a divider, and the
 * modifyBy and modifyTime labels. Both inflate overloads end in bind, which resolves seven ids in
 * a fixed order, wraps the included file layout in a ChattingItemFileBinding, and throws on the
 * first absent view. A returned instance therefore has every field set.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class EventHistoryItemBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout content;

    @NonNull
    public final TextView explain;

    /**
     * Binding over the included file layout rather than its raw root view, built by
     * ChattingItemFileBinding.bind.
     */
    @NonNull
    public final ChattingItemFileBinding explainFile;

    @NonNull
    public final ImageView explainPic;

    /**
     * A plain View, so a view of any type with the line id satisfies the lookup.
     */
    @NonNull
    public final View line;

    @NonNull
    public final TextView modifyBy;

    @NonNull
    public final TextView modifyTime;

    private EventHistoryItemBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout content, @NonNull TextView explain,
            @NonNull ChattingItemFileBinding explainFile, @NonNull ImageView explainPic,
            @NonNull View line, @NonNull TextView modifyBy, @NonNull TextView modifyTime) {
        this.rootView = rootView;
        this.content = content;
        this.explain = explain;
        this.explainFile = explainFile;
        this.explainPic = explainPic;
        this.line = line;
        this.modifyBy = modifyBy;
        this.modifyTime = modifyTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EventHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EventHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching. Attaching is done below only when requested, and then the
        // parent must be non-null.
        View root = inflater.inflate(R.layout.event_history_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EventHistoryItemBinding bind(@NonNull View rootView) {
        // Leaving the block early keeps the name of the first missing view in missingId.
        String missingId;
        missingId: {
            missingId = "content";
            RelativeLayout content = rootView.findViewById(R.id.content);
            if (content == null) {
                break missingId;
            }

            missingId = "explain";
            TextView explain = rootView.findViewById(R.id.explain);
            if (explain == null) {
                break missingId;
            }

            missingId = "explainFile";
            View explainFile = rootView.findViewById(R.id.explain_file);
            if (explainFile == null) {
                break missingId;
            }
            // The nested bind runs before explainPic and the later lookups. It can throw on its
            // own for a view missing inside the included file layout.
            ChattingItemFileBinding binding_explainFile = ChattingItemFileBinding.bind(explainFile);

            missingId = "explainPic";
            ImageView explainPic = rootView.findViewById(R.id.explain_pic);
            if (explainPic == null) {
                break missingId;
            }

            missingId = "line";
            View line = rootView.findViewById(R.id.line);
            if (line == null) {
                break missingId;
            }

            missingId = "modifyBy";
            // These ids are camel case (modifyBy, modifyTime), unlike the snake case ids above, so
            // the layout must declare them with exactly this spelling.
            TextView modifyBy = rootView.findViewById(R.id.modifyBy);
            if (modifyBy == null) {
                break missingId;
            }

            missingId = "modifyTime";
            TextView modifyTime = rootView.findViewById(R.id.modifyTime);
            if (modifyTime == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException; content
            // is a separate child looked up by id.
            return new EventHistoryItemBinding((RelativeLayout) rootView, content, explain,
                    binding_explainFile, explainPic, line, modifyBy, modifyTime);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

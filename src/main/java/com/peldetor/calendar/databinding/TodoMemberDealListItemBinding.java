package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldetor.calendar.R;

public final class TodoMemberDealListItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView todoMemberDealDeleteIcon;

    @NonNull
    public final ImageView todoMemberDealImg;

    @NonNull
    public final RelativeLayout todoMemberDealItem;

    @NonNull
    public final TextView todoMemberDealName;

    @NonNull
    public final TextView todoMemberDealTime;

    @NonNull
    public final TextView todoMemberDealTip;

    private TodoMemberDealListItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView todoMemberDealDeleteIcon, @NonNull ImageView todoMemberDealImg,
            @NonNull RelativeLayout todoMemberDealItem, @NonNull TextView todoMemberDealName,
            @NonNull TextView todoMemberDealTime, @NonNull TextView todoMemberDealTip) {
        this.rootView = rootView;
        this.todoMemberDealDeleteIcon = todoMemberDealDeleteIcon;
        this.todoMemberDealImg = todoMemberDealImg;
        this.todoMemberDealItem = todoMemberDealItem;
        this.todoMemberDealName = todoMemberDealName;
        this.todoMemberDealTime = todoMemberDealTime;
        this.todoMemberDealTip = todoMemberDealTip;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TodoMemberDealListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the returned root has no container
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TodoMemberDealListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent without attaching, so the returned view is the new root and not
        // the parent.
        View root = inflater.inflate(R.layout.todo_member_deal_list_item, parent, false);
        // addView on a null parent throws NullPointerException, so callers pass true only with a
        // real parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TodoMemberDealListItemBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its field name.
        String missingName;
        missingId: {
            missingName = "todoMemberDealDeleteIcon";
            ImageView todoMemberDealDeleteIcon = rootView.findViewById(R.id.todo_member_deal_delete_icon);
            if (todoMemberDealDeleteIcon == null) {
                break missingId;
            }

            missingName = "todoMemberDealImg";
            ImageView todoMemberDealImg = rootView.findViewById(R.id.todo_member_deal_img);
            if (todoMemberDealImg == null) {
                break missingId;
            }

            missingName = "todoMemberDealItem";
            RelativeLayout todoMemberDealItem = rootView.findViewById(R.id.todo_member_deal_item);
            if (todoMemberDealItem == null) {
                break missingId;
            }

            missingName = "todoMemberDealName";
            TextView todoMemberDealName = rootView.findViewById(R.id.todo_member_deal_name);
            if (todoMemberDealName == null) {
                break missingId;
            }

            missingName = "todoMemberDealTime";
            TextView todoMemberDealTime = rootView.findViewById(R.id.todo_member_deal_time);
            if (todoMemberDealTime == null) {
                break missingId;
            }

            missingName = "todoMemberDealTip";
            TextView todoMemberDealTip = rootView.findViewById(R.id.todo_member_deal_tip);
            if (todoMemberDealTip == null) {
                break missingId;
            }

            // The unchecked cast means a root of another type fails with ClassCastException after
            // all six lookups have passed.
            return new TodoMemberDealListItemBinding((RelativeLayout) rootView,
                    todoMemberDealDeleteIcon, todoMemberDealImg, todoMemberDealItem,
                    todoMemberDealName, todoMemberDealTime, todoMemberDealTip);
        }
        // Reached only by a break; missingName always holds the field whose lookup just failed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

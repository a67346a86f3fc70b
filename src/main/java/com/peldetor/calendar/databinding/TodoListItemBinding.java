package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ruffian.library.widget.RCheckBox;
import com.peldetor.calendar.R;

public final class TodoListItemBinding implements ViewBinding {
    /**
     * Exposed only through getRoot; it is the same object given to bind, narrowed to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout todoItem;

    @NonNull
    public final RCheckBox todoItemCheckbox;

    @NonNull
    public final LinearLayout todoItemCheckboxLayout;

    @NonNull
    public final TextView todoItemContent;

    @NonNull
    public final RelativeLayout todoItemContentLayout;

    @NonNull
    public final LinearLayout todoItemDelLayout;

    @NonNull
    public final View todoItemDelLine;

    @NonNull
    public final TextView todoItemHandlers;

    @NonNull
    public final View todoItemTag;

    @NonNull
    public final TextView todoItemTime;

    private TodoListItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout todoItem,
            @NonNull RCheckBox todoItemCheckbox, @NonNull LinearLayout todoItemCheckboxLayout,
            @NonNull TextView todoItemContent, @NonNull RelativeLayout todoItemContentLayout,
            @NonNull LinearLayout todoItemDelLayout, @NonNull View todoItemDelLine,
            @NonNull TextView todoItemHandlers, @NonNull View todoItemTag,
            @NonNull TextView todoItemTime) {
        this.rootView = rootView;
        this.todoItem = todoItem;
        this.todoItemCheckbox = todoItemCheckbox;
        this.todoItemCheckboxLayout = todoItemCheckboxLayout;
        this.todoItemContent = todoItemContent;
        this.todoItemContentLayout = todoItemContentLayout;
        this.todoItemDelLayout = todoItemDelLayout;
        this.todoItemDelLine = todoItemDelLine;
        this.todoItemHandlers = todoItemHandlers;
        this.todoItemTag = todoItemTag;
        this.todoItemTime = todoItemTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is returned
     * detached.
     */
    @NonNull
    public static TodoListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TodoListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the parent supply layout params while
        // attaching stays under the flag below. Attaching in this call would make inflate return
        // the parent instead of the new root.
        View root = inflater.inflate(R.layout.todo_list_item, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TodoListItemBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its field name.
        String missingName;
        missingId: {
            missingName = "todoItem";
            RelativeLayout todoItem = rootView.findViewById(R.id.todo_item);
            if (todoItem == null) {
                break missingId;
            }

            missingName = "todoItemCheckbox";
            RCheckBox todoItemCheckbox = rootView.findViewById(R.id.todo_item_checkbox);
            if (todoItemCheckbox == null) {
                break missingId;
            }

            missingName = "todoItemCheckboxLayout";
            LinearLayout todoItemCheckboxLayout = rootView.findViewById(R.id.todo_item_checkbox_layout);
            if (todoItemCheckboxLayout == null) {
                break missingId;
            }

            missingName = "todoItemContent";
            TextView todoItemContent = rootView.findViewById(R.id.todo_item_content);
            if (todoItemContent == null) {
                break missingId;
            }

            missingName = "todoItemContentLayout";
            RelativeLayout todoItemContentLayout = rootView.findViewById(R.id.todo_item_content_layout);
            if (todoItemContentLayout == null) {
                break missingId;
            }

            missingName = "todoItemDelLayout";
            LinearLayout todoItemDelLayout = rootView.findViewById(R.id.todo_item_del_layout);
            if (todoItemDelLayout == null) {
                break missingId;
            }

            missingName = "todoItemDelLine";
            View todoItemDelLine = rootView.findViewById(R.id.todo_item_del_line);
            if (todoItemDelLine == null) {
                break missingId;
            }

            missingName = "todoItemHandlers";
            TextView todoItemHandlers = rootView.findViewById(R.id.todo_item_handlers);
            if (todoItemHandlers == null) {
                break missingId;
            }

            missingName = "todoItemTag";
            View todoItemTag = rootView.findViewById(R.id.todo_item_tag);
            if (todoItemTag == null) {
                break missingId;
            }

            missingName = "todoItemTime";
            TextView todoItemTime = rootView.findViewById(R.id.todo_item_time);
            if (todoItemTime == null) {
                break missingId;
            }

            // The root is cast without a check, so a root that is not a RelativeLayout throws
            // ClassCastException even when all ten children were found.
            return new TodoListItemBinding((RelativeLayout) rootView, todoItem, todoItemCheckbox,
                    todoItemCheckboxLayout, todoItemContent, todoItemContentLayout,
                    todoItemDelLayout, todoItemDelLine, todoItemHandlers, todoItemTag, todoItemTime);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

/*
 * Binds a single-image list row: a linear-layout root holding one ImageView. inflate creates the
 * row and bind finds the image by ID, throwing if it is absent.
 */
package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldetor.calendar.R;

public final class TodoCreateHandlerListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child reference; no image is set here, so the row shows whatever the layout defines
   * until a caller loads one.
   */
  @NonNull
  public final ImageView todoHandlerItemImg;

  private TodoCreateHandlerListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView todoHandlerItemImg) {
    this.rootView = rootView;
    this.todoHandlerItemImg = todoHandlerItemImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoCreateHandlerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoCreateHandlerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create layout params; with attachToParent false, the row stays
    // detached for a container to add.
    View root = inflater.inflate(R.layout.todo_create_handler_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoCreateHandlerListItemBinding bind(@NonNull View rootView) {
    // Field name of the view currently being looked up, reported if it is missing.
    String missingId;
    missingId: {
      missingId = "todoHandlerItemImg";
      ImageView todoHandlerItemImg = (ImageView) rootView.findViewById(R.id.todo_handler_item_img);
      if (todoHandlerItemImg == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after the image is found, so a non-linear root throws
      // ClassCastException rather than the null check.
      return new TodoCreateHandlerListItemBinding((LinearLayout) rootView, todoHandlerItemImg);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

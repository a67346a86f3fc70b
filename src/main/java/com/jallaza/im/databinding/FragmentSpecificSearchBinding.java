/*
 * Holds typed references to the two child views of the fragment_specific_search layout, whose root
 * is a RelativeLayout. The inflate overloads build the view tree and hand it to bind. bind looks
 * up each child by id and throws a NullPointerException naming the first one that is absent.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class FragmentSpecificSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View selectCount;

  @NonNull
  public final RecyclerView specificSearchContentList;

  private FragmentSpecificSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull View selectCount, @NonNull RecyclerView specificSearchContentList) {
    this.rootView = rootView;
    this.selectCount = selectCount;
    this.specificSearchContentList = specificSearchContentList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecificSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the tree is inflated standalone and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecificSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because inflate with true would return parent
    // instead of the new root, and bind needs the root. parent still supplies layout params, and
    // addView attaches afterwards.
    View root = inflater.inflate(R.layout.fragment_specific_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecificSearchBinding bind(@NonNull View rootView) {
    // Remembers the field name of the first missing view for the error message.
    String missingId;
    // Each step sets missingId before searching. The first null breaks out to the throw, so no
    // later view is searched. Example: if select_count is absent, the message ends in selectCount.
    missingId: {
      missingId = "selectCount";
      View selectCount = rootView.findViewById(R.id.select_count);
      if (selectCount == null) {
        break missingId;
      }

      missingId = "specificSearchContentList";
      RecyclerView specificSearchContentList = (RecyclerView) rootView.findViewById(R.id.specific_search_content_list);
      if (specificSearchContentList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new FragmentSpecificSearchBinding((RelativeLayout) rootView, selectCount,
          specificSearchContentList);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

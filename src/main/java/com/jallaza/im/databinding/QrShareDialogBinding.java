/*
 * Holds a typed reference to the RecyclerView search_content_list inside qr_share_dialog, whose
 * root is an RLinearLayout. inflate builds the tree and passes it to bind. bind throws if the list
 * is absent, so searchContentList is never null on a returned instance.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.ruffian.library.widget.RLinearLayout;

public final class QrShareDialogBinding implements ViewBinding {
  @NonNull
  private final RLinearLayout rootView;

  @NonNull
  public final RecyclerView searchContentList;

  private QrShareDialogBinding(@NonNull RLinearLayout rootView,
      @NonNull RecyclerView searchContentList) {
    this.rootView = rootView;
    this.searchContentList = searchContentList;
  }

  @Override
  @NonNull
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent's layout params apply; the attach below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.qr_share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrShareDialogBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      RecyclerView searchContentList = rootView.findViewById(R.id.search_content_list);
      if (searchContentList == null) {
        missingId = "searchContentList";
        break missingId;
      }
      // The root must be an RLinearLayout, else the cast throws ClassCastException.
      return new QrShareDialogBinding((RLinearLayout) rootView, searchContentList);
    }
    // Reached only through the break, with missingId set to "searchContentList".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

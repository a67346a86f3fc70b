/*
 * Binds search_email_frag_list, a LinearLayout root with a Button under button_search, a TextView
 * under none_email, a RelativeLayout under search_email_empty and a RecyclerView under
 * search_email_list. inflate builds the tree and defers to bind; bind resolves the four ids in
 * order and constructs the binding only when all are present.
 */
package com.jallaza.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.email.R;

public final class SearchEmailFragListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSearch;

  @NonNull
  public final TextView noneEmail;

  /**
   * Same id as in SearchEmailFragList1Binding but typed RelativeLayout here; a LinearLayout under
   * search_email_empty throws ClassCastException in bind.
   */
  @NonNull
  public final RelativeLayout searchEmailEmpty;

  @NonNull
  public final RecyclerView searchEmailList;

  private SearchEmailFragListBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonSearch, @NonNull TextView noneEmail,
      @NonNull RelativeLayout searchEmailEmpty, @NonNull RecyclerView searchEmailList) {
    this.rootView = rootView;
    this.buttonSearch = buttonSearch;
    this.noneEmail = noneEmail;
    this.searchEmailEmpty = searchEmailEmpty;
    this.searchEmailList = searchEmailList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchEmailFragListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the returned root carries no layout params from a container
    // until the caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchEmailFragListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_email_frag_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchEmailFragListBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // The first failing lookup decides the message; for example, a missing button_search yields
      // "Missing required view with ID: buttonSearch" without the other three ids being searched.
      Button buttonSearch = rootView.findViewById(R.id.button_search);
      if (buttonSearch == null) {
        missingId = "buttonSearch";
        break missingId;
      }
      TextView noneEmail = rootView.findViewById(R.id.none_email);
      if (noneEmail == null) {
        missingId = "noneEmail";
        break missingId;
      }
      RelativeLayout searchEmailEmpty = rootView.findViewById(R.id.search_email_empty);
      if (searchEmailEmpty == null) {
        missingId = "searchEmailEmpty";
        break missingId;
      }
      RecyclerView searchEmailList = rootView.findViewById(R.id.search_email_list);
      if (searchEmailList == null) {
        missingId = "searchEmailList";
        break missingId;
      }
      return new SearchEmailFragListBinding((LinearLayout) rootView, buttonSearch, noneEmail,
          searchEmailEmpty, searchEmailList);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

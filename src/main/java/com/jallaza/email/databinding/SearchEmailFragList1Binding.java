/*
 * Binds search_email_frag_list1, a RelativeLayout root holding a TextView under none_email, a
 * LinearLayout under search_email_empty, a RecyclerView under search_email_list and a
 * SmartRefreshLayout under search_refresh. Both inflate overloads funnel into bind, which checks
 * these four ids in that order and throws NullPointerException naming the first absent field.
 */
package com.jallaza.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.email.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class SearchEmailFragList1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView noneEmail;

  /**
   * The id search_email_empty is typed LinearLayout here but RelativeLayout in
   * SearchEmailFragListBinding, so each binding accepts only a tree whose view under that id
   * matches its own type.
   */
  @NonNull
  public final LinearLayout searchEmailEmpty;

  @NonNull
  public final RecyclerView searchEmailList;

  /**
   * SmartRefreshLayout comes from the scwang smartrefresh library; bind stores the reference found
   * under search_refresh and sets no listeners or state on it.
   */
  @NonNull
  public final SmartRefreshLayout searchRefresh;

  private SearchEmailFragList1Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView noneEmail, @NonNull LinearLayout searchEmailEmpty,
      @NonNull RecyclerView searchEmailList, @NonNull SmartRefreshLayout searchRefresh) {
    this.rootView = rootView;
    this.noneEmail = noneEmail;
    this.searchEmailEmpty = searchEmailEmpty;
    this.searchEmailList = searchEmailList;
    this.searchRefresh = searchRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchEmailFragList1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchEmailFragList1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_email_frag_list1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchEmailFragList1Binding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      TextView noneEmail = rootView.findViewById(R.id.none_email);
      if (noneEmail == null) {
        missingId = "noneEmail";
        break missingId;
      }
      LinearLayout searchEmailEmpty = rootView.findViewById(R.id.search_email_empty);
      if (searchEmailEmpty == null) {
        missingId = "searchEmailEmpty";
        break missingId;
      }
      RecyclerView searchEmailList = rootView.findViewById(R.id.search_email_list);
      if (searchEmailList == null) {
        missingId = "searchEmailList";
        break missingId;
      }
      // Checked last, so a tree missing both search_email_list and search_refresh reports
      // searchEmailList.
      SmartRefreshLayout searchRefresh = rootView.findViewById(R.id.search_refresh);
      if (searchRefresh == null) {
        missingId = "searchRefresh";
        break missingId;
      }
      // The root cast comes after the four child checks, so a root that is not a RelativeLayout
      // raises ClassCastException only once all ids are present.
      return new SearchEmailFragList1Binding((RelativeLayout) rootView, noneEmail, searchEmailEmpty,
          searchEmailList, searchRefresh);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the eight views of the email_search layout: a LinearLayout root containing a LinearLayout
 * searchBar, an RLinearLayout searchBarParent, the EditText searchContent and several TextViews
 * and ImageViews. Both inflate overloads inflate the layout detached, attach it on request and
 * then call bind. bind resolves each id in declaration order and creates a binding only when all
 * eight lookups return non-null; otherwise a NullPointerException names the first missing field.
 */
package com.jallaza.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.email.R;
import com.ruffian.library.widget.RLinearLayout;

public final class EmailSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; the cast in bind guarantees that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final RLinearLayout searchBarParent;

  @NonNull
  public final TextView searchCancel;

  @NonNull
  public final EditText searchContent;

  @NonNull
  public final ImageView searchContentClear;

  @NonNull
  public final TextView searchContentTv;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView searchPreText;

  /**
   * Private and called only from bind, which has already null-checked every argument.
   */
  private EmailSearchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout searchBar,
      @NonNull RLinearLayout searchBarParent, @NonNull TextView searchCancel,
      @NonNull EditText searchContent, @NonNull ImageView searchContentClear,
      @NonNull TextView searchContentTv, @NonNull ImageView searchIcon,
      @NonNull TextView searchPreText) {
    this.rootView = rootView;
    this.searchBar = searchBar;
    this.searchBarParent = searchBarParent;
    this.searchCancel = searchCancel;
    this.searchContent = searchContent;
    this.searchContentClear = searchContentClear;
    this.searchContentTv = searchContentTv;
    this.searchIcon = searchIcon;
    this.searchPreText = searchPreText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attachment mean the inflater gives the root no LayoutParams, so the
    // container it joins later decides them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater generate LayoutParams suited to
    // parent while still returning the layout root.
    View root = inflater.inflate(R.layout.email_search, parent, false);
    // parent is dereferenced without a check, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailSearchBinding bind(@NonNull View rootView) {
    // Each lookup records the binding name reported if that view is missing.
    int id;
    String missingName;
    // Breaking out of the block skips the constructor. For example, if search_content_clear and
    // search_icon are both absent, four lookups succeed, the fifth breaks, and only
    // "searchContentClear" is reported.
    missingId: {
      id = R.id.search_bar;
      missingName = "searchBar";
      LinearLayout searchBar = rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_bar_parent;
      missingName = "searchBarParent";
      // Only presence is checked here; a view of another class under search_bar_parent fails with
      // ClassCastException at this assignment.
      RLinearLayout searchBarParent = rootView.findViewById(id);
      if (searchBarParent == null) {
        break missingId;
      }

      id = R.id.search_cancel;
      missingName = "searchCancel";
      TextView searchCancel = rootView.findViewById(id);
      if (searchCancel == null) {
        break missingId;
      }

      id = R.id.search_content;
      missingName = "searchContent";
      EditText searchContent = rootView.findViewById(id);
      if (searchContent == null) {
        break missingId;
      }

      id = R.id.search_content_clear;
      missingName = "searchContentClear";
      ImageView searchContentClear = rootView.findViewById(id);
      if (searchContentClear == null) {
        break missingId;
      }

      id = R.id.search_content_tv;
      missingName = "searchContentTv";
      TextView searchContentTv = rootView.findViewById(id);
      if (searchContentTv == null) {
        break missingId;
      }

      id = R.id.search_icon;
      missingName = "searchIcon";
      ImageView searchIcon = rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.search_pre_text;
      missingName = "searchPreText";
      TextView searchPreText = rootView.findViewById(id);
      if (searchPreText == null) {
        break missingId;
      }

      return new EmailSearchBinding((LinearLayout) rootView, searchBar, searchBarParent,
          searchCancel, searchContent, searchContentClear, searchContentTv, searchIcon,
          searchPreText);
    }
    // missingName always holds the name of the lookup that broke, since each name is set just
    // before its lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}

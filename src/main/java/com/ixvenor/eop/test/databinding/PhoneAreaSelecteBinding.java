/*
 * Binds phone_area_selecte, a LinearLayout root with a search field, a bar view, a RecyclerView
 * and a StateView, to typed fields. inflate creates the tree and hands the root to bind. bind
 * looks up the four children in order and builds the binding only if all of them exist; otherwise
 * it throws, naming the first missing field.
 */
package com.ixvenor.eop.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixvenor.eop.test.R;
import com.peldetor.common.widget.EditTextWithDel;
import com.peldetor.common.widget.StateView;

public final class PhoneAreaSelecteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditTextWithDel etSearch;

  /**
   * Plain View type, so bind does no cast for it and any widget under phone_area_bar fits.
   */
  @NonNull
  public final View phoneAreaBar;

  @NonNull
  public final RecyclerView rvAppList;

  @NonNull
  public final StateView stateView;

  /**
   * Only bind calls this, with every view already checked non-null.
   */
  private PhoneAreaSelecteBinding(@NonNull LinearLayout rootView,
      @NonNull EditTextWithDel etSearch, @NonNull View phoneAreaBar,
      @NonNull RecyclerView rvAppList, @NonNull StateView stateView) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.phoneAreaBar = phoneAreaBar;
    this.rvAppList = rvAppList;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneAreaSelecteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneAreaSelecteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root for bind; attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.phone_area_selecte, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneAreaSelecteBinding bind(@NonNull View rootView) {
    // The field name of each view is recorded before its lookup for the error message.
    String missingId;
    // A null lookup breaks out to the throw and skips the constructor, with missingId already set
    // to that field.
    missingId: {
      missingId = "etSearch";
      // Throws ClassCastException instead if the view under et_search is another class.
      EditTextWithDel etSearch = (EditTextWithDel) rootView.findViewById(R.id.et_search);
      if (etSearch == null) {
        break missingId;
      }

      missingId = "phoneAreaBar";
      View phoneAreaBar = rootView.findViewById(R.id.phone_area_bar);
      if (phoneAreaBar == null) {
        break missingId;
      }

      missingId = "rvAppList";
      RecyclerView rvAppList = (RecyclerView) rootView.findViewById(R.id.rv_app_list);
      if (rvAppList == null) {
        break missingId;
      }

      missingId = "stateView";
      StateView stateView = (StateView) rootView.findViewById(R.id.state_view);
      if (stateView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new PhoneAreaSelecteBinding((LinearLayout) rootView, etSearch, phoneAreaBar, rvAppList,
          stateView);
    }
    // Names the first absent view in lookup order. For example, it names rvAppList when both
    // rv_app_list and state_view are missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

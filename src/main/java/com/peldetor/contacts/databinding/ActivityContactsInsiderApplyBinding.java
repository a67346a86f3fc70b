/*
 * Binds the activity_contacts_insider_apply layout: a LinearLayout root holding a
 * SmartRefreshLayout, a RecyclerView, a MultiStateLayout and a plain View. Callers go through
 * inflate, which inflates the layout and hands the root to bind. bind resolves the four children
 * in order and returns a binding whose final fields stay tied to that one hierarchy.
 */
package com.peldetor.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peldetor.common.widget.MultiStateLayout;
import com.peldetor.contacts.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityContactsInsiderApplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout rlContent;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final MultiStateLayout slContent;

  @NonNull
  public final View tbApply;

  private ActivityContactsInsiderApplyBinding(@NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout rlContent, @NonNull RecyclerView rvContent,
      @NonNull MultiStateLayout slContent, @NonNull View tbApply) {
    this.rootView = rootView;
    this.rlContent = rlContent;
    this.rvContent = rvContent;
    this.slContent = slContent;
    this.tbApply = tbApply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactsInsiderApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactsInsiderApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true the inflater would return the parent instead of the new root. So the
    // layout is inflated detached and added by hand, and bind always receives the layout's own
    // root.
    View root = inflater.inflate(R.layout.activity_contacts_insider_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactsInsiderApplyBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so the exception can report the first missing view.
    int id;
    String missingId;
    missingId: {
      id = R.id.rl_content;
      missingId = "rlContent";
      // A view that exists at this id but is not a SmartRefreshLayout throws ClassCastException
      // here; only a null result leads to the missing-view exception.
      SmartRefreshLayout rlContent = (SmartRefreshLayout) rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.rv_content;
      missingId = "rvContent";
      RecyclerView rvContent = (RecyclerView) rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.sl_content;
      missingId = "slContent";
      MultiStateLayout slContent = (MultiStateLayout) rootView.findViewById(id);
      if (slContent == null) {
        break missingId;
      }

      id = R.id.tb_apply;
      missingId = "tbApply";
      View tbApply = rootView.findViewById(id);
      if (tbApply == null) {
        break missingId;
      }

      return new ActivityContactsInsiderApplyBinding((LinearLayout) rootView, rlContent, rvContent,
          slContent, tbApply);
    }
    // Reached only through a break, so missingId names the first view found null; if rl_content
    // and tb_apply were both absent, the message would end in rlContent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

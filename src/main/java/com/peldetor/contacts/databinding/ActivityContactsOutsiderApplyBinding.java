/*
 * Binds the activity_contacts_outsider_apply layout: a LinearLayout root holding a
 * SmartRefreshLayout, a RecyclerView, a MultiStateLayout and a plain View. inflate hands the new
 * root to bind, which resolves the four children by id in a fixed order. bind constructs the
 * binding only once all are non-null; otherwise it throws, naming the first missing one.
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

public final class ActivityContactsOutsiderApplyBinding implements ViewBinding {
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

  private ActivityContactsOutsiderApplyBinding(@NonNull LinearLayout rootView,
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
  public static ActivityContactsOutsiderApplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactsOutsiderApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached during inflation so bind receives this root rather than the parent the
    // inflater would return on attach; addView below then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_contacts_outsider_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactsOutsiderApplyBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so the exception can report the first missing view.
    int id;
    String missingId;
    missingId: {
      id = R.id.rl_content;
      missingId = "rlContent";
      SmartRefreshLayout rlContent = (SmartRefreshLayout) rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.rv_content;
      missingId = "rvContent";
      // A wrong view class at rv_content throws ClassCastException from this cast, not the
      // missing-view exception.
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

      // The root cast assumes a LinearLayout top element.
      return new ActivityContactsOutsiderApplyBinding((LinearLayout) rootView, rlContent, rvContent,
          slContent, tbApply);
    }
    // Example: if sl_content and tb_apply are both missing, the first two lookups pass and the
    // message ends in slContent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

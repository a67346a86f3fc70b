/*
 * Holds direct references to the views of the activity_event_explain layout, found once by id so
 * callers need no lookups of their own. Either inflate method builds the layout and passes it to
 * bind. bind looks up each view in a fixed order and returns a binding only if every one is
 * present; the first missing view stops it with a NullPointerException that names its field. The
 * root must be a LinearLayout, since bind casts it.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.briroza.platform.framework.widget.LablePage;
import com.ruffian.library.widget.RTextView;

public final class ActivityEventExplainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RTextView confirm;

  @NonNull
  public final TextView explain;

  @NonNull
  public final LinearLayout explainWrapper;

  @NonNull
  public final LinearLayout files;

  @NonNull
  public final LinearLayout llEvent;

  @NonNull
  public final TextView modifyBy;

  @NonNull
  public final View noDataLayout;

  @NonNull
  public final LinearLayout pics;

  @NonNull
  public final RTextView reEdit;

  @NonNull
  public final LablePage readListTab;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument was found.
   */
  private ActivityEventExplainBinding(@NonNull LinearLayout rootView, @NonNull RTextView confirm,
      @NonNull TextView explain, @NonNull LinearLayout explainWrapper,
      @NonNull LinearLayout files, @NonNull LinearLayout llEvent, @NonNull TextView modifyBy,
      @NonNull View noDataLayout, @NonNull LinearLayout pics, @NonNull RTextView reEdit,
      @NonNull LablePage readListTab) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.explain = explain;
    this.explainWrapper = explainWrapper;
    this.files = files;
    this.llEvent = llEvent;
    this.modifyBy = modifyBy;
    this.noDataLayout = noDataLayout;
    this.pics = pics;
    this.reEdit = reEdit;
    this.readListTab = readListTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the layout's outermost view, the one to pass to setContentView or add to a parent.
    return rootView;
  }

  @NonNull
  public static ActivityEventExplainBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent and no attaching, so the root's layout attributes have no container to
    // apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout parameters and leaves
    // adding the view to attachToParent. When that flag is true, parent must not be null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_event_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventExplainBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    // A break from this labelled block skips the constructor call and lands on the throw, with
    // missingId still holding the name of the view that was not found.
    missingId: {
      missingId = "confirm";
      RTextView confirm = rootView.findViewById(R.id.confirm);
      if (confirm == null) {
        break missingId;
      }

      missingId = "explain";
      TextView explain = rootView.findViewById(R.id.explain);
      if (explain == null) {
        break missingId;
      }

      missingId = "explainWrapper";
      LinearLayout explainWrapper = rootView.findViewById(R.id.explain_wrapper);
      if (explainWrapper == null) {
        break missingId;
      }

      missingId = "files";
      LinearLayout files = rootView.findViewById(R.id.files);
      if (files == null) {
        break missingId;
      }

      missingId = "llEvent";
      LinearLayout llEvent = rootView.findViewById(R.id.ll_event);
      if (llEvent == null) {
        break missingId;
      }

      missingId = "modifyBy";
      TextView modifyBy = rootView.findViewById(R.id.modifyBy);
      if (modifyBy == null) {
        break missingId;
      }

      missingId = "noDataLayout";
      View noDataLayout = rootView.findViewById(R.id.no_data_layout);
      if (noDataLayout == null) {
        break missingId;
      }

      missingId = "pics";
      LinearLayout pics = rootView.findViewById(R.id.pics);
      if (pics == null) {
        break missingId;
      }

      missingId = "reEdit";
      RTextView reEdit = rootView.findViewById(R.id.reEdit);
      if (reEdit == null) {
        break missingId;
      }

      missingId = "readListTab";
      LablePage readListTab = rootView.findViewById(R.id.read_list_tab);
      if (readListTab == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other type fails with a
      // ClassCastException.
      return new ActivityEventExplainBinding((LinearLayout) rootView, confirm, explain,
          explainWrapper, files, llEvent, modifyBy, noDataLayout, pics, reEdit, readListTab);
    }
    // Reached only through a break. For example, a layout lacking R.id.pics stops at the pics
    // lookup, the message ends with pics, and reEdit and readListTab are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

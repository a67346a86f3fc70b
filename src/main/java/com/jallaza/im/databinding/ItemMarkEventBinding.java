/*
 * Binds item_mark_event, a LinearLayout holding a title, an explanation text, an image and an
 * included file layout. bind checks each child by ID in a fixed order. For the included one, it
 * hands the found view to ChattingItemFileBinding.bind, so that view's own children are checked
 * and exposed as a nested binding. Any missing view ends the process with a NullPointerException
 * before an instance is built.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class ItemMarkEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView markEventExplain;

  /**
   * A nested binding over the included view, not the view itself; that view is reached through the
   * nested binding's getRoot.
   */
  @NonNull
  public final ChattingItemFileBinding markEventFile;

  @NonNull
  public final ImageView markEventPic;

  @NonNull
  public final TextView markEventTitle;

  private ItemMarkEventBinding(@NonNull LinearLayout rootView, @NonNull TextView markEventExplain,
      @NonNull ChattingItemFileBinding markEventFile, @NonNull ImageView markEventPic,
      @NonNull TextView markEventTitle) {
    this.rootView = rootView;
    this.markEventExplain = markEventExplain;
    this.markEventFile = markEventFile;
    this.markEventPic = markEventPic;
    this.markEventTitle = markEventTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarkEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarkEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root; the later addView needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_mark_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarkEventBinding bind(@NonNull View rootView) {
    TextView markEventExplain = rootView.findViewById(R.id.mark_event_explain);
    if (markEventExplain == null) {
      String missingId = "markEventExplain";
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Looked up as a plain View because only the nested binding needs a concrete type.
    View markEventFile = rootView.findViewById(R.id.mark_event_file);
    if (markEventFile == null) {
      String missingId = "markEventFile";
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Any failure inside ChattingItemFileBinding.bind happens here, before markEventPic and
    // markEventTitle are checked.
    ChattingItemFileBinding binding_markEventFile = ChattingItemFileBinding.bind(markEventFile);
    ImageView markEventPic = rootView.findViewById(R.id.mark_event_pic);
    if (markEventPic == null) {
      String missingId = "markEventPic";
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView markEventTitle = rootView.findViewById(R.id.mark_event_title);
    if (markEventTitle == null) {
      String missingId = "markEventTitle";
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout, or the cast throws ClassCastException.
    return new ItemMarkEventBinding((LinearLayout) rootView, markEventExplain,
        binding_markEventFile, markEventPic, markEventTitle);
  }
}

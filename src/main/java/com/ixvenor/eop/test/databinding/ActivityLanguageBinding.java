/*
 * Holds typed references to the views of the activity_language layout so callers avoid repeated
 * findViewById calls. An instance comes from inflate, which inflates the layout without attaching
 * it, adds it to a parent only when asked, and passes the root to bind. bind resolves each child
 * by id and hands them to the private constructor. The root must be a LinearLayout containing
 * every id, otherwise bind throws. All fields are final, so one instance always refers to one view
 * tree.
 */
package com.ixvenor.eop.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvenor.eop.test.R;

public final class ActivityLanguageBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot with the narrower LinearLayout type instead of
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout simpleChinese;

  @NonNull
  public final ImageView simpleChineseIcon;

  @NonNull
  public final TextView simpleChineseTitle;

  @NonNull
  public final RelativeLayout simpleEnglish;

  @NonNull
  public final ImageView simpleEnglishIcon;

  @NonNull
  public final TextView simpleEnglishTitle;

  /**
   * Declared as plain View, so whatever widget carries the top_bar id satisfies bind.
   */
  @NonNull
  public final View topBar;

  private ActivityLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout simpleChinese, @NonNull ImageView simpleChineseIcon,
      @NonNull TextView simpleChineseTitle, @NonNull RelativeLayout simpleEnglish,
      @NonNull ImageView simpleEnglishIcon, @NonNull TextView simpleEnglishTitle,
      @NonNull View topBar) {
    this.rootView = rootView;
    this.simpleChinese = simpleChinese;
    this.simpleChineseIcon = simpleChineseIcon;
    this.simpleChineseTitle = simpleChineseTitle;
    this.simpleEnglish = simpleEnglish;
    this.simpleEnglishIcon = simpleEnglishIcon;
    this.simpleEnglishTitle = simpleEnglishTitle;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent-derived layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the parent only supplies layout params here. Attaching
    // happens by addView below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its field name.
    int id;
    String missingName;
    missingId: {
      id = R.id.simple_chinese;
      missingName = "simpleChinese";
      RelativeLayout simpleChinese = rootView.findViewById(id);
      if (simpleChinese == null) {
        break missingId;
      }

      id = R.id.simple_chinese_icon;
      missingName = "simpleChineseIcon";
      ImageView simpleChineseIcon = rootView.findViewById(id);
      if (simpleChineseIcon == null) {
        break missingId;
      }

      id = R.id.simple_chinese_title;
      missingName = "simpleChineseTitle";
      TextView simpleChineseTitle = rootView.findViewById(id);
      if (simpleChineseTitle == null) {
        break missingId;
      }

      id = R.id.simple_english;
      missingName = "simpleEnglish";
      RelativeLayout simpleEnglish = rootView.findViewById(id);
      if (simpleEnglish == null) {
        break missingId;
      }

      id = R.id.simple_english_icon;
      missingName = "simpleEnglishIcon";
      ImageView simpleEnglishIcon = rootView.findViewById(id);
      if (simpleEnglishIcon == null) {
        break missingId;
      }

      id = R.id.simple_english_title;
      missingName = "simpleEnglishTitle";
      TextView simpleEnglishTitle = rootView.findViewById(id);
      if (simpleEnglishTitle == null) {
        break missingId;
      }

      id = R.id.top_bar;
      missingName = "topBar";
      View topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast then requires the passed root itself
      // to be a LinearLayout, or it throws ClassCastException.
      return new ActivityLanguageBinding((LinearLayout) rootView, simpleChinese, simpleChineseIcon,
          simpleChineseTitle, simpleEnglish, simpleEnglishIcon, simpleEnglishTitle, topBar);
    }
    // Reached only through a break, so missingName names the first lookup that returned null. A
    // layout that has simple_chinese but lacks simple_chinese_icon gives "Missing required view
    // with ID: simpleChineseIcon".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}

/*
 * Binds the views of the activity_jsbidge layout: a RelativeLayout root holding an H5TopBar, a
 * WaterMarkView and a FrameLayout web container. The inflate overloads create the layout and hand
 * it to bind, which looks up each child by id and throws NullPointerException naming the first one
 * it cannot find.
 */
package com.peldetor.jsbridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briroza.platform.framework.widget.WaterMarkView;
import com.peldetor.jsbridge.R;
import com.peldetor.jsbridge.widget.H5TopBar;

public final class ActivityJsbidgeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final H5TopBar topBar;

  @NonNull
  public final WaterMarkView waterMark;

  @NonNull
  public final FrameLayout webParent;

  private ActivityJsbidgeBinding(@NonNull RelativeLayout rootView, @NonNull H5TopBar topBar,
      @NonNull WaterMarkView waterMark, @NonNull FrameLayout webParent) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.waterMark = waterMark;
    this.webParent = webParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJsbidgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attaching, so the root gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJsbidgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then calls addView itself, so attachToParent true with a null
    // parent fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_jsbidge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJsbidgeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    String missingId;
    // id and missingId are set before each lookup, so a break out of this labeled block reports
    // the name of the first absent view; success returns from inside the block and skips the
    // throw.
    missingId: {
      id = R.id.top_bar;
      missingId = "topBar";
      H5TopBar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.water_mark;
      missingId = "waterMark";
      WaterMarkView waterMark = rootView.findViewById(id);
      if (waterMark == null) {
        break missingId;
      }

      id = R.id.web_parent;
      missingId = "webParent";
      FrameLayout webParent = rootView.findViewById(id);
      if (webParent == null) {
        break missingId;
      }

      // Casts the given root to RelativeLayout, so binding any other root type throws
      // ClassCastException.
      return new ActivityJsbidgeBinding((RelativeLayout) rootView, topBar, waterMark, webParent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

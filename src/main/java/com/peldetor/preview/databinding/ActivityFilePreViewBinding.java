/*
 * Binds the views of one file-preview screen layout to typed final fields, so callers reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an already inflated view straight to bind. bind looks
 * up the fourteen child views by id in a fixed order. It builds the instance only when every view
 * is present; the first absent view stops the lookup and raises an exception naming it. Once
 * built, an instance only holds references and does no further work.
 */
package com.peldetor.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.briroza.platform.framework.widget.WaterMarkView;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;
import com.peldetor.preview.R;

public final class ActivityFilePreViewBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the passed view to RelativeLayout, so a root of
   * another type fails there with a ClassCastException before any instance exists.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below holds the child found under the id whose snake_case form matches the
   * field name, for example closeDownload under close_download. bind guarantees that none of them
   * is null.
   */
  @NonNull
  public final ImageView closeDownload;

  @NonNull
  public final RTextView fileDownload;

  @NonNull
  public final DonutProgress fileDownloadCircularProgress;

  @NonNull
  public final ProgressBar fileDownloadLineProgress;

  @NonNull
  public final RTextView fileOpen;

  @NonNull
  public final FragmentContainerView filePreviewView;

  @NonNull
  public final WaterMarkView picWater;

  @NonNull
  public final ImageView preFileImg;

  @NonNull
  public final TextView preFileName;

  @NonNull
  public final TextView preFileNotSupport;

  @NonNull
  public final RelativeLayout preViewFailLayout;

  @NonNull
  public final RRelativeLayout rlPreviewDownload;

  @NonNull
  public final View topBar;

  @NonNull
  public final TextView tvPreviewDownload;

  /**
   * Private so that instances come only from bind, after every view has been checked for null.
   */
  private ActivityFilePreViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeDownload, @NonNull RTextView fileDownload,
      @NonNull DonutProgress fileDownloadCircularProgress,
      @NonNull ProgressBar fileDownloadLineProgress, @NonNull RTextView fileOpen,
      @NonNull FragmentContainerView filePreviewView, @NonNull WaterMarkView picWater,
      @NonNull ImageView preFileImg, @NonNull TextView preFileName,
      @NonNull TextView preFileNotSupport, @NonNull RelativeLayout preViewFailLayout,
      @NonNull RRelativeLayout rlPreviewDownload, @NonNull View topBar,
      @NonNull TextView tvPreviewDownload) {
    this.rootView = rootView;
    this.closeDownload = closeDownload;
    this.fileDownload = fileDownload;
    this.fileDownloadCircularProgress = fileDownloadCircularProgress;
    this.fileDownloadLineProgress = fileDownloadLineProgress;
    this.fileOpen = fileOpen;
    this.filePreviewView = filePreviewView;
    this.picWater = picWater;
    this.preFileImg = preFileImg;
    this.preFileName = preFileName;
    this.preFileNotSupport = preFileNotSupport;
    this.preViewFailLayout = preViewFailLayout;
    this.rlPreviewDownload = rlPreviewDownload;
    this.topBar = topBar;
    this.tvPreviewDownload = tvPreviewDownload;
  }

  /**
   * Required by ViewBinding; it returns the layout root typed as RelativeLayout rather than plain
   * View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params derived from a parent and is attached
   * nowhere.
   */
  @NonNull
  public static ActivityFilePreViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilePreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view by hand below. Passing parent
    // still lets the inflater build the root's layout params from it.
    View root = inflater.inflate(R.layout.activity_file_pre_view, parent, false);
    // With attachToParent true and a null parent, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilePreViewBinding bind(@NonNull View rootView) {
    // Name of the first required view that could not be found
    String id;
    // Each step sets id before searching, so a break out of this labeled block leaves id naming
    // the view that was null. If all lookups succeed, control reaches the return and skips the
    // throw. For example, if close_download and file_open are both missing, the first check breaks
    // with id "closeDownload" and file_open is never searched.
    missingId: {
      id = "closeDownload";
      ImageView closeDownload = rootView.findViewById(R.id.close_download);
      if (closeDownload == null) {
        break missingId;
      }

      id = "fileDownload";
      RTextView fileDownload = rootView.findViewById(R.id.file_download);
      if (fileDownload == null) {
        break missingId;
      }

      id = "fileDownloadCircularProgress";
      DonutProgress fileDownloadCircularProgress = rootView.findViewById(R.id.file_download_circular_progress);
      if (fileDownloadCircularProgress == null) {
        break missingId;
      }

      id = "fileDownloadLineProgress";
      ProgressBar fileDownloadLineProgress = rootView.findViewById(R.id.file_download_line_progress);
      if (fileDownloadLineProgress == null) {
        break missingId;
      }

      id = "fileOpen";
      RTextView fileOpen = rootView.findViewById(R.id.file_open);
      if (fileOpen == null) {
        break missingId;
      }

      id = "filePreviewView";
      FragmentContainerView filePreviewView = rootView.findViewById(R.id.file_preview_view);
      if (filePreviewView == null) {
        break missingId;
      }

      id = "picWater";
      WaterMarkView picWater = rootView.findViewById(R.id.pic_water);
      if (picWater == null) {
        break missingId;
      }

      id = "preFileImg";
      ImageView preFileImg = rootView.findViewById(R.id.pre_file_img);
      if (preFileImg == null) {
        break missingId;
      }

      id = "preFileName";
      TextView preFileName = rootView.findViewById(R.id.pre_file_name);
      if (preFileName == null) {
        break missingId;
      }

      id = "preFileNotSupport";
      TextView preFileNotSupport = rootView.findViewById(R.id.pre_file_not_support);
      if (preFileNotSupport == null) {
        break missingId;
      }

      id = "preViewFailLayout";
      RelativeLayout preViewFailLayout = rootView.findViewById(R.id.pre_view_fail_layout);
      if (preViewFailLayout == null) {
        break missingId;
      }

      id = "rlPreviewDownload";
      RRelativeLayout rlPreviewDownload = rootView.findViewById(R.id.rl_preview_download);
      if (rlPreviewDownload == null) {
        break missingId;
      }

      id = "topBar";
      View topBar = rootView.findViewById(R.id.top_bar);
      if (topBar == null) {
        break missingId;
      }

      id = "tvPreviewDownload";
      TextView tvPreviewDownload = rootView.findViewById(R.id.tv_preview_download);
      if (tvPreviewDownload == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null views.
      return new ActivityFilePreViewBinding((RelativeLayout) rootView, closeDownload, fileDownload,
          fileDownloadCircularProgress, fileDownloadLineProgress, fileOpen, filePreviewView,
          picWater, preFileImg, preFileName, preFileNotSupport, preViewFailLayout,
          rlPreviewDownload, topBar, tvPreviewDownload);
    }
    // Reached only through a break. The message carries the field name rather than the resource
    // name, e.g. "Missing required view with ID: topBar".
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}

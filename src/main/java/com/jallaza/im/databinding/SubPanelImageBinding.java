/*
 * Gives typed access to six controls of the sub_panel_image layout under a FrameLayout root: two
 * ImageViews, a RecyclerView, an RCheckBox, a TextView and an RTextView. inflate builds the layout
 * and hands the root to bind. bind resolves each id in field order, throws for the first one
 * absent, and otherwise stores all six in final fields. bind only finds views; it sets no adapter,
 * listener or state on them.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.RTextView;

public final class SubPanelImageBinding implements ViewBinding {
  /**
   * Unlike the message item bindings, the root here is a FrameLayout, and getRoot returns it as
   * that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgPanelCamera;

  @NonNull
  public final RecyclerView imgPanelList;

  @NonNull
  public final RCheckBox imgPanelOriginal;

  @NonNull
  public final ImageView imgPanelPicture;

  @NonNull
  public final TextView imgPanelPreview;

  @NonNull
  public final RTextView imgPanelSend;

  private SubPanelImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgPanelCamera,
      @NonNull RecyclerView imgPanelList, @NonNull RCheckBox imgPanelOriginal,
      @NonNull ImageView imgPanelPicture, @NonNull TextView imgPanelPreview,
      @NonNull RTextView imgPanelSend) {
    this.rootView = rootView;
    this.imgPanelCamera = imgPanelCamera;
    this.imgPanelList = imgPanelList;
    this.imgPanelOriginal = imgPanelOriginal;
    this.imgPanelPicture = imgPanelPicture;
    this.imgPanelPreview = imgPanelPreview;
    this.imgPanelSend = imgPanelSend;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubPanelImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubPanelImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params, since attachToRoot is false. The returned view is the
    // FrameLayout root that bind will cast.
    View root = inflater.inflate(R.layout.sub_panel_image, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubPanelImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the field name of the first view not found.
    int id;
    String missingField;
    missingId: {
      id = R.id.img_panel_camera;
      missingField = "imgPanelCamera";
      ImageView imgPanelCamera = rootView.findViewById(id);
      if (imgPanelCamera == null) {
        break missingId;
      }

      id = R.id.img_panel_list;
      missingField = "imgPanelList";
      // The found view is cast to RecyclerView on assignment, so a view with this id but a
      // different class throws ClassCastException instead of the missing-view error.
      RecyclerView imgPanelList = rootView.findViewById(id);
      if (imgPanelList == null) {
        break missingId;
      }

      id = R.id.img_panel_original;
      missingField = "imgPanelOriginal";
      RCheckBox imgPanelOriginal = rootView.findViewById(id);
      if (imgPanelOriginal == null) {
        break missingId;
      }

      id = R.id.img_panel_picture;
      missingField = "imgPanelPicture";
      ImageView imgPanelPicture = rootView.findViewById(id);
      if (imgPanelPicture == null) {
        break missingId;
      }

      id = R.id.img_panel_preview;
      missingField = "imgPanelPreview";
      TextView imgPanelPreview = rootView.findViewById(id);
      if (imgPanelPreview == null) {
        break missingId;
      }

      id = R.id.img_panel_send;
      missingField = "imgPanelSend";
      RTextView imgPanelSend = rootView.findViewById(id);
      if (imgPanelSend == null) {
        break missingId;
      }

      return new SubPanelImageBinding((FrameLayout) rootView, imgPanelCamera, imgPanelList,
          imgPanelOriginal, imgPanelPicture, imgPanelPreview, imgPanelSend);
    }
    // Example: if img_panel_camera exists but img_panel_list does not, the block is left at the
    // second check and the message ends in "imgPanelList".
    throw new NullPointerException("Missing required view with ID: ".concat(missingField));
  }
}

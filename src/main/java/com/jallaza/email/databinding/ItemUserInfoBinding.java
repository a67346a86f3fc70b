/*
 * Wraps a view built from the item_user_info layout, with a RelativeLayout root, exposing a nested
 * RelativeLayout, an ImageView and three TextViews. Both inflate overloads end in bind. bind
 * resolves the five IDs in field order and either returns a populated binding or throws for the
 * first missing one.
 */
package com.jallaza.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.email.R;

public final class ItemUserInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A second RelativeLayout inside the root, separate from rootView unless the root itself carries
   * search_content_end.
   */
  @NonNull
  public final RelativeLayout searchContentEnd;

  @NonNull
  public final ImageView searchContentImg;

  @NonNull
  public final TextView searchContentText;

  @NonNull
  public final TextView searchEmail;

  @NonNull
  public final TextView searchName;

  private ItemUserInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout searchContentEnd, @NonNull ImageView searchContentImg,
      @NonNull TextView searchContentText, @NonNull TextView searchEmail,
      @NonNull TextView searchName) {
    this.rootView = rootView;
    this.searchContentEnd = searchContentEnd;
    this.searchContentImg = searchContentImg;
    this.searchContentText = searchContentText;
    this.searchEmail = searchEmail;
    this.searchName = searchName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. When attachToParent is true, addView below adds the
    // view and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserInfoBinding bind(@NonNull View rootView) {
    // Each break leaves missingName holding the field name of the first absent view.
    int id;
    String missingName;
    missingId: {
      id = R.id.search_content_end;
      missingName = "searchContentEnd";
      // findViewById also checks rootView itself, so this lookup can match the root when its ID is
      // search_content_end.
      RelativeLayout searchContentEnd = rootView.findViewById(id);
      if (searchContentEnd == null) {
        break missingId;
      }

      id = R.id.search_content_img;
      missingName = "searchContentImg";
      ImageView searchContentImg = rootView.findViewById(id);
      if (searchContentImg == null) {
        break missingId;
      }

      id = R.id.search_content_text;
      missingName = "searchContentText";
      TextView searchContentText = rootView.findViewById(id);
      if (searchContentText == null) {
        break missingId;
      }

      id = R.id.search_email;
      missingName = "searchEmail";
      TextView searchEmail = rootView.findViewById(id);
      if (searchEmail == null) {
        break missingId;
      }

      // Reached only if the four earlier lookups succeeded. If search_email is missing, this
      // lookup is skipped and the message names searchEmail.
      id = R.id.search_name;
      missingName = "searchName";
      TextView searchName = rootView.findViewById(id);
      if (searchName == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout.
      return new ItemUserInfoBinding((RelativeLayout) rootView, searchContentEnd, searchContentImg,
          searchContentText, searchEmail, searchName);
    }
    // The message names the field, such as searchContentImg, and not the resource ID
    // search_content_img.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}

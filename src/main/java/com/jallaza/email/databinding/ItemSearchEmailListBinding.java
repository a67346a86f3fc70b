/*
 * Wraps a view built from the item_search_email_list layout, whose root is a ConstraintLayout, and
 * exposes thirteen child views: image views, text views, a LinearLayout, a nested ConstraintLayout
 * and an RCheckBox from the ruffian widget library. Both inflate overloads end in bind. bind
 * resolves the thirteen IDs one at a time in a fixed order, returns a populated binding when all
 * are found, and otherwise throws naming the first field it could not resolve.
 */
package com.jallaza.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jallaza.email.R;
import com.ruffian.library.widget.RCheckBox;

public final class ItemSearchEmailListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView attachment;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView from;

  @NonNull
  public final ImageView iconImportance;

  @NonNull
  public final TextView iconOutside;

  @NonNull
  public final ImageView iconStar;

  /**
   * Distinct from rootView: this is whatever view carries the root ID, which findViewById may
   * return as rootView itself if the root has that ID.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RCheckBox select;

  @NonNull
  public final TextView subject;

  @NonNull
  public final ImageView unread;

  @NonNull
  public final LinearLayout vgTitle;

  private ItemSearchEmailListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView attachment, @NonNull ImageView avatar, @NonNull TextView content,
      @NonNull TextView date, @NonNull TextView from, @NonNull ImageView iconImportance,
      @NonNull TextView iconOutside, @NonNull ImageView iconStar, @NonNull ConstraintLayout root,
      @NonNull RCheckBox select, @NonNull TextView subject, @NonNull ImageView unread,
      @NonNull LinearLayout vgTitle) {
    this.rootView = rootView;
    this.attachment = attachment;
    this.avatar = avatar;
    this.content = content;
    this.date = date;
    this.from = from;
    this.iconImportance = iconImportance;
    this.iconOutside = iconOutside;
    this.iconStar = iconStar;
    this.root = root;
    this.select = select;
    this.subject = subject;
    this.unread = unread;
    this.vgTitle = vgTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchEmailListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater has no container from which to build layout params, and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchEmailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. A true attachToParent is honoured by the addView
    // call below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_search_email_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchEmailListBinding bind(@NonNull View rootView) {
    // Each break leaves missingName holding the field name of the first absent view.
    int id;
    String missingName;
    missingId: {
      // Order matters only for the error: the lookup stops at the first miss. If attachment and
      // avatar resolve but content does not, the message ends in content and the other ten IDs are
      // never searched.
      id = R.id.attachment;
      missingName = "attachment";
      ImageView attachment = rootView.findViewById(id);
      if (attachment == null) {
        break missingId;
      }

      id = R.id.avatar;
      missingName = "avatar";
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content;
      missingName = "content";
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date;
      missingName = "date";
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.from;
      missingName = "from";
      TextView from = rootView.findViewById(id);
      if (from == null) {
        break missingId;
      }

      id = R.id.icon_importance;
      missingName = "iconImportance";
      ImageView iconImportance = rootView.findViewById(id);
      if (iconImportance == null) {
        break missingId;
      }

      id = R.id.icon_outside;
      missingName = "iconOutside";
      TextView iconOutside = rootView.findViewById(id);
      if (iconOutside == null) {
        break missingId;
      }

      id = R.id.icon_star;
      missingName = "iconStar";
      ImageView iconStar = rootView.findViewById(id);
      if (iconStar == null) {
        break missingId;
      }

      id = R.id.root;
      missingName = "root";
      // findViewById includes the view it is called on, so this lookup can return the same
      // ConstraintLayout as rootView.
      ConstraintLayout root = rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      id = R.id.select;
      missingName = "select";
      // The result is assigned to an RCheckBox variable, so the view carrying select must be of
      // that class or a subclass.
      RCheckBox select = rootView.findViewById(id);
      if (select == null) {
        break missingId;
      }

      id = R.id.subject;
      missingName = "subject";
      TextView subject = rootView.findViewById(id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.unread;
      missingName = "unread";
      ImageView unread = rootView.findViewById(id);
      if (unread == null) {
        break missingId;
      }

      id = R.id.vg_title;
      missingName = "vgTitle";
      LinearLayout vgTitle = rootView.findViewById(id);
      if (vgTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a ConstraintLayout, even after
      // all thirteen lookups have passed.
      return new ItemSearchEmailListBinding((ConstraintLayout) rootView, attachment, avatar,
          content, date, from, iconImportance, iconOutside, iconStar, root, select, subject, unread,
          vgTitle);
    }
    // The text holds a field name such as iconImportance rather than the resource name
    // icon_importance, despite the wording about an ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}

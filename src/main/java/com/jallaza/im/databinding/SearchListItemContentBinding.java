/*
 * Holds direct references to the views of the search_list_item_content layout, whose root is a
 * RelativeLayout. inflate builds the view tree and delegates to bind. bind looks up seven children
 * by id in a fixed order and either returns a fully populated holder or throws, naming the first
 * missing view. There is no data or state beyond the view references, so callers set content on
 * the public fields themselves.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.jallaza.im.view.GroupIconSwitch;
import com.ruffian.library.widget.RImageView;

public final class SearchListItemContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GroupIconSwitch groupIcon;

  @NonNull
  public final CheckBox searchContentCheckbox;

  @NonNull
  public final RelativeLayout searchContentEnd;

  @NonNull
  public final RImageView searchContentImg;

  @NonNull
  public final TextView searchContentText;

  @NonNull
  public final TextView searchContentTime;

  @NonNull
  public final TextView searchContentTitle;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private SearchListItemContentBinding(@NonNull RelativeLayout rootView,
      @NonNull GroupIconSwitch groupIcon, @NonNull CheckBox searchContentCheckbox,
      @NonNull RelativeLayout searchContentEnd, @NonNull RImageView searchContentImg,
      @NonNull TextView searchContentText, @NonNull TextView searchContentTime,
      @NonNull TextView searchContentTitle) {
    this.rootView = rootView;
    this.groupIcon = groupIcon;
    this.searchContentCheckbox = searchContentCheckbox;
    this.searchContentEnd = searchContentEnd;
    this.searchContentImg = searchContentImg;
    this.searchContentText = searchContentText;
    this.searchContentTime = searchContentTime;
    this.searchContentTitle = searchContentTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout parameters are not resolved against a container at
    // inflate time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchListItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the item root itself;
    // attaching happens separately below. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.search_list_item_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListItemContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is not found.
    String name;
    // Labeled block: each lookup records its field name before searching, so a break leaves name
    // set to the view that was not found.
    missingId: {
      name = "groupIcon";
      // findViewById searches the whole subtree under rootView, not only its direct children.
      GroupIconSwitch groupIcon = rootView.findViewById(R.id.group_icon);
      if (groupIcon == null) {
        break missingId;
      }

      name = "searchContentCheckbox";
      CheckBox searchContentCheckbox = rootView.findViewById(R.id.search_content_checkbox);
      if (searchContentCheckbox == null) {
        break missingId;
      }

      name = "searchContentEnd";
      RelativeLayout searchContentEnd = rootView.findViewById(R.id.search_content_end);
      if (searchContentEnd == null) {
        break missingId;
      }

      name = "searchContentImg";
      RImageView searchContentImg = rootView.findViewById(R.id.search_content_img);
      if (searchContentImg == null) {
        break missingId;
      }

      name = "searchContentText";
      TextView searchContentText = rootView.findViewById(R.id.search_content_text);
      if (searchContentText == null) {
        break missingId;
      }

      name = "searchContentTime";
      TextView searchContentTime = rootView.findViewById(R.id.search_content_time);
      if (searchContentTime == null) {
        break missingId;
      }

      name = "searchContentTitle";
      TextView searchContentTitle = rootView.findViewById(R.id.search_content_title);
      if (searchContentTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast requires the root view to be a
      // RelativeLayout.
      return new SearchListItemContentBinding((RelativeLayout) rootView, groupIcon,
          searchContentCheckbox, searchContentEnd, searchContentImg, searchContentText,
          searchContentTime, searchContentTitle);
    }
    // Example: if group_icon is found but search_content_checkbox is not, the second break fires
    // and the message ends in searchContentCheckbox.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}

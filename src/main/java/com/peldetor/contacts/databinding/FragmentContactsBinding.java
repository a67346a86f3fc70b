/*
 * Binds the fragment_contacts layout, a LinearLayout root with nine required children, to typed
 * public fields. The inflate methods build the tree and pass the root to bind. bind looks up each
 * child id in field order, casts it to its widget class, and throws on the first absent one, so a
 * constructed binding never has a null field. The private constructor only stores what bind found,
 * so bind is the single way an instance comes into being.
 */
package com.peldetor.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peldetor.common.widget.MultiStateLayout;
import com.peldetor.contacts.R;

public final class FragmentContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * fragmentStatusBarPlace is a Space, a view that draws nothing; only its size and position
   * matter to callers.
   */
  @NonNull
  public final Space fragmentStatusBarPlace;

  @NonNull
  public final ImageView ivAddFriend;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlMainFirst;

  @NonNull
  public final RelativeLayout rlSecond;

  @NonNull
  public final RecyclerView rvContacts;

  @NonNull
  public final MultiStateLayout slContacts;

  /**
   * svContacts is held as plain View, so whatever widget the layout places under sv_contacts is
   * accepted without a cast.
   */
  @NonNull
  public final View svContacts;

  @NonNull
  public final TextView tvTitle;

  private FragmentContactsBinding(@NonNull LinearLayout rootView,
      @NonNull Space fragmentStatusBarPlace, @NonNull ImageView ivAddFriend,
      @NonNull ImageView ivBack, @NonNull RelativeLayout rlMainFirst,
      @NonNull RelativeLayout rlSecond, @NonNull RecyclerView rvContacts,
      @NonNull MultiStateLayout slContacts, @NonNull View svContacts, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.fragmentStatusBarPlace = fragmentStatusBarPlace;
    this.ivAddFriend = ivAddFriend;
    this.ivBack = ivBack;
    this.rlMainFirst = rlMainFirst;
    this.rlSecond = rlSecond;
    this.rvContacts = rvContacts;
    this.slContacts = slContacts;
    this.svContacts = svContacts;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same LinearLayout object that was passed to bind and cast there.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false regardless of attachToParent; parent only shapes the layout
    // parameters here, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_contacts, parent, false);
    // Passing attachToParent true requires a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // Lookups run in field order, and missingId is reassigned before each one so the throw below
      // names the view that caused the break; a layout without iv_back but with the two ids before
      // it reports ivBack.
      missingId = "fragmentStatusBarPlace";
      Space fragmentStatusBarPlace = (Space) rootView.findViewById(R.id.fragment_status_bar_place);
      if (fragmentStatusBarPlace == null) {
        break missingId;
      }

      missingId = "ivAddFriend";
      ImageView ivAddFriend = (ImageView) rootView.findViewById(R.id.iv_add_friend);
      if (ivAddFriend == null) {
        break missingId;
      }

      missingId = "ivBack";
      ImageView ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
      if (ivBack == null) {
        break missingId;
      }

      missingId = "rlMainFirst";
      RelativeLayout rlMainFirst = (RelativeLayout) rootView.findViewById(R.id.rl_main_first);
      if (rlMainFirst == null) {
        break missingId;
      }

      missingId = "rlSecond";
      RelativeLayout rlSecond = (RelativeLayout) rootView.findViewById(R.id.rl_second);
      if (rlSecond == null) {
        break missingId;
      }

      missingId = "rvContacts";
      RecyclerView rvContacts = (RecyclerView) rootView.findViewById(R.id.rv_contacts);
      if (rvContacts == null) {
        break missingId;
      }

      missingId = "slContacts";
      // A view under sl_contacts that is not a MultiStateLayout fails this cast with
      // ClassCastException rather than with the missing-id exception.
      MultiStateLayout slContacts = (MultiStateLayout) rootView.findViewById(R.id.sl_contacts);
      if (slContacts == null) {
        break missingId;
      }

      missingId = "svContacts";
      View svContacts = rootView.findViewById(R.id.sv_contacts);
      if (svContacts == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; the root cast to LinearLayout still
      // throws if the layout's top element is a different class.
      return new FragmentContactsBinding((LinearLayout) rootView, fragmentStatusBarPlace, ivAddFriend,
          ivBack, rlMainFirst, rlSecond, rvContacts, slContacts, svContacts, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

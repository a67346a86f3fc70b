/*
 * Wraps the dialog_letter_hint layout, a FrameLayout root with one RTextView child, in a typed
 * binding. inflate creates the view tree, and bind looks up dialog_letter_hint_textview, returning
 * a binding or throwing if that view is absent.
 */
package com.peldetor.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ruffian.library.widget.RTextView;
import com.peldetor.contacts.R;

public final class DialogLetterHintBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RTextView dialogLetterHintTextview;

  private DialogLetterHintBinding(@NonNull FrameLayout rootView,
      @NonNull RTextView dialogLetterHintTextview) {
    this.rootView = rootView;
    this.dialogLetterHintTextview = dialogLetterHintTextview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout attributes on the root FrameLayout are not turned into
   * layout parameters.
   */
  @NonNull
  public static DialogLetterHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLetterHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_letter_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLetterHintBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "dialogLetterHintTextview";
      // A child under this id that is not an RTextView fails the cast with ClassCastException.
      RTextView dialogLetterHintTextview = (RTextView) rootView.findViewById(R.id.dialog_letter_hint_textview);
      if (dialogLetterHintTextview == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type throws ClassCastException here.
      return new DialogLetterHintBinding((FrameLayout) rootView, dialogLetterHintTextview);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

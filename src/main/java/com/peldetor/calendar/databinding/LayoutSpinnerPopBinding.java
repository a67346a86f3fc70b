/*
 * Holds the views of a filter pop-up layout: a constraint-layout root with eight check boxes, a
 * Flow helper, two title labels and two action labels. The two inflate methods build the layout
 * with LayoutInflater and hand the root to bind. bind looks up each child by resource ID, in a
 * fixed order, and either builds the binding or throws for the first view it cannot find. Once
 * built, the object only holds references, so the checked state and text live in the widgets, and
 * callers read and write them through the public fields.
 */
package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.RTextView;
import com.peldetor.calendar.R;

/**
 * 筛选待办弹窗
 */
public final class LayoutSpinnerPopBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the view it is given to ConstraintLayout, so a root of
   * any other type fails with ClassCastException before the constructor runs.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Eight check boxes are exposed from here to checkType3; bind attaches no listeners and sets no
   * initial state, so whatever checks or clears them must do so through these fields.
   */
  @NonNull
  public final RCheckBox checkAll;

  @NonNull
  public final RCheckBox checkMyCreate;

  @NonNull
  public final RCheckBox checkMyParticipate;

  @NonNull
  public final RCheckBox checkNotFinish;

  @NonNull
  public final RCheckBox checkType0;

  @NonNull
  public final RCheckBox checkType1;

  @NonNull
  public final RCheckBox checkType2;

  @NonNull
  public final RCheckBox checkType3;

  /**
   * A ConstraintLayout Flow helper that positions the views it references; it is exposed so
   * callers can change that arrangement at run time.
   */
  @NonNull
  public final Flow clFlow;

  @NonNull
  public final TextView titleContent;

  @NonNull
  public final TextView titleType;

  @NonNull
  public final RTextView tvCheckConfirm;

  @NonNull
  public final RTextView tvClearAllCheck;

  /**
   * Private so that bind is the only way in; bind calls it only after every lookup has returned
   * non-null, which makes each field non-null for the life of the binding.
   */
  private LayoutSpinnerPopBinding(@NonNull ConstraintLayout rootView, @NonNull RCheckBox checkAll,
      @NonNull RCheckBox checkMyCreate, @NonNull RCheckBox checkMyParticipate,
      @NonNull RCheckBox checkNotFinish, @NonNull RCheckBox checkType0,
      @NonNull RCheckBox checkType1, @NonNull RCheckBox checkType2, @NonNull RCheckBox checkType3,
      @NonNull Flow clFlow, @NonNull TextView titleContent, @NonNull TextView titleType,
      @NonNull RTextView tvCheckConfirm, @NonNull RTextView tvClearAllCheck) {
    this.rootView = rootView;
    this.checkAll = checkAll;
    this.checkMyCreate = checkMyCreate;
    this.checkMyParticipate = checkMyParticipate;
    this.checkNotFinish = checkNotFinish;
    this.checkType0 = checkType0;
    this.checkType1 = checkType1;
    this.checkType2 = checkType2;
    this.checkType3 = checkType3;
    this.clFlow = clFlow;
    this.titleContent = titleContent;
    this.titleType = titleType;
    this.tvCheckConfirm = tvCheckConfirm;
    this.tvClearAllCheck = tvClearAllCheck;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent
   * until something adds it to one.
   */
  @NonNull
  public static LayoutSpinnerPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpinnerPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout params that
    // match the parent's type without adding the view; the view is attached by hand just below.
    View root = inflater.inflate(R.layout.layout_spinner_pop, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException; the one-argument inflate avoids this by passing null with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpinnerPopBinding bind(@NonNull View rootView) {
    // Field name of the view currently being looked up, reported if it is missing.
    String missingId;
    // Labeled block: any failed lookup breaks out to the throw below with missingId naming that
    // field, and only a full run reaches the return. For example, if check_type_2 is absent, the
    // six lookups before it succeed and the block exits with "checkType2".
    missingId: {
      missingId = "checkAll";
      RCheckBox checkAll = (RCheckBox) rootView.findViewById(R.id.check_all);
      if (checkAll == null) {
        break missingId;
      }

      missingId = "checkMyCreate";
      RCheckBox checkMyCreate = (RCheckBox) rootView.findViewById(R.id.check_my_create);
      if (checkMyCreate == null) {
        break missingId;
      }

      missingId = "checkMyParticipate";
      RCheckBox checkMyParticipate = (RCheckBox) rootView.findViewById(R.id.check_my_participate);
      if (checkMyParticipate == null) {
        break missingId;
      }

      missingId = "checkNotFinish";
      RCheckBox checkNotFinish = (RCheckBox) rootView.findViewById(R.id.check_not_finish);
      if (checkNotFinish == null) {
        break missingId;
      }

      missingId = "checkType0";
      RCheckBox checkType0 = (RCheckBox) rootView.findViewById(R.id.check_type_0);
      if (checkType0 == null) {
        break missingId;
      }

      missingId = "checkType1";
      RCheckBox checkType1 = (RCheckBox) rootView.findViewById(R.id.check_type_1);
      if (checkType1 == null) {
        break missingId;
      }

      missingId = "checkType2";
      RCheckBox checkType2 = (RCheckBox) rootView.findViewById(R.id.check_type_2);
      if (checkType2 == null) {
        break missingId;
      }

      missingId = "checkType3";
      RCheckBox checkType3 = (RCheckBox) rootView.findViewById(R.id.check_type_3);
      if (checkType3 == null) {
        break missingId;
      }

      missingId = "clFlow";
      Flow clFlow = (Flow) rootView.findViewById(R.id.cl_flow);
      if (clFlow == null) {
        break missingId;
      }

      missingId = "titleContent";
      TextView titleContent = (TextView) rootView.findViewById(R.id.title_content);
      if (titleContent == null) {
        break missingId;
      }

      missingId = "titleType";
      TextView titleType = (TextView) rootView.findViewById(R.id.title_type);
      if (titleType == null) {
        break missingId;
      }

      missingId = "tvCheckConfirm";
      RTextView tvCheckConfirm = (RTextView) rootView.findViewById(R.id.tv_check_confirm);
      if (tvCheckConfirm == null) {
        break missingId;
      }

      missingId = "tvClearAllCheck";
      RTextView tvClearAllCheck = (RTextView) rootView.findViewById(R.id.tv_clear_all_check);
      if (tvClearAllCheck == null) {
        break missingId;
      }

      // The cast runs only after all thirteen lookups succeed, so a missing child is reported
      // before a wrong root type.
      return new LayoutSpinnerPopBinding((ConstraintLayout) rootView, checkAll, checkMyCreate,
          checkMyParticipate, checkNotFinish, checkType0, checkType1, checkType2, checkType3,
          clFlow, titleContent, titleType, tvCheckConfirm, tvClearAllCheck);
    }
    // The message carries the field name, not the resource name, for example "Missing required
    // view with ID: clFlow".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

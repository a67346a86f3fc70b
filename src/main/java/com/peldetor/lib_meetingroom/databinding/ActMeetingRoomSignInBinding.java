/*
 * Abstract binding for act_meeting_room_sign_in. It holds ten id'd views: a container and an image
 * view, three RelativeLayout rows, two IosSwitch toggles and three text views. Overloads without a
 * component pass DataBindingUtil's default component to the deprecated variants. Inflation goes
 * through ViewDataBinding.inflateInternal with R.layout.act_meeting_room_sign_in. bind routes
 * through the module mapper, which requires the tag "layout/act_meeting_room_sign_in_0" and builds
 * ActMeetingRoomSignInBindingImpl.
 */
package com.peldetor.lib_meetingroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ruffian.library.widget.RConstraintLayout;
import com.peldetor.common.widget.ios_switch.IosSwitch;
import com.peldetor.lib_meetingroom.R;

public abstract class ActMeetingRoomSignInBinding extends ViewDataBinding {
  @NonNull
  public final RConstraintLayout clQrContainer;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final RelativeLayout rlEndSignInTime;

  @NonNull
  public final RelativeLayout rlSignInDetail;

  @NonNull
  public final RelativeLayout rlStartSignInTime;

  @NonNull
  public final IosSwitch toggleAllowJoinIn;

  @NonNull
  public final IosSwitch toggleSignIn;

  @NonNull
  public final TextView tvEndSignInTime;

  @NonNull
  public final TextView tvSignInDetail;

  @NonNull
  public final TextView tvStartSignInTime;

  /**
   * The view parameters follow the alphabetical field order, and a subclass must pass them in that
   * order. Each field is final and assigned only here.
   */
  protected ActMeetingRoomSignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RConstraintLayout clQrContainer, ImageView ivQrCode, RelativeLayout rlEndSignInTime,
      RelativeLayout rlSignInDetail, RelativeLayout rlStartSignInTime, IosSwitch toggleAllowJoinIn,
      IosSwitch toggleSignIn, TextView tvEndSignInTime, TextView tvSignInDetail,
      TextView tvStartSignInTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clQrContainer = clQrContainer;
    this.ivQrCode = ivQrCode;
    this.rlEndSignInTime = rlEndSignInTime;
    this.rlSignInDetail = rlSignInDetail;
    this.rlStartSignInTime = rlStartSignInTime;
    this.toggleAllowJoinIn = toggleAllowJoinIn;
    this.toggleSignIn = toggleSignIn;
    this.tvEndSignInTime = tvEndSignInTime;
    this.tvSignInDetail = tvSignInDetail;
    this.tvStartSignInTime = tvStartSignInTime;
  }

  @NonNull
  public static ActMeetingRoomSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActMeetingRoomSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot act as in LayoutInflater.inflate. When attachToRoot is false, root
    // only supplies layout params.
    return ViewDataBinding.<ActMeetingRoomSignInBinding>inflateInternal(inflater, R.layout.act_meeting_room_sign_in, root, attachToRoot, component);
  }

  @NonNull
  public static ActMeetingRoomSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActMeetingRoomSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the view unattached.
    return ViewDataBinding.<ActMeetingRoomSignInBinding>inflateInternal(inflater, R.layout.act_meeting_room_sign_in, null, false, component);
  }

  public static ActMeetingRoomSignInBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActMeetingRoomSignInBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an act_meeting_room_sign_in layout; for any
    // other tag the mapper throws first.
    return (ActMeetingRoomSignInBinding)bind(component, view, R.layout.act_meeting_room_sign_in);
  }
}

/*
 * Abstract binding for act_meeting_room_choose. It holds four id'd views (two typed as plain View,
 * a RecyclerView and an RTextView) and the static inflate and bind factories for that layout.
 * Overloads without a component use DataBindingUtil's default component.
 * ActMeetingRoomChooseBindingImpl supplies the field values.
 */
package com.peldetor.lib_meetingroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ruffian.library.widget.RTextView;
import com.peldetor.lib_meetingroom.R;

public abstract class ActMeetingRoomChooseBinding extends ViewDataBinding {
  @NonNull
  public final View noDataLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final View searchBar;

  @NonNull
  public final RTextView tvAllMeetingRoom;

  /**
   * The fields are final and set only here, from views the subclass casts out of its bindings
   * array.
   */
  protected ActMeetingRoomChooseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View noDataLayout, RecyclerView rv, View searchBar, RTextView tvAllMeetingRoom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noDataLayout = noDataLayout;
    this.rv = rv;
    this.searchBar = searchBar;
    this.tvAllMeetingRoom = tvAllMeetingRoom;
  }

  @NonNull
  public static ActMeetingRoomChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActMeetingRoomChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root.
    return ViewDataBinding.<ActMeetingRoomChooseBinding>inflateInternal(inflater, R.layout.act_meeting_room_choose, root, attachToRoot, component);
  }

  @NonNull
  public static ActMeetingRoomChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActMeetingRoomChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the view unattached.
    return ViewDataBinding.<ActMeetingRoomChooseBinding>inflateInternal(inflater, R.layout.act_meeting_room_choose, null, false, component);
  }

  public static ActMeetingRoomChooseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActMeetingRoomChooseBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper returns the Choose implementation only when view's tag is
    // "layout/act_meeting_room_choose_0"; any other tag throws.
    return (ActMeetingRoomChooseBinding)bind(component, view, R.layout.act_meeting_room_choose);
  }
}

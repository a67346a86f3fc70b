/*
 * Resolves this module's seven data-binding layouts. getDataBinder turns a layout resource id into
 * a small local number, checks the root view's tag and builds the matching generated binding
 * class. getLayoutId works the other way, from a tag string back to a resource id, and
 * convertBrIdToString maps binding ids to names. collectDependencies returns the mappers of the
 * libraries this module builds on. Every lookup table is static and filled once in a class
 * initializer.
 */
package com.peldetor.lib_meetingroom;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldetor.lib_meetingroom.databinding.ActMeetingRoomAllBindingImpl;
import com.peldetor.lib_meetingroom.databinding.ActMeetingRoomChooseBindingImpl;
import com.peldetor.lib_meetingroom.databinding.ActMeetingRoomSignInBindingImpl;
import com.peldetor.lib_meetingroom.databinding.ActMeetingRoomSystemBindingImpl;
import com.peldetor.lib_meetingroom.databinding.ActMyPredestineBindingImpl;
import com.peldetor.lib_meetingroom.databinding.ActSignInDetailBindingImpl;
import com.peldetor.lib_meetingroom.databinding.ActSignInTimeCheckBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key. So 0 means
   * the layout is not one of this module's.
   */
  private static final int LAYOUT_ACTMEETINGROOMALL = 1;

  private static final int LAYOUT_ACTMEETINGROOMCHOOSE = 2;

  private static final int LAYOUT_ACTMEETINGROOMSIGNIN = 3;

  private static final int LAYOUT_ACTMEETINGROOMSYSTEM = 4;

  private static final int LAYOUT_ACTMYPREDESTINE = 5;

  private static final int LAYOUT_ACTSIGNINDETAIL = 6;

  private static final int LAYOUT_ACTSIGNINTIMECHECK = 7;

  /**
   * Maps R.layout ids to the local numbers above. The capacity of 7 matches its seven entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_meeting_room_all, LAYOUT_ACTMEETINGROOMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_meeting_room_choose, LAYOUT_ACTMEETINGROOMCHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_meeting_room_sign_in, LAYOUT_ACTMEETINGROOMSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_meeting_room_system, LAYOUT_ACTMEETINGROOMSYSTEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_my_predestine, LAYOUT_ACTMYPREDESTINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_sign_in_detail, LAYOUT_ACTSIGNINDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_sign_in_time_check, LAYOUT_ACTSIGNINTIMECHECK);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout id from another module misses the table and gets 0. It then skips the switch and
    // falls through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every layout handled here has its root tagged with a layout string. An untagged view fails
      // before any case is tried.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag "layout/<layout name>_0". For example,
      // R.layout.act_my_predestine looks up to 5 and builds ActMyPredestineBindingImpl only if the
      // tag is "layout/act_my_predestine_0". Any other tag throws IllegalArgumentException.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTMEETINGROOMALL: {
          if("layout/act_meeting_room_all_0".equals(tag)) {
            return new ActMeetingRoomAllBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_meeting_room_all is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTMEETINGROOMCHOOSE: {
          if("layout/act_meeting_room_choose_0".equals(tag)) {
            return new ActMeetingRoomChooseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_meeting_room_choose is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTMEETINGROOMSIGNIN: {
          if("layout/act_meeting_room_sign_in_0".equals(tag)) {
            return new ActMeetingRoomSignInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_meeting_room_sign_in is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTMEETINGROOMSYSTEM: {
          if("layout/act_meeting_room_system_0".equals(tag)) {
            return new ActMeetingRoomSystemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_meeting_room_system is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTMYPREDESTINE: {
          if("layout/act_my_predestine_0".equals(tag)) {
            return new ActMyPredestineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_my_predestine is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTSIGNINDETAIL: {
          if("layout/act_sign_in_detail_0".equals(tag)) {
            return new ActSignInDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_sign_in_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTSIGNINTIMECHECK: {
          if("layout/act_sign_in_time_check_0".equals(tag)) {
            return new ActSignInTimeCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_sign_in_time_check is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a known layout whose first view is untagged
      // throws. No binding is built from a view array, so the result is null whenever nothing is
      // thrown.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag missing from the table.
    if (tag == null) {
      return 0;
    }
    // A missing key gives null, which becomes 0. For example, "layout/act_sign_in_detail_0"
    // returns R.layout.act_sign_in_detail.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 ("_all") is registered, so SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added: the data binding library's base-adapters
    // mapper and the mappers of two other modules.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zalsator.lib_commonkt.DataBinderMapperImpl());
    result.add(new com.briroza.platform.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class. Its static block runs when sKeys is first touched, not when the outer class
   * loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Inverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by the same tag strings getDataBinder compares. A
   * string changed in one place but not the other makes getLayoutId and getDataBinder disagree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/act_meeting_room_all_0", R.layout.act_meeting_room_all);
      sKeys.put("layout/act_meeting_room_choose_0", R.layout.act_meeting_room_choose);
      sKeys.put("layout/act_meeting_room_sign_in_0", R.layout.act_meeting_room_sign_in);
      sKeys.put("layout/act_meeting_room_system_0", R.layout.act_meeting_room_system);
      sKeys.put("layout/act_my_predestine_0", R.layout.act_my_predestine);
      sKeys.put("layout/act_sign_in_detail_0", R.layout.act_sign_in_detail);
      sKeys.put("layout/act_sign_in_time_check_0", R.layout.act_sign_in_time_check);
    }
  }
}

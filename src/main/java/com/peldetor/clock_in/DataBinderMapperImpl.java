/*
 * Maps this module's three layout resources to their binding classes. getDataBinder turns a layout
 * resource id into a local number 1 to 3, checks the root view's tag against the expected layout
 * tag, and only then builds the matching binding. Reverse lookups turn a layout tag back into a
 * resource id and a local property id into its name. collectDependencies lists the mappers of the
 * libraries this module uses, so their layouts can be resolved as well.
 */
package com.peldetor.clock_in;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldetor.clock_in.databinding.ActivityClockInBindingImpl;
import com.peldetor.clock_in.databinding.ActivityClockInSettingBindingImpl;
import com.peldetor.clock_in.databinding.ActivityTemperatureClockInBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYCLOCKIN = 1;

  private static final int LAYOUT_ACTIVITYCLOCKINSETTING = 2;

  private static final int LAYOUT_ACTIVITYTEMPERATURECLOCKIN = 3;

  /**
   * Keyed by R.layout id. An id not put here reads back as 0, which getDataBinder treats as a
   * layout this mapper does not own.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_clock_in, LAYOUT_ACTIVITYCLOCKIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_clock_in_setting, LAYOUT_ACTIVITYCLOCKINSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_temperature_clock_in, LAYOUT_ACTIVITYTEMPERATURECLOCKIN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // SparseIntArray.get returns 0 for a missing key, and the local numbers start at 1. So a
    // layout id from another module gives 0 here, fails this test and falls through to return
    // null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // The root of a binding layout carries a tag. A view without one was not inflated from
        // such a layout, so no binding can be built from it.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCLOCKIN: {
          // The tag is the layout path plus a suffix. A view carrying any other tag under this
          // layout id is rejected rather than bound with the wrong class.
          if ("layout/activity_clock_in_0".equals(tag)) {
            return new ActivityClockInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_clock_in is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCLOCKINSETTING: {
          if ("layout/activity_clock_in_setting_0".equals(tag)) {
            return new ActivityClockInSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_clock_in_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEMPERATURECLOCKIN: {
          if ("layout/activity_temperature_clock_in_0".equals(tag)) {
            return new ActivityTemperatureClockInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_temperature_clock_in is invalid. Received: " + tag);
        }
      }
    }
    // null signals that this mapper does not own the layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // With no view there is no tag to read, so no binding is returned.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so after the tag check every layout id ends in null here. None of
      // this mapper's three layouts is built from a view array.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value an unknown tag gets.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes the resource id, or returns 0 when the tag is not one of the three keys.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id that is not listed in InnerBrLookup, and that null is
    // returned as is.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zalsator.lib_commonkt.DataBinderMapperImpl());
    result.add(new com.briroza.platform.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Local property ids 0 to 14 mapped to their names. It is read only by convertBrIdToString, and
   * any id outside the table yields null.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(15);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "autoFlag");
      sKeys.put(2, "id");
      sKeys.put(3, "offDutyAutoEnd");
      sKeys.put(4, "offDutyAutoStart");
      sKeys.put(5, "offDutyRemind");
      sKeys.put(6, "onDutyAutoEnd");
      sKeys.put(7, "onDutyAutoStart");
      sKeys.put(8, "onDutyRemind");
      sKeys.put(9, "remindMessageFlag");
      sKeys.put(10, "repeatRule");
      sKeys.put(11, "repeatRuleList");
      sKeys.put(12, "userId");
      sKeys.put(13, "viewModel");
      sKeys.put(14, "viewmodel");
    }
  }

  /**
   * The inverse of the tags checked in getDataBinder. Each key is the tag a layout's root view
   * carries, and each value is that layout's resource id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_clock_in_0", com.peldetor.clock_in.R.layout.activity_clock_in);
      sKeys.put("layout/activity_clock_in_setting_0", com.peldetor.clock_in.R.layout.activity_clock_in_setting);
      sKeys.put("layout/activity_temperature_clock_in_0", com.peldetor.clock_in.R.layout.activity_temperature_clock_in);
    }
  }
}

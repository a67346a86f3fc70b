/*
 * Resolves a layout resource id plus its root view's tag to the matching binding class for three
 * layouts of this module. It also offers reverse lookups from a tag string to a layout id and from
 * an int id to a property name. INTERNAL_LAYOUT_ID_LOOKUP turns an R.layout id into a small local
 * code that the switch dispatches on. The view's tag must then match the expected "layout/..._0"
 * string before a binding is built. collectDependencies returns the mappers of four other modules
 * so their layouts can be resolved too.
 */
package com.peldetor.fmeeting;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldetor.fmeeting.databinding.ActivityMeetingBindingImpl;
import com.peldetor.fmeeting.databinding.ActivityShareViewerBindingImpl;
import com.peldetor.fmeeting.databinding.FragmentZoomViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * binder系统自动生成
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get yields 0 for a missing key, so 0 can only
   * mean the layout is not one of these three.
   */
  private static final int LAYOUT_ACTIVITYMEETING = 1;

  private static final int LAYOUT_ACTIVITYSHAREVIEWER = 2;

  private static final int LAYOUT_FRAGMENTZOOMVIEW = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_meeting, LAYOUT_ACTIVITYMEETING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_viewer, LAYOUT_ACTIVITYSHAREVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_zoom_view, LAYOUT_FRAGMENTZOOMVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_zoom_view maps to 3 and takes the third case, while a layout
    // id not in the table gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag fails hard instead of returning null; a tag that
      // is present but different throws IllegalArgumentException below.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMEETING: {
          if ("layout/activity_meeting_0".equals(tag)) {
            return new ActivityMeetingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_meeting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHAREVIEWER: {
          if ("layout/activity_share_viewer_0".equals(tag)) {
            return new ActivityShareViewerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_viewer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTZOOMVIEW: {
          if ("layout/fragment_zoom_view_0".equals(tag)) {
            return new FragmentZoomViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_zoom_view is invalid. Received: " + tag);
        }
      }
    }
    // Null means the layout id is not one of the three handled by this mapper.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives 0, the same value returned for a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null when localId has no entry, since SparseArray.get yields null for missing keys.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four mappers added, one per dependency module, in this fixed order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zalsator.lib_commonkt.DataBinderMapperImpl());
    result.add(new com.jallaza.im.DataBinderMapperImpl());
    result.add(new com.briroza.platform.common.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Keeping the tables in nested classes delays filling them until the first lookup touches
     * sKeys, by Java class initialization rules; this table holds 27 entries, keys 0 to 26.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(27);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "MeetingSetting");
      sKeys.put(2, "conversation");
      sKeys.put(3, "conversations");
      sKeys.put(4, "createBy");
      sKeys.put(5, "createTime");
      sKeys.put(6, "dealLate");
      sKeys.put(7, "eventId");
      sKeys.put(8, "forbiTime");
      sKeys.put(9, "grantedAction");
      sKeys.put(10, "groupMember");
      sKeys.put(11, "groups");
      sKeys.put(12, "isConfirm");
      sKeys.put(13, "isRevoke");
      sKeys.put(14, "isRoot");
      sKeys.put(15, "message");
      sKeys.put(16, "model");
      sKeys.put(17, "replyCount");
      sKeys.put(18, "showUnread");
      sKeys.put(19, "updateBy");
      sKeys.put(20, "updateTime");
      sKeys.put(21, "user");
      sKeys.put(22, "userAvatar");
      sKeys.put(23, "userId");
      sKeys.put(24, "userName");
      sKeys.put(25, "viewModel");
      sKeys.put(26, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings checked in getDataBinder, so
     * getLayoutId("layout/activity_meeting_0") returns R.layout.activity_meeting.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_meeting_0", com.peldetor.fmeeting.R.layout.activity_meeting);
      sKeys.put("layout/activity_share_viewer_0", com.peldetor.fmeeting.R.layout.activity_share_viewer);
      sKeys.put("layout/fragment_zoom_view_0", com.peldetor.fmeeting.R.layout.fragment_zoom_view);
    }
  }
}

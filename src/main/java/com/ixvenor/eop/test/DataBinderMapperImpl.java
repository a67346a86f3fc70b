/*
 * Maps this module's seven layouts to their binding classes. A layout resource id is first turned
 * into a small local id through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then checked
 * against the expected "layout/<name>_0" string before the matching BindingImpl is built.
 * getLayoutId goes the other way, from tag to resource id, and convertBrIdToString turns BR ids
 * back into names. Both read static holder classes, which are filled on their first use. Layouts
 * outside this module are not handled here; collectDependencies returns the mappers for the other
 * modules.
 */
package com.ixvenor.eop.test;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvenor.eop.test.databinding.ActivityAcIdentifyBindingImpl;
import com.ixvenor.eop.test.databinding.ActivityInviteCodeBindingImpl;
import com.ixvenor.eop.test.databinding.ActivityLogin3BindingImpl;
import com.ixvenor.eop.test.databinding.ActivityPhoneCheckBindingImpl;
import com.ixvenor.eop.test.databinding.ActivityPhoneVerifyBindingImpl;
import com.ixvenor.eop.test.databinding.ActivitySetPasswordBindingImpl;
import com.ixvenor.eop.test.databinding.FragmentWorkBenchBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not one of these seven.
   */
  private static final int LAYOUT_ACTIVITYACIDENTIFY = 1;

  private static final int LAYOUT_ACTIVITYLOGIN3 = 2;

  private static final int LAYOUT_ACTIVITYPHONECHECK = 3;

  private static final int LAYOUT_ACTIVITYPHONEVERIFY = 4;

  private static final int LAYOUT_ACTIVITYSETPASSWORD = 5;

  private static final int LAYOUT_FRAGMENTWORKBENCH = 6;

  private static final int LAYOUT_ACTIVITYINVITECODE = 7;

  /**
   * The capacity matches the seven layouts registered below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixvenor.eop.test.R.layout.activity_ac_identify, LAYOUT_ACTIVITYACIDENTIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixvenor.eop.test.R.layout.activity_login3, LAYOUT_ACTIVITYLOGIN3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixvenor.eop.test.R.layout.activity_phone_check, LAYOUT_ACTIVITYPHONECHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixvenor.eop.test.R.layout.activity_phone_verify, LAYOUT_ACTIVITYPHONEVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixvenor.eop.test.R.layout.activity_set_password, LAYOUT_ACTIVITYSETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixvenor.eop.test.R.layout.fragment_work_bench, LAYOUT_FRAGMENTWORKBENCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixvenor.eop.test.R.layout.activity_invite_code, LAYOUT_ACTIVITYINVITECODE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unknown resource id yields 0, skips the whole block and ends in the null return below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be checked, so it throws instead of returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own _0 tag. For example, layout id LAYOUT_ACTIVITYLOGIN3 with
      // tag "layout/activity_login3_0" builds ActivityLogin3BindingImpl. The same id with any
      // other tag throws, and the message carries the tag that was received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYACIDENTIFY: {
          if ("layout/activity_ac_identify_0".equals(tag)) {
            return new ActivityAcIdentifyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_ac_identify is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN3: {
          if ("layout/activity_login3_0".equals(tag)) {
            return new ActivityLogin3BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login3 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHONECHECK: {
          if ("layout/activity_phone_check_0".equals(tag)) {
            return new ActivityPhoneCheckBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_phone_check is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHONEVERIFY: {
          if ("layout/activity_phone_verify_0".equals(tag)) {
            return new ActivityPhoneVerifyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_phone_verify is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETPASSWORD: {
          if ("layout/activity_set_password_0".equals(tag)) {
            return new ActivitySetPasswordBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWORKBENCH: {
          if ("layout/fragment_work_bench_0".equals(tag)) {
            return new FragmentWorkBenchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_work_bench is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINVITECODE: {
          if ("layout/activity_invite_code_0".equals(tag)) {
            return new ActivityInviteCodeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_invite_code is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Null or empty arrays return early, before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so even a known layout with a tagged first view returns null from
      // this overload.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag, so callers can read 0 as "not one of
    // these layouts".
    if (tag == null) {
      return 0;
    }
    // For example, "layout/activity_invite_code_0" gives R.layout.activity_invite_code, while any
    // unlisted tag gives null and so 0. The null check comes before unboxing to avoid a
    // NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 39 have no entry, and SparseArray.get returns null for them.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 10 matches the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zalsator.lib_commonkt.DataBinderMapperImpl());
    result.add(new com.jallaza.cloud_disk.DataBinderMapperImpl());
    result.add(new com.jallaza.email.DataBinderMapperImpl());
    result.add(new com.jallaza.im.DataBinderMapperImpl());
    result.add(new com.briroza.platform.common.DataBinderMapperImpl());
    result.add(new com.peldetor.clock_in.DataBinderMapperImpl());
    result.add(new com.peldetor.fmeeting.DataBinderMapperImpl());
    result.add(new com.peldetor.lib_meetingroom.DataBinderMapperImpl());
    result.add(new com.dalrifen.packet.DataBinderMapperImpl());
    return result;
  }

  /**
   * The 40-entry table is built only when convertBrIdToString first touches this class. Its keys
   * mirror BR; for example, 14 maps to "id".
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(40);

    static {
      // Key 1 is added before key 0, which does no harm because SparseArray keeps its keys sorted
      // whatever the insertion order.
      sKeys.put(1, "MeetingSetting");
      sKeys.put(0, "_all");
      sKeys.put(2, "autoFlag");
      sKeys.put(3, "conversation");
      sKeys.put(4, "conversations");
      sKeys.put(5, "createBy");
      sKeys.put(6, "createTime");
      sKeys.put(7, "data");
      sKeys.put(8, "dealLate");
      sKeys.put(9, "eventId");
      sKeys.put(10, "forbiTime");
      sKeys.put(11, "grantedAction");
      sKeys.put(12, "groupMember");
      sKeys.put(13, "groups");
      sKeys.put(14, "id");
      sKeys.put(15, "isConfirm");
      sKeys.put(16, "isRevoke");
      sKeys.put(17, "isRoot");
      sKeys.put(18, "message");
      sKeys.put(19, "model");
      sKeys.put(20, "offDutyAutoEnd");
      sKeys.put(21, "offDutyAutoStart");
      sKeys.put(22, "offDutyRemind");
      sKeys.put(23, "onDutyAutoEnd");
      sKeys.put(24, "onDutyAutoStart");
      sKeys.put(25, "onDutyRemind");
      sKeys.put(26, "remindMessageFlag");
      sKeys.put(27, "repeatRule");
      sKeys.put(28, "repeatRuleList");
      sKeys.put(29, "replyCount");
      sKeys.put(30, "showUnread");
      sKeys.put(31, "updateBy");
      sKeys.put(32, "updateTime");
      sKeys.put(33, "user");
      sKeys.put(34, "userAvatar");
      sKeys.put(35, "userId");
      sKeys.put(36, "userName");
      sKeys.put(37, "viewModel");
      sKeys.put(38, "viewmodel");
      sKeys.put(39, "vm");
    }
  }

  /**
   * Holds the same seven tag strings that getDataBinder checks, here keyed to their R layout ids
   * for getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_ac_identify_0", com.ixvenor.eop.test.R.layout.activity_ac_identify);
      sKeys.put("layout/activity_login3_0", com.ixvenor.eop.test.R.layout.activity_login3);
      sKeys.put("layout/activity_phone_check_0", com.ixvenor.eop.test.R.layout.activity_phone_check);
      sKeys.put("layout/activity_phone_verify_0", com.ixvenor.eop.test.R.layout.activity_phone_verify);
      sKeys.put("layout/activity_set_password_0", com.ixvenor.eop.test.R.layout.activity_set_password);
      sKeys.put("layout/fragment_work_bench_0", com.ixvenor.eop.test.R.layout.fragment_work_bench);
      sKeys.put("layout/activity_invite_code_0", com.ixvenor.eop.test.R.layout.activity_invite_code);
    }
  }
}

/*
 * Turns inflated views of this module's thirteen layouts into their binding classes, and answers
 * reverse lookups from a view tag to a layout resource id and from a small bindable id to its
 * name. getDataBinder first maps the Android layout resource id through INTERNAL_LAYOUT_ID_LOOKUP
 * to a local constant, then checks the root view's tag string before building the matching
 * binding. getLayoutId reads InnerLayoutIdLookup, the reverse table keyed by those same tag
 * strings, and convertBrIdToString reads InnerBrLookup. collectDependencies supplies three other
 * mapper instances from other packages.
 */
package com.dalrifen.packet;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalrifen.packet.databinding.ActivityBillBindingImpl;
import com.dalrifen.packet.databinding.ActivityBillDetailsBindingImpl;
import com.dalrifen.packet.databinding.ActivityBindWalletBindingImpl;
import com.dalrifen.packet.databinding.ActivityPacketDetailsBindingImpl;
import com.dalrifen.packet.databinding.ActivityPacketListBindingImpl;
import com.dalrifen.packet.databinding.ActivitySendPacketBindingImpl;
import com.dalrifen.packet.databinding.ActivityWalletBindingImpl;
import com.dalrifen.packet.databinding.FragmentBindWalletBindingImpl;
import com.dalrifen.packet.databinding.FragmentSendPacketGroupAvgBindingImpl;
import com.dalrifen.packet.databinding.FragmentSendPacketGroupBindingImpl;
import com.dalrifen.packet.databinding.FragmentSendPacketGroupLuckyBindingImpl;
import com.dalrifen.packet.databinding.FragmentSendPacketSingleBindingImpl;
import com.dalrifen.packet.databinding.FragmentUnbindWalletBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout constants run from 1 to 13 and none is 0, because SparseIntArray.get returns 0
   * for a missing key and getDataBinder uses a result above 0 to mean the layout belongs to this
   * table.
   */
  private static final int LAYOUT_ACTIVITYBILL = 1;

  private static final int LAYOUT_ACTIVITYBILLDETAILS = 2;

  private static final int LAYOUT_ACTIVITYBINDWALLET = 3;

  private static final int LAYOUT_ACTIVITYPACKETDETAILS = 4;

  private static final int LAYOUT_ACTIVITYPACKETLIST = 5;

  private static final int LAYOUT_ACTIVITYSENDPACKET = 6;

  private static final int LAYOUT_ACTIVITYWALLET = 7;

  private static final int LAYOUT_FRAGMENTBINDWALLET = 8;

  private static final int LAYOUT_FRAGMENTSENDPACKETGROUP = 9;

  private static final int LAYOUT_FRAGMENTSENDPACKETGROUPAVG = 10;

  private static final int LAYOUT_FRAGMENTSENDPACKETGROUPLUCKY = 11;

  private static final int LAYOUT_FRAGMENTSENDPACKETSINGLE = 12;

  private static final int LAYOUT_FRAGMENTUNBINDWALLET = 13;

  /**
   * Keys are R.layout resource ids and values are the local constants above. Adding a layout needs
   * an entry here, a case in the getDataBinder switch and a tag entry in InnerLayoutIdLookup, or
   * lookups in one direction will miss it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bill, LAYOUT_ACTIVITYBILL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bill_details, LAYOUT_ACTIVITYBILLDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bind_wallet, LAYOUT_ACTIVITYBINDWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_packet_details, LAYOUT_ACTIVITYPACKETDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_packet_list, LAYOUT_ACTIVITYPACKETLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_send_packet, LAYOUT_ACTIVITYSENDPACKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wallet, LAYOUT_ACTIVITYWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bind_wallet, LAYOUT_FRAGMENTBINDWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_send_packet_group, LAYOUT_FRAGMENTSENDPACKETGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_send_packet_group_avg, LAYOUT_FRAGMENTSENDPACKETGROUPAVG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_send_packet_group_lucky, LAYOUT_FRAGMENTSENDPACKETGROUPLUCKY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_send_packet_single, LAYOUT_FRAGMENTSENDPACKETSINGLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_unbind_wallet, LAYOUT_FRAGMENTUNBINDWALLET);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id not put in the static block, such as one from another module, get yields 0,
    // the if is skipped and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of ours. A missing tag throws
      // RuntimeException, while a tag that is present but wrong throws IllegalArgumentException
      // from the matching case.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBILL: {
          // For example, a root view inflated from activity_bill must carry exactly the string
          // "layout/activity_bill_0"; equals is called on the literal, so any other tag object,
          // including a non-String, fails the test.
          if ("layout/activity_bill_0".equals(tag)) {
            return new ActivityBillBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bill is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBILLDETAILS: {
          if ("layout/activity_bill_details_0".equals(tag)) {
            return new ActivityBillDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bill_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBINDWALLET: {
          if ("layout/activity_bind_wallet_0".equals(tag)) {
            return new ActivityBindWalletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bind_wallet is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPACKETDETAILS: {
          if ("layout/activity_packet_details_0".equals(tag)) {
            return new ActivityPacketDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_packet_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPACKETLIST: {
          if ("layout/activity_packet_list_0".equals(tag)) {
            return new ActivityPacketListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_packet_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSENDPACKET: {
          if ("layout/activity_send_packet_0".equals(tag)) {
            return new ActivitySendPacketBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_send_packet is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWALLET: {
          if ("layout/activity_wallet_0".equals(tag)) {
            return new ActivityWalletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wallet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBINDWALLET: {
          if ("layout/fragment_bind_wallet_0".equals(tag)) {
            return new FragmentBindWalletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bind_wallet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSENDPACKETGROUP: {
          if ("layout/fragment_send_packet_group_0".equals(tag)) {
            return new FragmentSendPacketGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_send_packet_group is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSENDPACKETGROUPAVG: {
          if ("layout/fragment_send_packet_group_avg_0".equals(tag)) {
            return new FragmentSendPacketGroupAvgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_send_packet_group_avg is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSENDPACKETGROUPLUCKY: {
          if ("layout/fragment_send_packet_group_lucky_0".equals(tag)) {
            return new FragmentSendPacketGroupLuckyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_send_packet_group_lucky is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSENDPACKETSINGLE: {
          if ("layout/fragment_send_packet_single_0".equals(tag)) {
            return new FragmentSendPacketSingleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_send_packet_single is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUNBINDWALLET: {
          if ("layout/fragment_unbind_wallet_0".equals(tag)) {
            return new FragmentUnbindWalletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_unbind_wallet is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, since every local
    // constant from 1 to 13 has a case that either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for a known layout whose first view has a tag, the method
      // still ends at return null; its only other outcome is the exception for a missing tag.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0. For example, "layout/activity_wallet_0" gives
    // R.layout.activity_wallet, and "layout/activity_wallet" without the suffix gives 0.
    if (tag == null) {
      return 0;
    }
    // The Integer result is checked for null before unboxing, since returning a null Integer
    // straight from an int method would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ids 0, 1 and 2 are present, giving "_all", "data" and "vm"; SparseArray.get returns
    // null for any other id, such as 3.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added below, and a new ArrayList with fresh
    // instances is built on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zalsator.lib_commonkt.DataBinderMapperImpl());
    result.add(new com.briroza.platform.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder class, so its table is filled by the static block the first time sKeys is
   * read, not when the outer class loads. Its numbering is its own: here 1 is "data" and 2 is
   * "vm".
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "vm");
    }
  }

  /**
   * Keys are the same tag strings that getDataBinder compares against, each mapped to its R.layout
   * id, so a tag here must match the literal in the corresponding switch case character for
   * character.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/activity_bill_0", com.dalrifen.packet.R.layout.activity_bill);
      sKeys.put("layout/activity_bill_details_0", com.dalrifen.packet.R.layout.activity_bill_details);
      sKeys.put("layout/activity_bind_wallet_0", com.dalrifen.packet.R.layout.activity_bind_wallet);
      sKeys.put("layout/activity_packet_details_0", com.dalrifen.packet.R.layout.activity_packet_details);
      sKeys.put("layout/activity_packet_list_0", com.dalrifen.packet.R.layout.activity_packet_list);
      sKeys.put("layout/activity_send_packet_0", com.dalrifen.packet.R.layout.activity_send_packet);
      sKeys.put("layout/activity_wallet_0", com.dalrifen.packet.R.layout.activity_wallet);
      sKeys.put("layout/fragment_bind_wallet_0", com.dalrifen.packet.R.layout.fragment_bind_wallet);
      sKeys.put("layout/fragment_send_packet_group_0", com.dalrifen.packet.R.layout.fragment_send_packet_group);
      sKeys.put("layout/fragment_send_packet_group_avg_0", com.dalrifen.packet.R.layout.fragment_send_packet_group_avg);
      sKeys.put("layout/fragment_send_packet_group_lucky_0", com.dalrifen.packet.R.layout.fragment_send_packet_group_lucky);
      sKeys.put("layout/fragment_send_packet_single_0", com.dalrifen.packet.R.layout.fragment_send_packet_single);
      sKeys.put("layout/fragment_unbind_wallet_0", com.dalrifen.packet.R.layout.fragment_unbind_wallet);
    }
  }
}

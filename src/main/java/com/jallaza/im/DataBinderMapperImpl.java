/*
 * Maps Android layout resources to the data-binding classes that bind them, and converts between
 * layout tags, layout ids and binding-variable names. A layout resource id is first turned into a
 * small local id through INTERNAL_LAYOUT_ID_LOOKUP, and a switch on that local id then checks the
 * root view's tag before building the matching BindingImpl. Unknown layouts yield null rather than
 * an error, and collectDependencies names two more mappers. The two nested lookup classes hold
 * static tables that are built the first time getLayoutId or convertBrIdToString touches them.
 * Adding a layout means keeping a constant, a lookup entry, a switch case and a tag entry in step.
 */
package com.jallaza.im;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jallaza.im.databinding.ActivityContainer1BindingImpl;
import com.jallaza.im.databinding.ActivityDeallateBindingImpl;
import com.jallaza.im.databinding.ActivityGroupExplainPublishBindingImpl;
import com.jallaza.im.databinding.ActivityGroupManagerBindingImpl;
import com.jallaza.im.databinding.ActivityGroupSetSilenceBindingImpl;
import com.jallaza.im.databinding.ActivityReplyDetailsBindingImpl;
import com.jallaza.im.databinding.ChattingItemEventBindingImpl;
import com.jallaza.im.databinding.ChattingItemFileBindingImpl;
import com.jallaza.im.databinding.ChattingItemImageFromBindingImpl;
import com.jallaza.im.databinding.ChattingItemLinkBindingImpl;
import com.jallaza.im.databinding.ChattingItemMeetingBindingImpl;
import com.jallaza.im.databinding.ChattingItemReplyCountBindingImpl;
import com.jallaza.im.databinding.ChattingItemSubscriptionLinkBindingImpl;
import com.jallaza.im.databinding.ChattingItemSubscriptionMultiArticleBottomBindingImpl;
import com.jallaza.im.databinding.ChattingItemSubscriptionMultiArticleHeaderBindingImpl;
import com.jallaza.im.databinding.ChattingItemVideoFromBindingImpl;
import com.jallaza.im.databinding.ChattingItemVoiceFromBindingImpl;
import com.jallaza.im.databinding.ChattingItemVoiceToBindingImpl;
import com.jallaza.im.databinding.FragmentExplainListBindingImpl;
import com.jallaza.im.databinding.FragmentGrouptypeSelectBindingImpl;
import com.jallaza.im.databinding.FragmentSetupGroupBindingImpl;
import com.jallaza.im.databinding.ItemDealLateConversationBindingImpl;
import com.jallaza.im.databinding.ItemExplainReadMenmberBindingImpl;
import com.jallaza.im.databinding.ItemForbidTimeBindingImpl;
import com.jallaza.im.databinding.ItemGroupSilenceBindingImpl;
import com.jallaza.im.databinding.ReplyDetailsContentTextBindingImpl;
import com.jallaza.im.databinding.ReplyDetailsContentWrapperBindingImpl;
import com.jallaza.im.databinding.ReplyDetailsRedpacketBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the data binding library's DataBinderMapper, so its overrides answer the library's
 * questions about layouts that belong to this package.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 28 with no gaps; 0 is left unused because SparseIntArray.get returns 0
   * for a missing key, and getDataBinder treats any value that is not positive as "not this
   * mapper's layout".
   */
  private static final int LAYOUT_ACTIVITYCONTAINER1 = 1;

  private static final int LAYOUT_ACTIVITYDEALLATE = 2;

  private static final int LAYOUT_ACTIVITYGROUPEXPLAINPUBLISH = 3;

  private static final int LAYOUT_ACTIVITYGROUPMANAGER = 4;

  private static final int LAYOUT_ACTIVITYGROUPSETSILENCE = 5;

  private static final int LAYOUT_ACTIVITYREPLYDETAILS = 6;

  private static final int LAYOUT_CHATTINGITEMEVENT = 7;

  private static final int LAYOUT_CHATTINGITEMFILE = 8;

  private static final int LAYOUT_CHATTINGITEMIMAGEFROM = 9;

  private static final int LAYOUT_CHATTINGITEMLINK = 10;

  private static final int LAYOUT_CHATTINGITEMMEETING = 11;

  private static final int LAYOUT_CHATTINGITEMREPLYCOUNT = 12;

  private static final int LAYOUT_CHATTINGITEMSUBSCRIPTIONLINK = 13;

  private static final int LAYOUT_CHATTINGITEMSUBSCRIPTIONMULTIARTICLEBOTTOM = 14;

  private static final int LAYOUT_CHATTINGITEMSUBSCRIPTIONMULTIARTICLEHEADER = 15;

  private static final int LAYOUT_CHATTINGITEMVIDEOFROM = 16;

  private static final int LAYOUT_CHATTINGITEMVOICEFROM = 17;

  private static final int LAYOUT_CHATTINGITEMVOICETO = 18;

  private static final int LAYOUT_FRAGMENTEXPLAINLIST = 19;

  private static final int LAYOUT_FRAGMENTGROUPTYPESELECT = 20;

  private static final int LAYOUT_FRAGMENTSETUPGROUP = 21;

  private static final int LAYOUT_ITEMDEALLATECONVERSATION = 22;

  private static final int LAYOUT_ITEMEXPLAINREADMENMBER = 23;

  private static final int LAYOUT_ITEMFORBIDTIME = 24;

  private static final int LAYOUT_ITEMGROUPSILENCE = 25;

  private static final int LAYOUT_REPLYDETAILSCONTENTTEXT = 26;

  private static final int LAYOUT_REPLYDETAILSCONTENTWRAPPER = 27;

  private static final int LAYOUT_REPLYDETAILSREDPACKET = 28;

  /**
   * Keyed by R.layout resource id, with the local id as value; the initial capacity of 28 equals
   * the number of puts below, so the array is not expected to grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(28);

  static {
    // Each resource id needs exactly one entry here and a matching case in getDataBinder; a layout
    // put here but with no case passes the tag check and then falls out of the switch to return
    // null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_container1, LAYOUT_ACTIVITYCONTAINER1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_deallate, LAYOUT_ACTIVITYDEALLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_explain_publish, LAYOUT_ACTIVITYGROUPEXPLAINPUBLISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_manager, LAYOUT_ACTIVITYGROUPMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_set_silence, LAYOUT_ACTIVITYGROUPSETSILENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reply_details, LAYOUT_ACTIVITYREPLYDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chatting_item_event, LAYOUT_CHATTINGITEMEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chatting_item_file, LAYOUT_CHATTINGITEMFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chatting_item_image_from, LAYOUT_CHATTINGITEMIMAGEFROM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chatting_item_link, LAYOUT_CHATTINGITEMLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chatting_item_meeting, LAYOUT_CHATTINGITEMMEETING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chatting_item_reply_count, LAYOUT_CHATTINGITEMREPLYCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chatting_item_subscription_link, LAYOUT_CHATTINGITEMSUBSCRIPTIONLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chatting_item_subscription_multi_article_bottom, LAYOUT_CHATTINGITEMSUBSCRIPTIONMULTIARTICLEBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chatting_item_subscription_multi_article_header, LAYOUT_CHATTINGITEMSUBSCRIPTIONMULTIARTICLEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chatting_item_video_from, LAYOUT_CHATTINGITEMVIDEOFROM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chatting_item_voice_from, LAYOUT_CHATTINGITEMVOICEFROM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chatting_item_voice_to, LAYOUT_CHATTINGITEMVOICETO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_explain_list, LAYOUT_FRAGMENTEXPLAINLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_grouptype_select, LAYOUT_FRAGMENTGROUPTYPESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setup_group, LAYOUT_FRAGMENTSETUPGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_deal_late_conversation, LAYOUT_ITEMDEALLATECONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_explain_read_menmber, LAYOUT_ITEMEXPLAINREADMENMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_forbid_time, LAYOUT_ITEMFORBIDTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_group_silence, LAYOUT_ITEMGROUPSILENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reply_details_content_text, LAYOUT_REPLYDETAILSCONTENTTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reply_details_content_wrapper, LAYOUT_REPLYDETAILSCONTENTWRAPPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reply_details_redpacket, LAYOUT_REPLYDETAILSREDPACKET);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout this mapper does not know, get yields 0, the if is skipped and the method
    // returns null, so the caller can look for the layout elsewhere.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so views of unrelated
      // layouts are never required to carry a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag is treated as a hard failure instead of a null
        // result.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only one exact tag string; for example, with layoutId set to
      // R.layout.chatting_item_file the lookup gives 8, case LAYOUT_CHATTINGITEMFILE runs, and
      // only a tag equal to "layout/chatting_item_file_0" builds a ChattingItemFileBindingImpl.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCONTAINER1: {
          if("layout/activity_container1_0".equals(tag)) {
            return new ActivityContainer1BindingImpl(component, view);
          }
          // Any other tag, such as "layout/activity_container1_1" on this layout, throws
          // IllegalArgumentException with the received tag in the message, rather than silently
          // binding a view that does not match.
          throw new IllegalArgumentException("The tag for activity_container1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEALLATE: {
          if("layout/activity_deallate_0".equals(tag)) {
            return new ActivityDeallateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_deallate is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPEXPLAINPUBLISH: {
          if("layout/activity_group_explain_publish_0".equals(tag)) {
            return new ActivityGroupExplainPublishBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_explain_publish is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPMANAGER: {
          if("layout/activity_group_manager_0".equals(tag)) {
            return new ActivityGroupManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPSETSILENCE: {
          if("layout/activity_group_set_silence_0".equals(tag)) {
            return new ActivityGroupSetSilenceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_set_silence is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPLYDETAILS: {
          if("layout/activity_reply_details_0".equals(tag)) {
            return new ActivityReplyDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reply_details is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATTINGITEMEVENT: {
          if("layout/chatting_item_event_0".equals(tag)) {
            return new ChattingItemEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chatting_item_event is invalid. Received: " + tag);
        }
        // Cases are independent blocks that each end in return or throw, so none of them can fall
        // through into the next.
        case  LAYOUT_CHATTINGITEMFILE: {
          if("layout/chatting_item_file_0".equals(tag)) {
            return new ChattingItemFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chatting_item_file is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATTINGITEMIMAGEFROM: {
          if("layout/chatting_item_image_from_0".equals(tag)) {
            return new ChattingItemImageFromBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chatting_item_image_from is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATTINGITEMLINK: {
          if("layout/chatting_item_link_0".equals(tag)) {
            return new ChattingItemLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chatting_item_link is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATTINGITEMMEETING: {
          if("layout/chatting_item_meeting_0".equals(tag)) {
            return new ChattingItemMeetingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chatting_item_meeting is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATTINGITEMREPLYCOUNT: {
          if("layout/chatting_item_reply_count_0".equals(tag)) {
            return new ChattingItemReplyCountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chatting_item_reply_count is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATTINGITEMSUBSCRIPTIONLINK: {
          if("layout/chatting_item_subscription_link_0".equals(tag)) {
            return new ChattingItemSubscriptionLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chatting_item_subscription_link is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATTINGITEMSUBSCRIPTIONMULTIARTICLEBOTTOM: {
          if("layout/chatting_item_subscription_multi_article_bottom_0".equals(tag)) {
            return new ChattingItemSubscriptionMultiArticleBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chatting_item_subscription_multi_article_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATTINGITEMSUBSCRIPTIONMULTIARTICLEHEADER: {
          if("layout/chatting_item_subscription_multi_article_header_0".equals(tag)) {
            return new ChattingItemSubscriptionMultiArticleHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chatting_item_subscription_multi_article_header is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATTINGITEMVIDEOFROM: {
          if("layout/chatting_item_video_from_0".equals(tag)) {
            return new ChattingItemVideoFromBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chatting_item_video_from is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATTINGITEMVOICEFROM: {
          if("layout/chatting_item_voice_from_0".equals(tag)) {
            return new ChattingItemVoiceFromBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chatting_item_voice_from is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATTINGITEMVOICETO: {
          if("layout/chatting_item_voice_to_0".equals(tag)) {
            return new ChattingItemVoiceToBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chatting_item_voice_to is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXPLAINLIST: {
          if("layout/fragment_explain_list_0".equals(tag)) {
            return new FragmentExplainListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_explain_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGROUPTYPESELECT: {
          if("layout/fragment_grouptype_select_0".equals(tag)) {
            return new FragmentGrouptypeSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_grouptype_select is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETUPGROUP: {
          if("layout/fragment_setup_group_0".equals(tag)) {
            return new FragmentSetupGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setup_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEALLATECONVERSATION: {
          if("layout/item_deal_late_conversation_0".equals(tag)) {
            return new ItemDealLateConversationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_deal_late_conversation is invalid. Received: " + tag);
        }
        // The tag spelling must match the resource name character for character, including
        // "menmber", or this case throws.
        case  LAYOUT_ITEMEXPLAINREADMENMBER: {
          if("layout/item_explain_read_menmber_0".equals(tag)) {
            return new ItemExplainReadMenmberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_explain_read_menmber is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFORBIDTIME: {
          if("layout/item_forbid_time_0".equals(tag)) {
            return new ItemForbidTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_forbid_time is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROUPSILENCE: {
          if("layout/item_group_silence_0".equals(tag)) {
            return new ItemGroupSilenceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_group_silence is invalid. Received: " + tag);
        }
        case  LAYOUT_REPLYDETAILSCONTENTTEXT: {
          if("layout/reply_details_content_text_0".equals(tag)) {
            return new ReplyDetailsContentTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reply_details_content_text is invalid. Received: " + tag);
        }
        case  LAYOUT_REPLYDETAILSCONTENTWRAPPER: {
          if("layout/reply_details_content_wrapper_0".equals(tag)) {
            return new ReplyDetailsContentWrapperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reply_details_content_wrapper is invalid. Received: " + tag);
        }
        // The last local id, 28, which is also the capacity given to INTERNAL_LAYOUT_ID_LOOKUP.
        case  LAYOUT_REPLYDETAILSREDPACKET: {
          if("layout/reply_details_redpacket_0".equals(tag)) {
            return new ReplyDetailsRedpacketBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reply_details_redpacket is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the local id is not positive, meaning the layout id had no entry in
    // INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * The overload for a layout whose inflated root is several views; it shares the lookup and the
   * tag rule with the single-view form.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array is answered with null before any lookup, which also keeps views[0]
    // below from being read out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same test as in the single-view form: a result of 0 means the layout is unknown and null is
    // returned.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the tags of the other views in the array are not
      // checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for a known layout with a tagged first view control leaves the
      // switch and the method returns null; the only other outcome is the RuntimeException above.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * The reverse of the tag check in getDataBinder: it takes a tag string such as
   * "layout/item_forbid_time_0" and returns R.layout.item_forbid_time.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // A null tag returns 0 before the map is touched, so InnerLayoutIdLookup is not loaded on
      // this path.
      return 0;
    }
    // HashMap.get returns null for a tag that is not in the table; 0 is then returned, the same
    // "no layout" value that the SparseIntArray uses.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric binding-variable id into its name; ids 0 to 25 have names and SparseArray.get
   * returns null for any other id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers this one depends on, so that layouts and variables they handle can
   * also be resolved.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added; a new list with new instances is built on every
    // call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The base adapters mapper from the data binding library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The mapper of a common module from another package, added after the library mapper.
    result.add(new com.briroza.platform.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * A static nested class is initialised only when it is first used, so this table is built the
   * first time convertBrIdToString runs, not when DataBinderMapperImpl is loaded.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 26 matches the ids 0 to 25 put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(26);

    static {
      // Id 0 holds the name "_all"; the remaining ids 1 to 25 carry the property and variable
      // names that the bindings refer to, in alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "conversation");
      sKeys.put(2, "conversations");
      sKeys.put(3, "createBy");
      sKeys.put(4, "createTime");
      sKeys.put(5, "dealLate");
      sKeys.put(6, "eventId");
      // The name is stored as spelled, "forbiTime", so a lookup of id 7 returns exactly that
      // string.
      sKeys.put(7, "forbiTime");
      sKeys.put(8, "grantedAction");
      sKeys.put(9, "groupMember");
      sKeys.put(10, "groups");
      sKeys.put(11, "isConfirm");
      sKeys.put(12, "isRevoke");
      sKeys.put(13, "isRoot");
      sKeys.put(14, "message");
      sKeys.put(15, "model");
      sKeys.put(16, "replyCount");
      sKeys.put(17, "showUnread");
      sKeys.put(18, "updateBy");
      sKeys.put(19, "updateTime");
      sKeys.put(20, "user");
      sKeys.put(21, "userAvatar");
      sKeys.put(22, "userId");
      sKeys.put(23, "userName");
      // Ids 24 and 25 are two separate names, "viewModel" and "vm", each with its own number.
      sKeys.put(24, "viewModel");
      sKeys.put(25, "vm");
    }
  }

  /**
   * Holds the tag-to-layout table for getDataBinding's reverse lookup; like InnerBrLookup it is
   * built on first use, here the first getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 28 is the number of puts below, one for each layout in INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(28);

    static {
      // Each key must be the same string that the matching case in getDataBinder compares against,
      // so that a tag found here also passes that check.
      sKeys.put("layout/activity_container1_0", com.jallaza.im.R.layout.activity_container1);
      sKeys.put("layout/activity_deallate_0", com.jallaza.im.R.layout.activity_deallate);
      sKeys.put("layout/activity_group_explain_publish_0", com.jallaza.im.R.layout.activity_group_explain_publish);
      sKeys.put("layout/activity_group_manager_0", com.jallaza.im.R.layout.activity_group_manager);
      sKeys.put("layout/activity_group_set_silence_0", com.jallaza.im.R.layout.activity_group_set_silence);
      sKeys.put("layout/activity_reply_details_0", com.jallaza.im.R.layout.activity_reply_details);
      sKeys.put("layout/chatting_item_event_0", com.jallaza.im.R.layout.chatting_item_event);
      sKeys.put("layout/chatting_item_file_0", com.jallaza.im.R.layout.chatting_item_file);
      sKeys.put("layout/chatting_item_image_from_0", com.jallaza.im.R.layout.chatting_item_image_from);
      sKeys.put("layout/chatting_item_link_0", com.jallaza.im.R.layout.chatting_item_link);
      sKeys.put("layout/chatting_item_meeting_0", com.jallaza.im.R.layout.chatting_item_meeting);
      sKeys.put("layout/chatting_item_reply_count_0", com.jallaza.im.R.layout.chatting_item_reply_count);
      sKeys.put("layout/chatting_item_subscription_link_0", com.jallaza.im.R.layout.chatting_item_subscription_link);
      sKeys.put("layout/chatting_item_subscription_multi_article_bottom_0", com.jallaza.im.R.layout.chatting_item_subscription_multi_article_bottom);
      sKeys.put("layout/chatting_item_subscription_multi_article_header_0", com.jallaza.im.R.layout.chatting_item_subscription_multi_article_header);
      sKeys.put("layout/chatting_item_video_from_0", com.jallaza.im.R.layout.chatting_item_video_from);
      sKeys.put("layout/chatting_item_voice_from_0", com.jallaza.im.R.layout.chatting_item_voice_from);
      sKeys.put("layout/chatting_item_voice_to_0", com.jallaza.im.R.layout.chatting_item_voice_to);
      sKeys.put("layout/fragment_explain_list_0", com.jallaza.im.R.layout.fragment_explain_list);
      sKeys.put("layout/fragment_grouptype_select_0", com.jallaza.im.R.layout.fragment_grouptype_select);
      sKeys.put("layout/fragment_setup_group_0", com.jallaza.im.R.layout.fragment_setup_group);
      sKeys.put("layout/item_deal_late_conversation_0", com.jallaza.im.R.layout.item_deal_late_conversation);
      // The key keeps the "menmber" spelling of the resource name, so it matches the tag checked
      // for LAYOUT_ITEMEXPLAINREADMENMBER.
      sKeys.put("layout/item_explain_read_menmber_0", com.jallaza.im.R.layout.item_explain_read_menmber);
      sKeys.put("layout/item_forbid_time_0", com.jallaza.im.R.layout.item_forbid_time);
      sKeys.put("layout/item_group_silence_0", com.jallaza.im.R.layout.item_group_silence);
      sKeys.put("layout/reply_details_content_text_0", com.jallaza.im.R.layout.reply_details_content_text);
      sKeys.put("layout/reply_details_content_wrapper_0", com.jallaza.im.R.layout.reply_details_content_wrapper);
      // Last entry; the values are R.layout ids, the same keys used in INTERNAL_LAYOUT_ID_LOOKUP,
      // not the local 1 to 28 ids.
      sKeys.put("layout/reply_details_redpacket_0", com.jallaza.im.R.layout.reply_details_redpacket);
    }
  }
}

/*
 * Binds search results into a list with several row types: section headers, result rows, "more"
 * rows and spacer rows, chosen by each SearchResult's item type. For a result row, convert either
 * shows a title-only layout or resets the recycled row and passes it to a chain of handlers. Each
 * handler acts only when the item's category flag string matches its own values, so one handler
 * draws the row. Titles and snippets go through getSpannableStringBuilder, which highlights the
 * first match of the current search text held in mFlag. Contact rows can show a checkbox whose
 * state lives in the SearchPresenter; checkEvent changes that state and redraws the row.
 */
package com.jallaza.im.ui.search.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallaza.im.R;
import com.jallaza.im.common.utils.MessageUtil;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.ui.group.bean.P2PGroupMessageBean;
import com.jallaza.im.ui.search.HtmlHelper;
import com.jallaza.im.ui.search.bean.SearchResult;
import com.jallaza.im.ui.search.presenter.SearchPresenter;
import com.jallaza.im.ui.subscriber.SubSearchBean;
import com.jallaza.im.view.GroupIconSwitch;
import com.briroza.platform.common.module.commonuser.entity.Friend;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.common.utils.TimeUtil;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.briroza.platform.framework.utils.StringUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.peldetor.im.utils.SearchMatcherUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class SearchAdapter extends BaseMultiItemQuickAdapter<SearchResult, BaseViewHolder> {
    /**
     * Used for resources, string lookup and dp-to-px conversion while binding rows.
     */
    private Context mContext;
    /**
     * Current search text. It is the term highlighted in titles, the anchor used when trimming
     * message snippets, and the value compared with phone numbers for contacts and group members.
     */
    private String mFlag;
    /**
     * Taken once from the presenter at construction. When it is null or only displays results,
     * contact rows hide their checkbox and cannot be selected.
     */
    private Selector mSelector;
    /**
     * Owns the selection state. The adapter asks it whether an item can be selected, is selected,
     * or would go over the limit.
     */
    private SearchPresenter mPresenter;

    /**
     * Links view types 1–4 to header, content, "more" and spacer layouts. Each SearchResult's item
     * type must be one of these values, or the base adapter has no layout for it.
     */
    private SearchAdapter(List<SearchResult> data) {
        super(data);
        addItemType(1, R.layout.search_list_item_group);
        addItemType(2, R.layout.search_list_item_content);
        addItemType(3, R.layout.search_list_item_more);
        addItemType(4, R.layout.search_list_item_interval);
    }

    /**
     * The selector is read from the presenter here only. A later selector change on the presenter
     * does not reach this adapter.
     */
    public SearchAdapter(Context context, List<SearchResult> data, SearchPresenter presenter) {
        this(data);
        mContext = context;
        mPresenter = presenter;
        mSelector = presenter.getSelector();
    }

    /**
     * Takes effect for rows bound after the call, because every handler reads mFlag at bind time.
     * Call notifyDataSetChanged if rows already on screen must pick up the new text.
     */
    public void setFlag(String flag) {
        this.mFlag = flag;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResult item) {
        // Null items are skipped, so the recycled row keeps whatever it showed before.
        if (item == null) {
            return;
        }
        switch (helper.getItemViewType()) {
            case 1:
                // Type 1 is a section header showing the set name. Type 4 spacer rows fall to the
                // default case and bind nothing.
                helper.setText(R.id.search_item_group, item.getSetName());
                break;
            case 2:
                //本地的聊天记录时间显示
                TextView textView = helper.getView(R.id.search_content_time);
                CheckBox checkBox = helper.getView(R.id.search_content_checkbox);
                // Hidden on every bind because rows are recycled. Only dealUserItem shows the
                // checkbox again, for contact categories.
                checkBox.setVisibility(View.GONE);
                // A non-null message title selects a compact title-only layout. The snippet and
                // time are hidden, and only the avatar is chosen by the "好友" or "群组" flag.
                if (item.getMessageTitle() != null) {
                    helper.setText(R.id.search_content_title, item.getMessageTitle());
                    helper.getView(R.id.search_content_text).setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);

                    if (item.getFlag().equals("好友")) {
                        ImageView img = helper.getView(R.id.search_content_img);
                        if (item.getUserInfo() != null) {
                            MFImageHelper.setImageView(item.getUserInfo().getAvatar(), img,com.briroza.platform.common.R.drawable.default_avatar_icon);
                        } else {
                            MFImageHelper.setImageView(R.drawable.default_avatar_icon, img);
                        }
                    }

                    if (item.getFlag().equals("群组")) {
                        if (item.getGroup() != null) {
                            MFImageHelper.setCircleCropImageView(item.getGroup().getAvatar(), (ImageView) helper.getView(R.id.search_content_img),
                                    R.drawable.default_group);
                        } else {
                            MFImageHelper.setImageView(R.drawable.default_group, (ImageView) helper.getView(R.id.search_content_img));
                        }
                    }
                } else {
                    // Rows are recycled, so the snippet and time are made visible and the old time
                    // text is cleared before the handlers run. Each handler hides what its own
                    // category does not use.
                    helper.getView(R.id.search_content_text).setVisibility(View.VISIBLE);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("");

                    GroupIconSwitch groupIconSwitch = helper.getView(R.id.group_icon);

                    helper.getView(R.id.search_content_title).requestLayout();
                    groupIconSwitch.requestLayout();
                    groupIconSwitch.setVisibility(View.GONE);

                    // All five handlers are called, but each checks the item's flag first. The
                    // flag strings tested are different, so only the matching one changes the row.
                    dealRecently(helper, item, groupIconSwitch);
                    dealUserItem(helper, item, checkBox);
                    dealGroupItem(helper, item, groupIconSwitch);
                    dealSubscribe(helper, item);
                    dealMessage(helper, item, textView);
                }
                break;
            case 3:
                helper.setText(R.id.search_more_text, item.getMore());
                break;
            default:
                    break;
        }
    }

    /**
     * 最近联系人处理
     *
     * @param helper
     * @param item
     * @param groupIconSwitch
     */
    private void dealRecently(BaseViewHolder helper, SearchResult item, GroupIconSwitch groupIconSwitch) {
        // Recent-chat rows show either a contact or a group. A highlighted name from the search is
        // preferred over the plain name.
        if (item.getFlag().equals("最近聊天")) {
            if (item.getFriend() != null) {
                String userName = "";
                String petName;
                if (TextUtils.isEmpty(item.getFriend().getUserNameHighlight())) {
                    userName = item.getFriend().getName();
                } else {
                    userName = item.getFriend().getUserNameHighlight();
                }
                if (TextUtils.isEmpty(item.getFriend().getPetNameHighlight())) {
                    petName = item.getFriend().getPetName();
                } else {
                    petName = item.getFriend().getPetNameHighlight();
                }
                // With a pet name the title reads "pet(user)". For example, pet name "Boss" and
                // user name "Li" give "Boss(Li)". Without a pet name only the user name is shown,
                // and both parts get keyword highlighting.
                SpannableStringBuilder ssb = TextUtils.isEmpty(petName) ? getSpannableStringBuilder(userName) :
                        getSpannableStringBuilder(petName)
                                .append("(").append(getSpannableStringBuilder(userName)).append(")");
                helper.setText(R.id.search_content_title, ssb);

                String corpName = item.getFriend().getCorpName();
                // Only a null company hides the subtitle; an empty string is still set as text.
                if (corpName == null) {
                    helper.getView(R.id.search_content_text).setVisibility(View.GONE);
                } else {
                    helper.setText(R.id.search_content_text, corpName);
                }
                // The avatar corner radius is 25dp, converted to pixels for the current screen.
                MFImageHelper.setRoundImageView(item.getFriend().getAvatar(), (ImageView) helper.getView(R.id.search_content_img), ScreenUtils.dp2px(mContext, 25), R.drawable.default_avatar_icon);
            } else if (item.getGroup() != null) {
                String groupName = "";
                // For groups, a highlighted name overrides the display name. Unlike the "群组" rows,
                // no member count is appended here.
                String groupPet = item.getGroup().getHighName();

                if (TextUtils.isEmpty(groupPet)) {
                    groupName = item.getGroup().diaplayName();
                } else {
                    groupName = groupPet;
                }

                groupIconSwitch.setGroupType(item.getGroup().getGroupType());

                helper.setText(R.id.search_content_title, getSpannableStringBuilder(groupName));
                helper.getView(R.id.search_content_text).setVisibility(View.GONE);
                MFImageHelper.setCircleCropImageView(item.getGroup().getAvatar(),
                        (ImageView) helper.getView(R.id.search_content_img), R.drawable.default_group);
            } else {
                // With neither a friend nor a group, only the default group image is set. The
                // title is left as it was.
                MFImageHelper.setImageView(R.drawable.default_group, (ImageView) helper.getView(R.id.search_content_img));
            }
        }
    }

    /**
     * 聊天记录处理
     *
     * @param helper
     * @param item
     * @param textView
     */
    private void dealMessage(BaseViewHolder helper, SearchResult item, TextView textView) {
        // Handles the "聊天记录" category, with separate branches for one-to-one and group
        // conversations.
        if (item.getFlag().equals("聊天记录")) {
            P2PGroupMessageBean p2pGroupMessageBean = item.getMessageBean();
            if (p2pGroupMessageBean == null) {
                return;
            }
            if (p2pGroupMessageBean.isP2P()) {
                //如果Nick不存在，则认为是陌生人
                if (p2pGroupMessageBean.getUserInfo() == null
                        || TextUtils.isEmpty(p2pGroupMessageBean.getUserInfo().getDisplayName())) {
                    // A user with no display name is shown as the unknown-user string.
                    helper.setText(R.id.search_content_title, getSpannableStringBuilder(mContext.getResources().getString(R.string.im_unknown_user)));
                } else {
                    helper.setText(R.id.search_content_title, getSpannableStringBuilder(PetNameUtils.showName(p2pGroupMessageBean.getUserInfo().getPetName(), p2pGroupMessageBean.getUserInfo().getDisplayName())));
                }

                // With several matching messages, the subtitle shows the count, for example
                // "3条相关聊天记录", instead of a snippet. The time field stays empty.
                if (p2pGroupMessageBean.getCount() > 1) {
                    helper.setText(R.id.search_content_text, getSpannableStringBuilder(p2pGroupMessageBean.getCount() + "条相关聊天记录"));
                } else {
                    // Returning here when there is no message also skips the avatar binding
                    // further down.
                    if (p2pGroupMessageBean.getMessage() == null) {
                        return;
                    }
                    // The message is turned into its snippet text, then trimmed so the keyword
                    // stays close to the start of the visible subtitle.
                    String contentText1 = getSubString(getSpannableString(p2pGroupMessageBean.getMessage(), helper.getView(R.id.search_content_text)).toString());
                    helper.setText(R.id.search_content_text, getSpannableStringBuilder(contentText1));

                    // A create time of zero leaves the time field blank, as convert cleared it.
                    if (p2pGroupMessageBean.getMessage().getCreateTime()!=0) {
                        textView.setText(TimeUtil.formatConversationTime(mContext, p2pGroupMessageBean.getMessage().getCreateTime()));
                    }
                }

                if (p2pGroupMessageBean.getUserInfo() != null) {
                    MFImageHelper.setRoundImageView(p2pGroupMessageBean.getUserInfo().getAvatar(), (ImageView) helper.getView(R.id.search_content_img), ScreenUtils.dp2px(mContext, 25), R.drawable.default_avatar_icon);
                } else {
                    MFImageHelper.setImageView(R.drawable.default_avatar_icon, (ImageView) helper.getView(R.id.search_content_img));
                }
            } else {
                //群聊
                if (p2pGroupMessageBean.getGroup() != null && !TextUtils.isEmpty(p2pGroupMessageBean.getGroup().diaplayName())) {
                    helper.setText(R.id.search_content_title, getSpannableStringBuilder(p2pGroupMessageBean.getGroup().diaplayName()));
                }

                if (p2pGroupMessageBean.getCount() > 1) {
                    helper.setText(R.id.search_content_text, getSpannableStringBuilder(p2pGroupMessageBean.getCount() + "条相关聊天记录"));
                } else {
                    if (p2pGroupMessageBean.getMessage() == null) {
                        return;
                    }
                    // Same snippet and trim as the one-to-one branch. Group rows never fill in the
                    // time field.
                    String contentText1 = getSubString(getSpannableString(p2pGroupMessageBean.getMessage(), helper.getView(R.id.search_content_text)).toString());
                    helper.setText(R.id.search_content_text, getSpannableStringBuilder(contentText1));
                }

                //群聊头像
                if (p2pGroupMessageBean.getGroup() != null) {
                    MFImageHelper.setCircleCropImageView(p2pGroupMessageBean.getGroup().getAvatar(),
                            (ImageView) helper.getView(R.id.search_content_img), R.drawable.default_group);
                } else {
                    MFImageHelper.setImageView(R.drawable.default_group, (ImageView) helper.getView(R.id.search_content_img));
                }

                // The group icon is looked up from the holder again here, because this handler
                // does not receive it as a parameter.
                GroupIconSwitch groupIconSwitch = helper.getView(R.id.group_icon);
                if (p2pGroupMessageBean.getGroup() != null) {
                    groupIconSwitch.setGroupType(p2pGroupMessageBean.getGroup().getGroupType());
                }
                groupIconSwitch.requestLayout();
            }
        }
    }

    /**
     * 订阅号处理
     *
     * @param helper
     * @param item
     */
    private void dealSubscribe(BaseViewHolder helper, SearchResult item) {
        // Subscription rows show the subscription name and a logo with 6-unit rounded corners on
        // all four sides. They have no subtitle.
        if (item.getFlag().equals("订阅号")) {
            SubSearchBean subSearchBean = item.getSubSearchBean();
            if (subSearchBean == null) {
                return;
            }
            helper.setText(R.id.search_content_title, getSpannableStringBuilder(subSearchBean.subsName));
            helper.getView(R.id.search_content_text).setVisibility(View.GONE);

            ImageView imageView = helper.getView(R.id.search_content_img);
            MFImageHelper.setCustomRoundImageView(subSearchBean.logoUrl, imageView, 6, 6, 6, 6);
        }
    }

    /**
     * 群聊处理
     *
     * @param helper
     * @param item
     * @param groupIconSwitch
     */
    private void dealGroupItem(BaseViewHolder helper, SearchResult item, GroupIconSwitch groupIconSwitch) {
        // Group rows without a group object only get the default image.
        if (item.getFlag().equals("群组")) {
            if (item.getGroup() == null) {
                MFImageHelper.setImageView(R.drawable.default_group,
                        (ImageView) helper.getView(R.id.search_content_img));
            } else {
                String groupName = "";
                String groupPet = item.getGroup().getHighName();
                if (TextUtils.isEmpty(groupPet)) {
                    groupName = item.getGroup().diaplayName();
                } else {
                    groupName = groupPet;
                }
                // The title is the name followed by the member count in brackets. For example,
                // "Team" with 12 members gives "Team(12)".
                SpannableStringBuilder sb = getSpannableStringBuilder(groupName).append("(").append(String.valueOf(item.getGroup().getMemberCount())).append(")");
                helper.setText(R.id.search_content_title, sb);

                // The subtitle starts hidden and is shown only when a group member explains the
                // match.
                helper.getView(R.id.search_content_text).setVisibility(View.GONE);
                if (item.getGroupMember() != null) {
                    // A highlighted member name is shown first. Otherwise the member's phone is
                    // shown, but only when it equals the search text exactly, as in
                    // "包含:name(tel)".
                    if (!TextUtils.isEmpty(item.getGroupMember().getUserHighName())) {
                        helper.getView(R.id.search_content_text).setVisibility(View.VISIBLE);
                        String userHigh = item.getGroupMember().getUserHighName();
                        helper.setText(R.id.search_content_text, getSpannableStringBuilder("包含:" + userHigh));
                    } else {
                        if (!TextUtils.isEmpty(item.getGroupMember().getTel())) {
                            if (item.getGroupMember().getTel().equals(mFlag)) {
                                helper.getView(R.id.search_content_text).setVisibility(View.VISIBLE);
                                String name = item.getGroupMember().getDisplayName();
                                helper.setText(R.id.search_content_text, getSpannableStringBuilder("包含:" +
                                        name + "(" + item.getGroupMember().getTel() + ")"));
                            }
                        }
                    }
                }

                groupIconSwitch.setGroupType(item.getGroup().getGroupType());
                MFImageHelper.setCircleCropImageView(item.getGroup().getAvatar(),
                        (ImageView) helper.getView(R.id.search_content_img), R.drawable.default_group);
            }
        }
    }

    /**
     * 用户处理（好友，我的客户，外部联系人）
     *
     * @param helper
     * @param item
     * @param checkBox
     */
    private void dealUserItem(BaseViewHolder helper, SearchResult item, CheckBox checkBox) {
        // Covers friends, external contacts and customers. This handler is also the only one that
        // shows the selection checkbox.
        if (item.getFlag().equals("好友") || item.getFlag().equals("外部联系人") || item.getFlag().equals("我的客户")) {
            if (item.getFriend() != null) {
                String userName = "";
                String petName;
                if (TextUtils.isEmpty(item.getFriend().getUserNameHighlight())) {
                    userName = item.getFriend().getName();
                } else {
                    userName = item.getFriend().getUserNameHighlight();
                }

                if (TextUtils.isEmpty(item.getFriend().getPetNameHighlight())) {
                    petName = item.getFriend().getPetName();
                } else {
                    petName = item.getFriend().getPetNameHighlight();
                }

                SpannableStringBuilder ssb;
                if (TextUtils.isEmpty(petName)) {
                    ssb = getSpannableStringBuilder(userName);
                } else {
                    ssb = getSpannableStringBuilder(petName)
                            .append("(").append(getSpannableStringBuilder(userName)).append(")");
                }
                helper.setText(R.id.search_content_title, ssb);

                // For friends, an exact phone-number search shows the phone with a header.
                // Otherwise the subtitle is company and position joined by " | ", for example
                // "Acme | Engineer", or hidden when both are empty.
                if (item.getFlag().equals("好友")) {
                    if (StringUtils.isPhone(mFlag) && mFlag.equals(item.getFriend().getMobile())) {
                        helper.setText(R.id.search_content_text, getSpannableStringBuilder(mContext.getString(R.string.search_phone_header) + item.getFriend().getMobile()));
                    } else {
                        StringBuilder mPosition = new StringBuilder();
                        if (!TextUtils.isEmpty(item.getFriend().getComName())) {
                            mPosition.append(item.getFriend().getComName());
                        }
                        if (!TextUtils.isEmpty(item.getFriend().getPosition())) {
                            if (!TextUtils.isEmpty(item.getFriend().getComName())) {
                                mPosition.append(" | ");
                            }
                            mPosition.append(item.getFriend().getPosition());
                        }

                        if (mPosition.length() > 0) {
                            helper.getView(R.id.search_content_text).setVisibility(View.VISIBLE);
                            helper.setText(R.id.search_content_text, mPosition.toString());
                        } else {
                            helper.getView(R.id.search_content_text).setVisibility(View.GONE);
                        }
                    }
                }

                // External contacts and customers show the phone on an exact phone search, and the
                // company name otherwise.
                if (item.getFlag().equals("外部联系人") || item.getFlag().equals("企业互信") || item.getFlag().equals("我的客户")) {
                    if (StringUtils.isPhone(mFlag) && mFlag.equals(item.getFriend().getMobile())) {
                        helper.setText(R.id.search_content_text, getSpannableStringBuilder(mContext.getString(R.string.search_phone_header) + item.getFriend().getMobile()));
                    } else {
                        if (!TextUtils.isEmpty(item.getFriend().getCorpName())) {
                            helper.getView(R.id.search_content_text).setVisibility(View.VISIBLE);
                            helper.setText(R.id.search_content_text, item.getFriend().getCorpName());
                        } else {
                            helper.getView(R.id.search_content_text).setVisibility(View.GONE);
                        }
                    }
                }
                MFImageHelper.setRoundImageView(item.getFriend().getAvatar(), (ImageView) helper.getView(R.id.search_content_img), ScreenUtils.dp2px(mContext, 25), R.drawable.default_avatar_icon);
            } else {
                // A contact item without a friend object is shown as an unknown user with the
                // default avatar.
                helper.setText(R.id.search_content_title, getSpannableStringBuilder(mContext.getResources().getString(R.string.im_unknown_user)));
                MFImageHelper.setImageView(R.drawable.default_avatar_icon, (ImageView) helper.getView(R.id.search_content_img));
            }
            // Display-only selectors and a missing selector keep the checkbox hidden and skip
            // attaching the click listener.
            if (mSelector == null || mSelector.isJustShow()) {
                checkBox.setVisibility(View.GONE);
                return;
            }

            checkBox.setVisibility(View.VISIBLE);
            // Items that cannot be selected keep a disabled checkbox, and its checked state is not
            // updated.
            if (mPresenter.canSelect(item)) {
                checkBox.setEnabled(true);
                if (mPresenter.selected(item)) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            } else {
                checkBox.setEnabled(false);
            }
            // The listener checks canSelect again when clicked and uses the current adapter
            // position, so a row that moved since binding still refreshes the right item. The
            // click is also reported to the Sensors Data tracker.
            checkBox.setOnClickListener(view -> {
                if (mPresenter.canSelect(item)) {
                    checkEvent(helper.getAdapterPosition(), item);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    /**
     * Toggles selection for an item. Selecting a new item past the presenter's limit shows a toast
     * with the selector's maximum and changes nothing. Either real change redraws only that row,
     * so convert shows the new checkbox state.
     */
    public void checkEvent(int position, SearchResult item) {
        if (!mPresenter.selected(item)) {
            if (mPresenter.overLimit()) {
                ToastUtils.showToast(String.format(mContext.getResources().getString(R.string.select_over_limit), mSelector.getMaxMembers()));
                return;
            }
            mPresenter.select(item);
            notifyItemChanged(position);
        } else {
            mPresenter.removeSelect(item);
            notifyItemChanged(position);
        }
    }

    /**
     * Keeps ten characters before the first match of the search text and marks the cut with "...".
     * For example, a match at index 25 returns "..." plus the text from index 15. Matches at index
     * 10 or earlier, or no match (-1), leave the text unchanged.
     */
    private String getSubString(String source) {
        if (source.indexOf(mFlag) > 10) {
            return "..." + source.substring(source.indexOf(mFlag) - 10);
        }
        return source;
    }

    /**
     * An empty message body gives an empty snippet. Otherwise MessageUtil builds the display
     * snippet from the message's session, type, box type, body and custom data, using the target
     * view's context.
     */
    private SpannableString getSpannableString(Message message, TextView tv) {
        if (!TextUtils.isEmpty(message.getBody()))
            return SpannableString.valueOf(
                    MessageUtil.getSnippetCharSequence(tv.getContext(), message.getSessionId(), message.getMsgType(),
                            message.getBoxType(), "",
                            message.getBody(), message.getCustomerData(), tv));
        return SpannableString.valueOf("");
    }

    private SpannableStringBuilder getSpannableStringBuilder(String builder) {
        // Text containing "<pre>" is rendered through HtmlHelper, and keyword highlighting is
        // skipped. Other text gets its first match of the search text coloured #27DFB0.
        if (builder.contains("<pre>")) {
            return SpannableStringBuilder.valueOf(HtmlHelper.getHtmlText(builder));
        }
        return SpannableStringBuilder.valueOf(SearchMatcherUtil.getFirstMatchSpannable(builder, mFlag, "#27DFB0", 1));
    }
}

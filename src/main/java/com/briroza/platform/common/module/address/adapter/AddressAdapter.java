/*
 * Builds the rows of an address-book selection list in a RecyclerView. The rows are an optional
 * header, a no-network placeholder, one row per organization node, optional friend, customer and
 * trust entry rows, and a footer. Each row's position comes from the sizes of the sections before
 * it. getItemCount, getItemViewType and onBindViewHolder all rely on the same is* position checks,
 * so they must change together. updateList replaces the nodes and rebinds everything, showNoNet
 * resizes the placeholder in place, and row clicks pass the context, node and selector to the
 * router classes.
 */
package com.briroza.platform.common.module.address.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.base.route.ContactsRouter;
import com.jallaza.base.route.TempRouter;
import com.briroza.platform.common.R;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.address.data.OrgNodeInfo;
import com.briroza.platform.common.module.address.presenter.AddressPresenter;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.utils.CropTypeUtils;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.briroza.platform.framework.view.count.CountView;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.VH> {
    private final Activity mContext;

    private final List<OrgNodeInfo> orgNodes;
    /**
     * Holds TOP_TYPE only when the selector showed a header at construction, so getHeadCount is 0
     * or 1.
     */
    private final List<Integer> headerViews;

    private final Selector mSelector;
    private final AddressPresenter mPresenter;

    /**
     * Set when the header row is bound. Until then setUnreadCount has nothing to update.
     */
    private CountView mUnread;

    private static final int TOP_TYPE = 1;
    private static final int CROP_NO_NET_TYPE = 2;
    private static final int CORP_TYPE = 3;
    private static final int NEXT_TYPE = 4;
    private static final int FRIEND_TYPE = 5;
    private static final int CUSTOMER_TYPE = 6;
    private static final int EMPTY_BOTTOM = 7;
    private static final int MUTUAL_TRUST_TYPE = 8;
    /**
     * Message thrown when a position or view type matches no known row.
     */
    private static final String ILLEGALSTATE = "无效的ViewType";

    /**
     * The most recently created placeholder holder. dealNoNet works on this field rather than on
     * the holder passed to onBindViewHolder.
     */
    private VH mNoNet;
    private boolean showNoNet = false;

    /**
     * The node bound last by dealCrop. Its click handler reads this field when clicked, not when
     * bound.
     */
    private OrgNodeInfo mRootNode;

    public AddressAdapter(Activity context, Selector selector, AddressPresenter presenter) {
        mContext = context;

        orgNodes = new ArrayList<>();
        headerViews = new ArrayList<>();

        mSelector = selector;
        mPresenter = presenter;

        if (selector.isShowHeader()) {
            headerViews.add(TOP_TYPE);
        }
    }

    private int getHeadCount() {
        return headerViews.size();
    }

    private int getContact() {
        return mSelector.isShowOutsider() ? 1 : 0;
    }

    private int getCustomerCount() {
        return CommonHelper.getHasCustomer() ? 1 : 0;
    }

    /**
     * One unless the crop type is a customer type, in which case the trust row is left out.
     */
    private int getMutualTrustContact() {
        return !CropTypeUtils.isCustomerCropType() ? 1 : 0;
    }

    // The no-network row always takes one position; it is collapsed when not shown.
    private int getNoNetCount() {
        return 1;
    }

    /**
     * The incoming list is copied into the adapter's own list, so later changes to the caller's
     * list are not seen until the next call.
     */
    public void updateList(List<OrgNodeInfo> orgNodes) {
        this.orgNodes.clear();
        this.orgNodes.addAll(orgNodes);
        notifyDataSetChanged();
    }

    public void setUnreadCount(int count) {
        // Negative counts are clamped to zero before they reach the view.
        if (count <= 0) {
            count = 0;
        }
        if (mUnread != null)
            mUnread.setCount(count);
    }

    /**
     * Scans the whole list without stopping early, so the last node with item type 1 wins. Returns
     * null when there is none.
     */
    public OrgNodeInfo getCropInfo() {
        OrgNodeInfo cropInfo = null;
        for (int i = 0; i < orgNodes.size(); i++) {
            if (orgNodes.get(i).getItemType() == 1) {
                cropInfo = orgNodes.get(i);
            }
        }
        return cropInfo;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (TOP_TYPE == viewType) {
            View topView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_top, parent, false);
            return new VH(topView);
        } else if (CROP_NO_NET_TYPE == viewType) {
            View noNetView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_state_nonet, parent, false);

            // Tapping refresh on the placeholder asks the presenter to load the organization info
            // again.
            noNetView.findViewById(R.id.empty_refresh).setOnClickListener(v -> {
                mPresenter.getOrgInfo();
            });
            mNoNet = new VH(noNetView);
            return mNoNet;
        } else if (CORP_TYPE == viewType) {
            View cropView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_crop, parent, false);
            return new VH(cropView);
        } else if (NEXT_TYPE == viewType) {
            View orgNodeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_next, parent, false);
            return new VH(orgNodeView);
        } else if (FRIEND_TYPE == viewType) {
            View friendView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_friend, parent, false);
            return new VH(friendView);
        } else if (CUSTOMER_TYPE == viewType) {
            View customerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_customer, parent, false);
            return new VH(customerView);
        }else if (MUTUAL_TRUST_TYPE == viewType) {
            View trustView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_trust, parent, false);
            return new VH(trustView);
        } else if (EMPTY_BOTTOM == viewType) {
            View bottomView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_bottom, parent, false);
            return new VH(bottomView);
        }

        // Reached only for a view type that getItemViewType never returns.
        throw new IllegalStateException(ILLEGALSTATE);
    }

    @Override
    public void onBindViewHolder(AddressAdapter.VH holder, int position) {
        // Node rows use index position minus header count minus one, to skip the placeholder. With
        // a header shown, position 2 maps to orgNodes index 0.
        if (isTop(position)) {
            dealTop(holder);
        } else if (isNoNet(position)) {
            dealNoNet();
        } else if (isOrgNode(position)) {
            if (orgNodes.get(position - getHeadCount() - getNoNetCount()).getItemType() == 1){
                dealCrop(holder,position);
            }else {
                dealNext(holder, position);
            }
        } else if (isFriend(position)) {
            dealFriend(holder);
        } else if (isCustomerType(position)){
            dealCustomer(holder,position);
        } else if (isMutualTrustContact(position)){
            dealTrust(holder);
        }else if (isBottom(position)) {
            dealBottom(holder);
        }

    }

    private void dealTop(VH holder) {
        final View vh = holder.itemView;

        vh.findViewById(R.id.my_group).setOnClickListener(v -> TempRouter.toGroupList(mContext));

        vh.findViewById(R.id.my_contact_apply).setOnClickListener(v -> {
            ContactsRouter.toApplyListActivity(mContext);
        });

        // Keeps the badge so setUnreadCount can update it later without a rebind.
        mUnread = vh.findViewById(R.id.unread_count);
    }

    private void dealNoNet() {
        if (mNoNet == null) {
            return;
        }
        final View vh = mNoNet.itemView;

        RecyclerView.LayoutParams ll;

        // Shown means 227dp high and full width. Hidden means zero size and GONE, so the row takes
        // no space even though it always counts as a position.
        if (showNoNet) {
            ll = (RecyclerView.LayoutParams) vh.getLayoutParams();
            ll.height = ScreenUtils.dp2px(mContext, 227);
            ll.width = ViewGroup.LayoutParams.MATCH_PARENT;
            vh.setLayoutParams(ll);
            vh.setVisibility(View.VISIBLE);
        } else {
            vh.findViewById(R.id.empty_refresh).setOnClickListener(v -> {
                mPresenter.getOrgInfo();
            });
            ll = (RecyclerView.LayoutParams) vh.getLayoutParams();
            ll.height = 0;
            ll.width = 0;
            vh.setLayoutParams(ll);
            vh.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the change directly to the stored holder without notifying the adapter. If no
     * placeholder has been created yet, only the flag is stored, and it takes effect on the next
     * bind.
     */
    public void showNoNet(boolean bool) {
        showNoNet = bool;
        dealNoNet();
    }

    private void dealCrop(VH holder, int position) {
        final View vh = holder.itemView;

        TextView textView = vh.findViewById(R.id.tv_crop);
        // Same index math as onBindViewHolder. Storing the node in the field shares it with the
        // click lambda below.
        mRootNode = orgNodes.get(position - getHeadCount() - getNoNetCount());

        if (mRootNode != null && !TextUtils.isEmpty(mRootNode.getName())) {
            textView.setText(mRootNode.getName());
        }

        vh.findViewById(R.id.crop).setOnClickListener(v -> {
            ContactsRouter.toOrgActivity(mContext, mRootNode, mSelector, 0x65);
        });
    }

    private void dealCustomer(VH holder, int position) {
        final View vh = holder.itemView;

        // The customer row has no backing list entry, so a node with id "0" and the localized
        // customer name is built for the router. The position argument is not used.
        OrgNodeInfo orgNodeInfo = new OrgNodeInfo();
        orgNodeInfo.setId("0");
        orgNodeInfo.setName(mContext.getResources().getString(R.string.my_customer));

        vh.findViewById(R.id.my_contact).setOnClickListener(v -> {
            ContactsRouter.toCustomerSelectActivity(mContext,orgNodeInfo,mSelector,104);
        });
    }

    private void dealNext(VH holder, int position) {

        final View vh = holder.itemView;
        TextView textView = vh.findViewById(R.id.tv_next);

        OrgNodeInfo orgNodeInfo = orgNodes.get(position - getHeadCount() - getNoNetCount());
        if (orgNodeInfo != null && !TextUtils.isEmpty(orgNodeInfo.getName())) {
            textView.setText(orgNodeInfo.getName());
        }

        // The lambda captures the local node, so each row opens the node it was bound with.
        vh.findViewById(R.id.next).setOnClickListener(v -> {
            ContactsRouter.toOrgActivity(mContext, orgNodeInfo, mSelector, 0x65);
        });
    }

    /**
     * Returns false for an empty list or when no node has item type 2. Otherwise it opens the
     * first such node and returns true.
     */
    public boolean gotoFirstNext() {
        if (orgNodes == null || orgNodes.isEmpty()) {
            return false;
        }

        OrgNodeInfo firstNext = null;
        for (OrgNodeInfo nodeInfo : orgNodes) {
            if (nodeInfo.getItemType() == 2) {
                firstNext = nodeInfo;
                break;
            }
        }

        if (firstNext == null) {
            return false;
        }

        ContactsRouter.toOrgActivity(mContext, firstNext, mSelector, 0x65);
        return true;
    }

    private void dealFriend(VH holder) {
        final View vh = holder.itemView;

        // Shows the row and wires its click only when the selector allows outsiders.
        if (mSelector.isShowOutsider()) {
            vh.setVisibility(View.VISIBLE);
            vh.findViewById(R.id.my_contact).setOnClickListener(v -> {
                ContactsRouter.toFriendListActivity(mContext, 0x66, mSelector);
            });
        } else {
            vh.setVisibility(View.GONE);
        }
    }

    private void dealTrust(VH holder) {
        final View vh = holder.itemView;
        vh.findViewById(R.id.my_contact).setOnClickListener(v -> {
            ContactsRouter.toMutualTrustSelectActivity(mContext,0x67,mSelector);
        });
    }

    private void dealBottom(VH holder) {
        final View vh = holder.itemView;

        RecyclerView.LayoutParams ll;

        // The footer appears only when there is at least one node and the header is shown. It
        // formats the node count into the footer string. Otherwise it collapses to zero size like
        // the placeholder.
        if (orgNodes.size() > 0 && mSelector.isShowHeader()) {
            TextView tvBottom = vh.findViewById(R.id.address_bottom);
            tvBottom.setText(String.format(mContext.getString(R.string.address_friend_count), orgNodes.size()));
            ll = (RecyclerView.LayoutParams) vh.getLayoutParams();
            ll.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ll.width = ViewGroup.LayoutParams.MATCH_PARENT;
            vh.setLayoutParams(ll);
            vh.setVisibility(View.VISIBLE);
        } else {
            ll = (RecyclerView.LayoutParams) vh.getLayoutParams();
            ll.height = 0;
            ll.width = 0;
            vh.setLayoutParams(ll);
            vh.setVisibility(View.GONE);
        }
    }

    private boolean isTop(int pos) {
        if (!mSelector.isShowHeader()) {
            return false;
        }
        return pos == 0;
    }

    /**
     * Without a header the placeholder sits at position 0. With a header it sits right after it,
     * at position 1.
     */
    private boolean isNoNet(int pos) {
        if (!mSelector.isShowHeader()) {
            return pos == 0;
        }
        return pos == getHeadCount();
    }

    /**
     * Strictly greater than the header count, because that position belongs to the placeholder.
     * The range covers exactly orgNodes.size() positions.
     */
    private boolean isOrgNode(int pos) {
        return pos > getHeadCount() && pos < orgNodes.size() + getHeadCount() + getNoNetCount();
    }

    /**
     * Each optional row after the nodes adds its own 0-or-1 count to the offset. Because of that,
     * a row shifts up when an earlier one is absent.
     */
    private boolean isFriend(int pos) {
        return pos == orgNodes.size() + getHeadCount() + getNoNetCount() && mSelector.isShowOutsider();
    }

    private boolean isCustomerType(int pos) {
        return pos == orgNodes.size() + getHeadCount() + getNoNetCount() + getContact() && CommonHelper.getHasCustomer();
    }

    private boolean isMutualTrustContact(int pos) { return getMutualTrustContact() == 1 && pos == orgNodes.size() + getHeadCount() + getNoNetCount() + getContact() + getCustomerCount();}

    private boolean isBottom(int pos) {
        return pos == orgNodes.size() + getHeadCount() + getNoNetCount() + getContact() + getCustomerCount() + getMutualTrustContact();
    }

    @Override
    public int getItemCount() {
        // The trailing 1 is the footer, which always takes a position. Example: header shown, 3
        // nodes, outsiders shown, customers present, and a non-customer crop type give 9
        // positions. These are 0 top, 1 placeholder, 2–4 nodes, 5 friend, 6 customer, 7 trust and
        // 8 bottom.
        return orgNodes.size() + getHeadCount() + getNoNetCount() + getContact() + getCustomerCount() + getMutualTrustContact() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Each check matches a different position, so checking customer last here still gives the
        // same result as the order used in onBindViewHolder.
        if (isTop(position)) {
            return TOP_TYPE;
        } else if (isNoNet(position)) {
            return CROP_NO_NET_TYPE;
        } else if (isOrgNode(position)) {
            // Item type 1 selects the crop layout, and every other item type uses the next-level
            // layout.
            int itemType = orgNodes.get(position - getHeadCount() - getNoNetCount()).getItemType();

            if (itemType == 1){
                return CORP_TYPE;
            }else {
                return NEXT_TYPE;
            }
        } else if (isFriend(position)) {
            return FRIEND_TYPE;
        }else if (isMutualTrustContact(position)){
            return MUTUAL_TRUST_TYPE;
        }else if (isBottom(position)) {
            return EMPTY_BOTTOM;
        }else if (isCustomerType(position)){
            return CUSTOMER_TYPE;
        }

        throw new IllegalStateException(ILLEGALSTATE);
    }

    /**
     * A plain holder, since each bind method looks up its child views directly on itemView.
     */
    class VH extends RecyclerView.ViewHolder {

        VH(View itemView) {
            super(itemView);
        }
    }
}

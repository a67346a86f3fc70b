/*
 * Backs the member-selector RecyclerView, whose rows come from four lists in order: optional
 * header rows, the frequent-contacts group (mAttentions), the company tree (mCompany) and the
 * organisation tree (mOrg). The first entry of each of the last three lists is drawn as a
 * data-source row. Later entries are either tree nodes (no employee id) or users. Every position
 * lookup subtracts the sizes of the lists before it, so the list edits and notify calls in the
 * click listeners must agree. Clicks go through AspectHookManager via closures, and the checked
 * state of user rows is read from and written to the presenter.
 */
package com.briroza.platform.common.module.selector.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.base.route.TempRouter;
import com.briroza.platform.common.R;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.module.selector.presenter.SelectPresenter;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.view.tree.Node;
import com.briroza.platform.framework.view.tree.ViewHeightBasedOnChildren;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class SelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType and inflated by onCreateViewHolder. All data-source
     * rows share one type, and displayDataResource tells them apart by position.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_DATA_SOURCE = 1;
    private static final int TYPE_USER = 2;
    private static final int TYPE_TREE = 3;
    private static final int TYPE_TREE_FIRST = 4;
    /**
     * Built once in the static initializer. The click lambdas in displayUser and displayHeader
     * pair them with each click's arguments.
     */
    private static JoinPoint.StaticPart userJoinPoint = null;
    private static JoinPoint.StaticPart headerJoinPoint = null;
    SelectPresenter mPresenter;
    /**
     * Each pair holds a string resource for the title and a drawable for the icon. The list stays
     * empty unless the selector asks for headers.
     */
    List<Pair<Integer, Integer>> mHeader;
    /**
     * Index 0 is read as the frequent-contacts group node. Its children follow it while it is
     * expanded.
     */
    List<Node> mAttentions = new ArrayList<>();
    /**
     * Empty until refreshCompany adds the company node. Expanded descendants follow that node.
     */
    List<Node> mCompany = new ArrayList<>();
    /**
     * The constructor's entry at index 0 keeps this list non-empty, so the organisation row is
     * always counted in getItemCount.
     */
    List<Node> mOrg = new ArrayList<>();
    Selector mSelector;
    private static final String PARENT_ROOT = "-1";

    static {
        initJoinPoints();
    }

    // Join point descriptors for the click lambdas routed through the aspect hook.
    private static void initJoinPoints() {
        Factory factory = new Factory("SelectAdapter.java", SelectAdapter.class);
        // The parameter order listed here follows the args array built in displayUser, and
        // headerJoinPoint below follows displayHeader.
        userJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$displayUser$1",
                "com.briroza.platform.common.module.selector.activity.SelectAdapter",
                "com.briroza.platform.framework.view.tree.Node:android.content.Context:androidx.recyclerview.widget.RecyclerView$ViewHolder:android.view.View",
                "node:context:viewHolder:v", "", "void"), 0);
        headerJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$displayHeader$0",
                "com.briroza.platform.common.module.selector.activity.SelectAdapter", "int:android.view.View",
                "position:v", "", "void"), 0);
    }

    public SelectAdapter(SelectPresenter presenter, Selector selector) {
        // Placeholder node backing the organisation data-source row.
        mOrg.add(new Node());
        mPresenter = presenter;
        mSelector = selector;
        mHeader = new ArrayList<>();
        // At most two header rows exist, and onHeaderClick navigates only for the first.
        if (selector.isShowHeader()) {
            mHeader.add(new Pair<Integer, Integer>(R.string.item_group, R.drawable.group_default));
            mHeader.add(new Pair<Integer, Integer>(R.string.item_subscription, R.drawable.subscription_icon));
        }
    }

    public void refreshCompany(Node node) {
        // Only the first call adds a node; later calls are ignored even with a different node.
        // Example: with two headers and one attentions entry, the row is inserted at position 3.
        if (mCompany.size() == 0) {
            mCompany.add(node);
            notifyItemInserted(mHeader.size() + mAttentions.size());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            View view = inflater.inflate(R.layout.item_select_header, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == TYPE_DATA_SOURCE) {
            View view = inflater.inflate(R.layout.item_select_data_source, parent, false);
            return new DataSourceViewHolder(view);
        } else if(viewType == TYPE_USER){
            View view = inflater.inflate(R.layout.item_select_user, parent, false);
            return new UserViewHolder(view);
        }else if (viewType == TYPE_TREE) {
            View view = inflater.inflate(R.layout.item_select_tree_level, parent, false);
            return new TreeLevelViewHolder(view);
        }else if (viewType == TYPE_TREE_FIRST) {
            View view = inflater.inflate(R.layout.item_select_tree_first_level, parent, false);
            return new TreeFirstLevelViewHolder(view);
        }
        throw new IllegalStateException("错误的类型");
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Order matters. isAttentionUser also accepts position header + attentions, which is the
        // company or organisation row, so the data-source check must come first. The organisation
        // checks index mOrg without a lower bound, so they must come after every earlier range.
        if (isHeader(position)) {
            displayHeader(holder, position);
        } else if (isDataSource(position)) {
            displayDataResource(holder, position);
        } else if (isAttentionUser(position)) {
            displayUser(holder, getAttentionUser(position));
        } else if (isCompanyTreeNode(position)) {
            displayTreeLevel(holder,  getCompanyTreeNode(position));
        } else if (isCompanyUser(position)) {
            displayUser(holder, getCompanyUser(position));
        }else if (isOrgTreeNode(position)) {
            displayTreeLevel(holder,  getOrgNode(position));
        }  else if (isOrgFirstTreeNode(position)) {
            displayTreeFirstLevel(holder,  getOrgNode(position));
        }else if (isOrgUser(position)) {
            displayUser(holder, getOrgNode(position));
        } else {
            throw new IllegalStateException("错误的类型");
        }
    }

    /**
     * Example: with two headers and one attentions entry, position 4 reads mCompany index 1.
     * getCompanyUser uses the same index math.
     */
    private Node getCompanyTreeNode(int position) {
        return mCompany.get(position - mHeader.size() - mAttentions.size());
    }

    private Node getCompanyUser(int position) {
        return mCompany.get(position - mHeader.size() - mAttentions.size());
    }

    /**
     * Example: with two headers, one attentions entry and one company entry, position 6 reads mOrg
     * index 2.
     */
    private Node getOrgNode(int position) {
        return mOrg.get(position - mHeader.size() - mAttentions.size() - mCompany.size());
    }

    private void displayHeader(RecyclerView.ViewHolder holder, int position) {
        HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
        Pair<Integer, Integer> header = mHeader.get(position);
        int title = header.first;
        int icon = header.second;
        viewHolder.title.setText(title);
        viewHolder.icon.setImageResource(icon);
        viewHolder.itemView.setOnClickListener(v -> {
            try {
                // The argument order of position, view and join point must match the indices
                // HeaderClickClosure unpacks.
                JoinPoint point = Factory.makeJP(headerJoinPoint, null, null, Conversions.intObject(position), v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] args = {Conversions.intObject(position), v, point};
                manager.onLambdaClickLitener(new SelectAdapter$HeaderClickClosure(args).linkClosureAndJoinPoint(65536));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
    }

    static final void onHeaderClick(int position, View v, JoinPoint point) {
        // Only the first header row navigates. A tap on any other header row is only tracked.
        if (position == 0) {
            TempRouter.toGroupList(v.getContext());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void displayDataResource(RecyclerView.ViewHolder holder, int position) {
        DataSourceViewHolder viewHolder = (DataSourceViewHolder) holder;
        // Each bind sets these views visible again, whatever state a recycled holder carried.
        viewHolder.vDiver.setVisibility(View.VISIBLE);
        viewHolder.title.setVisibility(View.VISIBLE);
        viewHolder.icon.setVisibility(View.VISIBLE);
        viewHolder.itemView.setVisibility(View.VISIBLE);
        // The frequent-contacts row is always at mHeader.size(). The company row is matched only
        // when mCompany is non-empty, and every other data-source row is the organisation row.
        if (position == mHeader.size()) {
            displayAttention(viewHolder);
        } else if (mCompany.size() != 0 && position == (mHeader.size() + mAttentions.size())) {
            displayCompany(viewHolder, position);
        } else {
            displayOrg(viewHolder, position);
        }

    }

    private void displayAttention(DataSourceViewHolder holder) {
        Context context = holder.itemView.getContext();
        holder.vDiver.setVisibility(View.VISIBLE);
        holder.title.setText(context.getString(R.string.contact_title_default));
        holder.icon.setImageResource(R.drawable.frequent_contacts);
        holder.arrow.setImageResource(R.drawable.left_arrow);
        // A new listener is created on each bind, so it always refers to the holder just bound.
        holder.itemView.setOnClickListener(new SelectAdapter$FrequentContactsClickListener(this, holder));
    }

    private void displayCompany(DataSourceViewHolder holder, int position) {
        // For the company row, position equals the headers plus attentions count, so this reads
        // mCompany index 0.
        Node node = mCompany.get(position - mHeader.size() - mAttentions.size());
        holder.vDiver.setVisibility(View.VISIBLE);
        holder.title.setText(node.getObjname());
        holder.icon.setImageResource(R.drawable.contact_com);
        holder.itemView.setOnClickListener(new SelectAdapter$CompanyClickListener(this, node, holder));
    }

    private void displayOrg(DataSourceViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        holder.vDiver.setVisibility(View.VISIBLE);
        // For the organisation row this resolves to mOrg index 0, the entry added by the
        // constructor.
        Node node = mOrg.get(position - mHeader.size() - mAttentions.size() - mCompany.size());
        holder.title.setText(context.getString(R.string.select_org));
        holder.icon.setImageResource(R.drawable.select_org);
        holder.itemView.setOnClickListener(new SelectAdapter$OrgClickListener(this, node, holder));
    }

    private void displayTreeLevel(RecyclerView.ViewHolder holder, Node node) {
        TreeLevelViewHolder viewHolder = (TreeLevelViewHolder) holder;
        viewHolder.title.setText(node.getObjname());
        Context context = holder.itemView.getContext();
        // The indent is the node level times dip2px of 20f, plus dip2px of 26f. A level-2 node
        // therefore gets two 20f steps on top of the 26f base.
        holder.itemView.setPadding(node.getLevel() * new ViewHeightBasedOnChildren(context).dip2px(context, 20f)
                + new ViewHeightBasedOnChildren(context).dip2px(context, 26f), 0, 0, 0);
        viewHolder.state.setVisibility(View.GONE);
        // The arrow follows the expand flag, which the listeners flip before calling
        // notifyItemChanged.
        if (node.isExpand()) {
            viewHolder.leftIcon.setImageResource(R.drawable.down_icon);
        } else {
            viewHolder.leftIcon.setImageResource(R.drawable.left_arrow);
        }
        holder.itemView.setOnClickListener(new SelectAdapter$TreeLevelClickListener(this, holder, node));
    }
    private void displayTreeFirstLevel(RecyclerView.ViewHolder holder, Node node) {
        TreeFirstLevelViewHolder viewHolder = (TreeFirstLevelViewHolder) holder;
        viewHolder.title.setText(node.getObjname());
        Context context = holder.itemView.getContext();
        holder.itemView.setPadding(node.getLevel() * new ViewHeightBasedOnChildren(context).dip2px(context, 20f)
                + new ViewHeightBasedOnChildren(context).dip2px(context, 26f), 0, 0, 0);
            if (node.isExpand()) {
                viewHolder.rightIcon.setImageResource(R.drawable.down_icon);
            } else {
                viewHolder.rightIcon.setImageResource(R.drawable.left_arrow);
            }
        holder.itemView.setOnClickListener(new SelectAdapter$TreeFirstLevelClickListener(this, holder, node));
    }
    // Collects all descendants of the node, breadth first.
    final List<Node> getTreeNodes(Node node) {
        // Example: children A and B, where A has child A1, give [A, B, A1]. A null or empty child
        // list gives an empty result. Collapse callers remove these entries by value and use the
        // count as the number of rows below the node.
        List<Node> result = new ArrayList<>();
        List<Node> queue = new ArrayList<>();
        if (node.getChildren() != null && node.getChildren().size() > 0) {
            queue.addAll(node.getChildren());
            while (queue.size() > 0) {
                Node item = queue.get(0);
                result.add(item);
                // remove(Object) drops the first equal entry, which is the head read just above.
                queue.remove(item);
                if (item.getChildren() != null && item.getChildren().size() > 0) {
                    queue.addAll(item.getChildren());
                }
            }
        }
        return result;
    }


    private void displayUser(RecyclerView.ViewHolder holder, Node node) {
        UserViewHolder viewHolder = (UserViewHolder) holder;
        // In show-only mode the checkbox is hidden, and onUserClick ignores taps.
        if (mSelector.isJustShow()) {
            viewHolder.state.setVisibility(View.GONE);
        } else {
            viewHolder.state.setVisibility(View.VISIBLE);
        }
        viewHolder.content.setVisibility(View.GONE);
        viewHolder.title.setText(PetNameUtils.showName(node.getPetName(), node.getDisplayName()));
        Context context = holder.itemView.getContext();
        viewHolder.state.setEnabled(true);
        holder.itemView.setPadding(node.getLevel() * new ViewHeightBasedOnChildren(context).dip2px(context, 20f)
                + new ViewHeightBasedOnChildren(context).dip2px(context, 26f), 0, 0, 0);
        // The checked flag is rewritten from the presenter's selection on every bind, so recycled
        // or refreshed rows show the current selection.
        if (canSelect(node)) {
            viewHolder.state.setEnabled(true);
            if (mPresenter.selected(node)) {
                node.setChecked(1);
            } else {
                node.setChecked(0);
            }
            if (node.getChecked() == 0) {
                viewHolder.state.setChecked(false);
            } else if (node.getChecked() == 1) {
                viewHolder.state.setChecked(true);
            } else {
                viewHolder.state.setEnabled(false);
            }
        } else {
            viewHolder.state.setEnabled(false);
        }

        MFImageHelper.setCircleCropImageView(node.getAvatar(), viewHolder.avatar, R.drawable.default_avatar_icon);
        holder.itemView.setOnClickListener(v -> {
            try {
                // The argument order of adapter, node, context, holder, view and join point must
                // match the indices UserClickClosure unpacks.
                JoinPoint point = Factory.makeJP(userJoinPoint, this, this, new Object[]{node, context, holder, v});
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] args = {this, node, context, holder, v, point};
                manager.onLambdaClickLitener(new SelectAdapter$UserClickClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
    }

    /**
     * Static entry that UserClickClosure calls. It runs the selection logic first and then records
     * the click.
     */
    static final void onUserRowClick(SelectAdapter adapter, Node node, Context context,
            RecyclerView.ViewHolder holder, View v, JoinPoint point) {
        adapter.onUserClick(node, context, holder);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onUserClick(Node node,Context context, RecyclerView.ViewHolder holder) {
        if (mSelector.isJustShow()) {
            return;
        }
        if (!canSelect(node)) {
            return;
        }
        // Selecting checks overLimit first and, if the limit is reached, shows the selector's
        // member limit in a toast instead. Unselecting has no limit check.
        if (node.getChecked() == 0) {
            if (mPresenter.overLimit()) {
                ToastUtils.showToast(String.format(context.getString(R.string.select_over_limit), mSelector.getMaxMembers()));
                return;
            }
            node.setChecked(1);
            mPresenter.select(node);
            // Rebinding the row makes displayUser read the new selection back from the presenter.
            notifyItemChanged(holder.getAdapterPosition());
        } else if (node.getChecked() == 1) {
            node.setChecked(0);
            mPresenter.removeSelect(node);
            notifyItemChanged(holder.getAdapterPosition());
        }
    }

    /**
     * Both the presenter and the selector must allow it. The current user, matched by employee id
     * through isMe, is selectable only when isCanSelectMe is set.
     */
    private boolean canSelect(Node node) {
        if (mPresenter.canSelect(node)) {
            return canSelectMe(node);
        }
        return false;
    }

    private boolean canSelectMe(Node node) {
        if (mPresenter.isMe(node.getEmpId())) {
            return mSelector.isCanSelectMe();
        }
        return true;
    }

    @Override
    public int getItemCount() {
        // Example: two headers, one attentions entry, one company entry and the organisation entry
        // give 5 rows. The headers are rows 0 and 1, frequent contacts is row 2, company is row 3
        // and organisation is row 4.
        return mHeader.size() + mAttentions.size() + mCompany.size() + mOrg.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The checks select the same case onBindViewHolder does for each position, so the holder
        // created for that type is the one its display method casts to.
        if (isHeader(position)) {
            return TYPE_HEADER;
        } else if (isDataSource(position)) {
            return TYPE_DATA_SOURCE;
        } else if (isAttentionUser(position) || isCompanyUser(position)) {
            return TYPE_USER;
        }  else if (isCompanyTreeNode(position)) {
            return TYPE_TREE;
        }else if ( isOrgTreeNode(position)) {
            return TYPE_TREE;
        }else if (isOrgFirstTreeNode(position)) {
            return TYPE_TREE_FIRST;
        }else if (isOrgUser(position)) {
            return TYPE_USER;
        } else {
            throw new IllegalStateException("错误的类型");
        }
    }

    private boolean isHeader(int position) {
        return position < mHeader.size();
    }

    private boolean isDataSource(int position) {
        // Example: with two headers, one attentions entry and one company entry, rows 2, 3 and 4
        // are the frequent-contacts, company and organisation rows. With mCompany empty, row 3 is
        // the organisation row.
        return (position == mHeader.size()
                || position == (mHeader.size() + mAttentions.size()) && mCompany.size() != 0
                || position == (mHeader.size() + mAttentions.size() + mCompany.size()));
    }

    private boolean isAttentionUser(int position) {
        // The upper bound includes header + attentions, which is the next data-source row, so
        // callers test isDataSource first.
        return position > mHeader.size() && position <= (mHeader.size() + mAttentions.size());
    }

    private Node getAttentionUser(int position) {
        return mAttentions.get(position - mHeader.size());
    }

    private boolean isCompanyUser(int position) {
        if (mCompany.size() > 0 && position < (mHeader.size() + mAttentions.size() + mCompany.size())) {
            // A non-empty employee id marks a user, and an entry without one is a tree node. No
            // lower bound is checked, so earlier branches must already have excluded the header
            // and attentions rows.
            return !TextUtils.isEmpty(mCompany.get(position - mAttentions.size() - mHeader.size()).getEmpId());
        }
        return false;
    }

    /**
     * This is package visible because SelectAdapter$TreeLevelClickListener uses it to pick which
     * list to edit.
     */
    final boolean isCompanyTreeNode(int position) {
        if (mCompany.size() > 0 && position < (mHeader.size() + mAttentions.size() + mCompany.size())) {
            return TextUtils.isEmpty(mCompany.get(position - mAttentions.size() - mHeader.size()).getEmpId());
        }
        return false;
    }

    private boolean isOrgUser(int position) {

        // The index is not bounds-checked. Callers reach this only after every earlier range has
        // failed.
        if (mOrg.size() > 0) {
            return !TextUtils.isEmpty(mOrg.get(position  - mHeader.size() - mAttentions.size() - mCompany.size()).getEmpId());
        }
        return false;
    }

    private boolean isOrgTreeNode(int position) {

        if (mOrg.size() > 0) {
            Node node = mOrg.get(position  - mHeader.size() - mAttentions.size() - mCompany.size());
            // Level-1 rows use the first-level layout and listener, and deeper tree rows use the
            // tree-level ones.
            return TextUtils.isEmpty(node.getEmpId()) && node.getLevel() != 1;
        }
        return false;
    }
    private boolean isOrgFirstTreeNode(int position) {
        if (mOrg.size() > 0) {
            Node node = mOrg.get(position  - mHeader.size() - mAttentions.size() - mCompany.size());
            return TextUtils.isEmpty(node.getEmpId()) && node.getLevel() == 1;
        }
        return false;
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable passes through unchanged. The
        // RuntimeException return type only lets callers write throw rethrow(...); it never
        // returns.
        throw (T) thrown;
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        View vTop;
        View vBottom;

        public HeaderViewHolder(View vItem) {
            super(vItem);
            icon = vItem.findViewById(R.id.icon);
            title = vItem.findViewById(R.id.title);
            vTop = vItem.findViewById(R.id.v_top);
            vBottom = vItem.findViewById(R.id.v_bottom);
        }
    }

    /**
     * This is package visible because the data-source listeners (frequent contacts, company and
     * organisation) hold it and change its arrow.
     */
    static class DataSourceViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        ImageView arrow;
        TextView title;
        View vDiver;

        public DataSourceViewHolder(View vItem) {
            super(vItem);
            icon = vItem.findViewById(R.id.icon);
            arrow = vItem.findViewById(R.id.arrow);
            title = vItem.findViewById(R.id.title);
            vDiver = vItem.findViewById(R.id.v_diver);
        }
    }

    /**
     * The state checkbox is hidden in show-only mode and disabled when the node cannot be
     * selected.
     */
    private static class UserViewHolder extends RecyclerView.ViewHolder {
        CheckBox state;
        ImageView avatar;
        TextView title;
        TextView content;

        public UserViewHolder(View vItem) {
            super(vItem);
            state = vItem.findViewById(R.id.state);
            avatar = vItem.findViewById(R.id.avatar);
            title = vItem.findViewById(R.id.title);
            content = vItem.findViewById(R.id.content);
        }
    }

    /**
     * displayTreeLevel always hides state, so tree rows show only the title and the expand icon.
     */
    private static class TreeLevelViewHolder extends RecyclerView.ViewHolder {
        CheckBox state;
        ImageView leftIcon;
        TextView title;

        public TreeLevelViewHolder(View vItem) {
            super(vItem);
            state = vItem.findViewById(R.id.state);
            title = vItem.findViewById(R.id.title);
            leftIcon = vItem.findViewById(R.id.left_icon);
        }
    }

    private static class TreeFirstLevelViewHolder extends RecyclerView.ViewHolder {
        ImageView rightIcon;
        TextView title;

        public TreeFirstLevelViewHolder(View vItem) {
            super(vItem);
            title = vItem.findViewById(R.id.title);
            rightIcon = vItem.findViewById(R.id.right_icon);
        }
    }

}

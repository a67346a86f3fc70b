/*
 * Feeds a RecyclerView with a header row, one row per friend request in mOutsiderList, and an
 * optional footer view. Adapter positions are shifted by one for the header, and getItemViewType,
 * onCreateViewHolder and onBindViewHolder all rely on the same isTop, isItem and isFooter split.
 * Binding fills a request row from whichever side of the request is not the logged-in user, then
 * wires the click listeners. Each click goes to AspectHookManager with a closure, which later
 * calls the static onAcceptClick or onApplyItemClick to reach the presenter or the user detail
 * screen.
 */
package com.peldetor.contacts.selector.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.common.R;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.relationship.activity.UserDetailManager;
import com.briroza.platform.common.module.relationship.entity.ApplyBean;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.contacts.selector.presenter.ApplyListPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ApplyListAdapter extends RecyclerView.Adapter<ApplyListAdapter.VH> {
    private static final String ILLEGAL_STATE = "无效的ViewType";
    private static final int ITEM_VIEW_TOP = 0;
    private static final int ITEM_VIEW_ITEM = 1;
    private static final int ITEM_VIEW_FOOTER = 2;
    private static final int MENU_ITEM_DELETE_CONTACT = 0;
    /**
     * Both parts are built once, in the static initializer, and describe the click methods for the
     * join points passed to the closures.
     */
    private static JoinPoint.StaticPart itemClickPart = null;
    private static JoinPoint.StaticPart acceptClickPart = null;
    /**
     * Requests in display order, where adapter position p shows index p - 1; getData returns this
     * same list, not a copy.
     */
    private List<ApplyBean.ListBean> mOutsiderList;
    /**
     * Null means getItemCount counts no footer row.
     */
    private View mFooterView;
    private Context mContext;
    private ApplyListPresenter mPresenter;

    static {
        initStaticParts();
    }

    // Join point descriptions used by the click aspect
    private static void initStaticParts() {
        Factory factory = new Factory("ApplyListAdapter.java", ApplyListAdapter.class);
        itemClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$dealApplyItem$1",
                        "com.peldetor.contacts.selector.adapter.ApplyListAdapter", "java.lang.String:android.view.View",
                        "userId:v", "", "void"), 0);
        acceptClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$dealApplyItem$0",
                        "com.peldetor.contacts.selector.adapter.ApplyListAdapter",
                        "com.briroza.platform.common.module.relationship.entity.ApplyBean$ListBean:android.view.View", "friend:v",
                        "", "void"), 0);
    }

    public ApplyListAdapter(Context context, ApplyListPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
        mOutsiderList = new ArrayList<>();
    }

    /**
     * Replaces every row but keeps this adapter's own list instance; a null argument makes addAll
     * throw after the list was already cleared.
     */
    public void setData(List<ApplyBean.ListBean> applyList) {
        mOutsiderList.clear();
        mOutsiderList.addAll(applyList);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows and refreshes the whole list rather than an inserted range.
     */
    public void addData(List<ApplyBean.ListBean> applyList) {
        mOutsiderList.addAll(applyList);
        notifyDataSetChanged();
    }

    public List<ApplyBean.ListBean> getData() {
        return mOutsiderList;
    }

    /**
     * The footer becomes the row after the last request, and its view type can only be created
     * while this view is set.
     */
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        notifyDataSetChanged();
    }

    public void removeFooterView() {
        mFooterView = null;
        notifyDataSetChanged();
    }

    public View getFooterView() {
        return mFooterView;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer reuses the one view given to setFooterView instead of inflating; if a footer
        // type is asked for while the footer is null, the code falls through and throws.
        if (viewType == ITEM_VIEW_TOP) {
            View view =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.apply_header, parent, false);
            return new VH(view);
        } else if (ITEM_VIEW_ITEM == viewType) {
            View view =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.apply_item, parent, false);
            return new VH(view);
        } else if (mFooterView != null && ITEM_VIEW_FOOTER == viewType) {
            return new VH(mFooterView);
        }
        throw new IllegalStateException(ILLEGAL_STATE);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Header and footer rows need no binding; only request rows are filled.
        if (isItem(position)) {
            dealApplyItem(holder, position);
        }
    }

    private void dealApplyItem(VH holder, int position) {
        View itemView = holder.itemView;
        ImageView iv = itemView.findViewById(R.id.apply_icon);
        TextView applyName = itemView.findViewById(R.id.apply_name);
        TextView applyCrop = itemView.findViewById(R.id.apply_crop);
        TextView extraV = itemView.findViewById(R.id.apply_explain);
        TextView addedV = itemView.findViewById(R.id.apply_state);
        TextView acceptV = itemView.findViewById(R.id.apply_accept);

        // Position 0 is the header, so adapter position 1 reads list index 0.
        ApplyBean.ListBean user = mOutsiderList.get(position - 1);

        extraV.setText(user.getReqDesc());

        int reqAck = user.getReqAck();
        String userId;

        // TextUtils.equals treats two nulls as equal, so a request whose sender id and login id
        // are both null is shown as sent by the current user.
        if (!TextUtils.equals(CommonHelper.getLoginConfig().getmUserInfo().getId(), user.getFromUserId())) {
            // Request received from someone else: show the sender and allow accepting it
            MFImageHelper.setCircleCropImageView(user.getFromUserAvatar(), iv, R.drawable.default_avatar_icon);
            // A non-null pet name wins even when it is empty.
            applyName.setText(user.getFromPetName() != null ? user.getFromPetName() : user.getFromUserName());
            // Corp type 0 shows the company name; any other value shows the personal tip string.
            applyCrop.setText(user.getFromUserCorpType() == 0 ? user.getFromUserCorpName() : mContext.getString(R.string.contacts_detail_personal_tip));
            userId = user.getFromUserId();
            // Only 0 and 1 are handled; any other value leaves the status and accept views as this
            // recycled holder last set them.
            switch (reqAck) {
                case 0:
                    // Despite its name, hideState hides the status text and shows the accept
                    // button.
                    hideState(addedV, acceptV);
                    acceptV.setText(R.string.apply_history_accept);
                    acceptV.setOnClickListener(v -> {
                        try {
                            // The click goes through the aspect manager, which gets a closure that
                            // runs onAcceptClick with this adapter, the request and the
                            // view.
                            JoinPoint joinPoint = Factory.makeJP(acceptClickPart, this, this, user, v);
                            AspectHookManager manager = AspectHookManager.aspectOf();
                            // The order must match the casts in AcceptClickClosure.run: adapter,
                            // request, view, join point.
                            Object[] args = {this, user, v, joinPoint};
                            manager.onLambdaClickLitener(new AcceptClickClosure(args).linkClosureAndJoinPoint(69648));
                        } catch (Throwable throwable) {
                            // rethrow lets a checked throwable from the aspect call leave the
                            // lambda without being wrapped.
                            throw rethrow(throwable);
                        }
                    });
                    break;
                case 1:
                    showState(addedV, acceptV);
                    addedV.setText(R.string.apply_history_added);
                    break;
            }
        } else {
            // Request sent by the current user: show the receiver
            MFImageHelper.setCircleCropImageView(user.getToUserAvatar(), iv, R.drawable.default_avatar_icon);
            applyName.setText(user.getToPetName() != null ? user.getToPetName() : user.getToUserName());
            applyCrop.setText(user.getToUserCorpType() == 0 ? user.getToUserCorpName() : mContext.getString(R.string.contacts_detail_personal_tip));
            // The id of the other party, whichever side sent the request, is what the row click
            // opens.
            userId = user.getToUserId();
            switch (reqAck) {
                case 0:
                    showState(addedV, acceptV);
                    addedV.setText(R.string.apply_history_wait);
                    break;
                case 1:
                    showState(addedV, acceptV);
                    addedV.setText(R.string.apply_history_added);
                    break;
            }
        }

        // The lambda needs an effectively final variable, and userId is assigned in two branches,
        // so it is copied here.
        String finalUserId = userId;
        itemView.setOnClickListener(v -> {
            try {
                JoinPoint joinPoint = Factory.makeJP(itemClickPart, this, this, finalUserId, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] args = {this, finalUserId, v, joinPoint};
                // The order must match the casts in ApplyItemClickClosure.run: adapter, user id,
                // view, join point.
                manager.onLambdaClickLitener(new ApplyItemClickClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
    }

    /**
     * Called when the aspect proceeds with the accept closure; it accepts by the sender's id, then
     * reports the click to Sensors Data auto-tracking. joinPoint is not read.
     */
    static final void onAcceptClick(ApplyListAdapter adapter, ApplyBean.ListBean user, View view,
            JoinPoint joinPoint) {
        adapter.mPresenter.acceptApply(user.getFromUserId());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Opens the detail screen for the other party's id, then reports the click to tracking.
     */
    static final void onApplyItemClick(ApplyListAdapter adapter, String userId, View view,
            JoinPoint joinPoint) {
        UserDetailManager.start(adapter.mContext, userId);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Shows the status text and hides the accept button; hideState does the reverse.
     */
    private void showState(TextView addedV, TextView acceptV) {
        addedV.setVisibility(View.VISIBLE);
        acceptV.setVisibility(View.GONE);
    }

    private void hideState(TextView addedV, TextView acceptV) {
        addedV.setVisibility(View.GONE);
        acceptV.setVisibility(View.VISIBLE);
    }

    /**
     * Worked example: with 3 requests, positions 1 to 3 are items; 0 is the header and 4 is past
     * the list.
     */
    private boolean isItem(int position) {
        return position > 0 && position <= mOutsiderList.size();
    }

    /**
     * Any position after the last request counts as footer, but getItemCount only reaches it when
     * mFooterView is set.
     */
    private boolean isFooter(int position) {
        return position > mOutsiderList.size();
    }

    @Override
    public int getItemCount() {
        // Header plus requests plus an optional footer: 3 requests with a footer give 1 + 3 + 1 =
        // 5.
        return 1 + mOutsiderList.size() + (mFooterView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order, so position 0 is always the header even when the list is empty.
        if (isTop(position)) {
            return ITEM_VIEW_TOP;
        } else if (isItem(position)) {
            return ITEM_VIEW_ITEM;
        } else if (isFooter(position)) {
            return ITEM_VIEW_FOOTER;
        }
        throw new IllegalStateException(ILLEGAL_STATE);
    }

    private boolean isTop(int position) {
        return position == 0;
    }

    /**
     * Adds the header offset to a list index, for example index 2 becomes adapter position 3.
     */
    public int getPosition(int position) {
        return position + 1;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown unchanged with no checked
        // declaration; the return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    /**
     * A plain holder; dealApplyItem looks up the row's views on every bind.
     */
    class VH extends RecyclerView.ViewHolder {

        VH(View itemView) {
            super(itemView);
        }
    }
}

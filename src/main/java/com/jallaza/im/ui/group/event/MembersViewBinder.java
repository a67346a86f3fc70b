/*
 * Binds an EventMembers item into a row of round, square avatars and a member-count label for a
 * multitype RecyclerView list. onBindViewHolder rebuilds the avatar row on every bind. Both the
 * overflow avatar and the count label send their clicks through AspectHookManager. Each click
 * carries a join point built from the static parts that initJoinPoints fills, plus a closure whose
 * run calls handleMembersAddClick or handleMembersCountClick. Both handlers forward to the one
 * listener given to the constructor and then report the click to the SensorsData tracker.
 */
package com.jallaza.im.ui.group.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;
import com.jallaza.im.ui.group.model.EventMembers;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MembersViewBinder extends ItemViewBinder<EventMembers, MembersViewBinder.ViewHolder>{

    // Join point descriptions of the click lambdas, handed to the click hook
    private static JoinPoint.StaticPart countClickPart;
    private static JoinPoint.StaticPart addClickPart;

    /**
     * Receives clicks from both the overflow avatar and the count label. It may be null, and then
     * the handlers only track the click.
     */
    private View.OnClickListener mOnMembersAddlistener;

    static {
        initJoinPoints();
    }

    /**
     * Runs once from the static initializer, so both static parts exist before any bind builds a
     * join point from them.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MembersViewBinder.java", MembersViewBinder.class);
        countClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onBindViewHolder$1",
                "com.jallaza.im.ui.group.event.MembersViewBinder", "android.view.View", "v", "", "void"), 0);
        addClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onBindViewHolder$0",
                "com.jallaza.im.ui.group.event.MembersViewBinder", "android.view.View", "v", "", "void"), 0);
    }

    public MembersViewBinder(View.OnClickListener listener) {
        this.mOnMembersAddlistener = listener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.group_event_members, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull EventMembers item) {
        final Context context = holder.itemView.getContext();
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int padding = ScreenUtils.dp2px(context, 32);
        int space = ScreenUtils.dp2px(context, 12);
        // Eight equal squares with seven 12dp gaps fill the screen width minus 32dp. For example,
        // with a 1080px screen where dp2px gives 96 and 36, (1080 - 96 - 252) / 8 = 91px, because
        // integer division drops the remainder.
        int imgLength = (screenWidth - padding - space * 7) / 8;
        // Recycled holders keep the children added by a previous bind, so the row is cleared
        // before it is refilled.
        holder.mLlMembers.removeAllViews();
        List<String> avatars = item.getAvatars();
        // index -1 is the logged-in user's own avatar
        for (int i = -1; i < avatars.size(); i++) {
            ImageView imageView = new ImageView(context);
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(imgLength, imgLength);
            lp.height = imgLength;
            lp.width = imgLength;
            lp.rightMargin = space;
            holder.mLlMembers.addView(imageView, lp);

            // The first avatar is the logged-in user's own, read from the login config rather than
            // from the item.
            if (i == -1) {
                MFImageHelper.setRoundImageView(CommonHelper.getLoginConfig().getmUserInfo().getAvatar(), imageView, imgLength/2, R.drawable.default_avatar_icon);
            } else if (i > 5) {
                if (avatars.size() > 6) {
                    imageView.setImageResource(R.drawable.more_members);
                    // The click builds a join point for the add-click lambda, with this binder as
                    // both this and target. It then hands the hook a closure holding binder, view
                    // and join point, in the order that the closure's run casts them.
                    imageView.setOnClickListener(v -> {
                        try {
                            JoinPoint point = Factory.makeJP(addClickPart, this, this, v);
                            AspectHookManager manager = AspectHookManager.aspectOf();
                            Object[] args = {this, v, point};
                            manager.onLambdaClickLitener(new MembersViewBinder$AddClickClosure(args)
                                    .linkClosureAndJoinPoint(69648));
                        } catch (Throwable throwable) {
                            // rethrow lets any Throwable, checked or not, leave the lambda without
                            // being wrapped.
                            throw rethrow(throwable);
                        }
                    });
                    break;
                } else {
                    MFImageHelper.setRoundImageView(avatars.get(i), imageView, imgLength/2, R.drawable.default_avatar_icon);
                    break;
                }
            } else {
                MFImageHelper.setRoundImageView(avatars.get(i), imageView, imgLength/2, R.drawable.default_avatar_icon);
            }
        }
        // Adds one for the logged-in user; for example, three avatars give a count of 4.
        int count = avatars.size() + 1;
        String membersCount = context.getString(R.string.group_event_members_count, count);
        holder.mTvMembersCount.setText(membersCount);

        // Uses the same hook path as the overflow icon, but with the count-click join point and
        // closure. It is set on every bind, replacing the listener from the previous item.
        holder.mTvMembersCount.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(countClickPart, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] args = {this, v, point};
                manager.onLambdaClickLitener(new MembersViewBinder$CountClickClosure(args)
                        .linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
    }

    /**
     * Reached through the add-click closure. It calls the constructor's listener, if there is one,
     * with the clicked view, then tracks the click.
     */
    static final void handleMembersAddClick(MembersViewBinder binder, View view, JoinPoint point) {
        View.OnClickListener listener = binder.mOnMembersAddlistener;
        if (listener != null) {
            listener.onClick(view);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Does the same as handleMembersAddClick, so tapping the count label fires the same listener
     * as the overflow icon.
     */
    static final void handleMembersCountClick(MembersViewBinder binder, View view, JoinPoint point) {
        View.OnClickListener listener = binder.mOnMembersAddlistener;
        if (listener != null) {
            listener.onClick(view);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Casting to the inferred type parameter lets a checked Throwable escape without a throws
     * clause. The method never returns normally; its RuntimeException return type only lets
     * callers write throw rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holds the count label and the LinearLayout that onBindViewHolder fills with avatar
     * ImageViews.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvMembersCount;
        LinearLayout mLlMembers;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvMembersCount = itemView.findViewById(R.id.members_count);
            mLlMembers = itemView.findViewById(R.id.members);
        }
    }
}

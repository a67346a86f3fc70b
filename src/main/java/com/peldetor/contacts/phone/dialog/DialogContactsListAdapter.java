/*
 * Binds UserAbstractBean rows in the contacts dialog: a divider hidden on the first row, a name
 * shortened past 11 characters, the company, a round avatar, and either a check or an add button
 * chosen by getCanCommunication. Clicks do not act directly; each listener builds an AspectJ join
 * point from a static descriptor and packs item, view and join point into a closure. It then hands
 * the closure to AspectHookManager.onLambdaClickLitener, which runs it into onCheckClick or
 * onAddClick. Those open the user detail page or the apply page from the top activity and report
 * the click to analytics.
 */
package com.peldetor.contacts.phone.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallaza.base.route.ContactsRouter;
import com.briroza.platform.common.module.relationship.activity.UserDetailManager;
import com.briroza.platform.common.module.relationship.entity.UserAbstractBean;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.framework.helper.ImageConstant;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.common.AppManager;
import com.peldetor.contacts.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DialogContactsListAdapter extends BaseQuickAdapter<UserAbstractBean, BaseViewHolder> {
    // join point descriptors for the click hooks routed through AspectHookManager
    private static JoinPoint.StaticPart addJoinPoint;
    private static JoinPoint.StaticPart checkJoinPoint;

    static {
        // Runs at class load, so both descriptors exist before any listener can call
        // Factory.makeJP with them.
        initJoinPoints();
    }

    /**
     * Builds the join point descriptors once, at class load. The pairing must match convert: checkJoinPoint
     * (lambda$convert$0) goes with the check listener and addJoinPoint (lambda$convert$1) with the add
     * listener.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("DialogContactsListAdapter.java", DialogContactsListAdapter.class);
        // Both descriptors declare the parameters item and view of types UserAbstractBean and
        // View, matching the two arguments passed to Factory.makeJP in convert.
        addJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$convert$1",
                "com.peldetor.contacts.phone.dialog.DialogContactsListAdapter",
                "com.briroza.platform.common.module.relationship.entity.UserAbstractBean:android.view.View", "item:view",
                "", "void"), 0);
        checkJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$convert$0",
                "com.peldetor.contacts.phone.dialog.DialogContactsListAdapter",
                "com.briroza.platform.common.module.relationship.entity.UserAbstractBean:android.view.View", "item:view",
                "", "void"), 0);
    }

    public DialogContactsListAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, UserAbstractBean item) {
        // Both branches set visibility because view holders are recycled; a holder moved from row
        // 0 to a later row must show its divider again.
        if (helper.getLayoutPosition() == 0) {
            helper.getView(R.id.divide).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.divide).setVisibility(View.VISIBLE);
        }
        String name = PetNameUtils.showName(item.getPetName(), item.getDisplayName());
        // For example, a 13-character name becomes its first 11 characters plus "...", 14 in all,
        // while an 11-character name is left as it is.
        if (name.length() > 11) {
            name = name.substring(0, 11) + "...";
        }
        helper.<TextView>getView(R.id.tv_phone_name).setText(name);
        String corpName = item.getCorpName();
        helper.<TextView>getView(R.id.tv_phone_corp).setText(corpName);

        // The corner radius is converted from dp to pixels for this item's context, and
        // default_avatar_icon is the placeholder drawable.
        MFImageHelper.setRoundImageView(item.getAvatar(), helper.<ImageView>getView(R.id.iv_photo_avatar),
                ScreenUtils.dp2px(helper.itemView.getContext(), ImageConstant.RADIUS), R.drawable.default_avatar_icon);
        // A value of 1 shows only the check button; any other value shows only the add button.
        // Both visibilities are set each time because holders are recycled.
        if (item.getCanCommunication() == 1) {
            helper.getView(R.id.tv_phone_check).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_phone_add).setVisibility(View.INVISIBLE);
            helper.getView(R.id.tv_phone_check).setOnClickListener((view) -> {
                try {
                    // This and target are passed as null, and the arguments item and view follow
                    // the order of the descriptor's parameter list.
                    JoinPoint point = Factory.makeJP(checkJoinPoint, null, null, item, view);
                    AspectHookManager manager = AspectHookManager.aspectOf();
                    // The order item, view, point must match the casts of state[0..2] in the
                    // closure's run.
                    Object[] state = {item, view, point};
                    manager.onLambdaClickLitener(new DialogContactsListAdapter$CheckClosure(state)
                            .linkClosureAndJoinPoint(65536));
                } catch (Throwable throwable) {
                    // Rethrows any Throwable from the hook as is, since onClick cannot declare
                    // checked exceptions.
                    throw sneakyThrow(throwable);
                }
            });
        } else {
            helper.getView(R.id.tv_phone_check).setVisibility(View.INVISIBLE);
            helper.getView(R.id.tv_phone_add).setVisibility(View.VISIBLE);
            // Same hook path as the check listener, but with addJoinPoint and AddClosure, which
            // ends in onAddClick.
            helper.getView(R.id.tv_phone_add).setOnClickListener((view) -> {
                try {
                    JoinPoint point = Factory.makeJP(addJoinPoint, null, null, item, view);
                    AspectHookManager manager = AspectHookManager.aspectOf();
                    Object[] state = {item, view, point};
                    manager.onLambdaClickLitener(new DialogContactsListAdapter$AddClosure(state)
                            .linkClosureAndJoinPoint(65536));
                } catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                }
            });
        }
    }

    /**
     * Opens the user detail page for the item's user id from the current top activity, then
     * records the click on the view.
     */
    static final void onCheckClick(UserAbstractBean item, View view, JoinPoint point) {
        UserDetailManager.start(AppManager.getInstance().getTopActivity(), item.getUserId());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Opens the apply page for the item's user id from the current top activity, then records the
     * click on the view.
     */
    static final void onAddClick(UserAbstractBean item, View view, JoinPoint point) {
        ContactsRouter.toApplyPageActivity(AppManager.getInstance().getTopActivity(), item.getUserId());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable propagates
        // unchanged; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

}

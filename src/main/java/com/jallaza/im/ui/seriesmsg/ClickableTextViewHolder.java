/*
 * Binds a series message whose text may be tappable: contact-card and location messages show a
 * label followed by a name and get a click handler, and every other message type shows its plain
 * body. doBindView chooses the branch from the original message type. The listener it installs
 * packs its arguments into a join point and a closure for AspectHookManager, and running that
 * closure leads to the static onContactClick or onLocationClick. The static join point parts are
 * built once when the class loads, and showContent renders the final text with emoji spans.
 */
package com.jallaza.im.ui.seriesmsg;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jallaza.base.UserTypeUtil;
import com.jallaza.base.route.PeldetorMapRouter;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.bean.ContactInfo;
import com.jallaza.im.data.persistence.bean.LocationInfo;
import com.jallaza.im.ui.chatting.entities.javabean.BaseBean;
import com.briroza.platform.common.emoji.EmotionSpanUtil;
import com.briroza.platform.common.map.bean.MarkBean;
import com.briroza.platform.common.module.relationship.activity.UserDetailManager;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.DynamicPermissionHelper;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.common.AppManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 *  带有需要点击的文字消息类型
 *
 */
public class ClickableTextViewHolder extends SeriesMessageViewHolder {
    /**
     * Both fields are assigned only in initStaticParts and are read by the click listeners for
     * every bound item.
     */
    private static JoinPoint.StaticPart locationClickPart;
    private static JoinPoint.StaticPart contactClickPart;

    static {
        // Runs at class load, before any instance exists, so the listeners never see these parts
        // unset.
        initStaticParts();
    }

    // Join point signatures handed to the click aspect; the names match the compiled lambda methods
    private static void initStaticParts() {
        Factory factory = new Factory("ClickableTextViewHolder.java", ClickableTextViewHolder.class);
        locationClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$doBindView$2",
                        "com.jallaza.im.ui.seriesmsg.ClickableTextViewHolder",
                        "com.jallaza.im.data.persistence.bean.LocationInfo:android.view.View", "locationInfo:v", "", "void"), 0);
        contactClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$doBindView$0",
                        "com.jallaza.im.ui.seriesmsg.ClickableTextViewHolder",
                        "android.content.Context:com.jallaza.im.data.persistence.bean.ContactInfo:android.view.View",
                        "context:contactInfo:v", "", "void"), 0);
    }

    public ClickableTextViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    void doBindView(Message itemData, UserInfo myself) {
        super.doBindView(itemData, myself);
        Context context = itemView.getContext();
        // Holders are recycled, so a listener left from an earlier contact or location item must
        // be cleared before a plain message is bound.
        itemView.setOnClickListener(null);
        String log;
        // Dispatches on the original message type: 10025 is parsed as ContactInfo, 10026 as
        // LocationInfo, and any other value uses the message body.
        switch (itemData.getOrgMsgType()) {
            case 10025:
                log = context.getString(R.string.conversation_contact);
                BaseBean<ContactInfo> contactRaw = (BaseBean<ContactInfo>)
                        BaseBean.fromMessage(itemData.getCustomerData(), ContactInfo.class);
                // When the payload cannot be parsed, the row shows only the label and stays
                // unclickable.
                if (contactRaw == null || contactRaw.getData() == null) {
                    break;
                }
                ContactInfo contactInfo = contactRaw.getData();
                if (contactInfo != null) {
                    // The name is appended directly to the label with no separator.
                    log = log + contactInfo.getUserName();
                    itemView.setOnClickListener(v -> {
                        try {
                            // Three arguments are passed as an array because the direct makeJP
                            // overloads take at most two; this and target are null since the
                            // handler is static.
                            JoinPoint point = Factory.makeJP(contactClickPart, null, null, new Object[]{context, contactInfo, v});
                            AspectHookManager.aspectOf().onLambdaClickLitener(
                                    new ClickableTextViewHolder$ContactClosure(new Object[]{context, contactInfo, v, point})
                                            .linkClosureAndJoinPoint(65536));
                        } catch (Throwable throwable) {
                            // Rethrows the original throwable unchanged, with no wrapping, even
                            // when it is a checked exception.
                            throw sneakyThrow(throwable);
                        }
                    });
                }
                break;
            case 10026:
                log = context.getString(R.string.conversation_location);
                BaseBean<LocationInfo> locationRaw = (BaseBean<LocationInfo>)
                        BaseBean.fromMessage(itemData.getCustomerData(), LocationInfo.class);
                if (locationRaw == null || locationRaw.getData() == null) {
                    break;
                }
                LocationInfo locationInfo = locationRaw.getData();
                if (locationInfo != null) {
                    log = log + locationInfo.getPoiName();
                    itemView.setOnClickListener(v -> {
                        try {
                            // Two arguments fit makeJP's direct overload, so no array is needed
                            // here.
                            JoinPoint point = Factory.makeJP(locationClickPart, null, null, locationInfo, v);
                            AspectHookManager.aspectOf().onLambdaClickLitener(
                                    new ClickableTextViewHolder$LocationClosure(new Object[]{locationInfo, v, point})
                                            .linkClosureAndJoinPoint(65536));
                        } catch (Throwable throwable) {
                            throw sneakyThrow(throwable);
                        }
                    });
                }
                break;
            default:
                // The body may be null or empty, and showContent handles that case.
                log = itemData.getBody();
                break;
        }
        // Called after the switch, so every branch, including the early breaks, ends with the text
        // set.
        showContent(log);
    }

    static void onContactClick(Context context, ContactInfo contactInfo, View view, JoinPoint point) {
        // Converts the contact's user id with UserTypeUtil before opening the user detail page in
        // the given context.
        UserDetailManager.start(context, UserTypeUtil.toUserId(contactInfo.getUserId()));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static void onLocationClick(LocationInfo locationInfo, View view, JoinPoint point) {
        // Requests permission with code 5 against the current top activity, and the map detail
        // route runs only in the granted callback; the MarkBean takes coordinates, place name,
        // address, an empty string, the snapshot and the source API in that order.
        DynamicPermissionHelper.getInstance()
                .request(AppManager.getInstance().getTopActivity(), 5)
                .permissionsGranted(() -> PeldetorMapRouter.toPeldetorDetailMap(new MarkBean(locationInfo.getLongitude(), locationInfo.getLatitude(),
                        locationInfo.getPoiName(), locationInfo.getLocationDetail(), "", locationInfo.getSnapshot(),locationInfo.getFromApi()))).apply();
        // Tracking runs right after the request is made and does not depend on whether permission
        // is granted.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showContent(String msg) {
        TextView textView = itemView.findViewById(R.id.content);
        // Null or empty text is set directly and bypasses the emoji span conversion.
        if (TextUtils.isEmpty(msg)) {
            textView.setText(msg);
        } else {
            textView.setText(EmotionSpanUtil.getInstance().getMotionSpannable(msg, textView));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

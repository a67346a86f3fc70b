/*
 * Binds a location chat message into a card showing a name, a detail line, a snapshot image and a
 * background chosen by box type, and routes card taps through AspectHookManager. showContent
 * decodes LocationInfo from the message's customer data. In multi-schema mode a tap goes to
 * reportLocationClick through MultiSchemaClickClosure; otherwise it goes to openLocationMap
 * through OpenMapClosure. Each tap builds a JoinPoint from a static part made once at class load,
 * packs it with the handler's arguments into a closure and passes that closure to
 * onLambdaClickLitener. The closures' run methods call the handlers. showContent relies on
 * initView having assigned the view fields.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallaza.base.route.PeldetorMapRouter;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.bean.LocationInfo;
import com.jallaza.im.ui.chatting.adapter.MessagesAdapter;
import com.jallaza.im.ui.chatting.entities.javabean.BaseBean;
import com.briroza.platform.common.map.bean.MarkBean;
import com.briroza.platform.common.utils.DynamicPermissionHelper;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.ruffian.library.widget.RImageView;
import com.peldetor.common.AppManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChatLocationItemView extends BaseChatItemView {
    /**
     * Static part for the open-map handler, set once in initJoinPoints. Every non-multi-schema tap
     * builds its JoinPoint from it.
     */
    private static JoinPoint.StaticPart openMapJoinPoint = null;
    /**
     * Static part for the multi-schema handler, which receives the item view itself as its first
     * argument.
     */
    private static JoinPoint.StaticPart multiSchemaClickJoinPoint = null;

    /**
     * Card container. It gets the background and the click listener, and it is returned as the
     * chat menu anchor.
     */
    ConstraintLayout mContent;
    TextView mName;
    TextView mDesc;
    RImageView mSnapshot;

    static {
        // Runs once when the class loads, before any instance exists, so both static parts are set
        // before any listener can use them.
        initJoinPoints();
    }

    // Join point metadata for the click handlers routed through the aspect hook
    private static void initJoinPoints() {
        Factory factory = new Factory("ChatLocationItemView.java", ChatLocationItemView.class);
        // openMapJoinPoint describes the static handler that takes LocationInfo and the view. multiSchemaClickJoinPoint
        // describes the instance handler that takes only the view. Each parameter list matches the
        // values later given to Factory.makeJP.
        openMapJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$showContent$2",
                "com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatLocationItemView",
                "com.jallaza.im.data.persistence.bean.LocationInfo:android.view.View", "locationInfo:v", "", "void"), 0);
        multiSchemaClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showContent$0",
                "com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatLocationItemView", "android.view.View", "v",
                "", "void"), 0);
    }

    public ChatLocationItemView(MessagesAdapter adapter) {
        super(adapter);
    }

    @Override
    int getLayoutId() {
        return R.layout.chatting_item_location;
    }

    @Override
    void initView() {
        mName = mView.findViewById(R.id.location_name);
        mDesc = mView.findViewById(R.id.location_desc);
        mSnapshot = mView.findViewById(R.id.locatoin_snapshot);
        mContent = mView.findViewById(R.id.content);
    }

    @Override
    void showContent() {
        reInitContentWidth(mContent);
        // Box type 0 selects the chat_to stroke background; any other value selects chat_from.
        mContent.setBackground(mView.getContext().getResources().getDrawable(mMessageData.getBoxType() == 0 ?
                R.drawable.chat_to_bg_stroke : R.drawable.chat_from_bg_stroke));
        // The decoded bean and its payload are both null-checked below.
        BaseBean<LocationInfo> baseBean = BaseBean.fromMessage(mMessageData.getCustomerData(), LocationInfo.class);
        // When the bean or its payload is null, the name, description, snapshot and click listener
        // are cleared so a reused view shows nothing from an earlier message.
        if (baseBean != null && baseBean.getData() != null) {
            LocationInfo locationInfo = baseBean.getData();
            // TextUtils.isEmpty is true for both null and "", so a missing or blank POI name shows
            // the unknown_location string instead.
            mName.setText(TextUtils.isEmpty(locationInfo.getPoiName()) ? mView.getContext().getString(R.string.unknown_location) : locationInfo.getPoiName());
            mDesc.setText(locationInfo.getLocationDetail());
            MFImageHelper.setImageView(locationInfo.getSnapshot(), mSnapshot);
            // This check decides which handler a card tap reaches: reportLocationClick when true,
            // openLocationMap otherwise.
            if (isMultiSchema()) {
                // Every bind path sets or clears the listener, so a recycled view never keeps the
                // listener of an earlier message.
                mContent.setOnClickListener(v -> {
                    try {
                        // This is passed as both this and target, matching the instance signature
                        // in multiSchemaClickJoinPoint.
                        JoinPoint point = Factory.makeJP(multiSchemaClickJoinPoint, this, this, v);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] args = {this, v, point};
                        // In the shown code the instance handler is linked with 69648 and the
                        // static open-map handler with 65536.
                        manager.onLambdaClickLitener(new ChatLocationItemView$MultiSchemaClickClosure(args)
                                .linkClosureAndJoinPoint(69648));
                    } catch (Throwable throwable) {
                        // rethrow never returns. The throw keyword here only ends the statement
                        // for flow analysis, and the original throwable, checked or not,
                        // propagates unchanged.
                        throw rethrow(throwable);
                    }
                });
            } else {
                mContent.setOnClickListener(v -> {
                    try {
                        // openLocationMap is static, so this and target are null. locationInfo and
                        // v are the two arguments named in openMapJoinPoint's signature.
                        JoinPoint point = Factory.makeJP(openMapJoinPoint, null, null, locationInfo, v);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        // The order must match the state indexes read in
                        // ChatLocationItemView$OpenMapClosure.run.
                        Object[] args = {locationInfo, v, point};
                        manager.onLambdaClickLitener(new ChatLocationItemView$OpenMapClosure(args)
                                .linkClosureAndJoinPoint(65536));
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                });
            }
        } else {
            mName.setText(mView.getContext().getString(R.string.unknown_location));
            mDesc.setText("");
            mSnapshot.setImageDrawable(null);
            mContent.setOnClickListener(null);
        }
    }

    /**
     * Fires item event 2 on the captured item view, then records the click with Sensors
     * auto-tracking.
     */
    static final void reportLocationClick(ChatLocationItemView itemView, View view, JoinPoint point) {
        itemView.event(2);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Calls request with 5 on the current top activity. The map is opened only from the
     * permissionsGranted callback.
     */
    static final void openLocationMap(LocationInfo locationInfo, View view, JoinPoint point) {
        DynamicPermissionHelper.getInstance().request(AppManager.getInstance().getTopActivity(), 5)
                .permissionsGranted(() -> {
                    // MarkBean takes longitude before latitude, followed by the POI name, the
                    // detail, an empty string, the snapshot and fromApi.
                    PeldetorMapRouter.toPeldetorDetailMap(new MarkBean(locationInfo.getLongitude(), locationInfo.getLatitude(), locationInfo.getPoiName(),
                            locationInfo.getLocationDetail(), "", locationInfo.getSnapshot(), locationInfo.getFromApi()));
                }).apply();
        // Tracking sits outside the grant callback, so it runs after apply() whether or not the
        // permission is granted.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    View getChatMenuAnchor() {
        // The card container, not the whole item view, serves as the anchor for the chat menu.
        return mContent;
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the erased T never fails, so the throwable leaves as it is. The
        // RuntimeException return type lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}

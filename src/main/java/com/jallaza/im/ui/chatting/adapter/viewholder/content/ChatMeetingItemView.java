/*
 * Binds a meeting or schedule chat message into a card showing the topic, the formatted start
 * time, an invite, modify or cancel line and, for some messages, a join view, and routes taps
 * through AspectHookManager. showContent decodes MeetingInfo and a numeric bean type from the
 * message's customer data. The bean type picks meeting or schedule wording, while the message type
 * picks one of three click setups. Each tap builds a JoinPoint from a static part made once at
 * class load, packs the handler's arguments into one of four closures and passes it to
 * onLambdaClickLitener. The closures' run methods call the matching static handler. showContent
 * relies on initView having assigned the view fields.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallaza.base.route.ScheduleRouter;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.bean.MeetingInfo;
import com.jallaza.im.ui.chatting.adapter.MessagesAdapter;
import com.jallaza.im.ui.chatting.entities.javabean.BaseBean;
import com.briroza.platform.common.utils.TimeUtil;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.router.MeetingRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChatMeetingItemView extends BaseChatItemView {
    /**
     * Static parts for the four click handlers, built once in initJoinPoints.
     * meetingSettingJoinPoint and joinMeetingJoinPoint are used with the item view as this and
     * target; the two schedule ones are used with null.
     */
    private static JoinPoint.StaticPart meetingSettingJoinPoint = null;
    private static JoinPoint.StaticPart joinMeetingJoinPoint = null;
    private static JoinPoint.StaticPart scheduleWithDatesJoinPoint = null;
    private static JoinPoint.StaticPart scheduleJoinPoint = null;

    /**
     * Card container. It gets the stroke background and the main click listener.
     */
    ConstraintLayout mContent;
    TextView mTitle;
    TextView mTime;
    TextView mMember;
    /**
     * Separate tappable view that opens meeting settings. It is shown together with mJoinDivide
     * only for message types other than 10022 and 10033.
     */
    TextView mJoin;
    View mJoinDivide;

    static {
        // Runs once at class load, so all four static parts exist before any listener fires.
        initJoinPoints();
    }

    // Join point metadata for the click handlers routed through the aspect hook
    private static void initJoinPoints() {
        Factory factory = new Factory("ChatMeetingItemView.java", ChatMeetingItemView.class);
        meetingSettingJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showContent$3",
                "com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatMeetingItemView",
                "com.jallaza.im.data.persistence.bean.MeetingInfo:android.view.View", "info:v", "", "void"), 0);
        joinMeetingJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showContent$2",
                "com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatMeetingItemView",
                "com.jallaza.im.data.persistence.bean.MeetingInfo:android.view.View", "info:v", "", "void"), 0);
        scheduleWithDatesJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$showContent$1",
                "com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatMeetingItemView",
                "com.jallaza.im.data.persistence.bean.MeetingInfo:android.view.View", "info:v", "", "void"), 0);
        scheduleJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$showContent$0",
                "com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatMeetingItemView",
                "com.jallaza.im.data.persistence.bean.MeetingInfo:android.view.View", "info:v", "", "void"), 0);
    }

    public ChatMeetingItemView(MessagesAdapter adapter) {
        super(adapter);
    }

    @Override
    int getLayoutId() {
        return R.layout.chatting_item_meeting;
    }

    @Override
    void initView() {
        mContent = mView.findViewById(R.id.root);
        mTitle = mView.findViewById(R.id.title);
        mTime = mView.findViewById(R.id.time);
        mMember = mView.findViewById(R.id.member);
        mJoin = mView.findViewById(R.id.join);
        mJoinDivide = mView.findViewById(R.id.divide);
    }

    @Override
    void showContent() {
        reInitContentWidth(mContent);
        // Box type 0 picks the send-side card and title backgrounds; any other value picks the
        // receive-side ones.
        mContent.setBackground(mView.getContext().getResources().getDrawable(mMessageData.getBoxType() == 0 ?
                R.drawable.chat_to_bg_stroke : R.drawable.chat_from_bg_stroke));
        mTitle.setBackground(mView.getContext().getResources().getDrawable(mMessageData.getBoxType() == 0 ?
                R.drawable.chat_meeting_title_send_bg : R.drawable.chat_meeting_title_receive_bg));
        BaseBean<MeetingInfo> baseBean = BaseBean.fromMessage(mMessageData.getCustomerData(), MeetingInfo.class);
        // type stays 0 when getType() cannot be parsed (for example "abc") or baseBean is null,
        // since both throw inside the try. With 0, isMeetingType returns false and the schedule
        // wording is used.
        int type = 0;
        try {
            type = Integer.parseInt(baseBean.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (baseBean != null && baseBean.getData() != null) {
            MeetingInfo meetingInfo = baseBean.getData();
            mTitle.setText(meetingInfo.getTopic());
            mTime.setText(TimeUtil.formatMeetingTime(meetingInfo.getStartDate()));
            // The meeting's own type chooses the verb: 0 is invite, 1 is modify, 2 is cancel.
            // isMeetingType then chooses the meeting or schedule variant. For example, meeting
            // type 1 with bean type 10021 shows chat_meeting_modify with the user name filled in
            // by String.format.
            switch (meetingInfo.getType()) {
                case 0:
                    mMember.setText(isMeetingType(type, meetingInfo.getScheduleType(), meetingInfo.getOnlineMeetingFlag()) ?
                            String.format(mView.getContext().getString(R.string.chat_meeting_invite), meetingInfo.getUserName()) :
                            String.format(mView.getContext().getString(R.string.chat_schedule_invite), meetingInfo.getUserName()));
                    break;
                case 1:
                    mMember.setText(isMeetingType(type, meetingInfo.getScheduleType(), meetingInfo.getOnlineMeetingFlag()) ?
                            String.format(mView.getContext().getString(R.string.chat_meeting_modify), meetingInfo.getUserName()) :
                            String.format(mView.getContext().getString(R.string.chat_schedule_modify), meetingInfo.getUserName()));
                    break;
                case 2:
                    mMember.setText(isMeetingType(type, meetingInfo.getScheduleType(), meetingInfo.getOnlineMeetingFlag()) ?
                            String.format(mView.getContext().getString(R.string.chat_meeting_cancel), meetingInfo.getUserName()) :
                            String.format(mView.getContext().getString(R.string.chat_schedule_cancel), meetingInfo.getUserName()));
                    break;
            }
            // The message type, not the bean type parsed above, picks the click setup. 10022 hides
            // the join view and divider, and a card tap opens the schedule detail by id.
            if (mMessageData.getMsgType() == 10022) {
                mJoin.setVisibility(View.GONE);
                mJoinDivide.setVisibility(View.GONE);
                mContent.setOnClickListener(view -> {
                    try {
                        JoinPoint point = Factory.makeJP(scheduleJoinPoint, null, null, meetingInfo, view);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] args = {meetingInfo, view, point};
                        // The closure state order must match what ScheduleClosure.run reads. Static
                        // handlers use link flag 65536.
                        manager.onLambdaClickLitener(new ChatMeetingItemView$ScheduleClosure(args)
                                .linkClosureAndJoinPoint(65536));
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                });
            } else if (mMessageData.getMsgType() == 10033) {
                mJoin.setVisibility(View.GONE);
                mJoinDivide.setVisibility(View.GONE);
                mContent.setOnClickListener(view -> {
                    try {
                        JoinPoint point = Factory.makeJP(scheduleWithDatesJoinPoint, null, null, meetingInfo, view);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] args = {meetingInfo, view, point};
                        manager.onLambdaClickLitener(new ChatMeetingItemView$ScheduleWithDatesClosure(args)
                                .linkClosureAndJoinPoint(65536));
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                });
            } else {
                // Any other message type shows the join view. A card tap joins the meeting by room
                // code, and a tap on mJoin opens its settings.
                mJoin.setVisibility(View.VISIBLE);
                mJoinDivide.setVisibility(View.VISIBLE);
                mContent.setOnClickListener(view -> {
                    try {
                        // joinMeeting takes the item view, so it is both this and target here and
                        // also goes first in the closure state, as JoinMeetingClosure.run expects.
                        JoinPoint point = Factory.makeJP(joinMeetingJoinPoint, this, this, meetingInfo, view);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] args = {this, meetingInfo, view, point};
                        // Both instance handlers in this class are linked with 69648.
                        manager.onLambdaClickLitener(new ChatMeetingItemView$JoinMeetingClosure(args)
                                .linkClosureAndJoinPoint(69648));
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                });
                mJoin.setOnClickListener(view -> {
                    try {
                        JoinPoint point = Factory.makeJP(meetingSettingJoinPoint, this, this, meetingInfo, view);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] args = {this, meetingInfo, view, point};
                        manager.onLambdaClickLitener(new ChatMeetingItemView$MeetingSettingClosure(args)
                                .linkClosureAndJoinPoint(69648));
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                });
            }
        }
    }

    /**
     * Returns true for bean type 10021 whatever the flags are, for 10022 only when scheduleType is
     * 1, and for 10033 only when onlineMeetingFlag is 1. For example, (10022, 0, 1) gives false
     * and (10033, 0, 1) gives true.
     */
    private boolean isMeetingType(int type, int scheduleType, int onlineMeetingFlag) {
        return type == 10021 ||
                (type == 10022 && scheduleType == 1) ||
                (type == 10033 && onlineMeetingFlag == 1);
    }

    static final void openSchedule(MeetingInfo meetingInfo, View view, JoinPoint point) {
        // Puts the id in the second argument and passes 0L for both times. openScheduleWithDates
        // puts the id in the third argument and passes the real start and end dates.
        ScheduleRouter.toScheduleDetail(null, meetingInfo.getId(), null, meetingInfo.getScheduleType(), null, 0L, 0L);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void openScheduleWithDates(MeetingInfo meetingInfo, View view, JoinPoint point) {
        ScheduleRouter.toScheduleDetail(null, null, meetingInfo.getId(), meetingInfo.getScheduleType(), null, meetingInfo.getStartDate(), meetingInfo.getEndDate());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void joinMeeting(ChatMeetingItemView itemView, MeetingInfo meetingInfo, View view, JoinPoint point) {
        // A Context is needed here, which is why the item view travels in the closure state. The
        // room code alone identifies the meeting.
        MeetingRouter.toMeeting(itemView.mView.getContext(), meetingInfo.getRoomCode());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void openMeetingSetting(ChatMeetingItemView itemView, MeetingInfo meetingInfo, View view, JoinPoint point) {
        // Takes the same inputs as joinMeeting but routes to the meeting's settings screen.
        MeetingRouter.toMeetingSetting(itemView.mView.getContext(), meetingInfo.getRoomCode());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    View getChatMenuAnchor() {
        // Returns null, so unlike the location card this item gives the chat menu no anchor view.
        return null;
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to the erased T never fails, so the original throwable propagates
        // unchanged. The RuntimeException return type allows throw rethrow(t) inside the listener
        // lambdas.
        throw (T) thrown;
    }
}

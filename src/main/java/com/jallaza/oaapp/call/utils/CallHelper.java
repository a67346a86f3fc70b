/*
 * Static call helpers: random room ids, mapping between user ids and numeric ids through
 * UserIdParser, m:s duration text, Member lists built from uids, and invitation expiry checked
 * against TimeCalibrator time.
 */
package com.jallaza.oaapp.call.utils;

import com.jallaza.oaapp.call.bean.Member;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.helper.TimeCalibrator;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.common.utils.UserIdParser;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CallHelper {
    private static final String TAG = "CallHelper";
    private static final int SECOND_TO_MINUTE = 60;

    public static String getSingleRoomId() {
        return "A" + UUID.randomUUID().toString();
    }

    public static String getUid() {
        return CommonHelper.getUserId();
    }

    public static String agoraId2UserId(int agoraId) {
        // The area always comes from the current user's id, so the result is built in that user's
        // area.
        return UserIdParser.getUserId(UserIdParser.parse(getUid()).getArea(), String.valueOf(agoraId));
    }

    public static int userId2agoraId(String userId) {
        // Integer.valueOf throws NumberFormatException when the real id is not numeric.
        return Integer.valueOf(UserIdParser.parse(userId).getRealId());
    }

    public static String getFormatTime(long ss) {

        //分
        int mm = (int) (ss / SECOND_TO_MINUTE);
        //秒
        int s = (int) (ss % SECOND_TO_MINUTE);

        // Seconds are not zero-padded and minutes are not capped: 125 gives "2:5", 3700 gives
        // "61:40".
        return mm + ":" + s;
    }

    public static List<Member> getMembers(List<String> uids) {
        List<Member> members = new ArrayList<>();
        for (String uid : uids) {
            Member member = new Member();
            member.setUid(uid);
            members.add(member);
        }
        return members;
    }

    /**
     * 判断是否为过期邀请，超过1分钟算过期
     */
    public static boolean isExpired(long time) {
        long now = TimeCalibrator.getIntance().getTime();
        XLog.i(TAG, "now:" + now + "time:" + time);
        // Expired once now is at least one minute past time: 60000 ms later is expired, 59999 ms
        // is not.
        return now - time >= Constant.MINUTE_IN_MILLI;
    }

    public static int getIconType(boolean isVideo) {
        return isVideo ? 1 : 0;
    }
}

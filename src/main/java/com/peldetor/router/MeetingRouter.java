/*
 * Opens the meeting module's Flutter container screen, with the "path" extra choosing the Flutter
 * route. An instance wraps a URL: isToMeeting tests whether it is a join-room link, and
 * toMeeting(Activity) pulls out each roomCode value and opens the room with auto-join. Every
 * static entry except the hostId overload of toMeetingByFlutter runs its navigation as the first
 * callback of MeetingUpdateDialog.checkUpdate, with an empty second callback.
 */
package com.peldetor.router;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.peldetor.common.widget.MeetingUpdateDialog;
import com.peldetor.path.LibMeeting;

public class MeetingRouter {
    private String url;
    public final static String FLUTTER_ROUTER_MAIN = "meeting_main";
    public final static String FLUTTER_ROUTER_MEETING_MEMBERS = "meeting_members";
    public final static String FLUTTER_ROUTER_PERMISSION = "meeting_permissionSet";

    public MeetingRouter(String url) {
        this.url = url;
    }

    public boolean isToMeeting() {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // True only when the text before the first '?' ends with joinRoom and the next part starts
        // with roomCode; for example "a/joinRoom?roomCode=12" splits into ["a/joinRoom",
        // "roomCode=12"] and matches, while "a/joinRoom" alone gives one part and does not.
        String[] strings = url.split("\\?");
        if (strings != null && strings.length > 1 && strings[0].endsWith("joinRoom") && strings[1].startsWith("roomCode")) {
            return true;
        }
        return false;
    }

    public void toMeeting(Activity activity) {
        if (!TextUtils.isEmpty(url)) {
            // After a split on '=' and '&', the segment after one ending in "roomCode" is its value. For
            // example "...?roomCode=12" gives ["...?roomCode", "12"], so the value is "12". Every
            // match triggers its own navigation.
            String[] values = url.split("[=&]");
            for (int i = 0; i < values.length; i++) {
                if (values[i].endsWith("roomCode") && i < values.length - 1) {
                    // Goes through toMeetingSetting, so the screen opens with isAutoJoin set.
                    toMeetingSetting(activity, values[i + 1]);
                }
            }
        }
    }

    /**
     * Sends the same room code and main path as toMeetingSetting but without the isAutoJoin extra.
     */
    public static void toMeeting(Context context, String roomCode) {
        MeetingUpdateDialog.checkUpdate(() -> {
            LibMeeting.INSTANCE.gotoFlutterContainerActivity()
                    .withString("roomCode", roomCode)
                    .withString("path", FLUTTER_ROUTER_MAIN)
                    .navigation(context);
        }, () -> {
            // dismiss
        });
    }


    public static void toMeetingSetting(Context context, String roomCode) {
        MeetingUpdateDialog.checkUpdate(() -> {
            LibMeeting.INSTANCE.gotoFlutterContainerActivity()
                    .withString("roomCode", roomCode)
                    .withString("path", FLUTTER_ROUTER_MAIN)
                    .withBoolean("isAutoJoin", true)
                    .navigation(context);
        }, () -> {
            //dismiss
        });
    }


    public static void toMeetingByFlutter(Context context, String path) {
        MeetingUpdateDialog.checkUpdate(() -> {
            LibMeeting.INSTANCE.gotoFlutterContainerActivity()
                    .withString("path", path)
                    .navigation(context);
        }, () -> {
            //dismiss
        });
    }

    /**
     * Skips the update check and starts the screen for a result, with request code 0, from the
     * given activity.
     */
    public static void toMeetingByFlutter(Activity activity, String path, String hostId) {
        LibMeeting.INSTANCE.gotoFlutterContainerActivity()
                .withString("path", path)
                .withString("hostId", hostId)
                .navigation(activity, 0);
    }

}

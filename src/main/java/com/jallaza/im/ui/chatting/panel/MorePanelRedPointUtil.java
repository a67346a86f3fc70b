/*
 * Tracks, for each more-panel keyboard id, which chat sessions should show a red dot, storing each
 * id's session list under a preference key. Only id 1 has a key of its own. After saving,
 * setRedPointSessions emits the keyboard id through CMDMonitor so listeners can refresh.
 * getAllRedPointKeyboards returns the registered ids whose list contains the current session.
 */
package com.jallaza.im.ui.chatting.panel;

import android.text.TextUtils;

import com.jallaza.im.data.CMDMonitor;
import com.briroza.platform.framework.helper.MFSPHelper;

import java.util.ArrayList;
import java.util.List;

public class MorePanelRedPointUtil {

    private static final String GROUP_VOTE_STR = "groupVote";

    /**
     * These are the only ids that getAllRedPointKeyboards checks.
     */
    private static final List<Integer> KEY_BOARDS = new ArrayList<>();

    static {
        KEY_BOARDS.add(1);
    }

    /**
     * Any id other than 1 reads from the empty-string key.
     */
    public static List<String> getRedPointSessions(int keybord_id) {
        String key = "";
        switch (keybord_id) {
            case 1:
                key = GROUP_VOTE_STR;
                break;
            default:
                break;
        }
        return MFSPHelper.getStringList(key);
    }

    public static void setRedPointSessions(int keyboard_id, List<String> value) {
        String key = "";
        switch (keyboard_id) {
            case 1:
                key = GROUP_VOTE_STR;
                break;
            default:
                break;
        }
        MFSPHelper.setStringList(key, value);
        CMDMonitor.getInstance().emitterCMD(keyboard_id);
    }

    /**
     * Example: the stored list for id 1 is [s1, s2] and the current session is s1; an empty filter
     * gives [1], and a filter of [1] gives []. An empty session id always gives []. A session
     * stored twice adds the id twice, and removeAll drops both copies.
     */
    public static List<Integer> getAllRedPointKeyboards(String curSessionId, List<Integer> filter) {
        List<Integer> keybords = new ArrayList<>();
        if (!TextUtils.isEmpty(curSessionId)) {
            for (Integer keybord_id : KEY_BOARDS) {
                List<String> sessionIds = getRedPointSessions(keybord_id);
                if (sessionIds != null && sessionIds.size() > 0) {
                    for (String sessionId : sessionIds) {
                        if (curSessionId.equals(sessionId)) {
                            keybords.add(keybord_id);
                        }
                    }
                }
            }
        }
        keybords.removeAll(filter);
        return keybords;
    }

}

package com.peldetor.provide;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.briroza.platform.framework.function.Action;
import com.briroza.platform.framework.function.Consumer;

import java.util.Map;

/**
 * Routable service for meeting-room operations whose results come back through callbacks rather
 * than return values. A Boolean arrives for visibility and sign-off, a map for sign state, and an
 * Action for extension.
 */
public interface IMeetingRoomProvider extends IProvider {

    void canShowMeetingRoom(Consumer<Boolean> consumer);

    void signOffSchedule(Consumer<Boolean> consumer, String id, long startTime);

    void getSignState(String meetingId, Consumer<Map<String, Object>> consumer);

    void exTendMeetingRoom(Action action, String id, Long startTime, String endTime);
}

/*
 * Declares inserts of one or many GroupEvent rows, lookup by eventId, and keyword search.
 */
package com.jallaza.im.data.persistence;

import java.util.List;

public interface GroupEventDao {

    Long insert(GroupEvent event);

    List<Long> insert(List<GroupEvent> event);

    GroupEvent getEvent(String eventId);

    List<GroupEvent> search(String eventId,String keyword);
}

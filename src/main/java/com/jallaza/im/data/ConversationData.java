package com.jallaza.im.data;

import androidx.databinding.BaseObservable;

import com.jallaza.im.data.persistence.Conversation;
import com.jallaza.im.data.persistence.Group;

import java.util.List;

/**
 * A conversation list together with the groups its group sessions refer to, so the list can show
 * group names and avatars. Observable so a bound list rebinds when the conversations are replaced.
 */
public class ConversationData extends BaseObservable {
    private List<Conversation> conversations;
    private final List<Group> groups;

    public ConversationData(List<Conversation> conversations, List<Group> groups) {
        this.conversations = conversations;
        this.groups = groups;
    }

    public List<Conversation> getConversations() {
        return conversations;
    }

    public void setConversations(List<Conversation> conversations) {
        this.conversations = conversations;
        notifyChange();
    }

    public List<Group> getGroups() {
        return groups;
    }
}

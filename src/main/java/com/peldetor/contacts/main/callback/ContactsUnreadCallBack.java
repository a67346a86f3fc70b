package com.peldetor.contacts.main.callback;

/**
 * Implemented by the activity hosting the contacts tab, to badge the tab with the pending
 * outsider (prime) and join (scene) requests.
 */
public interface ContactsUnreadCallBack {

    void setContactsUnreadCount(int primeCount, int sceneCount);
}

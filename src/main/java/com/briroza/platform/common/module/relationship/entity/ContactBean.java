package com.briroza.platform.common.module.relationship.entity;

import java.io.Serializable;

/**
 * A contact of the phone's address book: its contact id, display name and phone numbers (joined
 * by ", ").
 */
public class ContactBean implements Serializable {

    private final String contactId;
    private final String name;
    private final String phones;

    public ContactBean(String contactId, String name, String phones) {
        this.contactId = contactId;
        this.name = name;
        this.phones = phones;
    }

    public String getContactId() {
        return contactId;
    }

    public String getName() {
        return name;
    }

    public String getPhones() {
        return phones;
    }
}

/*
 * Declares a single accessor that returns an item's initial as a string.
 */
package com.peldetor.contacts.phone.common;

public interface Abbreviated {

    String getInitial();
}

/*
 * Empty marker type with no state or behaviour; its meaning comes only from its type.
 */
package com.jallaza.im.ui.group.model;

public class EventFileSelector {

}

/*
 * Lets an item report whether it shows a suspension header, and its tag.
 */
package com.jallaza.base.indexbar.suspension;

public interface ISuspensionInterface {

    boolean isShowSuspension();

    String getSuspensionTag();
}

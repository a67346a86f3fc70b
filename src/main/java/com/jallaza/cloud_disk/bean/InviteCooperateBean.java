/*
 * Holds a single array of file ids, successFileIds.
 */
package com.jallaza.cloud_disk.bean;

public class InviteCooperateBean {

	public String[] successFileIds;
}

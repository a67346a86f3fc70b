/*
 * Used and total space, both kept as strings, so parse them before doing arithmetic.
 */
package com.jallaza.cloud_disk.bean;

public class CloudSpaceBean {

	/**
	 * 已使用空间
	 */
	public String usedByte;

	/**
	 * 总空间
	 */
	public String totalByte;
}

/*
 * Links one copied file's original id to its copy's id.
 */
package com.jallaza.cloud_disk.bean;

public class CloudCopyToShareSpaceListBean {

	public String oldFileId;

	public String newFileId;
}

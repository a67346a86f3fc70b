/*
 * Upload reply: a nested appResponseData, with fileSize and id held as strings.
 */
package com.jallaza.cloud_disk.bean;

public class CloudFileUploadResultBean {

	public CloudFileUploadBodyBean appResponseData;

	public String fileSize;

	public String id;
}

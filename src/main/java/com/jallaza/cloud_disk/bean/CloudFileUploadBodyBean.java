/*
 * Pairs a numeric code with a body string; it is nested in CloudFileUploadResultBean.
 */
package com.jallaza.cloud_disk.bean;

public class CloudFileUploadBodyBean {

	public int code;

	public String body;
}

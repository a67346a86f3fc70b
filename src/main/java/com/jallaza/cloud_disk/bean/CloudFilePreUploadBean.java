/*
 * Groups one upload's file name, path, MD5, size, target folder, ids, text size limit, nonce and
 * sign.
 */
package com.jallaza.cloud_disk.bean;

public class CloudFilePreUploadBean {

	public String appName;

	public String fileMd5;

	public String fileName;

	public String filePath;

	public long fileSize;

	public String folderId;

	public long id;

	public String maxUploadKb;

	public String nonce;

	public String sign;

	public String taskId;
}

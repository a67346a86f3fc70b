package com.jallaza.cloud_disk.bean;

/**
 * Download details for one file, keyed by fileId.
 */
public class CloudFileDownloadBean {

	/**
	 * file id
	 */
	public String fileId;

	/**
	 * 下载链接
	 */
	public String downloadUrl;

	/**
	 * 文件名
	 */
	public String fileName;

	/**
	 * 文档类型
	 */
	public int documentType;
}

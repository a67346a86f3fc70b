/*
 * Describes opening a file preview: its id, url, openType and openDirect flag.
 */
package com.jallaza.cloud_disk.bean;

public class CloudFilePreviewBean {

	public String fileId;

	public String url;

	//toast  webview
	public String openType;

	public boolean openDirect;
}

/*
 * Holds a copy reply: a resultCode, and a results list that links each source file id to its
 * copy's id.
 */
package com.jallaza.cloud_disk.bean;

import java.util.List;

/*
OnlineCopyToShareSpaceReq={"fileIds":"${folderIds}"}
OnlineCopyToShareSpaceRsp={"resultCode":"1/2","results":[{"oldFileId":"","newFileId":""},{"oldFileId":"","newFileId":""}]}

在线file复制到妙联盘
    复制file到妙联盘
 */
public class CloudCopyToShareSpaceBean {

	/**
	 * 1	操作成功
	 2	操作失败
	 */
	public int resultCode;

	public List<CloudCopyToShareSpaceListBean> results;
}

package com.jallaza.cloud_disk.bean;

/**
 * linkRoleId uses 1 for view and 2 for edit, unlike the 9/12 constants in CloudFileListBean.
 */
public class OnlineFileShareBean {

	/**
	 * 分享路径
	 */
	public String shareURL;

	/**
	 * 访问权限	1:查看	2:编辑
	 */
	public int linkRoleId;

	/**
	 * 密码
	 */
	public String password;

}

/*
 * Holds one listing reply: a pages count, a resultCode and the fileArr entries.
 */
package com.jallaza.cloud_disk.bean;

import java.util.List;

/**
 * ClientCommand：在线文档查看
 FileGroupReq={"fileId":"900000000000044","pageSize":"20","page":"1"}
 */
public class CloudFileBean {

    public int pages;

    public int resultCode;

    public List<CloudFileListBean> fileArr;
}

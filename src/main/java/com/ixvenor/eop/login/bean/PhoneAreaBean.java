package com.ixvenor.eop.login.bean;

import java.io.Serializable;

/**
 * Serializable, so instances can go into an Intent or Bundle extra.
 */
public class PhoneAreaBean implements Serializable {
    /**
     * 分类标签 汉语
     */
    public String sortTag;
    /**
     * 分类标签 英语
     */
    public String sortTagEn;

    /**
     * 国家名 汉语
     */
    public String countryName;
    /**
     * 国家名 英语
     */
    public String countryNameEn;
    /**
     * 手机区号
     */
    public String mobileArea;
}

package com.briroza.platform.common.utils;

import com.briroza.platform.common.helper.CommonHelper;

public class CropTypeUtils {

    //企业员工类型 正式
    public final static int CROP_TYPE_FORMAL = 0;

    //个人版
    public final static int CROP_TYPE_PERSONAL = 1;

    //试用账号
    public final static int CROP_TYPE_PROBATION = 2;

    //客户版
    public final static int CROP_TYPE_CURTOMER = 3;

    //成员类型 企业内部员工
    public final static int TYPE_INSIDER = 1;
    //成员类型 企业子公司
    public final static int TYPE_SUBSIDIARY_ENTERPRISE = 4;
    //成员类型 企业外部员工
    public final static int TYPE_OUTSIDER = 2;
    //成员类型 企业信任员工
    public final static int TYPE_TRUST = 3;

    /**
     * 是否是群聊显示我的客户
     *  电销版只显示我的客户
     *
     */
    public static boolean isCustomerCropType() {
        return CommonHelper.getCropType() == CROP_TYPE_CURTOMER;
    }

    /**
     * true 我的客户群聊列表显示，所有群聊界面头部显示 我的客户					is_show=true
     * false 我的客户群聊列表隐藏，群聊界面头部隐藏 我的客户					is_show=false
     *
     * @return 是否有我的客户
     */
    public static boolean hasMyCustomer() {
        return CommonHelper.getHasCustomer();
    }

}

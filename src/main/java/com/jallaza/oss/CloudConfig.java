/*
 * Storage settings: the chosen Client plus a string map whose fixed keys the getters read.
 * setParam must come before any getter, since they read mParam directly, and a missing key gives
 * null.
 */
package com.jallaza.oss;

import java.util.Map;

public class CloudConfig {

    /**
     * The url, head_token and corpId keys have no getter here and are reachable only through
     * getParam.
     */
    public static String key_endPoint = "endPoint";
    public static String key_ak = "ak";
    public static String key_sk = "sk";
    public static String key_bucketName = "bucketName";
    public static String key_services_url = "url";
    public static String key_head_token = "head_token";
    public static String key_head_corpId = "corpId";



    Map<String,String> mParam;

    //客户端类型
    Client mClient;
    public void setClient(Client client) {
        this.mClient = client;
    }
    public Client getClient() {
        return mClient;
    }
    public String getAk(){
        return mParam.get(key_ak);
    }
    public String getSk(){
        return mParam.get(key_sk);
    }
    public String getEndPoint(){
        return mParam.get(key_endPoint);
    }
    public String getBucketName(){
        return mParam.get(key_bucketName);
    }
    /**
     * The map is kept by reference, so later changes to it show through the getters.
     */
    public void setParam(Map<String, String> param) {
        this.mParam = param;
    }
    public Map<String,String> getParam(){
        return mParam;
    }

    public enum Client{
        aLi,
        HuaWei,
        tx,   //腾讯
        QiNiu,  // 七牛
        YouPai  // 又拍
    }

}

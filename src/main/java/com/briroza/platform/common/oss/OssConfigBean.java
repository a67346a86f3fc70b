/*
 * Holds the temporary storage credentials and status code returned by getAliOssConfig.
 */
package com.briroza.platform.common.oss;

public class OssConfigBean {

    public String SecurityToken;
    public String AccessKeySecret;
    public String AccessKeyId;
    public String StatusCode;

}

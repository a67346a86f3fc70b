/*
 * Response fields for a document preview: a preview URL plus access and refresh tokens with their
 * expiry times, all kept as strings.
 */
package com.briroza.platform.common.oss;

public class FilePreViewBean {

    public String previewUrl;
    public String accessToken;
    public String refreshToken;
    public String accessTokenExpiredTime;
    public String refreshTokenExpiredTime;
    public String requestId;

}

/*
 * Holds the endpoint, bucket name and key pair returned by getObsSecurityKeys.
 */
package com.ixvenor.eop.module.push.domain;

public class ObsSecretBean {
    public String endPoint;
    public String access;
    public String bucketName;
    public String secret;
}

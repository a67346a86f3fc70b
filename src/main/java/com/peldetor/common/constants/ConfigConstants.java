/*
 * Keys under which server-supplied settings are stored (URLs, IM host and port, company role
 * flags), plus a default method that builds the member invite link.
 */
package com.peldetor.common.constants;

import com.briroza.platform.common.constants.ServerConfig;

public interface ConfigConstants {

    /**
     * 所在公司的会议分享h5地址
     */
    String KEY_MEETING_SHARE_URL = "key_meeting_share_url";

    /**
     * 动态的H5地址
     */
    String KEY_SNS_URL = "key_sns_url";

    /**
     * 存储域名
     */
    String KEY_BASE_URL = "key_base_url";

    /**
     * 存储IM端口
     */
    String KEY_IMPORT = "key_im_port";

    /**
     * 存储IM的IP
     */
    String KEY_IM_IP = "im_ip";

    /**
     * IM的http地址
     */
    String KEY_IM_HTTP_URL = "key_im_http_url";

    String KEY_COMPANY_IS_OWNER = "key_company_is_owner";
    String KEY_COMPANY_IS_MANAGER = "key_company_is_manager";


    /**
     * 拼接邀请和获取二维码的web路径
     * @param uniqueKey 唯一标识
     * @return 具体地址
     */
    default String getMemberInviteUrl(String uniqueKey) {
        // Example: a key of abc yields the invite URL from ServerConfig followed by
        // ?uniqueKey=abc; the key is appended as given, with no URL encoding.
        return ServerConfig.getInviteUrl() + "?uniqueKey=" + uniqueKey;
    }

}

package com.jallaza.email.ui.config.entity

/**
 * Description 邮箱配置对象
 *
 */
data class MailAccountConfig(
    var emailReceiveConfig: MailServiceConfig? = null,
    var emailSendConfig: MailServiceConfig? = null,
)

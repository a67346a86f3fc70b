/*
 * Shared login constants: intent extra keys used between login screens, the integer SMS code types
 * sent to verification, and two further keys.
 */
package com.ixvenor.eop.login;

/**
 * 登录配置
 */
public interface LoginConfigCode {
    String EXTRA_PHONE = "phone";
    String EXTRA_CORP_NAME = "corp_name";
    String EXTRA_CORP_ID = "corp_id";


    //获取验证码的type
    int SMS_CODE_SET_PASSWORD = 11;
    int SMS_CODE_CERTIFICATION = 12;
    int SMS_CODE_LOGIN = 13;
    int SMS_DALRIFEN_CODE_LOGIN = 14;

    String KEY_SMS_CODE_TYPE = "key_sms_code_type";
    String KEY_PARAM_BENCH_URL = "key_param_bench_url";

}

/*
 * Turns numeric server error codes into localized user messages read from Android string resources
 * through the given Context. A code without its own case gets a generic unknown-error text with
 * the code appended.
 */
package com.briroza.platform.framework.core.retrofit;

import android.content.Context;

import com.briroza.platform.common.R;
import com.briroza.platform.framework.utils.XLog;

public class ErrorCodeUtil {
    public static final String TAG = "ErrorCodeUtil";
    public static final int DALRIFEN_GROUP_HAS_DELETED = 300002;//部门被删除
    public static final int DALRIFEN_GROUP_MEMBER_EXIST = 300003;//成员已存在
    public static final int DALRIFEN_GROUP_INVITE_LIMIT = 300012;//邀请成员上限
    public static final int DALRIFEN_GROUP_MANAGER_LIMIT = 300013;//管理员超出上限
    public static final int DALRIFEN_GROUP_FILL = 300019;//当前暂未开放权限,敬请期待
    public static final int DALRIFEN_GROUP_DIF_CORP = 300030;//用户不再该企业//未加入该企业
    /**
     * 根据错误码获取对应的文本
     * @param context
     * @param errcode
     * @return
     */
    public static String getErrorMsg(Context context, int errcode){
        // Every case below assigns this, so the empty starting value is never what gets returned.
        String errMsg = "";
        switch (errcode) {
            case DALRIFEN_GROUP_HAS_DELETED:
                errMsg = context.getString(R.string.err_group_has_deleted);
                break;
            case DALRIFEN_GROUP_MEMBER_EXIST:
                errMsg = context.getString(R.string.err_group_member_exist);
                break;
            case DALRIFEN_GROUP_INVITE_LIMIT:
                errMsg = context.getString(R.string.err_group_invit_limit);
                break;
            case DALRIFEN_GROUP_MANAGER_LIMIT:
                errMsg = context.getString(R.string.err_group_manage_limit);
                break;
            case DALRIFEN_GROUP_FILL:
                errMsg = context.getString(R.string.err_group_fill);
                break;
            case DALRIFEN_GROUP_DIF_CORP:
                errMsg = context.getString(R.string.err_group_diff_corp);
                break;
            // Code 202 has no named constant and reuses the generic network error text rather than
            // a group-specific one.
            case 202://数据异常
                errMsg = context.getString(R.string.config_network_error);
                break;
            // An unlisted code is logged at info level and shown with its number; for example,
            // errcode 500 gives the unknown-code text followed by ":500".
            default:
                XLog.i(TAG, "未知错误，错误码:"+errcode);
                errMsg = context.getString(R.string.err_unkown_errcode)+":"+errcode;
                break;
        }
        return errMsg;
    }
}

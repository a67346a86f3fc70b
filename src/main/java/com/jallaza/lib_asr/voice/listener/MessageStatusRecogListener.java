package com.jallaza.lib_asr.voice.listener;

import com.jallaza.lib_asr.voice.RecogResult;
import com.briroza.platform.framework.utils.XLog;

/**
 * Recognition callbacks with the recognizer's status kept in status. Override the results of
 * interest and call super to keep the status.
 */
public class MessageStatusRecogListener {

    private static final String TAG = "MessageStatusRecogListener";

    public static final int STATUS_NONE = 0;
    public static final int STATUS_RECOGNITION = 1;
    public static final int STATUS_FINISHED = 2;

    protected int status = STATUS_NONE;

    public void onAsrPartialResult(String[] results, RecogResult recogResult) {
        status = STATUS_RECOGNITION;
        XLog.d(TAG, "临时识别结果：" + results[0]);
    }

    public void onAsrFinalResult(String[] results, RecogResult recogResult) {
        status = STATUS_FINISHED;
        XLog.d(TAG, "最终识别结果：" + results[0]);
    }

    public void onAsrFinishError(int errorCode, int subErrorCode, String errorMessage, RecogResult recogResult) {
        status = STATUS_FINISHED;
        XLog.e(TAG, "识别错误：" + errorCode + "/" + subErrorCode + " " + errorMessage);
    }

    public int getStatus() {
        return status;
    }
}

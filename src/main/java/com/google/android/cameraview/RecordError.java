package com.google.android.cameraview;

/**
 * 录制异常
 */
public enum RecordError {
    /**
     * Reasons a recording can fail or be rejected.
     */
    Unknow,                 // 未知错误
    NotEnoughSpace,         // 无可用空间
    InvalidRecordingTime,   // 时间异常
    LessMinRecordingTime,    // 录制时间小于最短时间
    MoreMaxDuration,       //超过最大时间
    SaveFailed;             //磁盘存储失败
}

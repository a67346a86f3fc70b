package com.jallaza.oss;

/**
 * State of one upload. code 200 is done (url set), 201 is in progress (percent from 0 to 1), 400
 * and above is a failure (desc says why).
 */
public class UploadResult {

    public static final int CODE_SUCCESS = 200;
    public static final int CODE_LOADING = 201;
    public static final int CODE_FAIL = 400;

    private int code;
    private String url;
    private String desc;
    private long taskId;
    private float percent;
    private String path;

    public boolean isSucc() {
        return code == CODE_SUCCESS;
    }

    public boolean isLoading() {
        return code == CODE_LOADING;
    }

    public boolean isFail() {
        return code >= CODE_FAIL;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}

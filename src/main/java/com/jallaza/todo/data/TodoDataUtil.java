package com.jallaza.todo.data;

/**
 * Todo 状态定义
 */

public class TodoDataUtil {
    /**
     * 未完成
     */
    public static final int UN_FINISH = 0;
    /**
     * 已完成
     */
    public static final int FINISH = 1;


    /**
     * 当前Todo是否已完成
     *
     * @param status 当前对应状态
     * @return 是否已完成
     */
    public static boolean isFinish(int status) {
        boolean isFinish;
        switch (status) {
            case UN_FINISH:
                isFinish = false;
                break;
            case FINISH:
                isFinish = true;
                break;
            // Any status other than 0 or 1 is treated as unfinished, including unknown codes.
            default:
                isFinish = false;
                break;
        }
        return isFinish;
    }
}

package com.briroza.platform.common.utils;

import java.util.Collection;

public class CollectionUtils {

    /**
     * @param obj 待判断的集合
     * @return 为null或为空, 返回true
     */
    public static boolean listIsEmpty(Collection obj) {
        return obj == null || obj.isEmpty();
    }
    
}

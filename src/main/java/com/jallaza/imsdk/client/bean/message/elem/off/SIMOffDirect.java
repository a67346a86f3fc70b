package com.jallaza.imsdk.client.bean.message.elem.off;

/**
 * 获取消息方向
 *
 * @property POSITIVE 正想连续堆叠
 * @property NEGATIVE 反向连续堆叠
 * @property LOCATION 按位置
 */
public enum SIMOffDirect {
    /**
     * Codes 0, 1 and 2 come from value(). No lookup from code to constant exists here.
     */
    POSITIVE(0),
    NEGATIVE(1),
    LOCATION(2);

    private int type = 0;

    SIMOffDirect(int i) {
        this.type = i;
    }

    public int value() {
        return this.type;
    }

}

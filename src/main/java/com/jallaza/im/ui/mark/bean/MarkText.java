package com.jallaza.im.ui.mark.bean;

/**
 * 文本类标记消息：文本、回复、位置、名片、表情及未知类型都以一行文字显示
 */
public class MarkText extends MarkBase {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

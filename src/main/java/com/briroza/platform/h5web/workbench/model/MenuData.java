package com.briroza.platform.h5web.workbench.model;

/**
 * An entry of a web page's share or button menu. type selects the action (20000 load param in
 * the page, 20001 open it in a new page, 20004 reload, 20005 copy the link, 20006 open in the
 * browser, 20007/20008 share to IM, 30000 call the page function); param carries its argument.
 */
public class MenuData {

    private int type;
    private String text;
    private String englishText;
    private String iconUrl;
    private String param;
    private String function;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getEnglishText() {
        return englishText;
    }

    public void setEnglishText(String englishText) {
        this.englishText = englishText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }
}

package com.peldetor.home.bean;

/**
 * Home page theme: images and colours for the tab bar, the title bar and the header, in force
 * from publishTime to overTime (epoch milliseconds).
 */
public class HomeTheme {
    public long publishTime;
    public long overTime;
    public Tabbar tabbar;
    public Titlebar titlebar;
    public Content content;

    public static class Tabbar {
        public String newsSelected;
        public String newsUnSelected;
        public String homeSelected;
        public String homeUnSelected;
        public String addressbookSelected;
        public String addressbookUnSelected;
        public String workflowSelected;
        public String workflowUnSelected;
    }

    public static class Titlebar {
        public String bg;
        public String checkIn;
        public String search;
        public String workflow;
        public String message;
        public String messageDot;
    }

    public static class Content {
        public String bg;
        public String userNameColor;
        public String userTipsColor;
        public String countNumberColor;
        public String countTipsColor;
    }
}

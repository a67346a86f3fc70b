package com.peldetor.jsbridge.entity;

import java.util.List;

public class NavigationMenu {
    public List<MenuItem> items;

    public static class MenuItem {
        public String text;
        public String icon;
        public String color;
        public int markNumber;
        public String eventName;
    }
}

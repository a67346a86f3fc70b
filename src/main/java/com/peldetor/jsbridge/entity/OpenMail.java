package com.peldetor.jsbridge.entity;

import java.util.ArrayList;

public class OpenMail {
    public String content;
    public ArrayList<String> empIds;
}

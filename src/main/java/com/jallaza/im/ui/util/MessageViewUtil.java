package com.jallaza.im.ui.util;

public class MessageViewUtil {
}

package com.jallaza.im.ui.expression.bean;

import java.util.List;

/**
 * Body of deleteUserExpressions: the user and the ids of the stickers to delete.
 */
public class DeleteExpressionBean {
    private List<String> expressions;
    private long userId;

    public void setExpressions(List<String> expressions) {
        this.expressions = expressions;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}

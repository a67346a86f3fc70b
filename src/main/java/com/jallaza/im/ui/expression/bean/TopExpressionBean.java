/*
 * Holds a user id together with a list of entries, and each entry pairs an expression id with an
 * integer sort weight.
 */
package com.jallaza.im.ui.expression.bean;

import java.util.List;

public class TopExpressionBean {
    /**
     * Package-private, unlike userId, and null until set, so readers of getUserExpressionTops must
     * handle a missing list.
     */
    List<ExpressionWeightBean> userExpressionTops;
    private long userId;

    public List<ExpressionWeightBean> getUserExpressionTops() {
        return userExpressionTops;
    }

    public void setUserExpressionTops(List<ExpressionWeightBean> userExpressionTops) {
        this.userExpressionTops = userExpressionTops;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public static class ExpressionWeightBean {
        /**
         * Primitive fields, so an unset entry reads as id 0 with weight 0.
         */
        long id;
        int sortWeight;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getSortWeight() {
            return sortWeight;
        }

        public void setSortWeight(int sortWeight) {
            this.sortWeight = sortWeight;
        }
    }
}

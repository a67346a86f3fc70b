/*
 * Data-access contract for saved expressions. It reads them as a list or as a Flowable, looks one
 * up by imgMd, inserts one or many and returns Long values, and updates or deletes varargs batches
 * with an int result. It also queries the highest weight and the number of stored rows.
 */
package com.jallaza.im.data.persistence;

import io.reactivex.Flowable;

import java.util.List;

/**
 * 常用表情DAO
 */
public interface ExpressionDao {

    List<Expression> getExpressions();

    Flowable<List<Expression>> getExpressionsRx();

    /**
     * Looks up by imgMd, the same key that Expression.equals compares.
     */
    Expression getExpressionByMd(String imgMd);

    List<Long> insertExpressions(List<Expression> list);

    Long insertExpression(Expression expression);

    int updateExpression(Expression... expressions);

    /**
     * 获取最大的权重
     */
    int getMaxWeight();

    int deleteExpressions(Expression... expressions);

    /**
     * 获取已保存的表情数量
     */
    public abstract int getExpressionCnt();
}

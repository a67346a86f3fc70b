/*
 * Declares storage for saved expressions: single and batch insert, varargs delete and update with
 * int results, list queries in blocking and Flowable form, lookup by hash, total count and highest
 * weight.
 */
package com.jallaza.im.data;

import com.jallaza.im.data.persistence.Expression;

import io.reactivex.Flowable;

import java.util.List;

public interface ExpressionDataSource {

    Long insertExpression(Expression expression);

    int deleteExpressions(Expression... expression);

    List<Long> insertExpressions(List<Expression> expressions);

    int updateExpression(Expression... expression);

    List<Expression> getExpressions();

    Flowable<List<Expression>> getExpressionsRx();

    Expression getExpressionByMd(String md5);

    int getExpressionCnt();

    int getMaxWeight();
}

/*
 * Stores and reads expressions in the local IM database by forwarding each method to the
 * expression DAO, which getDao fetches on every call. No fields are kept and no argument is
 * changed on the way through, so row ids, entities and counts are exactly what the DAO returns.
 */
package com.jallaza.im.data.persistence;

import com.jallaza.im.data.ExpressionDataSource;
import com.briroza.platform.common.application.BaseApplication;

import io.reactivex.Flowable;

import java.util.List;

public class LocalExpressionDataSource implements ExpressionDataSource {

    @Override
    public List<Long> insertExpressions(List<Expression> expressions) {
        return getDao().insertExpressions(expressions);
    }

    @Override
    public Long insertExpression(Expression expression) {
        return getDao().insertExpression(expression);
    }

    @Override
    public List<Expression> getExpressions() {
        return getDao().getExpressions();
    }

    @Override
    public Flowable<List<Expression>> getExpressionsRx() {
        return getDao().getExpressionsRx();
    }

    @Override
    public Expression getExpressionByMd(String md) {
        return getDao().getExpressionByMd(md);
    }

    /**
     * The varargs array goes straight to the DAO, and its int result is returned as given.
     */
    @Override
    public int updateExpression(Expression... expressions) {
        return getDao().updateExpression(expressions);
    }

    @Override
    public int getMaxWeight() {
        return getDao().getMaxWeight();
    }

    @Override
    public int getExpressionCnt() {
        return getDao().getExpressionCnt();
    }

    @Override
    public int deleteExpressions(Expression... expressions) {
        return getDao().deleteExpressions(expressions);
    }

    /**
     * Looks up IMDatabase from the application instance on each call.
     */
    private ExpressionDao getDao(){
        IMDatabase imDatabase = IMDatabase.getInstance(BaseApplication.getInstance());
        return imDatabase.expressionDao();
    }
}

/*
 * Contract between the expression manager screen and its presenter. The screen asks for the list,
 * the count, deletion and moving forward; the presenter answers through ExpressionView once each
 * job is done. Selection counts reach the view through onSelectExpNumChange.
 */
package com.jallaza.im.ui.expression;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.im.data.persistence.Expression;

import java.util.List;

public interface ExpressionPresenter extends BasePresenter<ExpressionPresenter.ExpressionView> {

    void updateExpressions();

    void updateExpressionsCnt();

    /**
     * Both list operations take the chosen expressions; the implementation ignores null or empty
     * lists.
     */
    void deleteExpressions(List<Expression> expressions);

    void topExpressions(List<Expression> expressions);

    void onSelectExpNumChange(int size);

    interface ExpressionView extends BaseView {
        void onSelectExpNumChange(int size);

        void updateData(List<Expression> data);

        void deleteComplete(List<Expression> data);

        void updateExpressionCnt(int size);

        void topComplete();
    }
}

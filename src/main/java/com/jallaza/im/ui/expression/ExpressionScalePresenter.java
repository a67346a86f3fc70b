/*
 * Contract for adding one image as an expression: addExpression takes the file path, and the view
 * hears back through addExpressionSuccess, addOutRange or added, each of which ends the screen.
 */
package com.jallaza.im.ui.expression;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;

public interface ExpressionScalePresenter extends BasePresenter<ExpressionScalePresenter.ExpressionScaleView> {

    void addExpression(String path);

    interface ExpressionScaleView extends BaseView {

        void addExpressionSuccess();

        void addOutRange();

        void added();
    }
}

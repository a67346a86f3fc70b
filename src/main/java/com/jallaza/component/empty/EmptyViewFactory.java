/*
 * Maps an empty-state type to a content view: MAIL gets the mail view and every other type gets
 * the default view.
 */
package com.jallaza.component.empty;

import android.content.Context;
import android.view.View;

public class EmptyViewFactory {
    public View getView(Context context, String text, EmptyView.Type type, EmptyView.TextShow textShow, boolean isSearch, EmptyView.TextOnClickListener listener) {
        // A default view is built up front so ACTIVITY has a result; for the other types it is
        // replaced and discarded. A null type throws when switched on.
        View view = new EmptyDefaultView(context, text, textShow, isSearch, listener).getView();
        switch (type) {
            case DEFAULT:
                view = new EmptyDefaultView(context, text, textShow, isSearch, listener).getView();
                break;
            case MAIL:
                view = new EmptyMailView(context, text, textShow, isSearch, listener).getView();
                break;
            case NET:
                view = new EmptyDefaultView(context, text, textShow, isSearch, listener).getView();
                break;
            case ACTIVITY:
                // keeps the initial default view
                break;
            default:
                view = new EmptyDefaultView(context, text, textShow, isSearch, listener).getView();
                break;
        }
        return view;
    }
}

/*
 * A search bar whose cancel button and keyboard search action are wired up in init. The search
 * action passes the current text to a Consumer set through setCallBack. The cancel click goes
 * through AspectHookManager with a join point built from a static signature. The closure then
 * calls onCancelClick, which presses back on the hosting Activity and records the click with the
 * Sensors Data tracker.
 */
package com.peldetor.common.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.briroza.platform.common.R;
import com.briroza.platform.framework.function.Consumer;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SearchBar extends FrameLayout {

    /**
     * Describes the cancel lambda as a method-execution join point; it is filled once when the
     * class loads and reused for every click.
     */
    private static JoinPoint.StaticPart cancelClickPart = null;

    private EditText searchEt;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SearchBar.java", SearchBar.class);
        cancelClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$init$0", "com.peldetor.common.widget.SearchBar",
                        "android.content.Context:android.view.View", "context:v", "", "void"), 0);
    }

    public SearchBar(Context context) {
        super(context);
        init(context);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    Consumer<String> callback;

    public void init(final Context context) {
        View view = View.inflate(context, R.layout.comm_search_new, this);
        view.findViewById(R.id.search_cancel).setOnClickListener(v -> {
            // The click is routed through the aspect hook, which runs the original handler via the closure
            try {
                // Each click gets a fresh join point carrying the context and the clicked view.
                // The same values go into the closure's state array in the order its run method
                // reads them.
                JoinPoint joinPoint = Factory.makeJP(cancelClickPart, null, null, context, v);
                AspectHookManager.aspectOf().onLambdaClickLitener(
                        new SearchBarClickClosure(new Object[]{context, v, joinPoint}).linkClosureAndJoinPoint(65536));
            } catch (Throwable throwable) {
                // sneakyThrow lets a checked Throwable leave the listener unchanged; the throw
                // keyword here only tells the compiler that the lambda ends.
                throw sneakyThrow(throwable);
            }
        });
        searchEt = view.findViewById(R.id.et_search);
        // Only the IME search action triggers the callback, and only when one is set. Returning
        // false leaves the editor's default handling of the action in place.
        searchEt.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                if(callback != null){
                    callback.accept(searchEt.getText().toString());
                }
            }
            return false;
        });
    }

    static final void onCancelClick(Context context, View v, JoinPoint joinPoint) {
        // Going back only happens when the inflating context is an Activity; with any other
        // context the click is only tracked.
        if (context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public String getInputText(){
        return searchEt.getText().toString();
    }

    public void setCallBack(Consumer<String> callBack){
        this.callback = callBack;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

package commondialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommonDialogController$1$AjcClosure1 extends AroundClosure {
    public CommonDialogController$1$AjcClosure1(Object[] args) {
        super(args);
    }

    /**
     * Runs the click body with the listener, view and join point captured at construction. The
     * args parameter is not read.
     */
    public Object run(Object[] args) {
        Object[] state = (Object[])this.state;
        CommonDialogController$1.onClickBody((CommonDialogController$1)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}

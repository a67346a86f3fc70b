/*
 * Carries the click arguments to CommonDialogController$ButtonClickListener.onButtonClick when the
 * AspectJ hook proceeds. run ignores its own args parameter and reads the stored state instead.
 */
package commondialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommonDialogController$ButtonClickListener$ClickClosure extends AroundClosure {
    public CommonDialogController$ButtonClickListener$ClickClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        CommonDialogController$ButtonClickListener.onButtonClick((CommonDialogController$ButtonClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}

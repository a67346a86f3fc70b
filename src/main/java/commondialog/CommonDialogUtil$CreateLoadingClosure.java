/*
 * Runs the loading dialog's build step in CommonDialogUtil.createLoadingBody when the hook
 * proceeds, unboxing the stored Integer text id first. The state order must match the array built
 * in createLoadingDialog.
 */
package commondialog;

import android.content.Context;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CommonDialogUtil$CreateLoadingClosure extends AroundClosure {
    public CommonDialogUtil$CreateLoadingClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        CommonDialogUtil.createLoadingBody(Conversions.intValue(state[0]), (Context)state[1], (IDialog)state[2], (View)state[3], (JoinPoint)state[4]);
        return null;
    }
}

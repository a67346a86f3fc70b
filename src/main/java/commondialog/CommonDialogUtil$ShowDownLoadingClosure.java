/*
 * Forwards the stored dialog, view and join point to CommonDialogUtil.showDownLoadingBody when the
 * AspectJ hook proceeds. run ignores its own args.
 */
package commondialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommonDialogUtil$ShowDownLoadingClosure extends AroundClosure {
    public CommonDialogUtil$ShowDownLoadingClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        CommonDialogUtil.showDownLoadingBody((IDialog)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}

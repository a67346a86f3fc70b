package commondialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommonDialogUtil$AjcClosure1 extends AroundClosure {
    public CommonDialogUtil$AjcClosure1(Object[] args) {
        super(args);
    }

    /**
     * Forwards the captured dialog, view and join point. The order must match the args array built
     * in showDownLoadingDialog.
     */
    public Object run(Object[] args) {
        Object[] state = (Object[])this.state;
        CommonDialogUtil.showDownLoadingBody((IDialog)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}

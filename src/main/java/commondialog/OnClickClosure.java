/*
 * AspectJ around-closure that carries a dialog, its clicked view and the join point, and when run
 * calls onBottomSheetItemClick with them, ignoring run's own arguments.
 */
package commondialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickClosure extends AroundClosure {

    public OnClickClosure(Object[] state) {
        super(state);
    }
    //执行原onClick逻辑
    @Override
    public Object run(Object[] args) {
        // The state order (dialog, view, join point) must match the array built in
        // CommonDialog.onClick.
        final CommonDialog dialog = (CommonDialog) state[0];
        final View view = (View) state[1];
        final JoinPoint joinPoint = (JoinPoint) state[2];
        CommonDialog.onBottomSheetItemClick(dialog, view, joinPoint);
        return null;
    }
}

package app.pay.flow.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import app.pay.flow.widget.LoadingDialog2;

/**
 * Settings for the SDK's loading dialog. The content is a progress spinner; gravity 0 and
 * animStyle -1 mean "not chosen yet".
 */
public class DialogBuilder {
    public final Context context;
    public LoadingDialog2 dialog;
    public View contentView;
    public int themeResId;
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside;
    public int gravity;
    public int animStyle = -1;
    public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    public boolean dimEnabled;
    public float dimAmount = 0.5f;

    public DialogBuilder(Context context) {
        this.context = context;
        this.contentView = new ProgressBar(context);
    }

    public boolean hasDialog() {
        return dialog != null;
    }

    /**
     * The activity behind the context, or null when there is none.
     */
    public Activity getActivity() {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }
}

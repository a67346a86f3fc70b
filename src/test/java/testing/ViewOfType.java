package testing;

import android.view.View;
import android.view.ViewGroup;

/** Finds the first view of a type in a view tree (a screen's WebView, which no id names), depth first. */
public final class ViewOfType {
    private ViewOfType() {
    }

    /** The first view under the root (the root included) that is of the type, or null. */
    public static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

package testing;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * ARouter keeps the application it was first given (a device has one; the host makes one per test), and starts
 * screens from it when a route names no context: this hands it this test's application.
 */
public final class RouteStarts {
    private RouteStarts() {
    }

    public static void fromThisApp() {
        try {
            ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"),
                    "mContext", RuntimeEnvironment.getApplication());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}

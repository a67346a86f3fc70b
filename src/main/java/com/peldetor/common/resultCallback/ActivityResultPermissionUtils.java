package com.peldetor.common.resultCallback;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.util.SparseArray;

import com.peldetor.common.AppManager;

/**
 * Starts an activity and hands its result to a Listener instead of the caller's onActivityResult.
 * A headless fragment added to the starting activity receives the result.
 */
public class ActivityResultPermissionUtils {

    private static final String TAG = "ActivityResultPermissionUtils";

    private final Activity mActivity;
    private final Intent mIntent;

    private ActivityResultPermissionUtils(Activity activity, Intent intent) {
        this.mActivity = activity;
        this.mIntent = intent;
    }

    public static ActivityResultPermissionUtils startActivityForResult(Activity activity, Intent intent) {
        return new ActivityResultPermissionUtils(activity, intent);
    }

    /**
     * Starts from the activity on top of the stack.
     */
    public static void startActivityByCallback(Intent intent, Listener listener) {
        startActivityForResult(AppManager.getInstance().getTopActivity(), intent).activityResult(listener);
    }

    public void activityResult(Listener listener) {
        FragmentManager fm = mActivity.getFragmentManager();
        ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        fragment.start(mIntent, listener);
    }

    /**
     * Keeps one handle per request code, so several requests from one activity can be pending.
     */
    public static class ResultFragment extends Fragment {
        private final SparseArray<IHandle> mHandles = new SparseArray<>();
        private int mNextRequestCode = 1;

        void start(Intent intent, Listener listener) {
            int requestCode = mNextRequestCode++;
            IHandle handle = new HandleImpl();
            handle.setResultListener(listener);
            mHandles.put(requestCode, handle);
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            IHandle handle = mHandles.get(requestCode);
            mHandles.remove(requestCode);
            if (handle != null) {
                handle.onActivityResultHandle(resultCode, data);
            }
        }
    }
}

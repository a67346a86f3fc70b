/*
 * Gets the activity-scoped AndroidViewModel of a class through the application factory; repeat
 * calls with the same activity and class share one instance.
 */
package com.peldetor.fmeeting.utils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelProvider;

public class ViewModelUtil {
    public static <T extends AndroidViewModel> T obtainModel(FragmentActivity activity, Class<T> clazz){
        return new ViewModelProvider(activity, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication())).get(clazz);
    }
}

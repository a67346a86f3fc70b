package com.briroza.platform.framework.core;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.briroza.platform.common.application.BaseApplication;

/**
 * Builds a new ViewModel (AndroidViewModel or plain) bound to the application. The instance is
 * not kept in any store, so each call gives a fresh one.
 */
public class ViewModelFactory {

    public static <T extends ViewModel> T create(Class<T> modelClass) {
        return ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApplication.getInstance()).create(modelClass);
    }
}

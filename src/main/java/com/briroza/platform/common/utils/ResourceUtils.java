package com.briroza.platform.common.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.briroza.platform.common.constants.Global;

import java.util.Locale;

/**
 * Applies the language chosen in the app (Global's locale) to screens.
 */
public class ResourceUtils {

    public static boolean currentLanguageIsEnglish() {
        return Global.getCurrentIsEn();
    }

    /**
     * A context whose resources use the app's locale; for attachBaseContext.
     */
    public static Context configWrap(Context context) {
        Locale locale = Global.getsLocale();
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}

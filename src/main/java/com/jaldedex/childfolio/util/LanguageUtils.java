package com.jaldedex.childfolio.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app's chosen locale: stored under "language" (0 English, 1 Simplified Chinese) and applied
 * to the resources of the given context.
 */
public class LanguageUtils {
    public static final Locale LOCALE_ENGLISH = Locale.ENGLISH;
    public static final Locale LOCALE_CHINESE = Locale.SIMPLIFIED_CHINESE;

    /**
     * The stored locale, or null when none was chosen.
     */
    public static Locale getLocale(Context context) {
        switch (SpHandler.getInstance(context).getInteger(SpHandler.language, -1)) {
            case 0:
                return LOCALE_ENGLISH;
            case 1:
                return LOCALE_CHINESE;
            default:
                return null;
        }
    }

    /**
     * Applies the locale to the context's resources; a null locale keeps the system's.
     */
    public static void updateLocale(Context context, Locale locale) {
        if (locale == null) {
            return;
        }
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}

package com.obvoria.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/** Keeps the chosen language apart from PreferenceManager, so a logout keeps it. */
public class LocaleHelper {

    private static final String LANGUAGE = "language";

    public static String getLanguage(Context context) {
        return context.getSharedPreferences("obvoria_locale", Context.MODE_PRIVATE).getString(LANGUAGE, "en");
    }

    /** Stores the language and returns the context with resources in it (BaseActivity attaches that one). */
    public static Context setLocale(Context context, String language) {
        context.getSharedPreferences("obvoria_locale", Context.MODE_PRIVATE).edit().putString(LANGUAGE, language).apply();
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}

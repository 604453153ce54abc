package com.torrovia.doorbellphone.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/** The language picked in LanguageSettingActivity (store "locale"), applied to every screen. */
public class LocaleHelper {
    public static final Locale CHINESE_LOCALE = Locale.SIMPLIFIED_CHINESE;
    public static final Locale ENGLISH_LOCALE = Locale.ENGLISH;
    private static final String STORE = "locale";

    /** The saved locale; Locale "none" when nothing is saved. */
    public static Locale getLocale() {
        String saved = AppUtils.ReadSharedPerference(STORE, "locale");
        if (CHINESE_LOCALE.toString().equals(saved)) {
            return CHINESE_LOCALE;
        }
        if (ENGLISH_LOCALE.toString().equals(saved)) {
            return ENGLISH_LOCALE;
        }
        return new Locale(saved);
    }

    public static Locale getCurrentLocale(Context context) {
        return getLocale();
    }

    /** Whether the shown resources differ from this locale. */
    public static boolean needUpdateLocale(Context context, Locale locale) {
        Locale shown = context.getResources().getConfiguration().locale;
        return locale != null && !locale.equals(shown);
    }

    /** Saves the locale and applies it to the context's resources ("none" keeps the system one). */
    public static void updateLocale(Context context, Locale locale) {
        if (locale == null || "none".equals(locale.toString())) {
            return;
        }
        AppUtils.SharedPerferencesCreat(STORE, "locale", locale.toString());
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /** A context showing the saved locale. */
    public static Context languageWork(Context context) {
        Locale locale = readSaved(context);
        if (locale == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return context;
        }
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }

    private static Locale readSaved(Context context) {
        String saved = context.getSharedPreferences(STORE, Context.MODE_PRIVATE).getString("locale", "none");
        if ("none".equals(saved)) {
            return null;
        }
        return CHINESE_LOCALE.toString().equals(saved) ? CHINESE_LOCALE : ENGLISH_LOCALE;
    }
}
